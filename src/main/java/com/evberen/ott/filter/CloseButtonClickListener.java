/*
 * Reports a press on the stored button to the static CustomDialogFragment.actionListener, if one
 * is set, with null as its second argument. It then cancels the fragment's dialog when the
 * fragment's cancelable flag is true.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

// Listener for close button click.
public class CloseButtonClickListener implements View.OnClickListener {

    public final CustomDialogFragment dialogFragment;
    public final Button button;

    public CloseButtonClickListener(CustomDialogFragment fragment, Button button) {
        this.dialogFragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if(CustomDialogFragment.actionListener != null) {
            CustomDialogFragment.actionListener.onButtonClick(button, null);
        }
        if(dialogFragment.cancelable) {
            dialogFragment.dialog.cancel();
        }
    }
}
