/*
 * Names each app screen by the string reported for it in analytics and converts strings back to
 * screens. A static block copies every constant into valueMap keyed by its string, walking
 * values() in declaration order. getValue and fromValue are the two directions of that mapping.
 * Several constants share a string, and because HashMap.put replaces an earlier entry, the map
 * keeps only the constant declared last for each shared string. Reordering or adding constants can
 * therefore change what fromValue returns for an existing string.
 */
package com.evberen.ott.analytics;

import java.util.HashMap;
import java.util.Map;

public enum ScreenType {
    SIGNIN("signin"),
    SEARCH("search"),
    GUIDE("guide"),
    SECTION_SCREEN("section_screen"),
    GRID("grid"),
    PACKAGE("packages"),
    STATIC_PACKAGE_PAGE("static_packages_page"),
    PAYMENTS("payments"),
    PLAYER("player"),
    PAYMENT_SUCCESS_FAILURE("payment_success_failure"),
    BANNERS("banners"),
    OVERLAY("overlay"),
    ACCOUNT("nav_account"),
    DEVICES("nav_devices"),
    LANGUAGES("nav_languages"),
    WAYSTOWATCH("nav_ways_to_watch"),
    FAQS("nav_faqs"),
    CONTACT_US("nav_contact_us"),

    PROFILE("nav_profile"),
    DISPLAY_LANGUAGE("nav_display_language"),
    BILLING_INFORMATION("nav_billing_information"),
    ACTIVE_PACKAGES("nav_active_packages"),

    ADDRESS("nav_address"),
    BALANCE_REFUND("nav_balance_refund"),
    VOUCHER("nav_voucher"),

    ACTIVE_SCREENS("nav_active_screens"),
    ACTIVE_PARTNERS("nav_active_partners"),
    CLOSE_CAPTIONS("nav_close_captions"),
    ACCESSED_DEVICES("nav_accessed_devices"),

    SETTINGS("settings"),
    APP_PREFERENCES("nav_app_preferences"),
    DOCK_SETTINGS("nav_dock_settings"),

    SECTION_VIEWALL("sectionviewall"),//sectionviewall
    SECTION_CATCHUP_DETAIL("sectioncatchupdetail"),//sectioncatchupdetail
    CATCHUP_DETAIL_VIEWALL("catchupdetailviewall"),//catchupdetailviewall
    LIVEPLAYER_SUGESTIONS("liveplayersuggestions"),//liveplayersuggestions
    /**
     * Shares liveplayersuggestions with LIVEPLAYER_SUGESTIONS. Because this constant is declared
     * later, fromValue("liveplayersuggestions") returns it, so an event logged from the earlier
     * constant is read back as this one.
     */
    CATCHUP_PLAYER_SUGESTIONS("liveplayersuggestions"),
    CATCHUPSHOWS_VIEWALL("catchupshowsviewall"),//catchupshowsviewall
    CATCHUPMOVIES_VIEWALL("catchupmoveisviewall"),//catchupmoveisviewall
    CATCHUPONEOFFS_VIEWALL("catchuponeoffsviewall"),//catchuponeoffsviewall
    BESTOFCATCHUP("bestofcatchup"),//bestofcatchup
    SUGGESTED_LIVE("suggestedlive"),//suggestedlive
    SUGGESTED_CATCHUP("suggestedcatchup"),//suggestedcatchup
    /**
     * Uses otpverification, as OTP_VERIFY does further down. Since OTP_VERIFY is put into the map
     * later, fromValue("otpverification") never yields this constant.
     */
    THEATRE("otpverification"),//otpverification

    LANDING("landing"),//landing
    SPLASH("splash"),//splash
    INRODUCTION("introduction"),//introduction
    SIGNIN_WITH_OTP("signin_with_otp"),//signin_with_otp
    SIGNIN_WITH_EMAIL("signin_with_mail"),//signin_with_mail
    SIGNIN_WITH_EMAIL_OR_MOBILENUMBER("signin_with_mail_or_otp"),//signin_with_mail_or_otp
    SIGNIN_SESSION_EXPIRE("signin_session_expire"),//signin_session_expire
    SIGNIN_PLAYER_DIALOG("signin_player_dialog"),//signin_player_dialog
    SIGNIN_PACKAGE_DIALOG("signin_package_dialog"),//signin_package_dialog
    SIGNIN_FROM_INTRO("signin_from_intro"),//signin_from_intro
    SIGNIN_FROM_SETTINGS("signin_from_settings"),//signin_from_settings
    SIGNUP_PACKAGE_DIALOG("signup_package_dialog"),
    SIGNUP("signup"),

    SUBSCRIBE_PLAYER_DIALOG("subscribe_player_dialog"),//subscribe_player_dialog
    BUY_MOVIE_WITH_CARD("buy_movie_with_card"),//buy_movie_with_card
    SUBSCRIBE_YUPPFLIX_WITH_CARD("subscribe_yuppflix_with_card"),//subscribe_yuppflix_with_card
    UPDATE_CARD_DETAILS("update_card_details"),//update_card_details
    BUY_WITH_PAYLOAD_CARD("buy_with_payload_card"),//buy_with_payload_card

    OTP_VERIFY("otpverification"),//otpverification
    OTP_VERIFY_FOR_EMAIL_OR_MOBILE("otpverification_for_email_or_mobile"),
    /**
     * Has the same string as OTP_VERIFY_FOR_EMAIL_OR_MOBILE just above, so the map entry for
     * otpverification_for_email_or_mobile ends up pointing here.
     */
    SETTINGS_OTP_VERIFY_FOR_EMAIL_OR_MOBILE("otpverification_for_email_or_mobile"),//otpverification_for_email_or_mobile
    MOBILE_VERIFY("verify_mobile"),//verify_mobile
    EMAIL_VERIFY("email_verify"),//email_verify
    SETTINGS_EMAIL_VERIFY("settings_email_verify"),//settings_email_verify
    SETTINGS_MOBILE_VERIFY("settings_mobile_verify"),//settings_mobile_verify
    ADD_MOBILE("addmobile"),//addmobile

    TVSHOWEPISODES_SUGGESTIONS("tvshow_episodes"),
    SUGGESTED_TVSHOWS("suggested_tvshows"),//suggested_tvshows
    SUGGESTED_MOVIES("suggested_movies"),//suggested_movies

    TRANSACTIONS("nav_transactions"),
    REDEEM_VOUCHER("nav_redeem_voucher"),
    REDEEM_VOUCHER_SUCCESS("nav_redeem_voucher_success"),
    UPDATE_MOBILE("nav_mobile"),
    GET_OTP_FOR_LEBARA("get_otp_for_lebara"),
    UPDATE_PASSWORD("nav_password"),
    PROFILE_NAME("nav_name"),
    PROFILE_PLAN_DETAILS("nav_plan_details"),
    PROFILE_EMAIL("nav_email"),
    PROFILE_MOBILE_NUMBER("nav_phone_number"),
    PROFILE_BOX_ID("nav_box_id"),
    PROFILE_VERSION("nav_version"),
    FORGOT_PASSWORD("forgotpwd"),
    RESET_PASSWORD("reset_password"),
    SHOW_COUNTRIES("countries_list"),
    HELP_SCREEN("nav_help"),
    PACKAGES_FRAGMENT("nav_packages"),
    OPERATOR_PAYMENT("operator_payment"),
    YUPPFLIX_MOVIES("yuppflix_movies"),
    PRIVACY("nav_privacy"),
    YuppFLIX("yuppflix"),
    FILTER_SORT("filter_sort"),
    FILTERS("filters"),
    DELINK_DEVICE_SIGNIN("delink_device"),
    ROADBLOCKS("roadblocks"),
    SIGN_UP_FIRST_STEP("signup_first_step"),
    SIGNUP_FORM("signup_form"),
    SIGNIN_FORM("signin_form"),
    TVSHOW_DETAILS("tvshow_details"),
    MOVIE_DETAILS("movie_details"),
    HAMBURGER("hamburger"),
    VIEW_FILTERS("nav_filterscreen"),
    META_INFO("meta_info"),
    UP_NEXT_PLAY_ITEM("up_next_play_item"),
    HOME("home_page"),
    PARTNERS_DETAILS("partners_details"),
    DETAILS("details_page"),
    VOICE_SEARCH("voice_search"),
    WATCHLIST("watchlist"),
    COUNTRY_CODE_SELECTION("country_code_selection_page"),
    /**
     * fromValue does not fall back to this constant. An unknown string still gives null, so
     * callers wanting NONE must substitute it themselves.
     */
    NONE("none");

    /**
     * Public and mutable, so entries can also be changed outside the static block, and fromValue
     * reads whatever the map holds at call time.
     */
    public static Map<String, ScreenType> valueMap = new HashMap<>();

    static {
        for (ScreenType screenType : values()){
            valueMap.put(screenType.value, screenType);
        }
    }

    /**
     * For example, fromValue("home_page") gives HOME, while fromValue("Home_page") gives null
     * because keys must match exactly.
     */
    public static ScreenType fromValue(String value){

        return valueMap.get(value);

    }

    /**
     * Not final. The empty default is replaced by each constructor call.
     */
    public String value = "";

    private ScreenType(String value) {
        this.value = value;
    }

    /**
     * Returns the same string the map is keyed by, so fromValue(x.getValue()) gives back x except
     * for constants whose string is shared with a later one.
     */
    public String getValue() {
        return value;
    }
}
