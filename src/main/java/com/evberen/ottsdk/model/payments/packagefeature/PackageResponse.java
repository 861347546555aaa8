/*
 * Gson wrapper for one packageResponse list entry, whose only content is the packageInfo object.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.SerializedName;

public class PackageResponse {

    @SerializedName("packageInfo")
    public PackageInfo packageInfo;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }
}
