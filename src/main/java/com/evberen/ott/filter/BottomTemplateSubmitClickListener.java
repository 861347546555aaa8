/*
 * Attached to a bottom-template button, this listener records an overlay event through
 * Analytics.getInstance() and then calls CustomDialogFragment.loadBottomTemplate. That call gets
 * the views from the shared DialogArgs and the layout and style values captured here. onClick
 * reads no form input and ignores the clicked view; the only data it sends out is the analytics
 * event built from text and info. All fields are public and final, so the captured values are
 * fixed at construction, while views reached through templateCallback are read at click time.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment.DialogArgs;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Bottom-template listener that tracks the overlay click, shows progress on templateProgressBar
 * and then reloads the template.
 */
public class BottomTemplateSubmitClickListener implements View.OnClickListener {

    /**
     * Source of the fragment, layouts, progress bar, mediaManager array, targetPath, errorText,
     * templateCode and navigationFragment used in onClick.
     */
    public final DialogArgs templateCallback;
    public final String text;
    public final BottomTemplateInfo info;
    public final AppCompatButton buttonView;
    public final Resources resources;
    public final LinearLayout.LayoutParams params;
    public final ContextThemeWrapper themeWrapper;
    /**
     * Set from headerParams and passed to loadBottomTemplate right after themeWrapper and before
     * valueParams.
     */
    public final LinearLayout.LayoutParams labelParams;
    public final LinearLayout.LayoutParams valueParams;
    /**
     * Set from labelStyle, while colorIndex is set from labelColor; both go to loadBottomTemplate
     * in that order after valueParams.
     */
    public final int styleIndex;
    public final int colorIndex;

    // Submits overlay form data from the bottom template
    public BottomTemplateSubmitClickListener(DialogArgs callback, String overlayText,
                                      BottomTemplateInfo info,
                                      AppCompatButton button, Resources resources,
                                      LinearLayout.LayoutParams buttonParams, ContextThemeWrapper themeContext,
                                      LinearLayout.LayoutParams headerParams,
                                      LinearLayout.LayoutParams valueParams,
                                      int labelStyle, int labelColor) {
        // The constructor only assigns fields; it does no other work and touches no view.
        this.templateCallback = callback;
        this.text = overlayText;
        this.info = info;
        this.buttonView = button;
        this.resources = resources;
        this.params = buttonParams;
        this.themeWrapper = themeContext;
        this.labelParams = headerParams;
        this.valueParams = valueParams;
        this.styleIndex = labelStyle;
        this.colorIndex = labelColor;
    }

    @Override
    public void onClick(View view) {
        // Tracking comes first, using the fragment's host activity and trackingParams.
        Analytics.getInstance().sendOverlayClick(templateCallback.fragment.hostActivity,
                text, info, templateCallback.fragment.trackingParams);

        templateCallback.fragment.setProgressVisible(true, templateCallback.templateProgressBar);
        // Parameter order must match loadBottomTemplate, where same-typed arguments can be swapped
        // without a compile error. mediaManager contributes only its first element, read when clicked.
        CustomDialogFragment.loadBottomTemplate(templateCallback.fragment, buttonView, templateCallback.actionsLayout, templateCallback.footerLayout,
                templateCallback.expiryLabelsLayout, templateCallback.bannerLayout, templateCallback.bottomBanner, templateCallback.titleView, templateCallback.descriptionText,
                templateCallback.durationView, templateCallback.ratingLayout, templateCallback.bannerBackgroundLayout, templateCallback.castView,
                templateCallback.iconImage, templateCallback.templateProgressBar, resources,
                templateCallback.mediaManager[0], templateCallback.targetPath, params, themeWrapper, labelParams, valueParams,
                styleIndex, colorIndex, templateCallback.errorText, templateCallback.templateCode,
                templateCallback.navigationFragment);
    }
}
