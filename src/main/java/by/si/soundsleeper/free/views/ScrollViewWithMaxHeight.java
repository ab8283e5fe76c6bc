/*
 * Caps a scroll view's measured height at an optional limit. onMeasure clamps the parent's offered
 * height to maxHeight when a limit is set, rewrites the spec as AT_MOST and copies the result into
 * the layout params. setMaxHeight only stores the limit for the next measure pass.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import timber.log.Timber;

public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * Has no initializer, so it starts at 0; maxHeight starts equal to it, which means no limit.
     */
    public static int WITHOUT_MAX_HEIGHT_VALUE;

    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Whatever fails in the try, the finally block still hands the spec to super, which must run
     * for the view to get a measured size. A null layout params object fails only after the spec
     * was rewritten, so the clamp still applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // trying to set height
        try {
            // get current measure spec
            int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int currentHeight = newHeight;

            // if height is set and current is bigger use limit
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE && currentHeight > maxHeight) {
                // Example: the parent offers 800 px and maxHeight is 500, so 500 is used; if 300
                // is offered, 300 stays.
                newHeight = maxHeight;
            }

            // set at-most measure spec
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.AT_MOST);

            // set layout height
            getLayoutParams().height = newHeight;
        } catch (Exception ex) {
            // write log about error
            Timber.i("onMeasure - Error forcing height - %s", Log.getStackTraceString(ex));
        } finally {
            // call parent
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
