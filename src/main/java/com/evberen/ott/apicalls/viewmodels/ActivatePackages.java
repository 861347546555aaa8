package com.evberen.ott.apicalls.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.parcel.creators.ActivatePackagesCreator;

import java.util.List;

/**
 * The packages a signed-in user still has to activate (service/api/auth/user/toactivate/packages),
 * with the texts of the dialog that offers them. Parcelable so splash can hand it to the home
 * screen ("activate_partner_from_splash"); fields are written and read in a fixed order.
 */
public final class ActivatePackages implements Parcelable {
    public static final Creator<ActivatePackages> CREATOR = new ActivatePackagesCreator();

    @com.google.gson.annotations.SerializedName("title")
    public String title;
    @com.google.gson.annotations.SerializedName("titleSuffix")
    public String titleSuffix;
    @com.google.gson.annotations.SerializedName("subtitle")
    public String subtitle;
    @com.google.gson.annotations.SerializedName("actionLabel")
    public String actionLabel;
    @com.google.gson.annotations.SerializedName("userPackages")
    public List<UserToActivatePackage> userPackages;

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public ActivatePackages(Parcel in) {
        this.title = in.readString();
        this.titleSuffix = in.readString();
        this.subtitle = in.readString();
        this.actionLabel = in.readString();
        this.userPackages = in.createTypedArrayList(UserToActivatePackage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleSuffix);
        dest.writeString(subtitle);
        dest.writeString(actionLabel);
        dest.writeTypedList(userPackages);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
