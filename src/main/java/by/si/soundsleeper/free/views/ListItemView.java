/*
 * Builds a list row from a generated binding: a title, an optional description with a stub below
 * it, a right arrow, and an empty container that subclasses fill. The one-argument constructor
 * runs only the overridable init(Context). The other constructors also read the ListItemView XML
 * attributes after it, so attribute values override what init set. onDraw adds a divider along the
 * bottom edge.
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
import by.si.soundsleeper.free.databinding.ViewListItemBinding;

public class ListItemView extends RelativeLayout
{
    private String mTitleString;
    private int mPosition;

    /**
     * Package-private so subclasses can hide the arrow and add their own views to the container.
     */
    View mRightArrow;
    RelativeLayout mCustomViewContainer;

    View mStub;
    TextView mTitle;
    TextView mDesc;

    private Paint mPaint;

    public ListItemView(Context context)
    {
        super(context);

        // init can be overridden and runs inside this constructor, before a subclass's field
        // initialisers and constructor body, so overrides must not depend on them.
        init(context);
    }

    public ListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The divider lies on the bottom edge with a stroke width of 2, so only its upper 1 pixel
        // falls inside the canvas.
        canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), mPaint);
    }

    public void setTitle(String title)
    {
        mTitleString = title;

        if (mTitle != null)
        {
            mTitle.setText(title);
        }
    }

    public TextView getTitle()
    {
        return mTitle;
    }

    public void setPosition(int position){
        mPosition = position;
    }

    public int getPosition(){
        return mPosition;
    }

    protected void init(Context context)
    {
        ViewListItemBinding listBinding = ViewListItemBinding.inflate(LayoutInflater.from(context));

        mTitle = listBinding.title;
        mDesc = listBinding.desc;
        mStub = listBinding.stub;
        mRightArrow = listBinding.rightArrow;
        mCustomViewContainer = listBinding.customViewContainer;

        addView(listBinding.getRoot());

        // Rows respond to clicks by default; subclasses that run code after super.init can turn
        // this off.
        setClickable(true);

        // The description and stub start hidden and the title starts centred; a non-empty desc
        // attribute later shows both and moves the title above the stub.
        mDesc.setVisibility(View.GONE);
        mStub.setVisibility(View.GONE);

        alignTitleCenterVertical();

        if (mTitleString != null && !mTitleString.equals(""))
        {
            mTitle.setText(mTitleString);
        }

        mPaint = new Paint();

        int lineColor = App.getContext().getResources().getColor(R.color.grey_divider);
        mPaint.setColor(lineColor);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
    }

    private void init(Context context, AttributeSet attrs)
    {
        init(context);

        // Only attributes actually present are visited, so absent ones keep the defaults set by
        // init.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemView);

        final int indexCount = arr.getIndexCount();

        for (int i = 0; i < indexCount; i++)
        {
            int attr = arr.getIndex(i);

            switch (attr)
            {
                case R.styleable.ListItemView_is_last:
                    if (arr.getBoolean(attr, false))
                        setBackgroundResource(R.drawable.selector_list_item_last);
                    break;
                case R.styleable.ListItemView_title_color:
                    mTitle.setTextColor(arr.getColor(attr, App.getContext().getResources().getColor(R.color.grey_50)));
                    break;
                case R.styleable.ListItemView_desc:
                    mDesc.setText(arr.getString(attr));
                    if (!mDesc.getText().equals(""))
                    {
                        mDesc.setVisibility(View.VISIBLE);
                        mStub.setVisibility(View.VISIBLE);
                        alignTitleAboveStub();
                    }
                    break;
                case R.styleable.ListItemView_title:
                    mTitle.setText(arr.getString(attr));
                    break;
            }
        }

        // A TypedArray is a shared resource and must be recycled once it has been read.
        arr.recycle();
    }

    private void alignTitleCenterVertical()
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();

        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        mTitle.setLayoutParams(lp);
    }

    private void alignTitleAboveStub()
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();

        // The CENTER_VERTICAL rule added in init stays on these params, so both rules apply
        // together.
        lp.addRule(RelativeLayout.ABOVE, R.id.stub);

        mTitle.setLayoutParams(lp);
    }
}
