/*
 * On click, dismisses the dialog held in the owning FormDialogCallback's dialog field, and skips
 * the call when that inner dialog is null.
 */
package com.evberen.ott.filter;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final FormDialogCallback owner;

    // Handles click to dismiss dialog.
    public DismissDialogClickListener(FormDialogCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog.dialog != null) {
            owner.dialog.dialog.dismiss();
        }
    }
}
