/*
 * Handles keys on the resend-link button. It consumes LEFT, RIGHT and DOWN key-downs, and lets UP
 * through only while the button shows the resend-payment-link string. The text is read on every
 * key press and compared ignoring case, so the check follows any later change to the label.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.scope.tvapp.R;

public class ResendLinkKeyListener implements View.OnKeyListener {

    public final PaymentFragment fragment;

    public ResendLinkKeyListener(PaymentFragment listener) {
        this.fragment = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true; // Intercept right key
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true; // Intercept left key
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true; // Intercept down key
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Resources come from fragment.activity, so this needs the activity to be set when
                // UP is pressed.
                if (fragment.resendLinkButton.getText().toString().equalsIgnoreCase(fragment.activity.getResources().getString(R.string.resend_payment_link))) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
