/*
 * Handles the buttons of a dialog owned by an ExoPlayerFragment.DialogHandler. The
 * view-active-screens button opens the active screens list for the fragment's streamPollKey, and
 * the close button leaves the player through the activity's back action. Both set stoppedByUser
 * first; any other tag does nothing.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.scope.tvapp.R;

public class ActiveScreenDialogListener implements ButtonClickListener {

    public final ExoPlayerFragment.DialogHandler owner;

    public ActiveScreenDialogListener(ExoPlayerFragment.DialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button buttonPressed, Object data) {
        // Tags are compared with localized string resources, so each button passed in must carry a
        // non-null tag.
        if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.view_active_screens))) {
            owner.fragment.stoppedByUser = true;
            ExoPlayerFragment.showActiveScreens(owner.fragment, owner.fragment.streamPollKey);
        } else if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
            owner.fragment.stoppedByUser = true;
            owner.fragment.activity.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {

    }
}
