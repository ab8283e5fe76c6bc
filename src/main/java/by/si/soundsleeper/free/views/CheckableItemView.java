/*
 * Turns a list row into a checkbox row by hiding the base row's arrow and adding a CheckBox at the
 * right. A click on the row or on the box calls toggle, which goes through setChecked, so the
 * stored flag, the box and an optional toggle listener are updated together.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import by.si.soundsleeper.free.R;

public class CheckableItemView extends ListItemView implements Checkable, View.OnClickListener
{
    public interface OnToggleListener
    {
        public void onToggle(CheckableItemView checkableItemView, boolean checked);
    }

    /**
     * These fields have no initialisers because init runs from the base constructor, before this
     * class's field initialisers would run, and an initialiser would overwrite what init set.
     */
    private boolean mChecked;
    private CheckBox mCheckbox;
    private OnToggleListener mListener;

    public CheckableItemView(Context context) {
        super(context);
    }

    public CheckableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckableItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Notifies the listener on every call, including calls from code and calls that do not change
     * the state.
     */
    @Override
    public void setChecked(boolean checked)
    {
        mChecked = checked;
        mCheckbox.setChecked(mChecked);

        if (null != mListener)
        {
            mListener.onToggle(this, mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void setOnToggleListener(OnToggleListener listener){
        mListener = listener;
    }

    @Override
    protected void init(Context context)
    {
        super.init(context);

        mRightArrow.setVisibility(View.INVISIBLE);

        mCheckbox = new CheckBox(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.padding_normal);

        mCheckbox.setLayoutParams(cp);
        mCheckbox.setButtonDrawable(R.drawable.selector_checkbox);
        mCustomViewContainer.addView(mCheckbox);

        setOnClickListener(this);
        // Clicking the box first flips the box's own state; this listener then toggles mChecked
        // and sets the box to that same value, so the two stay in step.
        mCheckbox.setOnClickListener(this);
    }
}
