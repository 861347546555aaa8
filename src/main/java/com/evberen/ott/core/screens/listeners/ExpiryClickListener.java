package com.evberen.ott.core.screens.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment.DialogArgs;
import com.evberen.ottsdk.model.BottomTemplateInfo;

/**
 * Extend-expiry button of the bottom template (fixed order). Records the overlay click, shows
 * progress and loads the expiry form for the button's target into the dialog.
 */
public class ExpiryClickListener implements View.OnClickListener {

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

    public ExpiryClickListener(DialogArgs callback, String overlayText, BottomTemplateInfo info,
                                AppCompatButton button, Resources resources,
                                LinearLayout.LayoutParams buttonParams, ContextThemeWrapper themeContext,
                                LinearLayout.LayoutParams headerParams, LinearLayout.LayoutParams valueParams,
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
        Analytics.getInstance().sendOverlayClick(templateCallback.fragment.hostActivity, text, info, templateCallback.fragment.trackingParams);
        templateCallback.fragment.setProgressVisible(true, templateCallback.val$h);
        // The button's tag is the target; loadBottomTemplate fetches the form for it into the
        // same dialog.
        CustomDialogFragment.loadBottomTemplate(templateCallback.fragment, buttonView, templateCallback.val$n,
                templateCallback.val$o, templateCallback.val$l, templateCallback.val$p,
                templateCallback.val$q, templateCallback.val$d, templateCallback.val$j,
                templateCallback.val$e, templateCallback.val$f, templateCallback.val$c,
                templateCallback.val$g, templateCallback.val$b, templateCallback.val$h,
                resources, templateCallback.val$a[0],
                templateCallback.val$r,
                params, themeWrapper, labelParams, valueParams,
                styleIndex, colorIndex, templateCallback.val$s,
                templateCallback.val$t, templateCallback.val$i);
    }
}
