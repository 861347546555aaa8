/*
 * Describes a content pane as Gson reads it, and lets it pass between Android components in a
 * Parcel. A Content holds DataRows, and each DataRow holds Elements. Each level writes its own
 * fields and then hands its list to the next level through writeTypedList and that class's
 * CREATOR. Reading must follow the same field order at every level.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A "content" pane of a page: rows of elements (text, image, button).
 */
public class Content implements Parcelable {

    @SerializedName("title")
    public String title;

    @SerializedName("backgroundImage")
    public String backgroundImage;

    /**
     * Kept in JSON order; nothing here sorts by rowNumber, so list position and row number can
     * disagree.
     */
    @SerializedName("dataRows")
    public List<DataRow> dataRows;

    public Content() {
    }

    public String getTitle() {
        return title;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<DataRow> getDataRows() {
        return dataRows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.backgroundImage);
        dest.writeTypedList(this.dataRows);
    }

    public Content(Parcel in) {
        this.title = in.readString();
        this.backgroundImage = in.readString();
        this.dataRows = in.createTypedArrayList(DataRow.CREATOR);
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public static class DataRow implements Parcelable {

        @SerializedName("rowDataType")
        public String rowDataType;

        /**
         * An Integer rather than an int, so a missing "rowNumber" stays null instead of becoming
         * 0. Unboxing it while null throws NullPointerException.
         */
        @SerializedName("rowNumber")
        public Integer rowNumber;

        @SerializedName("elements")
        public List<Elements> elements;

        public DataRow() {
        }

        public String getRowDataType() {
            return rowDataType;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public List<Elements> getElements() {
            return elements;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rowDataType);
            // writeValue writes a type tag before the value and can carry null, which writeInt
            // cannot. readValue uses the tag to return an Integer or null.
            dest.writeValue(this.rowNumber);
            dest.writeTypedList(this.elements);
        }

        public DataRow(Parcel in) {
            this.rowDataType = in.readString();
            // The cast holds because this position only ever receives an Integer or a null from
            // writeValue in writeToParcel.
            this.rowNumber = (Integer) in.readValue(Integer.class.getClassLoader());
            this.elements = in.createTypedArrayList(Elements.CREATOR);
        }

        public static final Creator<DataRow> CREATOR = new Creator<DataRow>() {
            @Override
            public DataRow createFromParcel(Parcel source) {
                return new DataRow(source);
            }

            @Override
            public DataRow[] newArray(int size) {
                return new DataRow[size];
            }
        };
    }

    /**
     * Holds one element of a row as five strings; target is a string here, unlike Card.target. A
     * JSON object or array under any of these keys makes Gson fail rather than map it.
     */
    public static class Elements implements Parcelable {

        @SerializedName("elementType")
        public String elementType;

        @SerializedName("elementSubtype")
        public String elementSubtype;

        @SerializedName("contentCode")
        public String contentCode;

        @SerializedName("data")
        public String data;

        @SerializedName("target")
        public String target;

        public Elements() {
        }

        public String getElementType() {
            return elementType;
        }

        public String getElementSubtype() {
            return elementSubtype;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getData() {
            return data;
        }

        public String getTarget() {
            return target;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.elementType);
            dest.writeString(this.elementSubtype);
            dest.writeString(this.contentCode);
            dest.writeString(this.data);
            dest.writeString(this.target);
        }

        public Elements(Parcel in) {
            this.elementType = in.readString();
            this.elementSubtype = in.readString();
            this.contentCode = in.readString();
            this.data = in.readString();
            this.target = in.readString();
        }

        public static final Creator<Elements> CREATOR = new Creator<Elements>() {
            @Override
            public Elements createFromParcel(Parcel source) {
                return new Elements(source);
            }

            @Override
            public Elements[] newArray(int size) {
                return new Elements[size];
            }
        };
    }
}
