/*
 * Binds the views of the fragment_info layout to typed final fields: a ScrollView root holding
 * section header TextViews and ListItemView rows. Callers either use one of the two inflate
 * methods, which pass the inflated root on to bind, or call bind on a root they already have. bind
 * checks every required id before it builds the object. A binding that exists therefore holds a
 * non-null reference in each field; otherwise bind throws and names the first id it could not
 * find.
 */
package by.si.soundsleeper.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.ListItemView;

public final class FragmentInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are set only through the private constructor, which is called only from
   * bind. Each field is final, so a binding keeps pointing at the views of one inflated layout.
   */
  @NonNull
  public final TextView aboutHeader;

  @NonNull
  public final ListItemView aboutThisApp;

  @NonNull
  public final ListItemView appInAction;

  @NonNull
  public final ListItemView consume;

  @NonNull
  public final TextView developedBy;

  @NonNull
  public final ListItemView faq;

  @NonNull
  public final ListItemView feedback;

  @NonNull
  public final ListItemView manageSubscriptions;

  @NonNull
  public final ListItemView options;

  @NonNull
  public final ListItemView rate;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final ListItemView share;

  @NonNull
  public final TextView supportHeader;

  @NonNull
  public final TextView upgradesHeader;

  @NonNull
  public final TextView version;

  @NonNull
  public final ListItemView visitFb;

  @NonNull
  public final ListItemView visitWebsite;

  @NonNull
  public final ListItemView whatInPremiumVersion;

  /**
   * Private, so instances come only from bind after all lookups have succeeded; it stores the
   * references without checking them again.
   */
  private FragmentInfoBinding(@NonNull ScrollView rootView, @NonNull TextView aboutHeader,
      @NonNull ListItemView aboutThisApp, @NonNull ListItemView appInAction,
      @NonNull ListItemView consume, @NonNull TextView developedBy, @NonNull ListItemView faq,
      @NonNull ListItemView feedback, @NonNull ListItemView manageSubscriptions,
      @NonNull ListItemView options, @NonNull ListItemView rate, @NonNull TextView settingsHeader,
      @NonNull ListItemView share, @NonNull TextView supportHeader, @NonNull TextView upgradesHeader,
      @NonNull TextView version, @NonNull ListItemView visitFb, @NonNull ListItemView visitWebsite,
      @NonNull ListItemView whatInPremiumVersion) {
    this.rootView = rootView;
    this.aboutHeader = aboutHeader;
    this.aboutThisApp = aboutThisApp;
    this.appInAction = appInAction;
    this.consume = consume;
    this.developedBy = developedBy;
    this.faq = faq;
    this.feedback = feedback;
    this.manageSubscriptions = manageSubscriptions;
    this.options = options;
    this.rate = rate;
    this.settingsHeader = settingsHeader;
    this.share = share;
    this.supportHeader = supportHeader;
    this.upgradesHeader = upgradesHeader;
    this.version = version;
    this.visitFb = visitFb;
    this.visitWebsite = visitWebsite;
    this.whatInPremiumVersion = whatInPremiumVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; parent is still passed so
    // the root's layout params are built for that container. When attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from parent, so lookups stay inside this
    // layout even after it is added to a container.
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a break leaves the block, id still
      // names the view that failed. findChildViewById returns the view typed as the variable it is
      // assigned to, so a view with this id but another class fails with ClassCastException
      // instead of taking the missing-view path.
      id = R.id.about_header;
      TextView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      // Example: if about_header is found but about_this_app is not, the break leaves id equal to
      // R.id.about_this_app, the thrown message ends with id/about_this_app, and the later ids are
      // never looked up.
      id = R.id.about_this_app;
      ListItemView aboutThisApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutThisApp == null) {
        break missingId;
      }

      id = R.id.app_in_action;
      ListItemView appInAction = ViewBindings.findChildViewById(rootView, id);
      if (appInAction == null) {
        break missingId;
      }

      id = R.id.consume;
      ListItemView consume = ViewBindings.findChildViewById(rootView, id);
      if (consume == null) {
        break missingId;
      }

      id = R.id.developed_by;
      TextView developedBy = ViewBindings.findChildViewById(rootView, id);
      if (developedBy == null) {
        break missingId;
      }

      id = R.id.faq;
      ListItemView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.feedback;
      ListItemView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.manage_subscriptions;
      ListItemView manageSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptions == null) {
        break missingId;
      }

      id = R.id.options;
      ListItemView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.rate;
      ListItemView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.share;
      ListItemView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.support_header;
      TextView supportHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportHeader == null) {
        break missingId;
      }

      id = R.id.upgrades_header;
      TextView upgradesHeader = ViewBindings.findChildViewById(rootView, id);
      if (upgradesHeader == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.visit_fb;
      ListItemView visitFb = ViewBindings.findChildViewById(rootView, id);
      if (visitFb == null) {
        break missingId;
      }

      id = R.id.visit_website;
      ListItemView visitWebsite = ViewBindings.findChildViewById(rootView, id);
      if (visitWebsite == null) {
        break missingId;
      }

      id = R.id.what_in_premium_version;
      ListItemView whatInPremiumVersion = ViewBindings.findChildViewById(rootView, id);
      if (whatInPremiumVersion == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed. A layout missing a view
      // therefore reports that view first, while a root that is not a ScrollView fails here with
      // ClassCastException.
      return new FragmentInfoBinding((ScrollView) rootView, aboutHeader, aboutThisApp, appInAction,
          consume, developedBy, faq, feedback, manageSubscriptions, options, rate, settingsHeader,
          share, supportHeader, upgradesHeader, version, visitFb, visitWebsite, whatInPremiumVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
