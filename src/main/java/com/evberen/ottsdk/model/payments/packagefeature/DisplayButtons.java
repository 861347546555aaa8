/*
 * Holds four display strings, a text and a subtitle for each of the Recur and NonRecur buttons.
 * They are mapped by Gson and made Parcelable for passing between Android components.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DisplayButtons implements Parcelable {

    @SerializedName("btnRecurText")
    public String btnRecurText;

    @SerializedName("btnRecurSubtitle")
    public String btnRecurSubtitle;

    @SerializedName("btnNonRecurText")
    public String btnNonRecurText;

    @SerializedName("btnNonRecurSubtitle")
    public String btnNonRecurSubtitle;

    /**
     * Kept explicit because adding the Parcel constructor removes the implicit no-argument one;
     * every field starts null.
     */
    public DisplayButtons() {
    }

    public String getBtnRecurText() {
        return btnRecurText;
    }

    public String getBtnRecurSubtitle() {
        return btnRecurSubtitle;
    }

    public String getBtnNonRecurText() {
        return btnNonRecurText;
    }

    public String getBtnNonRecurSubtitle() {
        return btnNonRecurSubtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in declaration order, and the Parcel constructor reads them
        // in that same order. Since all four are strings, a mismatch would silently swap texts
        // instead of failing; writeString and readString carry nulls through unchanged.
        dest.writeString(this.btnRecurText);
        dest.writeString(this.btnRecurSubtitle);
        dest.writeString(this.btnNonRecurText);
        dest.writeString(this.btnNonRecurSubtitle);
    }

    public DisplayButtons(Parcel in) {
        this.btnRecurText = in.readString();
        this.btnRecurSubtitle = in.readString();
        this.btnNonRecurText = in.readString();
        this.btnNonRecurSubtitle = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when rebuilding a DisplayButtons, for
     * example from a Bundle or Intent extra.
     */
    public static final Creator<DisplayButtons> CREATOR = new Creator<DisplayButtons>() {
        @Override
        public DisplayButtons createFromParcel(Parcel source) {
            return new DisplayButtons(source);
        }

        @Override
        public DisplayButtons[] newArray(int size) {
            return new DisplayButtons[size];
        }
    };
}
