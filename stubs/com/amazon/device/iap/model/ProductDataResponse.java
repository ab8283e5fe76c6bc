// Stand-in for Amazon's In-App Purchasing ProductDataResponse (not served): always NOT_SUPPORTED,
// with no products.
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.Map;

public final class ProductDataResponse {

    public enum RequestStatus {
        SUCCESSFUL, FAILED, NOT_SUPPORTED
    }

    public RequestStatus getRequestStatus() {
        return RequestStatus.NOT_SUPPORTED;
    }

    public Map<String, Product> getProductData() {
        return Collections.emptyMap();
    }
}
