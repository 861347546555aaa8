/*
 * Handles the dialog shown around active screens and picks one of three actions by button tag:
 * view active screens, upgrade the plan, or close the player. Every action first sets the
 * fragment's stoppedByUser flag. The upgrade action passes the payment result to an
 * UpgradeCallback tied to the same DialogHandler.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.scope.tvapp.R;

public class ActiveScreensDialogListener implements ButtonClickListener {

    public final ExoPlayerFragment.DialogHandler owner;

    public ActiveScreensDialogListener(ExoPlayerFragment.DialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button buttonPressed, Object data) {
        if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.view_active_screens))) {
            // Unlike ActiveScreenDialogListener, this hides the player overlay and the activity's
            // recommendation before the list opens. The cast requires the fragment's activity to
            // be a PlayerActivity.
            owner.fragment.hidePlayerOverlay();
            ((PlayerActivity) owner.fragment.activity).hideRecommendation();
            owner.fragment.stoppedByUser = true;
            ExoPlayerFragment.showActiveScreens(owner.fragment, owner.fragment.streamPollKey);
        } else if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.upgrade_plan))) {
            owner.fragment.stoppedByUser = true;
            // The payment gateway lookup runs with the Player_Page source label.
            // UpgradeCallback.onSuccess then decides whether to go back or reload.
            ApiUtils.getMyPaymentGateway(owner.fragment.activity, PlanAction.UPGRADE_PLAN,
                "Player_Page", new UpgradeCallback(owner));
        } else if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
            owner.fragment.stoppedByUser = true;
            owner.fragment.activity.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {

    }
}
