/* Stand-in (see com.amazon.device.iap.PurchasingService): the answer to a product data request. */
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ProductDataResponse {
    public enum RequestStatus {
        SUCCESSFUL, FAILED, NOT_SUPPORTED
    }

    private final RequestId requestId;
    private final RequestStatus requestStatus;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(RequestId requestId, RequestStatus requestStatus, Set<String> unavailableSkus) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }

    /**
     * Always empty here, unlike the Appstore SDK, which maps each found SKU to its product.
     */
    public Map<String, Product> getProductData() {
        return Collections.emptyMap();
    }
}
