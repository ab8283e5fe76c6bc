/*
 * Connects SoundDetailsFragment's image, buttons, seek bars and labels to views found by id in an
 * inflated layout. Two views also get debounced click listeners. A click on the listen button
 * calls onListenButtonClick with no arguments. A click on the favorite button calls
 * onFavoriteStateChanged with the clicked view. The play and pause buttons are only stored on the
 * fragment, with no listener. unbind nulls every field, removes both listeners, and may be called
 * only once.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class SoundDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private SoundDetailsFragment target;

    /**
     * Only the listen and favorite views are kept, because they are the only ones that receive
     * click listeners.
     */
    private View view7f0800c1;
    private View view7f080092;

    public SoundDetailsFragment_ViewBinding(final SoundDetailsFragment target, View source) {
        this.target = target;

        View view;
        // The parent must be a PercentRelativeLayout from androidx.percentlayout; any other type
        // makes the lookup throw.
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", PercentRelativeLayout.class);
        target.mSoundImage = Utils.findRequiredViewAsType(source, R.id.sound_image, "field 'mSoundImage'", ImageView.class);
        // The play and pause buttons are stored but not wired to a handler; their click handling
        // is not set up here.
        target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", Button.class);
        target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.pause_button, "field 'mPauseButton'", Button.class);
        // The description names both the field and the method, because this view is stored on the
        // fragment and also wired for clicks.
        view = Utils.findRequiredView(source, R.id.listen_button, "field 'mListenButton' and method 'onListenButtonClick'");
        target.mListenButton = Utils.castView(view, R.id.listen_button, "field 'mListenButton'", Button.class);
        view7f0800c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListenButtonClick();
            }
        });
        // The volume and duration controls are bound as plain SeekBar and TextView pairs; no
        // change listener is attached to them here.
        target.mVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seek_bar, "field 'mVolumeSeekBar'", SeekBar.class);
        target.mVolumeText = Utils.findRequiredViewAsType(source, R.id.volume_text, "field 'mVolumeText'", TextView.class);
        target.mDurationSeekBar = Utils.findRequiredViewAsType(source, R.id.duration_seek_bar, "field 'mDurationSeekBar'", SeekBar.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationText'", TextView.class);
        target.mSleepTimeText = Utils.findRequiredViewAsType(source, R.id.sleep_time_text, "field 'mSleepTimeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.favorite_button, "field 'mFavoriteButton' and method 'onFavoriteStateChanged'");
        target.mFavoriteButton = Utils.castView(view, R.id.favorite_button, "field 'mFavoriteButton'", ImageView.class);
        view7f080092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the listen button, this handler is given the clicked view, so
                // onFavoriteStateChanged must accept a View.
                target.onFavoriteStateChanged(p0);
            }
        });
        // Read as a TextView from the sound_details_fade_out id and stored without any listener.
        target.fadeOutLabel = Utils.findRequiredViewAsType(source, R.id.sound_details_fade_out, "field 'fadeOutLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundDetailsFragment target = this.target;
        // Throws on a repeated unbind before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve fragment fields are nulled, including play and pause, which have no listener
        // to remove.
        target.mParentLayout = null;
        target.mSoundImage = null;
        target.mPlayButton = null;
        target.mPauseButton = null;
        target.mListenButton = null;
        target.mVolumeSeekBar = null;
        target.mVolumeText = null;
        target.mDurationSeekBar = null;
        target.mDurationText = null;
        target.mSleepTimeText = null;
        target.mFavoriteButton = null;
        target.fadeOutLabel = null;

        // Detaching both listeners drops their hold on the fragment, which the listeners capture
        // through the final target parameter.
        view7f0800c1.setOnClickListener(null);
        view7f0800c1 = null;
        view7f080092.setOnClickListener(null);
        view7f080092 = null;
    }
}
