/*
 * Holds one catalogue page as Gson reads it, and lets most of it travel in a Parcel. writeToParcel
 * hands the page info, page data, filters, stream status, tabs info and page buttons each to its
 * own Parcelable code. The Parcel constructor reads them back in the same sequence. PageButtons is
 * defined here and carries two nullable flags.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the catalogue. The parcel carries every part except banners and error, whose types are
 * not Parcelable.
 */
public class ContentPage implements Parcelable {

    @SerializedName("pageInfo")
    public PageInfo pageInfo;

    @SerializedName("pageData")
    public List<PageData> pageData;

    /**
     * After a Parcel round trip this field is null whatever it held before, because neither
     * writeToParcel nor the Parcel constructor touches it.
     */
    @SerializedName("banners")
    public List<BannerDeeplink> banners;

    @SerializedName("filters")
    public List<Filter> filters;

    /**
     * Like banners, this field comes back null in a copy rebuilt from a Parcel, so a page's error
     * must be read before parcelling.
     */
    @SerializedName("error")
    public Error error;

    @SerializedName("streamStatus")
    public StreamStatus streamStatus;

    @SerializedName("tabsInfo")
    public TabsInfo tabsInfo;

    @SerializedName("pageButtons")
    public PageButtons pageButtons;

    public ContentPage() {
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<PageData> getPageData() {
        return pageData;
    }

    public List<BannerDeeplink> getBanners() {
        return banners;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public Error getError() {
        return error;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public TabsInfo getTabsInfo() {
        return tabsInfo;
    }

    public PageButtons getPageButtons() {
        return pageButtons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageInfo, flags);
        dest.writeTypedList(this.pageData);
        dest.writeTypedList(this.filters);
        dest.writeParcelable(this.streamStatus, flags);
        dest.writeParcelable(this.tabsInfo, flags);
        dest.writeParcelable(this.pageButtons, flags);
    }

    public ContentPage(Parcel in) {
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
        this.pageData = in.createTypedArrayList(PageData.CREATOR);
        this.filters = in.createTypedArrayList(Filter.CREATOR);
        this.streamStatus = in.readParcelable(StreamStatus.class.getClassLoader());
        this.tabsInfo = in.readParcelable(TabsInfo.class.getClassLoader());
        this.pageButtons = in.readParcelable(PageButtons.class.getClassLoader());
    }

    public static final Creator<ContentPage> CREATOR = new Creator<ContentPage>() {
        @Override
        public ContentPage createFromParcel(Parcel source) {
            return new ContentPage(source);
        }

        @Override
        public ContentPage[] newArray(int size) {
            return new ContentPage[size];
        }
    };

    public static class PageButtons implements Parcelable {

        /**
         * Has three states: true, false, or null when the JSON key is missing. The getter returns
         * the object, so testing it directly in an if throws on null.
         */
        @SerializedName("isFavourite")
        public Boolean isFavourite;

        @SerializedName("showFavouriteButton")
        public Boolean showFavouriteButton;

        public PageButtons() {
        }

        public Boolean getIsFavourite() {
            return isFavourite;
        }

        public Boolean getShowFavouriteButton() {
            return showFavouriteButton;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue writes each flag with a type tag, so a null flag is read back as null
            // rather than turned into false.
            dest.writeValue(this.isFavourite);
            dest.writeValue(this.showFavouriteButton);
        }

        public PageButtons(Parcel in) {
            this.isFavourite = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showFavouriteButton = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<PageButtons> CREATOR = new Creator<PageButtons>() {
            @Override
            public PageButtons createFromParcel(Parcel source) {
                return new PageButtons(source);
            }

            @Override
            public PageButtons[] newArray(int size) {
                return new PageButtons[size];
            }
        };
    }
}
