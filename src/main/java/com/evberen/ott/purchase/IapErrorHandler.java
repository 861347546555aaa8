package com.evberen.ott.purchase;

import com.amazon.device.iap.model.Receipt;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.scope.tvapp.R;

/**
 * Handles error scenarios of Amazon In-App Purchase operations.
 *
 * <p>It maps the error codes used by {@link IapPurchaseListener} to a localized
 * message and finishes the purchase in the {@link IAPActivity} with a failed status.</p>
 *
 * <p><strong>Error Categories:</strong></p>
 * <ul>
 *   <li><strong>SKU Errors (-91):</strong> Invalid or unavailable product SKU</li>
 *   <li><strong>Already Purchased (-90):</strong> Subscription conflict scenarios</li>
 *   <li><strong>Transaction Errors (-92):</strong> General purchase failures</li>
 *   <li><strong>Other codes:</strong> Generic transaction failure</li>
 * </ul>
 *
 * @see IAPActivity for parent activity context
 */

public class IapErrorHandler {
    public IAPActivity activity;
    /**
     * Holds the message picked by the last handleError call. It starts as, and is reset to, this
     * fixed English text whenever no usable activity is present.
     */
    public String errorMessage = "Something went wrong";

    /**
     * Constructs a new IapErrorHandler with the specified parent activity.
     *
     * @param activity The IAPActivity that will use this handler for error processing
     */

    public IapErrorHandler(IAPActivity activity) {
        this.activity = activity;
    }

    /**
     * Picks the error message for the given code and finishes the purchase as failed.
     *
     * <p><strong>Error Code Handling:</strong></p>
     * <ul>
     *   <li><strong>-91:</strong> Invalid or unavailable product SKU</li>
     *   <li><strong>-90:</strong> Already purchased/subscribed</li>
     *   <li><strong>-92:</strong> General purchase failure</li>
     * </ul>
     *
     * <p>The message comes from string resources; without a usable activity the
     * default message is kept and nothing else happens.</p>
     *
     * @param receipt The purchase receipt associated with the error
     * @param responseCode The numeric error code from the IAP response
     * @param userID The user ID associated with the transaction
     */

    public void handleError(Receipt receipt, int responseCode, String userID) {
        // With no activity, or one already finishing, there are no resources to read and nothing
        // to finish, so only the default message is set.
        if (activity != null) {
            if (activity.isFinishing()) {
                errorMessage = "Something went wrong";
                return;
            }
        } else {
            errorMessage = "Something went wrong";
            return;
        }
        // The codes are the ones IapPurchaseListener sends: -91 for an invalid SKU, -90 for
        // already purchased, and -92 for failed or unsupported. Any other code gets the generic
        // transaction-failed text.
        switch (responseCode) {
            case -91:
                errorMessage = activity.getResources().getString(R.string.errorinvalidsku);
                break;
            case -90:
                errorMessage = activity.getResources().getString(R.string.erroralreadypurchased);
                break;
            case -92:
                errorMessage = activity.getResources().getString(R.string.errorinvalidtransaction);
                break;
            default:
                errorMessage = activity.getResources().getString(R.string.errortransactionfailed);

        }

        // The purchase screen ends with a failed status. The receipt and userID arguments play no
        // part in this method.
        if (activity != null) {
            if (!activity.isFinishing()) {
                if (activity instanceof IAPActivity) {
                    activity.finishWithStatus(false);
                }
            }
        }
    }

}
