/*
 * Turns the response to an order status check into the success or failure layout of a
 * PaymentResultFragment. Both callbacks first confirm that the fragment is still added, then log a
 * Crashlytics breadcrumb and hide progress. On success, the target-param messages fill the title
 * and subtitle. Status "S" then shows partner images and a focused start-watching button, while
 * any other status shows the third message and a focused retry button. On error, the message is
 * toasted and passed to the fragment's error display.
 */
package com.evberen.ott.packages;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.scope.tvapp.R;


public class OrderStatusCallback implements PaymentManager.PaymentCallback {
    public final PaymentResultFragment fragment;

    public OrderStatusCallback(PaymentResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        OrderStatusResponse response = (OrderStatusResponse) obj;
        // The reply can arrive after the fragment has been removed; this guard skips all view work
        // in that case.
        if (fragment.isAdded()) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onSuccess");
            fragment.setProgressVisible(false);
            if (response != null) {
                // Update UI with response details
                if (response.getTargetParams() != null && response.getTargetParams().getMsg1() != null) {
                    fragment.title.setText(response.getTargetParams().getMsg1());
                }
                if (response.getTargetParams() != null && response.getTargetParams().getMsg2() != null) {
                    fragment.subTitle.setText(response.getTargetParams().getMsg2());
                }

                // The comparison ignores case, so "s" also counts as success; a null status takes
                // the failure branch.
                if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("S")) {
                    // Payment success UI
                    fragment.showPartnerLayout = true;
                    fragment.placeholderImageRes = R.drawable.ic_subscription_payment_succes_icon;
                    // URLs are replaced rather than appended, so repeating the check does not
                    // duplicate images; a null image list leaves the previous URLs and the
                    // layout's visibility as they were.
                    if (response.getImages() != null) {
                        fragment.partnerImageUrls.clear();
                        fragment.partnerImageUrls.addAll(response.getImages());
                        fragment.partnerImagesLayout.setVisibility(View.VISIBLE);
                    }
                    fragment.startWatching.setVisibility(View.VISIBLE);
                    fragment.startWatching.requestFocus();
                    fragment.startWatching.setOnClickListener(fragment);
                } else {
                    // Payment failure UI
                    if (response.getTargetParams() != null && response.getTargetParams().getMsg3() != null) {
                        fragment.showPartnerLayout = false;
                        fragment.placeholderImageRes = R.drawable.payment_fail_caution;
                        fragment.failureMessage.setText(response.getTargetParams().getMsg3());
                        fragment.failureMessage.setVisibility(View.VISIBLE);
                        fragment.retryPayment.setVisibility(View.VISIBLE);
                        fragment.retryPayment.requestFocus();
                        fragment.retryPayment.setOnClickListener(fragment);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onFailure");
            fragment.setProgressVisible(false);
            if (fragment.activity != null && !fragment.activity.isFinishing()) {
                // The text is "ERROR" directly followed by the message with no separator, so a
                // message "Timeout" shows as "ERRORTimeout".
                Toast.makeText(fragment.activity, new StringBuilder("ERROR").append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
            }
            fragment.showErrorOnUiThread(true, error.getMessage(), null, fragment);
        }
    }
}
