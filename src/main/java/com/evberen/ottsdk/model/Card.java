/*
 * Models one card as Gson reads it from JSON, and lets it travel between Android components inside
 * a Parcel. A Card holds a PosterDisplay, a Target, a NetworkInfo list, two strings and a
 * Metadata. PosterDisplay in turn holds a list of Marker, and Metadata holds one MetadataItem.
 * Writing a Card passes each nested object to its own writeToParcel, and reading rebuilds it
 * through the matching CREATOR or Parcel constructor. Every class must therefore read its fields
 * back in exactly the order it wrote them. Fields are public and may be null after either path.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One card of a section, search result or popular search list.
 */
public class Card implements Parcelable {

    @SerializedName("display")
    public PosterDisplay display;

    @SerializedName("target")
    public Target target;

    /**
     * Parcelled with writeTypedList, so a null list comes back null and an empty list comes back
     * empty; callers cannot assume a non-null list either from Gson or from a Parcel.
     */
    @SerializedName("networkInfo")
    public List<NetworkInfo> mNetworkInfo;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("template")
    public String template;

    @SerializedName("metadata")
    public Metadata metadata;

    /**
     * Needed because the class also declares a Parcel constructor, and Java then supplies no
     * default one; Gson and ordinary callers build an empty Card through this constructor.
     */
    public Card() {
    }

    public PosterDisplay getDisplay() {
        return display;
    }

    public Target getTarget() {
        return target;
    }

    public List<NetworkInfo> getmNetworkInfo() {
        return mNetworkInfo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTemplate() {
        return template;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.display, flags);
        dest.writeParcelable(this.target, flags);
        dest.writeTypedList(this.mNetworkInfo);
        dest.writeString(this.cardType);
        dest.writeString(this.template);
        dest.writeParcelable(this.metadata, flags);
    }

    /**
     * readParcelable returns null where a null object was written, and createTypedArrayList
     * returns null where a null list was written. NetworkInfo must therefore be Parcelable and
     * expose a public CREATOR.
     */
    public Card(Parcel in) {
        this.display = in.readParcelable(PosterDisplay.class.getClassLoader());
        this.target = in.readParcelable(Target.class.getClassLoader());
        this.mNetworkInfo = in.createTypedArrayList(NetworkInfo.CREATOR);
        this.cardType = in.readString();
        this.template = in.readString();
        this.metadata = in.readParcelable(Metadata.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild a Card from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Holds the visible face of a card: eleven strings and a Marker list, each copied straight
     * from its JSON key. Nothing here checks or formats these values.
     */
    public static class PosterDisplay implements Parcelable {

        @SerializedName("title")
        public String title;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("backgroundImageUrl")
        public String backgroundImageUrl;

        @SerializedName("parentIcon")
        public String parentIcon;

        @SerializedName("parentName")
        public String parentName;

        @SerializedName("language")
        public String language;

        @SerializedName("payType")
        public String payType;

        @SerializedName("subtitle1")
        public String subtitle1;

        @SerializedName("subtitle2")
        public String subtitle2;

        @SerializedName("subtitle3")
        public String subtitle3;

        @SerializedName("subtitle4")
        public String subtitle4;

        @SerializedName("markers")
        public List<Marker> markers;

        public PosterDisplay() {
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public String getParentIcon() {
            return parentIcon;
        }

        public String getParentName() {
            return parentName;
        }

        public String getLanguage() {
            return language;
        }

        public String getPayType() {
            return payType;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public String getSubtitle2() {
            return subtitle2;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public String getSubtitle4() {
            return subtitle4;
        }

        public List<Marker> getMarkers() {
            return markers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.imageUrl);
            dest.writeString(this.backgroundImageUrl);
            dest.writeString(this.parentIcon);
            dest.writeString(this.parentName);
            dest.writeString(this.language);
            dest.writeString(this.payType);
            dest.writeString(this.subtitle1);
            dest.writeString(this.subtitle2);
            dest.writeString(this.subtitle3);
            dest.writeString(this.subtitle4);
            dest.writeTypedList(this.markers);
        }

        public PosterDisplay(Parcel in) {
            this.title = in.readString();
            this.imageUrl = in.readString();
            this.backgroundImageUrl = in.readString();
            this.parentIcon = in.readString();
            this.parentName = in.readString();
            this.language = in.readString();
            this.payType = in.readString();
            this.subtitle1 = in.readString();
            this.subtitle2 = in.readString();
            this.subtitle3 = in.readString();
            this.subtitle4 = in.readString();
            // Each marker is rebuilt through Marker.CREATOR; a null marker list written above
            // comes back null here.
            this.markers = in.createTypedArrayList(Marker.CREATOR);
        }

        public static final Creator<PosterDisplay> CREATOR = new Creator<PosterDisplay>() {
            @Override
            public PosterDisplay createFromParcel(Parcel source) {
                return new PosterDisplay(source);
            }

            @Override
            public PosterDisplay[] newArray(int size) {
                return new PosterDisplay[size];
            }
        };

        /**
         * Holds four strings copied from JSON as they are; the colour fields are stored as plain
         * text and are not parsed or checked here.
         */
        public static class Marker implements Parcelable {

            @SerializedName("markerType")
            public String markerType;

            @SerializedName("value")
            public String value;

            @SerializedName("bgColor")
            public String bgColor;

            @SerializedName("textColor")
            public String textColor;

            public Marker() {
            }

            public String getMarkerType() {
                return markerType;
            }

            public String getValue() {
                return value;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getTextColor() {
                return textColor;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.markerType);
                dest.writeString(this.value);
                dest.writeString(this.bgColor);
                dest.writeString(this.textColor);
            }

            public Marker(Parcel in) {
                this.markerType = in.readString();
                this.value = in.readString();
                this.bgColor = in.readString();
                this.textColor = in.readString();
            }

            public static final Creator<Marker> CREATOR = new Creator<Marker>() {
                @Override
                public Marker createFromParcel(Parcel source) {
                    return new Marker(source);
                }

                @Override
                public Marker[] newArray(int size) {
                    return new Marker[size];
                }
            };
        }
    }

    /**
     * Extra values of the card, each held as {"value": ...}.
     */
    public static class Metadata implements Parcelable {

        /**
         * The only value Metadata keeps. Gson ignores other keys under "metadata" because no field
         * matches them.
         */
        @SerializedName("channelID")
        public MetadataItem channelID;

        public Metadata() {
        }

        public MetadataItem getChannelID() {
            return channelID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.channelID, flags);
        }

        public Metadata(Parcel in) {
            this.channelID = in.readParcelable(MetadataItem.class.getClassLoader());
        }

        public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
            @Override
            public Metadata createFromParcel(Parcel source) {
                return new Metadata(source);
            }

            @Override
            public Metadata[] newArray(int size) {
                return new Metadata[size];
            }
        };

        /**
         * Wraps a single string. Reading a card's channel ID therefore needs null checks on
         * metadata, channelID and value, in that order.
         */
        public static class MetadataItem implements Parcelable {

            @SerializedName("value")
            public String value;

            public MetadataItem() {
            }

            public String getValue() {
                return value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.value);
            }

            public MetadataItem(Parcel in) {
                this.value = in.readString();
            }

            public static final Creator<MetadataItem> CREATOR = new Creator<MetadataItem>() {
                @Override
                public MetadataItem createFromParcel(Parcel source) {
                    return new MetadataItem(source);
                }

                @Override
                public MetadataItem[] newArray(int size) {
                    return new MetadataItem[size];
                }
            };
        }
    }
}
