/*
 * Holds a code, a title, a timeFieldName and a count in timeUnits, mapped by Gson and Parcelable
 * so it can be passed between Android components.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Duration implements Parcelable {

    @SerializedName("code")
    public String code;

    @SerializedName("title")
    public String title;

    @SerializedName("timeFieldName")
    public String timeFieldName;

    /**
     * A boxed Integer that is null when its key is absent; unboxing it into an int without a check
     * throws NullPointerException.
     */
    @SerializedName("timeUnits")
    public Integer timeUnits;

    public Duration() {
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getTimeFieldName() {
        return timeFieldName;
    }

    public Integer getTimeUnits() {
        return timeUnits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.timeFieldName);
        // timeUnits is written last with writeValue, which records a type tag so that null
        // survives. The constructor must read it last too and cast readValue's Object result to
        // Integer.
        dest.writeValue(this.timeUnits);
    }

    public Duration(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.timeFieldName = in.readString();
        this.timeUnits = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Duration> CREATOR = new Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel source) {
            return new Duration(source);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
}
