/*
 * Receives the payment gateway result after an upgrade request from the player dialogs. A string
 * equal to the okay action, ignoring case, leaves the player and any other string reloads it.
 * Failures and non-string results do nothing.
 */
package com.evberen.ott.player.controls;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.scope.tvapp.R;

public class UpgradeCallback implements ApiUtils.ApiCallback {

    public final ExoPlayerFragment.DialogHandler owner;

    public UpgradeCallback(ExoPlayerFragment.DialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }

    @Override
    public void onSuccess(Object response) {
        // getString needs the fragment to be attached, so a result that arrives after removal is
        // dropped before any resource lookup.
        if (!owner.fragment.isAdded()) {
            return;
        }
        if (response instanceof String) {
            String action = (String) response;
            if (action.equalsIgnoreCase(owner.fragment.getString(R.string.action_okay))) {
                owner.fragment.activity.onBackPressed();
            } else {
                ((PlayerActivity) owner.fragment.activity).reloadPlayer();
            }
        }
    }
}
