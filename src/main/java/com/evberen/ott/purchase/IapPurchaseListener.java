package com.evberen.ott.purchase;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.iap.IAPActivity;

import java.util.Set;

/**
 * Listener for the Amazon App Store IAP SDK.
 *
 * <p>This class implements the {@link PurchasingListener} interface to handle the IAP-related
 * events from the Amazon Appstore SDK. It logs the responses, passes successful subscription
 * purchases to {@link IAPActivity} and reports failed purchases to {@link IapErrorHandler}.</p>
 *
 * <p><strong>Purchase Flow:</strong></p>
 * <ol>
 *   <li>Receive Amazon SDK purchase events</li>
 *   <li>Extract Amazon receipt and user information</li>
 *   <li>For a successful subscription purchase: hand the receipt to IAPActivity</li>
 *   <li>For failures: map the status to an error code for the error handler</li>
 * </ol>
 *
 * @see PurchasingListener
 * @see IAPActivity
 * @see PurchaseResponse
 */
public class IapPurchaseListener implements PurchasingListener {

    public final IapErrorHandler errorHandler;
    /**
     * Holds the last user ID read from a purchase or user-data response. It starts empty and keeps
     * its previous value when a guarded read fails.
     */
    public String userId = "";
    /**
     * Constructs a new IapPurchaseListener with the specified components.
     *
     * @param errorHandler Handler for Amazon IAP error management
     */
    public IapPurchaseListener (IapErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }


    /**
     * Handles Amazon SDK product data response for product information retrieval.
     *
     * <p>This callback is invoked when the Amazon Appstore SDK responds to a
     * product data request. It only logs the response.</p>
     *
     * <p><strong>Response Processing:</strong></p>
     * <ul>
     *   <li>Checks request status for success or failure</li>
     *   <li>Logs the number of unavailable SKUs and the product data</li>
     *   <li>Logs failed requests</li>
     * </ul>
     *
     * @param productDataResponse Amazon SDK response containing product information
     */
    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        // Product data is only logged here; nothing is stored or enabled from this response.
        final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        Log.d("IAPPurchaseListener", "onProductDataResponse: RequestStatus (" + status + ")");

        switch (status) {
            case SUCCESSFUL:
                Log.d("IAPPurchaseListener","onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                final Set<String> unavailableSkusList = productDataResponse.getUnavailableSkus();
                Log.d("IAPPurchaseListener","onProductDataResponse: " + unavailableSkusList.size() + " unavailable skus");
                Log.d("IAPPurchaseListener","onProductDataResponse: Product data"+ productDataResponse.getProductData().toString());
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d("IAPPurchaseListener","onProductDataResponse: failed, should retry request");
                break;
        }
    }
    /**
     * Handles Amazon SDK purchase response.
     *
     * <p><strong>Response Status Handling:</strong></p>
     * <ul>
     *   <li>SUCCESSFUL - A subscription receipt that is not canceled is passed to IAPActivity</li>
     *   <li>FAILED / NOT_SUPPORTED - Error code -92</li>
     *   <li>INVALID_SKU - Error code -91</li>
     *   <li>ALREADY_PURCHASED - Error code -90</li>
     * </ul>
     *
     * @param purchaseResponse Amazon SDK response containing purchase result and receipt data
     */
    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        // These reads are unguarded, so a null request ID or null user data throws here, before
        // the guarded read of the same user ID below.
        final String requestId = purchaseResponse.getRequestId().toString();
        final String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
        Logger2.debug("IAPPurchaseListener", "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");
        try {
            this.userId = purchaseResponse.getUserData().getUserId();
        } catch(Exception e){}
        // Only the SUCCESSFUL branch dereferences the receipt; the failure branches pass it to the
        // error handler unchanged.
        final Receipt receipt = purchaseResponse.getReceipt();

        switch (status) {
            case SUCCESSFUL: {
                Logger2.debug("IAPPurchaseListener","onPurchaseResponse: receipt json:" + receipt.toJSON());
                final UserData userData = purchaseResponse.getUserData();
                final String purchaseUserId = this.userId;
                // Only subscription receipts are handed to the activity
                if (receipt.getProductType() == ProductType.SUBSCRIPTION) {
                    try {
                        // A canceled receipt, or a missing or finishing activity, is skipped
                        // silently with no error report and no fulfillment call from this
                        // listener.
                        if (!receipt.isCanceled() && errorHandler.activity != null && !errorHandler.activity.isFinishing()
                                && errorHandler.activity instanceof IAPActivity) {
                            errorHandler.activity.handlePurchase(true, receipt.getReceiptId(), userData, purchaseUserId);
                        }
                    } catch (Throwable e) {
                        // Any Throwable from the hand-off, errors included, ends in a retry toast;
                        // the receipt is not fulfilled on this path.
                        Logger2.error("TAG", "handleSubscriptionPurchase#error: " + e.getMessage());
                        final Activity activity = errorHandler.activity;
                        if (activity != null && !activity.isFinishing()) {
                            if (activity instanceof IAPActivity) {
                                Toast.makeText(activity, "Purchase cannot be completed, please retry", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            }
            case FAILED:
            case NOT_SUPPORTED:
                Logger2.debug("IAPPurchaseListener","onPurchaseResponse: failed so remove purchase request from local storage");
                // The status is turned into the code IapErrorHandler expects: -92 here, -91 for an
                // invalid SKU and -90 for already purchased.
                errorHandler.handleError(receipt, -92, this.userId);
                break;
            case INVALID_SKU:
                Logger2.debug("IAPPurchaseListener","onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                errorHandler.handleError(receipt, -91, this.userId);
                break;
            case ALREADY_PURCHASED:
                Logger2.warn("IAPPurchaseListener","onPurchaseResponse: already purchased, you should verify the subscription purchase on your side and make sure the purchase was granted to customer");
                errorHandler.handleError(receipt, -90, this.userId);
                break;
		    // Any other status is ignored, with no error report.
		    default:
        }
    }

    /**
     * Notifies Amazon of fulfillment for every receipt that is not canceled and
     * requests the next page of updates while more are available.
     *
     * @param purchaseUpdatesResponse Amazon SDK response containing the receipts
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        // The user data is read without a guard here, so a response without it throws before any
        // receipt is processed.
        Logger2.debug("IAPPurchaseListener", "onPurchaseUpdatesResponse: requestId (" + purchaseUpdatesResponse.getRequestId() + ") purchaseUpdatesResponseStatus (" + purchaseUpdatesResponse.getRequestStatus() + ") userId ("
                + purchaseUpdatesResponse.getUserData().getUserId() + ")");

        switch (purchaseUpdatesResponse.getRequestStatus()) {
            case SUCCESSFUL:
                for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                    // Canceled receipts are never acknowledged here.
                    if (receipt.isCanceled()) {
                        continue;
                    }
                    try {
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    } catch (Exception e) {
                        // If reporting FULFILLED throws, the receipt is reported UNAVAILABLE
                        // instead. An exception from this second call is not caught and stops the
                        // loop.
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                    }
                }
                if (purchaseUpdatesResponse.hasMore()) {
                    // Passing false asks only for updates since the previous call, and each page
                    // triggers the next request until hasMore is false.
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                // handle a failed response
                Log.d("IAPPurchaseListener","onProductDataResponse: failed, should retry request");
                break;
        }
    }

    @Override
    public void onUserDataResponse(final UserDataResponse userDataResponse) {
        Logger2.debug("IAPPurchaseListener", "onGetUserDataResponse: requestId (" + userDataResponse.getRequestId() + ") userIdRequestStatus: " + userDataResponse.getRequestStatus() + ")");
        final UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();
        try {
            // The read is guarded so that a FAILED response without user data keeps the previous
            // ID. The SUCCESSFUL log below reads the user data again without a guard.
            userId = userDataResponse.getUserData().getUserId();
        } catch(Exception e){}
        switch (status) {
            case SUCCESSFUL:
                Logger2.debug("IAPPurchaseListener","onUserDataResponse: get user id (" + userDataResponse.getUserData().getUserId() +
                        ", marketplace (" + userDataResponse.getUserData().getMarketplace() + ") ");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Logger2.debug("IAPPurchaseListener","onUserDataResponse failed, status code is " + status);
                break;
            default:
        }
    }

}
