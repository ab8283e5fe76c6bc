/*
 * Binds the fragment_options layout, whose RelativeLayout root carries a custom fade-out seek bar,
 * a sensitivity SeekBarItemView and a plain View under the shadow id. bind exposes the root twice,
 * as the private rootView and the public fragmentOptionsRoot. It checks the three child ids in
 * order before building the binding, and the first one missing ends in a NullPointerException
 * naming it.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.CustomFadeOutSeekBar;
import by.si.soundsleeper.free.views.SeekBarItemView;

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one argument.
   */
  @NonNull
  public final RelativeLayout fragmentOptionsRoot;

  @NonNull
  public final CustomFadeOutSeekBar optionsCustomFadeOut;

  @NonNull
  public final SeekBarItemView optionsListenModeSensitivity;

  /**
   * Held as a plain View, so any view class under the shadow id passes the type check.
   */
  @NonNull
  public final View shadow;

  private FragmentOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentOptionsRoot,
      @NonNull CustomFadeOutSeekBar optionsCustomFadeOut,
      @NonNull SeekBarItemView optionsListenModeSensitivity, @NonNull View shadow) {
    this.rootView = rootView;
    this.fragmentOptionsRoot = fragmentOptionsRoot;
    this.optionsCustomFadeOut = optionsCustomFadeOut;
    this.optionsListenModeSensitivity = optionsListenModeSensitivity;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once, before any missing child can be reported; this step never
      // breaks out of the block.
      RelativeLayout fragmentOptionsRoot = (RelativeLayout) rootView;
      id = R.id.options_custom_fade_out;
      CustomFadeOutSeekBar optionsCustomFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (optionsCustomFadeOut == null) {
        break missingId;
      }

      id = R.id.options_listen_mode_sensitivity;
      SeekBarItemView optionsListenModeSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (optionsListenModeSensitivity == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same reference.
      return new FragmentOptionsBinding((RelativeLayout) rootView, fragmentOptionsRoot,
          optionsCustomFadeOut, optionsListenModeSensitivity, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
