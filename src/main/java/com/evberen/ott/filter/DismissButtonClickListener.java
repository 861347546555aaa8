/*
 * Closes the dialog for an AppCompatButton click after telling the static action listener about it
 * with no extra value. The cancel always runs, whatever the fragment's cancelable flag says.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class DismissButtonClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatButton button;

    public DismissButtonClickListener(CustomDialogFragment dialogFragment, AppCompatButton button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up when the click happens, not at construction, so a listener
        // registered later is still used.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // The call cancels the Android dialog held by the fragment rather than dismissing the
        // fragment itself.
        this.dialog.dialog.cancel();
    }
}
