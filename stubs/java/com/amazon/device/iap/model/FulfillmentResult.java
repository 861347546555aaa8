/* Stand-in (see com.amazon.device.iap.PurchasingService). */
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED, UNAVAILABLE
}
