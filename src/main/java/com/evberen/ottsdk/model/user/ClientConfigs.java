package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Contains the Tenant Client Configuration details such as catchup days, feature flags, max limits etc.,
 */

public class ClientConfigs {

    /**
     * Every value in this class is a String, including the numeric limits and the on/off flags, so
     * callers must parse them. Integer.parseInt throws NumberFormatException on null, empty or
     * non-numeric text; guard or catch before use.
     */
    @SerializedName("bannersPerPageMaxLimit")
    public String bannersPerPageMaxLimit;
    /**
     * Example: "7" parses to 7 days with Integer.parseInt, while text such as "7 days" throws.
     */
    @SerializedName("catchupTvMaxDays")
    public String catchupTvMaxDays;
    @SerializedName("contentLanguagesMaxLimit")
    public String contentLanguagesMaxLimit;
    @SerializedName("displayLanguagesMaxLimit")
    public String displayLanguagesMaxLimit;
    @SerializedName("livetvChannelsMaxLimit")
    public String livetvChannelsMaxLimit;
    @SerializedName("moviesMaxLimit")
    public String moviesMaxLimit;
    /**
     * Parse before comparing with an entered OTP: "6" gives 6, which can then be checked against
     * the input's length.
     */
    @SerializedName("otpMaxLength")
    public String otpMaxLength;
    @SerializedName("packagesMaxLimit")
    public String packagesMaxLimit;
    /**
     * Pattern text, not a compiled pattern. Pattern.compile throws PatternSyntaxException if it is
     * malformed and NullPointerException if it is null, so handle both before validating
     * passwords.
     */
    @SerializedName("passwordRegex")
    public String passwordRegex;
    @SerializedName("payPerViewMoviesMaxLimit")
    public String payPerViewMoviesMaxLimit;
    @SerializedName("primaryTimeZone")
    public String primaryTimeZone;
    /**
     * Stored separately from primaryTimeZone; nothing here keeps the two consistent, and the
     * offset format is not checked.
     */
    @SerializedName("primaryTimeZoneOffset")
    public String primaryTimeZoneOffset;
    /**
     * URLs here (siteUrl, tenantLogo, welcomeVideoUrl) are stored exactly as given, with no format
     * check.
     */
    @SerializedName("siteUrl")
    public String siteUrl;
    /**
     * Flags are strings, "true" or "false" per the getter docs. Boolean.parseBoolean returns true
     * only for "true" in any letter case and false for null or any other text, so a missing flag
     * reads as disabled. Compare text with equals, not ==, which compares references.
     */
    @SerializedName("supportCatchupTv")
    public String supportCatchupTv;
    @SerializedName("supportFacebookLogin")
    public String supportFacebookLogin;
    @SerializedName("supportLivetv")
    public String supportLivetv;
    @SerializedName("supportLivetvEpg")
    public String supportLivetvEpg;
    @SerializedName("supportMovies")
    public String supportMovies;
    @SerializedName("supportMultipleDisplayLanguages")
    public String supportMultipleDisplayLanguages;
    @SerializedName("supportOtp")
    public String supportOtp;
    @SerializedName("supportPackages")
    public String supportPackages;
    @SerializedName("supportPayPerViewMovies")
    public String supportPayPerViewMovies;
    @SerializedName("supportSocialMediaSharing")
    public String supportSocialMediaSharing;
    @SerializedName("supportTvshows")
    public String supportTvshows;
    @SerializedName("supportVideos")
    public String supportVideos;
    /**
     * Same field name as tenantCode in ActiveStreamSessions; nothing in these classes links the
     * two.
     */
    @SerializedName("tenantCode")
    public String tenantCode;
    @SerializedName("tenantLogo")
    public String tenantLogo;
    @SerializedName("tenantName")
    public String tenantName;
    @SerializedName("tenantSchema")
    public String tenantSchema;
    /**
     * Numeric limit held as text like the others; this class gives no meaning to "0" or negative
     * values, so a caller must decide how to treat them after parsing.
     */
    @SerializedName("tvshowsTotalEpisodesMaxLimit")
    public String tvshowsTotalEpisodesMaxLimit;
    @SerializedName("videosMaxLimit")
    public String videosMaxLimit;
    @SerializedName("welcomeVideoUrl")
    public String welcomeVideoUrl;

    /**
     * Maximum number of Banners per page in Banner Caousel
     *
     * @return
     * {@code String} String Data Type  of Max Banner Limit
     */
    public String getBannersPerPageMaxLimit() {
        return bannersPerPageMaxLimit;
    }

    /**
     * Maximum number of days  for catchup
     *
     * @return {@code String} String Data Type  of MaxDays
     */
    public String getCatchupTvMaxDays() {
        return catchupTvMaxDays;
    }

    /**
     * Maximum number of content languages allowed for the tenant
     *
     * @return {@code String} max content languages per tenant
     */
    public String getContentLanguagesMaxLimit() {
        return contentLanguagesMaxLimit;
    }

    /**
     * Maximum number of languages allowed for the tenant
     *
     * @return {@code String} max display languages per tenant
     */
    public String getDisplayLanguagesMaxLimit() {
        return displayLanguagesMaxLimit;
    }

    /**
     * Maximum number of live channels per tenant
     *
     * @return {@code String} maximum number of live channels per tenant
     */
    public String getLivetvChannelsMaxLimit() {
        return livetvChannelsMaxLimit;
    }

    /**
     * Maximum number of movies per tenant
     *
     * @return {@code String} maximum number of movies per tenant
     */
    public String getMoviesMaxLimit() {
        return moviesMaxLimit;
    }

    /**
     * length of OTP
     *
     * @return {@code String} length of OTP
     */
    public String getOtpMaxLength() {
        return otpMaxLength;
    }

    /**
     * Maximum packages per tentant
     *
     * @return {@code String} max packages for a tenant
     */
    public String getPackagesMaxLimit() {
        return packagesMaxLimit;
    }

    /**
     * Regex for password to be followed
     *
     * @return {@code String} password regex
     */
    public String getPasswordRegex() {
        return passwordRegex;
    }

    /**
     * Maximum number of PPV movies per tenant
     *
     * @return {@code String} Max PPV movies
     */
    public String getPayPerViewMoviesMaxLimit() {
        return payPerViewMoviesMaxLimit;
    }

    /**
     * Default timezone
     *
     * @return {@code String} Tenant default timezone
     */
    public String getPrimaryTimeZone() {
        return primaryTimeZone;
    }

    /**
     * @return {@code String} Tenant default timezone offset
     */
    public String getPrimaryTimeZoneOffset() {
        return primaryTimeZoneOffset;
    }

    /**
     * Tenant site url.
     *
     * @return {@code String} Tenant Site url
     */
    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * Flag to support Catchup tv
     *
     * @return {@code String} "true" support Catchup or "false" to disable support
     */
    public String getSupportCatchupTv() {
        return supportCatchupTv;
    }

    /**
     * Flag to support facebook login.
     *
     * @return {@code String} "true" facebook login support else "false" to disable support.
     */
    public String getSupportFacebookLogin() {
        return supportFacebookLogin;
    }

    /**
     * Flag to support live tv.
     *
     * @return {@code String} "true" live tv support else "false" to disable support.
     */
    public String getSupportLivetv() {
        return supportLivetv;
    }

    /**
     * Flag to support live tv epg
     *
     * @return {@code String} "true" EPG support exist else "false" doesn't exists.
     */
    public String getSupportLivetvEpg() {
        return supportLivetvEpg;
    }

    /**
     * Flag to support movies
     *
     * @return {@code String} "true" Movies support exist else "false" doesn't exists.
     */
    public String getSupportMovies() {
        return supportMovies;
    }

    /**
     * Flag to support multiple display language
     *
     * @return {@code String} "true" if multi language else "false" disable lnagauge support
     */
    public String getSupportMultipleDisplayLanguages() {
        return supportMultipleDisplayLanguages;
    }

    /**
     * flag to see tenant supports OTP.
     *
     * @return {@code String} "true" support OTP verification else "false" disable OTP verification
     */
    public String getSupportOtp() {
        return supportOtp;
    }

    /**
     * flag to see tenant supports packages.
     *
     * @return {@code String} "true" support packages else "false" disable packages support
     */
    public String getSupportPackages() {
        return supportPackages;
    }

    /**
     * flag to see tenant supports PPV feature.
     *
     * @return {@code String} "true" support PPV else "false" disable PPV support
     */
    public String getSupportPayPerViewMovies() {
        return supportPayPerViewMovies;
    }

    /**
     * Flag to see tenat supports social media links.
     *
     * @return {@code String} "true" support social media links else "false" disable social media support
     */
    public String getSupportSocialMediaSharing() {
        return supportSocialMediaSharing;
    }

    /**
     * Flag to support tv shows feature for tenant
     *
     * @return {@code String} "true" support tvshows else "false" disable tvshow support
     */
    public String getSupportTvshows() {
        return supportTvshows;
    }

    /**
     * Flag to support video feature for tenant
     *
     * @return {@code String} "true" support video else "false" disable video support
     */
    public String getSupportVideos() {
        return supportVideos;
    }

    /**
     * Tenant code for a particular tenant.
     *
     * @return {@code String} tenant code
     */
    public String getTenantCode() {
        return tenantCode;
    }

    /**
     * Tennat Logo url.
     *
     * @return {@code String} Tenant Logo url
     */
    public String getTenantLogo() {
        return tenantLogo;
    }

    /**
     * return Tenant name assigned.
     *
     * @return {@code String} tenant name.
     */
    public String getTenantName() {
        return tenantName;
    }

    /**
     * Tenant schema
     *
     * @return {@code String} Tenant Schema.
     */
    public String getTenantSchema() {
        return tenantSchema;
    }

    /**
     * Maximum number of episodes for a TVShow
     *
     * @return {@code String} Max number of episodes
     */
    public String getTvshowsTotalEpisodesMaxLimit() {
        return tvshowsTotalEpisodesMaxLimit;
    }

    /**
     * Maximum number of videos per tenant.
     *
     * @return {@code String} Max limit of videos per tenant
     */
    public String getVideosMaxLimit() {
        return videosMaxLimit;
    }

    /**
     * Welcome video of the tenant.
     *
     * @return {@code String} Url of the welcome video
     */
    public String getWelcomeVideoUrl() {
        return welcomeVideoUrl;
    }

    /**
     * Maximum number of Banners per page in Banner Caousel
     *
     * @param bannersPerPageMaxLimit {@code String} Maximum number of Banners per page
     */
    public void setBannersPerPageMaxLimit(String bannersPerPageMaxLimit) {
        this.bannersPerPageMaxLimit = bannersPerPageMaxLimit;
    }

    /**
     * Maximum number of days for catchup
     *
     * @param catchupTvMaxDays {@code String} Maximum number of days for catchup
     */
    public void setCatchupTvMaxDays(String catchupTvMaxDays) {
        this.catchupTvMaxDays = catchupTvMaxDays;
    }

    /**
     * Maximum number of content languages allowed for the tenant
     *
     * @param contentLanguagesMaxLimit {@code String} max llimit for content language
     */
    public void setContentLanguagesMaxLimit(String contentLanguagesMaxLimit) {
        this.contentLanguagesMaxLimit = contentLanguagesMaxLimit;
    }

    /**
     * Maximum number of languages allowed for the tenant
     *
     * @param displayLanguagesMaxLimit {@code String} max llimit for display language
     */
    public void setDisplayLanguagesMaxLimit(String displayLanguagesMaxLimit) {
        this.displayLanguagesMaxLimit = displayLanguagesMaxLimit;
    }

    /**
     * Maximum number of live channels per tenant
     *
     * @param livetvChannelsMaxLimit {@code String} max limit of live channels
     */
    public void setLivetvChannelsMaxLimit(String livetvChannelsMaxLimit) {
        this.livetvChannelsMaxLimit = livetvChannelsMaxLimit;
    }

    /**
     * Maximum number of movies per tenant
     *
     * @param moviesMaxLimit {@code String} max limit of movies
     */
    public void setMoviesMaxLimit(String moviesMaxLimit) {
        this.moviesMaxLimit = moviesMaxLimit;
    }

    /**
     * length of OTP
     *
     * @param otpMaxLength {@code String} max length of OTP
     */
    public void setOtpMaxLength(String otpMaxLength) {
        this.otpMaxLength = otpMaxLength;
    }

    /**
     * Maximum packages per tentant
     *
     * @param packagesMaxLimit {@code String} max limit of packages size
     */
    public void setPackagesMaxLimit(String packagesMaxLimit) {
        this.packagesMaxLimit = packagesMaxLimit;
    }

    /**
     * Regex for password to be followed
     *
     * @param passwordRegex {@code String} regex for password
     */
    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    /**
     * Maximum number of PPV movies per tenant
     *
     * @param payPerViewMoviesMaxLimit {@code String} max limit of PPV movies
     */
    public void setPayPerViewMoviesMaxLimit(String payPerViewMoviesMaxLimit) {
        this.payPerViewMoviesMaxLimit = payPerViewMoviesMaxLimit;
    }

    /**
     * Default timezone
     *
     * @param primaryTimeZone {@code String} default time zone
     */
    public void setPrimaryTimeZone(String primaryTimeZone) {
        this.primaryTimeZone = primaryTimeZone;
    }

    /**
     * No validation; any string, including null, replaces the stored offset.
     */
    public void setPrimaryTimeZoneOffset(String primaryTimeZoneOffset) {
        this.primaryTimeZoneOffset = primaryTimeZoneOffset;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Flag setters accept any string; a value like "yes" or "1" reads as false through
     * Boolean.parseBoolean.
     */
    public void setSupportCatchupTv(String supportCatchupTv) {
        this.supportCatchupTv = supportCatchupTv;
    }

    public void setSupportFacebookLogin(String supportFacebookLogin) {
        this.supportFacebookLogin = supportFacebookLogin;
    }

    public void setSupportLivetv(String supportLivetv) {
        this.supportLivetv = supportLivetv;
    }

    public void setSupportLivetvEpg(String supportLivetvEpg) {
        this.supportLivetvEpg = supportLivetvEpg;
    }

    public void setSupportMovies(String supportMovies) {
        this.supportMovies = supportMovies;
    }

    public void setSupportMultipleDisplayLanguages(String supportMultipleDisplayLanguages) {
        this.supportMultipleDisplayLanguages = supportMultipleDisplayLanguages;
    }

    public void setSupportOtp(String supportOtp) {
        this.supportOtp = supportOtp;
    }

    public void setSupportPackages(String supportPackages) {
        this.supportPackages = supportPackages;
    }

    public void setSupportPayPerViewMovies(String supportPayPerViewMovies) {
        this.supportPayPerViewMovies = supportPayPerViewMovies;
    }

    public void setSupportSocialMediaSharing(String supportSocialMediaSharing) {
        this.supportSocialMediaSharing = supportSocialMediaSharing;
    }

    public void setSupportTvshows(String supportTvshows) {
        this.supportTvshows = supportTvshows;
    }

    public void setSupportVideos(String supportVideos) {
        this.supportVideos = supportVideos;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTenantLogo(String tenantLogo) {
        this.tenantLogo = tenantLogo;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantSchema(String tenantSchema) {
        this.tenantSchema = tenantSchema;
    }

    public void setTvshowsTotalEpisodesMaxLimit(String tvshowsTotalEpisodesMaxLimit) {
        this.tvshowsTotalEpisodesMaxLimit = tvshowsTotalEpisodesMaxLimit;
    }

    public void setVideosMaxLimit(String videosMaxLimit) {
        this.videosMaxLimit = videosMaxLimit;
    }

    public void setWelcomeVideoUrl(String welcomeVideoUrl) {
        this.welcomeVideoUrl = welcomeVideoUrl;
    }
}
