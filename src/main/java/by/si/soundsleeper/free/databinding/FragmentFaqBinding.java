/*
 * Binds the FAQ screen's layout, whose ScrollView root is the only view the binding keeps. No
 * child is required, so bind cannot fail on a missing id.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.si.soundsleeper.free.R;

/**
 * Binding for R.layout.fragment_faq: the FAQ text.
 */
public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentFaqBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at run time. This check throws with the name rootView instead
    // of letting null reach the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw.
    return new FragmentFaqBinding((ScrollView) rootView);
  }
}
