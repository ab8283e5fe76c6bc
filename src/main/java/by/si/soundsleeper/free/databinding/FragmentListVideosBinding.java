/*
 * Binds the fragment_list_videos layout, which this class expects to carry the same five views,
 * with the same ids and classes, as the plain list layout: an empty-state text view, a ListView,
 * and list and progress containers under a FrameLayout root. The inflate methods pass the new root
 * to bind. bind looks the views up one by one and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.avenir.AvenirRomanTextView;

public final class FragmentListVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under the platform id android.R.id.empty must be an AvenirRomanTextView; another
   * class fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final AvenirRomanTextView empty;

  /**
   * Held under android.R.id.list, a platform id, so a failed lookup reports an android: resource
   * name.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout progressLayout;

  private FragmentListVideosBinding(@NonNull FrameLayout rootView,
      @NonNull AvenirRomanTextView empty, @NonNull ListView list,
      @NonNull RelativeLayout listLayout, @NonNull ProgressBar progressCircular,
      @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.listLayout = listLayout;
    this.progressCircular = progressCircular;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListVideosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup; after a break, it holds the id that came back null,
      // which the message at the end of bind uses.
      id = android.R.id.empty;
      AvenirRomanTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Example: if list_layout is absent while empty and list exist, the break leaves id at
      // R.id.list_layout, and progress_circular and progress_layout are never looked up.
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

      // Casting the root last means every child id is checked before the root type is.
      return new FragmentListVideosBinding((FrameLayout) rootView, empty, list, listLayout,
          progressCircular, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
