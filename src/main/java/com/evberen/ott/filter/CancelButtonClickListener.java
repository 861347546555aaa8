/*
 * Handles a click on an AppCompatButton in the custom dialog. The click is passed to the static
 * action listener with a null second argument, and then the fragment's dialog is cancelled whether
 * or not a listener was set.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;

public class CancelButtonClickListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatButton button;

    public CancelButtonClickListener(CustomDialogFragment dialogFragment, AppCompatButton button) {
        this.dialog = dialogFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The null check lets the dialog still close when no listener was registered.
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this.button, null);
        }
        // The field `dialog` on the fragment is the Android dialog it hosts, and its cancel ends
        // the dialog.
        this.dialog.dialog.cancel();
    }
}
