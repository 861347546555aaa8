/*
 * Handles keys for a payment option at a fixed adapter position. It consumes LEFT and RIGHT
 * key-downs on every row, and consumes UP only on the row at position 0, so focus cannot climb out
 * of the top of the list.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class OptionKeyListener implements View.OnKeyListener {

    /**
     * Position captured when the listener is built; only the value 0 changes which keys are
     * consumed.
     */
    public final int position;
    public OptionKeyListener(@NonNull PaymentFragment.PaymentOptionAdapter adapter,
                      int position) {
        this.position = position;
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
            if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true; // Intercept up key
            }
        }
        return false;
    }
}
