package com.evberen.ott.account.fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * Returns true for both press and release of down, since the action is never checked.
 */
public class DownKeyListener implements View.OnKeyListener {
    public DownKeyListener(SettingsFragment settingsFragment) {

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // consume down so focus stays on the sign-out button
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
