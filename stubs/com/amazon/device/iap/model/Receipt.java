// Stand-in for Amazon's In-App Purchasing Receipt (not served): names the SKU asked for; it has no
// receipt id and is never an entitlement.
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.Collections;

public final class Receipt {

    private final String mSku;

    public Receipt(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    /**
     * The type is always SUBSCRIPTION whatever the SKU, whereas Amazon reports the receipt's
     * actual type.
     */
    public ProductType getProductType() {
        return ProductType.SUBSCRIPTION;
    }

    public String getReceiptId() {
        return null;
    }

    public JSONObject toJSON() {
        return new JSONObject(Collections.singletonMap("sku", mSku));
    }
}
