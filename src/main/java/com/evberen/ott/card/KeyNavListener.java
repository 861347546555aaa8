/*
 * Key listener that moves the host BannerAdapter's position one step on D-pad right or left
 * key-down, keeping it between zero and the last deeplink index.
 */
package com.evberen.ott.card;

import android.view.KeyEvent;
import android.view.View;

public class KeyNavListener implements View.OnKeyListener {
    public final BannerAdapter host;

    public KeyNavListener(BannerAdapter host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (host.position != host.deeplinks.size() - 1) host.position++;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (host.position == 0) return false;
                host.position--;
            }
        }
        // Every path returns false, so the view's normal key handling still runs after the
        // position changes.
        return false;
    }
}
