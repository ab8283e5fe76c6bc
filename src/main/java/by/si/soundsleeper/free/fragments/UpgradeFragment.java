/*
 * Shows the upgrade screen with a one-month and an annual subscription offer, and handles buying
 * them through either the Amazon store or Google billing, chosen by Utils.isAmazon(). onCreate
 * registers for preference changes, then onCreateView binds the two offer views, and init() hooks
 * this fragment into the chosen store's manager before starting in-app billing. The store's
 * inventory and failure callbacks fill both offers from stored settings. A tap marks the offer
 * busy and starts the purchase, and a later preference change for a bought key marks the offer
 * purchased and closes the activity. onDestroy detaches every listener again.
 */
package by.si.soundsleeper.free.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.billing.BillingManager;
import by.si.soundsleeper.free.billing.amazon.AmazonBillingManager;
import by.si.soundsleeper.free.billing.google.GoogleBillingManager;
import by.si.soundsleeper.free.databinding.FragmentUpgradeBinding;
import by.si.soundsleeper.free.utils.T;
import by.si.soundsleeper.free.utils.Utils;
import by.si.soundsleeper.free.views.ProductView;
import by.si.soundsleeper.free.views.SubscriptionView;

import com.amazon.device.iap.PurchasingService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * Several store callbacks funnel into the same private helpers, so the Amazon and Google paths
 * update the offer views in the same way.
 */
public class UpgradeFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        GoogleBillingManager.OnGoogleFailListener,
        GoogleBillingManager.OnGoogleInventoryFinishedListener,
        AmazonBillingManager.OnAmazonFailListener,
        AmazonBillingManager.OnAmazonInventoryListener,
        ProductView.OnActionButtonClickListener {

    public static final String TAG = "UpgradeFragment";

    /**
     * Assigned from the binding in onCreateView and null until then, so the callbacks that use it
     * assume the view has been created.
     */
    SubscriptionView subscriptionOneMonth;
    SubscriptionView subscriptionAnnual;
    Button mActionButton;
    SubscriptionView subscriptionSixMonth;
    SubscriptionView subscriptionLifetime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.i("onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and removed in onDestroy rather than tied to the view, so the listener
        // outlives view re-creation.
        Settings.registerPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        Timber.i("onDestroy");
        super.onDestroy();
        Settings.unregisterPreferenceChangeListener(this);
        // Drops this fragment's billing listeners so later store callbacks no longer reach a
        // destroyed fragment.
        if (!Utils.isAmazon()) {
            GoogleBillingManager googleBillingManager = GoogleBillingManager.getInstance();
            if (googleBillingManager != null) {
                googleBillingManager.clearListeners();
            }
        } else {
            AmazonBillingManager.getInstance().setOnFailListener(null);
            AmazonBillingManager.getInstance().setOnInventoryFinishListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("onCreateView");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentUpgradeBinding binding = FragmentUpgradeBinding.inflate(inflater, container, false);
        subscriptionOneMonth = binding.subscriptionView1Month;
        subscriptionAnnual = binding.subscriptionViewAnnual;
        // Must run after both offer views are assigned, because init() sets their click listeners.
        init();
        return binding.getRoot();
    }

    private void init() {
        Timber.i("init");
        if (Utils.isAmazon()) {
            AmazonBillingManager.getInstance().setOnFailListener(this);
            AmazonBillingManager.getInstance().setOnInventoryFinishListener(this);
        } else {
            GoogleBillingManager.getInstance().setOnFailListener(this);
            GoogleBillingManager.getInstance().setOnInventoryFinishListener(this);
        }
        // Runs after the listeners are set so that the inventory result can reach this fragment.
        BillingManager.getInstance().initIap();
        subscriptionOneMonth.setOnActionClickListener(this);
        subscriptionAnnual.setOnActionClickListener(this);
    }

    @Override
    public void onResume() {
        Timber.i("onResume");
        super.onResume();
        AmazonBillingManager.getInstance().requestUpdates();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.i("onSharedPreferenceChanged", key);
        // A preference can change while the fragment is detached, and checkSetPurchasedState calls
        // requireActivity(), which throws when no activity is attached.
        if (!isAdded()) {
            return;
        }
        // Each call reacts only when the changed key is its own; a change to "yearnew", for
        // example, touches only the annual view.
        checkSetPurchasedState(subscriptionOneMonth, "onemonthnew", key);
        checkSetPurchasedState(subscriptionAnnual, "yearnew", key);
    }

    @Override
    public void onAmazonPurchaseFailed(String sku, String error) {
        Timber.i("onAmazonPurchaseFailed", sku, error);
        onPurchaseFailed(sku, error);
    }

    @Override
    public void onGooglePurchaseFailed(String sku, String error) {
        Timber.i("onGooglePurchaseFailed", sku, error);
        onPurchaseFailed(sku, error);
    }


    @Override
    public void onAmazonInventoryFailed() {
        T.i("onAmazonInventoryFailed");
        onInventoryFailed();
    }

    @Override
    public void onGoogleInventoryFailed(String error) {
        T.i("onGoogleInventoryFailed - " + error);
        onInventoryFailed();
    }

    @Override
    public void onAmazonInventoryFinish() {
        T.i("onAmazonInventoryFinish");
        onInventoryFinished();
    }

    @Override
    public void onGoogleInventoryFinish() {
        T.i("onGoogleInventoryFinish");
        onInventoryFinished();
    }

    @Override
    public void onActionButtonClick(ProductView sender) {
        Timber.i("onActionButtonClick");
        // Monthly is the default, so any sender other than the annual view buys the one-month
        // product.
        String sku = "soundsleeperfree.onemonth";
        switch (sender.getId()) {
            case R.id.subscription_view_annual:
                sku = "soundsleeperfree.oneyear";
                break;
        }
        // State 1 marks the offer as busy until either a failure callback resets it through
        // initButtonState or a preference change sets it to state 2.
        sender.setState(1);
        if (Utils.isAmazon()) {
            PurchasingService.purchase(sku);
        } else {
            GoogleBillingManager.getInstance().buy(getActivity(), sku);
        }
    }

    /**
     * Sets state 2 when the boolean purchase setting is true; otherwise it shows the given title
     * with the stored price and sets state 0, ready to buy.
     */
    private void initButtonState(ProductView button, String settingName, String priceSettingName, int titleResId) {
        Timber.i("initButtonState", settingName);
        if (Settings.getBoolean(settingName)) {
            Timber.i("initButtonState - purchased");
            button.setState(2);
        } else {
            Timber.i("initButtonState - ready to buy");
            String price = Settings.getString(priceSettingName);
            String buttonText = getString(titleResId);
            button.setButtonTitle(buttonText);
            button.setPrice(price);
            button.setState(0);
        }
    }

    private void onPurchaseFailed(final String productId, final String error) {
        // Logs the failure to Crashlytics as a non-fatal exception that carries the product id and
        // the error text.
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(
                "onPurchaseFailed " + productId + " " + error));
        Timber.i("onPurchaseFailed", productId, error);
        Toast.makeText(getActivity(), "Can not purchase - " + error, Toast.LENGTH_LONG).show();
        // Only the offer matching the product id is reset, so an unknown id leaves both views in
        // their current state.
        switch (productId) {
            case "soundsleeperfree.onemonth":
                initButtonState(subscriptionOneMonth, "onemonthnew", "onemonthnew_price", R.string.upgrade_dialog_one_month_button_title);
                break;
            case "soundsleeperfree.oneyear":
                initButtonState(subscriptionAnnual, "yearnew", "yearnew_price", R.string.upgrade_dialog_six_month_button_title);
                break;
        }
    }

    /**
     * Even when the inventory fails, both offers are filled from the cached settings before the
     * unavailable message is shown.
     */
    private void onInventoryFailed() {
        Timber.i("onInventoryFailed");
        initButtonState(subscriptionOneMonth, "onemonthnew", "onemonthnew_price", R.string.upgrade_dialog_one_month_button_title);
        initButtonState(subscriptionAnnual, "yearnew", "yearnew_price", R.string.upgrade_dialog_six_month_button_title);
        Toast.makeText(getActivity(), getString(R.string.billing_unavailable), Toast.LENGTH_LONG).show();
    }

    private void onInventoryFinished() {
        Timber.i("onInventoryFinished");
        initButtonState(subscriptionOneMonth, "onemonthnew", "onemonthnew_price", R.string.upgrade_dialog_one_month_button_title);
        initButtonState(subscriptionAnnual, "yearnew", "yearnew_price", R.string.upgrade_dialog_six_month_button_title);
    }

    /**
     * Both the key match and a true stored value are required; once they hold, the offer shows as
     * purchased and the host activity is closed.
     */
    private void checkSetPurchasedState(ProductView button, String sku, String key) {
        Timber.i("checkSetPurchasedState");
        if (key.equals(sku) && Settings.getBoolean(sku)) {
            Timber.i("checkSetPurchasedState - set");
            button.setState(2);
            requireActivity().finish();
        }
    }
}
