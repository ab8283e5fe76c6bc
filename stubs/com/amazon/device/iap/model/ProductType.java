// Stand-in for Amazon's In-App Purchasing ProductType (not served).
package com.amazon.device.iap.model;

/**
 * CONSUMABLE is missing here, though Amazon's enum has it.
 */
public enum ProductType {
    ENTITLED, SUBSCRIPTION
}
