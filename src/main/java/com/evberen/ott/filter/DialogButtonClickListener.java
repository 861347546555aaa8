/*
 * Click handler for a CustomDialogFragment button that notifies the shared static actionListener
 * and then closes the dialog only if the fragment is cancelable.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

// Handles dialog button click
public class DialogButtonClickListener implements View.OnClickListener {

    public final CustomDialogFragment dialogFragment;
    public final Button button;

    public DialogButtonClickListener(CustomDialogFragment fragment, Button button) {
        this.dialogFragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if(CustomDialogFragment.actionListener != null) {
            // The stored button is reported, not the clicked view v, and the second argument is
            // always null here.
            CustomDialogFragment.actionListener.onButtonClick(button, null);
        }
        if(dialogFragment.cancelable) {
            dialogFragment.dialog.cancel();
        }
    }
}
