package com.evberen.ott.ui.widget.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.ui.widget.header.HeaderItemCreator;
import com.evberen.ottsdk.model.Section;

import androidx.leanback.widget.HeaderItem;

/**
 * Header of one section row: the leanback header (id and name) plus the section's code, card type,
 * controls and analytics values. It travels as the "sectiondata" argument of the view-all grid,
 * so it is Parcelable.
 */
public class HeaderItemWithControls extends HeaderItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HeaderItemCreator();

    public long id;
    public String name;
    public String code;
    public String cardType;
    public Section.SectionControls sectionControls;
    public String title;
    public String contentType;
    public String trackingId;

    public HeaderItemWithControls(long id, String name, String code, String cardType, Section.SectionControls controls,
                                  String title, String contentType, String trackingId) {
        super(id, name);
        this.id = id;
        this.name = name;
        this.code = code;
        this.cardType = cardType;
        this.sectionControls = controls;
        this.title = title;
        this.contentType = contentType;
        this.trackingId = trackingId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public HeaderItemWithControls(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(),
                (Section.SectionControls) in.readParcelable(Section.SectionControls.class.getClassLoader()),
                in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(cardType);
        dest.writeParcelable(sectionControls, flags);
        dest.writeString(title);
        dest.writeString(contentType);
        dest.writeString(trackingId);
    }
}
