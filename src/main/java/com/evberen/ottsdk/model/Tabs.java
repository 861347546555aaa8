/*
 * Describes one tab: a code, a title, the section codes it shows and an infinite-scroll flag,
 * filled by Gson from JSON. As a Parcelable it is written into a parcel and rebuilt through
 * CREATOR. TabsInfo writes its tabs with writeTypedList, which calls writeToParcel here for each
 * element, so the write and read order in this file also governs that nested list.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Tabs implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("infiniteScroll")
    public Boolean infiniteScroll;
    @SerializedName("sectionCodes")
    public List<String> sectionCodes = null;
    @SerializedName("title")
    public String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getInfiniteScroll() {
        return infiniteScroll;
    }

    public void setInfiniteScroll(Boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }

    public List<String> getSectionCodes() {
        return sectionCodes;
    }

    public void setSectionCodes(List<String> sectionCodes) {
        this.sectionCodes = sectionCodes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is code, title, list, flag, which differs from the field declarations;
        // the Parcel constructor must mirror it.
        dest.writeString(this.code);
        dest.writeString(this.title);
        // A null list is written as length -1, which createStringArrayList turns back into null,
        // so null and empty lists stay distinct.
        dest.writeStringList(this.sectionCodes);
        dest.writeValue(this.infiniteScroll);
    }

    public Tabs() {
    }

    public Tabs(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.sectionCodes = in.createStringArrayList();
        this.infiniteScroll = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Tabs> CREATOR = new Parcelable.Creator<Tabs>() {
        @Override
        public Tabs createFromParcel(Parcel source) {
            return new Tabs(source);
        }

        @Override
        public Tabs[] newArray(int size) {
            return new Tabs[size];
        }
    };
}
