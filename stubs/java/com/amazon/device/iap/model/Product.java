/* Stand-in (see com.amazon.device.iap.PurchasingService): a product of the store. The stand-in sells none. */
package com.amazon.device.iap.model;

public final class Product {
    private Product() {
    }
}
