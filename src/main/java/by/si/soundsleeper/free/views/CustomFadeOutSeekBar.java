/*
 * Shows a fade-out seek bar inside a list row and writes the chosen fade-out length into the row
 * title. While the user drags, onProgressChanged rewrites the title at each step. The listener is
 * told when a drag starts, and again with the final progress when it ends. setValue and
 * setMaxValue drive the bar from code, and release drops the listener and the bar's callbacks.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;

import timber.log.Timber;

public class CustomFadeOutSeekBar extends ListItemView implements SeekBar.OnSeekBarChangeListener
{
    /**
     * init creates this bar while the base constructor runs. This field and the listener have no
     * initialisers, so the value init sets survives construction.
     */
    public SeekBar seekBar;

    public OnSeekBarProgressChangeListener progressChangeListener;

    public interface OnSeekBarProgressChangeListener
    {
        void onFadeOutValueChanged(CustomFadeOutSeekBar view, int progress);
        void onFadeOutStartTrackingTouch(CustomFadeOutSeekBar view);
    }

    public CustomFadeOutSeekBar(Context context)
    {
        super(context);
    }

    public CustomFadeOutSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomFadeOutSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomFadeOutSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // SeekBar Listener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        Timber.i("onProgressChanged - i - %s", progress);

        showValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        Timber.i("onStartTrackingTouch");

        if (progressChangeListener != null)
        {
            progressChangeListener.onFadeOutStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        Timber.i("onStopTrackingTouch");

        // Only the end of a drag reports a value, so the listener sees one change per gesture
        // rather than one for every step.
        if (progressChangeListener != null)
        {
            progressChangeListener.onFadeOutValueChanged(this, seekBar.getProgress());
        }
    }

    // Public methods
    public void setValue(int value)
    {
        Timber.i("setValue - %s", value);

        // setProgress clamps to 0..max and fires onProgressChanged only when the progress changes;
        // the explicit showValue below updates the title even when it does not change.
        seekBar.setProgress(value);

        // The title uses value as passed, so it matches the bar only when value is within 0..max.
        showValue(value);
    }

    public void setMaxValue(int value)
    {
        seekBar.setMax(value);
    }

    public void release()
    {
        progressChangeListener = null;

        setOnTouchListener(null);

        if (seekBar != null)
        {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setOnTouchListener(null);
        }
    }

    // Private methods
    @Override
    protected void init(Context context)
    {
        super.init(context);

        Timber.i("init");

        mRightArrow.setVisibility(View.GONE);

        // This runs after super.init, so it overrides the clickable state that the base row sets.
        setClickable(false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.list_item_height_and_half));

        // The layout is inflated without a parent, so its height of one and a half list items is
        // set through lp.
        LinearLayout linearLayout = (LinearLayout)inflate(getContext(), R.layout.custom_fade_out, null);
        linearLayout.setLayoutParams(lp);

        seekBar = linearLayout.findViewById(R.id.fade_out_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        mCustomViewContainer.addView(linearLayout);
    }

    private void showValue(int progress)
    {
        Resources resources = App.getContext().getResources();

        int defaultValue = 20;
        String durationUnit = resources.getString(R.string.duration_second);

        String textValue = resources.getString(R.string.setting_custom_fade_out, defaultValue, durationUnit);

        // Progress 0 keeps the default of 20 seconds; any positive progress counts five-minute
        // steps, so progress 3 gives 15 minutes.
        if (progress > 0)
        {
            durationUnit = resources.getString(R.string.duration_minute);

            textValue = resources.getString(R.string.setting_custom_fade_out,
                    progress * 5,
                    durationUnit);
        }

        Timber.i("showValue - textValue - %s", textValue);

        setTitle(textValue);
    }
}
