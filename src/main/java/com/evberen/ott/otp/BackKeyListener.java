/*
 * Key listener that swallows every key event except BACK, so BACK alone reaches the view's default
 * handling and the activity.
 */
package com.evberen.ott.otp;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public BackKeyListener(BaseContentFragment fragment) {
    }

    // Consumes every key except BACK.
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
    }
}
