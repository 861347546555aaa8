/*
 * Key listener that consumes RIGHT, UP and DOWN d-pad events, leaving LEFT and every other key to
 * default handling.
 */
package com.evberen.ott.otp;

import android.view.KeyEvent;
import android.view.View;

public class DirectionKeyListener implements View.OnKeyListener {
    public DirectionKeyListener(BaseContentFragment fragment) {
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key code is tested, not the action, so both the down and the up event of those
        // keys are consumed.
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
