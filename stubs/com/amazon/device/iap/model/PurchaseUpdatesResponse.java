// Stand-in for Amazon's In-App Purchasing PurchaseUpdatesResponse (not served): always
// NOT_SUPPORTED, with no receipts; it carries user data because the app logs it before the status.
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.List;

public final class PurchaseUpdatesResponse {

    public enum RequestStatus {
        SUCCESSFUL, FAILED, NOT_SUPPORTED
    }

    private final RequestId mRequestId;

    public PurchaseUpdatesResponse(RequestId requestId) {
        mRequestId = requestId;
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    public RequestStatus getRequestStatus() {
        return RequestStatus.NOT_SUPPORTED;
    }

    public UserData getUserData() {
        return new UserData();
    }

    public List<Receipt> getReceipts() {
        return Collections.emptyList();
    }

    /**
     * This is a fixed false, so a caller that pages with hasMore stops after one empty batch.
     */
    public boolean hasMore() {
        return false;
    }
}
