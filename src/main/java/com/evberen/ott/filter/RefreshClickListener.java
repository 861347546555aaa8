/*
 * Rebuilds the bottom template when the refresh button is pressed. It reuses the views held by the
 * owning DialogArgs and the layout values captured when the listener was created.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Unlike ResumeClickListener and RetryClickListener, it keeps no template info or label and sends
 * no analytics click before reloading.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final ContextThemeWrapper wrapper;
    public final CustomDialogFragment.DialogArgs owner;
    public final Resources resources;
    /**
     * width, height and the three layout params are captured once and passed to loadBottomTemplate
     * unchanged on every click.
     */
    public final int width;
    public final int height;
    public final LinearLayout.LayoutParams params;
    public final LinearLayout.LayoutParams params1;
    public final LinearLayout.LayoutParams params2;

    public RefreshClickListener(CustomDialogFragment.DialogArgs owner, AppCompatButton button, Resources resources, LinearLayout.LayoutParams params, ContextThemeWrapper wrapper, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int width, int height) {
        this.owner = owner;
        this.button = button;
        this.resources = resources;
        this.params = params;
        this.wrapper = wrapper;
        this.params1 = params1;
        this.params2 = params2;
        this.width = width;
        this.height = height;
    }

    /**
     * The loader is made visible before the reload so it shows while the template loads. The media
     * manager is read from element 0 of the owner's mediaManager array at click time, so a value
     * stored there after this listener was made is the one used.
     */
    @Override
    public void onClick(View v) {
        // Show the loader, then build the template again with the same inputs
        CustomDialogFragment.setProgressVisible(owner.fragment, true, owner.templateProgressBar);
        // Uses the static setProgressVisible instead of the instance one. templateHolder[0] is read
        // at click time, so the latest stored template is used.
        CustomDialogFragment.loadBottomTemplate(owner.fragment, button, owner.actionsLayout, owner.footerLayout, owner.expiryLabelsLayout,
                owner.bannerLayout, owner.bottomBanner, owner.titleView, owner.descriptionText, owner.durationView, owner.ratingLayout,
                owner.bannerBackgroundLayout, owner.castView, owner.iconImage, owner.templateProgressBar, resources,
                owner.mediaManager[0], owner.targetPath, params, wrapper, params1, params2, width, height,
                owner.errorText, owner.templateCode, owner.navigationFragment);
    }
}
