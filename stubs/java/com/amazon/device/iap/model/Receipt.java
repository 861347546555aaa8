/* Stand-in (see com.amazon.device.iap.PurchasingService): a purchase's receipt. The stand-in makes none. */
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only ID, type and cancel flag; the SDK's receipt also carries SKU and dates.
 */
public final class Receipt {
    private final String receiptId;
    private final ProductType productType;
    private final boolean canceled;

    public Receipt(String receiptId, ProductType productType, boolean canceled) {
        this.receiptId = receiptId;
        this.productType = productType;
        this.canceled = canceled;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("receiptId", receiptId).put("productType", String.valueOf(productType)).put("canceled", canceled);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
