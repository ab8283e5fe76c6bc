/*
 * Binds the fragment_recycler layout: a LinearLayout root holding a RecyclerView in a list area, a
 * progress area, an empty-state layout, two legends, an example SleepTrackingItemView and a
 * SwitchItemView. bind looks up nine child ids in a fixed order, one platform id among the app
 * ids. It builds the binding only when all nine are found; otherwise it throws
 * NullPointerException naming the first one missing. Both inflate methods end in bind, so the same
 * checks apply however the binding is made.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.GraphLegendView;
import by.si.soundsleeper.free.views.SleepTrackingItemView;
import by.si.soundsleeper.free.views.SwitchItemView;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here the view under android.R.id.empty is a LinearLayout, while the list bindings expect a
   * text view under the same platform id; each binding accepts only its own layout's class.
   */
  @NonNull
  public final LinearLayout empty;

  /**
   * emptyLegend and graphLegend share the GraphLegendView class but come from different ids, so
   * the layout must contain both.
   */
  @NonNull
  public final GraphLegendView emptyLegend;

  @NonNull
  public final SleepTrackingItemView graphExample;

  @NonNull
  public final GraphLegendView graphLegend;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Looked up by the camelCase id R.id.recyclerView, unlike the snake_case ids around it; renaming
   * the id in the layout needs the same change in bind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchItemView sleepTrackingSwitch;

  private FragmentRecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull GraphLegendView emptyLegend, @NonNull SleepTrackingItemView graphExample,
      @NonNull GraphLegendView graphLegend, @NonNull RelativeLayout listLayout,
      @NonNull ProgressBar progressCircular, @NonNull LinearLayout progressLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwitchItemView sleepTrackingSwitch) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyLegend = emptyLegend;
    this.graphExample = graphExample;
    this.graphLegend = graphLegend;
    this.listLayout = listLayout;
    this.progressCircular = progressCircular;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.sleepTrackingSwitch = sleepTrackingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root only on request; passing true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // A failure here reports android:id/empty, since getResourceName resolves the platform id.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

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

      id = R.id.graph_legend;
      GraphLegendView graphLegend = ViewBindings.findChildViewById(rootView, id);
      if (graphLegend == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Example: if every view except recyclerView and sleep_tracking_switch is present, the break
      // happens here with id set to R.id.recyclerView, so only that id appears in the message and
      // the switch is never looked up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sleep_tracking_switch;
      SwitchItemView sleepTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrackingSwitch == null) {
        break missingId;
      }

      // The cast to LinearLayout follows all nine lookups, so missing children are reported before
      // a wrong root type.
      return new FragmentRecyclerBinding((LinearLayout) rootView, empty, emptyLegend, graphExample,
          graphLegend, listLayout, progressCircular, progressLayout, recyclerView,
          sleepTrackingSwitch);
    }
    // Resources come from the root view, so the id name is resolved against the context the layout
    // was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
