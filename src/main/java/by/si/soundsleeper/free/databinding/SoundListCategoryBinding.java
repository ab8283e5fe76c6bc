/*
 * Binds the sound_list_category layout, whose root is itself an AppCompatTextView. No child lookup
 * is needed, and the root doubles as the title field.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import by.si.soundsleeper.free.R;

public final class SoundListCategoryBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView; both fields reference the one inflated text view.
   */
  @NonNull
  public final AppCompatTextView title;

  private SoundListCategoryBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sound_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundListCategoryBinding bind(@NonNull View rootView) {
    // This explicit check is needed because the annotation does not stop a null at runtime, and
    // casting null succeeds. Without it, a null root would silently produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView title = (AppCompatTextView) rootView;

    return new SoundListCategoryBinding((AppCompatTextView) rootView, title);
  }
}
