/*
 * Holds the descriptive fields of a played item as Gson reads them from JSON, each field bound to
 * the key named in its @SerializedName annotation. Every getter returns its field unchanged and
 * every setter overwrites it with no check, so the object is a plain mutable holder. The fields
 * are also public, so callers may read or write them directly without the accessors.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.SerializedName;

public class AnalyticsInfo {

    /**
     * The annotation string, not the Java field name, decides which JSON key fills the field, so a
     * field can be renamed freely but changing the string breaks the mapping.
     */
    @SerializedName("channelId")
    public Integer channelId;
    @SerializedName("contentType")
    public String contentType;
    @SerializedName("dataKey")
    public String dataKey;
    @SerializedName("dataType")
    public String dataType;
    @SerializedName("genre")
    public String genre;
    /**
     * Like channelId, a boxed Integer that stays null when the "id" key is absent.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("image")
    public String image;
    @SerializedName("lang")
    public String lang;
    @SerializedName("payType")
    public String payType;
    @SerializedName("programName")
    public String programName;
    @SerializedName("showName")
    public String showName;
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * @return
     * channelId
     */
    public Integer getChannelId() {
        return channelId;
    }

    /**
     * @return
     * contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @return
     * dataKey
     */
    public String getDataKey() {
        return dataKey;
    }

    /**
     * @return
     * dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @return
     * genre
     */
    public String getGenre() {
        return genre;
    }

    /**
     * @return
     * id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return
     * image
     */
    public String getImage() {
        return image;
    }

    /**
     * @return
     * lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * @return
     * payType
     */
    public String getPayType() {
        return payType;
    }

    /**
     * @return
     * programName
     */
    public String getProgramName() {
        return programName;
    }
    /**
     * @return
     * showName
     */
    public String getShowName() {
        return showName;
    }

    /**
     * @return
     * subTitle
     */
    public String getSubtitle() {
        // The String getters such as this one return null, not an empty string, when the JSON
        // omitted the key.
        return subtitle;
    }

    /**
     * channelId
     */
    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    /**
     * contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * dataKey
     */
    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * dataType
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * genre
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * lang
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * payType
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * programName
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * showName
     */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * @param subtitle
     * subtitle
     */
    public void setSubtitle(String subtitle) {
        // No validation is done, so null or empty values are stored as given.
        this.subtitle = subtitle;
    }
}
