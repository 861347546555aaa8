/*
 * Gson model pairing one Master with the Package list offered under it, as found in each
 * packageResponse entry's packageInfo.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageInfo {

    @SerializedName("master")
    public Master master;

    @SerializedName("packages")
    public List<Package> packages;

    public Master getMaster() {
        return master;
    }

    public List<Package> getPackages() {
        return packages;
    }
}
