/*
 * Handles a browse-episodes button: it logs the overlay click with the owning dialog's tracking
 * params, forwards the template item's browse-episodes target to the shared action listener, then
 * dismisses the dialog.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class BrowseEpisodesOnClickListener implements View.OnClickListener {

    public final CustomDialogFragment.DialogArgs fragmentParams;
    public final String pageName;
    public final BottomTemplateInfo templateInfo;
    public final AppCompatButton button;
    public final BottomTemplateInfo.TemplateInfo templateItem;

    public BrowseEpisodesOnClickListener(CustomDialogFragment.DialogArgs fragmentParams, String pageName, BottomTemplateInfo templateInfo, AppCompatButton button, BottomTemplateInfo.TemplateInfo templateItem) {
        this.fragmentParams = fragmentParams;
        this.pageName = pageName;
        this.templateInfo = templateInfo;
        this.button = button;
        this.templateItem = templateItem;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendOverlayClick(fragmentParams.owner.hostActivity, pageName, templateInfo, fragmentParams.owner.trackingParams);
        ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
        // The target string taken from templateItem becomes the tag passed to the listener.
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(button, templateItem.getTarget_browse_episodes());
        }
        // Dismiss runs whether or not a listener was registered, so this click always closes the
        // owning dialog.
        fragmentParams.owner.dismiss();
    }
}
