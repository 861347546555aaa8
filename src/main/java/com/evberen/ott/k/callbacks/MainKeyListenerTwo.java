/*
 * Second key listener with the same rule: consumes key-down events only for keys the activity
 * calls digit keys.
 */
package com.evberen.ott.k.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class MainKeyListenerTwo implements android.view.View.OnKeyListener {
    public final MainActivity activity;

    public MainKeyListenerTwo(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up and non-digit events return false, so the view still handles them as usual.
        return event.getAction() == KeyEvent.ACTION_DOWN && activity.isDigitKeyCode(event.getKeyCode());
    }
}
