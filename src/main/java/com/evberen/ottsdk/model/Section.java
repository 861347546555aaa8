/*
 * Models one section as three nested parts (info, controls and data), each parsed by Gson from the
 * JSON keys in the annotations. Each part is also Parcelable, so a whole Section can be passed
 * between Android components. Section.writeToParcel hands each part to writeParcelable, which
 * records the part's class and then calls that part's own writeToParcel. The Parcel constructor
 * reads the parts back in the same order: info, controls, data. Each nested class pairs a
 * writeToParcel with a Parcel constructor that must use the same sequence, and boxed fields go
 * through writeValue and readValue so that null survives the round trip.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds only references to its three parts; any of them may be null.
 */
public class Section implements Parcelable {

    @SerializedName("sectionInfo")
    public SectionInfo sectionInfo;

    @SerializedName("sectionControls")
    public SectionControls sectionControls;

    @SerializedName("sectionData")
    public SectionData sectionData;

    public SectionControls getSectionControls() {
        return sectionControls;
    }

    public SectionData getSectionData() {
        return sectionData;
    }

    public SectionInfo getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionControls(SectionControls sectionControls) {
        this.sectionControls = sectionControls;
    }

    public void setSectionData(SectionData sectionData) {
        this.sectionData = sectionData;
    }

    public void setSectionInfo(SectionInfo sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the part's class name before its contents so the reader can
        // rebuild it through that class's CREATOR. A null part is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.sectionInfo, flags);
        dest.writeParcelable(this.sectionControls, flags);
        dest.writeParcelable(this.sectionData, flags);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one must be written out explicitly for Gson and for plain callers.
     */
    public Section() {
    }

    public Section(Parcel in) {
        // Each read passes the part's own class loader so the Parcel can resolve the class name
        // that writeParcelable recorded. These three reads must stay in the write order.
        this.sectionInfo = in.readParcelable(SectionInfo.class.getClassLoader());
        this.sectionControls = in.readParcelable(SectionControls.class.getClassLoader());
        this.sectionData = in.readParcelable(SectionData.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Section. createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array of the requested
     * size.
     */
    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    /**
     * Descriptive metadata for a section: name, description, type strings, image URLs, a code, an
     * id and two filter flags.
     */
    public static class SectionInfo implements Parcelable {
        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("dataSubType")
        public String dataSubType;

        @SerializedName("bannerImage")
        public String bannerImage;

        /**
         * Boxed so the JSON can leave the flag unset; null is distinct from false, and callers
         * must check for it before unboxing.
         */
        @SerializedName("showLanguageFilter")
        public Boolean showLanguageFilter;

        @SerializedName("code")
        public String code;

        /**
         * Boxed Integer, so it is null when the JSON omits "id"; writeValue and readValue carry
         * that null across a Parcel.
         */
        @SerializedName("id")
        public Integer id;

        @SerializedName("showGenreFilter")
        public Boolean showGenreFilter;

        @SerializedName("dataType")
        public String dataType;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("clevertapContentType")
        public String clevertapContentType;

        public String getBannerImage() {
            return bannerImage;
        }

        public String getClevertapContentType() {
            return clevertapContentType;
        }

        public String getCode() {
            return code;
        }

        public String getDataSubType() {
            return dataSubType;
        }

        public String getDataType() {
            return dataType;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Boolean getShowGenreFilter() {
            return showGenreFilter;
        }

        public Boolean getShowLanguageFilter() {
            return showLanguageFilter;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public void setClevertapContentType(String clevertapContentType) {
            this.clevertapContentType = clevertapContentType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDataSubType(String dataSubType) {
            this.dataSubType = dataSubType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowGenreFilter(Boolean showGenreFilter) {
            this.showGenreFilter = showGenreFilter;
        }

        public void setShowLanguageFilter(Boolean showLanguageFilter) {
            this.showLanguageFilter = showLanguageFilter;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads these eleven values in exactly this order. Adding or
            // reordering a field must be done in both places.
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeString(this.dataSubType);
            dest.writeString(this.bannerImage);
            // writeValue writes a type tag before the value, so a null Boolean is preserved.
            // Because readValue returns Object, the constructor has to cast the result.
            dest.writeValue(this.showLanguageFilter);
            dest.writeString(this.code);
            dest.writeValue(this.id);
            dest.writeValue(this.showGenreFilter);
            dest.writeString(this.dataType);
            dest.writeString(this.iconUrl);
            dest.writeString(this.clevertapContentType);
        }

        public SectionInfo() {
        }

        public SectionInfo(Parcel in) {
            this.name = in.readString();
            this.description = in.readString();
            this.dataSubType = in.readString();
            this.bannerImage = in.readString();
            // The cast relies on this slot having been written by writeValue from a Boolean.
            // Reading out of order yields the wrong value or a ClassCastException.
            this.showLanguageFilter = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.code = in.readString();
            // readValue returns null here when a null id was written, so the cast to Integer
            // leaves id null rather than 0.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.showGenreFilter = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.dataType = in.readString();
            this.iconUrl = in.readString();
            this.clevertapContentType = in.readString();
        }

        public static final Creator<SectionInfo> CREATOR = new Creator<SectionInfo>() {
            @Override
            public SectionInfo createFromParcel(Parcel source) {
                return new SectionInfo(source);
            }

            @Override
            public SectionInfo[] newArray(int size) {
                return new SectionInfo[size];
            }
        };
    }

    /**
     * Holds a show-view-all flag, the view-all target path and an infinite-scroll flag. Both flags
     * are boxed and may be null.
     */
    public static class SectionControls implements Parcelable {
        @SerializedName("showViewAll")
        public Boolean showViewAll;

        @SerializedName("viewAllTargetPath")
        public String viewAllTargetPath;

        @SerializedName("infiniteScroll")
        public Boolean infiniteScroll;

        public Boolean getInfiniteScroll() {
            return infiniteScroll;
        }

        public Boolean getShowViewAll() {
            return showViewAll;
        }

        public String getViewAllTargetPath() {
            return viewAllTargetPath;
        }

        public void setInfiniteScroll(Boolean infiniteScroll) {
            this.infiniteScroll = infiniteScroll;
        }

        public void setShowViewAll(Boolean showViewAll) {
            this.showViewAll = showViewAll;
        }

        public void setViewAllTargetPath(String viewAllTargetPath) {
            this.viewAllTargetPath = viewAllTargetPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in the order showViewAll, viewAllTargetPath, infiniteScroll,
            // and the Parcel constructor reads them in that same order.
            dest.writeValue(this.showViewAll);
            dest.writeString(this.viewAllTargetPath);
            dest.writeValue(this.infiniteScroll);
        }

        public SectionControls() {
        }

        public SectionControls(Parcel in) {
            this.showViewAll = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.viewAllTargetPath = in.readString();
            this.infiniteScroll = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<SectionControls> CREATOR = new Creator<SectionControls>() {
            @Override
            public SectionControls createFromParcel(Parcel source) {
                return new SectionControls(source);
            }

            @Override
            public SectionControls[] newArray(int size) {
                return new SectionControls[size];
            }
        };
    }

    /**
     * Holds a section's cards together with dataRequestDelay, section, lastIndex, hasMoreData and
     * myRecoTrackingId exactly as they arrive in the JSON. This class does no paging or scheduling
     * itself.
     */
    public static class SectionData implements Parcelable {

        @SerializedName("dataRequestDelay")
        public Long dataRequestDelay;

        @SerializedName("section")
        public String section;

        /**
         * The JSON key "data" maps to the field cards. It starts as null and stays null if the key
         * is absent.
         */
        @SerializedName("data")
        public List<Card> cards = null;

        @SerializedName("lastIndex")
        public Integer lastIndex;

        @SerializedName("hasMoreData")
        public Boolean hasMoreData;

        @SerializedName("myRecoTrackingId")
        public String myRecoTrackingId;

        public List<Card> getCards() {
            return cards;
        }

        public Long getDataRequestDelay() {
            return dataRequestDelay;
        }

        public Boolean getHasMoreData() {
            return hasMoreData;
        }

        public Integer getLastIndex() {
            return lastIndex;
        }

        public String getMyRecoTrackingId() {
            return myRecoTrackingId;
        }

        public String getSection() {
            return section;
        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

        public void setDataRequestDelay(Long dataRequestDelay) {
            this.dataRequestDelay = dataRequestDelay;
        }

        public void setHasMoreData(Boolean hasMoreData) {
            this.hasMoreData = hasMoreData;
        }

        public void setLastIndex(Integer lastIndex) {
            this.lastIndex = lastIndex;
        }

        public void setMyRecoTrackingId(String myRecoTrackingId) {
            this.myRecoTrackingId = myRecoTrackingId;
        }

        public void setSection(String section) {
            this.section = section;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is delay, section, cards, lastIndex, hasMoreData, myRecoTrackingId, and the
            // constructor must read in the same order. writeTypedList records a null list, and
            // createTypedArrayList turns that back into null.
            dest.writeValue(this.dataRequestDelay);
            dest.writeString(this.section);
            // writeTypedList writes a count and then each Card through Card's own writeToParcel,
            // with no class names. That is why the reader must supply Card.CREATOR.
            dest.writeTypedList(this.cards);
            dest.writeValue(this.lastIndex);
            dest.writeValue(this.hasMoreData);
            dest.writeString(this.myRecoTrackingId);
        }

        public SectionData() {
        }

        public SectionData(Parcel in) {
            // dataRequestDelay was written with writeValue, so readValue returns a Long or null;
            // for example, a delay of 500 comes back as Long 500.
            this.dataRequestDelay = (Long) in.readValue(Long.class.getClassLoader());
            this.section = in.readString();
            // createTypedArrayList builds a new ArrayList through Card.CREATOR, so the restored
            // list is a different instance from the one that was written.
            this.cards = in.createTypedArrayList(Card.CREATOR);
            this.lastIndex = (Integer) in.readValue(Integer.class.getClassLoader());
            this.hasMoreData = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.myRecoTrackingId = in.readString();
        }

        /**
         * Android finds this CREATOR when Section's constructor calls readParcelable for the data
         * part.
         */
        public static final Creator<SectionData> CREATOR = new Creator<SectionData>() {
            @Override
            public SectionData createFromParcel(Parcel source) {
                return new SectionData(source);
            }

            @Override
            public SectionData[] newArray(int size) {
                return new SectionData[size];
            }
        };
    }
}
