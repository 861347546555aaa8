/*
 * Callback that receives the start and end of a changed range.
 */
package com.evberen.ott.callbacks;

public interface PositionListener {
    void onRangeChanged(int start, int end);
}
