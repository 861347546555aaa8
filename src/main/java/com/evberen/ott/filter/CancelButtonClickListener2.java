package com.evberen.ott.filter;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class CancelButtonClickListener2 implements View.OnClickListener {

    public final CustomDialogFragment dialogFragment;
    public final Button button;

    public CancelButtonClickListener2(CustomDialogFragment fragment, Button button) {
        this.dialogFragment = fragment;
        this.button = button;
    }

    /**
     * The static actionListener is notified with a null second argument before any cancel.
     * Cancel happens only for a cancelable dialog.
     */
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
