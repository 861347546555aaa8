/*
 * Models a banner that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel constructor reads
 * them back in that same order, so the two lists must change together. CREATOR is the entry point
 * Android uses to rebuild a Banner. Boxed fields go through writeValue/readValue so a null
 * survives the trip, and the nested metadata and target objects travel as Parcelables of their
 * own. Metadata nests Target and PageAttributes, which pair their writes and reads the same way.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("networkId")
    public Integer networkId;
    @SerializedName("isInternal")
    public Boolean isInternal;
    @SerializedName("deeplinkUrl")
    public String deeplinkUrl;
    @SerializedName("buttonText")
    public String buttonText;
    @SerializedName("code")
    public String code;
    @SerializedName("id")
    public Integer id;
    @SerializedName("metadata")
    public Metadata metadata;
    @SerializedName("template")
    public String template;
    @SerializedName("target")
    public com.evberen.ottsdk.model.Target target;
    @SerializedName("title")
    public String title;
    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * Rebuilds a Banner from a parcel written by writeToParcel, and each read must match the type
     * and position of its write. For example, swapping the statements that read code and template
     * would put each value in the other's field.
     */
    public Banner(Parcel in) {
        subtitle = in.readString();
        // readValue pairs with writeValue, which records a type tag, so a null networkId comes
        // back as null, which a plain readInt could not express.
        networkId = (Integer) in.readValue(Integer.class.getClassLoader());
        isInternal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deeplinkUrl = in.readString();
        buttonText = in.readString();
        code = in.readString();
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // readParcelable uses this class loader to find Metadata's CREATOR, and a null metadata
        // written by writeParcelable reads back as null.
        metadata = (Metadata) in.readParcelable(Metadata.class.getClassLoader());
        template = in.readString();
        // This is the top-level com.evberen.ottsdk.model.Target, not the Metadata.Target nested
        // below. The full name keeps the two apart.
        target = (com.evberen.ottsdk.model.Target) in.readParcelable(com.evberen.ottsdk.model.Target.class
                .getClassLoader());
        title = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when it unparcels a Banner, for example through
     * readParcelable or an Intent extra. newArray only allocates an empty array of the given size.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    /**
     * No-arg constructor, used by Gson and by callers building a Banner by hand; every field
     * starts null.
     */
    public Banner() {

    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCode() {
        return code;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the Boolean as stored, so a banner without isInternal yields null, and unboxing that
     * to boolean throws NullPointerException.
     */
    public Boolean getIsInternal() {
        return isInternal;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public com.evberen.ottsdk.model.Target getTarget() {
        return target;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsInternal(Boolean isInternal) {
        this.isInternal = isInternal;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTarget(com.evberen.ottsdk.model.Target target) {
        this.target = target;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits because every field is a
        // string, a boxed value or a nested Parcelable.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subtitle);
        parcel.writeValue(networkId);
        parcel.writeValue(isInternal);
        parcel.writeString(deeplinkUrl);
        parcel.writeString(buttonText);
        parcel.writeString(code);
        parcel.writeValue(id);
        parcel.writeParcelable(metadata, i);
        parcel.writeString(template);
        parcel.writeParcelable(target, i);
        parcel.writeString(title);
        parcel.writeString(imageUrl);
    }

    /**
     * Static nested class, so a Metadata holds no reference to an enclosing Banner.
     */
    public static class Metadata implements Parcelable {

        @SerializedName("description")
        public String description;

        /**
         * Reads the single description string that writeToParcel below writes.
         */
        public Metadata(Parcel in) {
            description = in.readString();
        }

        /**
         * Static, so the readParcelable call in Banner's Parcel constructor can find it through
         * Metadata's class loader.
         */
        public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
            @Override
            public Metadata createFromParcel(Parcel in) {
                return new Metadata(in);
            }

            @Override
            public Metadata[] newArray(int size) {
                return new Metadata[size];
            }
        };

        public Metadata() {
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(description);
        }

        /**
         * Inner class, not static, so each Target instance belongs to an enclosing Metadata, and
         * it is a different type from the top-level Target that Banner uses. It writes path,
         * pageType and pageAttributes and reads them back in that order.
         */
        public class Target implements Parcelable {

            @SerializedName("path")
            public String path;
            @SerializedName("pageType")
            public String pageType;
            @SerializedName("pageAttributes")
            public PageAttributes pageAttributes;

            public Target(Parcel in) {
                path = in.readString();
                pageType = in.readString();
                // A null pageAttributes written by writeParcelable reads back as null here.
                pageAttributes = in.readParcelable(PageAttributes.class.getClassLoader());
            }

            public final Creator<Target> CREATOR = new Creator<Target>() {
                @Override
                public Target createFromParcel(Parcel in) {
                    return new Target(in);
                }

                @Override
                public Target[] newArray(int size) {
                    return new Target[size];
                }
            };

            public Target() {
            }

            public PageAttributes getPageAttributes() {
                return pageAttributes;
            }

            public String getPageType() {
                return pageType;
            }

            public String getPath() {
                return path;
            }

            public void setPageAttributes(PageAttributes pageAttributes) {
                this.pageAttributes = pageAttributes;
            }

            public void setPageType(String pageType) {
                this.pageType = pageType;
            }

            public void setPath(String path) {
                this.path = path;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(path);
                parcel.writeString(pageType);
                parcel.writeParcelable(pageAttributes, i);
            }
        }

        /**
         * Inner class like Target, carrying a single contentType string, and its writeToParcel and
         * Parcel constructor each handle just that one value.
         */
        public class PageAttributes implements Parcelable {

            @SerializedName("contentType")
            public String contentType;

            public PageAttributes(Parcel in) {
                contentType = in.readString();
            }

            /**
             * An instance field, as in Target, so it is reached through a PageAttributes object.
             */
            public final Creator<PageAttributes> CREATOR = new Creator<PageAttributes>() {
                @Override
                public PageAttributes createFromParcel(Parcel in) {
                    return new PageAttributes(in);
                }

                @Override
                public PageAttributes[] newArray(int size) {
                    return new PageAttributes[size];
                }
            };

            public PageAttributes() {
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(contentType);
            }
        }
    }

}
