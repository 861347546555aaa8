/*
 * Saves the default-selected partner codes from a filter response to preferences. Only the first
 * filter is read, and only when its code is partnerCode. Selected codes from its other partners,
 * then from its subscribed partners, are joined with commas and stored under one key with a
 * partnerCode: prefix.
 */
package com.evberen.ott.api;

import android.app.Activity;

import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class PartnerSelectionCallback implements ApiUtils.ApiCallback {

    public final Activity activity;

    public PartnerSelectionCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        StringBuilder partnerCodes = new StringBuilder();
        List<ContentFilterWithImage> response = (List<ContentFilterWithImage>) object;
        // Needs a non-empty list. If the first filter has another code, partnerCodes stays empty
        // and nothing is written.
        if (response.get(0).filterCode.equalsIgnoreCase("partnerCode")) {
            List<ContentFilterWithImage.OtherPartner> partners = response.get(0).otherPartners;
            for (int i = 0; i < partners.size(); i++) {
                if (partners.get(i).defaultSelection) {
                    // The first selected code starts the builder and later ones are appended after
                    // a comma. For example, other partners A and C plus subscribed partner X give
                    // A,C,X.
                    if (partnerCodes.length() == 0) {
                        partnerCodes = new StringBuilder(partners.get(i).code);
                    } else {
                        partnerCodes.append(",").append(partners.get(i).code);
                    }
                }
            }
            if (response.get(0).subscribedPartners != null && response.get(0).subscribedPartners.size() > 0) {
                List<ContentFilterWithImage.SubscribedPartner> partners2 = response.get(0).subscribedPartners;
                for (int x = 0; x < partners2.size(); x++) {
                    if (partners2.get(x).defaultSelection) {
                        if (partnerCodes.length() == 0) {
                            partnerCodes = new StringBuilder(partners2.get(x).code);
                        } else {
                            partnerCodes.append(",").append(partners2.get(x).code);
                        }
                    }
                }
            }
        }
        Logger2.info("filterCode", "" + partnerCodes);

        // An empty result leaves any stored value in place instead of writing a bare prefix.
        if (!partnerCodes.toString().isEmpty()) {
            AppPreferences appPreferences = AppPreferences.getInstance(activity);

            // Set filters partner code to preference
            appPreferences.editor.putString("pref_key_default_selected_networks", "partnerCode:" + partnerCodes).commit();
        }
    }

    @Override
    public void onFailure(Error error) {

    }
}
