/*
 * Binds the view_graph_legend layout with no child references, only its LinearLayout root, so bind
 * just checks for null and casts.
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

public final class ViewGraphLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewGraphLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraphLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraphLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only provides layout params. addView below attaches when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_graph_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraphLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here; the null check above keeps
    // a null root from producing a binding.
    return new ViewGraphLegendBinding((LinearLayout) rootView);
  }
}
