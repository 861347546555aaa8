/*
 * A filter definition that Gson parses from JSON and that moves between Android components as a
 * Parcelable or Serializable. The outer class holds the filter name, code and multi-selection
 * flag, plus three lists of options: data entries, subscribed partners and not-subscribed
 * partners. Each type writes its fields to a Parcel in a fixed order, and its Parcel constructor
 * must read them back in that same order. Nullable Booleans and Integers are stored behind a
 * marker byte, and isSelected carries each option's selection state through the parcel.
 */
package com.evberen.ottsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentFilterWithImage implements Serializable, Parcelable
{

    @SerializedName("isMultiSelectionSupported")
    public Boolean isMultiSelectionSupported;
    @SerializedName("filterName")
    public String filterName;
    /**
     * Filled from the JSON key notSubscribedPartners, not from a key that matches the field name.
     */
    @SerializedName("notSubscribedPartners")
    public List<OtherPartner> otherPartners = null;
    @SerializedName("subscribedPartners")
    public List<SubscribedPartner> subscribedPartners = null;
    @SerializedName("filterCode")
    public String filterCode;
    @SerializedName("data")
    public List<Data> data = null;
    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public final static Parcelable.Creator<ContentFilterWithImage> CREATOR = new Parcelable.Creator<ContentFilterWithImage>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public ContentFilterWithImage createFromParcel(Parcel in) {
            return new ContentFilterWithImage(in);
        }

        public ContentFilterWithImage[] newArray(int size) {
            return (new ContentFilterWithImage[size]);
        }

    };
    /**
     * Java serialization checks this fixed version id when reading a stream; changing it makes
     * streams written with the old value unreadable.
     */
    public static final long serialVersionUID = 1860082073328931565L;

    /**
     * Reads values in exactly the order writeToParcel writes them. Each list is a new ArrayList,
     * so no list is null after unparcelling, and elements are rebuilt through their class loaders
     * and CREATOR fields.
     */
    public ContentFilterWithImage(Parcel in) {
        this.isMultiSelectionSupported = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.filterName = ((String) in.readValue((String.class.getClassLoader())));
        this.otherPartners = new ArrayList<>();
        in.readList(this.otherPartners, (OtherPartner.class.getClassLoader()));
        this.subscribedPartners = new ArrayList<>();
        in.readList(this.subscribedPartners, (SubscribedPartner.class.getClassLoader()));
        this.filterCode = ((String) in.readValue((String.class.getClassLoader())));
        this.data = new ArrayList<>();
        in.readList(this.data, (Data.class.getClassLoader()));
    }

    /**
     * Leaves every field null, lists included, until Gson or a caller fills them.
     */
    public ContentFilterWithImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and writeList tag each value with its type, which lets the constructor read
        // null Booleans and Strings back as null.
        dest.writeValue(isMultiSelectionSupported);
        dest.writeValue(filterName);
        dest.writeList(otherPartners);
        dest.writeList(subscribedPartners);
        dest.writeValue(filterCode);
        dest.writeList(data);
    }


    /**
     * Static nested class, so unparcelling finds its static CREATOR.
     */
    public static class Data implements Serializable, Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("defaultSelection")
        public Boolean defaultSelection;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("code")
        public String code;
        @SerializedName("display")
        public Boolean display;
        public boolean isSelected;
        /**
         * Parcel.readList in the outer constructor uses this to rebuild each Data element.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public Data(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionVal = in.readByte();
            // Marker byte 0 reads as null and 1 as true; 2, and any other nonzero byte, reads as
            // false.
            this.defaultSelection = defaultSelectionVal == 0x00 ?  null : defaultSelectionVal == 0x01;
            this.imageUrl = in.readString();
            this.code = in.readString();
            byte displayVal = in.readByte();
            this.display = displayVal == 0x00 ? null : displayVal == 0x01;
            // The selection state is carried in the parcel along with the JSON-mapped fields.
            this.isSelected = in.readByte() != 0x00;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // Writes null as 0, true as 1 and false as 2, matching the constructor's decoding.
            // Field order is name, defaultSelection, imageUrl, code, display, isSelected.
            dest.writeByte((byte) (this.defaultSelection == null ? 0x00 : this.defaultSelection ? 0x01 : 0x02));//if defaultSelection == null byte = 0
            dest.writeString(this.imageUrl);
            dest.writeString(this.code);
            dest.writeByte((byte) (this.display == null ? 0x00 : this.display ? 0x01 : 0x02));//if display == null byte = 0
            dest.writeByte((byte) (this.isSelected ? 0x01 : 0x00));
        }


    }

    /**
     * Has the same fields and parcel layout as Data, plus a nullable id written after code behind
     * a presence byte.
     */
    public static class OtherPartner implements Serializable, Parcelable {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("defaultSelection")
        public Boolean defaultSelection;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("code")
        public String code;
        @SerializedName("display")
        public Boolean display;
        public boolean isSelected;

        public static final Parcelable.Creator<OtherPartner> CREATOR = new Parcelable.Creator<OtherPartner>() {
            public OtherPartner createFromParcel(Parcel in) {
                return new OtherPartner(in);
            }

            public OtherPartner[] newArray(int size) {
                return new OtherPartner[size];
            }
        };

        public OtherPartner(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionVal = in.readByte();
            this.defaultSelection = defaultSelectionVal == 0x00 ?  null : defaultSelectionVal == 0x01;
            this.imageUrl = in.readString();
            this.code = in.readString();
            // A 0 byte means no id follows; any other byte is followed by the int.
            if (in.readByte() == 0x00) {
                this.id = null;
            } else {
                this.id = in.readInt();
            }
            byte displayVal = in.readByte();
            this.display = displayVal == 0x00 ? null : displayVal == 0x01;
            this.isSelected = in.readByte() != 0x00;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeByte((byte) (this.defaultSelection == null ? 0x00 : this.defaultSelection ? 0x01 : 0x02));//if defaultSelection == null byte = 0
            dest.writeString(this.imageUrl);
            dest.writeString(this.code);
            // id is written as byte 0 when null, or as byte 1 followed by the int; id 7, for
            // example, becomes 1 then 7.
            if (this.id == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(this.id);
            }
            dest.writeByte((byte) (this.display == null ? 0x00 : this.display ? 0x01 : 0x02));//if display == null byte = 0
            dest.writeByte((byte) (this.isSelected ? 0x01 : 0x00));
        }

    }

    /**
     * Same fields and parcel layout as OtherPartner; the two differ only in which JSON key fills
     * their list.
     */
    public static class SubscribedPartner implements Serializable, Parcelable {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("defaultSelection")
        public Boolean defaultSelection;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("code")
        public String code;
        @SerializedName("display")
        public Boolean display;
        public boolean isSelected;
        public static final Parcelable.Creator<SubscribedPartner> CREATOR = new Parcelable.Creator<SubscribedPartner>() {
            public SubscribedPartner createFromParcel(Parcel in) {
                return new SubscribedPartner(in);
            }

            public SubscribedPartner[] newArray(int size) {
                return new SubscribedPartner[size];
            }
        };

        /**
         * Must mirror writeToParcel below: name, defaultSelection, imageUrl, code, id presence and
         * value, display, isSelected.
         */
        public SubscribedPartner(Parcel in) {
            this.name = in.readString();
            byte defaultSelectionVal = in.readByte();
            this.defaultSelection = defaultSelectionVal == 0x00 ?  null : defaultSelectionVal == 0x01;
            this.imageUrl = in.readString();
            this.code = in.readString();
            if (in.readByte() == 0x00) {
                this.id = null;
            } else {
                this.id = in.readInt();
            }
            byte displayVal = in.readByte();
            this.display = displayVal == 0x00 ? null : displayVal == 0x01;
            this.isSelected = in.readByte() != 0x00;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeByte((byte) (this.defaultSelection == null ? 0x00 : this.defaultSelection ? 0x01 : 0x02));//if defaultSelection == null byte = 0
            dest.writeString(this.imageUrl);
            dest.writeString(this.code);
            if (this.id == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(this.id);
            }
            dest.writeByte((byte) (this.display == null ? 0x00 : this.display ? 0x01 : 0x02));//if display == null byte = 0
            dest.writeByte((byte) (this.isSelected ? 0x01 : 0x00));
        }

    }
}
