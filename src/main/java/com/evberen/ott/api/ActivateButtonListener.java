/*
 * Handles the activation dialog's button clicks. When the clicked button's tag matches the
 * activate-now string, it builds a comma-separated list of network titles for the selected ids. It
 * then asks ApiUtils.activatePackages to activate the partner ids stored under
 * "dialog_partners_ids". The result goes to an ActivateNowCallback, which reads this listener's
 * activity.
 */
package com.evberen.ott.api;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

public class ActivateButtonListener implements ButtonClickListener {
    public final FragmentActivity activity;
    public final List selectedIds;
    public final HashMap dialogParams;

    public ActivateButtonListener(FragmentActivity activity, List selectedIds, HashMap dialogParams) {
        this.activity = activity;
        this.selectedIds = selectedIds;
        this.dialogParams = dialogParams;
    }

    @Override
    public void onButtonClick(Button button, Object result) {

        if (((String) button.getTag()).equalsIgnoreCase(activity.getString(R.string.action_activate_now))) {
            String contentPartners = "";
            // Content_Partners

            for (int selectedId : (List<Integer>) selectedIds) {
                // The first non-empty title starts the list and later empty titles are skipped, so
                // titles "A", "", "B" give "A,B". A leading empty title leaves the string empty
                // until a later title fills it, so "", "A" gives "A".
                if (contentPartners.equalsIgnoreCase("")) {
                    contentPartners = NavigationUtils.getNetworkTitle(activity, (selectedId));
                } else {
                    if (!NavigationUtils.getNetworkTitle(activity, (selectedId)).isEmpty())
                        contentPartners = contentPartners + "," + NavigationUtils.getNetworkTitle(activity, (selectedId));
                }
            }

            ApiUtils.activatePackages(activity, (String) dialogParams.get("dialog_partners_ids"), new ActivateNowCallback(this, contentPartners));

        }

    }

    @Override
    public void onDismiss() {

    }
}
