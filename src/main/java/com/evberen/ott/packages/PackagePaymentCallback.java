/*
 * Receives a package list. On success it calls applyContentVisibility(true, true) and hides
 * progress before applyPackageData, which the other package callbacks do not do. On failure it
 * hides progress, calls applyContentVisibility(false, true) and shows the error with the fragment
 * itself passed as the refresh target.
 */
package com.evberen.ott.packages;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

public class PackagePaymentCallback implements PaymentManager.PaymentCallback {
    public final PackagesFragment fragment;

    public PackagePaymentCallback(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        PackageGeneric packageGenerics = (PackageGeneric) obj;
        // Continue with the processing logic inside the fragment
        PackagesFragment.applyContentVisibility(fragment, true, true);
        fragment.setProgressVisible(false);
        PackagesFragment.applyPackageData(fragment, packageGenerics);
    }

    @Override
    public void onFailure(Error error) {
        fragment.setProgressVisible(false);
        PackagesFragment.applyContentVisibility(fragment, false, true);
        fragment.showErrorOnUiThread(true, error.getMessage(), null, fragment);
    }
}
