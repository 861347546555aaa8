/*
 * Receives the button clicks and dismissal of the failure popup opened by SignInUserCallback; the
 * constructor keeps no reference and both handlers take no action.
 */
package com.evberen.ott.otpverify;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class FailureDialogCallback implements ButtonClickListener {
    public FailureDialogCallback(SignInUserCallback callback) {
    }
    @Override
    public void onButtonClick(Button buttonId, Object ctx) {

    }

    @Override
    public void onDismiss() {

    }
}
