/*
 * Binds the create-sound screen: the action button, the duration seek bar and its label, the sound
 * name field, and the root layout. bind looks the four children up in a fixed order and throws
 * with the first missing id. The root is not looked up, because findChildViewById never matches
 * the root view itself; it is taken from the argument instead.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;

/**
 * Binding for R.layout.fragment_create_sound: the recorder's controls; the root itself has the id root.
 */
public final class FragmentCreateSoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the one argument for both fields.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final SeekBar durationSeekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final EditText soundNameInput;

  private FragmentCreateSoundBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull ImageButton actionButton, @NonNull SeekBar durationSeekBar,
      @NonNull TextView durationText, @NonNull EditText soundNameInput) {
    this.rootView = rootView;
    this.root = root;
    this.actionButton = actionButton;
    this.durationSeekBar = durationSeekBar;
    this.durationText = durationText;
    this.soundNameInput = soundNameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added by hand after
    // inflating.
    View root = inflater.inflate(R.layout.fragment_create_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateSoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // action_button first, sound_name_input last.
      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.duration_seek_bar;
      SeekBar durationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (durationSeekBar == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.sound_name_input;
      EditText soundNameInput = ViewBindings.findChildViewById(rootView, id);
      if (soundNameInput == null) {
        break missingId;
      }

      // Reached only after all four children were found. The cast needs a RelativeLayout root,
      // otherwise it throws ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FragmentCreateSoundBinding((RelativeLayout) rootView,
          root, actionButton, durationSeekBar, durationText, soundNameInput);
    }
    // Only the four child ids can reach this point. The root never fails a lookup because it is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
