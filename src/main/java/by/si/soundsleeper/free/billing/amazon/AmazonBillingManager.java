/*
 * Connects the app to the Amazon in-app purchasing service through one lazily created instance.
 * The constructor registers that instance as the PurchasingListener. requestUpdates then sends
 * product-data, purchase-update and user-data requests, and their answers arrive in the
 * on...Response callbacks. Product data becomes price, title, micro-unit price and currency
 * entries in Settings, and entitled receipts go to BillingManager. Each response that carries user
 * data refreshes mAmazonCustomer. The listener fields are read only when a response arrives, so a
 * listener set after that response misses it.
 */
package by.si.soundsleeper.free.billing.amazon;

import android.text.TextUtils;
import android.util.Log;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.billing.BillingManager;
import by.si.soundsleeper.free.utils.T;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tarrk.framework.android.config.Settings;

public class AmazonBillingManager implements PurchasingListener {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    protected static volatile AmazonBillingManager sInstance;
    private static final String TAG = "AmazonBillingManager";
    private AmazonCustomer mAmazonCustomer;
    private OnAmazonInventoryListener mOnInventoryFinishedListener;
    private OnAmazonFailListener mOnFailListener;

    public interface OnAmazonFailListener {
        void onAmazonInventoryFailed();

        void onAmazonPurchaseFailed(String sku, String errorMessage);
    }

    public interface OnAmazonInventoryListener {
        void onAmazonInventoryFinish();
    }

    /**
     * The first call runs the constructor, which calls init and so needs App.getContext() to be
     * usable at that point.
     */
    public static AmazonBillingManager getInstance() {
        if (sInstance == null) {
            synchronized (AmazonBillingManager.class) {
                if (sInstance == null) {
                    sInstance = new AmazonBillingManager();
                }
            }
        }
        return sInstance;
    }

    public void setOnFailListener(OnAmazonFailListener onFailListener) {
        T.i("setOnFailListener");
        this.mOnFailListener = onFailListener;
    }

    public void setOnInventoryFinishListener(OnAmazonInventoryListener onInventoryFinishedListener) {
        T.i("setOnInventoryFinishListener");
        this.mOnInventoryFinishedListener = onInventoryFinishedListener;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        final UserDataResponse.RequestStatus status = response.getRequestStatus();
        T.i("onUserDataResponse", response.getRequestId(), response.getRequestStatus());

        String customerId = null;
        String customerMarketplace = null;

        // Any status other than SUCCESSFUL leaves both values null, so initAmazonUser clears the
        // stored customer.
        switch (status) {

            case SUCCESSFUL:
                T.i("onUserDataResponse success, status code is " + status);
                customerId = response.getUserData().getUserId();
                customerMarketplace = response.getUserData().getMarketplace();
                break;

            case FAILED:
            case NOT_SUPPORTED:
                T.i("onUserDataResponse failed, status code is " + status);
                break;
        }

        initAmazonUser(customerId, customerMarketplace);

    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        T.i("onProductDataResponse: requestStatus (" + status + ")");

        switch (status) {

            case SUCCESSFUL:
                T.i("onProductDataResponse: successful");
                final Map<String, Product> products = productDataResponse.getProductData();
                T.i("onProductDataResponse - available skus - " + products.size());

                // An empty product map counts as an inventory failure, so only the fail listener
                // is called, never the finish listener.
                if (products.size() > 0) {
                    saveSkuDetails(products);
                    onAmazonInventoryFinished();
                } else {
                    onAmazonInventoryFailed();
                }

                break;
            case FAILED:
            case NOT_SUPPORTED:
                T.i("onProductDataResponse: failed, should retry request");
                onAmazonInventoryFailed();
                break;
        }

    }

    /**
     * Maps the three fixed SKUs (the same ones getSkus requests) to their Settings keys; a SKU
     * absent from the response gives null and the overload skips it.
     */
    private void saveSkuDetails(Map<String, Product> products) {
        T.i("saveSkuDetails");
        saveSkuDetails(products.get("full.version"),
                "full_version_price",
                "full_version_title",
                "full_version_price_value");
        saveSkuDetails(products.get("xl.fadeout"),
                "xl_fadeout_price",
                "xl_fadeout_title",
                "xl_fadeout_price_value");
        saveSkuDetails(products.get("ibsp"),
                "baby_sleep_package_fadeout_price",
                "baby_sleep_package_fadeout_title",
                "baby_sleep_package_fadeout_price_value");
    }

    /**
     * Example: price "$2.50" gives priceString "2.50", stored int 2500000 and currency "$". The
     * currency sits in one shared key, so the last product with a non-empty currency wins.
     */
    private void saveSkuDetails(Product product, String skuKey, String titleKey, String priceNumberKey) {
        T.i("saveSkuDetails", skuKey, titleKey);
        if (product != null) {
            Settings.putString(skuKey, product.getPrice());
            Settings.putString(titleKey, product.getTitle());
            int priceValue = getNumberPrice(product);
            Settings.putInt(priceNumberKey, priceValue);
            String priceString = getPriceString(product.getPrice());
            // The currency is whatever text remains after removing the numeric part from the
            // displayed price, trimmed of surrounding spaces.
            String currency = TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice().replace(priceString, "").trim();
            if (!TextUtils.isEmpty(currency)) {
                Settings.putString("purchase_currency", currency);
            }
            T.i("saveSkuDetails - price str - %s currency - %s intpr - %s - title - %s",
                    priceString, currency, priceValue, product.getTitle());
        }
    }

    /**
     * Returns the price in millionths of a unit. If no digits were found or parsing fails, the
     * exception is logged and 0 is stored. Values above 2147.483647 reach Integer.MAX_VALUE
     * because Java's double-to-int cast clamps.
     */
    private int getNumberPrice(Product product) {
        String numPriceString = getPriceString(product.getPrice());
        double priceNumber = 0d;
        try {
            priceNumber = Double.parseDouble(numPriceString);
        } catch (Exception e) {
            T.e(e, Log.getStackTraceString(e));
        }
        return (int) (priceNumber * 1000000);
    }

    private String getPriceString(String price) {
        String numPriceString = "";
        // The nested brackets form a single character class of dot, comma, whitespace, digit and
        // plus. The match is therefore a run of digits followed by any run of those characters,
        // which can include a trailing space.
        Pattern pattern = Pattern.compile("(\\d+[[\\.,\\s]\\d+]*)");
        Matcher matcher = pattern.matcher(price);
        // Only the first numeric run is used; with no digits at all the result stays empty.
        if (matcher.find()) {
            numPriceString = matcher.group();
            if (numPriceString.contains(" ")) {
                numPriceString = numPriceString.replace(" ", "");
            }
            // Examples: "1,234.56" has a dot and becomes "1234.56"; "12,50" becomes "12.50";
            // "1,234,567" has two commas and becomes "1234567".
            if (numPriceString.contains(",")) {
                // a single comma without a dot is a decimal separator, otherwise commas group thousands
                if (numPriceString.contains(".") ||
                        (numPriceString.length() - numPriceString.replace(",", "").length() > 1)) {
                    numPriceString = numPriceString.replace(",", "");
                } else {
                    numPriceString = numPriceString.replace(",", ".");
                }
            }
        }
        return numPriceString;
    }

    private void onAmazonInventoryFinished() {
        T.i("onAmazonInventoryFinished");
        if (mOnInventoryFinishedListener != null) {
            mOnInventoryFinishedListener.onAmazonInventoryFinish();
        }
    }

    private void onAmazonInventoryFailed() {
        T.i("onAmazonInventoryFailed");
        if (mOnFailListener != null) {
            mOnFailListener.onAmazonInventoryFailed();
        }
    }

    /**
     * Restored receipts are passed with isPurchase false, so they grant entitlements without
     * sending a fulfilment notification.
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        // Reads getUserData() before the status is checked, so it runs for failed responses too.
        T.i("onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                + ") purchaseUpdatesResponseStatus (" + response.getRequestStatus()
                + ") userId (" + response.getUserData().getUserId() + ")");

        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {

            case SUCCESSFUL:
                final String currentUserId = response.getUserData().getUserId();
                final String currentUserMarketplace = response.getUserData().getMarketplace();

                initAmazonUser(currentUserId, currentUserMarketplace);

                final List<Receipt> receipts = response.getReceipts();
                for (final Receipt receipt : receipts) {
                    handleReceipt(receipt, false);
                }

                // request the next page of receipts
                if (response.hasMore()) {
                    // Passing false continues from the previous page rather than restarting from
                    // the beginning as requestUpdates does with true. Each page also triggers its
                    // own checkGrantCustomFadeOutForFree call.
                    PurchasingService.getPurchaseUpdates(false);
                }
                BillingManager.getInstance().checkGrantCustomFadeOutForFree();
                break;

            case FAILED:
            case NOT_SUPPORTED:
                T.i("onProductDataResponse: failed, should retry request");
                break;
        }

    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        final String requestId = purchaseResponse.getRequestId().toString();
        final String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
        T.i("onPurchaseResponse", requestId, userId, status);

        // The SKU is read once before the switch so every failure branch can report which product
        // was involved.
        String sku = purchaseResponse.getReceipt().getSku();
        switch (status) {
            case SUCCESSFUL:
                final String currentUserId = purchaseResponse.getUserData().getUserId();
                final String currentUserMarketplace = purchaseResponse.getUserData().getMarketplace();
                initAmazonUser(currentUserId, currentUserMarketplace);

                T.i("onPurchaseResponse: receipt json:" + purchaseResponse.getReceipt().toJSON());
                // true marks this as a new purchase, so handleReceipt also notifies Amazon that it
                // was fulfilled.
                handleReceipt(purchaseResponse.getReceipt(), true);
                break;
            case ALREADY_PURCHASED:
                T.i(TAG, "onPurchaseResponse: already purchased, you should verify the entitlement purchase on your side and make sure the purchase was granted to customer");
                // The existing purchase is still granted locally, without fulfilment, and the
                // listener is also told about the failure so the caller can show a message.
                handleReceipt(purchaseResponse.getReceipt(), false);
                if (mOnFailListener != null) {
                    mOnFailListener.onAmazonPurchaseFailed(sku, "That product is already purchased");
                }
                break;
            case INVALID_SKU:
                T.i("onPurchaseResponse: invalid SKU! onProductDataResponse should have disabled buy button already.");
                if (mOnFailListener != null) {
                    mOnFailListener.onAmazonPurchaseFailed(sku, "Invalid SKU");
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                T.i("onPurchaseResponse: failed so remove purchase request from local storage");
                if (mOnFailListener != null) {
                    mOnFailListener.onAmazonPurchaseFailed(sku, "purchase request failed");
                }
                break;
        }
    }

    /**
     * A null id drops the customer. The same id keeps the existing object, and its marketplace is
     * not updated. A different id replaces the object.
     */
    public void initAmazonUser(String userId, String marketplace) {
        T.i("initAmazonUser", userId, marketplace);
        if (userId == null) {
            if (mAmazonCustomer != null) {
                mAmazonCustomer = null;
            }
        } else if (mAmazonCustomer == null || !userId.equals(mAmazonCustomer.id)) {
            mAmazonCustomer = new AmazonCustomer(userId, marketplace);
        }
    }

    /**
     * Only ENTITLED receipts have any effect; every other product type falls to the default branch
     * and is ignored. Fulfilment is confirmed only when isPurchase is true, that is, for a
     * purchase completed in this session.
     */
    public void handleReceipt(Receipt receipt, boolean isPurchase) {
        T.i("handleReceipt");
        switch (receipt.getProductType()) {
            case ENTITLED:
                final String sku = receipt.getSku();
                BillingManager.getInstance().onPurchaseSuccessful(Collections.singletonList(sku), isPurchase);
                if (isPurchase) {
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new set on every call, so callers may change it freely; the SKUs must match the
     * keys read in saveSkuDetails.
     */
    public HashSet<String> getSkus() {
        HashSet<String> skus = new HashSet<String>();
        skus.add("full.version");
        skus.add("xl.fadeout");
        skus.add("ibsp");
        return skus;
    }

    /**
     * Runs from the constructor; calling it again registers this instance with the service once
     * more.
     */
    public void init() {
        T.i("init");
        PurchasingService.registerListener(App.getContext(), this);
    }

    /**
     * Sends three asynchronous requests: the full purchase history is requested with true, and the
     * results arrive only through the callbacks above.
     */
    public void requestUpdates() {
        T.i("requestUpdates");
        PurchasingService.getProductData(getSkus());
        PurchasingService.getPurchaseUpdates(true);
        PurchasingService.getUserData();
    }

    private AmazonBillingManager() {
        T.i("new AmazonBillingManager");
        init();
    }
}
