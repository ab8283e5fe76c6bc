// Stand-in for Google Play Billing's ProductDetails (billing 5+ API): the fields the app reads. The
// stand-in client never returns any.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetails {

    String getProductId();

    List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    interface SubscriptionOfferDetails {

        String getOfferToken();

        PricingPhases getPricingPhases();
    }

    interface PricingPhases {

        List<PricingPhase> getPricingPhaseList();
    }

    interface PricingPhase {

        String getFormattedPrice();
    }
}
