/*
 * Routes in-app purchase setup and purchase queries to the Amazon or Google billing manager
 * depending on Utils.isAmazon(), and keeps entitlements and store listing data in Settings.
 * restorePurchase takes one product's ownership state plus its price, title and price in micros
 * and writes them under keys for that product. onPurchasesRestored then applies the rule that
 * gives XL fade-out to qualifying full-version owners. onPurchaseSuccessful records a new purchase
 * and notifies the registered upgrade-dialog listener, and the stored prices feed
 * getBabySleepPackageDescription, which shows the package's saving over buying full version and XL
 * fade-out separately.
 */
package by.si.soundsleeper.free.billing;

import android.content.res.Configuration;
import android.text.TextUtils;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.billing.amazon.AmazonBillingManager;
import by.si.soundsleeper.free.billing.google.GoogleBillingManager;
import by.si.soundsleeper.free.utils.T;
import by.si.soundsleeper.free.utils.Utils;

import com.amazon.device.iap.PurchasingService;

import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class BillingManager {

    /**
     * Volatile for the same double-checked locking used in getInstance.
     */
    protected static volatile BillingManager sInstance = null;

    /**
     * Public and set by callers; it may stay null, and when set it is invoked after every
     * onPurchaseSuccessful, whichever product matched.
     */
    public OnCloseUpgradeDialogListener onCloseUpgradeDialogListener;

    public static BillingManager getInstance() {
        if (sInstance == null) {
            synchronized (BillingManager.class) {
                if (sInstance == null) {
                    sInstance = new BillingManager();
                }
            }
        }
        return sInstance;
    }

    private BillingManager() {
        Timber.i("BillingManager");
    }

    /**
     * One store backend is initialised per call, chosen by Utils.isAmazon().
     */
    public void initIap() {
        T.i("initIap");
        if (Utils.isAmazon()) {
            AmazonBillingManager.getInstance().init();
        } else {
            GoogleBillingManager.getInstance().init();
        }
    }

    /**
     * On Amazon it asks the purchasing service for updates, with true requesting the full purchase
     * history rather than only changes since the last request; on Google it connects the Google
     * billing client instead.
     */
    public void doInventory() {
        T.i("doInventory");
        if (Utils.isAmazon()) {
            T.i("doInventory - amazon");
            PurchasingService.getPurchaseUpdates(true);
        } else {
            T.i("doInventory - google");
            GoogleBillingManager.getInstance().connectToBillingClient();
        }
    }

    public boolean isFullVersionPurchased() {
        return Settings.isFullVersionPurchased();
    }

    // ------------- purchase -------------
    public void setFullVersionPurchased(boolean isPurchased) {
        Settings.setFullVersionPurchased(isPurchased);
    }

    public void setXLFadeOutPurchased(boolean isPurchased) {
        Settings.setXLFadeOutPurchased(isPurchased);
    }

    public void setBabySleepPackagePurchased(boolean isPurchased) {
        Settings.setBabySleepPackagePurchased(isPurchased);
    }

    public void setOneMonthPurchased(boolean isPurchased) {
        Settings.setOneMonthPurchased(isPurchased);
    }

    public void setSixMonthPurchased(boolean isPurchased) {
        Settings.setSixMonthPurchased(isPurchased);
    }

    public void setOneMonthNewPurchased(boolean isPurchased) {
        Settings.setOneMonthNewPurchased(isPurchased);
    }

    public void setYearPurchased(boolean isPurchased) {
        Settings.setYearPurchased(isPurchased);
    }

    public void setLifeTimePurchased(boolean isPurchased) {
        Settings.setLifeTimePurchased(isPurchased);
    }

    /**
     * Each sku branch is a separate exact comparison and the ids are distinct, so at most one
     * branch runs; exactness matters because ONE_MONTH_NEW_SUBSCRIPTION is a prefix of ONE_MONTH.
     * Passing isPurchased false clears that entitlement while still overwriting its price and
     * title.
     */
    public void restorePurchase(String sku, boolean isPurchased, String price, String title, String currency, int priceValue) {
        Timber.i("restorePurchase - isPurchased - %s", isPurchased);

        // An empty currency leaves the previously stored one in place, so a listing without
        // currency data does not wipe it.
        if (!TextUtils.isEmpty(currency)) {
            Settings.putString("purchase_currency", currency);
        }

        if (sku.contentEquals(Sku.LIFETIME_VERSION)) {
            setLifeTimePurchased(isPurchased);
            Settings.putString("fulllife_price", price);
            Settings.putString("fulllife_title", title);
            Settings.putInt("fulllife_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.FULL_VERSION)) {
            setFullVersionPurchased(isPurchased);
            Settings.putString("full_version_price", price);
            Settings.putString("full_version_title", title);
            Settings.putInt("full_version_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.XL_FADEOUT)) {
            setXLFadeOutPurchased(isPurchased);
            Settings.putString("xl_fadeout_price", price);
            Settings.putString("xl_fadeout_title", title);
            Settings.putInt("xl_fadeout_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.BABY_SLEEP_PACKAGE)) {
            setBabySleepPackagePurchased(isPurchased);
            Settings.putString("baby_sleep_package_fadeout_price", price);
            Settings.putString("baby_sleep_package_fadeout_title", title);
            Settings.putInt("baby_sleep_package_fadeout_price_value", priceValue);
        }

        if (sku.contentEquals(Sku.ONE_MONTH_NEW_SUBSCRIPTION)) {
            setOneMonthNewPurchased(isPurchased);
            Settings.putString("onemonthnew_price", price);
            Settings.putString("onemonthnew_title", title);
            Settings.putInt("onemonthnew_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.YEAR_NEW_SUBSCRIPTION)) {
            setYearPurchased(isPurchased);
            Settings.putString("yearnew_price", price);
            Settings.putString("yearnew_title", title);
            Settings.putInt("yearnew_price_value", priceValue);
        }

        if (sku.contentEquals(Sku.ONE_MONTH)) {
            setOneMonthPurchased(isPurchased);
            Settings.putString("onemonth_price", price);
            Settings.putString("onemonth_title", title);
            Settings.putInt("onemonth_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.SIX_MONTH)) {
            setSixMonthPurchased(isPurchased);
            Settings.putString("sixmonth_price", price);
            Settings.putString("sixmonth_title", title);
            Settings.putInt("sixmonth_price_value", priceValue);
        }
        if (sku.contentEquals(Sku.ANDROID_TEST)) {
            // nothing is restored for the test product
        }
    }

    public void onPurchasesRestored() {
        checkGrantCustomFadeOutForFree();
    }

    /**
     * The flag is written first, from the caller's value, and later stops
     * checkGrantCustomFadeOutForFree from granting XL fade-out.
     */
    public void onPurchaseSuccessful(List<String> sku, boolean isFreeProductAlreadyBought) {
        Settings.putBoolean("purchase_after_introduce_custom_fade_out", isFreeProductAlreadyBought);

        // Only the first match in this chain is granted, so a list holding both ONE_MONTH and
        // FULL_VERSION sets only the full version.
        if (sku.contains(Sku.LIFETIME_VERSION)) {
            setLifeTimePurchased(true);
        } else if (sku.contains(Sku.FULL_VERSION)) {
            setFullVersionPurchased(true);
        } else if (sku.contains(Sku.XL_FADEOUT)) {
            setXLFadeOutPurchased(true);
        } else if (sku.contains(Sku.BABY_SLEEP_PACKAGE)) {
            setBabySleepPackagePurchased(true);
        } else if (sku.contains(Sku.ONE_MONTH)) {
            setOneMonthPurchased(true);
        } else if (sku.contains(Sku.SIX_MONTH)) {
            setSixMonthPurchased(true);
        } else if (sku.contains(Sku.ONE_MONTH_NEW_SUBSCRIPTION)) {
            setOneMonthNewPurchased(true);
        } else if (sku.contains(Sku.YEAR_NEW_SUBSCRIPTION)) {
            setYearPurchased(true);
        } else if (sku.contains(Sku.ANDROID_TEST)) {
            // nothing is granted for the test product
        }

        // Runs even when no sku matched, including the test product.
        if (onCloseUpgradeDialogListener != null) {
            onCloseUpgradeDialogListener.onCloseUpgradeDialog();
        }
    }

    /**
     * Grants XL fade-out only when the "full_version" flag is set, neither the baby sleep package
     * nor XL fade-out is owned, and the last purchase was not flagged by onPurchaseSuccessful as
     * made after custom fade-out was introduced.
     */
    public void checkGrantCustomFadeOutForFree() {
        Timber.i("checkGrantCustomFadeOutForFree");

        if (Settings.getBoolean("full_version")
                && !Settings.getBoolean("baby_sleep_package")
                && !Settings.getBoolean("xl_fadeout")
                && !Settings.getBoolean("purchase_after_introduce_custom_fade_out")) {

            setXLFadeOutPurchased(true);

            Timber.i("checkGrantCustomFadeOutForFree - GRANTED");
        }
    }

    public String getCurrencySymbol(String currency) {
        T.i("getCurrencySymbol - %s", currency);

        // On Amazon the value is returned unchanged; otherwise it must be an ISO 4217 code such as
        // "USD", which Currency turns into the symbol for the device locale, e.g. "$" under an
        // English US locale.
        if(Utils.isAmazon()) {
            return currency;
        } else {
            Configuration config = App.getContext().getResources().getConfiguration();
            Locale loc = config.locale;
            return Currency.getInstance(currency).getSymbol(loc);
        }
    }

    public String getBabySleepPackageDescription() {
        T.i("getBabySleepPackageDescription");

        // These are the price values in micros written by restorePurchase.
        int fullVersionPrice = Settings.getInt("full_version_price_value");
        int xlFadeoutPrice = Settings.getInt("xl_fadeout_price_value");
        int bspPrice = Settings.getInt("baby_sleep_package_fadeout_price_value");
        String currency = Settings.getString("purchase_currency");

        String content;

        // All three prices must be above zero and a currency known, otherwise the no-connection
        // text is used; with full 4990000, XL 1990000 and package 5990000 micros the difference is
        // 990000 micros, formatted as 0.99.
        if (fullVersionPrice > 0 && xlFadeoutPrice > 0 && bspPrice > 0 && !TextUtils.isEmpty(currency)) {
            // prices are stored in micros
            float diff = (float) ((fullVersionPrice + xlFadeoutPrice - bspPrice) * 0.000001);
            T.i("getBabySleepPackageDescription - diff - %s", diff);
            content = App.getContext().getResources().getString(R.string.upgrade_dialog_baby_sleep_package_content, diff, getInstance().getCurrencySymbol(currency));
        } else {
            content = App.getContext().getResources().getString(R.string.upgrade_dialog_baby_sleep_package_content_no_connection);
            T.i("getBabySleepPackageDescription - %s", content);
        }

        return content;
    }

    private void saveOneMonthExpireDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        Settings.saveExpirationDate(calendar.getTimeInMillis());
    }

    private void saveSixMonthExpireDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 6);
        Settings.saveExpirationDate(calendar.getTimeInMillis());
    }

    private void saveLifetimeExpireDate() {
        Settings.saveExpirationDate(Long.MAX_VALUE);
    }

    /**
     * Callback fired at the end of onPurchaseSuccessful.
     */
    public interface OnCloseUpgradeDialogListener {
        void onCloseUpgradeDialog();
    }
}
