/*
 * Acts on the button of the popup shown after an active-stream success. Outside active-screens
 * settings mode it hands the server message to the fragment's stream-end listener, if one is set.
 * In settings mode it asks the fragment to reload its content instead. Dismissing the popup does
 * nothing.
 */
package com.evberen.ott.account.fragments;

import android.widget.Button;

import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.callbacks.ButtonClickListener;

public class ActiveStreamPopupListener implements ButtonClickListener {
    public final ActiveStreamCallback callback;
    public final String message;

    public ActiveStreamPopupListener(ActiveStreamCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        if (!callback.fragment.activeScreensSettings) {
            ActiveStreamEndListener listener = callback.fragment.listener;
            // A null listener means the button only closes the popup with no further action.
            if (listener != null) listener.onSuccess(message);
        } else {
            callback.fragment.loadContentForTag();
        }
    }

    @Override
    public void onDismiss() {

    }
}
