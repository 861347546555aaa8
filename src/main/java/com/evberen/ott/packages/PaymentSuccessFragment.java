/*
 * Result screen after an in-app payment. It reads the outcome and its messages from the arguments
 * and shows a success or failure layout around a single action button. onAttach stores the host
 * activity, which onCreateView uses for string resources, so the view must be created while the
 * fragment is attached. On success the button finishes a FragmentHelperActivity host with
 * RESULT_OK, or opens the main packages screen for any other host; otherwise it goes back. The
 * button holds focus: D-pad keys are consumed, and loadData and onResume request focus again.
 */
package com.evberen.ott.packages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class PaymentSuccessFragment extends BaseContentFragment {
    public AppCompatButton actionButton2;
    public FragmentActivity activity;
    public ScreenType screenSource;
    /**
     * Tri-state outcome. It stays null when the arguments carry no status; then neither layout is
     * applied and the button behaves as in the failure case.
     */
    public Boolean paymentSuccess = null;

    /**
     * Requests focus on the action button; actionButton2 must already have been assigned in
     * onCreateView, otherwise this throws NullPointerException.
     */
    @Override
    public void loadData() {
        actionButton2.requestFocus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.us_fragment_package_payment_success, container, false);
        TextView title = (AppCompatTextView) root.findViewById(com.evberen.ottsdk.R.id.title);
        actionButton2 = (AppCompatButton) root.findViewById(R.id.action_start_watching);
        TextView titleText = (AppCompatTextView) root.findViewById(R.id.general_package);
        TextView subtitleText = (AppCompatTextView) root.findViewById(R.id.free_trail);
        TextView moreText = (AppCompatTextView) root.findViewById(R.id.subtitle);
        ImageView backgroundImage = root.findViewById(R.id.background_image);
        // The free-trial view is hidden in every case; free-trial text is shown in moreText
        // instead.
        subtitleText.setVisibility(View.GONE);
        ImageView ellipse_image = (ImageView) root.findViewById(R.id.ellipse_image);
        ellipse_image.setImageResource(R.drawable.ic_payment_success_ellipse);
        // Empty defaults mean an absent key sets empty text. A key that is present with a null
        // value still yields null, which the free-trial check below handles.
        String titleMessage = "";
        String freetrialMessage = "";
        String subscriptionMessage = "";
        String packageName = null;
        String packageCurrencyValue = null;
        String packageCurrency = null;
        Bundle arguments = getArguments();
        if (arguments != null) {

            // The containsKey guard keeps paymentSuccess null when the key is absent; getBoolean
            // alone would turn a missing status into false and show the failure layout.
            if (arguments.containsKey("iap_payment_status")) {
                paymentSuccess = arguments.getBoolean("iap_payment_status");

            }
            if (arguments.containsKey("iap_payment_freetrial_message")) {
                freetrialMessage = (String) arguments.getString("iap_payment_freetrial_message");
            }
            if (arguments.containsKey("iap_payment_message")) {
                titleMessage = (String) arguments.getString("iap_payment_message");
            }
            if (arguments.containsKey("iap_payment_subscription_message")) {
                subscriptionMessage = (String) arguments.getString("iap_payment_subscription_message");
            }
            if (arguments.containsKey("screen_type_source")) {
                screenSource = (ScreenType) arguments.getSerializable("screen_type_source");
            }
            if (arguments.containsKey("iap_package_name")) {
                packageName = arguments.getString("iap_package_name");
            }
            if (arguments.containsKey("iap_package_currency")) {
                packageCurrency = arguments.getString("iap_package_currency");
            }
            if (arguments.containsKey("iap_package_currency_value")) {
                packageCurrencyValue = arguments.getString("iap_package_currency_value");
            }
            if (paymentSuccess != null) {
                if (paymentSuccess) {
                    backgroundImage.setImageResource(R.drawable.ic_subscription_payment_succes_icon);
                    actionButton2.setText(activity.getResources().getString(R.string.start_watching));
                    // Only values present in the arguments are added, so with no currency the
                    // event is sent without param_currency.
                    HashMap<String, String> paramsHashMap = new HashMap<>();
                    if (packageName != null) {
                        paramsHashMap.put("plan_name", packageName);
                    }
                    if (packageCurrency != null) {
                        paramsHashMap.put("param_currency", packageCurrency);
                    }
                    if (packageCurrencyValue != null) {
                        paramsHashMap.put("param_value", packageCurrencyValue);
                    }
                    Analytics.getInstance().sendFirebaseEvent(ScreenType.PAYMENTS, paramsHashMap);
                    // Blank text hides the line: "  " trims to length 0.
                    if (freetrialMessage != null && freetrialMessage.trim().length() > 0) {
                        moreText.setText(freetrialMessage);
                        moreText.setVisibility(View.VISIBLE);
                    } else {
                        moreText.setVisibility(View.GONE);
                    }
                    title.setText(titleMessage);
                    titleText.setText(subscriptionMessage);
                    actionButton2.requestFocus();
                } else {
                    // Falls back to a fixed English reason when no error key was passed.
                    String failedReason = arguments.containsKey("iap_payment_failed_error") ? arguments.getString("iap_payment_failed_error") : "Something went wrong";
                    backgroundImage.setImageResource(R.drawable.ic_subscription_payment_failed_icon);
                    actionButton2.setText(activity.getResources().getString(R.string.retry));
                    title.setText(activity.getResources().getString(R.string.errortransactionfailed));
                    moreText.setText(failedReason);
                    moreText.setVisibility(View.VISIBLE);
                    actionButton2.requestFocus();
                }
            }
        }
        // Focus is requested whatever the arguments hold, including when there are none.
        actionButton2.requestFocus();
        actionButton2.setOnClickListener(v -> {
            // Boolean.TRUE.equals treats null as false, so without a status the click goes back.
            if (Boolean.TRUE.equals(paymentSuccess)) {
                // A FragmentHelperActivity host is finished with RESULT_OK so that its caller sees
                // the purchase; any other host navigates to the packages screen.
                if (activity instanceof FragmentHelperActivity) {
                    Intent data = new Intent();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    NavigationUtils.openMainActivatePackages(activity, null, false);
                }
            } else {
                if (screenSource != null && (screenSource == ScreenType.HOME || screenSource == ScreenType.PLAYER)) {
                    activity.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            }
        });
        actionButton2.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // D-pad keys and BACK re-request focus, so nothing moves focus off the button.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    actionButton2.requestFocus();
                    // BACK is consumed only after a success, so a successful screen cannot be left
                    // with BACK; after a failure or with an unknown outcome, BACK continues to
                    // normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return Boolean.TRUE.equals(paymentSuccess);
                    }
                    return true;
                }

            }
            // Key-up events and other keys are not consumed.
            return false;
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the focus work when the fragment is detached or no activity was stored.
        if (activity != null && isAdded()) {
            if (null != actionButton2) {
                actionButton2.requestFocus();
                actionButton2.setFocusable(true);
            }
        }
    }
}
