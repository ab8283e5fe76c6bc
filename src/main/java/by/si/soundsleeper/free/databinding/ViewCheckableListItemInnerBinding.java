/*
 * Binds the view_checkable_list_item_inner layout, whose root is a single CheckBox. bind does no
 * child lookup and exposes the root again as checkbox.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.si.soundsleeper.free.R;

public final class ViewCheckableListItemInnerBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final CheckBox checkbox;

  private ViewCheckableListItemInnerBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckableListItemInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckableListItemInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so only the parent's layout params apply. addView attaches
    // when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_checkable_list_item_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckableListItemInnerBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; without it, a null root would produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckBox checkbox = (CheckBox) rootView;

    return new ViewCheckableListItemInnerBinding((CheckBox) rootView, checkbox);
  }
}
