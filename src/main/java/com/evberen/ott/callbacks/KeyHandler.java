/*
 * Contract for handling key down and up events while tracking a resettable position within a sized
 * range.
 */
package com.evberen.ott.callbacks;

import android.view.KeyEvent;

public interface KeyHandler {
    boolean handleKeyDown(int keyCode, KeyEvent event);

    boolean handleKeyUp(int keyCode, KeyEvent event);

    void reset();

    int getSize();

    int getPosition();
}
