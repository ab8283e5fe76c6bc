/*
 * Starts collapsed to three lines and switches between that limit and an unlimited line count on
 * each click. After every switch it tells an optional listener the new state.
 */
package by.si.soundsleeper.free.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines and expands to the whole text on a tap; a second tap
 * collapses it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_MAX_LINES = 3;

    /**
     * false means collapsed, which matches the three-line limit the constructor sets.
     */
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_MAX_LINES);
        // Setting a click listener also makes the view clickable. A later setOnClickListener call
        // would replace this toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
            if (listener != null) {
                listener.onExpandStateChanged(this, expanded);
            }
        });
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
