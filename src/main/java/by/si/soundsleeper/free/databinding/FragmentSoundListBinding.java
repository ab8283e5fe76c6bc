/*
 * Binds the sound-list fragment layout, whose root is a FrameLayout, to typed references for eight
 * required child views. These include a list, an empty-state text view, buttons, a header and
 * progress views. The inflate overloads inflate the layout and pass it to bind. bind finds the
 * views in a fixed order and either returns a binding with all fields set or throws a
 * NullPointerException naming the first id not found.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import by.si.soundsleeper.free.views.avenir.AvenirRomanButton;
import by.si.soundsleeper.free.views.avenir.AvenirRomanTextView;

public final class FragmentSoundListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button backToSoundsButton;

  /**
   * Found by the platform id android.R.id.empty and typed as AvenirRomanTextView, so the view with
   * that id in the layout must be that class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final AvenirRomanTextView empty;

  @NonNull
  public final AvenirRomanButton emptyFavoritesButton;

  @NonNull
  public final AvenirRomanTextView favoritesHeader;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private FragmentSoundListBinding(@NonNull FrameLayout rootView,
      @NonNull Button backToSoundsButton, @NonNull AvenirRomanTextView empty,
      @NonNull AvenirRomanButton emptyFavoritesButton, @NonNull AvenirRomanTextView favoritesHeader,
      @NonNull ListView list, @NonNull RelativeLayout listLayout,
      @NonNull ProgressBar progressCircular, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.backToSoundsButton = backToSoundsButton;
    this.empty = empty;
    this.emptyFavoritesButton = emptyFavoritesButton;
    this.favoritesHeader = favoritesHeader;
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
  public static FragmentSoundListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from
    // and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns the inflated root, not the parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sound_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and the code after it reports the id stored just
    // before. For example, a layout lacking favorites_header but having the three views before it
    // yields a message naming favorites_header.
    missingId: {
      id = R.id.back_to_sounds_button;
      Button backToSoundsButton = ViewBindings.findChildViewById(rootView, R.id.back_to_sounds_button);
      if (backToSoundsButton == null) {
        break missingId;
      }

      id = android.R.id.empty;
      AvenirRomanTextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_favorites_button;
      AvenirRomanButton emptyFavoritesButton = ViewBindings.findChildViewById(rootView, R.id.empty_favorites_button);
      if (emptyFavoritesButton == null) {
        break missingId;
      }

      id = R.id.favorites_header;
      AvenirRomanTextView favoritesHeader = ViewBindings.findChildViewById(rootView, R.id.favorites_header);
      if (favoritesHeader == null) {
        break missingId;
      }

      // Like empty, the list is found by a platform id (android.R.id.list) rather than one from
      // the app's R class.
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

      // The root is cast only after all eight views are found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentSoundListBinding((FrameLayout) rootView, backToSoundsButton, empty,
          emptyFavoritesButton, favoritesHeader, list, listLayout, progressCircular,
          progressLayout);
    }
    // getResourceName gives the full resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
