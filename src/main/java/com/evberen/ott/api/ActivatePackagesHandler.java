/*
 * Receives the packages available for activation and, when the response is non-null, shows them
 * through NavigationUtils.showActivatePackagesDialog on the stored activity. A failure is only
 * logged, so the user sees no dialog.
 */
package com.evberen.ott.api;

import com.evberen.ott.apicalls.viewmodels.ActivatePackages;
import com.evberen.ott.network.api.ResultCallback;
import com.evberen.ottsdk.model.Error;

import androidx.fragment.app.FragmentActivity;

public class ActivatePackagesHandler implements ResultCallback {

    public final FragmentActivity activity;

    public ActivatePackagesHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Error error) {
        Logger2.log(NavigationUtils.logTag, "getActivatePackages > onFailure");
    }

    @Override
    public void onSuccess(Object response) {
        ActivatePackages activatePackages = (ActivatePackages) response;
        if(activatePackages != null){
            NavigationUtils.showActivatePackagesDialog(activity,activatePackages);
        }
    }
}
