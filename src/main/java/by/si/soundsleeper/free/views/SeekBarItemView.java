/*
 * A settings row that replaces its arrow with a seek bar and a number beside it. init builds the
 * inner layout and registers this view as the bar's listener. Dragging updates the number live,
 * but the outside listener hears about the value only once the finger lifts. The setValue methods
 * set the bar and the text together, setMaxValue bounds the bar, and release drops the outside
 * listener.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import by.si.soundsleeper.free.R;

import timber.log.Timber;

public class SeekBarItemView extends ListItemView implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView value;

    private OnSeekBarProgressChangeListener listener;

    public SeekBarItemView(Context context) {
        super(context);
    }

    public SeekBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        Timber.i("init");
        // The row itself is not clickable, since input comes through the seek bar, and GONE
        // removes the arrow from the layout entirely.
        mRightArrow.setVisibility(View.GONE);
        setClickable(false);
        // setting params
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.list_item_height_and_half));
        // Inflated without a parent, so the one-and-a-half row height is applied through explicit
        // params before the view joins mCustomViewContainer.
        RelativeLayout v = (RelativeLayout) inflate(getContext(), R.layout.view_list_item_seek_bar_inner, null);
        v.setLayoutParams(lp);

        seekBar = v.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        value = v.findViewById(R.id.value);

        mCustomViewContainer.addView(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Timber.i("onProgressChanged - i - %s", progress);
        // The label is one-based: progress 0 shows "1" and progress 9 shows "10".
        value.setText(String.valueOf(progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.i("onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.i("onStopTrackingTouch");
        if (listener != null) {
            // Sends the raw zero-based progress, not the number shown in the label.
            listener.onSeekBarValueChanged(this, seekBar.getProgress());
        }
    }

    public void setValue(final int value) {
        Timber.i("setValue - %s", value);
        seekBar.setProgress(value);
        // setProgress calls onProgressChanged when the progress changes, which writes progress+1.
        // This line then overwrites that text, so setValue(5) leaves "5" on screen.
        this.value.setText(String.valueOf(value));
    }

    public void setValue(final int seekBarValue, final String textValue) {
        Timber.i("setValue - seekBarValue - %s, textValue - %s", seekBarValue, textValue);
        seekBar.setProgress(seekBarValue);
        this.value.setText(textValue);
    }

    public void setMaxValue(final int maxValue) {
        seekBar.setMax(maxValue);
    }

    /*
        Interface
     */

    public void setOnSeekBarProgressChangeListener(final OnSeekBarProgressChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarProgressChangeListener {

        void onSeekBarValueChanged(SeekBarItemView view, int value);
    }

    public void release() {
        // release onSeekBarProgressChangeListener
        this.setOnSeekBarProgressChangeListener(null);
        setOnTouchListener(null);
    }

}
