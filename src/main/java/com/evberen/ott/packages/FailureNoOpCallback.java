/*
 * Refreshable whose refresh does nothing; PackageFailureCallback passes it to the fragment's error
 * display.
 */
package com.evberen.ott.packages;

import com.evberen.ott.callbacks.Refreshable;

public class FailureNoOpCallback implements Refreshable {
    public FailureNoOpCallback(PackageFailureCallback callback) {

    }
    @Override
    public void refresh() {
        // No operation
    }
}
