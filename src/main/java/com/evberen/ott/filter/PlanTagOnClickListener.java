/*
 * Refreshes the dialog views held by the FormResultCallback, then uses the clicked view's String
 * tag to open a subscribe or upgrade plan action.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class PlanTagOnClickListener implements View.OnClickListener {

    public final FormResultCallback holder;

    public PlanTagOnClickListener(FormResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The refresh runs on every click, before the tag is read.
        CustomDialogFragment.refreshDialog(holder.fragment, holder.mainLayout, holder.footerLayout, holder.formLayout,
                holder.buttonContainer, holder.radioContainer, holder.titleView, holder.descriptionView, holder.hintView,
                holder.imageView);

        String tag = (String) v.getTag();
        // An empty tag stops after the refresh and leaves the dialog open. Matching is
        // case-insensitive, so "Subscribe" opens SUBSCRIBE_PLAN. Any other non-empty tag opens no
        // plan but still dismisses the dialog.
        if (!tag.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase("subscribe")) {
                CustomDialogFragment.openPlanAction(holder.fragment, PlanAction.SUBSCRIBE_PLAN);
            } else if (tag.equalsIgnoreCase("upgrade")) {
                CustomDialogFragment.openPlanAction(holder.fragment, PlanAction.UPGRADE_PLAN);
            }
            holder.fragment.dismiss();
        }
    }
}
