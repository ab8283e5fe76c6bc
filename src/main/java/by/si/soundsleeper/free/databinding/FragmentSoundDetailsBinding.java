/*
 * Binds the sound-details fragment layout, whose root is a ConstraintLayout, to typed references
 * for fourteen views. Thirteen are found by id below the root, and the fourteenth, parentLayout,
 * is the root itself. The inflate overloads inflate the layout and hand it to bind. bind walks the
 * lookups in a fixed order and returns a binding with every field set, or throws a
 * NullPointerException naming the first id it failed to find.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentSoundDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final SeekBar durationSeekBar;

  @NonNull
  public final TextView durationText;

  /**
   * Typed as a plain ImageView, so callers get no button-specific API for it.
   */
  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final MaterialButton finishAppSetupButton;

  @NonNull
  public final MaterialButton listenButton;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final MaterialButton pauseButton;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final TextView sleepTimeText;

  @NonNull
  public final TextView soundDetailsFadeOut;

  @NonNull
  public final ImageView soundImage;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSoundDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull SeekBar durationSeekBar,
      @NonNull TextView durationText, @NonNull ImageView favoriteButton,
      @NonNull MaterialButton finishAppSetupButton, @NonNull MaterialButton listenButton,
      @NonNull ConstraintLayout parentLayout, @NonNull MaterialButton pauseButton,
      @NonNull MaterialButton playButton, @NonNull TextView sleepTimeText,
      @NonNull TextView soundDetailsFadeOut, @NonNull ImageView soundImage,
      @NonNull SeekBar volumeSeekBar, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.durationSeekBar = durationSeekBar;
    this.durationText = durationText;
    this.favoriteButton = favoriteButton;
    this.finishAppSetupButton = finishAppSetupButton;
    this.listenButton = listenButton;
    this.parentLayout = parentLayout;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.sleepTimeText = sleepTimeText;
    this.soundDetailsFadeOut = soundDetailsFadeOut;
    this.soundImage = soundImage;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes cannot be turned into LayoutParams
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually keeps the return value the inflated root,
    // not the parent, while still using parent for layout params.
    View root = inflater.inflate(R.layout.fragment_sound_details, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks out of this block to the exception
    // below. For example, if the first five views are found but listen_button is absent, id holds
    // R.id.listen_button and the message names it.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.duration_seek_bar;
      SeekBar durationSeekBar = ViewBindings.findChildViewById(rootView, R.id.duration_seek_bar);
      if (durationSeekBar == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, R.id.duration_text);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, R.id.favorite_button);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.finish_app_setup_button;
      MaterialButton finishAppSetupButton = ViewBindings.findChildViewById(rootView, R.id.finish_app_setup_button);
      if (finishAppSetupButton == null) {
        break missingId;
      }

      id = R.id.listen_button;
      MaterialButton listenButton = ViewBindings.findChildViewById(rootView, R.id.listen_button);
      if (listenButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups, instead of being searched for. A root that is not
      // a ConstraintLayout therefore throws ClassCastException at this point, before pause_button
      // and the later views are checked, and never reaches the missing-id exception. id is not
      // updated by this step, because no break can happen until the next lookup reassigns it.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.pause_button;
      MaterialButton pauseButton = ViewBindings.findChildViewById(rootView, R.id.pause_button);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, R.id.play_button);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.sleep_time_text;
      TextView sleepTimeText = ViewBindings.findChildViewById(rootView, R.id.sleep_time_text);
      if (sleepTimeText == null) {
        break missingId;
      }

      id = R.id.sound_details_fade_out;
      TextView soundDetailsFadeOut = ViewBindings.findChildViewById(rootView, R.id.sound_details_fade_out);
      if (soundDetailsFadeOut == null) {
        break missingId;
      }

      id = R.id.sound_image;
      ImageView soundImage = ViewBindings.findChildViewById(rootView, R.id.sound_image);
      if (soundImage == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, R.id.volume_seek_bar);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, R.id.volume_text);
      if (volumeText == null) {
        break missingId;
      }

      // Casts the same root again, so rootView and parentLayout end up as one object.
      return new FragmentSoundDetailsBinding((ConstraintLayout) rootView, backgroundImage,
          durationSeekBar, durationText, favoriteButton, finishAppSetupButton, listenButton,
          parentLayout, pauseButton, playButton, sleepTimeText, soundDetailsFadeOut, soundImage,
          volumeSeekBar, volumeText);
    }
    // Only reached through a break, so id always names the single view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
