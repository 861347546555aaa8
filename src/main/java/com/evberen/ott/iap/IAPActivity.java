/*
 * Runs one Amazon in-app purchase for a package SKU taken from the launching intent and hands the
 * outcome back to the caller as an activity result. onCreate reads the intent extras and falls
 * back to stored sign-up email and password. It then registers an IapPurchaseListener wrapping an
 * IapErrorHandler, requests product data and starts the purchase, while onResume asks for user
 * data and purchase updates. handlePurchase takes a transaction id and purchase user data, builds
 * a JSON subscription body and, by payment context, calls signup-with-payment, upgradePackage or
 * changePackage on the SDK. The signup path reports fulfillment, fills the result intent and
 * finishes, and on failure stores the transaction details with a timestamp through
 * saveUserPreferences.
 */
package com.evberen.ott.iap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.purchase.IapErrorHandler;
import com.evberen.ott.purchase.IapPaymentCallback;
import com.evberen.ott.purchase.IapPaymentResultCallback;
import com.evberen.ott.purchase.IapPurchaseListener;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPActivity extends FragmentActivity {
	private static final String TAG = "IAPActivity";



	// Instance of iap error handler for current activity session
	public IapErrorHandler purchaseObserver;

	// This holds the free trial flag values
	public boolean freeTrial = false;
	// This holds the package id values
	public String packageId = "";

	/**
	 * Looked up in onCreate and shown while a server call runs. Only signupWithPayment's callbacks
	 * hide it here, and every use is null-checked.
	 */
	public ProgressBar progressBar;
	/**
	 * This holds the signup reference id values
	 */
	public String signupReferenceId = "";

	// This holds the package id SKU Code
	public String iapPackageId = "";

	// This holds the package name
	public String packageName;
	/**
	 * Copied from the launch intent into the result intent by handlePurchase. Nothing else here
	 * reads it.
	 */
	public String packageCurrency;
	public String packageCurrencyValue;
	/**
	 * handlePurchase uses its ordinal to choose the server call. When it is null, signup runs only
	 * if no user is logged in.
	 */
	public PlanAction paymentContext;
	/**
	 * Taken from the launch intent, or from the stored sign-up email when empty.
	 * saveUserPreferences stores it if signup fails.
	 */
	public String userEmail;
	public String userPassword;
	/**
	 * Created lazily wherever it is written, so the static helpers and callbacks work whatever the
	 * call order.
	 */
	public AppPreferences preferences;

	/**
	 * Blanks every key that saveUserPreferences writes, plus the sign-up email and password keys.
	 * Each write commits at once, and any exception is swallowed.
	 */
	public static void clearPreferences(IAPActivity iapActivity) {
		try {
			if (iapActivity.preferences == null)
				iapActivity.preferences = AppPreferences.getInstance(iapActivity);
			iapActivity.preferences.editor.putString("pref_key_user_sign_up_ref_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_user_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_user_email_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_user_password_id", "").commit();

			iapActivity.preferences.editor.putString("pref_key_transaction_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_user_action_type", "").commit();
			iapActivity.preferences.editor.putString("pref_key_packages_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_packages_name", "").commit();

			iapActivity.preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_sign_up_email_id", "").commit();
			iapActivity.preferences.editor.putString("pref_key_in_app_failure_retry_duration", "").commit();

		}catch (Exception ex)
		{}
	}

	/**
	 * Stores the details of a failed signup-with-payment: reference id, user id, email, password,
	 * transaction id, action type and package id and name. The retry-duration key gets the current
	 * time in milliseconds as a string.
	 */
	public static void saveUserPreferences(IAPActivity iapActivity, String actionType, String userRequestId, String userId) {
		try {
			if (iapActivity.preferences == null)
				iapActivity.preferences =  AppPreferences.getInstance(iapActivity);
			iapActivity.preferences.editor.putString("pref_key_user_sign_up_ref_id", iapActivity.signupReferenceId).commit();
			iapActivity.preferences.editor.putString("pref_key_user_id",userId).commit();
			// The activity's email wins. If it is empty, the logged user's email is used, but only
			// when that user has an id; otherwise the stored email keeps its earlier value.
			if(iapActivity.userEmail!=null && !iapActivity.userEmail.equalsIgnoreCase("")) {
				iapActivity.preferences.editor.putString("pref_key_user_email_id", iapActivity.userEmail).commit();
			}else {

				try {
					User userData = ApiUtils.getPreferenceManager(iapActivity).getLoggedUser();
					if (userData!=null && userData.getUserId() != null) {
						iapActivity.preferences.editor.putString("pref_key_user_email_id", userData.getEmail()).commit();
					}
				}catch (Exception ex)
				{

				}
			}
			iapActivity.preferences.editor.putString("pref_key_user_password_id", iapActivity.userPassword).commit();

			iapActivity.preferences.editor.putString("pref_key_transaction_id", userRequestId).commit();
			iapActivity.preferences.editor.putString("pref_key_user_action_type", actionType).commit();
			iapActivity.preferences.editor.putString("pref_key_packages_id", iapActivity.packageId).commit();
			iapActivity.preferences.editor.putString("pref_key_packages_name", iapActivity.packageName).commit();
			// save the preferences to check the retry time
			iapActivity.preferences.editor.putString("pref_key_in_app_failure_retry_duration", "" + System.currentTimeMillis()).commit();
		}catch (Exception ex)
		{}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);




		setContentView(R.layout.activity_iap);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// getExtras() is not null-checked, so the activity must be started with extras. Each field
		// keeps its default when its key is absent.
		Bundle intent = getIntent().getExtras();
		if (intent.containsKey("iap_package_id"))
			iapPackageId = (intent.getString("iap_package_id"));
		if (intent.containsKey("package_id"))
			packageId = (intent.getString("package_id"));
		if (intent.containsKey("iap_is_free_trial"))
			freeTrial = (intent.getBoolean("iap_is_free_trial"));
		if (intent.containsKey("signup_reference_id"))
			signupReferenceId = (intent.getString("signup_reference_id"));
		if(intent.containsKey("iap_package_name"))
			packageName =  (intent.getString("iap_package_name"));
		if(intent.containsKey("iap_package_currency"))
			packageCurrency =  (intent.getString("iap_package_currency"));
		if(intent.containsKey("iap_package_currency_value"))
			packageCurrencyValue =  (intent.getString("iap_package_currency_value"));
		if(intent.containsKey("iap_payment_context"))
			paymentContext = (PlanAction)  (intent.getSerializable("iap_payment_context"));
		if(intent.containsKey("pref_key_user_email_id"))
			userEmail =  (intent.getString("pref_key_user_email_id"));
		if(intent.containsKey("pref_key_user_password_id"))
			userPassword =  (intent.getString("pref_key_user_password_id"));

		if (preferences == null)
			preferences =  AppPreferences.getInstance(this);
		try{
			// Empty credentials fall back to the stored sign-up values, which finishWithStatus and
			// handlePurchase later reset to empty.
			if (userEmail ==null || userEmail.equalsIgnoreCase("")) {
				userEmail = preferences.preferences.getString("pref_key_sign_up_email_id", "");
			}
		}catch (Exception ex){}
		try{
			if (userPassword ==null || userPassword.equalsIgnoreCase("")) {

				userPassword = preferences.preferences.getString("pref_key_sign_up_pwd_id", "");
			}
		}catch (Exception ex){};



		// Must exist before the listener is registered, because finishWithStatus and
		// handlePurchase read its errorMessage.
		purchaseObserver = new IapErrorHandler(this);
		PurchasingService.registerListener(getApplicationContext(), new IapPurchaseListener(purchaseObserver));

		final Set<String> productSkus = new HashSet<String>();
		productSkus.add(iapPackageId);

		// Product data and the purchase are requested back to back, and their answers arrive
		// asynchronously through the registered listener. The SKU is null only if the intent held
		// a null value under its key; a missing key leaves it empty.
		PurchasingService.getProductData(productSkus);

		String suspended_sku = iapPackageId;
		RequestId requestId = (suspended_sku != null) ? PurchasingService.purchase(suspended_sku) : null;
		Logger2.log(TAG, "Buypackage: requestId (" + requestId + ")selected package sku " + iapPackageId);


	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate. Passing false to
		// getPurchaseUpdates asks only for updates since the last request, not a full reset.
		PurchasingService.getUserData();

		PurchasingService.getPurchaseUpdates(false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	/**
	 * This supports to finish activity with payment status flag
	 * 
	 * @param status
	 *            True if payment is completed, Else false
	 */
	public void finishWithStatus(boolean status) {

		// The result code is RESULT_OK even when status is false, so callers must read
		// iap_payment_status. The reference id is kept in preferences and the sign-up credentials
		// are cleared first.
		Intent intent = new Intent();
		intent.putExtra("iap_payment_status", status);
		intent.putExtra("iap_is_free_trial", freeTrial);
		intent.putExtra("signup_reference_id", signupReferenceId);
		if (preferences == null)
			preferences =  AppPreferences.getInstance(this);
		preferences.editor.putString("pref_key_signup_reference_id", signupReferenceId).commit();

		// Reset shared preferences for email and password
		preferences.editor.putString("pref_key_sign_up_email_id", "").commit();
		preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
		intent.putExtra("iap_payment_failed_error", purchaseObserver.errorMessage);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Reports a completed purchase to the server for the current payment context
	 *
	 * @param hasStatus
	 *            Payment status passed back with the result
	 * @param productId
	 *            Transaction id of the purchase
	 * @param orderId
	 *            User data of the purchase
	 * @param userId
	 *            User id used when the purchase user id is empty
	 */
	public void handlePurchase(boolean hasStatus, String productId, UserData orderId, String userId) {
		Intent intent = new Intent();
		intent.putExtra("iap_is_free_trial", freeTrial);
		intent.putExtra("signup_reference_id", signupReferenceId);
		intent.putExtra("iap_package_name", packageName);
		intent.putExtra("iap_package_currency", packageCurrency);
		intent.putExtra("iap_package_currency_value", packageCurrencyValue);
		if (preferences == null)
			preferences =  AppPreferences.getInstance(this);
		preferences.editor.putString("pref_key_signup_reference_id", signupReferenceId).commit();

		// Reset shared preferences for email and password
		preferences.editor.putString("pref_key_sign_up_email_id", "").commit();
		preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
		// A blank transaction id skips every server call and returns at once with the handler's
		// error message and no payment status extra.
		if (productId != null && productId.trim().length() > 0) {
			// ongoing subscription call from here
			int signUpID = -1;
			// A reference id that is not a number leaves signUpID at -1, and the call still goes
			// ahead.
			try {
				if (signupReferenceId != null)
					signUpID = Integer.parseInt(signupReferenceId);
			} catch (NumberFormatException e) {

			}

			// build subscription body details
			JSONObject subsriptionBody = new JSONObject();
			String userReferenceId="";
			try {
				subsriptionBody.put("packages", packageId);// subscription for package id
				subsriptionBody.put("gateway", "amazoninapp");
				subsriptionBody.put("transactionId", productId);
				userReferenceId = orderId.getUserId();
				try {
					if (userReferenceId != null && !userReferenceId.equalsIgnoreCase("")) {
						// the purchase user id replaces the given one from here on
						userId = userReferenceId;
						subsriptionBody.put("userId", userReferenceId);
					} else
						subsriptionBody.put("userId", userId);
				} catch (JSONException exception) {

				}
			} catch (JSONException error) {
				// If building the body fails, an empty user id is passed on.
				userId = "";
			}
			if (progressBar!=null)
				progressBar.setVisibility(View.VISIBLE);

			if(paymentContext!=null) {
				// the payment context's ordinal selects the server call
				switch (paymentContext.ordinal()) {
					// Ordinal 0 goes through signupWithPayment, which handles its own result.
					// Ordinals 1 to 3 pass the intent to the payment callbacks, and any other
					// ordinal makes no call here.
					case 0:
						signupWithPayment(intent, signUpID, subsriptionBody, productId, hasStatus, paymentContext.value, userId);
						break;
					case 1:
						ApiUtils.getSdk(this).getPaymentManager().upgradePackage(subsriptionBody, new IapPaymentCallback(this, productId, intent, hasStatus, paymentContext.value, userId));
						break;
					case 2:
					case 3:
						ApiUtils.getSdk(this).getPaymentManager().changePackage(subsriptionBody, new IapPaymentResultCallback(this, productId, intent, hasStatus, paymentContext.value, userId));
						break;

				}
			}else if (ApiUtils.getPreferenceManager(this).getLoggedUser() ==null)
				signupWithPayment(intent, signUpID, subsriptionBody, productId, hasStatus, PlanAction.REGISTER_WITH_PLAN.value, userId);
		} else {

			intent.putExtra("iap_payment_failed_error", purchaseObserver.errorMessage);
			setResult(RESULT_OK, intent);
			finish();
		}
	}



	/**
	 * Completes sign-up on the server with the sign-up id and subscription body, then finishes
	 * with the result. The final copies are what the anonymous callback captures.
	 */
	public final void signupWithPayment(Intent intent, int signUpID, JSONObject subsriptionBody, String productId, boolean hasStatus, String prefUserActionType, String userReferenceId) {
		final String userRequestId = productId;
		final String userId = userReferenceId;
		final String actionType = prefUserActionType;
		ApiUtils.getSdk(this).getUserManager().signupWithPaymentComplete(signUpID, subsriptionBody, new UserManager.UserCallback() {

			@Override
			public void onSuccess(Object response) {
				// payment completed and signup process complete
				SignUPWithPaymentResponse paymentResponse = ((SignUPWithPaymentResponse) response);


				// Fulfillment is reported in both onSuccess and onFailure, using the transaction
				// id as the receipt.
				PurchasingService.notifyFulfillment(userRequestId, FulfillmentResult.FULFILLED);
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);

				if (preferences == null)
					preferences = AppPreferences.getInstance(IAPActivity.this);
				// Once sign-up has completed, the stored reference id is blanked.
				preferences.editor.putString("pref_key_signup_reference_id", "").commit();


				intent.putExtra("iap_payment_status", hasStatus);
				// The three messages come straight from the server response for the caller to
				// show.
				intent.putExtra("iap_payment_freetrial_message", paymentResponse.getFreeTrailMessage());
				intent.putExtra("iap_payment_message", paymentResponse.getMessage());
				intent.putExtra("iap_payment_subscription_message", paymentResponse.getSubscriptionMessage());
				//Reset shared preferences for email and password
				clearPreferences(IAPActivity.this);
				setResult(RESULT_OK, intent);

				finish();
			}

			@Override
			public void onFailure(com.evberen.ottsdk.model.Error error) {
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
				PurchasingService.notifyFulfillment(userRequestId, FulfillmentResult.FULFILLED);

				String f;
				// The server message is shown as a toast. For code 503 the returned text becomes a
				// configured retry message, and if reading the config fails the server message is
				// kept; a null error gets a fixed text.
				if (error != null) {
					f = error.getMessage();
					Toast.makeText(IAPActivity.this, f, Toast.LENGTH_LONG).show();
					int errorCode = error.getCode();
					try {
						switch (errorCode) {
							case 503:
								// Pending Re-try
								f = ApiUtils.getPreferenceManager(IAPActivity.this).getConfigurationData().getConfigs().getPendingInAppReTryFailureMessage1();
								break;
						}
					} catch (Exception ex) {
					}

				} else
					f = "Temporary system error. Please return to try again shortly";


				intent.putExtra("iap_payment_failed_error", f);
				intent.putExtra("iap_payment_status", false);

				// Keeps the transaction, user and action type, stamped with the current time, for
				// a later attempt.
				saveUserPreferences(IAPActivity.this, actionType, userRequestId, userId);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onFailureList(List errorList) {

			}
		});
	}

}
