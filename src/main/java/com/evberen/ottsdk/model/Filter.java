/*
 * Describes filters and their selectable items, as Gson reads them and as they travel in a Parcel.
 * A Filter writes its code, its flag and then its FilterItem list through writeTypedList. A
 * FilterItem writes its title and code. Each Parcel constructor reads back in that same order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter implements Parcelable {

    @SerializedName("code")
    public String code;

    /**
     * A Boolean object, so a missing key gives null, not false; unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("multiSelectable")
    public Boolean multiSelectable;

    @SerializedName("filterItems")
    public List<FilterItem> filterItems;

    public Filter() {
    }

    public String getCode() {
        return code;
    }

    public Boolean getMultiSelectable() {
        return multiSelectable;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // writeValue tags the flag with its type so the nullable Boolean survives the round trip;
        // readValue returns a Boolean or null.
        dest.writeValue(this.multiSelectable);
        dest.writeTypedList(this.filterItems);
    }

    public Filter(Parcel in) {
        this.code = in.readString();
        this.multiSelectable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, and an empty list when
        // an empty one was.
        this.filterItems = in.createTypedArrayList(FilterItem.CREATOR);
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    /**
     * Pairs a title with a code. Only these two strings are parcelled, title first, and
     * FilterItem(Parcel) reads them in that order.
     */
    public static class FilterItem implements Parcelable {

        @SerializedName("title")
        public String title;

        @SerializedName("code")
        public String code;

        public FilterItem() {
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.code);
        }

        public FilterItem(Parcel in) {
            this.title = in.readString();
            this.code = in.readString();
        }

        public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
            @Override
            public FilterItem createFromParcel(Parcel source) {
                return new FilterItem(source);
            }

            @Override
            public FilterItem[] newArray(int size) {
                return new FilterItem[size];
            }
        };
    }
}
