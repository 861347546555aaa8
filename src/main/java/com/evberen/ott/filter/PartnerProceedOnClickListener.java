/*
 * Handles a partner proceed button: it logs the overlay click, asks the owning dialog to open the
 * subscription plan for the current navFromPath, and then closes the dialog.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class PartnerProceedOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;

    public PartnerProceedOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        HashMap extras = new HashMap();
        extras.put("dialog_key_action_partner_proceed", fragmentParams.owner.hostActivity.getResources().getString(R.string.action_proceed));
        extras.put("nav_from_path", fragmentParams.navFromPath);
        // openSubscribePlan receives only navFromPath from DialogArgs, and it is called on the
        // owner before dismiss().
        fragmentParams.owner.openSubscribePlan(fragmentParams.navFromPath);
        fragmentParams.owner.dismiss();
    }
}
