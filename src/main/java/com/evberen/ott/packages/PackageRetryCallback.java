/*
 * Receives a package list. Success casts the response to PackageGeneric and passes it to
 * applyPackageData. Failure hides progress, calls applyContentVisibility(false, true) and shows
 * the error message with empty second text and a RetryNoOpCallback as the refresh target.
 */
package com.evberen.ott.packages;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

public class PackageRetryCallback implements PaymentManager.PaymentCallback {
    public final PackagesFragment fragment;

    public PackageRetryCallback(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        PackageGeneric packageGenerics = (PackageGeneric) obj;
        // Continue with the processing logic inside the fragment
        PackagesFragment.applyPackageData(fragment, packageGenerics);
    }


    @Override
    public void onFailure(Error error) {
        fragment.setProgressVisible(false);
        PackagesFragment.applyContentVisibility(fragment, false, true);
        fragment.showErrorOnUiThread(true,error.getMessage(),"", new RetryNoOpCallback(this));
    }
}
