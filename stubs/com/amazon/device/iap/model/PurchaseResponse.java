// Stand-in for Amazon's In-App Purchasing PurchaseResponse (not served): always NOT_SUPPORTED; it
// carries user data and a receipt naming the SKU because the app reads both before the status.
package com.amazon.device.iap.model;

public final class PurchaseResponse {

    public enum RequestStatus {
        SUCCESSFUL, ALREADY_PURCHASED, INVALID_SKU, FAILED, NOT_SUPPORTED
    }

    private final RequestId mRequestId;
    private final Receipt mReceipt;

    public PurchaseResponse(RequestId requestId, String sku) {
        mRequestId = requestId;
        mReceipt = new Receipt(sku);
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    public RequestStatus getRequestStatus() {
        return RequestStatus.NOT_SUPPORTED;
    }

    /**
     * Each call returns a fresh, empty UserData, whereas Amazon's carries the user's id and
     * marketplace.
     */
    public UserData getUserData() {
        return new UserData();
    }

    public Receipt getReceipt() {
        return mReceipt;
    }
}
