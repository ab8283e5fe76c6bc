/*
 * A product card for a subscription. It overrides ProductView's init to inflate the subscription
 * layout instead, and fills the inherited title, content and action-button fields from that
 * binding. Button clicks go to whatever action listener is set at click time, with this view
 * passed along.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import by.si.soundsleeper.free.databinding.ViewSubscriptionBinding;

public class SubscriptionView extends ProductView {

    public SubscriptionView(Context context) {
        super(context);
    }

    public SubscriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubscriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        ViewSubscriptionBinding binding = ViewSubscriptionBinding.inflate(LayoutInflater.from(context));
        mTitle = binding.title;
        mContent = binding.content;
        mActionButton = binding.actionButton;
        // The listener field is read at click time, so it may be set after init; if none is set,
        // the click does nothing.
        mActionButton.setOnClickListener(view -> {
            // check callback
            if (mOnActionButtonClickListener != null) {
                // fire event
                mOnActionButtonClickListener.onActionButtonClick(this);
            }
        });
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, with the height wrapping the content.
        addView(binding.getRoot(), linearParams);
    }
}
