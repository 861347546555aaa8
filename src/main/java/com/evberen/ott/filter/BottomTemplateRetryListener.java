/*
 * Handles a click on a bottom-template button by reporting the click to analytics, showing the
 * dialog's progress view, and then asking CustomDialogFragment.loadBottomTemplate to rebuild the
 * dialog content. The shared DialogArgs supplies the fragment and every dialog view. The fields
 * captured at construction supply the button, its three layout params, the theme wrapper and the
 * button size. The progress view is turned on before the load call, so it is already showing while
 * the content is rebuilt.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.common.DialogArgs;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Click handler for a bottom-template button. It carries the button, its layout params and its
 * sizes so that loadBottomTemplate can rebuild the dialog content in place.
 */
public class BottomTemplateRetryListener implements View.OnClickListener {
    /**
     * Shared dialog state. onClick reads the fragment, the views, the template data, the page
     * fields and selectedItems from it, so all of these must be set before the first click.
     */
    public final DialogArgs listener;
    public final String label;
    public final Resources resources;
    public final BottomTemplateInfo templateInfo;
    public final AppCompatButton actionButton;
    public final LinearLayout.LayoutParams buttonParams, secondaryParams, tertiaryParams;
    public final ContextThemeWrapper actionMode;
    public final int buttonWidth, buttonHeight;

    public BottomTemplateRetryListener(DialogArgs listener, String label, BottomTemplateInfo templateInfo, AppCompatButton actionButton, Resources resources, LinearLayout.LayoutParams buttonParams, ContextThemeWrapper actionMode, LinearLayout.LayoutParams secondaryParams, LinearLayout.LayoutParams tertiaryParams, int buttonWidth, int buttonHeight) {
        this.listener = listener;
        this.label = label;
        this.templateInfo = templateInfo;
        this.actionButton = actionButton;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.actionMode = actionMode;
        this.secondaryParams = secondaryParams;
        this.tertiaryParams = tertiaryParams;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
    }

    @Override
    public void onClick(View view) {
        // The analytics event is sent before anything else, using the host activity and tracking
        // params of the fragment held in DialogArgs; label and templateInfo feed only this event.
        Analytics.getInstance().sendOverlayClick(listener.fragment.hostActivity, label, templateInfo, listener.fragment.trackingParams);
        listener.fragment.setProgressVisible(true, listener.progressView);
        // Only the first entry of selectedItems is passed, so the array must have at least one
        // element. The width and height go through exactly as given to the constructor.
        CustomDialogFragment.loadBottomTemplate(
                listener.fragment,
                actionButton, listener.rootView, listener.buttonContainer, listener.titleView, listener.descriptionView, listener.messageView,
                listener.headerView, listener.formView, listener.primaryAction, listener.secondaryAction, listener.dialogView, listener.closeAction,
                listener.templateData, listener.progressView, resources,
                listener.selectedItems[0], listener.contentView,
                buttonParams, actionMode, secondaryParams, tertiaryParams,
                buttonWidth, buttonHeight, listener.pageTitle, listener.pageCode, listener.navFromPath);
    }
}
