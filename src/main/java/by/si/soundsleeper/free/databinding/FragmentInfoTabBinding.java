/*
 * Binds the fragment_info_tab layout, a FrameLayout root with one required inner FrameLayout,
 * giving callers a typed handle to that container without casting. The inflate methods hand the
 * inflated root to bind, which looks up the container and throws NullPointerException naming its
 * id if it is absent.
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

public final class FragmentInfoTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerInfo;

  private FragmentInfoTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainerInfo) {
    this.rootView = rootView;
    this.fragmentContainerInfo = fragmentContainerInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params are built for it, then attaches by hand;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The container is looked up by id beneath the root, so it is a different view from rootView
      // even though both are FrameLayouts.
      id = R.id.fragment_container_info;
      FrameLayout fragmentContainerInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerInfo == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing container is reported before a wrong
      // root type is.
      return new FragmentInfoTabBinding((FrameLayout) rootView, fragmentContainerInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
