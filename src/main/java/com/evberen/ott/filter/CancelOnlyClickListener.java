/*
 * Notifies the dialog class's static action listener of a button click and then cancels the dialog
 * every time. No flag on the fragment is consulted, unlike the conditional variants.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class CancelOnlyClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatButton button;

    public CancelOnlyClickListener(CustomDialogFragment dialogFragment, AppCompatButton button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // When no listener is set, the click is not reported, but the dialog is still cancelled.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // This cancel runs unconditionally, so the dialog closes even if the fragment was built as
        // not cancelable.
        this.dialog.dialog.cancel();
    }
}
