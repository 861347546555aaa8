package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

/**
 * Handles a click on a subscribe-plan option. It records an overlay click with the plan code,
 * starts the subscribe-plan action through the dialog fragment, and then dismisses that fragment.
 */
public class SubscribePlanClickListener implements View.OnClickListener {
    public final CustomDialogFragment.DialogArgs listener;
    public final String planCode;
    public final BottomTemplateInfo info;

    public SubscribePlanClickListener(CustomDialogFragment.DialogArgs dialogArgs, String str, BottomTemplateInfo bottomTemplateInfo) {
        this.listener = dialogArgs;
        this.planCode = str;
        this.info = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().sendOverlayClick(this.listener.owner.hostActivity, this.planCode, this.info, this.listener.owner.trackingParams);
        // The plan action starts before dismiss, so it runs while the owner is still attached and
        // can use its host activity.
        CustomDialogFragment.openPlanAction(this.listener.owner, PlanAction.SUBSCRIBE_PLAN);
        // Dismissing the fragment removes the dialog once the subscribe flow has been handed off.
        this.listener.owner.dismiss();
    }
}
