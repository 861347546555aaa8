/*
 * Returns false for every key event, so menu buttons keep their default focus and click handling.
 */
package com.evberen.ott.player;

import android.view.KeyEvent;
import android.view.View;

public class MenuKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public MenuKeyListener(MenuFragment.MenuAdapter adapter) {
    }
}
