// Stand-in for Amazon's In-App Purchasing PurchasingService (not served): every request is answered
// on the main thread with NOT_SUPPORTED; nothing is ever bought or entitled.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Set;

public final class PurchasingService {

    private static PurchasingListener sListener;

    /**
     * The context is ignored; only the listener is kept.
     */
    public static void registerListener(Context context, PurchasingListener listener) {
        sListener = listener;
    }

    public static RequestId getUserData() {
        RequestId requestId = new RequestId();
        answer(listener -> listener.onUserDataResponse(new UserDataResponse(requestId)));
        return requestId;
    }

    public static RequestId getProductData(Set<String> skus) {
        RequestId requestId = new RequestId();
        answer(listener -> listener.onProductDataResponse(new ProductDataResponse()));
        return requestId;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId requestId = new RequestId();
        answer(listener -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId)));
        return requestId;
    }

    public static RequestId purchase(String sku) {
        RequestId requestId = new RequestId();
        answer(listener -> listener.onPurchaseResponse(new PurchaseResponse(requestId, sku)));
        return requestId;
    }

    /**
     * This body is empty, so nothing is reported for the receipt, whereas Amazon's service sends
     * the fulfillment on.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    private interface Answer {
        void to(PurchasingListener listener);
    }

    private static void answer(Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sListener != null) {
                answer.to(sListener);
            }
        });
    }
}
