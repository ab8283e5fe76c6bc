/*
 * Works on the shared BillingManager and checks what it writes into Settings, with keys asserted
 * by their literal names. restorePurchase stores price, title, currency and a price value for
 * every product, and sets a product's flag only when told it is purchased. The order of
 * onPurchaseSuccessful's second argument and onPurchasesRestored decides the xl_fadeout flag.
 */
package by.si.soundsleeper.free.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tarrk.framework.android.config.Settings;

/** Jobs 12–14: BillingManager's price and purchase flag bookkeeping; nothing counts as bought without a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Always the same singleton; ResetAppState clears its static field before the next test.
     */
    private final BillingManager billing = BillingManager.getInstance();

    @Test
    public void restoredProductsStorePricesAndOnlyPurchasedFlags() {
        for (String sku : Sku.getAllProductsIds()) {
            billing.restorePurchase(sku, false, "1,99 €", "Title", "EUR", 1990000);
        }
        // ANDROID_TEST is restored as purchased, yet isAnyPurchased stays false, so that product
        // does not count.
        billing.restorePurchase(Sku.ANDROID_TEST, true, "0", "Test", "", 0);
        billing.onPurchasesRestored();
        assertFalse(Settings.isAnyPurchased());
        assertEquals("EUR", Settings.getString("purchase_currency"));
        assertEquals("1,99 €", Settings.getString("onemonthnew_price"));
        assertEquals("Title", Settings.getString("yearnew_title"));
        // Stored exactly as passed. The restore paired 1,99 € with 1990000, the price times one
        // million.
        assertEquals(1990000, Settings.getInt("baby_sleep_package_fadeout_price_value"));

        // Restoring one product as purchased sets only its own flag and makes isAnyPurchased true.
        billing.restorePurchase(Sku.YEAR_NEW_SUBSCRIPTION, true, "9,99 €", "Year", "EUR", 9990000);
        assertTrue(Settings.getBoolean("yearnew"));
        assertFalse(Settings.getBoolean("onemonthnew"));
        assertTrue(Settings.isAnyPurchased());
    }

    @Test
    public void purchaseSetsOneFlagAndEarlierBuyersGetXlFadeOut() {
        // With the second argument true, xl_fadeout stays off after restore even though XL_FADEOUT
        // is in the list. With false, FULL_VERSION alone turns it on. The flag follows that
        // argument here, not the list contents.
        billing.onPurchaseSuccessful(Arrays.asList(Sku.XL_FADEOUT, Sku.FULL_VERSION), true);
        assertTrue(Settings.isFullVersionPurchased());
        billing.onPurchasesRestored();
        assertFalse(Settings.getBoolean("xl_fadeout"));

        billing.onPurchaseSuccessful(Arrays.asList(Sku.FULL_VERSION), false);
        billing.onPurchasesRestored();
        assertTrue(Settings.getBoolean("xl_fadeout"));
    }
}
