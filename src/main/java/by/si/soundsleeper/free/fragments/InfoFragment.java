/*
 * Builds the Info tab's menu screen. Each row of the inflated layout is wired to a handler that
 * either asks the host activity (mMainActivity) to show another screen or launches an external
 * intent: a URL, a store page, a mail chooser or a video. The premium-info and manage-subscription
 * rows are toggled by checkItemsVisibility from Settings.isAnyPurchased. That check runs in init,
 * on every resume and after a consume request finishes, so the pair follows purchases made
 * elsewhere. The feedback mail body is assembled from the app version, purchase state, device and
 * OS fields.
 */
package by.si.soundsleeper.free.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.billing.google.GoogleBillingManager;
import by.si.soundsleeper.free.databinding.FragmentInfoBinding;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.ListItemView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.apps.AppUtil;
import tarrk.framework.android.config.Settings;
import tarrk.framework.android.intent.IntentUtils;

public class InfoFragment extends AbstractFragment {

    ListItemView options;
    ListItemView faq;
    ListItemView seeAppInAction;
    ListItemView whatInPremiumVersion;
    ListItemView rate;
    ListItemView feedback;
    ListItemView share;
    ListItemView consume;
    TextView version;
    ListItemView manageSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        FragmentInfoBinding binding = FragmentInfoBinding.inflate(inflater, container, false);

        options = binding.options;
        options.setOnClickListener(v -> onOptionsClick());

        faq = binding.faq;
        faq.setOnClickListener(v -> onFaqClick());

        seeAppInAction = binding.appInAction;
        seeAppInAction.setOnClickListener(v -> onAppInActionClick());

        whatInPremiumVersion = binding.whatInPremiumVersion;
        whatInPremiumVersion.setOnClickListener(v -> onWhatInPremiumClick());

        rate = binding.rate;
        rate.setOnClickListener(v -> onRateClick());

        feedback = binding.feedback;
        feedback.setOnClickListener(v -> onFeedbackClick());

        share = binding.share;
        share.setOnClickListener(v -> onShareClick());

        consume = binding.consume;
        // This row asks billing to consume all purchases; see onConsumeClick.
        consume.setOnClickListener(v -> onConsumeClick());

        version = binding.version;
        // The row is kept in a field only so checkItemsVisibility can toggle it; its click is
        // wired on the same binding view below.
        manageSubscription = binding.manageSubscriptions;

        binding.visitWebsite.setOnClickListener(v -> onVisitWebsiteClick());
        binding.manageSubscriptions.setOnClickListener(v -> onManageSubscriptionsClick());
        binding.visitFb.setOnClickListener(v -> onVisitFacebookClick());
        binding.aboutThisApp.setOnClickListener(v -> onAboutThisAppClick());

        return binding.getRoot();
    }

    @Override
    protected int getFragmentTabIndex() {
        return MainTabsState.INFO.ROOT;
    }

    @Override
    protected int getParentTabIndex() {
        return MainTabsState.INDEX_TAB_INFO;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visibility is re-evaluated on each resume so the premium rows reflect purchases made
        // while this screen was not in front.
        checkItemsVisibility();
    }

    public void onOptionsClick() {
        // mMainActivity can be null while the fragment is not attached, and navigation is skipped
        // then.
        if (mMainActivity != null) {
            mMainActivity.showOptionsFragment();
        }
    }

    public void onVisitWebsiteClick() {
        IntentUtils.openUrl(mMainActivity, R.string.info_visit_website_url);
    }

    public void onManageSubscriptionsClick() {
        IntentUtils.openUrl(mMainActivity, "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
    }

    public void onVisitFacebookClick() {
        IntentUtils.openUrl(mMainActivity, "https://www.facebook.com/sample-page/");
    }

    public void onRateClick() {
        // Amazon builds open their own store page; every other build opens Google Play.
        if (Utils.isAmazon()) {
            Utils.openAmazonStorePage(requireContext());
        } else {
            IntentUtils.openGooglePlayPage(mMainActivity);
        }
    }

    public void onShareClick() {
        // This uses the same mail helper as feedback, but the first address argument is empty and
        // the last argument is the fixed text "Share" instead of a localized chooser title.
        Utils.sendMail(mMainActivity, "", getString(R.string.info_share_title), getString(R.string.info_share_body), "Share");
    }

    public void onFeedbackClick() {
        Utils.sendMail(
                mMainActivity,
                getString(R.string.info_mail),
                getString(R.string.info_feedback_subject),
                createFeedbackBody(),
                getString(R.string.info_feedback_chooser_dialog_title)
        );
    }

    public void onAppInActionClick() {
        openYoutubeVideo(App.getContext().getString(R.string.info_app_in_action_youtube_video_id));
    }

    /**
     * The YouTube app scheme is tried first, then the web watch URL; for id "abc" that is
     * "vnd.youtube:abc" and then "...watch?v=abc". If neither has a handling activity, the second
     * ActivityNotFoundException is recorded to Crashlytics instead of crashing.
     */
    private void openYoutubeVideo(String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            try {
                startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public void onAboutThisAppClick() {
        if (mMainActivity != null) {
            mMainActivity.showAboutThisAppFragment();
        }
    }

    public void onFaqClick() {
        if (mMainActivity != null) {
            mMainActivity.showFaqFragment();
        }
    }

    public void onWhatInPremiumClick() {
        if (mMainActivity != null) {
            mMainActivity.showUpgradeDialog(false);
        }
    }

    public void onConsumeClick() {
        if (!Utils.isAmazon()) {
            // Consumption is skipped on Amazon builds; on others onConsumeFinished runs as the
            // callback when billing finishes.
            GoogleBillingManager.getInstance().consumeAll(this::onConsumeFinished);
        }
    }

    public void onConsumeFinished(String result, boolean isSuccess, String error) {
        // The billing callback can arrive after the fragment was removed, so views are touched
        // only while it is added. The result and error values are ignored; only the row visibility
        // is refreshed.
        if (!isAdded()) {
            return;
        }

        checkItemsVisibility();
    }

    @Override
    protected void init() {
        super.init();

        version.setText(getAppVersion());
        checkItemsVisibility();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tab_info);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Info's root screen is a tab root, so the back arrow is hidden while it is visible.
        if (this.isFragmentVisible()) {
            hideBackButton();
        }
    }

    /**
     * The body opens with three blank lines so the user writes above the diagnostic block. Next
     * comes the app name and version, with " +" appended when any purchase exists. Then come the
     * device manufacturer and model and the OS release, each line ending in a newline.
     */
    private String createFeedbackBody() {
        String body = "";
        body += "\n\n\n";
        body += getString(R.string.info_feedback_app_name) + " " + AppUtil.getVersionName(requireActivity());
        if (Settings.isAnyPurchased()) {
            body += " +";
        }
        body += "\n";
        body += getString(R.string.info_feedback_device) + " " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n";
        body += getString(R.string.info_feedback_os) + " " + android.os.Build.VERSION.RELEASE + "\n";
        return body;
    }

    private String getAppVersion() {
        return getString(R.string.info_version) + " " + AppUtil.getVersionName(requireActivity());
    }

    /**
     * Exactly one of the two rows is ever shown: purchasers see subscription management, everyone
     * else sees the premium description.
     */
    private void checkItemsVisibility() {
        if (Settings.isAnyPurchased()) {
            whatInPremiumVersion.setVisibility(View.GONE);
            manageSubscription.setVisibility(View.VISIBLE);
        } else {
            whatInPremiumVersion.setVisibility(View.VISIBLE);
            manageSubscription.setVisibility(View.GONE);
        }
    }

}
