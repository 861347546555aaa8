/*
 * Declares one no-argument, no-result method, notifyHomeKeyEvent, that every implementing class
 * must provide.
 */
package com.evberen.ott.i;

public interface SessionMarker {

    void notifyHomeKeyEvent();
}
