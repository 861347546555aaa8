/*
 * Models a banner record that Gson reads, with the same JSON keys as Banner plus payType, language
 * and imdbTitle. Unlike Banner, it is not Parcelable. Gson maps its deeplinkUrl key to a
 * NetworkInfo.DeeplinkInfo object instead of a string.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class BannerDeeplink {

    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("networkId")
    public Integer networkId;
    @SerializedName("isInternal")
    public Boolean isInternal;
    /**
     * Typed as NetworkInfo.DeeplinkInfo, so code moving values between Banner and BannerDeeplink
     * must not treat this value as a String URL.
     */
    @SerializedName("deeplinkUrl")
    public NetworkInfo.DeeplinkInfo deeplinkUrl;
    @SerializedName("buttonText")
    public String buttonText;
    @SerializedName("code")
    public String code;
    @SerializedName("id")
    public Integer id;
    /**
     * Refers to the inner Metadata declared below, not Banner.Metadata; the two are separate types
     * that share a single description field.
     */
    @SerializedName("metadata")
    public Metadata metadata;
    @SerializedName("template")
    public String template;
    /**
     * This class has no nested Target, so this name resolves to the Target type of the same
     * package, not Banner.Metadata.Target.
     */
    @SerializedName("target")
    public Target target;
    @SerializedName("title")
    public String title;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("payType")
    public String payType;
    @SerializedName("language")
    public String language;
    @SerializedName("imdbTitle")
    public String imdbTitle;

    public String getButtonText() {
        return buttonText;
    }

    public String getCode() {
        return code;
    }

    public NetworkInfo.DeeplinkInfo getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns null when the JSON omits isInternal, and unboxing that to boolean would then throw.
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

    public Target getTarget() {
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

    public void setDeeplinkUrl(NetworkInfo.DeeplinkInfo deeplinkUrl) {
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

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * payType, language and imdbTitle have no counterpart in Banner, so data copied from a
     * BannerDeeplink into a Banner loses them.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getImdbTitle() {
        return imdbTitle;
    }

    public void setImdbTitle(String imdbTitle) {
        this.imdbTitle = imdbTitle;
    }

    /**
     * Inner class holding only the description string; unlike Banner.Metadata, it is not
     * Parcelable.
     */
    public class Metadata {

        @SerializedName("description")
        public String description;

        public Metadata() {
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
