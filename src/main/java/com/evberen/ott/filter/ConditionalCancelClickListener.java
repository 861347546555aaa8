/*
 * Reports a button click to the static action listener. It then cancels the dialog only if the
 * owning fragment's cancelable flag is true, so a non-cancelable dialog stays open after the
 * listener runs.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class ConditionalCancelClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatButton button;

    public ConditionalCancelClickListener(CustomDialogFragment dialogFragment, AppCompatButton button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The notification happens regardless of cancelability, so the listener sees every click.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // A false `cancelable` value leaves closing the dialog to the listener or some other code
        // path.
        if (this.dialog.cancelable) {
            this.dialog.dialog.cancel();
        }
    }
}
