/*
 * Connects InfoFragment's list items and version label to views found by id in an inflated layout,
 * and routes each item's click to a handler on the fragment. Eight clickable views are stored in
 * fragment fields as well as wired to handlers. Four more, visit_website, manage_subscriptions,
 * visit_fb and about_this_app, only get a click handler and are never stored on the fragment.
 * version is looked up but gets no listener. unbind clears the fragment fields and all twelve
 * listeners, and may be called only once.
 */
package by.si.soundsleeper.free.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.views.ListItemView;

public class InfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null in unbind; a later unbind sees the null and throws.
     */
    private InfoFragment target;

    /**
     * One field for each view that receives a click listener, twelve in all, kept solely so unbind
     * can remove those listeners.
     */
    private View view7f0800d7;
    private View view7f080091;
    private View view7f080044;
    private View view7f080169;
    private View view7f0800f0;
    private View view7f080094;
    private View view7f080111;
    private View view7f08005e;
    private View view7f080166;
    private View view7f0800c2;
    private View view7f080165;
    private View view7f080007;

    public InfoFragment_ViewBinding(final InfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view is not a ListItemView; each uses the description string for the message.
        view = Utils.findRequiredView(source, R.id.options, "field 'options' and method 'onOptionsClick'");
        target.options = Utils.castView(view, R.id.options, "field 'options'", ListItemView.class);
        view7f0800d7 = view;
        // target is final so that the anonymous listener can call the fragment's handler. Each
        // listener is debounced, so rapid repeat clicks reach the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOptionsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.faq, "field 'faq' and method 'onFaqClick'");
        target.faq = Utils.castView(view, R.id.faq, "field 'faq'", ListItemView.class);
        view7f080091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_in_action, "field 'seeAppInAction' and method 'onAppInActionClick'");
        target.seeAppInAction = Utils.castView(view, R.id.app_in_action, "field 'seeAppInAction'", ListItemView.class);
        view7f080044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppInActionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.what_in_premium_version, "field 'whatInPremiumVersion' and method 'onWhatInPremiumClick'");
        target.whatInPremiumVersion = Utils.castView(view, R.id.what_in_premium_version, "field 'whatInPremiumVersion'", ListItemView.class);
        view7f080169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhatInPremiumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate, "field 'rate' and method 'onRateClick'");
        target.rate = Utils.castView(view, R.id.rate, "field 'rate'", ListItemView.class);
        view7f0800f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onFeedbackClick'");
        target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", ListItemView.class);
        view7f080094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ListItemView.class);
        view7f080111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.consume, "field 'consume' and method 'onConsumeClick'");
        target.consume = Utils.castView(view, R.id.consume, "field 'consume'", ListItemView.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsumeClick();
            }
        });
        // A plain TextView that is only read into the field; it takes no clicks, so no view
        // reference is kept for it.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        // The description here names only a method: this view is wired for clicks but never
        // assigned to a fragment field.
        view = Utils.findRequiredView(source, R.id.visit_website, "method 'onVisitWebsiteClick'");
        view7f080166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVisitWebsiteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_subscriptions, "method 'onManageSubscriptionsClick'");
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManageSubscriptionsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.visit_fb, "method 'onVisitFacebookClick'");
        view7f080165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVisitFacebookClick();
            }
        });
        // Last of the click-only views; its reference is cleared at the end of unbind.
        view = Utils.findRequiredView(source, R.id.about_this_app, "method 'onAboutThisAppClick'");
        view7f080007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutThisAppClick();
            }
        });
    }

    @Override
    public void unbind() {
        InfoFragment target = this.target;
        // Throws on a second call so that the listener fields below are never cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment is released first; the local copy is what the field clears below work on.
        this.target = null;

        // Only the nine views that were stored on the fragment are cleared here; the four
        // click-only views never touched its fields.
        target.options = null;
        target.faq = null;
        target.seeAppInAction = null;
        target.whatInPremiumVersion = null;
        target.rate = null;
        target.feedback = null;
        target.share = null;
        target.consume = null;
        target.version = null;

        // Every view kept by the constructor has its listener removed, so that no listener keeps
        // the fragment reachable after unbind.
        view7f0800d7.setOnClickListener(null);
        view7f0800d7 = null;
        view7f080091.setOnClickListener(null);
        view7f080091 = null;
        view7f080044.setOnClickListener(null);
        view7f080044 = null;
        view7f080169.setOnClickListener(null);
        view7f080169 = null;
        view7f0800f0.setOnClickListener(null);
        view7f0800f0 = null;
        view7f080094.setOnClickListener(null);
        view7f080094 = null;
        view7f080111.setOnClickListener(null);
        view7f080111 = null;
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
        view7f080166.setOnClickListener(null);
        view7f080166 = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f080165.setOnClickListener(null);
        view7f080165 = null;
        view7f080007.setOnClickListener(null);
        view7f080007 = null;
    }
}
