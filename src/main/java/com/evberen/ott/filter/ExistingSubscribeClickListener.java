/*
 * Handles the secondary button that BottomTemplateCallback adds when free watching is offered. It
 * reports the click with the shared dialogArgs, sends a recommendation event and opens the partner
 * app for the deeplinked content.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.scope.tvapp.R;

public class ExistingSubscribeClickListener implements View.OnClickListener {
    public final BottomTemplateCallback parent;
    public final BottomTemplateInfo info;
    public final String contentCode;
    public final String contentType;
    /**
     * networks, contentCode and contentType are resolved once, when the callback builds this
     * listener, not at click time.
     */
    public final Networks networks;

    public ExistingSubscribeClickListener(BottomTemplateCallback parent, BottomTemplateInfo info, String contentCode, String contentType, Networks networks) {
        this.parent = parent;
        this.info = info;
        this.contentCode = contentCode;
        this.contentType = contentType;
        this.networks = networks;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(parent.fragment.hostActivity, parent.fragment.getResources().getString(R.string.exisitng_subscribe_text), info, CustomDialogFragment.dialogArgs);
        NavigationUtils.sendRecoEvent(parent.fragment.hostActivity, CustomDialogFragment.dialogArgs);
        // Unlike PlayClickListener, this passes an empty resume target and leaves the dialog open.
        NavigationUtils.openExternalApp(parent.fragment.getContext(), contentCode, contentType, networks.getAppPackage(), networks.getId(), "");
    }
}
