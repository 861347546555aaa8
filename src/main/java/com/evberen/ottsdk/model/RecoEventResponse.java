/*
 * Holds a code, a message and a status parsed by Gson, and can be sent between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must agree on the field order and on
 * the null marker for code.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecoEventResponse implements Parcelable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public RecoEventResponse(Parcel in) {
        // A leading byte of 0 means code was null when it was written. Any other byte means an int
        // follows, mirroring writeToParcel.
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        message = in.readString();
        status = in.readString();
    }

    public static final Creator<RecoEventResponse> CREATOR = new Creator<RecoEventResponse>() {
        @Override
        public RecoEventResponse createFromParcel(Parcel in) {
            return new RecoEventResponse(in);
        }

        @Override
        public RecoEventResponse[] newArray(int size) {
            return new RecoEventResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is a boxed Integer that may be null, so a presence byte comes before it; for
        // example, code 200 is written as byte 1 followed by int 200.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(message);
        dest.writeString(status);
    }
}
