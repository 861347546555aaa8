/*
 * Handles a close button: it logs the overlay click with the owning dialog's tracking params and
 * then dismisses that dialog.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class DismissOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;

    public DismissOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        // The host activity and trackingParams both come from the DialogArgs owner, the same
        // fragment that dismiss() then closes.
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        fragmentParams.owner.dismiss();
    }
}
