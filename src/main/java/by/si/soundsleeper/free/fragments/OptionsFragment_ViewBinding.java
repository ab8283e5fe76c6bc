/*
 * Looks up OptionsFragment's parent layout and its two custom seek-bar views by id and stores them
 * on the fragment. unbind nulls them again. No click listeners are attached.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.CustomFadeOutSeekBar;
import by.si.soundsleeper.free.views.SeekBarItemView;

public class OptionsFragment_ViewBinding implements Unbinder {
    private OptionsFragment target;

    public OptionsFragment_ViewBinding(OptionsFragment target, View source) {
        this.target = target;

        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
        // findRequiredViewAsType throws when the id is missing or the view is not a
        // SeekBarItemView.
        target.listenSensitivitySeekBar = Utils.findRequiredViewAsType(source, R.id.options_listen_mode_sensitivity, "field 'listenSensitivitySeekBar'", SeekBarItemView.class);
        // The view's type must match CustomFadeOutSeekBar exactly as declared here, or the lookup
        // throws.
        target.customFadeOutSeekBar = Utils.findRequiredViewAsType(source, R.id.options_custom_fade_out, "field 'customFadeOutSeekBar'", CustomFadeOutSeekBar.class);
    }

    @Override
    public void unbind() {
        OptionsFragment target = this.target;
        // The guard makes a second unbind fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentLayout = null;
        target.listenSensitivitySeekBar = null;
        target.customFadeOutSeekBar = null;
    }
}
