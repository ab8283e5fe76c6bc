// Stand-in for Amazon's In-App Purchasing Product (not served): the fields the app reads. The
// stand-in service never returns any.
package com.amazon.device.iap.model;

public interface Product {

    String getPrice();

    String getTitle();
}
