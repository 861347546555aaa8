package com.evberen.ott.account.fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the sign-in button. It returns true on both press and release because the event
 * action is never checked.
 */
public class VerticalKeyListener implements View.OnKeyListener {
    public VerticalKeyListener(SettingsFragment settingsFragment) {

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // consume up and down so focus stays on the sign-in button
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
    }
}
