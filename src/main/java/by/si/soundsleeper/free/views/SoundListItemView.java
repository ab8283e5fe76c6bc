/*
 * A sound list row with a title, an optional description and a right arrow, drawn with a grey
 * divider along its bottom edge. Every constructor runs init(context), which inflates the binding,
 * hides the description and centres the title. Constructors given an AttributeSet then read the
 * ListItemView attributes, which can set the title, switch to the last-row background or show a
 * description. setTitle and setPosition store values for callers; the position is only kept and
 * plays no part in drawing.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.SoundListItemBinding;

public class SoundListItemView extends RelativeLayout {

    TextView mTitle;
    TextView mDesc;
    View mStub;
    View mRightArrow;
    RelativeLayout mCustomViewContainer;

    /**
     * Kept so that init can apply a title stored before it ran; once mTitle exists, setTitle also
     * writes the text straight to it.
     */
    private String mTitleString;

    private Paint mPaint;

    private int mPosition;

    // constructors
    public SoundListItemView(Context context) {
        super(context);
        init(context);
    }

    public SoundListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SoundListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The 2 px stroke is centred on y = height, so only its upper half lands inside the
        // canvas.
        canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), mPaint);
    }

    public void setTitle(final String title) {
        mTitleString = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setPosition(final int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * initiate method for creating view, every constructor call to this method
     * so if you want to do something in each constructor insert it to this method
     *
     * @param context
     */
    protected void init(final Context context) {
        // The binding is inflated without a parent and added below with this layout's default
        // params.
        SoundListItemBinding binding = SoundListItemBinding.inflate(LayoutInflater.from(context));
        mTitle = binding.title;
        mDesc = binding.desc;
        mStub = binding.stub;
        mRightArrow = binding.rightArrow;
        addView(binding.getRoot());
        setClickable(true);
        mDesc.setVisibility(View.GONE);
        mStub.setVisibility(View.GONE);
        alignTitleCenterVertical();
        // Skips null and empty strings, which leaves the layout's own title text in place.
        if (mTitleString != null && !mTitleString.equals("")) {
            mTitle.setText(mTitleString);
        }
        mPaint = new Paint();
        // The colour comes from the application context, not from the view's context.
        mPaint.setColor(App.getContext().getResources().getColor(R.color.grey_divider));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
    }

    /**
     * initiate method but also reading attrs
     *
     * @param context
     * @param attrs
     */
    private void init(final Context context, final AttributeSet attrs) {
        init(context);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ListItemView);
        // number of attributes set
        final int attrsCount = a.getIndexCount();
        // read attrs from xml
        for (int i = 0; i < attrsCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // is it last in list
                case R.styleable.ListItemView_is_last: {
                    final boolean isLast = a.getBoolean(attr, false);
                    if (isLast) {
                        // A false is_last leaves the background as it was.
                        setBackgroundResource(R.drawable.selector_list_item_last);
                    }
                    break;
                }
                // title of list item
                case R.styleable.ListItemView_title: {
                    mTitle.setText(a.getString(attr));
                    break;
                }
                // description of list item
                case R.styleable.ListItemView_desc: {
                    mDesc.setText(a.getString(attr));
                    // if it is specified we need to change title gravity
                    if (!mDesc.getText().equals("")) {
                        mDesc.setVisibility(View.VISIBLE);
                        mStub.setVisibility(View.VISIBLE);
                        // The ABOVE rule is added alongside the CENTER_VERTICAL rule set in init;
                        // neither rule removes the other.
                        alignTitleAboveStub();
                    }
                    break;
                }
            }
        }
        // Returns the TypedArray for reuse, so it must not be read after this.
        a.recycle();
    }

    private void alignTitleCenterVertical() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mTitle.setLayoutParams(lp);
    }

    private void alignTitleAboveStub() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, R.id.stub);
        mTitle.setLayoutParams(lp);
    }
}
