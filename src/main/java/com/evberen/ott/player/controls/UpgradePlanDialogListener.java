/*
 * Reacts to the upgrade-plan dialog's buttons by comparing each tag with localized strings.
 * Upgrade asks the payment gateway with the Player_Page source and lets UpgradeCallback choose
 * between leaving and reloading. Sign-in opens the sign-in screen with the same source label, and
 * close leaves through the activity's back action.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.scope.tvapp.R;

/**
 * Handles upgrade, sign-in (a guest's) and close. stoppedByUser is set before each action runs.
 */
public class UpgradePlanDialogListener implements ButtonClickListener {

    public final ExoPlayerFragment.DialogHandler owner;

    public UpgradePlanDialogListener(ExoPlayerFragment.DialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button buttonPressed, Object data) {
        // Buttons must carry a non-null tag, because getTag() is dereferenced. A tag that matches
        // none of the strings is ignored.
        if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.upgrade_plan))) {
            owner.fragment.stoppedByUser = true;
            ApiUtils.getMyPaymentGateway(owner.fragment.activity, PlanAction.UPGRADE_PLAN,
                "Player_Page", new UpgradeCallback(owner));
        } else if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.sign_in))) {
            owner.fragment.stoppedByUser = true;
            NavigationUtils.navigateToSignIn(owner.fragment.activity, "Player_Page");
        } else if (buttonPressed.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
            owner.fragment.stoppedByUser = true;
            owner.fragment.activity.onBackPressed();
        }
    }

    /**
     * Dismissing the dialog takes no action and leaves stoppedByUser unchanged.
     */
    @Override
    public void onDismiss() {

    }
}
