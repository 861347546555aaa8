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
 * Keeps the values given at creation and on click passes them, together with the DialogArgs
 * fields, to CustomDialogFragment.loadBottomTemplate.
 */
public class BottomTemplateClickListener implements View.OnClickListener {

    public final DialogArgs templateCallback;
    public final String text;
    public final BottomTemplateInfo info;
    public final AppCompatButton buttonView;
    public final Resources resources;
    public final LinearLayout.LayoutParams params;
    public final ContextThemeWrapper themeWrapper;
    public final LinearLayout.LayoutParams labelParams;
    public final LinearLayout.LayoutParams valueParams;
    public final int styleIndex;
    public final int colorIndex;

    // Handles click for bottom overlay template buttons
    public BottomTemplateClickListener(DialogArgs callback, String overlayText, BottomTemplateInfo info,
                                AppCompatButton button, Resources resources,
                                LinearLayout.LayoutParams buttonParams, ContextThemeWrapper themeContext, LinearLayout.LayoutParams headerParams,
                                LinearLayout.LayoutParams valueParams, int labelStyle, int labelColor) {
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
        // Track overlay button click and load the bottom template
        Analytics.getInstance().sendOverlayClick(templateCallback.fragment.hostActivity, text, info, templateCallback.fragment.trackingParams);
        // Progress is shown on templateProgressBar before loading, and the same templateProgressBar
        // is passed to loadBottomTemplate again.
        templateCallback.fragment.setProgressVisible(true, templateCallback.templateProgressBar);
        // Arguments must follow loadBottomTemplate's parameter order exactly. Several share a
        // type, so a swap still compiles. Only element 0 of mediaManager is passed, and it is read at
        // click time. The click is tracked before loading starts.
        CustomDialogFragment.loadBottomTemplate(templateCallback.fragment, buttonView, templateCallback.actionsLayout,
                templateCallback.footerLayout, templateCallback.expiryLabelsLayout, templateCallback.bannerLayout,
                templateCallback.bottomBanner, templateCallback.titleView, templateCallback.descriptionText,
                templateCallback.durationView, templateCallback.ratingLayout, templateCallback.bannerBackgroundLayout,
                templateCallback.castView, templateCallback.iconImage, templateCallback.templateProgressBar,
                resources, templateCallback.mediaManager[0],
                templateCallback.targetPath,
                params, themeWrapper, labelParams, valueParams,
                styleIndex, colorIndex, templateCallback.errorText,
                templateCallback.templateCode, templateCallback.navigationFragment);
    }
}
