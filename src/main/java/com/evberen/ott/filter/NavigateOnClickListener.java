/*
 * Handles a sign-in button: it logs the overlay click, starts sign-in navigation from the host
 * activity with the dialog's navFromPath, then dismisses the dialog.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class NavigateOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;

    public NavigateOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        // navFromPath from the DialogArgs is handed to the sign-in navigation; the order is
        // analytics, then navigation, then dismiss.
        NavigationUtils.navigateToSignIn(fragmentParams.owner.hostActivity, fragmentParams.navFromPath);
        fragmentParams.owner.dismiss();

    }
}
