/*
 * Handles a dialog with one working button. A tag equal to the close_screen string marks the stop
 * as user-driven, then leaves the player through the activity's back action. Any other tag does
 * nothing, and so does dismissing the dialog.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.scope.tvapp.R;

public class CloseScreenDialogListener implements ButtonClickListener {

    public final ExoPlayerFragment.DialogHandler owner;

    public CloseScreenDialogListener(ExoPlayerFragment.DialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button buttonPressed, Object data) {
        if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
            owner.fragment.stoppedByUser = true;
            owner.fragment.activity.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {

    }
}
