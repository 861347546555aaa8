/*
 * Handles a click on an overlay button by opening an external app for a network or, failing that,
 * passing the click back to the dialog's shared action listener. Each click first reports the
 * overlay click and a recommendation event through the host activity, and only then branches on
 * whether the network has an app package.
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

/**
 * All values are captured at construction; onClick reads only these fields and two statics of
 * CustomDialogFragment.
 */
public class AppLaunchOnClickListener implements View.OnClickListener {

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

    public AppLaunchOnClickListener(CustomDialogFragment fragment, String title, String subtitle, BottomTemplateInfo templateInfo, HashMap extras, Networks networks, String source, String target, String trackingId, AppCompatButton button, String tag) {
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
        // The recommendation event reads the static CustomDialogFragment.dialogArgs, not this
        // listener's fields, so it reflects whichever dialog last set that static.
        NavigationUtils.sendRecoEvent(fragment.hostActivity, CustomDialogFragment.dialogArgs);
        // A null network, or one without an app package, falls through to the listener callback;
        // the app is launched only when a package name exists.
        if (networks != null && networks.getAppPackage() != null) {
            NavigationUtils.openExternalApp(fragment.getContext(), source, target, networks.getAppPackage(),
                    networks.getId(), trackingId);
        } else {
            // actionListener is a static shared across dialogs; when none is registered, the click
            // ends after analytics and the recommendation event.
            ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(button, tag);
            }
        }
    }
}
