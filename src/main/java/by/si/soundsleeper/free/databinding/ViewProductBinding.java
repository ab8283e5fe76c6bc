/*
 * Binds the view_product layout, a LinearLayout root with an AvenirRomanButton and two
 * AvenirRomanTextViews for content and title. Both inflate overloads route through bind, which
 * resolves action_button, content and title in order. It throws with the resource name of the
 * first absent one, so a returned binding never holds a null view.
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
import by.si.soundsleeper.free.views.avenir.AvenirRomanButton;
import by.si.soundsleeper.free.views.avenir.AvenirRomanTextView;

public final class ViewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvenirRomanButton actionButton;

  @NonNull
  public final AvenirRomanTextView content;

  @NonNull
  public final AvenirRomanTextView title;

  private ViewProductBinding(@NonNull LinearLayout rootView,
      @NonNull AvenirRomanButton actionButton, @NonNull AvenirRomanTextView content,
      @NonNull AvenirRomanTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false uses the parent only for layout params; attachment happens through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This is the first lookup, so a missing action_button is reported even if content or title
      // are also missing.
      id = R.id.action_button;
      AvenirRomanButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      AvenirRomanTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      AvenirRomanTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewProductBinding((LinearLayout) rootView, actionButton, content, title);
    }
    // Reached only by a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
