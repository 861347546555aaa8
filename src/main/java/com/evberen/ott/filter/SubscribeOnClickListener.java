/*
 * Handles a subscribe button: it logs the overlay click, opens the subscribe plan action for the
 * owning dialog, then dismisses it.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class SubscribeOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;

    public SubscribeOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        // SUBSCRIBE_PLAN is fixed here, unlike the plan-tag listener, which picks subscribe or
        // upgrade from the view tag; dismiss follows the plan action.
        CustomDialogFragment.openPlanAction(fragmentParams.owner, PlanAction.SUBSCRIBE_PLAN);
        fragmentParams.owner.dismiss();

    }
}
