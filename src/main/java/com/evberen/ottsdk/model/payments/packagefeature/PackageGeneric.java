/*
 * Gson model of the package selection screen: title, note, default duration and package master id,
 * lists of durations and features, and display buttons. Its packageResponse list leads, through
 * each PackageResponse, to a PackageInfo with its Master and Packages.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageGeneric {

    @SerializedName("title")
    public String title;

    @SerializedName("note")
    public String note;

    @SerializedName("defaultDuration")
    public String defaultDuration;

    @SerializedName("defaultPackageMasterId")
    public Integer defaultPackageMasterId;

    @SerializedName("durations")
    public List<Duration> durations;

    @SerializedName("features")
    public List<Feature> features;

    @SerializedName("displayButtons")
    public DisplayButtons displayButtons;

    /**
     * Getters hand back these lists themselves, not copies. A key absent from the JSON leaves the
     * field null rather than an empty list.
     */
    @SerializedName("packageResponse")
    public List<PackageResponse> packageResponse;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDefaultDuration() {
        return defaultDuration;
    }

    public Integer getDefaultPackageMasterId() {
        return defaultPackageMasterId;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public DisplayButtons getDisplayButtons() {
        return displayButtons;
    }

    public List<PackageResponse> getPackageResponse() {
        return packageResponse;
    }
}
