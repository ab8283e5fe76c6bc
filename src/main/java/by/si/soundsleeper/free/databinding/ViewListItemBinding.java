/*
 * Binds the view_list_item layout, exposing a RelativeLayout root, two nested RelativeLayout
 * containers, title and desc AvenirRomanTextViews, a right_arrow ImageView and a stub View. It
 * looks up the same six ids as SoundListItemBinding, in the same order. inflate calls bind, which
 * either returns a binding with every field set or throws naming the first id not found.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.avenir.AvenirRomanTextView;

public final class ViewListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout customViewContainer;

  @NonNull
  public final AvenirRomanTextView desc;

  @NonNull
  public final RelativeLayout listItemElementsContainer;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Declared as a plain View, so whatever widget type the layout places under this id is accepted.
   */
  @NonNull
  public final View stub;

  @NonNull
  public final AvenirRomanTextView title;

  private ViewListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customViewContainer, @NonNull AvenirRomanTextView desc,
      @NonNull RelativeLayout listItemElementsContainer, @NonNull ImageView rightArrow,
      @NonNull View stub, @NonNull AvenirRomanTextView title) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
    this.desc = desc;
    this.listItemElementsContainer = listItemElementsContainer;
    this.rightArrow = rightArrow;
    this.stub = stub;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params resolve, yet attachToRoot is false. Attaching is done
    // by addView below, which fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so with desc and stub both absent the exception reports desc,
      // the earlier one.
      id = R.id.custom_view_container;
      RelativeLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.desc;
      AvenirRomanTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.list_item_elements_container;
      RelativeLayout listItemElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemElementsContainer == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.stub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.title;
      AvenirRomanTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a mismatch surfaces as ClassCastException, not the
      // missing-view exception.
      return new ViewListItemBinding((RelativeLayout) rootView, customViewContainer, desc,
          listItemElementsContainer, rightArrow, stub, title);
    }
    // id holds the failed lookup, since each assignment comes right before its check; a missing
    // stub yields a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
