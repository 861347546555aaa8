/*
 * A ButtonClickListener whose constructor ignores the given owner and whose click and dismiss
 * callbacks do nothing.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class NoOpDismissListener implements ButtonClickListener {
    public NoOpDismissListener(PlayerOverlayFragment.DismissHost owner) {

    }

    @Override
    public void onButtonClick(Button actionButton, Object mActionTag) {

    }

    @Override
    public void onDismiss(){

    }
}
