/*
 * Turns a bottom-template button press into three steps in a fixed order. First it sends an
 * overlay-click analytics event built from text and info, then it switches on progress on
 * templateProgressBar, and then it calls CustomDialogFragment.loadBottomTemplate. The constructor
 * only stores its eleven arguments in public final fields, while the fragment, layouts and other
 * state come from the shared DialogArgs when onClick runs. The clicked view passed to onClick is
 * not read.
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

public class BottomTemplateActionClickListener implements View.OnClickListener {

    /**
     * Shared holder for the dialog fragment and its views; every loadBottomTemplate argument that
     * is not one of this listener's own fields is read from it.
     */
    public final DialogArgs templateCallback;
    public final String text;
    public final BottomTemplateInfo info;
    public final AppCompatButton buttonView;
    public final Resources resources;
    public final LinearLayout.LayoutParams params;
    public final ContextThemeWrapper themeWrapper;
    /**
     * Holds the constructor's headerParams argument and is passed to loadBottomTemplate right
     * after themeWrapper.
     */
    public final LinearLayout.LayoutParams labelParams;
    public final LinearLayout.LayoutParams valueParams;
    /**
     * Receives labelStyle, while colorIndex receives labelColor; both are passed unchanged as the
     * two int arguments of loadBottomTemplate.
     */
    public final int styleIndex;
    public final int colorIndex;

    // Executes overlay action from bottom template creation
    public BottomTemplateActionClickListener(DialogArgs callback, String overlayText,
                                      BottomTemplateInfo info,
                                      AppCompatButton button, Resources resources,
                                      LinearLayout.LayoutParams buttonParams, ContextThemeWrapper themeContext,
                                      LinearLayout.LayoutParams headerParams,
                                      LinearLayout.LayoutParams valueParams,
                                      int labelStyle, int labelColor) {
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
        // The click is reported with the host activity and trackingParams of
        // templateCallback.fragment before any loading starts.
        Analytics.getInstance().sendOverlayClick(templateCallback.fragment.hostActivity,
                text, info, templateCallback.fragment.trackingParams);

        // Progress is turned on here, before loading, and the same templateProgressBar is then
        // passed to loadBottomTemplate.
        templateCallback.fragment.setProgressVisible(true, templateCallback.templateProgressBar);
        // The argument order must match loadBottomTemplate's parameters exactly, and many of them
        // share a type. Only element 0 of mediaManager is passed, read at the moment of the click.
        CustomDialogFragment.loadBottomTemplate(templateCallback.fragment, buttonView, templateCallback.actionsLayout, templateCallback.footerLayout,
                templateCallback.expiryLabelsLayout, templateCallback.bannerLayout, templateCallback.bottomBanner, templateCallback.titleView, templateCallback.descriptionText,
                templateCallback.durationView, templateCallback.ratingLayout, templateCallback.bannerBackgroundLayout, templateCallback.castView,
                templateCallback.iconImage, templateCallback.templateProgressBar, resources,
                templateCallback.mediaManager[0], templateCallback.targetPath, params, themeWrapper, labelParams, valueParams,
                styleIndex, colorIndex, templateCallback.errorText, templateCallback.templateCode,
                templateCallback.navigationFragment);
    }
}
