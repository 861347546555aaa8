/*
 * Wraps one page pane for Gson mapping and Parcelable transport, nesting the Content and Section
 * objects through writeParcelable.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One pane of a page. paneType "content" carries content, "section" carries section.
 */
public class PageData implements Parcelable {

    @SerializedName("paneType")
    public String paneType;

    @SerializedName("content")
    public Content content;

    @SerializedName("section")
    public Section section;

    public PageData() {
    }

    public String getPaneType() {
        return paneType;
    }

    public Content getContent() {
        return content;
    }

    public Section getSection() {
        return section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields are written whatever paneType says, so the unused one goes as a null
        // marker. The constructor must read paneType, content and section in this same order.
        dest.writeString(this.paneType);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.section, flags);
    }

    public PageData(Parcel in) {
        this.paneType = in.readString();
        // Each readParcelable uses the nested type's class loader to find its CREATOR from the
        // class name that writeParcelable recorded.
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.section = in.readParcelable(Section.class.getClassLoader());
    }

    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel source) {
            return new PageData(source);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
