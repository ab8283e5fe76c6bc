/*
 * A settings row whose custom area holds a MaterialSwitch. init runs the parent setup, makes the
 * arrow invisible, builds and tints the switch, pins it in mCustomViewContainer and registers this
 * view as the row's click listener. onClick calls toggle, which goes through setChecked. Every
 * accessor uses mSwitch, which exists only once init has run.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import by.si.soundsleeper.free.R;

import com.google.android.material.materialswitch.MaterialSwitch;

import timber.log.Timber;

/**
 * A list row with a switch on the right; a click on the row toggles the switch, and the switch
 * toggles itself.
 */
public class SwitchItemView extends ListItemView implements View.OnClickListener {

    /**
     * Created in init; before that, every method here that touches it throws a
     * NullPointerException.
     */
    private MaterialSwitch mSwitch;

    public SwitchItemView(Context context) {
        super(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnCheckedChangedListener(final CompoundButton.OnCheckedChangeListener listener) {
        // The listener is set on the switch itself, so it fires for taps on the switch, row clicks
        // and setChecked calls alike, whenever the state actually changes.
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public SwitchCompat getSwitch() {
        return mSwitch;
    }

    public void setChecked(final boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void toggle() {
        // Example: with the switch off, toggle calls setChecked(true) and the checked-change
        // listener receives true.
        setChecked(!mSwitch.isChecked());
    }

    @Override
    public void onClick(final View v) {
        toggle();
    }

    @Override
    protected void init(Context context) {
        Timber.i("init");
        super.init(context);
        // INVISIBLE rather than GONE, so the arrow still takes up its space.
        mRightArrow.setVisibility(View.INVISIBLE);
        mSwitch = new MaterialSwitch(context);
        mSwitch.setThumbTintList(ContextCompat.getColorStateList(context, R.color.color_selector_switch_thumb));
        mSwitch.setTrackTintList(ContextCompat.getColorStateList(context, R.color.color_selector_switch_track));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The switch sits vertically centred against the right edge, padding_normal in from it.
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.padding_normal);
        mSwitch.setLayoutParams(lp);
        mCustomViewContainer.addView(mSwitch);

        // setting on click listener
        setOnClickListener(this);
    }

}
