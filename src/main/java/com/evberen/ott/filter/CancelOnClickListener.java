/*
 * Cancels the fragment's dialog after notifying the shared action listener, if one is set, with
 * this button and a null tag.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class CancelOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final AppCompatButton button;

    public CancelOnClickListener(CustomDialogFragment fragment, AppCompatButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        if (buttonClickListener != null) {
            // The tag is null here, unlike the other listeners that pass a tag or target string.
            buttonClickListener.onButtonClick(button, null);
        }
        // cancel() runs even when no listener is registered.
        fragment.dialog.cancel();
    }
}
