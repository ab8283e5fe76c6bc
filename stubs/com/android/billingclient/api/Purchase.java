// Stand-in for Google Play Billing's Purchase (billing 5+ API): the fields the app reads. The
// stand-in client never returns any.
package com.android.billingclient.api;

import java.util.List;

public interface Purchase {

    List<String> getProducts();

    int getPurchaseState();

    boolean isAcknowledged();

    String getPurchaseToken();

    /**
     * Only PURCHASED is defined here; Play Billing also has UNSPECIFIED_STATE and PENDING.
     */
    interface PurchaseState {
        int PURCHASED = 1;
    }
}
