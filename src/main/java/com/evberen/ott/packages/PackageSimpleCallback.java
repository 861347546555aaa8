/*
 * Receives a package list. Success casts the response to PackageGeneric and applies it through
 * PackagesFragment.applyPackageData. Failure only hides progress and calls
 * applyContentVisibility(false, true), without showing any error message.
 */
package com.evberen.ott.packages;

import android.annotation.SuppressLint;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

public class PackageSimpleCallback implements PaymentManager.PaymentCallback {
    public final PackagesFragment fragment;

    public PackageSimpleCallback(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the SDK delivers a different type.
        PackageGeneric packageGenerics = (PackageGeneric) obj;
        // Continue with the processing logic inside the fragment
        PackagesFragment.applyPackageData(fragment, packageGenerics);
    }

    @Override
    public void onFailure(Error error) {
        fragment.setProgressVisible(false);
        PackagesFragment.applyContentVisibility(fragment, false, true);
    }
}
