/*
 * Consumes D-pad RIGHT, LEFT and UP key-downs, so focus can leave the view only downward. DOWN,
 * key-up events and all other keys return false for default handling.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

public class PaymentKeyListener implements View.OnKeyListener {

    public PaymentKeyListener(PaymentFragment listener) {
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
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true; // Intercept up key
            }
        }
        return false;
    }
}
