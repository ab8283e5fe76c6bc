/*
 * Binds an UpgradeFragment's action button and its three SubscriptionView rows for one month, six
 * months and lifetime. Each id is looked up under the given root view and written into the
 * fragment's field, and a required view that is missing or of the wrong type makes construction
 * throw. unbind nulls those four fields and can run only once, because target is cleared first and
 * a repeat call throws IllegalStateException.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.SubscriptionView;

public class UpgradeFragment_ViewBinding implements Unbinder {
  private UpgradeFragment target;

  public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
    this.target = target;

    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'mActionButton'", Button.class);
    target.subscriptionOneMonth = Utils.findRequiredViewAsType(source, R.id.subscription_view_1_month, "field 'subscriptionOneMonth'", SubscriptionView.class);
    target.subscriptionSixMonth = Utils.findRequiredViewAsType(source, R.id.subscription_view_6_month, "field 'subscriptionSixMonth'", SubscriptionView.class);
    target.subscriptionLifetime = Utils.findRequiredViewAsType(source, R.id.subscription_view_full, "field 'subscriptionLifetime'", SubscriptionView.class);
  }

  @Override
  public void unbind() {
    UpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionButton = null;
    target.subscriptionOneMonth = null;
    target.subscriptionSixMonth = null;
    target.subscriptionLifetime = null;
  }
}
