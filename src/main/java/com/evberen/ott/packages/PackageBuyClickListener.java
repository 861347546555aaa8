/*
 * Handles the buy button of a package. It packs the master record, features, prices, duration
 * code, package id and current partner name into a Bundle, and asks the PackagesFragment to open
 * the payment screen. Before bundling, it writes the currency symbol and duration code back into
 * the fragment as selectedBrand and selectedPartnerName. It then matches that code against the
 * fragment's durations to build a duration label for the analytics parameters.
 */
package com.evberen.ott.packages;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.AppConstants;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.evberen.ottsdk.model.payments.packagefeature.Package;


import java.util.ArrayList;
import java.util.HashMap;

public class PackageBuyClickListener implements View.OnClickListener {

    /**
     * Package adapter; its packagesFragment holds the shared screen state that this listener reads
     * and writes.
     */
    public final PackagesFragment.PackageAdapter fragment;
    public final Master master;
    public final Package packageItem;
    public final String packageName;

    public PackageBuyClickListener(
            @NonNull PackagesFragment.PackageAdapter fragment,
            @NonNull Master master,
            @NonNull Package packageItem,
            @NonNull String packageName) {
        this.fragment = fragment;
        this.master = master;
        this.packageItem = packageItem;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PackageFragment > packageBuyButton > onClick");
        // Each entry is cast to Duration while it is copied into a typed ArrayList for
        // putParcelableArrayList, so an entry of another type throws ClassCastException.
        ArrayList<Duration> data = new ArrayList<>();
        for (int i = 0; i < fragment.packagesFragment.durations.size(); i++) {
            data.add((Duration) fragment.packagesFragment.durations.get(i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppConstants.packageMasterKey, master);
        bundle.putParcelableArrayList(AppConstants.packageFeaturesListKey, (ArrayList) fragment.packagesFragment.features);
        // Stored on the fragment before bundling, so the value outlives this click; the lookup
        // below reads selectedPartnerName.
        fragment.packagesFragment.selectedBrand = packageItem.getAttributes().getCurrencySymbol().getValue();
        bundle.putString("packageItemCurrency", fragment.packagesFragment.selectedBrand);
        bundle.putString("packageListItemPrice", packageItem.getListPrice().toString());
        bundle.putString("packageSaleItemPrice", packageItem.getSalePrice().toString());
        fragment.packagesFragment.selectedPartnerName = packageItem.getDurationCode();
        bundle.putString("packageDuration", fragment.packagesFragment.selectedPartnerName);
        bundle.putString("packageId", packageItem.getId().toString());
        bundle.putString("featuresJson", packageItem.getFeatures().toString());
        // The partner comes from selectedPartnerPosition, so that index must lie inside partners
        // or get throws.
        bundle.putString("operatorName", fragment.packagesFragment.partners.get(fragment.packagesFragment.selectedPartnerPosition).getName());
        bundle.putParcelable(AppConstants.displayButtonsKey, fragment.packagesFragment.displayButtons);
        bundle.putParcelableArrayList(AppConstants.packageDurationSparseArrayKey, data);
        fragment.packagesFragment.openPaymentsScreen(bundle);

        String packageTimeUnits = "";
        String packageTimeFieldName="";
        // The first duration whose code matches the selected code, ignoring case, is used; if none
        // match, both parts stay empty. Time units 3 and field name "months" give "3months", with
        // no space.
        for(int i=0;i<fragment.packagesFragment.durations.size();i++){
            if(fragment.packagesFragment.durations.get(i).getCode() != null && fragment.packagesFragment.durations.get(i).getCode().equalsIgnoreCase(fragment.packagesFragment.selectedPartnerName)) {
                packageTimeFieldName = fragment.packagesFragment.durations.get(i).getTimeFieldName();
                packageTimeUnits = (fragment.packagesFragment.durations.get(i).getTimeUnits() != null) ?
                        fragment.packagesFragment.durations.get(i).getTimeUnits().toString() : "";
                break;
            }
        }
        Analytics tracker = Analytics.getInstance();
        String packageDuration = packageTimeUnits + packageTimeFieldName;
        String operatorName = fragment.packagesFragment.partners.get(fragment.packagesFragment.selectedPartnerPosition).getName();
        String navFromPath = fragment.packagesFragment.navFromPath;
        // Any NullPointerException raised while the parameters are built is caught, so a missing
        // value cannot abort the click after the payment screen has already been opened.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("Package_Name", packageName);
            params.put("Source", tracker.normalizeName(navFromPath));
            params.put("Operator_Name", operatorName);
            params.put("Package_Duration", packageDuration);
            params.put("Platform", Analytics.getPlatformName());
        } catch (NullPointerException e) {
            // Missing analytics values are ignored
        }
        String packageId = packageItem.getId().toString();
    }
}
