/*
 * Handles a close-button click. When the shared static actionListener exists, it receives the
 * stored button and a null second argument.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class DialogCloseClickListener implements View.OnClickListener {
    public final Button button;
    public final CustomDialogFragment fragment;

    public DialogCloseClickListener(CustomDialogFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null)
            buttonClickListener.onButtonClick(button, null);
        // Cancelling happens only when the fragment's cancelable flag is set; a non-cancelable
        // dialog stays open after the callback.
        if (fragment.cancelable)
            fragment.dialog.cancel();
    }
}
