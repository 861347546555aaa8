/*
 * Holds four Integer settings read from JSON keys that name ways of switching between packages,
 * and carries them across Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move the four values in one fixed order, and CREATOR is the entry point Android
 * uses to rebuild an instance.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangeTypes  implements Parcelable {

    /**
     * Returns null, not 0, when the key was missing from the JSON, so callers have to check before
     * unboxing to int.
     */
    public Integer getKeepBothPackages() {
        return keepBothPackages;
    }

    public Integer getNewAfterChoosenDate() {
        return newAfterChoosenDate;
    }

    public Integer getNewAfterOld() {
        return newAfterOld;
    }

    public Integer getNewImmediatelyCancelOld() {
        return newImmediatelyCancelOld;
    }

    public void setKeepBothPackages(Integer keepBothPackages) {
        this.keepBothPackages = keepBothPackages;
    }

    public void setNewAfterChoosenDate(Integer newAfterChoosenDate) {
        this.newAfterChoosenDate = newAfterChoosenDate;
    }

    public void setNewAfterOld(Integer newAfterOld) {
        this.newAfterOld = newAfterOld;
    }

    public void setNewImmediatelyCancelOld(Integer newImmediatelyCancelOld) {
        this.newImmediatelyCancelOld = newImmediatelyCancelOld;
    }

    /**
     * The JSON keys use capitalised words joined by underscores while the Java names are
     * camelCase; only the annotation links them, so the key here stays as the JSON spells it
     * rather than matching the field.
     */
    @SerializedName("New_Immediately_Cancel_Old")
    public Integer newImmediatelyCancelOld;
    @SerializedName("New_After_Old")
    public Integer newAfterOld;
    @SerializedName("New_After_Choosen_Date")
    public Integer newAfterChoosenDate;
    @SerializedName("Keep_Both_Packages")
    public Integer keepBothPackages;

    /**
     * Leaves all four fields null until Gson or a caller fills them.
     */
    public ChangeTypes() {
    }

    /**
     * Reads the four values in the order writeToParcel writes them. Reordering either side shifts
     * every value into the wrong field.
     */
    public ChangeTypes(Parcel in) {

        newImmediatelyCancelOld = (Integer) in.readValue(Integer.class.getClassLoader());
        newAfterOld = (Integer) in.readValue(Integer.class.getClassLoader());
        newAfterChoosenDate = (Integer) in.readValue(Integer.class.getClassLoader());
        keepBothPackages = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcel looks up this public static CREATOR field by name when unparceling, so renaming or
     * removing it breaks reading ChangeTypes from a Parcel.
     */
    public static final Creator<ChangeTypes> CREATOR = new Creator<ChangeTypes>() {
        @Override
        public ChangeTypes createFromParcel(Parcel in) {
            return new ChangeTypes(in);
        }

        @Override
        public ChangeTypes[] newArray(int size) {
            return new ChangeTypes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps each Integer boxed, so a field that is null is parceled and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(newImmediatelyCancelOld);
        dest.writeValue(newAfterOld);
        dest.writeValue(newAfterChoosenDate);
        dest.writeValue(keepBothPackages);
    }
}
