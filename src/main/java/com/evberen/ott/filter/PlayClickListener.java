/*
 * Handles a play button in the overlay. It logs the click, then either opens the partner app
 * through a deeplink or forwards the press to the shared action listener, and it closes the dialog
 * in both cases.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;

public class PlayClickListener implements View.OnClickListener {
    public final Networks networks;
    public final String contentCode;
    public final String contentType;
    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final AppCompatButton button;
    public final BottomTemplateInfo info;

    public final CustomDialogFragment.DialogArgs owner;
    public final String text;

    public PlayClickListener(CustomDialogFragment.DialogArgs owner, String text, BottomTemplateInfo info, Networks networks, String contentCode, String contentType, BottomTemplateInfo.TemplateInfo templateInfo, AppCompatButton appCompatButton) {
        this.owner = owner;
        this.text = text;
        this.info = info;
        this.networks = networks;
        this.contentCode = contentCode;
        this.contentType = contentType;
        this.templateInfo = templateInfo;
        this.button = appCompatButton;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(owner.fragment.hostActivity, text, info, owner.fragment.trackingParams);
        // A null network, or one without deeplinking, falls through to the in-app path;
        // templateInfo is read only on the deeplink path, where its resume target is passed to the
        // external app.
        if (networks != null && networks.getIsDeepLinking()) {
            NavigationUtils.openExternalApp(owner.fragment.getContext(), contentCode, contentType, networks.getAppPackage(), networks.getId(), templateInfo.getTarget_resume());
        } else {
            // actionListener is a static field of CustomDialogFragment; when it is null, the press
            // does nothing beyond the analytics call and the dismiss.
            ButtonClickListener listener = CustomDialogFragment.actionListener;
            if (listener != null)
                listener.onButtonClick(button, null);
        }
        owner.fragment.dismiss();
    }
}
