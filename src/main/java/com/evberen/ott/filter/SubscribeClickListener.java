/*
 * Handles the subscribe-to-watch button set up by BottomTemplateCallback. It reports the click
 * with the shared dialogArgs, opens the subscription plan screen with "Banners" as the source and
 * then closes the dialog.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class SubscribeClickListener implements View.OnClickListener {
    public final BottomTemplateCallback parent;
    public final BottomTemplateInfo info;


    public SubscribeClickListener(BottomTemplateCallback parent, BottomTemplateInfo info) {
        this.parent = parent;
        this.info = info;

    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(parent.fragment.hostActivity, parent.fragment.getResources().getString(R.string.subscribe_to_watch), info, CustomDialogFragment.dialogArgs);
        // Filled here but not handed on
        HashMap<String, String> pendingParams = new HashMap<>();
        String actionPartnerProceedText = parent.fragment.hostActivity.getResources().getString(R.string.action_proceed);
        pendingParams.put("dialog_key_action_partner_proceed", actionPartnerProceedText);
        pendingParams.put("nav_from_path", "Banners");
        // The "Banners" source is passed directly here, and the plan screen is requested before
        // the dialog is dismissed.
        parent.fragment.openSubscribePlan("Banners");
        parent.fragment.dismiss();
    }
}
