// Stand-in for Amazon's In-App Purchasing FulfillmentResult (not served).
package com.amazon.device.iap.model;

/**
 * This enum has only FULFILLED; Amazon's also has UNAVAILABLE.
 */
public enum FulfillmentResult {
    FULFILLED
}
