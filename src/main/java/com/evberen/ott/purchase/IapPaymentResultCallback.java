package com.evberen.ott.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

/**
 * Handles Amazon IAP (In-App Purchase) payment result callbacks.
 *
 * <p>This callback implements the {@link PaymentManager.PaymentCallback} interface and
 * processes the result of the payment call made for an Amazon receipt. It handles both
 * success and failure, updating the UI and the result intent accordingly.</p>
 *
 * <p><strong>Success Handling:</strong></p>
 * <ul>
 *   <li>Notifies Amazon of transaction fulfillment</li>
 *   <li>Clears the temporary sign-up preferences</li>
 *   <li>Extracts the messages from OrderIdResponse</li>
 *   <li>Sets success status in result intent</li>
 * </ul>
 *
 * <p><strong>Failure Handling:</strong></p>
 * <ul>
 *   <li>Notifies Amazon of fulfillment even on failure</li>
 *   <li>Displays the error message</li>
 *   <li>Uses the configured retry message for error code 503</li>
 * </ul>
 *
 * @see PaymentManager.PaymentCallback
 * @see OrderIdResponse
 */

public class IapPaymentResultCallback implements PaymentManager.PaymentCallback {

    public final String receiptId;
    public final Intent intent;
    public final boolean success;
    public final String productSku;
    public final String referenceId;
    public final IAPActivity activity;

    /**
     * Constructs a new IapPaymentResultCallback with the specified dependencies.
     *
     * @param activity The hosting IAPActivity for the payment UI
     * @param receiptId The Amazon receipt ID for transaction fulfillment
     * @param intent The result intent to be returned to the calling activity
     * @param success The payment status stored in the intent on success
     * @param productSku The product SKU passed on when the payment fails
     * @param referenceId The reference ID passed on when the payment fails
     */

    public IapPaymentResultCallback(IAPActivity activity, String receiptId, Intent intent,
                                    boolean success, String productSku, String referenceId) {
        this.activity = activity;
        this.receiptId = receiptId;
        this.intent = intent;
        this.success = success;
        this.productSku = productSku;
        this.referenceId = referenceId;
    }

    /**
     * Handles a failed payment call.
     *
     * <p><strong>Failure Handling Steps:</strong></p>
     * <ol>
     *   <li>Hide progress indicator</li>
     *   <li>Notify Amazon of transaction fulfillment (even on failure)</li>
     *   <li>Display error message via Toast</li>
     *   <li>Choose the error message</li>
     *   <li>Set failure result in intent</li>
     *   <li>Pass SKU, receipt and reference ID to the activity</li>
     *   <li>Return result to calling activity</li>
     * </ol>
     *
     * <p><strong>Error Code Handling:</strong></p>
     * <ul>
     *   <li><strong>503:</strong> Shows the configured retry message</li>
     *   <li><strong>Other errors:</strong> Shows original error message</li>
     *   <li><strong>No error object:</strong> Shows generic system error message</li>
     * </ul>
     *
     * @param error The error response object containing failure details, or null
     */

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        String detailed_message = "";

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Fulfillment is reported to Amazon even though the payment call failed, so the receipt is
        // closed on Amazon's side; the SKU, receipt and reference ID are passed to
        // IAPActivity.saveUserPreferences further down.
        PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
        if(error != null) {
            // The raw SDK message is toasted whatever the code, so for 503 the toast and the
            // intent extra can differ.
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            // A 503 takes the configured retry message. If any call in the configuration chain
            // throws, or returns null, the error's own message is used instead.
            if(error.getCode() == 503){
                try {
                    detailed_message = ApiUtils.getPreferenceManager(activity).getConfigurationData().getConfigs().getPendingInAppReTryFailureMessage1();
                } catch(Exception e){
                    detailed_message = error.getMessage();
                }
            }else {
                detailed_message = error.getMessage();
            }
        } else{
            // No error object means there is no code or message, so this fixed text fills the
            // extra.
            detailed_message = "Temporary system error. Please return to try again shortly";
        }
        intent.putExtra("iap_payment_failed_error", detailed_message);
        intent.putExtra("iap_payment_status", false);
        IAPActivity.saveUserPreferences(activity, productSku, receiptId, referenceId);
        // The result code is RESULT_OK even on failure; only "iap_payment_status" set to false
        // marks the failure.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Handles a successful payment call.
     *
     * <p><strong>Success Handling Steps:</strong></p>
     * <ol>
     *   <li>Notify Amazon of transaction fulfillment</li>
     *   <li>Hide progress indicator</li>
     *   <li>Clear the stored sign-up reference ID, email and password</li>
     *   <li>Store payment status in intent</li>
     *   <li>Set the free trial, payment and subscription messages from TargetParams, with defaults for missing ones</li>
     *   <li>Clear activity preferences</li>
     *   <li>Return result to calling activity</li>
     * </ol>
     *
     * @param data The OrderIdResponse containing the messages to show
     */

    @Override
    public void onSuccess(Object data) {
        // The cast is unchecked. An object of another type throws before fulfillment is sent,
        // while null is accepted and leads to the default messages.
        OrderIdResponse response = (OrderIdResponse) data;
        PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if(activity.preferences == null)
            activity.preferences = AppPreferences.getInstance(activity);
        // These three sign-up keys are set to empty strings, not removed, each with its own commit
        // call.
        activity.preferences.editor.putString("pref_key_signup_reference_id", "").commit();
        activity.preferences.editor.putString("pref_key_sign_up_email_id", "").commit();
        activity.preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
        // The value written is the success flag given to the constructor, not anything read from
        // the response.
        intent.putExtra("iap_payment_status",
                success);
        String message1 = "Success";
        String message2 = "";
        String message3 = "";
        // All three extras are written on either branch. msg2 maps to the free-trial message, msg1
        // to the payment message (default "Success") and msg3 to the subscription message; a null
        // field gets its default.
        if (response != null && response.getTargetParams() != null) {
            OrderIdResponse.TargetParams targetParams = response.getTargetParams();
            message2 = (targetParams.getMsg2() != null) ? targetParams.getMsg2() : "";
            message1 = (targetParams.getMsg1() != null) ? targetParams.getMsg1() : "Success";
            message3 = (targetParams.getMsg3() != null) ? targetParams.getMsg3() : "";
            intent.putExtra("iap_payment_freetrial_message", message2);
            intent.putExtra("iap_payment_message", message1);
            intent.putExtra("iap_payment_subscription_message", message3);
        } else {
            intent.putExtra("iap_payment_freetrial_message", "");
            intent.putExtra("iap_payment_message", "Success");
            intent.putExtra("iap_payment_subscription_message", "");
        }

        // Stored preferences are cleared only on success; onFailure saves them instead.
        IAPActivity.clearPreferences(activity);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
