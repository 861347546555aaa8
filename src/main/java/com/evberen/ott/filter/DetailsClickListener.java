/*
 * Handles the "Details & More" button of the overlay. With a network connection it logs the click,
 * hands the tracking data to the main activity, closes this dialog and opens the details popup for
 * the same target path; without one it shows a toast.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

public class DetailsClickListener implements View.OnClickListener {
    public final BottomTemplateInfo templateInfo;
    public final CustomDialogFragment.DialogArgs owner;

    public DetailsClickListener(CustomDialogFragment.DialogArgs owner, BottomTemplateInfo templateInfo) {
        this.owner = owner;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(owner.fragment.hostActivity)) {
            Logger2.debug("DetailsPage TargetPath", "" + owner.fragment.targetPath);
            // The "controls" entry is set before the click event, so the analytics call sees it.
            owner.fragment.trackingParams.put("controls", "Details & More");
            Analytics.getInstance().sendOverlayClick(owner.fragment.hostActivity, "Details & More", templateInfo, owner.fragment.trackingParams);
            if (owner.fragment.hostActivity != null && !owner.fragment.hostActivity.isFinishing()) {
                if (owner.fragment.hostActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) owner.fragment.hostActivity;
                    // overlayExtras receives the same map object, so the dialogArgs merged into it
                    // below are also visible through the activity.
                    mainActivity.overlayExtras = owner.fragment.trackingParams;
                }
                // This dialog is dismissed before the details popup is opened, so the two are
                // never shown together.
                owner.fragment.dismiss();
                owner.fragment.trackingParams.putAll(CustomDialogFragment.dialogArgs);
                NavigationUtils.showDetailsDialog(owner.fragment.hostActivity, DialogType.DIALOG_DETAILS_PAGE_POPUP, owner.fragment.targetPath, null, true, owner.fragment.contentPosition, owner.fragment.trackingParams);
            }
        } else {
            Toast.makeText(owner.fragment.hostActivity, R.string.error_checkinternet, Toast.LENGTH_SHORT).show();
        }
    }
}
