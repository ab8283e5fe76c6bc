/*
 * Binds the sleep-tracking fragment layout to typed references for nine required child views plus
 * its LinearLayout root. Both inflate overloads inflate the layout and pass the result to bind,
 * and callers may also call bind directly on a view they inflated themselves. bind looks the views
 * up in a fixed order and returns an immutable binding with every field set, or throws a
 * NullPointerException naming the first id it could not find. Because of that, no instance ever
 * holds a null field.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SwitchItemView;

public final class FragmentSleepTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final GraphLegendView emptyLegend;

  @NonNull
  public final ImageView graphExample;

  @NonNull
  public final GraphLegendView graphLegend;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final SwitchItemView sleepTrackingSwitch;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check.
   */
  private FragmentSleepTrackingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull GraphLegendView emptyLegend, @NonNull ImageView graphExample,
      @NonNull GraphLegendView graphLegend, @NonNull ListView list,
      @NonNull RelativeLayout listLayout, @NonNull ProgressBar progressCircular,
      @NonNull LinearLayout progressLayout, @NonNull SwitchItemView sleepTrackingSwitch) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyLegend = emptyLegend;
    this.graphExample = graphExample;
    this.graphLegend = graphLegend;
    this.list = list;
    this.listLayout = listLayout;
    this.progressCircular = progressCircular;
    this.progressLayout = progressLayout;
    this.sleepTrackingSwitch = sleepTrackingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach: the parent is still used to build layout params, and inflate
    // then returns the inflated root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_sleep_tracking, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepTrackingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, which reports
    // whatever id was stored just before that lookup. For example, if empty and empty_legend are
    // found but graph_example is not, id holds R.id.graph_example and the message names that
    // resource.
    missingId: {
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_legend;
      GraphLegendView emptyLegend = ViewBindings.findChildViewById(rootView, R.id.empty_legend);
      if (emptyLegend == null) {
        break missingId;
      }

      id = R.id.graph_example;
      ImageView graphExample = ViewBindings.findChildViewById(rootView, R.id.graph_example);
      if (graphExample == null) {
        break missingId;
      }

      id = R.id.graph_legend;
      GraphLegendView graphLegend = ViewBindings.findChildViewById(rootView, R.id.graph_legend);
      if (graphLegend == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, R.id.list_layout);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, R.id.progress_circular);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sleep_tracking_switch;
      SwitchItemView sleepTrackingSwitch = ViewBindings.findChildViewById(rootView, R.id.sleep_tracking_switch);
      if (sleepTrackingSwitch == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new FragmentSleepTrackingBinding((LinearLayout) rootView, empty, emptyLegend,
          graphExample, graphLegend, list, listLayout, progressCircular, progressLayout,
          sleepTrackingSwitch);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
