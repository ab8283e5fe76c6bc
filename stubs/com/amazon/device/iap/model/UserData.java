// Stand-in for Amazon's In-App Purchasing UserData (not served): no signed-in user, so no id or
// marketplace.
package com.amazon.device.iap.model;

public final class UserData {

    public String getUserId() {
        return null;
    }

    public String getMarketplace() {
        return null;
    }
}
