/*
 * Handles the user-rating button. With a network connection it logs the click and, for a signed-in
 * user, opens a rating dialog built from the fragment's pending and tracking maps; otherwise it
 * shows a toast asking for sign-in or a connection.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

public class RatingClickListener implements View.OnClickListener {
    public final BottomTemplateInfo info;
    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final CustomDialogFragment.DialogArgs owner;

    public RatingClickListener(CustomDialogFragment.DialogArgs owner, BottomTemplateInfo info, BottomTemplateInfo.TemplateInfo templateInfo) {
        this.owner = owner;
        this.info = info;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(owner.fragment.hostActivity)) {
            // The click is reported before the sign-in check, so taps by signed-out users are
            // counted too.
            Analytics.getInstance().sendOverlayClick(owner.fragment.hostActivity, "User Rating", info, owner.fragment.trackingParams);
            if (ApiUtils.getPreferenceManager(owner.fragment.hostActivity).getLoggedUser() == null) {
                NavigationUtils.showToast(owner.fragment.hostActivity, owner.fragment.hostActivity.getResources().getString(R.string.signin_to_rate), true);
            } else {
                owner.fragment.trackingParams.put("controls", "User Rating");
                // The content name goes into both maps, but the target path goes only into
                // pendingParams, which createRatingDialog receives as its first argument.
                owner.fragment.trackingParams.put("dialog_key_message_title", templateInfo.getName());
                owner.fragment.pendingParams.put("dialog_key_message_title", templateInfo.getName());
                owner.fragment.pendingParams.put("target_path", owner.fragment.targetPath);
                // The dialog is shown only while the host activity exists and is not finishing.
                if (owner.fragment.hostActivity != null && !owner.fragment.hostActivity.isFinishing()) {
                    owner.fragment.createRatingDialog(owner.fragment.pendingParams, info, owner.fragment.trackingParams).show();
                }
            }
        } else {
            NavigationUtils.showToast(owner.fragment.hostActivity, owner.fragment.hostActivity.getResources().getString(R.string.error_checkinternet), true);
        }
    }
}
