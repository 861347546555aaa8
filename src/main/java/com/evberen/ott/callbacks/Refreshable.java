/*
 * Single-method contract for anything that can be asked to refresh itself.
 */
package com.evberen.ott.callbacks;

public interface Refreshable {
    void refresh();
}
