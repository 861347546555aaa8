/*
 * Handles a click on a plan option in the dialog. It sends an overlay-click analytics event tagged
 * with the plan code, the template info and the owner's tracking parameters, and then dismisses
 * the dialog fragment.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class PlanClickListener implements View.OnClickListener {
    public final CustomDialogFragment.DialogArgs listener;
    public final String planCode;
    public final BottomTemplateInfo info;

    public PlanClickListener(CustomDialogFragment.DialogArgs dialogArgs, String str, BottomTemplateInfo bottomTemplateInfo) {
        this.listener = dialogArgs;
        this.planCode = str;
        this.info = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        // The event is sent before dismiss, while the owner and its host activity are still
        // available to the call.
        Analytics.getInstance().sendOverlayClick(this.listener.owner.hostActivity, this.planCode, this.info, this.listener.owner.trackingParams);
        // This listener takes no other action, so the click only records the choice and closes the
        // dialog.
        this.listener.owner.dismiss();
    }
}
