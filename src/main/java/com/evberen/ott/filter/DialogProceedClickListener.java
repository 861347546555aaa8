/*
 * Handles the proceed button of a dialog. It reports the click to analytics, opens the
 * subscription plan with the navigation path from the shared DialogArgs, and then dismisses the
 * dialog fragment.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment.DialogArgs;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class DialogProceedClickListener implements View.OnClickListener {
    /**
     * label and templateInfo are used only to build the analytics event in onClick.
     */
    public final String label;
    public final BottomTemplateInfo templateInfo;
    public final DialogArgs listener;

    public DialogProceedClickListener(DialogArgs listener, String label, BottomTemplateInfo templateInfo) {
        this.listener = listener;
        this.label = label;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().sendOverlayClick(listener.fragment.hostActivity, label, templateInfo, listener.fragment.trackingParams);
        HashMap<String, String> params = new HashMap<>();
        params.put("dialog_key_action_partner_proceed", this.listener.fragment.hostActivity.getResources().getString(R.string.action_proceed));
        params.put("nav_from_path", listener.navFromPath);

        // The plan screen is opened before dismiss is called on the same fragment. Both use the
        // fragment from DialogArgs, so it must still be set when the click arrives.
        this.listener.fragment.openSubscribePlan(this.listener.navFromPath);
        this.listener.fragment.dismiss();
    }
}
