package com.evberen.ott.interfaces;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.i.SessionMarker;

/**
 * Told by HomeKeyReceiver when the home or recent-apps key closes the system dialogs. By default it
 * only logs the key.
 */
public interface HomePressListener extends SessionMarker {

    @Override
    default void notifyHomeKeyEvent() {
        Logger2.debug("HomePressListener", "notifyHomeKeyEvent");
    }
}
