/*
 * Shows a product title, content text and one action button whose label and enabled state follow a
 * purchase or restore state. setState, setPrice and setButtonTitle each store their value and
 * rebuild the button through refreshActionButton. A click on the button is forwarded to the
 * registered listener. The title and content can also come from the ProductView XML attributes.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.databinding.ViewProductBinding;

public class ProductView extends LinearLayout
{
    /**
     * An empty annotation that no member here uses; the int constants below are the states
     * setState accepts.
     */
    @interface State {}

    public static final int READY_TO_BUY = 0;
    public static final int PURCHASING = 1;
    public static final int PURCHASED = 2;
    public static final int READY_TO_RESTORE = 3;
    public static final int RESTORING = 4;
    public static final int FAILED_TO_RESTORE = 5;
    public static final int NOTHING_TO_RESTORE = 6;
    public static final int DISCONNECTED = 7;

    public TextView mTitle;
    public TextView mContent;
    public Button mActionButton;

    /**
     * Starts at 0, which is READY_TO_BUY; mPrice and mReadyToBuyButtonTitle start as null.
     */
    private int mState;
    private String mPrice;
    private String mReadyToBuyButtonTitle;

    public interface OnActionButtonClickListener
    {
        void onActionButtonClick(ProductView productView);
    }

    protected OnActionButtonClickListener mOnActionButtonClickListener;

    public ProductView(Context context) {
        super(context);
        // The one-argument constructor reads no XML attributes, so the title and content stay as
        // the layout defines them.
        init(context);
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setOnActionClickListener(OnActionButtonClickListener listener) {
        mOnActionButtonClickListener = listener;
    }

    /**
     * There is no range check: any int is stored, and refreshActionButton ignores values it does
     * not know.
     */
    public void setState(int state){
        mState = state;
        refreshActionButton();
    }

    public void setPrice(String price) {
        mPrice = price;
        refreshActionButton();
    }

    public void setButtonTitle(String title) {
        mReadyToBuyButtonTitle = title;
        refreshActionButton();
    }

    /**
     * Returns the last value passed to setState, or 0 if setState was never called.
     */
    public int getState(){
        return mState;
    }

    protected void init(Context context)
    {
        ViewProductBinding viewProductBinding = ViewProductBinding.inflate(LayoutInflater.from(context));

        mTitle = viewProductBinding.title;
        mContent = viewProductBinding.content;
        mActionButton = viewProductBinding.actionButton;

        // The listener is read at click time, so it may be registered after init.
        mActionButton.setOnClickListener(v -> {
            if (mOnActionButtonClickListener != null) {
                mOnActionButtonClickListener.onActionButtonClick(ProductView.this);
            }
        });

        // The binding root is added as the single child of this layout.
        addView(viewProductBinding.getRoot());
    }

    private void init(Context context, AttributeSet attrs)
    {
        init(context);

        // Only attributes present in XML are visited; title and content are the two read here.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ProductView);

        final int indexCount = arr.getIndexCount();

        for (int i = 0; i < indexCount; i++)
        {
            int attr = arr.getIndex(i);

            switch (attr)
            {
                case R.styleable.ProductView_title:
                    mTitle.setText(arr.getString(attr));
                    break;
                case R.styleable.ProductView_content:
                    mContent.setText(arr.getString(attr));
                    break;
            }
        }

        // Recycling returns the TypedArray for reuse and must come after the last read.
        arr.recycle();
    }

    /**
     * The button is enabled only for READY_TO_BUY, READY_TO_RESTORE and FAILED_TO_RESTORE. Values
     * outside 0 to 7 match no case and leave the button as it was.
     */
    private void refreshActionButton()
    {
        switch (mState)
        {
            case READY_TO_BUY:
                mActionButton.setEnabled(true);

                // mReadyToBuyButtonTitle is the format string. Because the state starts as
                // READY_TO_BUY, setButtonTitle must run before setPrice or setState, or
                // String.format gets a null format and throws. Example: "Buy for %s" with "1.99"
                // gives "Buy for 1.99"; a null price prints "null".
                mActionButton.setText(String.format(mReadyToBuyButtonTitle, mPrice));
                break;
            case PURCHASING:
                mActionButton.setEnabled(false);

                mActionButton.setText(R.string.upgrade_dialog_purchasing);
                break;
            case PURCHASED:
                mActionButton.setEnabled(false);

                mActionButton.setText(R.string.upgrade_dialog_you_have_premium_version);
                break;
            case READY_TO_RESTORE:
                mActionButton.setEnabled(true);

                mActionButton.setText(R.string.upgrade_dialog_restore);
                break;
            case RESTORING:
                mActionButton.setEnabled(false);

                mActionButton.setText(getContext().getString(R.string.upgrade_dialog_loading));

                // Only the view whose id is product_view_baby_sleep_package gets the no-connection
                // content. No state puts the old content back, so this text stays until the
                // content is set again.
                if (getId() == R.id.product_view_baby_sleep_package) {
                    mContent.setText(R.string.upgrade_dialog_baby_sleep_package_content_no_connection);
                }
                break;
            case FAILED_TO_RESTORE:
                mActionButton.setEnabled(true);

                mActionButton.setText(R.string.upgrade_dialog_failed_to_restore);
                break;
            case NOTHING_TO_RESTORE:
                mActionButton.setEnabled(false);

                mActionButton.setText(R.string.upgrade_dialog_nothing_to_restore);
                break;
            case DISCONNECTED:
                mActionButton.setEnabled(false);

                mActionButton.setText(R.string.upgrade_dialog_disconnected);

                // The same content swap as in RESTORING, and it also stays until the content is
                // set again.
                if (getId() == R.id.product_view_baby_sleep_package) {
                    mContent.setText(R.string.upgrade_dialog_baby_sleep_package_content_no_connection);
                }
                break;
        }
    }
}
