/*
 * Holds process-wide settings and flags as public statics: session flags, cache and seek
 * durations, key names, the bottom template cache and favourite state. Only the bottomTemplates
 * reference is final, so any code may change a value, and every later reader sees the change; none
 * of these fields is synchronized. BottomTemplatesCallback fills bottomTemplates, and
 * PlayerHelper.getPageDisplayData writes isFavourite. isIndianUser reads the IP info that the
 * SDK's preference manager has stored.
 */
package com.evberen.ott.api;

import android.os.Build;

import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ottsdk.OttSDK;

import java.util.HashMap;
import java.util.Locale;

public abstract class AppConstants {

    public static boolean isLoggedIn = false;
    public static boolean sdkLogEnabled = false;
    public static boolean isKidsMode = false;
    public static boolean isAutoPlay = false;
    public static boolean isEnabled = true;
    public static boolean isUpdateRequired = false;
    /**
     * Debug builds print the stack traces that release builds swallow.
     */
    public static boolean DEBUG = false;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour and fits easily in an int.
     */
    public static int cacheDurationMs = 60 * 60 * 1000;


    /**
     * The key fields are non-final, so reassigning one changes the key for the code that writes a
     * value and for the code that reads it back; both sides should use the constant rather than a
     * copy of its text.
     */
    public static String urlKey = "url";
    public static String idKey = "id";
    public static String genericItemKey = "genericitem";
    public static String emailKey = "email";
    public static String screenTypeKey = "screen_type";
    public static String detailsPageKey = "details_page";

    public static String downTextKey = "down_text";
    public static String screenTitleKey = "screentitle";
    public static String screenSubTitleKey = "screen_sub_title";
    public static String screenSourceKey = "screen_source";
    public static String searchStringKey = "search_string";
    public static String paneTypeKey = "pane_type";
    public static String pageTypeKey = "page_type";
    public static String targetPathKey = "target_path";
    public static String isSubscribedKey = "is_subscribed";
    public static String payTypeKey = "pay_type";
    public static String isFromDetailsPageKey = "is_from_details_page";
    public static String isFromOverlayKey = "mIsFromOverlay";
    public static String overlayPageKey = "Overlay_Page";
    public static String userAuthSsoKey = "user_auth_sso";
    public static String isDetailsPageDialogKey = "is_details_page_dialog";
    public static String isDetailsDialogKey = "isDetailsDialog";
    public static String comingFromKey = "coming_from";
    public static String pollKey = "poll_key";
    public static String isFavKey = "is_fav";
    public static String partnerItemKey = "partner_item";
    public static String bitrateValuesKey = "bitrate_values";
    public static String bitrateNeedToShowKey = "bitrate_need_to_show";
    public static String inputStringKey = "inputString";
    public static String dialogTypeKey = "dialog_type";
    public static String bannerHeaderCodeKey = "banner_header_code";
    public static String referenceIdKey = "reference_id";
    public static String otpReferenceIdKey = "otp_reference_id";
    public static String emailOtpReferenceIdKey = "email_otp_reference_id";
    public static String mobileOtpReferenceIdKey = "mobile_otp_reference_id";
    public static String viewAllKey = "viewAll";
    /**
     * Empty until some screen assigns it, like sourceScreenName below.
     */
    public static String currentScreenName = "";
    public static String miLauncherKey = "Mi_Launcher";
    public static String sourceScreenName = "";
    public static String miDetailsPageKey = "mi_details_page";
    public static String myRecordingErrorShowKey = "my_recording_error_show";
    public static String navFromPathKey = "nav_from_path";
    public static String networkIdKey = "network_id";
    public static String signinScreenTypeKey = "signin_screen_type";
    public static String screenTypeTargetKey = "screen_type_target";
    public static String screenTypeSourceKey = "screen_type_source";
    public static String defaultLanguagesKey = "defaultLanguages";
    public static String otpTypeKey = "otp_type";
    public static String itemCodeKey = "item_code";
    public static String itemNameKey = "item_name";
    /**
     * The "View all" item added at the end of a row; presenters compare items with it.
     */
    public static String viewAllValue = "viewAll";
    /**
     * Brand that launched the app through a deeplink ("Xiaomi" / "Redmi"); empty for a normal
     * launch.
     */
    public static String deeplinkSource = "";
    /**
     * Comma-separated popular section codes from the configuration.
     */
    public static String popularSectionCodes = "";
    /**
     * Null until assigned; callers must handle that starting state.
     */
    public static String searchFilter;
    public static boolean refreshCountries = false;
    public static boolean overlayDismissed = false;
    /**
     * Starts at 0 until a value is assigned.
     */
    public static long popupDismissTimerMillis;

    // Cache management
    public static long cacheTimeoutMs = 60 * 1000;
    /**
     * Computed once, when the class loads. Lower-casing with Locale.ROOT keeps the result the same
     * on every device locale; with a locale such as Turkish, an "I" would lower-case to a
     * different letter.
     */
    public static String deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);

    /**
     * The reference is final but the map is not. BottomTemplatesCallback stores one entry per
     * template code, and a later put with the same code replaces the earlier entry. HashMap is not
     * thread-safe, so writers and readers must not run at the same time.
     */
    public static final HashMap<String, BottomTemplateData> bottomTemplates = new HashMap<>();

    // Page row count from the configuration
    public static int pageRowCount = 3;

    public static int proceedRequestCode = 117;

    // Seek configuration
    public static long maxSeekMs = 150 * 60 * 1000;


    /**
     * Lower seek bound of 60 * 1000 = 60,000 ms, or one minute; maxSeekMs above works out to 150 *
     * 60 * 1000 = 9,000,000 ms, or 150 minutes.
     */
    public static long minSeekMs = 60 * 1000;
    public static boolean isSeeking = false;
    public static boolean startOverActive = false;
    /**
     * One-shot switch: PlayerHelper.getSeekPosition returns 0 once when it is set and clears it
     * again.
     */
    public static boolean skipSeekOnce = false;
    public static boolean countryPickerShown = false;
    public static boolean sectionErrorShown = false;



    /**
     * The text is a bullet character followed by "REC".
     */
    public static String recordingBadge = "\u2022 REC";
    public static String cardDefaultFocusKey = "card_default_focus";

    public static boolean isFiltersVisible = false;

    public static String filtersListKey = "filtersList";
    public static String filtersTypeKey = "filtersType";
    public static String filtersSelectionKey = "filtersSelection";

    /**
     * Starts at 0, which is the first position.
     */
    public static int selectedIndex = 0;
    public static Boolean isFavourite;
    /**
     * The chained assignment sets both fields to Boolean.FALSE when the class loads. They remain
     * separate fields, so later writes to isFavourite leave isFavouriteDefault unchanged.
     */
    public static Boolean isFavouriteDefault = isFavourite = Boolean.FALSE;

    public static boolean isPackagesLoaded = false;
    public static String packageMasterKey = "PACKAGE_MASTER";
    public static String packageFeaturesListKey = "PACKAGE_FEATURES_LIST";
    public static String displayButtonsKey = "display_buttons";
    public static String packageDurationSparseArrayKey = "PACKAGE_DURATION_SPARSE_ARRAY";



    /**
     * Evaluation short-circuits, so the result is false when the preference manager or its IP info
     * is missing. The comparison ignores case, so "in" also counts. When IP info is present, its
     * country code must be non-null.
     */
    public static boolean isIndianUser() {
        return OttSDK.getInstance().getPreferenceManager() != null &&
                OttSDK.getInstance().getPreferenceManager().getIpInfo() != null &&
                OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode().equalsIgnoreCase("IN");
    }


}
