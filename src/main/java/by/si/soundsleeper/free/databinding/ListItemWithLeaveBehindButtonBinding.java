/*
 * Wraps the inflated list_item_with_leave_behind_button layout: a FrameLayout root holding a
 * button with a platform id, a container FrameLayout and a SleepTrackingItemView, each exposed as
 * a final field. Both inflate overloads lead into bind, which resolves every child by id once.
 * Callers then reuse the fields instead of repeating lookups, and a binding that is returned
 * always has all three views set.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

public final class ListItemWithLeaveBehindButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SleepTrackingItemView sleepTrackingItemView;

  private ListItemWithLeaveBehindButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button button1, @NonNull FrameLayout container,
      @NonNull SleepTrackingItemView sleepTrackingItemView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.container = container;
    this.sleepTrackingItemView = sleepTrackingItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWithLeaveBehindButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWithLeaveBehindButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view. Attaching happens separately below, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_with_leave_behind_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWithLeaveBehindButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This id comes from the platform's android.R, not the app's R, so a missing-view message
      // names it under the android package.
      id = android.R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sleep_tracking_item_view;
      SleepTrackingItemView sleepTrackingItemView = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrackingItemView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ListItemWithLeaveBehindButtonBinding((FrameLayout) rootView, button1, container,
          sleepTrackingItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
