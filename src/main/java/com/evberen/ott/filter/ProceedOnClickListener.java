/*
 * Keeps the dialog's DialogArgs together with layout params, position and count, so that a proceed
 * click reloads the bottom template inside the same dialog instead of closing it. The listener
 * keeps no mutable state of its own.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Proceed button handler. On click it records the overlay click, turns on the progress bar, and
 * then rebuilds the dialog through CustomDialogFragment.loadBottomTemplate, using the layout parameters
 * captured when the listener was built.
 */
public class ProceedOnClickListener implements View.OnClickListener {

    /**
     * Supplies the owner fragment, progress bar, media manager array and every container view
     * handed to loadBottomTemplate; each is read from it when the click happens.
     */
    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;
    public final AppCompatButton button;
    public final Resources resources;
    /**
     * params, actionMode, params1 and params2 are forwarded untouched to loadBottomTemplate, in
     * that interleaved order, and are not read anywhere else here.
     */
    public final LinearLayout.LayoutParams params;
    public final ContextThemeWrapper actionMode;
    public final LinearLayout.LayoutParams params1;
    public final LinearLayout.LayoutParams params2;
    /**
     * position and count are passed through as given; this class does no range check on them.
     */
    public final int position;
    public final int count;

    public ProceedOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo, AppCompatButton button, Resources resources, LinearLayout.LayoutParams params, ContextThemeWrapper actionMode, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int position, int count) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
        this.button = button;
        this.resources = resources;
        this.params = params;
        this.actionMode = actionMode;
        this.params1 = params1;
        this.params2 = params2;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        // The progress bar is shown before the reload is requested, and this listener does not
        // hide it again.
        fragmentParams.owner.setProgressVisible(true, fragmentParams.progressBar);
        // Only element 0 of mediaManager is used, so the array must be non-empty by click time.
        // targetPath, templateCode and navFromPath also come from DialogArgs.
        CustomDialogFragment.loadBottomTemplate(fragmentParams.owner, button, fragmentParams.actionsLayout, fragmentParams.footerLayout, fragmentParams.expiryLabelsLayout, fragmentParams.bannerLayout, fragmentParams.bottomBanner, fragmentParams.titleView, fragmentParams.descriptionText, fragmentParams.durationView, fragmentParams.ratingLayout, fragmentParams.bannerBackgroundLayout, fragmentParams.castView, fragmentParams.iconImage, fragmentParams.progressBar, resources, fragmentParams.mediaManager[0], fragmentParams.targetPath, params, actionMode, params1, params2, position, count, fragmentParams.errorText, fragmentParams.templateCode, fragmentParams.navFromPath);
    }
}
