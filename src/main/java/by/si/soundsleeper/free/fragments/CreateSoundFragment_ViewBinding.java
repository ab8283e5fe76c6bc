/*
 * Connects CreateSoundFragment's fields to views found by id in an inflated layout. Clicks on the
 * action button and the root layout are routed to the fragment's handler methods. The constructor
 * does all lookups and wiring in one pass. unbind undoes them and may be called only once.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;

public class CreateSoundFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is what marks the bindings as already cleared.
     */
    private CreateSoundFragment target;

    /**
     * Both views are kept only so that unbind can remove the click listeners it added.
     */
    private View view7f080031;
    private View view7f0800f6;

    public CreateSoundFragment_ViewBinding(final CreateSoundFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonClick'");
        // castView checks that the found view is an ImageButton and throws with the given
        // description if it is not.
        target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", ImageButton.class);
        view7f080031 = view;
        // The debouncing listener filters rapid repeat clicks before it forwards one to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionButtonClick();
            }
        });
        target.mSoundName = Utils.findRequiredViewAsType(source, R.id.sound_name_input, "field 'mSoundName'", TextView.class);
        target.mDurationSeekBar = Utils.findRequiredViewAsType(source, R.id.duration_seek_bar, "field 'mDurationSeekBar'", SeekBar.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onRootClick'");
        target.mRoot = Utils.castView(view, R.id.root, "field 'mRoot'", RelativeLayout.class);
        view7f0800f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        CreateSoundFragment target = this.target;
        // A second unbind fails here instead of writing to a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionButton = null;
        target.mSoundName = null;
        target.mDurationSeekBar = null;
        target.mDurationText = null;
        target.mRoot = null;

        // Removing the listeners drops the anonymous listeners' hold on the fragment through the
        // final target parameter.
        view7f080031.setOnClickListener(null);
        view7f080031 = null;
        view7f0800f6.setOnClickListener(null);
        view7f0800f6 = null;
    }
}
