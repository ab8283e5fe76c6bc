/*
 * Binds the upgrade fragment layout, a ConstraintLayout root, to typed references for five
 * required child views: a divider, two image views and two SubscriptionView instances. The inflate
 * overloads inflate the layout and pass it to bind. bind finds the views in a fixed order and
 * returns a binding with all fields set, or throws a NullPointerException naming the first id not
 * found.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.SubscriptionView;

public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries R.id.divider in the layout satisfies this
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic2;

  /**
   * Both SubscriptionView fields must be present; a layout with only one of them makes bind throw.
   */
  @NonNull
  public final SubscriptionView subscriptionView1Month;

  @NonNull
  public final SubscriptionView subscriptionViewAnnual;

  /**
   * Private, so only bind constructs instances, after every lookup has returned non-null.
   */
  private FragmentUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ic1, @NonNull ImageView ic2,
      @NonNull SubscriptionView subscriptionView1Month,
      @NonNull SubscriptionView subscriptionViewAnnual) {
    this.rootView = rootView;
    this.divider = divider;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.subscriptionView1Month = subscriptionView1Month;
    this.subscriptionViewAnnual = subscriptionViewAnnual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes cannot become LayoutParams and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the return value is the inflated root; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup. For example,
    // if divider, ic1 and ic2 are found but subscription_view_1_month is not, the message names
    // subscription_view_1_month, and subscription_view_annual is never searched for.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic1;
      ImageView ic1 = ViewBindings.findChildViewById(rootView, R.id.ic1);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic2;
      ImageView ic2 = ViewBindings.findChildViewById(rootView, R.id.ic2);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.subscription_view_1_month;
      SubscriptionView subscriptionView1Month = ViewBindings.findChildViewById(rootView, R.id.subscription_view_1_month);
      if (subscriptionView1Month == null) {
        break missingId;
      }

      id = R.id.subscription_view_annual;
      SubscriptionView subscriptionViewAnnual = ViewBindings.findChildViewById(rootView, R.id.subscription_view_annual);
      if (subscriptionViewAnnual == null) {
        break missingId;
      }

      // The root is cast only after all five views are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentUpgradeBinding((ConstraintLayout) rootView, divider, ic1, ic2,
          subscriptionView1Month, subscriptionViewAnnual);
    }
    // getResourceName converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
