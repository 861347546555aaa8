package com.evberen.ott.packages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the payment options: the scan option (QR code, non-recurring order) or the link
 * option (recurring order), with the title and subtitle the row shows.
 */
public class PaymentOption implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PaymentOptionCreator();

    public boolean isQRCode;
    public String title;
    public String subtitle;

    public PaymentOption(boolean isQRCode, String title, String subtitle) {
        this.isQRCode = isQRCode;
        this.title = title;
        this.subtitle = subtitle;
    }

    public PaymentOption(Parcel in) {
        isQRCode = in.readByte() != 0;
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isQRCode ? 1 : 0));
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}
