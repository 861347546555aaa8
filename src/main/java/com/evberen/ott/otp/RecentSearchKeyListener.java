/*
 * Handles D-pad keys on one recent search item: down jumps to the popular grid, left on the first
 * item jumps to the keyboard, and right on the last item is consumed so focus stays in the row.
 */
package com.evberen.ott.otp;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.api.Logger2;

public class RecentSearchKeyListener implements View.OnKeyListener {
    public final  SearchFragment.RecentSearchAdapter recentHolder;
    public final  int position;

    public RecentSearchKeyListener(SearchFragment.RecentSearchAdapter recentHolder, int position) {
        this.recentHolder = recentHolder;
        this.position = position;
    }

    @Override
    public boolean onKey(View view, int action, KeyEvent event) {
        // Only key-down events are handled; key-up events and unhandled keys return false and keep
        // the default focus movement.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger2.debug("recentSearchFocusedItem", recentHolder.searchFragment.recentSearchView.indexOfChild(recentHolder.searchFragment.recentSearchView.getFocusedChild()) + " " + recentHolder.getItemCount() + " " + position);
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                Logger2.debug("recentSearchFocusedItem", "1");
                recentHolder.searchFragment.popularGrid.requestFocus();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left on any other item, or when there is no keyboard view, falls through to the
                // default handling.
                if (position == 0) {
                    Logger2.debug("recentSearchFocusedItem", "2");
                    if (recentHolder.searchFragment.keyboardView != null) {
                        recentHolder.searchFragment.keyboardView.requestFocus();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // position is the value given at construction; for example, with 4 items only the
                // item at position 3 consumes right.
                if (position == (recentHolder.getItemCount() - 1)) {
                    Logger2.debug("recentSearchFocusedItem", "3");
                    return true;
                }
            }
        }
        Logger2.debug("recentSearchFocusedItem", "default");
        return false;
    }
}
