/*
 * Binds the upgrade screen's layout, which has no child views that callers need by id, so the
 * binding holds only its LinearLayout root. inflate creates the tree and bind wraps it without any
 * lookup.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.si.soundsleeper.free.R;

/**
 * Binding for R.layout.activity_upgrade: the toolbar and the upgrade fragment.
 */
public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityUpgradeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. This check turns a null root into an
    // exception named rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityUpgradeBinding((LinearLayout) rootView);
  }
}
