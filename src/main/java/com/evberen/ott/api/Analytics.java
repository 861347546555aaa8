/*
 * Collects user-interaction and profile analytics for a TV app and sends them to Firebase
 * Analytics and CleverTap through one lazily created shared instance. Most send methods build a
 * String-to-String property map from a Card, a BottomTemplateInfo or a loosely typed parameter
 * map, usually add the logged user's operator name, and hand the map to sendEvent. sendEvent logs
 * every entry to Firebase but passes only non-null, non-empty values to CleverTap. Profile data
 * such as identity, phone, subscription fields and IP-based location goes to CleverTap through
 * updateProfileToCleverTap, pushProfileMap and pushSingleProperty, each fetching the default
 * CleverTap client on first use and caching it in a field. sendFirebaseEvent separately maps a few
 * ScreenType ordinals to standard Firebase events, and the two enabled flags switch each backend
 * off independently.
 */
package com.evberen.ott.api;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.scope.tvapp.R;
import com.clevertap.android.sdk.CleverTapAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Analytics {

    /**
     * Shared instance created on the first getInstance call; it is public, so any code can read or
     * replace it directly.
     */
    public static Analytics instance;
    public String logTag = Analytics.class.getCanonicalName();
    /**
     * Nothing in this class assigns this client. sendEvent skips Firebase while it is null, but
     * logFirebaseEvent dereferences it whenever firebaseEnabled is true, so it must be set before
     * sendFirebaseEvent is used.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Both enabled flags start true; clearing one stops only that backend, and the other keeps
     * receiving the same events.
     */
    public boolean firebaseEnabled = true;
    public CleverTapAPI cleverTapApi;
    public boolean cleverTapEnabled = true;
    /**
     * Scratch map reused by every sendEvent call; it is cleared before it is filled and again
     * after the push, so entries from one event never carry over into the next.
     */
    public final  HashMap<String, Object> cleverTapBuffer = new HashMap<>();

    /**
     * Creates the instance on the first call only; every later call returns that same object until
     * the public field is replaced.
     */
    public static Analytics getInstance() {

        if(instance == null)
            instance = new Analytics();

        return instance;
    }

    /**
     * Returns "" when no user is logged in or the user has no CleverTap block, but returns
     * whatever getOperatorName gives, null included, when the block exists. Null values survive
     * into Firebase bundles and are dropped on the CleverTap side.
     */
    public static String getLoggedOperatorName(Activity context) {
        String operatorName = "";
        User loggedUser = ApiUtils.getPreferenceManager(context).getLoggedUser();
        if (loggedUser != null)
            operatorName = loggedUser.getClevertap() != null ? loggedUser.getClevertap().getOperatorName() : "";

        return operatorName;
    }

    /**
     * Maps the configured device type to a fixed label; any other device type yields null, which
     * sendEvent forwards to Firebase and filters out for CleverTap.
     */
    public static String getPlatformName() {
        if (FeatureFlags.deviceType == Device.FIRETV) {
            return "FireTV";

        } else if (FeatureFlags.deviceType == Device.ANDROIDTV) {
            return "AndroidTV";

        } else if (FeatureFlags.deviceType == Device.PATCHWALLTV) {
            return "PatchWallTv";

        }
        return null;
    }

    /**
     * The CleverTap client is fetched only while the cached field is null; the profile is pushed
     * only when a client exists and cleverTapEnabled is true.
     */
    public void pushProfileMap(Activity mActivity, HashMap<String, Object> profile_map) {
        if(cleverTapApi == null)
            cleverTapApi = CleverTapAPI.getDefaultInstance(mActivity);

        if (cleverTapApi != null && cleverTapEnabled) {

            cleverTapApi.pushProfile(profile_map);
        }
    }

    /**
     * Logs login, sign up, player and purchase events to Firebase.
     */
    public void sendFirebaseEvent(ScreenType screenType, HashMap<String, String> params) {
        // Any exception in building or logging, such as a non-numeric plan value or a null
        // firebaseAnalytics, is caught here and the event is silently skipped.
        try {
            // ScreenType ordinals mapped to Firebase events
            switch (screenType.ordinal()) {
                // Ordinal 0 always logs a login event with a fixed method value and ignores
                // params.
                case 0: {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "landing_page");
                    logFirebaseEvent("login", bundle);
                    break;
                }
                // The sign-up method comes from param_sign_up_method when that key is present,
                // otherwise the fixed landing_page value is used.
                case 56: {
                    Bundle bundle = new Bundle();
                    if (params.containsKey("param_sign_up_method")) {
                        bundle.putString("method", params.get("param_sign_up_method"));
                    } else {
                        bundle.putString("method", "landing_page");
                    }
                    logFirebaseEvent("sign_up", bundle);
                    break;
                }
                // Only keys present in params are copied, so the player event carries a variable
                // set of fields; param_content_type is renamed to content_type while the other
                // keys keep their names.
                case 8: {
                    Bundle bundle = new Bundle();
                    if (params.containsKey("param_content_type")) {
                        bundle.putString("content_type", params.get("param_content_type"));
                    }
                    if (params.containsKey("Live_TV")) {
                        bundle.putString("Live_TV", params.get("Live_TV"));
                    }
                    if (params.containsKey("Look_Back")) {
                        bundle.putString("Look_Back", params.get("Look_Back"));
                    }
                    if (params.containsKey("Movie")) {
                        bundle.putString("Movie", params.get("Movie"));
                    }
                    if (params.containsKey("TV_Show")) {
                        bundle.putString("TV_Show", params.get("TV_Show"));
                    }
                    if (params.containsKey("Recordings")) {
                        bundle.putString("Recordings", params.get("Recordings"));
                    }
                    if (params.containsKey("vod")) {
                        bundle.putString("vod", params.get("vod"));
                    }
                    logFirebaseEvent("player", bundle);
                    break;
                }
                case 5:
                case 7: {
                    Bundle bundle = new Bundle();
                    // Plan name is built by appending parts with underscores: plan_name "Basic",
                    // param_currency "USD", param_value "4.99" gives "Basic_USD_4.99", with value
                    // 4.99 as a double. Without plan_name the result starts with "_", for example
                    // "_USD".
                    String planName = "";
                    if (params.containsKey("plan_name")) {
                        planName = params.get("plan_name");
                    }
                    if (params.containsKey("param_currency")) {
                        planName = planName + "_" + params.get("param_currency");
                    }
                    if (params.containsKey("param_value") && params.get("param_value") != null) {
                        bundle.putDouble("value", Double.parseDouble(Objects.requireNonNull(params.get("param_value"))));
                        planName = planName + "_" + params.get("param_value");
                    }
                    bundle.putString("plan_name", planName);
                    // The two ordinals share this branch; ScreenType.PACKAGE logs begin_checkout
                    // and the other ordinal logs purchase with the same bundle.
                    if (screenType.equals(ScreenType.PACKAGE)) {
                        logFirebaseEvent("begin_checkout", bundle);
                    } else {
                        logFirebaseEvent("purchase", bundle);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Stack traces are printed only when AppConstants.DEBUG is set; otherwise failures
            // leave no trace.
            if (AppConstants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only firebaseEnabled, not whether firebaseAnalytics is null, so a null client throws
     * here; sendFirebaseEvent catches that, but direct callers do not.
     */
    public final void logFirebaseEvent(String eventName, Bundle bundle) {
        if (firebaseEnabled) {
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logs the sign in result to cleverTap; on success the profile is updated
     * and the subscription details of the logged user are added.
     */
    public void sendSignInEvent(Activity mActivity, Error error, String sign_in_method, String dialogKeyExtra, String oldUser) {
        // sign_in_method must be non-null because equalsIgnoreCase is called on it outside any try
        // block. A caller-supplied oldUser name is added only when it is non-empty.
        HashMap<String, String> properties = new HashMap<>();

        if (sign_in_method.equalsIgnoreCase(EventKey.WishList)) {
            mActivity.getResources().getString(R.string.watchlist_menu);
        }


        if (oldUser != null && !oldUser.isEmpty()) {
            properties.put(Analytics.EventKey.User_Name, oldUser);
        }

        // Platform is always put, even when getPlatformName returns null; CleverTap then drops it
        // and Firebase receives a null string.
        properties.put(Analytics.EventKey.Platform, getPlatformName());

        // A null error means success. The CleverTap profile is updated before the Sign_In event is
        // sent, so the profile already holds the login data when the event arrives.
        if (error == null) {
            properties.put(Analytics.EventKey.sign_in_status, "Success");
            try {
                updateProfileToCleverTap(mActivity);
                String status = "";
                String userType = "";
                String operatorName = "";
                User loggedUser = ApiUtils.getPreferenceManager(mActivity).getLoggedUser();
                if (loggedUser != null && loggedUser.getClevertap() != null) {
                    // Subscription status is "Active" only when the customer type equals
                    // "subscribed", ignoring case; any other or null type gives "Inactive".
                    // Without a CleverTap block all three fields stay "" and CleverTap drops them.
                    if (loggedUser.getClevertap().getCustomerType() != null && loggedUser.getClevertap().getCustomerType().equalsIgnoreCase("subscribed")) {
                        status = "Active";
                    } else {
                        status = "Inactive";
                    }
                    operatorName = loggedUser.getClevertap().getOperatorName() != null ? loggedUser.getClevertap().getOperatorName() : "";
                    userType = loggedUser.getClevertap().getCustomerType() != null ? loggedUser.getClevertap().getCustomerType() : "";
                }
                properties.put(Analytics.EventKey.User_Type, userType);
                properties.put(Analytics.EventKey.Operator_Name, operatorName);
                properties.put(Analytics.EventKey.Subscription_Status, status);


            } catch (Exception e1) {
            }
        } else {
            // On failure the reason is dialogKeyExtra when given, otherwise the error's message.
            properties.put(Analytics.EventKey.sign_in_status, "Failure");
            properties.put(Analytics.EventKey.Reason, dialogKeyExtra != null ? dialogKeyExtra : error.getMessage());
        }
        sendEvent(Analytics.EventKey.Sign_In, properties);
    }

    /**
     * Logs Click Actions of user on the screen
     */
    public void sendSectionClick(Activity mActivity, String sectionName, Object itemClicked,
                                 String pastScreen, HashMap<String, String> properties, boolean isFavorite,
                                 String currentScreen) {

        // Title, partner name and content type default to "", so later puts always have a value
        // even when the clicked item is not a Card.
        HashMap<String, String> prop = new HashMap<>();
        String title = "";
        String parentName = "";

        String clevertapContentType = "";
        // Only Card items contribute language, title, partner, content type, pay type and channel;
        // other objects fall through to the screen and section fields alone.
        if (itemClicked != null && itemClicked instanceof Card) {
            if ((((Card) itemClicked).getDisplay() != null) && (((Card) itemClicked).getDisplay().getLanguage() != null) ) {
                prop.put(EventKey.Language, ((Card) itemClicked).getDisplay().getLanguage());
            }

            if ((((Card) itemClicked).getDisplay() != null) && (((Card) itemClicked).getDisplay().getTitle() != null) ) {
                title = ((Card) itemClicked).getDisplay().getTitle();
            }


            // The partner comes from the first NetworkInfo entry only. Partners is put whenever
            // the list is non-null, so an empty list still yields Partners "".
            List<NetworkInfo> networkInfo = ((Card) itemClicked).getmNetworkInfo();
            if (networkInfo != null) {
                Networks partnerName;
                if (networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null) {
                    Integer id = networkInfo.get(0).getNetworkId();
                    partnerName = NavigationUtils.getNetworkById(mActivity, id);
                    if (partnerName != null) {
                        parentName = partnerName.getName();
                    }
                }
                prop.put(EventKey.Partners, parentName);
            }

            Target target = ((Card) itemClicked).getTarget();
            if (target != null && target.getPageAttributes() != null
                    && target.getPageAttributes().getClevertapContentType() != null) {
                clevertapContentType = target.getPageAttributes().getClevertapContentType();

            }
            prop.put(EventKey.Content_Type, clevertapContentType);

            // String.matches needs the whole screen name to equal one alternative; the EventKey
            // values contain only letters and underscores, so they match literally. Pay type "p",
            // ignoring case, is Paid and stores the title as Paid_Content; any other value is Free
            // with Free_Content.
            if (currentScreen != null
                    && !currentScreen.matches(EventKey.Home_Menu + "|"
                                    + EventKey.Episodes + "|"
                                    + EventKey.Catch_Up_Menu + "|"
                                    + EventKey.Live_TV_Menu + "|"
                                    + EventKey.Movies_Menu + "|"
                                    + EventKey.TV_Shows_Menu + "|"
                                    + EventKey.Catch_Up_Details + "|" + EventKey.Actor_Section_Detail_Page)
                    && (((Card) itemClicked).getDisplay() != null) && (((Card) itemClicked).getDisplay().getPayType() != null)) {

                if (((Card) itemClicked).getDisplay().getPayType().equalsIgnoreCase("p")) {
                    prop.put(EventKey.Pay_Type, "Paid");
                    prop.put(EventKey.Paid_Content, title);
                } else {
                    prop.put(EventKey.Pay_Type, "Free");
                    prop.put(EventKey.Free_Content, title);
                }
            }

            // A card without a template extends the breadcrumb with its title: pastScreen "Home"
            // and title "Show" give "Home>Show", which normalizeName later turns into "Home-Show"
            // for Source_Menu.
            pastScreen = ((Card) itemClicked).getTemplate() == null && ((Card) itemClicked).getDisplay() != null && ((Card) itemClicked).getDisplay().getTitle() != null ? pastScreen + ">" + ((Card) itemClicked).getDisplay().getTitle() : pastScreen;
            // For Live_TV content the card's parent name becomes Channel_Name; later branches may
            // overwrite or remove it depending on the screen.
            if ("Live_TV".equals(clevertapContentType))
                if (((Card) itemClicked).getDisplay().getParentName() != null)
                    prop.put(Analytics.EventKey.Channel_Name, ((Card) itemClicked).getDisplay().getParentName());

        }

        // Source_Menu is recorded only for screens outside this list, using the possibly extended
        // breadcrumb from above.
        if (currentScreen != null && !currentScreen.matches(EventKey.Home_Menu + "|"
                + EventKey.Episodes + "|"
                + EventKey.Catch_Up_Menu + "|"
                + EventKey.Live_TV_Menu + "|"
                + EventKey.Movies_Menu + "|"
                + EventKey.TV_Shows_Menu + "|"
                + EventKey.Catch_Up_Details + "|"
                + EventKey.Actor_Section_Detail_Page)) {
            prop.put(Analytics.EventKey.Source_Menu, normalizeName(pastScreen));
        }


        // Section_Name starts as the sectionName argument and is replaced below when properties
        // carries its own Section_Name.
        prop.put(EventKey.Platform, getPlatformName());
        prop.put(EventKey.Section_Name, sectionName);


        // The keys read here are literal strings equal to the EventKey values, so the caller's map
        // uses the same names as the outgoing event.
        if (properties != null) {
            if (properties.containsKey("Section_Name")) {
                prop.put(EventKey.Section_Name, properties.get("Section_Name"));
            }
            if (properties.containsKey("Section_Position")) {
                prop.put(EventKey.Section_Position, properties.get("Section_Position"));
            }
            // Content_Position is skipped on the Episodes screen, compared ignoring case, and also
            // whenever currentScreen is null.
            if (properties.containsKey("Content_Position") && currentScreen != null && !currentScreen.equalsIgnoreCase(EventKey.Episodes)) {
                prop.put(EventKey.Content_Position, properties.get("Content_Position"));
            }
        }

        // This check is case-sensitive, unlike the one above. On Episodes the section argument is
        // reported as Season_Name and the section fields are removed.
        if (currentScreen != null && currentScreen.equals(EventKey.Episodes)) {
            prop.remove(EventKey.Section_Name);
            prop.remove(EventKey.Section_Position);
            prop.put(EventKey.Season_Name, sectionName);
        }

        // modify properties for Catch up page
        if (currentScreen != null && currentScreen.equalsIgnoreCase(EventKey.Catch_Up_Details)) {
            // On catch-up details a TV_Shows content type, ignoring case, stores the title as
            // Catchup_TV_Show_Name; every other type stores it as Program_Name.
            if (clevertapContentType.equalsIgnoreCase(EventKey.TV_Shows)) {
                prop.put(EventKey.Catchup_TV_Show_Name, title);
            } else {
                prop.put(EventKey.Program_Name, title);
            }
            // A Channel_Name passed in properties overrides any channel taken from a Live_TV card
            // above.
            if (properties != null && properties.containsKey(EventKey.Channel_Name))
                prop.put(Analytics.EventKey.Channel_Name, properties.get(EventKey.Channel_Name));


            // remove unusable data
            prop.remove(EventKey.Section_Name);
            prop.remove(EventKey.Section_Position);
            prop.remove(EventKey.Content_Position);
            prop.remove(EventKey.Partners);
            prop.remove(EventKey.Language);
            prop.remove(EventKey.Platform);
            prop.remove(EventKey.Content_Type);
        } else if (currentScreen != null &&
                (currentScreen.equalsIgnoreCase("Catchup_Menu") || currentScreen.equalsIgnoreCase(EventKey.Catch_Up_Menu))) {
            // Both spellings of the catch-up menu screen treat the clicked title as the channel
            // name rather than content.
            prop.put(EventKey.Channel_Name, title);
        } else if (currentScreen != null && currentScreen.equalsIgnoreCase(EventKey.Actor_Section_Detail_Page)) {
            // remove unusable data
            prop.remove(EventKey.Language);
            // On the actor page the title is recorded only for Movies content, as Movies_name;
            // other content types get no name field.
            prop.remove(EventKey.Section_Name);

            if (clevertapContentType.equalsIgnoreCase(EventKey.Movies)) {
                prop.put(EventKey.Movies_name, title);
            }
        } else {
            // All remaining screens, including a null currentScreen, record the title as
            // Content_Name.
            prop.put(EventKey.Content_Name, title);
        }

        // The home menu never reports a channel, even for Live_TV cards, because Channel_Name is
        // removed after all branches have run.
        if (currentScreen != null && currentScreen.equalsIgnoreCase(EventKey.Home_Menu)) {
            prop.remove(EventKey.Channel_Name);
        }

        // Favourite is sent as the string "true" and is omitted entirely when false, never sent as
        // "false".
        if (isFavorite) {
            prop.put(EventKey.Favourite, "true");
        }

        // Operator name is added on every non-null screen except catch-up details and the actor
        // page.
        if (currentScreen != null && !currentScreen.matches(EventKey.Catch_Up_Details + "|" + EventKey.Actor_Section_Detail_Page)) {
            String operatorName = getLoggedOperatorName(mActivity);
            prop.put(Analytics.EventKey.Operator_Name, operatorName);
        }
        // The event name is currentScreen itself. Nothing is sent for catch-up details, episodes,
        // the catch-up menu or a null screen; every other screen, the actor page included, is
        // sent.
        if (currentScreen != null && !currentScreen.matches(EventKey.Catch_Up_Details + "|" + EventKey.Episodes + "|" + EventKey.Catch_Up_Menu))
            sendEvent(currentScreen, prop);


    }

    /**
     * Replaces every ">" with "-", so "Home>Movies>X" becomes "Home-Movies-X"; strings without ">"
     * come back unchanged. A null argument throws NullPointerException.
     */
    public String normalizeName(String str) {
        return str.contains(">") ? str.replace(">", "-") : str;
    }

    /**
     * params is a raw map whose values are cast to String. Only NullPointerException is caught, so
     * a non-String value throws ClassCastException to the caller. The event always carries
     * CTA_Clicked and Operator_Name.
     */
    public void sendDetailPageClick(Activity mActivity, String buttonClicked, HashMap params) {
        try {

            HashMap<String, String> properties = new HashMap<>();
            String language = "", contentType = "";
            if (params != null) {
                if (params.containsKey(EventKey.Section_Name)) {
                    properties.put(EventKey.Section_Name, (String) params.get(EventKey.Section_Name));
                }

                if (params.containsKey(EventKey.Section_Position)) {
                    properties.put(EventKey.Section_Position, (String) params.get(EventKey.Section_Position));
                }

                if (params.containsKey(EventKey.Content_Position)) {
                    properties.put(EventKey.Content_Position, (String) params.get(EventKey.Content_Position));
                }

                if (params.containsKey("language"))
                    language = (String) params.get("language");
                if (params.containsKey("pay_type")) {
                    String payType = (String) params.get("pay_type");
                }
                // Content type "epg" or "Live_Tv", in any case, is normalized to "Live_TV" so both
                // spellings report the same value; a null value throws, is caught below, and no
                // event is sent.
                if (params.containsKey("content_type")) {
                    contentType = (String) params.get("content_type");
                    if (contentType.equalsIgnoreCase("epg") || contentType.equalsIgnoreCase("Live_Tv"))
                        contentType = "Live_TV";
                    properties.put(EventKey.Content_Type, contentType);
                }

                if (params.containsKey("dialog_key_message_title"))
                    properties.put(EventKey.Content_Name, (String) params.get("dialog_key_message_title"));

                // The partner is looked up from the first network in the deep-link info, falling
                // back to id 0 when the list is null, empty or starts with null; an unresolved
                // partner gives Partners "".
                if (params.containsKey("key_deep_link_url") && params.get("key_deep_link_url") != null) {
                    List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList((String) params.get("key_deep_link_url"));
                    Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                    Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                    String parentName = partnerName != null ? partnerName.getName() : "";
                    properties.put(EventKey.Partners, parentName);
                }
            }

            // Language is added only when it has non-whitespace content.
            if (language != null && language.trim().length() > 0) {
                properties.put(EventKey.Language, language);
            }
            properties.put(EventKey.CTA_Clicked, buttonClicked);
            String operatorName = getLoggedOperatorName(mActivity);
            properties.put(Analytics.EventKey.Operator_Name, operatorName);
            sendEvent(Analytics.EventKey.Detail_Page_Clicks, properties);
        } catch (NullPointerException e) {
            // do nothing
        }

    }

    /**
     * Content_Type, Content_Name and Partners are always present, as "" when params lacks them;
     * the Content_Name put at the end keeps the title read earlier, or "" when there was none.
     */
    public void sendDetailPageView(Activity mActivity, HashMap params) {
        try {
            HashMap<String, String> properties = new HashMap<>();
            String language = "", contentType = "", pay_type = "", contentName = "", parentName = "";
            if (params != null) {
                if (params.containsKey("language"))
                    language = (String) params.get("language");
                if (params.containsKey("pay_type"))
                    pay_type = (String) params.get("pay_type");

                if (params.containsKey("content_type")) {
                    contentType = (String) params.get("content_type");
                }

                if (params.containsKey("dialog_key_message_title")) {
                    contentName = (String) params.get("dialog_key_message_title");
                    properties.put(EventKey.Content_Name, contentName);
                }
                if (params.containsKey(EventKey.Section_Name))
                    properties.put(EventKey.Section_Name, (String) params.get(EventKey.Section_Name));

                if (params.containsKey("controls")) {
                    String controls = (String) params.get("controls");
                    if (controls != null && controls.length() > 1 && controls.endsWith(",")) {
                        controls = controls.substring(0, controls.length() - 1);
                    }
                }

                // Unlike sendDetailPageClick, this lookup runs whenever the key exists, even if
                // its value is null.
                if (params.containsKey("key_deep_link_url")) {
                    List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList((String) params.get("key_deep_link_url"));
                    Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                    Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                    parentName = partnerName != null ? partnerName.getName() : "";
                }
            }
            properties.put(EventKey.Content_Type, contentType);
            properties.put(EventKey.Content_Name, contentName);
            if (language != null && language.trim().length() > 0) {
                properties.put(EventKey.Language, language);
            }
            properties.put(EventKey.Partners, parentName);
            String operatorName = getLoggedOperatorName(mActivity);
            properties.put(Analytics.EventKey.Operator_Name, operatorName);
            sendEvent(Analytics.EventKey.Detail_Page, properties);
        } catch (NullPointerException e) {
            // do nothing
        }

    }

    /**
     * properties must be non-null, since size() is called on it. The event and its properties are
     * logged through Logger2 before any check, so rejected events still appear in the log.
     */
    public void sendEvent(String eventname, Map<String, String> properties) {

        Logger2.debug("ClevertapEvent", "eventname " + eventname);
        Logger2.debug("ClevertapEvent", "properties " + properties);
        // A null or empty event name, or an empty property map, sends nothing to either backend.
        if (eventname == null || eventname.length() < 1)
            return;

        if (properties.size() < 1)
            return;


        // This path checks firebaseEnabled and that firebaseAnalytics is set, like
        // logFirebaseEvent. Null values are passed into the Bundle as they are.
        if (firebaseEnabled && firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            firebaseAnalytics.logEvent(eventname, bundle);
        }

        // CleverTap is reached only when it is enabled and the client has already been fetched by
        // a profile method; sendEvent itself never fetches it, so events before the first profile
        // push skip CleverTap.
        if (cleverTapEnabled && cleverTapApi != null) {
            cleverTapBuffer.clear();

            String value;
            if (properties.size() > 0) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    value = entry.getValue();
                    // Null and empty values, the latter compared ignoring case, are dropped:
                    // {Platform=null, Language="en"} sends only Language to CleverTap, while
                    // Firebase receives both.
                    if (value != null && !value.equalsIgnoreCase("")) {
                        cleverTapBuffer.put(entry.getKey(), value);
                    }
                }
            }

            // When every value was dropped, the event is still pushed to CleverTap, but by name
            // only.
            if (cleverTapBuffer.size() > 0) {
                cleverTapApi.pushEvent(eventname, cleverTapBuffer);
            } else {
                cleverTapApi.pushEvent(eventname);
            }

            cleverTapBuffer.clear();
        }
    }

    /**
     * sending view event of overlay
     */
    public void sendOverlayPageView(Activity mActivity, String target,
                                    BottomTemplateInfo bottomTemplateInfo, HashMap properties) {
        // A null bottomTemplateInfo or any other null along the way throws NullPointerException,
        // which is caught here, so no Overlay_Page event is sent; target is only written to the
        // log.
        try {
            Logger2.info("overlaySignin", target);
            HashMap<String, String> prop = new HashMap<>();
            String contentName = "";
            String language = "";
            String payType = "";
            String contentType = "";
            String partnerName = "";
            // Each field is taken only when non-null and non-empty; otherwise it keeps its ""
            // default.
            if (bottomTemplateInfo.getData() != null) {

                if ((bottomTemplateInfo.getData().getLanguage() != null) && (!bottomTemplateInfo.getData().getLanguage().isEmpty())) {
                    language = bottomTemplateInfo.getData().getLanguage();
                }
                if ((bottomTemplateInfo.getData().getPayType() != null) && (!bottomTemplateInfo.getData().getPayType().isEmpty())) {
                    payType = bottomTemplateInfo.getData().getPayType();
                }
                if ((bottomTemplateInfo.getData().getName() != null) && (!bottomTemplateInfo.getData().getName().isEmpty())) {
                    contentName = bottomTemplateInfo.getData().getName();
                }
                if ((bottomTemplateInfo.getData().getClevertapContentType() != null) && (!bottomTemplateInfo.getData().getClevertapContentType().isEmpty())) {
                    contentType = bottomTemplateInfo.getData().getClevertapContentType();
                }
            }
            if (language != null && language.trim().length() > 0) {
                prop.put(EventKey.Language, language);
            }

            // The partner comes from the first network in the deep-link info, with id 0 as the
            // fallback when the list is null, empty or starts with null.
            List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
            Integer id = networkInfo!= null && networkInfo.size() > 0 && networkInfo.get(0)!= null ? networkInfo.get(0).getNetworkId() : 0;
            Networks partner = NavigationUtils.getNetworkById(mActivity, id);
            if (partner != null) {
                partnerName = partner.getName();
            }
            Logger2.info("partner", partnerName);
            prop.put(EventKey.Partners, partnerName);


            if (contentType == null)
                contentType = "Others";
            prop.put(EventKey.Content_Type, contentType);
            // The content name is keyed by content type: "TV_Show_Episodes", ignoring case, uses
            // the TV_Show_Episodes key; exactly "Videos" or "Catch_Up" add no name entry; any
            // other type becomes the key itself, so "Movies" adds Movies=name.
            if (contentType.equalsIgnoreCase("TV_Show_Episodes")) {
                prop.put(EventKey.TV_Show_Episodes, contentName);
            } else if (!contentType.matches("Videos|Catch_Up")) {
                prop.put(contentType, contentName);
            }

            // Section and position values are copied only when the caller supplies them, with the
            // same keys as the outgoing event.
            if (properties != null) {
                if (properties.containsKey(EventKey.Section_Name)) {
                    prop.put(EventKey.Section_Name, (String) properties.get(EventKey.Section_Name));
                }
                if (properties.containsKey(EventKey.Section_Position)) {
                    prop.put(EventKey.Section_Position, (String) properties.get(EventKey.Section_Position));
                }
                if (properties.containsKey(EventKey.Content_Position)) {
                    prop.put(EventKey.Content_Position, (String) properties.get(EventKey.Content_Position));
                }
            }
            if (properties != null && properties.containsKey("controls")) {
                String controls = (String) properties.get("controls");
                // One trailing comma is trimmed: "Play,Trailer," becomes "Play,Trailer". A value
                // of length 1, such as ",", is left as it is.
                if (controls != null && controls.length() > 1 && controls.endsWith(",")) {
                    controls = controls.substring(0, controls.length() - 1);
                }
                prop.put(EventKey.Controls, controls);

            }
            String operatorName = getLoggedOperatorName(mActivity);
            prop.put(Analytics.EventKey.Operator_Name, operatorName);
            sendEvent(EventKey.Overlay_Page, prop);
        } catch (NullPointerException e) {
            // do nothing
        }
    }


    /**
     * sending click event for overlay
     */
    public void sendOverlayClick(Activity mActivity, String buttonClicked, BottomTemplateInfo bottomTemplateInfo, HashMap properties) {
        // Only NullPointerException is caught; a null bottomTemplateInfo passes the check below
        // but then fails at the deep-link lookup, and no Overlay_Clicks event is sent.
        try {

            HashMap<String, String> prop = new HashMap<>();
            String contentName = "";
            String language = "";
            String payType = "";
            String contentType = "";
            String parentName = "";
            // getData() is dereferenced without a null check, so data-less templates also end in
            // the catch.
            if (bottomTemplateInfo != null) {
                if ((bottomTemplateInfo.getData().getLanguage() != null) && (!bottomTemplateInfo.getData().getLanguage().isEmpty())) {
                    language = bottomTemplateInfo.getData().getLanguage();
                }
                if ((bottomTemplateInfo.getData().getPayType() != null) && (!bottomTemplateInfo.getData().getPayType().isEmpty())) {
                    payType = bottomTemplateInfo.getData().getPayType();
                }
                if ((bottomTemplateInfo.getData().getName() != null) && (!bottomTemplateInfo.getData().getName().isEmpty())) {
                    contentName = bottomTemplateInfo.getData().getName();
                }
                if ((bottomTemplateInfo.getData().getClevertapContentType() != null) && (!bottomTemplateInfo.getData().getClevertapContentType().isEmpty())) {
                    contentType = bottomTemplateInfo.getData().getClevertapContentType();
                }
            }
            if (language != null && language.trim().length() > 0) {
                prop.put(EventKey.Language, language);
            }

            List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
            Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
            Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
            parentName = partnerName != null ? partnerName.getName() : "";
            prop.put(EventKey.Partners, parentName);

            if (contentType == null)
                contentType = "Others";
            // Same name-keying rule as sendOverlayPageView; here Content_Type is put afterwards,
            // so it wins if the type-derived key is also Content_Type.
            if (contentType.equalsIgnoreCase("TV_Show_Episodes")) {
                prop.put(EventKey.TV_Show_Episodes, contentName);
            } else if (!contentType.matches("Videos|Catch_Up")) {
                prop.put(contentType, contentName);
            }
            prop.put(EventKey.Content_Type, contentType);

            if (properties != null) {
                if (properties.containsKey(EventKey.Section_Name)) {
                    prop.put(EventKey.Section_Name, (String) properties.get(EventKey.Section_Name));
                }
                // Web series episodes, matched ignoring case, drop both position fields even when
                // the caller supplies them.
                if (properties.containsKey(EventKey.Section_Position) && !contentType.equalsIgnoreCase("web_series_episode")) {
                    prop.put(EventKey.Section_Position, (String) properties.get(EventKey.Section_Position));
                }
                if (properties.containsKey(EventKey.Content_Position) && !contentType.equalsIgnoreCase("web_series_episode")) {
                    prop.put(EventKey.Content_Position, (String) properties.get(EventKey.Content_Position));
                }
            }
            // Controls falls back to the button label when the caller gives none; a supplied list
            // loses one trailing comma, the same as in the page view.
            if (properties != null && properties.containsKey("controls")) {
                String controls = (String) properties.get("controls");
                if (controls != null && controls.length() > 1 && controls.endsWith(",")) {
                    controls = controls.substring(0, controls.length() - 1);
                }
                prop.put(EventKey.Controls, controls);

            } else {
                prop.put(EventKey.Controls, buttonClicked);
            }

            prop.put(EventKey.CTA_Clicked, buttonClicked);
            String operatorName = getLoggedOperatorName(mActivity);
            prop.put(Analytics.EventKey.Operator_Name, operatorName);
            sendEvent(EventKey.Overlay_Clicks, prop);
        } catch (NullPointerException e) {
            // do nothing
        }

    }

    public void putEntry(String name, String value) {
        Map<String, String> eventSet = new HashMap<String, String>();
        eventSet.put(name, value);
    }

    /**
     * Every argument except source may be null; normalizeName throws on a null source, and this
     * method has no catch. A null contentType becomes "Others".
     */
    public void sendPlayerPageView(Activity mActivity, String source,
                                   String title, String contentType, String payType,
                                   String language, String section_name, String recommended) {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("Source", normalizeName(source));
        if (contentType == null)
            contentType = "Others";

        prop.put(EventKey.Content_Type, contentType);
        // The title is keyed by the content type itself, so type "Movies" adds Movies=title next
        // to Content_Type=Movies.
        prop.put(contentType, title);

        // Only "f", ignoring case, counts as free; null or any other pay type is reported as Paid.
        // This is the reverse default of sendSectionClick, where only "p" is paid.
        if (payType != null && payType.equalsIgnoreCase("f")) {
            prop.put(EventKey.Pay_Type, "Free");
            prop.put(EventKey.Free_Content, title);

        } else {
            prop.put(EventKey.Pay_Type, "Paid");
            prop.put(EventKey.Paid_Content, title);
        }

        // Section name and recommendations need more than one non-space character, so a
        // one-character value is dropped.
        if (section_name != null && section_name.trim().length() > 1) {
            prop.put(EventKey.Section_Name, section_name);
        }

        // Language is put even when null or empty; sendEvent then keeps it only for Firebase.
        prop.put(EventKey.Language, language);

        if (recommended != null && recommended.trim().length() > 1)
            prop.put(EventKey.Recommendations, recommended);


        String operatorName = getLoggedOperatorName(mActivity);
        prop.put(Analytics.EventKey.Operator_Name, operatorName);
        sendEvent(EventKey.Player_Page, prop);
    }


    /**
     * Derives content type from the card's target, using "Others" when the attribute is null and
     * "" when there is no target, keys the title by that type, and normalizes the breadcrumb into
     * Source; the map stays local to this method.
     */
    public void addCardProperties(Object itemClicked, String pastScreen) {
        HashMap<String, String> prop = new HashMap<>();
        String contentType = "";
        if (itemClicked != null && itemClicked instanceof Card) {

            Target target = ((Card) itemClicked).getTarget();
            if (target != null && target.getPageAttributes() != null) {
                contentType = target.getPageAttributes().getClevertapContentType();

                if (contentType == null)
                    contentType = "Others";
                prop.put(EventKey.Content_Type, contentType);
            }

            prop.put(contentType, ((((Card) itemClicked).getDisplay() != null) && (((Card) itemClicked).getDisplay().getTitle() != null)) ? ((Card) itemClicked).getDisplay()
                    .getTitle() : "");

            pastScreen = normalizeName(pastScreen);
            prop.put(Analytics.EventKey.Source, pastScreen);

        }

    }

    /**
     * Builds Platform, Subscription_Status and Operator_Name in a local map, with status "Active"
     * only for a "subscribed" customer type, ignoring case, and "" for both fields when no
     * CleverTap block exists.
     */
    public void sendSubscriptionProfile(Activity mActivity) {

        HashMap<String, Object> properties = new HashMap<>();
        properties.put(Analytics.EventKey.Platform, getPlatformName());
        String status = "";
        String operatorName = "";
        User loggedUser = ApiUtils.getPreferenceManager(mActivity).getLoggedUser();
        if (loggedUser != null && loggedUser.getClevertap() != null) {
            if (loggedUser.getClevertap().getCustomerType() != null && loggedUser.getClevertap().getCustomerType().equalsIgnoreCase("subscribed")) {
                status = "Active";
            } else {
                status = "Inactive";
            }
            operatorName = loggedUser.getClevertap().getOperatorName() != null ? loggedUser.getClevertap().getOperatorName() : "";
            String userType = loggedUser.getClevertap().getCustomerType() != null ? loggedUser.getClevertap().getCustomerType() : "";

        }
        properties.put(Analytics.EventKey.Subscription_Status, status);
        properties.put(Analytics.EventKey.Operator_Name, operatorName);
    }

    /**
     * Content details come from bottomTemplateInfo when it is non-null, otherwise from params,
     * which must then be non-null; a null there is caught and no User_Rating event is sent.
     */
    public void sendUserRating(Activity mActivity, String pastScreen, BottomTemplateInfo bottomTemplateInfo, HashMap<String, String> params) {
        try {
            HashMap<String, String> properties = new HashMap<>();
            String language = "", contentType = "", payType = "", contentName = "", parentName = "";

            if (bottomTemplateInfo != null) {
                if ((bottomTemplateInfo.getData().getLanguage() != null) && (!bottomTemplateInfo.getData().getLanguage().isEmpty())) {
                    language = bottomTemplateInfo.getData().getLanguage();
                }
                if ((bottomTemplateInfo.getData().getPayType() != null) && (!bottomTemplateInfo.getData().getPayType().isEmpty())) {
                    payType = bottomTemplateInfo.getData().getPayType();
                }
                if ((bottomTemplateInfo.getData().getClevertapContentType() != null) && (!bottomTemplateInfo.getData().getClevertapContentType().isEmpty())) {
                    contentType = bottomTemplateInfo.getData().getClevertapContentType();
                }
                if ((bottomTemplateInfo.getData().getName() != null) && (!bottomTemplateInfo.getData().getName().isEmpty())) {
                    contentName = bottomTemplateInfo.getData().getName();
                }

                List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                parentName = partnerName != null ? partnerName.getName() : "";

            } else {

                // The string-typed params map supplies the same fields under the dialog and
                // deep-link keys used by the detail-page methods.
                if (params.containsKey("language"))
                    language = params.get("language");
                if (params.containsKey("pay_type"))
                    payType = params.get("pay_type");
                if (params.containsKey("content_type"))
                    contentType = params.get("content_type");

                if (params.containsKey("dialog_key_message_title"))
                    contentName = params.get("dialog_key_message_title");

                List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(params.get("key_deep_link_url"));
                Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                parentName = partnerName != null ? partnerName.getName() : "";

            }

            if (language != null && language.trim().length() > 0) {
                properties.put(EventKey.Language, language);
            }

            // Pay type is reported only when present: "p", ignoring case, is Paid and any other
            // non-empty value is Free.
            if (payType != null && !payType.isEmpty()) {
                if (payType.equalsIgnoreCase("p")) {
                    properties.put(EventKey.Pay_Type, "Paid");
                } else {
                    properties.put(EventKey.Pay_Type, "Free");
                }
            }

            OttLog.debug("partner", parentName);
            properties.put(EventKey.Partners, parentName);

            properties.put(EventKey.Content_Type, contentType);
            // Movies content, matched ignoring case, stores the name under Movies; every other
            // content type, including "", stores it under TV_Shows.
            if (contentType.equalsIgnoreCase(EventKey.Movies)) {
                properties.put(EventKey.Movies, contentName);
            } else {
                properties.put(EventKey.TV_Shows, contentName);
            }

            if (params != null && params.containsKey(EventKey.Section_Name)) {
                properties.put(EventKey.Section_Name, params.get(EventKey.Section_Name));
            }


            String operatorName = getLoggedOperatorName(mActivity);
            properties.put(Analytics.EventKey.Operator_Name, operatorName);
            properties.put(Analytics.EventKey.Platform, getPlatformName());
            sendEvent(EventKey.User_Rating, properties);
        } catch (NullPointerException e) {
            // do nothing
        }

    }

    /**
     * Uses the same two-source extraction as sendUserRating; isAdded and pastScreen must be
     * non-null, or the caught NullPointerException skips every event.
     */
    public void updateWatchlist(Activity mActivity, String pastScreen, String isAdded, BottomTemplateInfo bottomTemplateInfo, HashMap<String, String> params) { // isAdded true then add else remove
        try {
            HashMap<String, String> properties = new HashMap<>();
            String language = "", contentType = "", payType = "", contentName = "", parentName = "";

            if (bottomTemplateInfo != null) {
                if ((bottomTemplateInfo.getData().getLanguage() != null) && (!bottomTemplateInfo.getData().getLanguage().isEmpty())) {
                    language = bottomTemplateInfo.getData().getLanguage();
                }
                if ((bottomTemplateInfo.getData().getPayType() != null) && (!bottomTemplateInfo.getData().getPayType().isEmpty())) {
                    payType = bottomTemplateInfo.getData().getPayType();
                }
                if ((bottomTemplateInfo.getData().getClevertapContentType() != null) && (!bottomTemplateInfo.getData().getClevertapContentType().isEmpty())) {
                    contentType = bottomTemplateInfo.getData().getClevertapContentType();
                }
                if ((bottomTemplateInfo.getData().getName() != null) && (!bottomTemplateInfo.getData().getName().isEmpty())) {
                    contentName = bottomTemplateInfo.getData().getName();
                }

                List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                parentName = partnerName != null ? partnerName.getName() : "";

            } else {

                if (params.containsKey("language"))
                    language = params.get("language");
                if (params.containsKey("pay_type"))
                    payType = params.get("pay_type");
                if (params.containsKey("content_type"))
                    contentType = params.get("content_type");

                if (params.containsKey("dialog_key_message_title"))
                    contentName = params.get("dialog_key_message_title");

                List<NetworkInfo> networkInfo = NavigationUtils.parseNetworkInfoList(params.get("key_deep_link_url"));
                Integer id = networkInfo != null && networkInfo.size() > 0 && networkInfo.get(0) != null ? networkInfo.get(0).getNetworkId() : 0;
                Networks partnerName = NavigationUtils.getNetworkById(mActivity, id);
                parentName = partnerName != null ? partnerName.getName() : "";

            }

            if (language != null && language.trim().length() > 0) {
                properties.put(EventKey.Language, language);
            }

            OttLog.debug("partner", parentName);
            properties.put(EventKey.Partners, parentName);

            // An entry keyed by the content type with an empty value is added; CleverTap drops it
            // and Firebase receives it, and an empty content type gives the key "".
            properties.put(contentType, "");
            properties.put(EventKey.Content_Type, contentType);
            if (contentType.equalsIgnoreCase(EventKey.Movies)) {
                properties.put(EventKey.Movies, contentName);
            } else {
                properties.put(EventKey.TV_Shows, contentName);
            }

            if (params != null && params.containsKey(EventKey.Section_Name)) {
                properties.put(EventKey.Section_Name, params.get(EventKey.Section_Name));
            }


            // A null params map is replaced so "controls" can be added; a caller's non-null map is
            // modified in place and keeps the controls entry afterwards.
            if(params == null){
                params = new HashMap<>();
            }

            String operatorName = getLoggedOperatorName(mActivity);
            properties.put(Analytics.EventKey.Operator_Name, operatorName);
            properties.put(Analytics.EventKey.Platform, getPlatformName());

            // Only "true", ignoring case, means added. A pastScreen containing "details" routes
            // the click to sendDetailPageClick, which ignores controls; otherwise sendOverlayClick
            // reports controls as Controls.
            if (isAdded.equalsIgnoreCase("true")) {
                params.put("controls", "Add To Watchlist");
                if (pastScreen.contains("details")){
                    sendDetailPageClick(mActivity, "Add To Watchlist", params);
                }else {
                    sendOverlayClick(mActivity, "Add To Watchlist", bottomTemplateInfo, params);
                }

                // Adding also sends Add_To_Watchlist with the properties built above; removing
                // sends only the click event, so those properties go nowhere.
                sendEvent(EventKey.Add_To_Watchlist, properties);
            } else {
                params.put("controls", "Remove From Watchlist");
                if (pastScreen.contains("details")){
                    sendDetailPageClick(mActivity, "Remove From Watchlist", params);
                }else {
                    sendOverlayClick(mActivity, "Remove From Watchlist", bottomTemplateInfo, params);
                }

            }

        } catch (NullPointerException e) {
            // do nothing
        }
    }

    /**
     * pushing user profile to clevertap
     */
    public void updateProfileToCleverTap(Activity activity) {

        // Any exception, including a malformed latitude or longitude, is caught and logged, which
        // skips setLocation and onUserLogin for this call.
        try {
            Logger2.debug(logTag, "updateProfileToCleverTap");
            User loggedUser = ApiUtils.getPreferenceManager(activity).getLoggedUser();
            if (loggedUser != null) {
                HashMap<String, Object> profileMap = new HashMap<>();
                Logger2.debug(logTag, "userID: " + loggedUser.getUserId());
                String name = loggedUser.getName();
                // Name is added only with more than one non-space character; Identity is always
                // the user id.
                if (name != null && name.trim().length() > 1) {
                    profileMap.put(EventKey.Name, name);
                }

                profileMap.put(EventKey.Identity, loggedUser.getUserId());
                Logger2.debug("UserId", "id is " + loggedUser.getUserId());

                String phone_number = loggedUser.getPhoneNumber();
                // Numbers longer than 10 characters get "+" in front and lose their third
                // character: "11x2222222222" becomes "+112222222222". Shorter or null numbers are
                // stored unchanged.
                if (phone_number != null && phone_number.trim().length() > 0 && phone_number.length() > 10) {
                    phone_number = "+" + phone_number.substring(0, 2) + phone_number.substring(3);
                }
                profileMap.put(EventKey.Phone, phone_number);
                if (loggedUser.getLanguages() != null) {
                    profileMap.put(EventKey.Language_Preferences, loggedUser.getLanguages());
                }

                // Device_ID holds the device type enum value itself, while Device_Type holds its
                // label, which may be null for unlisted devices.
                profileMap.put(EventKey.Device_ID, FeatureFlags.deviceType);
                profileMap.put(EventKey.Device_Type, getPlatformName());
                profileMap.put("App_Version_Code", 39);

                // When no SDK instance exists it is configured here, before Box_ID is read from
                // the preference manager.
                if (ApiUtils.getSdk(activity) == null) {
                    Logger2.debug(logTag, "ottsdk instance null scenario");
                    ApiUtils.configureSdk(activity);
                }
                profileMap.put(EventKey.Box_ID, ApiUtils.getPreferenceManager(activity).getDeviceUniqueId());

                // Each subscription field from the user's CleverTap block is added only when
                // non-null.
                User.Clevertap profile = loggedUser.getClevertap();
                if (profile != null) {
                    if (profile.getActiveNetworks() != null) {
                        profileMap.put(EventKey.Active_Content_Partners, profile.getActiveNetworks());
                    }
                    if (profile.getCustomerType() != null) {
                        profileMap.put(EventKey.User_Account_Type, profile.getCustomerType());
                    }
                    if (profile.getOperatorName() != null) {
                        profileMap.put(EventKey.Operator_Name, profile.getOperatorName());
                    }
                    if (profile.getPackageName() != null) {
                        profileMap.put(EventKey.Package_Name, profile.getPackageName());
                    }
                }

                LocationInfo.IpInfo locationInfo = ApiUtils.getPreferenceManager(activity).getIpInfo();
                // The client from CleverTapAPI.getDefaultInstance is cached in the field. While it stays null, each call
                // tries again. With cleverTapEnabled false nothing is pushed, but the fetch still
                // happens.
                if (cleverTapApi == null)
                    cleverTapApi = CleverTapAPI.getDefaultInstance(activity);

                // Network reporting, location and city, state and country fields are applied only
                // inside this branch, so a disabled or missing client sends none of them.
                if (cleverTapApi != null && cleverTapEnabled) {
                    cleverTapApi.enableDeviceNetworkInfoReporting(true);

                    // A new Location keeps its default coordinates unless the stored IP info
                    // supplies latitude or longitude; the constructor argument is only the
                    // provider name.
                    Location l = new Location("ClevertapInstance");

                    if (locationInfo != null) {
                        if (locationInfo.getLatitude() != null) {
                            l.setLatitude(Double.parseDouble(locationInfo.getLatitude()));
                        }
                        if (locationInfo.getLongitude() != null) {
                            l.setLongitude(Double.parseDouble(locationInfo.getLongitude()));
                        }
                        if (locationInfo.getCity() != null) {
                            profileMap.put(EventKey.City, locationInfo.getCity());
                        }
                        if (locationInfo.getRegion() != null) {
                            profileMap.put(EventKey.State, locationInfo.getRegion());
                        }
                        if (locationInfo.getCountry() != null) {
                            profileMap.put(EventKey.Country, locationInfo.getCountry());
                        }
                        if (locationInfo.getCountryCode() != null) {
                            profileMap.put(EventKey.Country_Code, locationInfo.getCountryCode());
                        }
                    }
                    // The location is set first, then onUserLogin receives the full profile map
                    // built above.
                    cleverTapApi.setLocation(l);
                    cleverTapApi.onUserLogin(profileMap);
                }
            }
        } catch (Exception e) {
            Logger2.debug("TAG", "crash profile" + e.getMessage());
        }


    }

    /**
     * Pushes one key-value pair as a profile update, fetching and caching the default CleverTap
     * client first if needed; nothing is pushed when CleverTap is disabled.
     */
    public void pushSingleProperty(Activity activity, String key, String value) {

        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put(key, value);
        if (cleverTapApi == null)
            cleverTapApi = CleverTapAPI.getDefaultInstance(activity);

        if (cleverTapApi != null && cleverTapEnabled) {
            cleverTapApi.pushProfile(profileMap);
        }

    }

    /**
     * Constants serve both as event names and as property keys; all contain only letters and
     * underscores, so they match literally inside the screen-matching patterns of
     * sendSectionClick.
     */
    public interface EventKey {
        String User_Rating = "User_Rating";
        String Overlay_Clicks = "Overlay_Clicks";
        String Overlay_Page = "Overlay_Page";
        String Player_Page = "Player_Page";
        String Detail_Page_Clicks = "Detail_Page_Clicks";
        String Detail_Page = "Detail_Page";
        String Add_To_Watchlist = "Add_To_Watchlist";
        String Platform = "Platform";
        String Content_Name = "Content_Name";
        String Channel_Name = "Channel_Name";
        String Name = "Name";
        String Language = "Language";
        /**
         * Lowercase value compared to the sign-in method with equalsIgnoreCase, so any casing of
         * "watchlist" matches.
         */
        String WishList = "watchlist";
        String Device_Type = "Device_Type";
        String Source = "Source";
        String Pay_Type = "Pay_Type";
        String Partners = "Partners";
        String Language_Preferences = "Language_Preferences";
        String sign_in_status = "Sign_In_Status";
        String Box_ID = "Box_ID";
        String Controls = "Controls";
        String Reason = "Reason";
        String TV_Shows = "TV_Shows";
        String Movies = "Movies";
        String Section_Name = "Section_Name";
        String Device_ID = "Device_ID";
        String User_Type = "User_Type";
        String Sign_In = "Sign_In";
        String Subscription_Status = "Subscription_Status";
        String Section_Position = "Section_Position";
        String Content_Position = "Content_Position";
        String Season_Name = "Season_Name";
        String TV_Show_Episodes = "TV_Show_Episodes";
        String Operator_Name = "Operator_Name";
        String Free_Content = "Free_Content";
        String Paid_Content = "Paid_Content";
        String Catch_Up_Menu = "Catch_Up_Menu";
        String Catchup_TV_Show_Name = "Catchup_TV_Show_Name";
        String Program_Name = "Program_Name";
        String Catch_Up_Details = "Catch_Up_Details";
        String Episodes = "Episodes";
        String Home_Menu = "Home_Menu";
        String Source_Menu = "Source_Menu";
        String User_Name = "User_Name";
        String Live_TV_Menu = "Live_TV_Menu";
        String Movies_Menu = "Movies_Menu";
        String TV_Shows_Menu = "TV_Shows_Menu";
        String Actor_Section_Detail_Page = "Actor_Section_Detail_Page";
        String Content_Type = "Content_Type";
        String Movies_name = "Movies_name";
        String Favourite = "Favourite";
        String CTA_Clicked = "CTA_Clicked";
        String Recommendations = "Recommendations";
        String Identity = "Identity";
        String Phone = "Phone";
        String Active_Content_Partners = "Active_Content_Partners";
        String User_Account_Type = "User_Account_Type";
        String Package_Name = "Package_Name";
        String City = "City";
        String State = "State";
        String Country = "Country";
        String Country_Code = "Country_Code";
    }


}
