// Stand-in for Amazon's In-App Purchasing UserDataResponse (not served): always NOT_SUPPORTED.
package com.amazon.device.iap.model;

public final class UserDataResponse {

    public enum RequestStatus {
        SUCCESSFUL, FAILED, NOT_SUPPORTED
    }

    private final RequestId mRequestId;

    public UserDataResponse(RequestId requestId) {
        mRequestId = requestId;
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    /**
     * Always NOT_SUPPORTED, unlike Amazon's, which reports the real outcome.
     */
    public RequestStatus getRequestStatus() {
        return RequestStatus.NOT_SUPPORTED;
    }

    public UserData getUserData() {
        return new UserData();
    }
}
