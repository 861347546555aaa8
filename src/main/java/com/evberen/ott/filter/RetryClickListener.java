/*
 * Reports a retry tap under the given label, shows the template loader and asks loadBottomTemplate
 * to build the bottom template again. It uses the views held by the owning DialogArgs and the
 * layout values fixed at construction.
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
 * Mirrors ResumeClickListener line for line, so a change to the reload call in one applies to the
 * other as well.
 */
public class RetryClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final BottomTemplateInfo info;
    public final ContextThemeWrapper wrapper;
    /**
     * Control name sent with the analytics click event.
     */
    public final String text;
    public final CustomDialogFragment.DialogArgs owner;
    public final Resources resources;
    /**
     * width and height, like the three layout params, are passed to loadBottomTemplate unchanged.
     */
    public final int width;
    public final int height;
    public final LinearLayout.LayoutParams params;
    public final LinearLayout.LayoutParams params1;
    public final LinearLayout.LayoutParams params2;

    public RetryClickListener(CustomDialogFragment.DialogArgs owner, String text, BottomTemplateInfo info, AppCompatButton button, Resources resources, LinearLayout.LayoutParams params, ContextThemeWrapper wrapper, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int width, int height) {
        this.owner = owner;
        this.text = text;
        this.info = info;
        this.button = button;
        this.resources = resources;
        this.params = params;
        this.wrapper = wrapper;
        this.params1 = params1;
        this.params2 = params2;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        // Sent first, so the tap is recorded before any reload work begins.
        Analytics.getInstance().sendOverlayClick(owner.fragment.hostActivity, text, info, owner.fragment.trackingParams);
        // Show the loader, then build the template again with the same inputs
        owner.fragment.setProgressVisible(true, owner.templateProgressBar);
        // Called after the loader is made visible with the instance form of setProgressVisible.
        // The button, resources and captured layout values are passed through as given, and
        // mediaManager[0] is read now rather than when the listener was built.
        CustomDialogFragment.loadBottomTemplate(owner.fragment, button, owner.actionsLayout, owner.footerLayout, owner.expiryLabelsLayout,
                owner.bannerLayout, owner.bottomBanner, owner.titleView, owner.descriptionText, owner.durationView, owner.ratingLayout,
                owner.bannerBackgroundLayout, owner.castView, owner.iconImage, owner.templateProgressBar, resources,
                owner.mediaManager[0], owner.targetPath, params, wrapper, params1, params2, width, height,
                owner.errorText, owner.templateCode, owner.navigationFragment);
    }
}
