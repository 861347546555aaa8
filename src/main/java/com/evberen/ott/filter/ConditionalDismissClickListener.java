/*
 * Sends a button click to the dialog class's static action listener, when set, with a null extra
 * value. It closes the dialog only when the fragment is marked cancelable.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class ConditionalDismissClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatButton button;

    public ConditionalDismissClickListener(CustomDialogFragment dialogFragment, AppCompatButton button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Because the static listener is shared, clicks from any dialog reach the same handler.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // If the fragment is not cancelable, the dialog remains visible after this click.
        if (this.dialog.cancelable) {
            this.dialog.dialog.cancel();
        }
    }
}
