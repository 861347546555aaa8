/*
 * Receives the button clicks and dismissal of the popup shown after a direct login success; the
 * constructor keeps no reference and both handlers take no action.
 */
package com.evberen.ott.otpverify;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class SuccessDialogCallback implements ButtonClickListener {
    public SuccessDialogCallback(SignInUserCallback callback) {
    }

    @Override
    public void onButtonClick(Button buttonId, Object ctx) {
    }

    @Override
    public void onDismiss() {

    }
}
