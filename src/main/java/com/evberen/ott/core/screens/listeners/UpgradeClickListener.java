/*
 * Keeps the dialog args, plan code and template info given at construction. On a click it acts on
 * the dialog reached through listener.owner.
 */
package com.evberen.ott.core.screens.listeners;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

/**
 * Upgrade button of the bottom template: it reports the click, starts the UPGRADE_PLAN action,
 * then dismisses.
 */
public class UpgradeClickListener implements View.OnClickListener {
    /**
     * Holds the DialogArgs. Its owner is the dialog that every step of onClick works on.
     */
    public final CustomDialogFragment.DialogArgs listener;
    public final String planCode;
    public final BottomTemplateInfo info;

    public UpgradeClickListener(CustomDialogFragment.DialogArgs dialogArgs, String str, BottomTemplateInfo bottomTemplateInfo) {
        this.listener = dialogArgs;
        this.planCode = str;
        this.info = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        // The click is reported first and the dialog is dismissed last. This way the owner's host
        // activity and tracking params are read before dismiss runs.
        Analytics.getInstance().sendOverlayClick(this.listener.owner.hostActivity, this.planCode, this.info, this.listener.owner.trackingParams);
        CustomDialogFragment.openPlanAction(this.listener.owner, PlanAction.UPGRADE_PLAN);
        this.listener.owner.dismiss();
    }
}
