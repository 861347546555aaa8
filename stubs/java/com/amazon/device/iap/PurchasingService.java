/*
 * Stand-in for the Amazon Appstore's in-app purchasing (com.amazon.device.iap.*). The served
 * amazon-appstore-sdk 3.0.3 can't run on a plain JVM (its classes fail bytecode verification) and
 * needs the Appstore app, which is absent here: with verification off it retries the missing
 * Appstore service, then answers FAILED with no user data. This stand-in has only the members the
 * app calls. It is an Appstore with a signed-in user that takes no payment: every purchase is
 * answered FAILED, product data FAILED, user data with that user, purchase updates with no
 * receipts. Answers come on the main thread, after the call returns, as the SDK's do.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.Set;

public final class PurchasingService {
    private static final UserData USER = new UserData("local-appstore-user", "US");
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getProductData(Set<String> skus) {
        RequestId id = new RequestId();
        answer(() -> listener.onProductDataResponse(new ProductDataResponse(id, ProductDataResponse.RequestStatus.FAILED, skus)));
        return id;
    }

    public static RequestId purchase(String sku) {
        RequestId id = new RequestId();
        answer(() -> listener.onPurchaseResponse(new PurchaseResponse(id, USER, null, PurchaseResponse.RequestStatus.FAILED)));
        return id;
    }

    public static RequestId getUserData() {
        RequestId id = new RequestId();
        answer(() -> listener.onUserDataResponse(new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, USER)));
        return id;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId id = new RequestId();
        answer(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id, USER, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                Collections.emptyList(), false)));
        return id;
    }

    /** No purchase was made, so there is nothing to fulfil. */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    private static void answer(Runnable response) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(response);
        }
    }
}
