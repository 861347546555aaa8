/*
 * Handles a click on a plain Button inside the custom dialog. It first reports the click through
 * the shared static action listener on the dialog class, if one is set, and then cancels the
 * fragment's underlying dialog.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class ButtonCancelClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final Button button;

    public ButtonCancelClickListener(CustomDialogFragment dialogFragment, Button button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from a static field, so any dialog instance reports to whichever
        // listener was registered last, and it may be null.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // Cancelling runs after the notification, so the listener is told of the click while the
        // dialog is still showing.
        this.dialog.dialog.cancel();
    }
}
