/*
 * Binds the sleep-tracking help layout to typed fields: inflate builds the view tree from the
 * layout resource and hands it to bind, which looks up each required child by ID and either builds
 * the binding or throws if a child is absent. The root is a LinearLayout and is also exposed
 * through the empty field.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

public final class ViewSleepTrackingHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final GraphLegendView emptyLegend;

  @NonNull
  public final SleepTrackingItemView graphExample;

  private ViewSleepTrackingHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull GraphLegendView emptyLegend, @NonNull SleepTrackingItemView graphExample) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyLegend = emptyLegend;
    this.graphExample = graphExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSleepTrackingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSleepTrackingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters
    // here; attaching, when requested, is done separately by addView below.
    View root = inflater.inflate(R.layout.view_sleep_tracking_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSleepTrackingHelpBinding bind(@NonNull View rootView) {
    LinearLayout empty = (LinearLayout) rootView;

    int id;
    // IDs are checked in order and id holds the one last tried, so a break leaves the first
    // missing ID in it for the error message built after the block.
    missingId: {
      id = R.id.empty_legend;
      GraphLegendView emptyLegend = ViewBindings.findChildViewById(rootView, id);
      if (emptyLegend == null) {
        break missingId;
      }

      id = R.id.graph_example;
      SleepTrackingItemView graphExample = ViewBindings.findChildViewById(rootView, id);
      if (graphExample == null) {
        break missingId;
      }

      return new ViewSleepTrackingHelpBinding((LinearLayout) rootView, empty, emptyLegend,
          graphExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
