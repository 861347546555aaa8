/*
 * Keeps D-pad focus inside the banner pager by consuming a right press on the last page and a left
 * press on the first. Every other key, and every key-up event, passes through.
 */
package com.evberen.ott.banner.adapter;

import android.view.KeyEvent;
import android.view.View;

public class BannerKeyListener implements View.OnKeyListener {

    public final BannerPagerAdapter adapter;
    public final int position;

    public BannerKeyListener(BannerPagerAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // With three deeplinks, position 2 swallows right presses; returning true stops
                // the view system from moving focus.
                if (position == adapter.deeplinks.size() - 1) {
                   return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (position == 0) {
                    return true;
                }
            }
        }return false;
    }
}
