/*
 * Defines the store product ids as string constants and builds the id lists handed to the billing
 * libraries. getAllProductsIds returns a fresh mutable list of eight ids, leaving out
 * ANDROID_TEST, while getSubsProducts wraps only the four subscription ids as Play Billing product
 * queries of type SUBS. BillingManager matches incoming ids against these constants by exact
 * comparison.
 */
package by.si.soundsleeper.free.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class Sku {
    public static final String FULL_VERSION = "full.version";
    public static final String LIFETIME_VERSION = "soundsleeperfree.fullversion.lifetime";

    public static final String XL_FADEOUT = "xl.fadeout";

    public static final String BABY_SLEEP_PACKAGE = "ibsp";

    /**
     * This id is a prefix of ONE_MONTH, so a prefix match would confuse the two subscriptions;
     * compare ids whole.
     */
    public static final String ONE_MONTH_NEW_SUBSCRIPTION = "soundsleeperfree.onemonth";
    public static final String YEAR_NEW_SUBSCRIPTION = "soundsleeperfree.oneyear";

    public static final String ONE_MONTH = "soundsleeperfree.onemonth.access1";
    public static final String SIX_MONTH = "soundsleeperfree.sixmonth.access1";

    /**
     * Test product id; it is in neither list, and BillingManager records nothing for it.
     */
    public static final String ANDROID_TEST = "android.test.purchased";

    /**
     * A new list on each call, so callers may change it; one-time products come first, then the
     * four subscriptions.
     */
    public static List<String> getAllProductsIds() {
        List<String> skuList = new ArrayList<>();
        skuList.add(FULL_VERSION);
        skuList.add(BABY_SLEEP_PACKAGE);
        skuList.add(XL_FADEOUT);
        skuList.add(LIFETIME_VERSION);
        skuList.add(ONE_MONTH);
        skuList.add(SIX_MONTH);
        skuList.add(ONE_MONTH_NEW_SUBSCRIPTION);
        skuList.add(YEAR_NEW_SUBSCRIPTION);

        return skuList;
    }

    /**
     * Only the subscription ids are included, not the four one-time products, and the returned
     * list is immutable.
     */
    public static List<QueryProductDetailsParams.Product> getSubsProducts() {
        return ImmutableList.from(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(ONE_MONTH)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SIX_MONTH)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(ONE_MONTH_NEW_SUBSCRIPTION)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(YEAR_NEW_SUBSCRIPTION)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
    }
}
