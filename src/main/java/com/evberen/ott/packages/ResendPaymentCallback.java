/*
 * Handles the result of a resend-link request on PaymentFragment. On success, if the fragment is
 * still added, it increments and logs resendCount, hides progress, focuses the link continue
 * button and toasts the result text when it is non-null. On failure it hides progress, hides the
 * right pane via setRightPaneVisible and shows the error with the fragment as the refresh target.
 */
package com.evberen.ott.packages;

import android.widget.Toast;

import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;

public class ResendPaymentCallback implements PaymentManager.PaymentCallback {
    public final PaymentFragment fragment;

    public ResendPaymentCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        String resendLinkResult = (String) obj;

        if (fragment.isAdded()) {
            fragment.resendCount++;
            Logger2.log("resendClickCount", fragment.resendCount + "  ");
            fragment.setProgressVisible(false);
            fragment.linkContinueButton.requestFocus();

            if (resendLinkResult != null) {
                Toast.makeText(fragment.activity, resendLinkResult, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        fragment.setProgressVisible(false);
        PaymentFragment.setRightPaneVisible(fragment, false);
        fragment.showErrorOnUiThread(true, error.getMessage(), null, fragment);
    }
}
