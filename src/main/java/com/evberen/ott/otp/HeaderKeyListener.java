/*
 * Key listener for the error retry button that acts only when the host is MainActivity: LEFT
 * activates the main slider and is consumed, and UP and DOWN are consumed so focus stays put.
 * Other keys, and every key under any other host, return false and go to default handling.
 */
package com.evberen.ott.otp;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class HeaderKeyListener implements View.OnKeyListener {
    public final BaseContentFragment fragment;

    public HeaderKeyListener(BaseContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked, so LEFT calls setSliderActive(true) on both key down and key
        // up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (fragment.hostActivity instanceof MainActivity) {
                ((MainActivity) fragment.hostActivity).setSliderActive(true);
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (fragment.hostActivity instanceof MainActivity) {
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (fragment.hostActivity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }
}
