package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains the Stream details such as Stream URL,Drm keys,stream type etc.,
 * */
public class Stream {

    /**
     * Every field is public and nullable, and readers can bypass the getters, so a check placed
     * inside a getter would not cover direct field access.
     */
    @SerializedName("closeCaptions")
    public CloseCaptions closeCaptions;
    /**
     * Boolean, not boolean: null means the flag is absent, and a condition such as if
     * (getIsDefault()) throws NullPointerException when it is null.
     */
    @SerializedName("isDefault")
    public Boolean isDefault;
    @SerializedName("streamType")
    public String streamType;
    /**
     * The annotation key is "keys" while the field is streamkeys and the accessors say StreamKeys;
     * renaming the field leaves the annotation string unchanged.
     */
    @SerializedName("keys")
    public StreamKeys streamkeys;
    @SerializedName("url")
    public String url;

    /**
     * Get Closed Caption details
     * @return
     * closed captions
     */
    public CloseCaptions getCloseCaptions() {
        return closeCaptions;
    }

    /**
     * property will be set to true , if this stream is the default one
     * @return
     * default property
     */
    public Boolean getIsDefault() {
        return isDefault;
    }

    /**
     * Get Drm Key details | certificate and licenseKey
     * @return
     *certificate and licenseKey
     */
    public StreamKeys getStreamKeys() {
        return streamkeys;
    }

    /**
     * streamType
     * @return
     * stream type
     */
    public String getStreamType() {
        return streamType;
    }

    /**
     * URL of the stream
     * @return
     * URL
     */
    public String getUrl() {
        return url;
    }
    public void setCloseCaptions(CloseCaptions closeCaptions) {
        this.closeCaptions = closeCaptions;
    }

    /**
     * property will be set to true , if this stream is the default one
     * @param isDefault
     */
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * set Drm key details
     * certificate and license key
     * @param streamkeys
     */
    public void setStreamKeys(StreamKeys streamkeys) {
        this.streamkeys = streamkeys;
    }
    /**
     * streamType
     * @param streamType
     */
    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * URL of the stream
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing Stream and can only
     * be created through one, e.g. stream.new CcList().
     */
    public class CcList {

        @SerializedName("filePath")
        public String filePath;
        @SerializedName("fileType")
        public String fileType;
        @SerializedName("language")
        public String language;

        /**
         * path of the Closed Caption File
         * @return
         * path of the Closed Caption File
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * type of the Closed Caption File
         * @return
         * file type
         */
        public String getFileType() {
            return fileType;
        }

        /**
         * language of the Closed Caption
         * @return
         * language
         */
        public String getLanguage() {
            return language;
        }

        /**
         * set path of the Closed Caption File
         * @param filePath
         */
        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public class CloseCaptions {

        /**
         * Starts as null rather than an empty list, so callers must null-check before iterating.
         */
        @SerializedName("ccList")
        public List<CcList> ccList = null;
        @SerializedName("defaultLang")
        public String defaultLang;
        /**
         * loadDefault may be null; handle null apart from false before unboxing.
         */
        @SerializedName("loadDefault")
        public Boolean loadDefault;

        public List<CcList> getCcList() {
            return ccList;
        }

        public void setCcList(List<CcList> ccList) {
            this.ccList = ccList;
        }

        public String getDefaultLang() {
            return defaultLang;
        }

        public void setDefaultLang(String defaultLang) {
            this.defaultLang = defaultLang;
        }

        public Boolean getLoadDefault() {
            return loadDefault;
        }

        public void setLoadDefault(Boolean loadDefault) {
            this.loadDefault = loadDefault;
        }
    }

    /**
     * Also non-static, so a StreamKeys object cannot exist without an owning Stream instance.
     */
    public class StreamKeys {

        @SerializedName("certificate")
        public String certificate;
        @SerializedName("licenseKey")
        public String licenseKey;

        /**
         * certificate used in the stream;
         * @return
         * certificate
         */
        public String getCertificate() {
            return certificate;
        }

        /**
         * DRM licenseKey
         * @return
         * licenseKey
         */
        public String getLicenseKey() {
            return licenseKey;
        }

        /**
         * certificate used in the stream;
         * @param certificate
         */
        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setLicenseKey(String licenseKey) {
            this.licenseKey = licenseKey;
        }
    }
}
