/*
 * Holds a flat set of text settings that Gson fills from one JSON object, with one public String
 * field for each key named in its @SerializedName annotation. Every field stays a String whatever
 * the JSON holds, so callers read raw text through plain getters and must parse or compare it
 * themselves. Three getters are the exception: they turn their text into a number and return -1
 * when the field is null or will not parse. The fields are public and each setter only assigns, so
 * direct writes, setter calls and deserialization all change the same state with no checking. No
 * method reads any field but its own, so calls can come in any order.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.SerializedName;

/** Configuration values, each bound to its serialized key. **/
public class Configs {
    @SerializedName("isOTPSupported")
    public String isOTPSupported;

    /**
     * As with every field here, the type is String whatever the JSON holds. Gson's string reading
     * turns a JSON true into "true" and a number 1 into "1", so both forms arrive as text and any
     * test on them has to compare strings. A null field and the text "false" are different states,
     * yet a plain equality check against "true" treats them alike.
     */
    @SerializedName("isSocialMediaSharingSupported")
    public String isSocialMediaSharingSupported;

    @SerializedName("isCallSupported")
    public String isCallSupported;

    @SerializedName("isFacebookLoginSupported")
    public String isFacebookLoginSupported;

    @SerializedName("isOTPAutoDetect")
    public String isOTPAutoDetect;

    /**
     * No method in this class reads this value or any other raw field, so what a given text
     * switches on is decided wholly by callers.
     */
    @SerializedName("isGamesFeatureEnabled")
    public String isGamesFeatureEnabled;

    /**
     * Holds text, so getMaxOTPLength returns "6" rather than 6. If the JSON held 6.0, the text is
     * "6.0", which Integer.parseInt rejects. This field, otpMinLength and otpMaxLength are three
     * separate strings, and nothing here checks how they relate.
     */
    @SerializedName("maxOTPLength")
    public String maxOTPLength;

    @SerializedName("enableOtpResendBtnIn")
    public String enableOtpResendBtnIn;

    @SerializedName("autoScrollDuration")
    public String autoScrollDuration;

    @SerializedName("maxBannersInPage")
    public String maxBannersInPage;

    /**
     * Read back only as a number: getMaxdvrtime parses this text into a long and no getter returns
     * the string. Code that needs the stored text, or that must tell a missing value from a bad
     * one, has to read this public field directly.
     */
    @SerializedName("maxdvrtime")
    public String maxdvrtime;

    @SerializedName("enableOfflineDownloads")
    public String enableOfflineDownloads;

    @SerializedName("instructionsForPayment")
    public String instructionsForPayment;

    @SerializedName("supportVideos")
    public String supportVideos;

    @SerializedName("callingNumber")
    public String callingNumber;

    @SerializedName("showStreamBitRate")
    public String showStreamBitRate;

    @SerializedName("supportTvshows")
    public String supportTvshows;

    @SerializedName("isOtpSkippable")
    public String isOtpSkippable;

    /**
     * Kept as unparsed text with a plain getter, unlike maxdvrtime. Any number format or unit it
     * carries is handled by the caller, who also gets null when the key is missing.
     */
    @SerializedName("allowedStreamInactiveDuration")
    public String allowedStreamInactiveDuration;

    /**
     * This field and streamErrMsg2Eng differ only in their suffix, as do the streamErrMsg1 and
     * unCheckBoxerrorMsg pairs. Each member of a pair is loaded and stored on its own, and no
     * method here chooses between them.
     */
    @SerializedName("streamErrMsg2Pot")
    public String streamErrMsg2Pot;

    @SerializedName("tvguide")
    public String tvguide;

    @SerializedName("supportCoachScreen")
    public String supportCoachScreen;

    @SerializedName("razorKeyId")
    public String razorKeyId;

    @SerializedName("streamOtpMandatory")
    public String streamOtpMandatory;

    @SerializedName("redeemVoucher")
    public String redeemVoucher;

    @SerializedName("displayTabsForCatchupSectionSelectedTab")
    public String displayTabsForCatchupSectionSelectedTab;

    @SerializedName("startOverTextMessage")
    public String startOverTextMessage;

    @SerializedName("showSonicDealcityAndroid")
    public String showSonicDealcityAndroid;

    @SerializedName("displayTabsForChannelPerDayDetails")
    public String displayTabsForChannelPerDayDetails;

    @SerializedName("otpSource")
    public String otpSource;

    @SerializedName("razorpayScopeLogoBlack")
    public String razorpayScopeLogoBlack;

    @SerializedName("tenantName")
    public String tenantName;

    @SerializedName("signinTitle")
    public String signinTitle;

    /**
     * One string, however many items its text may contain. A JSON array under this key fails to
     * load, because Gson's string reading rejects an array. Splitting the text is left to callers.
     */
    @SerializedName("popularSectionCodes")
    public String popularSectionCodes;

    @SerializedName("showWatermark")
    public String showWatermark;

    @SerializedName("disableLanguageBar")
    public String disableLanguageBar;

    @SerializedName("favouriteMenuTargetPath")
    public String favouriteMenuTargetPath;

    @SerializedName("packageFreeTrailDescription")
    public String packageFreeTrailDescription;

    @SerializedName("supportChromecast")
    public String supportChromecast;

    @SerializedName("pageRowCount")
    public String pageRowCount;

    /**
     * Like maxdvrtime, this text can only be reached through the public field, since
     * getNextVideoDisplayPercentage returns the parsed int. setNextVideoDisplayPercentage still
     * takes a String, so a value set there goes through the parse on the next read.
     */
    @SerializedName("nextVideoDisplayPercentage")
    public String nextVideoDisplayPercentage;

    @SerializedName("enableNdvr")
    public String enableNdvr;

    @SerializedName("checkBoxMessage")
    public String checkBoxMessage;

    @SerializedName("hideWebseriesRecommendationText")
    public String hideWebseriesRecommendationText;

    @SerializedName("showOrderSummaryChkBox")
    public String showOrderSummaryChkBox;

    @SerializedName("defaultLanguages")
    public String defaultLanguages;

    /**
     * Stored as pattern text, not as a compiled Pattern. Nothing here compiles or checks it, so a
     * malformed expression surfaces only where a caller hands it to Pattern.compile or
     * String.matches, as a PatternSyntaxException at that point.
     */
    @SerializedName("passwordRegEx")
    public String passwordRegEx;

    /**
     * Like the other fields whose names end in MaxLimit, this is a plain string with a plain
     * getter. None of them gets the -1 fallback that the three parsing getters give, so a caller
     * gets null for a missing key and has to handle bad text itself.
     */
    @SerializedName("moviesMaxLimit")
    public String moviesMaxLimit;

    @SerializedName("userAlreadyExistErrorMessageForAmazon")
    public String userAlreadyExistErrorMessageForAmazon;

    @SerializedName("webPaymentUpgradeMessage")
    public String webPaymentUpgradeMessage;

    @SerializedName("payPerViewMoviesMaxLimit")
    public String payPerViewMoviesMaxLimit;

    @SerializedName("recordStatusScheduled")
    public String recordStatusScheduled;

    @SerializedName("encryptStreamApi")
    public String encryptStreamApi;

    @SerializedName("streamErrMsg2Eng")
    public String streamErrMsg2Eng;

    @SerializedName("uspPageImageMobileUrl")
    public String uspPageImageMobileUrl;

    @SerializedName("supportCleverTap")
    public String supportCleverTap;

    @SerializedName("freeTrialFeatureMessage")
    public String freeTrialFeatureMessage;

    @SerializedName("packagesMaxLimit")
    public String packagesMaxLimit;

    /**
     * Holds JSON as a string, not as a nested object. Gson fills it only when the value under this
     * key is a JSON string, number or boolean. If the response carries an object or array here,
     * reading fails with JsonSyntaxException and the whole Configs parse fails, not just this
     * field; the same holds for every field in the class.
     */
    @SerializedName("helpJsonString")
    public String helpJsonString;

    @SerializedName("supportLocalAds")
    public String supportLocalAds;

    @SerializedName("sectionsToBeRefreshed")
    public String sectionsToBeRefreshed;

    @SerializedName("showSignup")
    public String showSignup;

    @SerializedName("streamInactivePopupDuration")
    public String streamInactivePopupDuration;

    @SerializedName("supportNativeAds")
    public String supportNativeAds;

    @SerializedName("termsConditionsPageUrl")
    public String termsConditionsPageUrl;

    @SerializedName("faqPageUrl")
    public String faqPageUrl;

    @SerializedName("streamInactiveMessage")
    public String streamInactiveMessage;

    /**
     * primaryTimeZone and primaryTimeZoneOffset are independent strings. Each setter writes only
     * its own field, so nothing here keeps the two in agreement.
     */
    @SerializedName("primaryTimeZone")
    public String primaryTimeZone;

    @SerializedName("playLastChannelOnLaunch")
    public String playLastChannelOnLaunch;

    @SerializedName("localAdStream")
    public String localAdStream;

    @SerializedName("webPaymentCancelInfoMessage")
    public String webPaymentCancelInfoMessage;

    @SerializedName("amazonPaymentMessage")
    public String amazonPaymentMessage;

    @SerializedName("contentLanguagesMaxLimit")
    public String contentLanguagesMaxLimit;

    @SerializedName("signupFreeTrailDescription")
    public String signupFreeTrailDescription;

    @SerializedName("pendingInAppReTrySuccessfulMessage")
    public String pendingInAppReTrySuccessfulMessage;

    @SerializedName("supportBannerAds")
    public String supportBannerAds;

    @SerializedName("signinOtpMandatory")
    public String signinOtpMandatory;

    @SerializedName("unCheckBoxerrorMsgEng")
    public String unCheckBoxerrorMsgEng;

    @SerializedName("showEpgRecommendationText")
    public String showEpgRecommendationText;

    @SerializedName("amazonSubscriptionUpgradeMsg")
    public String amazonSubscriptionUpgradeMsg;

    /**
     * Independent of otpMaxLength and maxOTPLength; a minimum that is greater than a maximum is
     * stored without complaint.
     */
    @SerializedName("otpMinLength")
    public String otpMinLength;

    @SerializedName("updateCardDetails")
    public String updateCardDetails;

    @SerializedName("tenantSchema")
    public String tenantSchema;

    @SerializedName("dialCode")
    public String dialCode;

    @SerializedName("hideChannelRecommendationText")
    public String hideChannelRecommendationText;

    @SerializedName("allowPaymentCoupons")
    public String allowPaymentCoupons;

    /**
     * Stored as text, so a JSON false arrives as "false". That is a non-null, non-empty string, so
     * a test for null or emptiness alone does not read its meaning.
     */
    @SerializedName("checkoutIsLive")
    public String checkoutIsLive;

    @SerializedName("playStoreLink")
    public String playStoreLink;

    @SerializedName("allowedCountriesList")
    public String allowedCountriesList;

    @SerializedName("uspPageImageUrl")
    public String uspPageImageUrl;

    @SerializedName("recordStatusRecording")
    public String recordStatusRecording;

    @SerializedName("displayTabsForChannelDetails")
    public String displayTabsForChannelDetails;

    @SerializedName("dealCityUrlMobile")
    public String dealCityUrlMobile;

    @SerializedName("siteURL")
    public String siteURL;

    @SerializedName("packagePromotionMessage")
    public String packagePromotionMessage;

    /**
     * Raw pattern text, like passwordRegEx. With the key missing it stays null, and a caller that
     * passes null to Pattern.compile gets a NullPointerException rather than a pattern.
     */
    @SerializedName("validMobileRegex")
    public String validMobileRegex;

    @SerializedName("streamErrMsg1Pot")
    public String streamErrMsg1Pot;

    /**
     * The third field that is read only through a parsing getter: getNextVideoDisplaySeconds
     * returns an int, so the raw text is reachable only through this public field.
     */
    @SerializedName("nextVideoDisplaySeconds")
    public String nextVideoDisplaySeconds;

    @SerializedName("displayTabsForGrouplistDetails")
    public String displayTabsForGrouplistDetails;

    @SerializedName("unCheckBoxerrorMsgPot")
    public String unCheckBoxerrorMsgPot;

    @SerializedName("hideMovieRecommendationText")
    public String hideMovieRecommendationText;

    @SerializedName("recordStatusRecorded")
    public String recordStatusRecorded;

    @SerializedName("catchup")
    public String catchup;

    @SerializedName("rokuGuideChannelImagePath")
    public String rokuGuideChannelImagePath;

    @SerializedName("imageUrlForPaymentInstructions")
    public String imageUrlForPaymentInstructions;

    @SerializedName("encryptAuthApi")
    public String encryptAuthApi;

    @SerializedName("orangeSmsText")
    public String orangeSmsText;

    @SerializedName("welcomeVideoUrl")
    public String welcomeVideoUrl;

    /**
     * Plain text with no parsing getter, unlike nextVideoDisplaySeconds. A caller converting it
     * must cope with null and with text that Integer.parseInt or Long.parseLong rejects.
     */
    @SerializedName("paymentTimeout")
    public String paymentTimeout;

    @SerializedName("pendingInAppReTryFailureMessage1")
    public String pendingInAppReTryFailureMessage1;

    @SerializedName("defaultMobileBanner")
    public String defaultMobileBanner;

    @SerializedName("supportInterstitialAds")
    public String supportInterstitialAds;

    @SerializedName("rokuPaymentCancelInfoMessage")
    public String rokuPaymentCancelInfoMessage;

    @SerializedName("supportLivetv")
    public String supportLivetv;

    @SerializedName("noPlanMessageDescription")
    public String noPlanMessageDescription;

    /**
     * Nothing here parses or bounds this value, so text too large for an int, such as
     * "5000000000", still stores fine. It fails only where a caller parses it as an int.
     */
    @SerializedName("allowedMaxStreamBitrate")
    public String allowedMaxStreamBitrate;

    @SerializedName("dealCityAndroidLicense")
    public String dealCityAndroidLicense;

    @SerializedName("amazonPaymentCancelInfoMessage")
    public String amazonPaymentCancelInfoMessage;

    @SerializedName("accountUrl")
    public String accountUrl;

    @SerializedName("recordFormUpgradeControl")
    public String recordFormUpgradeControl;

    @SerializedName("basicPlanMessageDescription")
    public String basicPlanMessageDescription;

    @SerializedName("landingPageImageMobileUrl")
    public String landingPageImageMobileUrl;

    @SerializedName("signupTitle")
    public String signupTitle;

    @SerializedName("orangeSmsCode")
    public String orangeSmsCode;

    @SerializedName("defaultTabletBanner")
    public String defaultTabletBanner;

    @SerializedName("activeScreensTitleFromSettings")
    public String activeScreensTitleFromSettings;

    @SerializedName("activeScreensTitleFromPlayer")
    public String activeScreensTitleFromPlayer;

    @SerializedName("maxDvrDisplayText")
    public String maxDvrDisplayText;

    @SerializedName("aboutUsPageUrl")
    public String aboutUsPageUrl;

    /**
     * Another count held as text with no parsing getter. "3" and " 3" are different stored values,
     * and only the first survives Integer.parseInt, because parseInt does not trim.
     */
    @SerializedName("resendOtpLimit")
    public String resendOtpLimit;

    @SerializedName("supportMultipleDisplayLanguages")
    public String supportMultipleDisplayLanguages;

    @SerializedName("showMovieRecommendationText")
    public String showMovieRecommendationText;

    @SerializedName("videosMaxLimit")
    public String videosMaxLimit;

    @SerializedName("packageOtpMandatory")
    public String packageOtpMandatory;

    @SerializedName("supportVideoAds")
    public String supportVideoAds;

    /**
     * Raw text, not parsed here, so "7" and "07" are distinct stored values even though both parse
     * to 7.
     */
    @SerializedName("catchupTvMaxDays")
    public String catchupTvMaxDays;

    @SerializedName("tvshowsTotalEpisodesMaxLimit")
    public String tvshowsTotalEpisodesMaxLimit;

    @SerializedName("noPlanButtonText")
    public String noPlanButtonText;

    @SerializedName("rokuPaymentUpgradeMessage")
    public String rokuPaymentUpgradeMessage;

    @SerializedName("noRecordedData")
    public String noRecordedData;

    @SerializedName("streamInactiveButtonText")
    public String streamInactiveButtonText;

    @SerializedName("basicPlanMessageText")
    public String basicPlanMessageText;

    @SerializedName("changePlanAvailable")
    public String changePlanAvailable;

    @SerializedName("rokuPaymentUnsubscribeMessage")
    public String rokuPaymentUnsubscribeMessage;

    @SerializedName("streamErrMsg1Eng")
    public String streamErrMsg1Eng;

    @SerializedName("amazonPaymentUnsubscribeMessage")
    public String amazonPaymentUnsubscribeMessage;

    @SerializedName("taxMessage")
    public String taxMessage;

    @SerializedName("redeemVoucherLink")
    public String redeemVoucherLink;

    @SerializedName("otpMaxLength")
    public String otpMaxLength;

    @SerializedName("npsRatingSection")
    public String npsRatingSection;

    /**
     * The only field whose Java name differs from its JSON key. Gson fills it from
     * demoGatewayErrorMessage, and its accessors take the constant-style field name, so a search
     * for the key finds only this annotation.
     */
    @SerializedName("demoGatewayErrorMessage")
    public String DEMO_GATEWAY_ERROR_MESSAGE;

    @SerializedName("privacyPolicyPageUrl")
    public String privacyPolicyPageUrl;

    @SerializedName("showAvailablecontent")
    public String showAvailablecontent;

    @SerializedName("contactUsPageUrl")
    public String contactUsPageUrl;

    @SerializedName("pendingInAppReTryFailureMessage2")
    public String pendingInAppReTryFailureMessage2;

    @SerializedName("checkoutPublicKey")
    public String checkoutPublicKey;

    @SerializedName("packageProceedToSignup")
    public String packageProceedToSignup;

    @SerializedName("allowedPendingInAppReTryDuration")
    public String allowedPendingInAppReTryDuration;

    @SerializedName("hideMainMenu")
    public String hideMainMenu;

    @SerializedName("supportPayPerViewMovies")
    public String supportPayPerViewMovies;

    @SerializedName("supportCatchupTv")
    public String supportCatchupTv;

    @SerializedName("noPlanMessageText")
    public String noPlanMessageText;

    @SerializedName("tenantCode")
    public String tenantCode;

    @SerializedName("supportMovies")
    public String supportMovies;

    @SerializedName("nextVideoDisplayType")
    public String nextVideoDisplayType;

    @SerializedName("staticPagePaths")
    public String staticPagePaths;

    @SerializedName("cardDetailsTitle")
    public String cardDetailsTitle;

    @SerializedName("razorpayScopeLogo")
    public String razorpayScopeLogo;

    @SerializedName("savedCardsImagePath")
    public String savedCardsImagePath;

    @SerializedName("defaultTvBanner")
    public String defaultTvBanner;

    @SerializedName("passwordPageTitle")
    public String passwordPageTitle;

    @SerializedName("showDealCityAndroid")
    public String showDealCityAndroid;

    @SerializedName("showPackages")
    public String showPackages;

    /**
     * Held as text beside primaryTimeZone, with no arithmetic or format check, so any text is
     * stored exactly as given.
     */
    @SerializedName("primaryTimeZoneOffset")
    public String primaryTimeZoneOffset;

    @SerializedName("supportGoogleLogin")
    public String supportGoogleLogin;

    @SerializedName("livetvChannelsMaxLimit")
    public String livetvChannelsMaxLimit;

    @SerializedName("supportLivetvEpg")
    public String supportLivetvEpg;

    @SerializedName("basicPlanButtonText")
    public String basicPlanButtonText;

    @SerializedName("amazonPaymentUpgradeMessage")
    public String amazonPaymentUpgradeMessage;

    @SerializedName("buttonRecord")
    public String buttonRecord;

    @SerializedName("buttonStopRecord")
    public String buttonStopRecord;

    @SerializedName("displayLanguagesMaxLimit")
    public String displayLanguagesMaxLimit;

    @SerializedName("helpPageUrl")
    public String helpPageUrl;

    @SerializedName("hideEpgRecommendationText")
    public String hideEpgRecommendationText;

    @SerializedName("landingPageImageUrl")
    public String landingPageImageUrl;

    @SerializedName("showChannelRecommendationText")
    public String showChannelRecommendationText;

    @SerializedName("showWebseriesRecommendationText")
    public String showWebseriesRecommendationText;

    @SerializedName("signupOtpMandatory")
    public String signupOtpMandatory;

    /**
     * The last field. The class declares no constructor, so Gson and callers both start from an
     * object whose fields are all null.
     */
    @SerializedName("tenantLogo")
    public String tenantLogo;

    /**
     * Returns the stored text as it is, or null when the key was absent. Like every getter here
     * except the three parsing ones, it neither trims, parses nor supplies a default.
     */
    public String getIsOTPSupported() {
        return isOTPSupported;
    }

    /**
     * Assigns without any check, so null or empty text is accepted and the next read returns
     * exactly this value. JSON loading writes the field directly, not through this setter.
     */
    public void setIsOTPSupported(String isOTPSupported) {
        this.isOTPSupported = isOTPSupported;
    }

    public String getIsSocialMediaSharingSupported() {
        return isSocialMediaSharingSupported;
    }

    public void setIsSocialMediaSharingSupported(String isSocialMediaSharingSupported) {
        this.isSocialMediaSharingSupported = isSocialMediaSharingSupported;
    }

    public String getIsCallSupported() {
        return isCallSupported;
    }

    public void setIsCallSupported(String isCallSupported) {
        this.isCallSupported = isCallSupported;
    }

    public String getIsFacebookLoginSupported() {
        return isFacebookLoginSupported;
    }

    public void setIsFacebookLoginSupported(String isFacebookLoginSupported) {
        this.isFacebookLoginSupported = isFacebookLoginSupported;
    }

    public String getIsOTPAutoDetect() {
        return isOTPAutoDetect;
    }

    public void setIsOTPAutoDetect(String isOTPAutoDetect) {
        this.isOTPAutoDetect = isOTPAutoDetect;
    }

    public String getIsGamesFeatureEnabled() {
        return isGamesFeatureEnabled;
    }

    public void setIsGamesFeatureEnabled(String isGamesFeatureEnabled) {
        this.isGamesFeatureEnabled = isGamesFeatureEnabled;
    }

    public String getMaxOTPLength() {
        return maxOTPLength;
    }

    public void setMaxOTPLength(String maxOTPLength) {
        this.maxOTPLength = maxOTPLength;
    }

    public String getEnableOtpResendBtnIn() {
        return enableOtpResendBtnIn;
    }

    public void setEnableOtpResendBtnIn(String enableOtpResendBtnIn) {
        this.enableOtpResendBtnIn = enableOtpResendBtnIn;
    }

    public String getAutoScrollDuration() {
        return autoScrollDuration;
    }

    public void setAutoScrollDuration(String autoScrollDuration) {
        this.autoScrollDuration = autoScrollDuration;
    }

    public String getMaxBannersInPage() {
        return maxBannersInPage;
    }

    public void setMaxBannersInPage(String maxBannersInPage) {
        this.maxBannersInPage = maxBannersInPage;
    }

    /** Parsed max DVR time, or -1 when missing or not a number. */
    public long getMaxdvrtime() {
        // The try covers both the null test and the parse, but only the parse can throw. It throws
        // NumberFormatException for text such as "", " 90", "90s" or "1.5", and catching Exception
        // turns each of those into the same -1 fallback.
        try {
            // Testing for null first means the common missing-key case returns -1 without an
            // exception being thrown and caught.
            if (this.maxdvrtime != null) {
                // Long.parseLong accepts only an optional sign and decimal digits. "7200" gives
                // 7200, "-30" gives -30 and "+5" gives 5. Anything outside the long range throws
                // and ends as -1.
                return Long.parseLong(this.maxdvrtime);
            }
        }catch (Exception e){}
        // Reached on null and on every parse failure, so callers cannot tell a missing value from
        // bad text. A stored "-1" also returns -1 and looks the same.
        return -1;
    }

    /**
     * Takes text, not a long, so a value set here goes through the parse on the next getMaxdvrtime
     * call. Setting "abc" makes that call return -1.
     */
    public void setMaxdvrtime(String maxdvrtime) {
        this.maxdvrtime = maxdvrtime;
    }

    /**
     * From here on, the accessors use this. and a parameter named str; they behave exactly like
     * the pairs above.
     */
    public String getEnableOfflineDownloads() {
        return this.enableOfflineDownloads;
    }

    public void setEnableOfflineDownloads(String str) {
        this.enableOfflineDownloads = str;
    }

    public String getInstructionsForPayment() {
        return this.instructionsForPayment;
    }

    public void setInstructionsForPayment(String str) {
        this.instructionsForPayment = str;
    }

    public String getSupportVideos() {
        return this.supportVideos;
    }

    public void setSupportVideos(String str) {
        this.supportVideos = str;
    }

    public String getCallingNumber() {
        return this.callingNumber;
    }

    public void setCallingNumber(String str) {
        this.callingNumber = str;
    }

    public String getShowStreamBitRate() {
        return this.showStreamBitRate;
    }

    public void setShowStreamBitRate(String str) {
        this.showStreamBitRate = str;
    }

    public String getSupportTvshows() {
        return this.supportTvshows;
    }

    public void setSupportTvshows(String str) {
        this.supportTvshows = str;
    }

    public String getIsOtpSkippable() {
        return this.isOtpSkippable;
    }

    public void setIsOtpSkippable(String str) {
        this.isOtpSkippable = str;
    }

    public String getAllowedStreamInactiveDuration() {
        return this.allowedStreamInactiveDuration;
    }

    public void setAllowedStreamInactiveDuration(String str) {
        this.allowedStreamInactiveDuration = str;
    }

    public String getStreamErrMsg2Pot() {
        return this.streamErrMsg2Pot;
    }

    public void setStreamErrMsg2Pot(String str) {
        this.streamErrMsg2Pot = str;
    }

    public String getTvguide() {
        return this.tvguide;
    }

    public void setTvguide(String str) {
        this.tvguide = str;
    }

    public String getSupportCoachScreen() {
        return this.supportCoachScreen;
    }

    public void setSupportCoachScreen(String str) {
        this.supportCoachScreen = str;
    }

    public String getRazorKeyId() {
        return this.razorKeyId;
    }

    public void setRazorKeyId(String str) {
        this.razorKeyId = str;
    }

    public String getStreamOtpMandatory() {
        return this.streamOtpMandatory;
    }

    public void setStreamOtpMandatory(String str) {
        this.streamOtpMandatory = str;
    }

    public String getRedeemVoucher() {
        return this.redeemVoucher;
    }

    public void setRedeemVoucher(String str) {
        this.redeemVoucher = str;
    }

    public String getDisplayTabsForCatchupSectionSelectedTab() {
        return this.displayTabsForCatchupSectionSelectedTab;
    }

    public void setDisplayTabsForCatchupSectionSelectedTab(String str) {
        this.displayTabsForCatchupSectionSelectedTab = str;
    }

    public String getStartOverTextMessage() {
        return this.startOverTextMessage;
    }

    public void setStartOverTextMessage(String str) {
        this.startOverTextMessage = str;
    }

    public String getShowSonicDealcityAndroid() {
        return this.showSonicDealcityAndroid;
    }

    public void setShowSonicDealcityAndroid(String str) {
        this.showSonicDealcityAndroid = str;
    }

    public String getDisplayTabsForChannelPerDayDetails() {
        return this.displayTabsForChannelPerDayDetails;
    }

    public void setDisplayTabsForChannelPerDayDetails(String str) {
        this.displayTabsForChannelPerDayDetails = str;
    }

    public String getOtpSource() {
        return this.otpSource;
    }

    public void setOtpSource(String str) {
        this.otpSource = str;
    }

    public String getRazorpayScopeLogoBlack() {
        return this.razorpayScopeLogoBlack;
    }

    public void setRazorpayScopeLogoBlack(String str) {
        this.razorpayScopeLogoBlack = str;
    }

    public String getTenantName() {
        return this.tenantName;
    }

    public void setTenantName(String str) {
        this.tenantName = str;
    }

    public String getSigninTitle() {
        return this.signinTitle;
    }

    public void setSigninTitle(String str) {
        this.signinTitle = str;
    }

    public String getPopularSectionCodes() {
        return this.popularSectionCodes;
    }

    public void setPopularSectionCodes(String str) {
        this.popularSectionCodes = str;
    }

    public String getShowWatermark() {
        return this.showWatermark;
    }

    public void setShowWatermark(String str) {
        this.showWatermark = str;
    }

    public String getDisableLanguageBar() {
        return this.disableLanguageBar;
    }

    public void setDisableLanguageBar(String str) {
        this.disableLanguageBar = str;
    }

    public String getFavouriteMenuTargetPath() {
        return this.favouriteMenuTargetPath;
    }

    public void setFavouriteMenuTargetPath(String str) {
        this.favouriteMenuTargetPath = str;
    }

    public String getPackageFreeTrailDescription() {
        return this.packageFreeTrailDescription;
    }

    public void setPackageFreeTrailDescription(String str) {
        this.packageFreeTrailDescription = str;
    }

    public String getSupportChromecast() {
        return this.supportChromecast;
    }

    public void setSupportChromecast(String str) {
        this.supportChromecast = str;
    }

    /**
     * Returns the text unparsed, so a caller that needs a number has to parse it and handle null
     * itself, unlike getNextVideoDisplayPercentage just below.
     */
    public String getPageRowCount() {
        return this.pageRowCount;
    }

    public void setPageRowCount(String str) {
        this.pageRowCount = str;
    }

    /** Parsed percentage, or -1 when missing or not a number. */
    public int getNextVideoDisplayPercentage() {
        // Same shape as getMaxdvrtime but uses Integer.parseInt, so the accepted range is
        // narrower. "95" gives 95, while "3000000000" overflows int, throws, and returns -1.
        try {
            // A null field skips the parse, so a missing key goes straight to the -1 fallback
            // without throwing.
            if (this.nextVideoDisplayPercentage != null) {
                // No range check follows, so "0", "150" or "-20" come back as they are; nothing
                // limits the result to any range.
                return Integer.parseInt(this.nextVideoDisplayPercentage);
            }
        }catch (Exception e){}
        // -1 serves as the not-set marker, so a stored "-1" cannot be told apart from a missing or
        // unparsable value.
        return -1;
    }

    /**
     * Stores the raw text. A JSON number such as 90.0 reaches the field as "90.0", which the
     * getter rejects and turns into -1.
     */
    public void setNextVideoDisplayPercentage(String str) {
        this.nextVideoDisplayPercentage = str;
    }

    public String getEnableNdvr() {
        return this.enableNdvr;
    }

    public void setEnableNdvr(String str) {
        this.enableNdvr = str;
    }

    public String getCheckBoxMessage() {
        return this.checkBoxMessage;
    }

    public void setCheckBoxMessage(String str) {
        this.checkBoxMessage = str;
    }

    public String getHideWebseriesRecommendationText() {
        return this.hideWebseriesRecommendationText;
    }

    public void setHideWebseriesRecommendationText(String str) {
        this.hideWebseriesRecommendationText = str;
    }

    public String getShowOrderSummaryChkBox() {
        return this.showOrderSummaryChkBox;
    }

    public void setShowOrderSummaryChkBox(String str) {
        this.showOrderSummaryChkBox = str;
    }

    public String getDefaultLanguages() {
        return this.defaultLanguages;
    }

    public void setDefaultLanguages(String str) {
        this.defaultLanguages = str;
    }

    /**
     * Returns the pattern text, not a Pattern, so each caller that compiles it builds a new
     * Pattern; no compiled form is kept on this object.
     */
    public String getPasswordRegEx() {
        return this.passwordRegEx;
    }

    public void setPasswordRegEx(String str) {
        this.passwordRegEx = str;
    }

    public String getMoviesMaxLimit() {
        return this.moviesMaxLimit;
    }

    public void setMoviesMaxLimit(String str) {
        this.moviesMaxLimit = str;
    }

    public String getUserAlreadyExistErrorMessageForAmazon() {
        return this.userAlreadyExistErrorMessageForAmazon;
    }

    public void setUserAlreadyExistErrorMessageForAmazon(String str) {
        this.userAlreadyExistErrorMessageForAmazon = str;
    }

    public String getWebPaymentUpgradeMessage() {
        return this.webPaymentUpgradeMessage;
    }

    public void setWebPaymentUpgradeMessage(String str) {
        this.webPaymentUpgradeMessage = str;
    }

    public String getPayPerViewMoviesMaxLimit() {
        return this.payPerViewMoviesMaxLimit;
    }

    public void setPayPerViewMoviesMaxLimit(String str) {
        this.payPerViewMoviesMaxLimit = str;
    }

    public String getRecordStatusScheduled() {
        return this.recordStatusScheduled;
    }

    public void setRecordStatusScheduled(String str) {
        this.recordStatusScheduled = str;
    }

    public String getEncryptStreamApi() {
        return this.encryptStreamApi;
    }

    public void setEncryptStreamApi(String str) {
        this.encryptStreamApi = str;
    }

    public String getStreamErrMsg2Eng() {
        return this.streamErrMsg2Eng;
    }

    public void setStreamErrMsg2Eng(String str) {
        this.streamErrMsg2Eng = str;
    }

    public String getUspPageImageMobileUrl() {
        return this.uspPageImageMobileUrl;
    }

    public void setUspPageImageMobileUrl(String str) {
        this.uspPageImageMobileUrl = str;
    }

    public String getSupportCleverTap() {
        return this.supportCleverTap;
    }

    public void setSupportCleverTap(String str) {
        this.supportCleverTap = str;
    }

    public String getFreeTrialFeatureMessage() {
        return this.freeTrialFeatureMessage;
    }

    public void setFreeTrialFeatureMessage(String str) {
        this.freeTrialFeatureMessage = str;
    }

    public String getPackagesMaxLimit() {
        return this.packagesMaxLimit;
    }

    public void setPackagesMaxLimit(String str) {
        this.packagesMaxLimit = str;
    }

    /**
     * Returns the embedded JSON unparsed, or null when the key was absent. Gson.fromJson returns
     * null for a null string, so decoding it a second time yields no object rather than an error.
     */
    public String getHelpJsonString() {
        return this.helpJsonString;
    }

    public void setHelpJsonString(String str) {
        this.helpJsonString = str;
    }

    public String getSupportLocalAds() {
        return this.supportLocalAds;
    }

    public void setSupportLocalAds(String str) {
        this.supportLocalAds = str;
    }

    public String getSectionsToBeRefreshed() {
        return this.sectionsToBeRefreshed;
    }

    public void setSectionsToBeRefreshed(String str) {
        this.sectionsToBeRefreshed = str;
    }

    public String getShowSignup() {
        return this.showSignup;
    }

    public void setShowSignup(String str) {
        this.showSignup = str;
    }

    public String getStreamInactivePopupDuration() {
        return this.streamInactivePopupDuration;
    }

    public void setStreamInactivePopupDuration(String str) {
        this.streamInactivePopupDuration = str;
    }

    public String getSupportNativeAds() {
        return this.supportNativeAds;
    }

    public void setSupportNativeAds(String str) {
        this.supportNativeAds = str;
    }

    public String getTermsConditionsPageUrl() {
        return this.termsConditionsPageUrl;
    }

    public void setTermsConditionsPageUrl(String str) {
        this.termsConditionsPageUrl = str;
    }

    public String getFaqPageUrl() {
        return this.faqPageUrl;
    }

    public void setFaqPageUrl(String str) {
        this.faqPageUrl = str;
    }

    public String getStreamInactiveMessage() {
        return this.streamInactiveMessage;
    }

    public void setStreamInactiveMessage(String str) {
        this.streamInactiveMessage = str;
    }

    /**
     * Returns the text only. No java.util.TimeZone is built here, so an unknown zone name is never
     * detected by this class.
     */
    public String getPrimaryTimeZone() {
        return this.primaryTimeZone;
    }

    public void setPrimaryTimeZone(String str) {
        this.primaryTimeZone = str;
    }

    public String getPlayLastChannelOnLaunch() {
        return this.playLastChannelOnLaunch;
    }

    public void setPlayLastChannelOnLaunch(String str) {
        this.playLastChannelOnLaunch = str;
    }

    public String getLocalAdStream() {
        return this.localAdStream;
    }

    public void setLocalAdStream(String str) {
        this.localAdStream = str;
    }

    public String getWebPaymentCancelInfoMessage() {
        return this.webPaymentCancelInfoMessage;
    }

    public void setWebPaymentCancelInfoMessage(String str) {
        this.webPaymentCancelInfoMessage = str;
    }

    public String getAmazonPaymentMessage() {
        return this.amazonPaymentMessage;
    }

    public void setAmazonPaymentMessage(String str) {
        this.amazonPaymentMessage = str;
    }

    public String getContentLanguagesMaxLimit() {
        return this.contentLanguagesMaxLimit;
    }

    public void setContentLanguagesMaxLimit(String str) {
        this.contentLanguagesMaxLimit = str;
    }

    public String getSignupFreeTrailDescription() {
        return this.signupFreeTrailDescription;
    }

    public void setSignupFreeTrailDescription(String str) {
        this.signupFreeTrailDescription = str;
    }

    public String getPendingInAppReTrySuccessfulMessage() {
        return this.pendingInAppReTrySuccessfulMessage;
    }

    public void setPendingInAppReTrySuccessfulMessage(String str) {
        this.pendingInAppReTrySuccessfulMessage = str;
    }

    public String getSupportBannerAds() {
        return this.supportBannerAds;
    }

    public void setSupportBannerAds(String str) {
        this.supportBannerAds = str;
    }

    public String getSigninOtpMandatory() {
        return this.signinOtpMandatory;
    }

    public void setSigninOtpMandatory(String str) {
        this.signinOtpMandatory = str;
    }

    public String getUnCheckBoxerrorMsgEng() {
        return this.unCheckBoxerrorMsgEng;
    }

    public void setUnCheckBoxerrorMsgEng(String str) {
        this.unCheckBoxerrorMsgEng = str;
    }

    public String getShowEpgRecommendationText() {
        return this.showEpgRecommendationText;
    }

    public void setShowEpgRecommendationText(String str) {
        this.showEpgRecommendationText = str;
    }

    public String getAmazonSubscriptionUpgradeMsg() {
        return this.amazonSubscriptionUpgradeMsg;
    }

    public void setAmazonSubscriptionUpgradeMsg(String str) {
        this.amazonSubscriptionUpgradeMsg = str;
    }

    public String getOtpMinLength() {
        return this.otpMinLength;
    }

    public void setOtpMinLength(String str) {
        this.otpMinLength = str;
    }

    public String getUpdateCardDetails() {
        return this.updateCardDetails;
    }

    public void setUpdateCardDetails(String str) {
        this.updateCardDetails = str;
    }

    public String getTenantSchema() {
        return this.tenantSchema;
    }

    public void setTenantSchema(String str) {
        this.tenantSchema = str;
    }

    public String getDialCode() {
        return this.dialCode;
    }

    public void setDialCode(String str) {
        this.dialCode = str;
    }

    public String getHideChannelRecommendationText() {
        return this.hideChannelRecommendationText;
    }

    public void setHideChannelRecommendationText(String str) {
        this.hideChannelRecommendationText = str;
    }

    public String getAllowPaymentCoupons() {
        return this.allowPaymentCoupons;
    }

    public void setAllowPaymentCoupons(String str) {
        this.allowPaymentCoupons = str;
    }

    public String getCheckoutIsLive() {
        return this.checkoutIsLive;
    }

    public void setCheckoutIsLive(String str) {
        this.checkoutIsLive = str;
    }

    public String getPlayStoreLink() {
        return this.playStoreLink;
    }

    public void setPlayStoreLink(String str) {
        this.playStoreLink = str;
    }

    public String getAllowedCountriesList() {
        return this.allowedCountriesList;
    }

    public void setAllowedCountriesList(String str) {
        this.allowedCountriesList = str;
    }

    public String getUspPageImageUrl() {
        return this.uspPageImageUrl;
    }

    public void setUspPageImageUrl(String str) {
        this.uspPageImageUrl = str;
    }

    public String getRecordStatusRecording() {
        return this.recordStatusRecording;
    }

    public void setRecordStatusRecording(String str) {
        this.recordStatusRecording = str;
    }

    public String getDisplayTabsForChannelDetails() {
        return this.displayTabsForChannelDetails;
    }

    public void setDisplayTabsForChannelDetails(String str) {
        this.displayTabsForChannelDetails = str;
    }

    public String getDealCityUrlMobile() {
        return this.dealCityUrlMobile;
    }

    public void setDealCityUrlMobile(String str) {
        this.dealCityUrlMobile = str;
    }

    public String getSiteURL() {
        return this.siteURL;
    }

    public void setSiteURL(String str) {
        this.siteURL = str;
    }

    public String getPackagePromotionMessage() {
        return this.packagePromotionMessage;
    }

    public void setPackagePromotionMessage(String str) {
        this.packagePromotionMessage = str;
    }

    /**
     * Returns pattern text that no code here has compiled or tested, so its validity is first
     * checked wherever a caller compiles it.
     */
    public String getValidMobileRegex() {
        return this.validMobileRegex;
    }

    public void setValidMobileRegex(String str) {
        this.validMobileRegex = str;
    }

    public String getStreamErrMsg1Pot() {
        return this.streamErrMsg1Pot;
    }

    public void setStreamErrMsg1Pot(String str) {
        this.streamErrMsg1Pot = str;
    }

    /** Parsed seconds, or -1 when missing or not a number. */
    public int getNextVideoDisplaySeconds() {
        // Parses like getNextVideoDisplayPercentage. "10" gives 10, while "10 " with a trailing
        // space throws and gives -1.
        try {
            // Null skips the parse, so an absent key returns -1 without raising an exception.
            if (this.nextVideoDisplaySeconds != null) {
                // Integer range only: "2147483647" parses, but "2147483648" overflows, throws, and
                // becomes -1.
                return Integer.parseInt(this.nextVideoDisplaySeconds);
            }
        }catch (Exception e){}
        // Shared fallback for null and for bad text, the same marker that the other two parsing
        // getters use.
        return -1;
    }

    /**
     * Raw text goes in, so this value and getNextVideoDisplaySeconds can disagree in type; the int
     * only appears when the getter parses it.
     */
    public void setNextVideoDisplaySeconds(String str) {
        this.nextVideoDisplaySeconds = str;
    }

    public String getDisplayTabsForGrouplistDetails() {
        return this.displayTabsForGrouplistDetails;
    }

    public void setDisplayTabsForGrouplistDetails(String str) {
        this.displayTabsForGrouplistDetails = str;
    }

    public String getUnCheckBoxerrorMsgPot() {
        return this.unCheckBoxerrorMsgPot;
    }

    public void setUnCheckBoxerrorMsgPot(String str) {
        this.unCheckBoxerrorMsgPot = str;
    }

    public String getHideMovieRecommendationText() {
        return this.hideMovieRecommendationText;
    }

    public void setHideMovieRecommendationText(String str) {
        this.hideMovieRecommendationText = str;
    }

    public String getRecordStatusRecorded() {
        return this.recordStatusRecorded;
    }

    public void setRecordStatusRecorded(String str) {
        this.recordStatusRecorded = str;
    }

    public String getCatchup() {
        return this.catchup;
    }

    public void setCatchup(String str) {
        this.catchup = str;
    }

    public String getRokuGuideChannelImagePath() {
        return this.rokuGuideChannelImagePath;
    }

    public void setRokuGuideChannelImagePath(String str) {
        this.rokuGuideChannelImagePath = str;
    }

    public String getImageUrlForPaymentInstructions() {
        return this.imageUrlForPaymentInstructions;
    }

    public void setImageUrlForPaymentInstructions(String str) {
        this.imageUrlForPaymentInstructions = str;
    }

    public String getEncryptAuthApi() {
        return this.encryptAuthApi;
    }

    public void setEncryptAuthApi(String str) {
        this.encryptAuthApi = str;
    }

    public String getOrangeSmsText() {
        return this.orangeSmsText;
    }

    public void setOrangeSmsText(String str) {
        this.orangeSmsText = str;
    }

    public String getWelcomeVideoUrl() {
        return this.welcomeVideoUrl;
    }

    public void setWelcomeVideoUrl(String str) {
        this.welcomeVideoUrl = str;
    }

    /**
     * Raw text, so "30" and "30000" differ only as strings here; any unit comes from how the
     * caller reads the value.
     */
    public String getPaymentTimeout() {
        return this.paymentTimeout;
    }

    public void setPaymentTimeout(String str) {
        this.paymentTimeout = str;
    }

    public String getPendingInAppReTryFailureMessage1() {
        return this.pendingInAppReTryFailureMessage1;
    }

    public void setPendingInAppReTryFailureMessage1(String str) {
        this.pendingInAppReTryFailureMessage1 = str;
    }

    public String getDefaultMobileBanner() {
        return this.defaultMobileBanner;
    }

    public void setDefaultMobileBanner(String str) {
        this.defaultMobileBanner = str;
    }

    public String getSupportInterstitialAds() {
        return this.supportInterstitialAds;
    }

    public void setSupportInterstitialAds(String str) {
        this.supportInterstitialAds = str;
    }

    public String getRokuPaymentCancelInfoMessage() {
        return this.rokuPaymentCancelInfoMessage;
    }

    public void setRokuPaymentCancelInfoMessage(String str) {
        this.rokuPaymentCancelInfoMessage = str;
    }

    public String getSupportLivetv() {
        return this.supportLivetv;
    }

    public void setSupportLivetv(String str) {
        this.supportLivetv = str;
    }

    public String getNoPlanMessageDescription() {
        return this.noPlanMessageDescription;
    }

    public void setNoPlanMessageDescription(String str) {
        this.noPlanMessageDescription = str;
    }

    public String getAllowedMaxStreamBitrate() {
        return this.allowedMaxStreamBitrate;
    }

    public void setAllowedMaxStreamBitrate(String str) {
        this.allowedMaxStreamBitrate = str;
    }

    public String getDealCityAndroidLicense() {
        return this.dealCityAndroidLicense;
    }

    public void setDealCityAndroidLicense(String str) {
        this.dealCityAndroidLicense = str;
    }

    public String getAmazonPaymentCancelInfoMessage() {
        return this.amazonPaymentCancelInfoMessage;
    }

    public void setAmazonPaymentCancelInfoMessage(String str) {
        this.amazonPaymentCancelInfoMessage = str;
    }

    public String getAccountUrl() {
        return this.accountUrl;
    }

    public void setAccountUrl(String str) {
        this.accountUrl = str;
    }

    public String getRecordFormUpgradeControl() {
        return this.recordFormUpgradeControl;
    }

    public void setRecordFormUpgradeControl(String str) {
        this.recordFormUpgradeControl = str;
    }

    public String getBasicPlanMessageDescription() {
        return this.basicPlanMessageDescription;
    }

    public void setBasicPlanMessageDescription(String str) {
        this.basicPlanMessageDescription = str;
    }

    public String getLandingPageImageMobileUrl() {
        return this.landingPageImageMobileUrl;
    }

    public void setLandingPageImageMobileUrl(String str) {
        this.landingPageImageMobileUrl = str;
    }

    public String getSignupTitle() {
        return this.signupTitle;
    }

    public void setSignupTitle(String str) {
        this.signupTitle = str;
    }

    public String getOrangeSmsCode() {
        return this.orangeSmsCode;
    }

    public void setOrangeSmsCode(String str) {
        this.orangeSmsCode = str;
    }

    public String getDefaultTabletBanner() {
        return this.defaultTabletBanner;
    }

    public void setDefaultTabletBanner(String str) {
        this.defaultTabletBanner = str;
    }

    public String getActiveScreensTitleFromSettings() {
        return this.activeScreensTitleFromSettings;
    }

    public void setActiveScreensTitleFromSettings(String str) {
        this.activeScreensTitleFromSettings = str;
    }

    public String getActiveScreensTitleFromPlayer() {
        return this.activeScreensTitleFromPlayer;
    }

    public void setActiveScreensTitleFromPlayer(String str) {
        this.activeScreensTitleFromPlayer = str;
    }

    public String getMaxDvrDisplayText() {
        return this.maxDvrDisplayText;
    }

    public void setMaxDvrDisplayText(String str) {
        this.maxDvrDisplayText = str;
    }

    public String getAboutUsPageUrl() {
        return this.aboutUsPageUrl;
    }

    public void setAboutUsPageUrl(String str) {
        this.aboutUsPageUrl = str;
    }

    public String getResendOtpLimit() {
        return this.resendOtpLimit;
    }

    public void setResendOtpLimit(String str) {
        this.resendOtpLimit = str;
    }

    public String getSupportMultipleDisplayLanguages() {
        return this.supportMultipleDisplayLanguages;
    }

    public void setSupportMultipleDisplayLanguages(String str) {
        this.supportMultipleDisplayLanguages = str;
    }

    public String getShowMovieRecommendationText() {
        return this.showMovieRecommendationText;
    }

    public void setShowMovieRecommendationText(String str) {
        this.showMovieRecommendationText = str;
    }

    public String getVideosMaxLimit() {
        return this.videosMaxLimit;
    }

    public void setVideosMaxLimit(String str) {
        this.videosMaxLimit = str;
    }

    public String getPackageOtpMandatory() {
        return this.packageOtpMandatory;
    }

    public void setPackageOtpMandatory(String str) {
        this.packageOtpMandatory = str;
    }

    public String getSupportVideoAds() {
        return this.supportVideoAds;
    }

    public void setSupportVideoAds(String str) {
        this.supportVideoAds = str;
    }

    public String getCatchupTvMaxDays() {
        return this.catchupTvMaxDays;
    }

    public void setCatchupTvMaxDays(String str) {
        this.catchupTvMaxDays = str;
    }

    public String getTvshowsTotalEpisodesMaxLimit() {
        return this.tvshowsTotalEpisodesMaxLimit;
    }

    public void setTvshowsTotalEpisodesMaxLimit(String str) {
        this.tvshowsTotalEpisodesMaxLimit = str;
    }

    public String getNoPlanButtonText() {
        return this.noPlanButtonText;
    }

    public void setNoPlanButtonText(String str) {
        this.noPlanButtonText = str;
    }

    public String getRokuPaymentUpgradeMessage() {
        return this.rokuPaymentUpgradeMessage;
    }

    public void setRokuPaymentUpgradeMessage(String str) {
        this.rokuPaymentUpgradeMessage = str;
    }

    public String getNoRecordedData() {
        return this.noRecordedData;
    }

    public void setNoRecordedData(String str) {
        this.noRecordedData = str;
    }

    public String getStreamInactiveButtonText() {
        return this.streamInactiveButtonText;
    }

    public void setStreamInactiveButtonText(String str) {
        this.streamInactiveButtonText = str;
    }

    public String getBasicPlanMessageText() {
        return this.basicPlanMessageText;
    }

    public void setBasicPlanMessageText(String str) {
        this.basicPlanMessageText = str;
    }

    public String getChangePlanAvailable() {
        return this.changePlanAvailable;
    }

    public void setChangePlanAvailable(String str) {
        this.changePlanAvailable = str;
    }

    public String getRokuPaymentUnsubscribeMessage() {
        return this.rokuPaymentUnsubscribeMessage;
    }

    public void setRokuPaymentUnsubscribeMessage(String str) {
        this.rokuPaymentUnsubscribeMessage = str;
    }

    public String getStreamErrMsg1Eng() {
        return this.streamErrMsg1Eng;
    }

    public void setStreamErrMsg1Eng(String str) {
        this.streamErrMsg1Eng = str;
    }

    public String getAmazonPaymentUnsubscribeMessage() {
        return this.amazonPaymentUnsubscribeMessage;
    }

    public void setAmazonPaymentUnsubscribeMessage(String str) {
        this.amazonPaymentUnsubscribeMessage = str;
    }

    public String getTaxMessage() {
        return this.taxMessage;
    }

    public void setTaxMessage(String str) {
        this.taxMessage = str;
    }

    public String getRedeemVoucherLink() {
        return this.redeemVoucherLink;
    }

    public void setRedeemVoucherLink(String str) {
        this.redeemVoucherLink = str;
    }

    /**
     * Returns text that is independent of getOtpMinLength and getMaxOTPLength. Comparing them
     * needs parsing first, because string comparison puts "10" before "6".
     */
    public String getOtpMaxLength() {
        return this.otpMaxLength;
    }

    public void setOtpMaxLength(String str) {
        this.otpMaxLength = str;
    }

    public String getNpsRatingSection() {
        return this.npsRatingSection;
    }

    public void setNpsRatingSection(String str) {
        this.npsRatingSection = str;
    }

    /**
     * The accessor takes its name from the field, not from the JSON key, so this is the getter for
     * the value loaded from demoGatewayErrorMessage.
     */
    public String getDEMO_GATEWAY_ERROR_MESSAGE() {
        return this.DEMO_GATEWAY_ERROR_MESSAGE;
    }

    /**
     * Writes the field directly. The JSON key in the annotation is unaffected, so serializing this
     * object with Gson still emits demoGatewayErrorMessage.
     */
    public void setDEMO_GATEWAY_ERROR_MESSAGE(String str) {
        this.DEMO_GATEWAY_ERROR_MESSAGE = str;
    }

    public String getPrivacyPolicyPageUrl() {
        return this.privacyPolicyPageUrl;
    }

    public void setPrivacyPolicyPageUrl(String str) {
        this.privacyPolicyPageUrl = str;
    }

    public String getShowAvailablecontent() {
        return this.showAvailablecontent;
    }

    public void setShowAvailablecontent(String str) {
        this.showAvailablecontent = str;
    }

    public String getContactUsPageUrl() {
        return this.contactUsPageUrl;
    }

    public void setContactUsPageUrl(String str) {
        this.contactUsPageUrl = str;
    }

    public String getPendingInAppReTryFailureMessage2() {
        return this.pendingInAppReTryFailureMessage2;
    }

    public void setPendingInAppReTryFailureMessage2(String str) {
        this.pendingInAppReTryFailureMessage2 = str;
    }

    public String getCheckoutPublicKey() {
        return this.checkoutPublicKey;
    }

    public void setCheckoutPublicKey(String str) {
        this.checkoutPublicKey = str;
    }

    public String getPackageProceedToSignup() {
        return this.packageProceedToSignup;
    }

    public void setPackageProceedToSignup(String str) {
        this.packageProceedToSignup = str;
    }

    public String getAllowedPendingInAppReTryDuration() {
        return this.allowedPendingInAppReTryDuration;
    }

    public void setAllowedPendingInAppReTryDuration(String str) {
        this.allowedPendingInAppReTryDuration = str;
    }

    public String getHideMainMenu() {
        return this.hideMainMenu;
    }

    public void setHideMainMenu(String str) {
        this.hideMainMenu = str;
    }

    public String getSupportPayPerViewMovies() {
        return this.supportPayPerViewMovies;
    }

    public void setSupportPayPerViewMovies(String str) {
        this.supportPayPerViewMovies = str;
    }

    public String getSupportCatchupTv() {
        return this.supportCatchupTv;
    }

    public void setSupportCatchupTv(String str) {
        this.supportCatchupTv = str;
    }

    public String getNoPlanMessageText() {
        return this.noPlanMessageText;
    }

    public void setNoPlanMessageText(String str) {
        this.noPlanMessageText = str;
    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public void setTenantCode(String str) {
        this.tenantCode = str;
    }

    public String getSupportMovies() {
        return this.supportMovies;
    }

    public void setSupportMovies(String str) {
        this.supportMovies = str;
    }

    public String getNextVideoDisplayType() {
        return this.nextVideoDisplayType;
    }

    public void setNextVideoDisplayType(String str) {
        this.nextVideoDisplayType = str;
    }

    public String getStaticPagePaths() {
        return this.staticPagePaths;
    }

    public void setStaticPagePaths(String str) {
        this.staticPagePaths = str;
    }

    public String getCardDetailsTitle() {
        return this.cardDetailsTitle;
    }

    public void setCardDetailsTitle(String str) {
        this.cardDetailsTitle = str;
    }

    public String getRazorpayScopeLogo() {
        return this.razorpayScopeLogo;
    }

    public void setRazorpayScopeLogo(String str) {
        this.razorpayScopeLogo = str;
    }

    public String getSavedCardsImagePath() {
        return this.savedCardsImagePath;
    }

    public void setSavedCardsImagePath(String str) {
        this.savedCardsImagePath = str;
    }

    public String getDefaultTvBanner() {
        return this.defaultTvBanner;
    }

    public void setDefaultTvBanner(String str) {
        this.defaultTvBanner = str;
    }

    public String getPasswordPageTitle() {
        return this.passwordPageTitle;
    }

    public void setPasswordPageTitle(String str) {
        this.passwordPageTitle = str;
    }

    public String getShowDealCityAndroid() {
        return this.showDealCityAndroid;
    }

    public void setShowDealCityAndroid(String str) {
        this.showDealCityAndroid = str;
    }

    public String getShowPackages() {
        return this.showPackages;
    }

    public void setShowPackages(String str) {
        this.showPackages = str;
    }

    public String getPrimaryTimeZoneOffset() {
        return this.primaryTimeZoneOffset;
    }

    public void setPrimaryTimeZoneOffset(String str) {
        this.primaryTimeZoneOffset = str;
    }

    public String getSupportGoogleLogin() {
        return this.supportGoogleLogin;
    }

    public void setSupportGoogleLogin(String str) {
        this.supportGoogleLogin = str;
    }

    public String getLivetvChannelsMaxLimit() {
        return this.livetvChannelsMaxLimit;
    }

    public void setLivetvChannelsMaxLimit(String str) {
        this.livetvChannelsMaxLimit = str;
    }

    public String getSupportLivetvEpg() {
        return this.supportLivetvEpg;
    }

    public void setSupportLivetvEpg(String str) {
        this.supportLivetvEpg = str;
    }

    public String getBasicPlanButtonText() {
        return this.basicPlanButtonText;
    }

    public void setBasicPlanButtonText(String str) {
        this.basicPlanButtonText = str;
    }

    public String getAmazonPaymentUpgradeMessage() {
        return this.amazonPaymentUpgradeMessage;
    }

    public void setAmazonPaymentUpgradeMessage(String str) {
        this.amazonPaymentUpgradeMessage = str;
    }

    public String getButtonRecord() {
        return this.buttonRecord;
    }

    public void setButtonRecord(String str) {
        this.buttonRecord = str;
    }

    public String getButtonStopRecord() {
        return this.buttonStopRecord;
    }

    public void setButtonStopRecord(String str) {
        this.buttonStopRecord = str;
    }

    public String getDisplayLanguagesMaxLimit() {
        return this.displayLanguagesMaxLimit;
    }

    public void setDisplayLanguagesMaxLimit(String str) {
        this.displayLanguagesMaxLimit = str;
    }

    public String getHelpPageUrl() {
        return this.helpPageUrl;
    }

    public void setHelpPageUrl(String str) {
        this.helpPageUrl = str;
    }

    public String getHideEpgRecommendationText() {
        return this.hideEpgRecommendationText;
    }

    public void setHideEpgRecommendationText(String str) {
        this.hideEpgRecommendationText = str;
    }

    public String getLandingPageImageUrl() {
        return this.landingPageImageUrl;
    }

    public void setLandingPageImageUrl(String str) {
        this.landingPageImageUrl = str;
    }

    public String getShowChannelRecommendationText() {
        return this.showChannelRecommendationText;
    }

    public void setShowChannelRecommendationText(String str) {
        this.showChannelRecommendationText = str;
    }

    public String getShowWebseriesRecommendationText() {
        return this.showWebseriesRecommendationText;
    }

    public void setShowWebseriesRecommendationText(String str) {
        this.showWebseriesRecommendationText = str;
    }

    public String getSignupOtpMandatory() {
        return this.signupOtpMandatory;
    }

    public void setSignupOtpMandatory(String str) {
        this.signupOtpMandatory = str;
    }

    /**
     * The last accessor pair. Gson does not call getters or setters, so a new JSON key needs only
     * a new annotated String field, and accessors matter only to code that calls them.
     */
    public String getTenantLogo() {
        return this.tenantLogo;
    }

    public void setTenantLogo(String str) {
        this.tenantLogo = str;
    }


}
