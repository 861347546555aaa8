/*
 * Opens a plan action on the owner's dialog based on the clicked view's tag: "subscribe" maps to
 * SUBSCRIBE_PLAN and "upgrade" to UPGRADE_PLAN, matched case-insensitively.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class PlanClickListener2 implements View.OnClickListener {

    public final FormDialogCallback owner;

    public PlanClickListener2(FormDialogCallback formDialogCallback) {
        this.owner = formDialogCallback;
    }

    @Override
    public void onClick(View v) {
        String code = (String) v.getTag();
        // Each view using this listener must carry a String tag; an empty or unrecognised tag does
        // nothing.
        if (!code.equalsIgnoreCase("")) {
            if (code.equalsIgnoreCase("subscribe")) {
                CustomDialogFragment.openPlanAction(owner.dialog, PlanAction.SUBSCRIBE_PLAN);
            } else if (code.equalsIgnoreCase("upgrade")) {
                CustomDialogFragment.openPlanAction(owner.dialog, PlanAction.UPGRADE_PLAN);
            }
        }
    }
}
