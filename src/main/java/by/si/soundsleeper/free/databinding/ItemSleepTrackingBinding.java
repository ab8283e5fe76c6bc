/*
 * Binds the sleep-tracking item layout, a RelativeLayout root, to a BarChart and two
 * AvenirBoldTextView fields. The inflate overloads inflate the layout and pass it to bind. bind
 * finds the three views in order and returns a fully populated binding, or throws a
 * NullPointerException naming the first missing id.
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
import by.si.soundsleeper.free.views.avenir.AvenirBoldTextView;

import com.github.mikephil.charting.charts.BarChart;

public final class ItemSleepTrackingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A BarChart from the MPAndroidChart library; the view with R.id.graph must be that class or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final BarChart graph;

  @NonNull
  public final AvenirBoldTextView graphDate;

  @NonNull
  public final AvenirBoldTextView graphSleepTime;

  /**
   * Private, so instances come only from bind, with all three views already found.
   */
  private ItemSleepTrackingBinding(@NonNull RelativeLayout rootView, @NonNull BarChart graph,
      @NonNull AvenirBoldTextView graphDate, @NonNull AvenirBoldTextView graphSleepTime) {
    this.rootView = rootView;
    this.graph = graph;
    this.graphDate = graphDate;
    this.graphSleepTime = graphSleepTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind receives the item's own root; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_sleep_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepTrackingBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so a break leaves it naming the view that was null; for
    // example, a missing graph_date stops the search before graph_sleep_time is tried.
    missingId: {
      id = R.id.graph;
      BarChart graph = ViewBindings.findChildViewById(rootView, R.id.graph);
      if (graph == null) {
        break missingId;
      }

      id = R.id.graph_date;
      AvenirBoldTextView graphDate = ViewBindings.findChildViewById(rootView, R.id.graph_date);
      if (graphDate == null) {
        break missingId;
      }

      id = R.id.graph_sleep_time;
      AvenirBoldTextView graphSleepTime = ViewBindings.findChildViewById(rootView, R.id.graph_sleep_time);
      if (graphSleepTime == null) {
        break missingId;
      }

      // The root cast happens only after all three views are found and throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ItemSleepTrackingBinding((RelativeLayout) rootView, graph, graphDate,
          graphSleepTime);
    }
    // Reached only by a break, and builds the message from the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
