/*
 * Closes the dialog fragment as a posted task. If both a static action listener and a button are
 * present, it first reports the button with the extra value "exit".
 */
package com.evberen.ott.filter;

import android.widget.Button;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class DismissRunnable implements Runnable {
    public final CustomDialogFragment dialog;
    public final Button button;

    public DismissRunnable(CustomDialogFragment dialogFragment, Button button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void run() {
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        // Both the listener and the button must be non-null for the "exit" notification to fire,
        // and otherwise the dismissal still happens.
        if (buttonClickListener != null) {
            Button button = this.button;
            if (button != null) {
                buttonClickListener.onButtonClick(button, "exit");
            }
        }
        try {
            // dismissAllowingStateLoss lets the fragment go even after its state has been saved.
            // Any exception it throws is discarded, so running this after the fragment is gone
            // does not crash the task.
            this.dialog.dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}
