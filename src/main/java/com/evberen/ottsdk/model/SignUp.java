/*
 * Result of a registration request: reference ids for the registration, email OTP and mobile OTP
 * steps, a status, a message and two verification flags. It is both Serializable and Parcelable.
 * In the Parcel form, every boxed field gets its own null marker, and the constructor reads the
 * fields back in exactly the write order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUp implements Serializable, Parcelable {

    @SerializedName("registrationReferenceId")
    public Integer registrationReferenceId;
    @SerializedName("emailOTPReferenceId")
    public Integer emailOTPReferenceId;
    @SerializedName("mobileOTPReferenceId")
    public Integer mobileOTPReferenceId;
    @SerializedName("status")
    public Integer status;
    @SerializedName("isMobileVerificationRequired")
    public Boolean isMobileVerificationRequired;
    @SerializedName("message")
    public String message;
    @SerializedName("isEmailVerificationRequired")
    public Boolean isEmailVerificationRequired;

    public SignUp(Parcel in) {
        // Each Integer is read as a presence byte, followed by an int only when that byte is
        // nonzero. For example, the bytes 0, then 1 followed by int 42, give
        // registrationReferenceId null and emailOTPReferenceId 42.
        if (in.readByte() == 0) {
            registrationReferenceId = null;
        } else {
            registrationReferenceId = in.readInt();
        }
        if (in.readByte() == 0) {
            emailOTPReferenceId = null;
        } else {
            emailOTPReferenceId = in.readInt();
        }
        if (in.readByte() == 0) {
            mobileOTPReferenceId = null;
        } else {
            mobileOTPReferenceId = in.readInt();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        byte tmpIsMobileVerificationRequired = in.readByte();
        // This Boolean uses a three-state byte: 0 means null, 1 means true, and any other value
        // means false, matching the 2 that writeToParcel writes for false.
        isMobileVerificationRequired = tmpIsMobileVerificationRequired == 0 ? null : tmpIsMobileVerificationRequired == 1;
        message = in.readString();
        byte tmpIsEmailVerificationRequired = in.readByte();
        isEmailVerificationRequired = tmpIsEmailVerificationRequired == 0 ? null : tmpIsEmailVerificationRequired == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four Integer fields are written in the same order the constructor reads them:
        // registrationReferenceId, emailOTPReferenceId, mobileOTPReferenceId, status.
        if (registrationReferenceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(registrationReferenceId);
        }
        if (emailOTPReferenceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(emailOTPReferenceId);
        }
        if (mobileOTPReferenceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mobileOTPReferenceId);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        // The nullable Boolean is encoded as 0 for null, 1 for true and 2 for false. A plain 0/1
        // byte could not tell null apart from false.
        dest.writeByte((byte) (isMobileVerificationRequired == null ? 0 : isMobileVerificationRequired ? 1 : 2));
        dest.writeString(message);
        dest.writeByte((byte) (isEmailVerificationRequired == null ? 0 : isEmailVerificationRequired ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a SignUp, and createFromParcel
     * defers to the Parcel constructor.
     */
    public static final Creator<SignUp> CREATOR = new Creator<SignUp>() {
        @Override
        public SignUp createFromParcel(Parcel in) {
            return new SignUp(in);
        }

        @Override
        public SignUp[] newArray(int size) {
            return new SignUp[size];
        }
    };
}
