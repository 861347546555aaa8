/*
 * A ButtonClickListener for dialogs that need one but no response: clicks and dismissals are
 * ignored.
 */
package com.evberen.ott.api;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class EmptyDialogListener implements ButtonClickListener {

    @Override
    public void onButtonClick(Button buttonSelected, Object dataObject) {
        // Not implemented
    }

    @Override
    public void onDismiss() {
        // Not implemented
    }
}
