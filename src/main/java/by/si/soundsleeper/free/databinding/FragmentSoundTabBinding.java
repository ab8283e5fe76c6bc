/*
 * Binds the sound-tab layout, a FrameLayout root holding one required FrameLayout,
 * fragmentContainer. Both inflate overloads end in bind, which throws a NullPointerException
 * naming fragment_container when that view is absent.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;

public final class FragmentSoundTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view this binding exposes; it is found by R.id.fragment_container below the
   * root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentSoundTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the inflated root, not the parent, is what gets bound; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sound_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundTabBinding bind(@NonNull View rootView) {
    FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
    // With only one view to find, the id is checked directly instead of through a labeled block.
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fragment_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root here throws ClassCastException if the layout's root is not a FrameLayout.
    return new FragmentSoundTabBinding((FrameLayout) rootView, fragmentContainer);
  }
}
