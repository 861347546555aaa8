/*
 * Handles a button that opens a partner app through a deep link when the network allows it, and
 * otherwise hands the button and tag to the shared dialog action listener. Analytics is sent first
 * on every click. Unlike the app-launch listener, the recommendation event is sent only on the
 * deep-link branch.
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

import java.util.HashMap;

public class DeepLinkOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final String title;
    public final String subtitle;
    public final BottomTemplateInfo templateInfo;
    public final HashMap extras;
    public final Networks networks;
    public final String source;
    public final String target;
    public final String trackingId;
    public final AppCompatButton button;
    public final String tag;

    public DeepLinkOnClickListener(CustomDialogFragment fragment, String title, String subtitle, BottomTemplateInfo templateInfo, HashMap extras, Networks networks, String source, String target, String trackingId, AppCompatButton button, String tag) {
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
        this.templateInfo = templateInfo;
        this.extras = extras;
        this.networks = networks;
        this.source = source;
        this.target = target;
        this.trackingId = trackingId;
        this.button = button;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragment.hostActivity, subtitle, templateInfo, extras);
        // The branch depends only on the network's deep-linking flag; a null network goes to the
        // listener path.
        if (networks != null
                && networks.getIsDeepLinking()) {
            // The recommendation event reads the static dialogArgs and is sent before the external
            // app is opened.
            NavigationUtils.sendRecoEvent(fragment.hostActivity, CustomDialogFragment.dialogArgs);
            NavigationUtils.openExternalApp(fragment.getContext(), source, target, networks.getAppPackage(),
                    networks.getId(), trackingId);
        } else {
            // Without a deep-linkable network, the click goes to the static actionListener with
            // this button and tag; if none is set, only analytics has happened.
            ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(button, tag);
            }
        }
    }
}
