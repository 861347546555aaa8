/*
 * A dialog button listener that ignores its constructor argument and does nothing on a button
 * click or on dismiss.
 */
package com.evberen.ott.account.fragments;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class EmptyDialogListener implements ButtonClickListener {
    public EmptyDialogListener(PreferencesSaveCallback preferencesSaveCallback) {

    }

    @Override
    public void onButtonClick(Button button, Object obj) {

    }

    @Override
    public void onDismiss() {

    }
}
