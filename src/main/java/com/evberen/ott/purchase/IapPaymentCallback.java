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
 * Handles the result of the payment call made for an Amazon IAP (In-App Purchase) receipt.
 *
 * <p>This callback implements the {@link PaymentManager.PaymentCallback} interface. On both
 * success and failure it notifies Amazon that the receipt was fulfilled, writes the outcome
 * into the result intent and finishes the hosting {@link IAPActivity}.</p>
 *
 * <p><strong>Success Handling:</strong></p>
 * <ul>
 *   <li>Clears the temporary sign-up preferences</li>
 *   <li>Sets payment success status</li>
 *   <li>Passes the messages from {@link OrderIdResponse} to the caller</li>
 * </ul>
 *
 * <p><strong>Failure Handling:</strong></p>
 * <ul>
 *   <li>Displays the error message</li>
 *   <li>Uses the configured retry message for error code 503</li>
 *   <li>Falls back to a generic message when no error is given</li>
 * </ul>
 *
 * @see PaymentManager.PaymentCallback
 * @see OrderIdResponse
 */
public class IapPaymentCallback implements PaymentManager.PaymentCallback {
    public final String receiptId;
    public final Intent intent;
    public final boolean success;
    public final String productSku;
    public final String referenceId;
    public final IAPActivity activity;

    /**
     * Constructs a new IapPaymentCallback with the specified dependencies.
     *
     * @param activity The hosting IAPActivity for the payment UI
     * @param receiptId The Amazon receipt ID for transaction fulfillment
     * @param intent The result intent to be returned to the calling activity
     * @param success The payment status stored in the intent on success
     * @param productSku The product SKU passed on when the payment fails
     * @param referenceId The reference ID passed on when the payment fails
     */
    public IapPaymentCallback(IAPActivity activity, String receiptId, Intent intent,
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
     * <p><strong>Error Code Handling:</strong></p>
     * <ul>
     *   <li><strong>503:</strong> Displays retry message from configuration</li>
     *   <li><strong>Other Errors:</strong> Displays the original error message</li>
     *   <li><strong>No error object:</strong> Shows generic system error message</li>
     * </ul>
     *
     * <p><strong>Failure Processing:</strong></p>
     * <ol>
     *   <li>Hide progress indicator and notify Amazon of fulfillment</li>
     *   <li>Display error message via Toast</li>
     *   <li>Choose the error message based on error code</li>
     *   <li>Set failure result in intent</li>
     *   <li>Pass SKU, receipt and reference ID to the activity</li>
     *   <li>Return the result to the calling activity</li>
     * </ol>
     *
     * @param error The SDK error object containing failure details, or null
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Every branch below assigns this, so the initial empty value never reaches the intent.
        String detailed_message = "";

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Amazon is told the receipt is fulfilled before the error is examined, so a failed
        // payment call still closes the receipt with Amazon; the SKU, receipt and reference ID are
        // handed to IAPActivity.saveUserPreferences below.
        PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
        if(error != null) {
            // The toast always shows the SDK's own message, even when the intent later gets the
            // configured 503 text.
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            // Only 503 uses the configured retry text. Any exception while reading the
            // configuration chain, including a null at any step, falls back to the error's own
            // message.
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
            // With no error object there is no code or message to use, so a fixed text is sent
            // instead.
            detailed_message = "Temporary system error. Please return to try again shortly";
        }
        intent.putExtra("iap_payment_failed_error", detailed_message);
        intent.putExtra("iap_payment_status", false);
        IAPActivity.saveUserPreferences(activity, productSku, receiptId, referenceId);
        // RESULT_OK is returned on failure too; the caller can tell the outcomes apart only by the
        // "iap_payment_status" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Handles a successful payment call.
     *
     * <p><strong>Success Processing:</strong></p>
     * <ol>
     *   <li>Notify Amazon of transaction fulfillment</li>
     *   <li>Hide progress indicator</li>
     *   <li>Clear the stored sign-up reference ID, email and password</li>
     *   <li>Store payment status</li>
     *   <li>Set the messages from the response in the intent, with defaults for missing ones</li>
     *   <li>Clear activity preferences</li>
     *   <li>Return the result</li>
     * </ol>
     *
     * @param data Response data from the successful payment operation, expected to be OrderIdResponse
     */
    @Override
    public void onSuccess(Object data) {
        // This cast is unchecked. Data of another type throws ClassCastException before Amazon is
        // notified, while null passes and takes the default-message branch below.
        OrderIdResponse response = (OrderIdResponse) data;
        PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if(activity.preferences == null)
            activity.preferences = AppPreferences.getInstance(activity);
        // The sign-up reference ID, email and password are overwritten with empty strings rather
        // than removed, so later readers find the keys with empty values.
        activity.preferences.editor.putString("pref_key_signup_reference_id", "").commit();
        activity.preferences.editor.putString("pref_key_sign_up_email_id", "").commit();
        activity.preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
        // The status comes from the constructor flag, not from the response, so a callback built
        // with false reports failure even on this path.
        intent.putExtra("iap_payment_status",
                success);
        String message1 = "Success";
        String message2 = "";
        String message3 = "";
        // Both branches write all three extras, so the caller always finds them. msg2 becomes the
        // free-trial text, msg1 the payment text (defaulting to "Success") and msg3 the
        // subscription text; missing values fall back to those defaults.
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

        // Preferences are cleared only here; the failure path saves them instead.
        IAPActivity.clearPreferences(activity);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
