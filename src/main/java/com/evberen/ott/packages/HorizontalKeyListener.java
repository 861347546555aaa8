/*
 * Consumes D-pad LEFT and RIGHT key-downs so focus cannot move sideways out of the view; UP, DOWN,
 * key-up events and all other keys return false and keep default handling.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

public class HorizontalKeyListener implements View.OnKeyListener {
    public HorizontalKeyListener(PaymentFragment listener) {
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
        }
        return false;
    }
}
