/*
 * Wraps the Play Billing client as a process-wide singleton that loads subscription products and
 * existing purchases, then passes their ownership state and prices to BillingManager. init builds
 * a client and connects, and it retries up to five times after disconnects. A successful
 * connection runs three queries in parallel: product details, subscription purchases and in-app
 * purchases. Their results are written into the shared availableProductDetails and purchases
 * lists. buy, purchase restoring and consumeAll all read those lists, so they only work after a
 * load has finished. New purchases arrive through onPurchasesUpdated, are acknowledged if needed,
 * and are then reported as successful.
 */
package by.si.soundsleeper.free.billing.google;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.billing.BillingManager;
import by.si.soundsleeper.free.billing.Sku;
import by.si.soundsleeper.free.utils.T;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Registered as the client's purchase listener in init, so every purchase result arrives in
 * onPurchasesUpdated.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener {

    /**
     * Replaced on each init that gets past the in-progress guard, so any call before the first
     * init finds it null.
     */
    private BillingClient billingClient;

    /**
     * Optional receiver for purchase and inventory failures, set by setOnFailListener and cleared
     * by clearListeners.
     */
    @Nullable private OnGoogleFailListener mOnFailListener;

    /**
     * Optional receiver told when a product and purchase load has ended, whether or not purchases
     * were found.
     */
    @Nullable private OnGoogleInventoryFinishedListener mOnInventoryFinishedListener;

    /**
     * Last product id passed to buy that had an offer, reported with any later failed purchase
     * update; stays null until buy gets that far.
     */
    private String buyProductId;

    /**
     * Product details from the latest load; every price and offer lookup searches this list.
     */
    private final List<ProductDetails> availableProductDetails = new ArrayList<>();
    /**
     * Subscription purchases followed by in-app purchases from the latest load, fully replaced on
     * each load.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * Holds the zipped load subscription; init swaps in a fresh one because a disposed container
     * cannot be reused.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Counts disconnects since the last init; reset there so each init gets a fresh budget of
     * reconnects.
     */
    private AtomicInteger connectAttempts = new AtomicInteger(0);
    /**
     * True from init until a load finishes, fails or reconnects run out; while set, further init
     * calls do nothing.
     */
    private final AtomicBoolean isInitInProgress = new AtomicBoolean(false);

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    protected static volatile GoogleBillingManager sInstance;

    private GoogleBillingManager() {}

    /**
     * Checks once without the lock and once inside it, so only the first concurrent callers pay
     * for synchronization and exactly one instance is created.
     */
    public static GoogleBillingManager getInstance() {
        Timber.i("getInstance");
        if (sInstance == null) {
            synchronized (GoogleBillingManager.class) {
                if (sInstance == null) {
                    sInstance = new GoogleBillingManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init() {
        T.i("init");
        // Stops a second init from building another client while a connection or load from an
        // earlier call is still pending.
        if (isInitInProgress.get()) {
            return;
        }
        isInitInProgress.set(true);
        compositeDisposable = new CompositeDisposable();
        connectAttempts = new AtomicInteger(0);
        billingClient = BillingClient.newBuilder(App.getContext())
                         .setListener(this)
                         .enablePendingPurchases()
                         .build();
        connectToBillingClient();
    }

    /**
     * Starts a connection on the current client; success triggers the product and purchase load,
     * and a disconnect calls this method again.
     */
    @SuppressWarnings("all")
    public void connectToBillingClient() {
        Timber.i("connectToBillingClient");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Timber.i("connectToBillingClient - onBillingSetupFinished");
                // Only an OK setup leads to the load. Other codes are logged, and
                // BILLING_UNAVAILABLE is also reported to the fail listener.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Timber.i("connectToBillingClient - OK");
                    getAvailableAndPurchasedProducts();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Timber.i("connectToBillingClient - BILLING_UNAVAILABLE");
                    FirebaseCrashlytics.getInstance().log("BILLING_UNAVAILABLE");
                    onInventoryFailed("In-app billing API version 6 is not supported on this device.");
                } else {
                    FirebaseCrashlytics.getInstance().log("Another billing error");
                    Timber.i("connectToBillingClient - else");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.i("connectToBillingClient - onBillingServiceDisconnected");
                // Reconnect up to 5 times, then give up and allow a new init
                if (connectAttempts.incrementAndGet() <= 5) {
                    FirebaseCrashlytics.getInstance().log("Billing reconnect attempt " + connectAttempts.get());
                    connectToBillingClient();
                } else {
                    FirebaseCrashlytics.getInstance().log("Billing disconnected after 5 times");
                    isInitInProgress.set(false);
                }
            }
        });
    }

    /**
     * Runs the three queries together and waits for all of them. Each source turns its own error
     * into an empty list, so one failed query yields empty data instead of failing the whole load.
     */
    @SuppressWarnings("all")
    private void getAvailableAndPurchasedProducts() {
        Timber.i("getAvailableAndPurchasedProducts");
        Disposable disposable = Single.zip(queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Sku.getSubsProducts())
                        .build()).onErrorReturnItem(Collections.emptyList()),
                    queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()).onErrorReturnItem(Collections.emptyList()),
                    queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()).onErrorReturnItem(Collections.emptyList()),
                    (value, value2, value3) -> {
                        Timber.i("getAvailableAndPurchasedProducts - callback");
                        // Replaces both shared lists in one locked block so readers never see
                        // product details from one load beside purchases from another.
                        synchronized (GoogleBillingManager.class) {
                            availableProductDetails.clear();
                            availableProductDetails.addAll(value);
                            purchases.clear();
                            purchases.addAll(value2);
                            purchases.addAll(value3);
                            return "";
                        }
                    })
                    .subscribe(result -> onGetAvailableAndPurchasedProductsSuccess(), throwable -> {
                        isInitInProgress.set(false);
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        Timber.e(throwable,"getAvailableAndPurchasedProducts - %s", Log.getStackTraceString(throwable));
                    });
        compositeDisposable.add(disposable);
    }

    /**
     * First reports every available product to BillingManager as not owned, with its first pricing
     * phase's formatted price. Then it re-reports the products named by each purchase with their
     * real purchase state. The later report for a purchased product therefore follows the reset
     * for the same id.
     */
    private synchronized void onGetAvailableAndPurchasedProductsSuccess() {
        Timber.i("onGetAvailableAndPurchasedProductsSuccess");
        if (!availableProductDetails.isEmpty()) {
            for (int i = 0; i < availableProductDetails.size(); i++) {
                Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails> offerPair = getSubscriptionOfferDetails(availableProductDetails.get(i).getProductId());
                String price = "";
                // If the lookup returns null or the offer has no phases, the exception is caught
                // and recorded, and the product is still reported with an empty price.
                try {
                    price = offerPair.second.getPricingPhases()
                                    .getPricingPhaseList()
                                    .get(0)
                                    .getFormattedPrice();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new NullPointerException("unable to parse price " + availableProductDetails.get(i).getProductId()));
                }
                BillingManager.getInstance().restorePurchase(availableProductDetails.get(i).getProductId(), false, price, "", "", 0);
            }
        }
        // Purchases are only restored when product details also loaded. With no details, every
        // lookup inside restorePurchase would return null anyway.
        if (!availableProductDetails.isEmpty() && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (purchase != null) {
                    restorePurchase(purchase);
                }
            }
            T.i("onGetAvailableAndPurchasedProductsSuccess - restored");
            BillingManager.getInstance().onPurchasesRestored();
            if (mOnInventoryFinishedListener != null) {
                mOnInventoryFinishedListener.onGoogleInventoryFinish();
            }
            // Both branches notify the listener and release the init guard, so a finished load
            // always allows a new init.
            isInitInProgress.set(false);
        } else {
            Timber.i("onGetAvailableAndPurchasedProductsSuccess - no purchases");
            if (mOnInventoryFinishedListener != null) {
                mOnInventoryFinishedListener.onGoogleInventoryFinish();
            }
            isInitInProgress.set(false);
        }
    }

    /**
     * Handles each product id on a purchase separately, because one purchase can name several
     * products. A product counts as owned only when the purchase state is PURCHASED; for example,
     * a pending purchase is passed on with false.
     */
    private void restorePurchase(Purchase purchase) {
        Timber.i("restorePurchase");
        if (purchase == null || purchase.getProducts().isEmpty()) {
            return;
        }
        List<String> products = purchase.getProducts();
        for (int i = 0; i < products.size(); i++) {
            Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails> offerPair = getSubscriptionOfferDetails(products.get(i));
            String price = "";
            try {
                price = offerPair.second.getPricingPhases()
                        .getPricingPhaseList()
                        .get(0)
                        .getFormattedPrice();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new NullPointerException("unable to parse price " + products.get(i)));
            }
            BillingManager.getInstance().restorePurchase(products.get(i), purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED, price, "", "", 0);
        }
    }

    /**
     * Passes the purchased ids to BillingManager with the flag set to true.
     */
    private void onPurchaseSuccessful(List<String> products) {
        Timber.i("onPurchaseSuccessful");
        BillingManager.getInstance().onPurchaseSuccessful(products, true);
    }

    private void onPurchaseFailed(String buyProductId, String errorMessage) {
        T.i("onGooglePurchaseFailed", buyProductId, errorMessage);
        if (mOnFailListener != null) {
            mOnFailListener.onGooglePurchaseFailed(buyProductId, errorMessage);
        }
    }

    public void onInventoryFailed(String errorMessage) {
        T.i("onGoogleInventoryFailed", errorMessage);
        if (mOnFailListener != null) {
            mOnFailListener.onGoogleInventoryFailed(errorMessage);
        }
    }

    /**
     * Launches the purchase screen for the first offer of the product. It returns without any
     * callback when no offer is found, for example before a load has completed or for an unknown
     * id.
     */
    public void buy(Activity activity, @NonNull String productId) {
        T.i("buy", productId);
        Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails> offerPair = getSubscriptionOfferDetails(productId);
        if (offerPair == null) {
            return;
        }

        ImmutableList productDetailsParamsList =
                ImmutableList.from(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(offerPair.first)
                                .setOfferToken(offerPair.second.getOfferToken())
                                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

        // Set just before launching so a failed result in onPurchasesUpdated can name the product.
        buyProductId = productId;

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Finds the details entry whose id equals productId and pairs it with its first subscription
     * offer. If ids repeat, the last match wins. It returns null, and records why, when the list
     * is empty, the id is absent or the product has no subscription offers.
     */
    private Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails> getSubscriptionOfferDetails(@NonNull String productId) {
        if (availableProductDetails.isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("getSubscriptionOfferDetails - no available products " + productId));
            return null;
        }
        ProductDetails productDetails = null;
        for (ProductDetails details : availableProductDetails) {
            if (details.getProductId().equals(productId)) {
                productDetails = details;
            }
        }
        if (productDetails == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("getSubscriptionOfferDetails - not available product " + productId));
            return null;
        } else {
            ProductDetails.SubscriptionOfferDetails offer = null;
            if (productDetails.getSubscriptionOfferDetails() != null) {
                offer = productDetails.getSubscriptionOfferDetails().get(0);
            }
            if (offer == null) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("getSubscriptionOfferDetails - no offer details " + productId));
                return null;
            } else {
                return new Pair<>(productDetails, offer);
            }
        }
    }

    public void setOnFailListener(OnGoogleFailListener onFailListener) {
        mOnFailListener = onFailListener;
    }

    public void setOnInventoryFinishListener(OnGoogleInventoryFinishedListener onInventoryFinishedListener) {
        mOnInventoryFinishedListener = onInventoryFinishedListener;
    }

    /**
     * Turns the callback query into a Single that emits the list on OK, or otherwise fails with
     * the client's debug message.
     */
    private Single<List<Purchase>> queryPurchasesAsync(QueryPurchasesParams request) {
        Timber.i("queryPurchasesAsync");
        return Single.create(emitter -> billingClient.queryPurchasesAsync(
                request,
                (billingResult, purchaseList) -> {
                    Timber.i("queryPurchasesAsync, callback");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Timber.i("queryPurchasesAsync, purchases " + purchaseList);
                        emitter.onSuccess(purchaseList);
                    } else {
                        Timber.i("queryPurchasesAsync, callback error " + billingResult.getDebugMessage());
                        emitter.onError(new UnsupportedOperationException(billingResult.getDebugMessage()));
                    }
                })
        );
    }

    /**
     * Drops both listeners, ends the client connection and disposes any pending load; a later init
     * creates a new client and container.
     */
    public void clearListeners() {
        T.i("clearListeners");
        mOnFailListener = null;
        mOnInventoryFinishedListener = null;
        billingClient.endConnection();
        compositeDisposable.dispose();
    }

    /**
     * Same callback-to-Single pattern as queryPurchasesAsync. On a non-OK code it also clears the
     * init guard before failing.
     */
    private Single<List<ProductDetails>> queryProductDetailsAsync(QueryProductDetailsParams request) {
        Timber.i("queryProductDetailsAsync");
        return Single.create(emitter -> billingClient.queryProductDetailsAsync(
                request,
                (billingResult, products) -> {
                    Timber.i("queryProductDetailsAsync - callback");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Logs whether the returned list is null; it is emitted either way.
                        Timber.i("queryProductDetailsAsync - callback OK. value == null " + (products == null));
                        emitter.onSuccess(products);
                    } else {
                        isInitInProgress.set(false);
                        Timber.i("queryProductDetailsAsync - onError " + billingResult.getDebugMessage());
                        emitter.onError(new UnsupportedOperationException(billingResult.getDebugMessage()));
                    }
                })
        );
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        T.i("onPurchasesUpdated");
        if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && purchases != null)  {
            T.i("onPurchasesUpdated - result ok");
            for (Purchase purchase : purchases) {
                // For an unacknowledged purchase, success is reported from the acknowledgement
                // callback, and only while the purchase state is PURCHASED.
                handlePurchase(purchase, billingResult1 -> {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        T.i("onPurchasesUpdated - result ok");
                        onPurchaseSuccessful(purchase.getProducts());
                    }
                });
            }
        } else {
            T.i(billingResult.getDebugMessage());
            onPurchaseFailed(buyProductId, billingResult.getDebugMessage());
        }
    }

    /**
     * Only PURCHASED purchases are handled. Pending ones fall through with no callback, and
     * already acknowledged ones are reported as successful straight away.
     */
    private void handlePurchase(Purchase purchase, @NonNull AcknowledgePurchaseResponseListener listener) {
        T.i("handlePurchase");
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            T.i("handlePurchase PURCHASED");
            if (!purchase.isAcknowledged()) {
                T.i("handlePurchase acknowledgePurchase");
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            } else {
                T.i("handlePurchase already acknowledged");
                onPurchaseSuccessful(purchase.getProducts());
            }
        }
    }

    /**
     * Consumes every loaded purchase that is PURCHASED and contains one of the known product ids.
     * The listener hears only about successful consumes, once per matching id; failures are only
     * logged.
     */
    public void consumeAll(OnConsumeFinishedListener onConsumeFinishedListener) {
        if (purchases.size() > 0) {
            for (Purchase purchase: purchases) {
                for (final String sku : Sku.getAllProductsIds()) {
                    if (purchase.getProducts().contains(sku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                onConsumeFinishedListener.onConsumeFinished(sku, true, "Consume success");
                            } else {
                                T.e("Consume failed");
                            }
                        });
                    }
                }
            }
        } else {
            T.e("Consume failed. Nothing purchased");
        }
    }

    /**
     * Receives failures: a purchase failure carries the product id stored by buy, and an inventory
     * failure carries a message.
     */
    public interface OnGoogleFailListener {
        void onGooglePurchaseFailed(String sku, String error);
        void onGoogleInventoryFailed(String error);
    }

    /**
     * Single callback fired when a load finishes, whether or not any purchases were found.
     */
    public interface OnGoogleInventoryFinishedListener {
        void onGoogleInventoryFinish();
    }

    /**
     * Called once for each matching product whose consume the client reports as OK, always with
     * success set to true.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(String productId, boolean success, String errorMessage);
    }
}
