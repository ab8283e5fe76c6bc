/*
 * Binds the swipe_minimal layout: a FrameLayout root with a container FrameLayout and a
 * SleepTrackingItemView. These are the same two children ListItemWithLeaveBehindButtonBinding
 * looks up, without its button. Both inflate overloads end in bind, which resolves the two ids and
 * throws naming the first absent one.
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
import by.si.soundsleeper.free.views.SleepTrackingItemView;

public final class SwipeMinimalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SleepTrackingItemView sleepTrackingItemView;

  private SwipeMinimalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull SleepTrackingItemView sleepTrackingItemView) {
    this.rootView = rootView;
    this.container = container;
    this.sleepTrackingItemView = sleepTrackingItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeMinimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeMinimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view while still using the parent's
    // layout params. addView below attaches it when requested, and in that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.swipe_minimal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeMinimalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checked before sleep_tracking_item_view, so if both are absent the exception names
      // container.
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

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new SwipeMinimalBinding((FrameLayout) rootView, container, sleepTrackingItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
