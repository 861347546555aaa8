/*
 * Stores and restores the SDK's state in the "OttSDKPreferences" store through PreferencesUtils,
 * with one fixed key per item. Setters write either raw JSON text given by the caller or lists and
 * maps that Gson turns into JSON, and getters read the same keys back. Object getters build a
 * JSONObject and hand it to RestAdapter for mapping, while list and map getters use Gson with a
 * TypeToken. Derived getters (location parts, static content parts, product and tenant codes,
 * menus, resource profiles) call a base getter, which re-reads and re-parses the stored text on
 * each call, since nothing is cached in fields. A getter called before its setter gets its default
 * value, an empty or null result, or a parse failure.
 */
package com.evberen.ottsdk.managers.Preferences;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.Session;
import com.evberen.ottsdk.model.StaticContent.ContactUs;
import com.evberen.ottsdk.model.StaticContent.Faq;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.StaticContent.TermsAndConditions;
import com.evberen.ottsdk.model.StaticContent.WaysToWatch;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PreferenceManager. Every stored-data method goes through the context, and object
 * mapping goes through the RestAdapter taken from that context at construction.
 */
public class PreferenceManagerImp implements PreferenceManager {


    public static final String TAG = "PreferenceManagerImp";
    public Context mContext;
    public RestAdapter mRestAdapter;
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays 0, so
     * getDeviceUniqueId reaches its default branch and returns null, and getYuppDeviceId returns
     * 0.
     */
    public int deviceId;

    public PreferenceManagerImp(Context context) {
        mContext = context;
        mRestAdapter = RestAdapter.getInstance(context);
    }
    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric or null string, so the
     * instance is never built in that case.
     */
    public PreferenceManagerImp(Context context, String deviceId) {
        mContext = context;
        this.deviceId = Integer.parseInt(deviceId);
        mRestAdapter = RestAdapter.getInstance(context);
    }

    /**
     * Checks only that the stored channel JSON is non-empty. It does not parse it, so text that
     * does not parse still returns true.
     */
    @Override
    public boolean checkRemoteChannelList() {
        String dataString = PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_list", "");
        if(dataString == null || dataString.isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * Re-parses location_info on each call through getLocationInfo. It returns null when nothing
     * parses or the analytics part is absent.
     */
    @Override
    public LocationInfo.AnalyticsInfo getAnalyticsInfo() {
        LocationInfo locationInfo = getLocationInfo();
        LocationInfo.AnalyticsInfo analyticsInfo = null;
        if (locationInfo != null) {
            if (locationInfo.getAnalyticsInfo() != null) {
                analyticsInfo = locationInfo.getAnalyticsInfo();
            }
        }
        return analyticsInfo;
    }

    /**
     * The three-argument getString has no default here. A JSONException is only printed, and
     * jsonObject, still null, is passed to the mapper anyway, unlike getConfigurationData, which
     * skips mapping in that case.
     */
    @Override
    public AppInitialData getAppInitialData() {
        JSONObject jsonObject = null;
        try {
            String appInitialData = PreferencesUtils.getString(mContext, "OttSDKPreferences", "initial_info");
            jsonObject = new JSONObject(appInitialData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast relies on getDataFromJSONObject returning an AppInitialData for the class it is
        // given.
        return (AppInitialData) mRestAdapter.getDataFromJSONObject(jsonObject, AppInitialData.class);
    }

    @Override
    public String getAppInitialDataString() {
        String appInitialData = PreferencesUtils.getString(mContext, "OttSDKPreferences", "initial_info","");
        return appInitialData;
    }

    @Override
    public LocationInfo.ClientInfo getClientInfo() {
        LocationInfo locationInfo = getLocationInfo();
        LocationInfo.ClientInfo clientInfo = null;
        if (locationInfo != null) {
            if (locationInfo.getClientInfo() != null) {
                clientInfo = locationInfo.getClientInfo();
            }
        }
        return clientInfo;
    }

    /**
     * Returns 0 when no time was stored. getMenusList also writes 0 here when configuration or
     * menus are missing, so both cases read back the same value.
     */
    @Override
    public Long getConfigRequestTimeinMillis() {
        return PreferencesUtils.getLong(mContext, "OttSDKPreferences", "configuration_request_time", 0L);
    }

    /**
     * Returns null in two cases: when there is no context, or when the stored text (default "")
     * does not parse as a JSON object. Mapping happens only when parsing succeeded.
     */
    @Override
    public Configuration getConfigurationData() {
        Configuration config = null;
        JSONObject jsonObject = null;
        try {
            if (mContext != null) {
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext, "OttSDKPreferences", "configuration_info", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonObject != null){
            config = (Configuration) mRestAdapter.getDataFromJSONObject(jsonObject, Configuration.class);
        }

        return config;
    }

    @Override
    public String getConfigurationDataString() {
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "configuration_info", "");
    }

    @Override
    public ContactUs getContactUs() {
        StaticContent staticContent = getStaticContent();
        ContactUs contactUs = null;
        if (staticContent != null) {
            if (staticContent.getContactUs() != null) {
                contactUs = staticContent.getContactUs();
            }
        }
        return contactUs;
    }

    /**
     * Gson returns null for an empty input string, so with nothing stored under country_list this
     * returns null rather than an empty list.
     */
    @Override
    public List<Country> getCountriesList() {
        Gson gson = new Gson();
        String countries = PreferencesUtils.getString(mContext, "OttSDKPreferences", "country_list", "");
        Type type = new TypeToken<List<Country>>(){}.getType();
        List<Country> countryList = gson.fromJson(countries, type);
        return countryList;
    }

    @Override
    public String getCountryIcon() {
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "country_icon", "");
    }

    @Override
    public String getCountryIsdCode() {
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "country_isd_code", "");
    }

    @Override
    public String getCountryName() {
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "country_name", "");
    }

    /**
     * Picks the identifier source by the numeric device id from the constructor. Ids 11 and 83 use
     * ANDROID_ID, 57 uses Build.SERIAL directly, and 40, 43 and 84 use the serial-or-pseudo path
     * below. Any other id, including the default 0, returns null.
     */
    @Override
    public String getDeviceUniqueId() {
        // The identifier source depends on the device type id
        switch (deviceId) {
            case 11:
                return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            case 40:
            case 43:
            case 84:
                // On Android P and newer the raw serial is not used, and the pseudo ID is always
                // returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return getUniquePsuedoID();
                } else {
                    try {
                        // The serial is accepted only if it is non-empty, is not "unknown" in any
                        // case, and contains none of the listed runs. For example "0A1B2C3D"
                        // passes, while "12345XYZ" or "unknown" fall back to getUniquePsuedoID.
                        if (Build.SERIAL != null && Build.SERIAL.length() != 0 &&
                                !Build.SERIAL.equalsIgnoreCase("unknown") &&
                                !Build.SERIAL.contains("12345") &&
                                !Build.SERIAL.contains("abcdef") &&
                                !Build.SERIAL.contains("ABCDEF") &&
                                !Build.SERIAL.contains("aaaaaa") &&
                                !Build.SERIAL.contains("AAAAAA") &&
                                !Build.SERIAL.contains("zzzzzz") &&
                                !Build.SERIAL.contains("ZZZZZZ")) {
                            return Build.SERIAL;
                        } else {
                            return getUniquePsuedoID();
                        }
                    } catch (Exception e) {
                        return getUniquePsuedoID();
                    }
                }
            case 57:
                return Build.SERIAL;
            case 83:
                return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            default:
                return null;
        }
    }

    /**
     * Builds a UUID from device build fields. The prefix is "35" followed by seven digits, each
     * the length modulo 10 of BOARD, BRAND, CPU_ABI, DEVICE, MANUFACTURER, MODEL and PRODUCT. For
     * lengths 6,5,5,7,6,8,9 the prefix is "356557689", and ANDROID_ID is then appended.
     */
    private String getUniquePsuedoID() {
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10);
        String serial = null;
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        m_szDevIDShort = m_szDevIDShort.concat(androidId);
        try {
            // The serial is read by reflection on the Build class. Its String hashCode becomes the
            // low 64 bits, and the prefix hash becomes the high bits, both ints widened to long.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // If the reflective read fails, the fixed text "serial" is hashed instead, so the
            // result still depends on the build fields and ANDROID_ID.
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    @Override
    public String getDisplayLanguage() {
        // Returns "eng" when no display language was stored. The overload further down lets the
        // caller choose this default.
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "display_language", "eng");
    }

    @Override
    public Faq getFaq() {
        StaticContent staticContent = getStaticContent();
        Faq faq = null;
        if (staticContent != null) {
            if (staticContent.getFaq() != null) {
                faq = staticContent.getFaq();
            }
        }
        return faq;
    }

    /**
     * Reads the map of filter item lists written by setFiltersList. As with the country list,
     * empty stored text gives null.
     */
    @Override
    public HashMap<String, List<Filter.FilterItem>> getFiltersList() {
        Gson gson = new Gson();
        String filtersString = PreferencesUtils.getString(mContext, "OttSDKPreferences", "filters_list", "");
        Type type = new TypeToken<HashMap<String, List<Filter.FilterItem>>>() {
        }.getType();
        HashMap<String, List<Filter.FilterItem>> filtersList = gson.fromJson(filtersString, type);
        return filtersList;
    }

    /**
     * Each guide screen has its own flag under "showcase_" plus the index. Index 2 reads
     * "showcase_2", and an unset index reads false.
     */
    @Override
    public boolean getGuideScreenStatus(int index) {
        boolean guideScreenStatus = PreferencesUtils.getBoolean(mContext, "OttSDKPreferences", "showcase_"+index, false);
        return guideScreenStatus;
    }

    @Override
    public boolean getInitialLaunch() {
        // The key text "intial_launch" has to match setInitialLaunch exactly, and it does.
        // Changing one without the other loses the stored flag.
        return PreferencesUtils.getBoolean(mContext, "OttSDKPreferences", "intial_launch", false);
    }

    @Override
    public LocationInfo.IpInfo getIpInfo() {
        LocationInfo locationInfo = getLocationInfo();
        LocationInfo.IpInfo ipInfo = null;
        if (locationInfo != null) {
            if (locationInfo.getIpInfo() != null) {
                ipInfo = locationInfo.getIpInfo();
            }
        }
        return ipInfo;
    }

    @Override
    public String getLocationCountryCode() {
        // Returns null when stored location info or its IP info is absent, as getIpInfo does.
        LocationInfo.IpInfo ipInfo = getIpInfo();
        return ipInfo != null ? ipInfo.getCountryCode() : null;
    }

    @Override
    public String getLocationCountryName() {
        // Same null rule as getLocationCountryCode.
        LocationInfo.IpInfo ipInfo = getIpInfo();
        return ipInfo != null ? ipInfo.getCountry() : null;
    }

    /**
     * Base of every location accessor. It returns null when there is no context or when
     * location_info does not parse, and it re-reads the preference each time.
     */
    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = null;
        JSONObject jsonObject = null;
        try {
            if (mContext != null) {
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext, "OttSDKPreferences", "location_info", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            locationInfo = (LocationInfo) mRestAdapter.getDataFromJSONObject(jsonObject, LocationInfo.class);
        }
        return locationInfo;
    }

    /**
     * Returns null when user_info is missing or does not parse as a JSON object. Otherwise it maps
     * the object into a User.
     */
    @Override
    public User getLoggedUser() {
        JSONObject jsonObject = null;
        try {
            String userInfo = PreferencesUtils.getString(mContext, "OttSDKPreferences", "user_info", "");
            jsonObject = new JSONObject(userInfo);
        } catch (JSONException e) {
            return null;
        }
        return (User) mRestAdapter.getDataFromJSONObject(jsonObject, User.class);
    }

    /**
     * Returns the configuration's menus only when at least one menu exists. A missing
     * configuration, null menus and an empty list all return null and reset the stored request
     * time to 0.
     */
    @Override
    public List<Menu> getMenusList() {
        Configuration configuration = getConfigurationData();
        if (configuration != null) {
            if (configuration.getMenus() != null && configuration.getMenus().size() > 0) {
                return configuration.getMenus();
            } else {
                setConfigRequestTimeinMillis(0l);
                return null;
            }

        } else {
            setConfigRequestTimeinMillis(0l);
            return null;
        }

    }
    /**
     * A logged-in user's languages take precedence over the stored prefered_language value, and a
     * user with null languages gives "". Each getLoggedUser call re-parses user_info, so this may
     * parse it up to three times. The log line reads the stored value on every call, whichever
     * branch is taken.
     */
    @Override
    public String getPreferedLanguages() {
        OttLog.error(TAG, "get pref lang : "+PreferencesUtils.getString(mContext, "OttSDKPreferences", "prefered_language",""));
        if(getLoggedUser() != null){
            return getLoggedUser().getLanguages()!=null ?getLoggedUser().getLanguages() : "";
        }else{
            return PreferencesUtils.getString(mContext, "OttSDKPreferences", "prefered_language","");
        }
    }

    @Override
    public String getPreferedMultiLanguages() {
        OttLog.error(TAG, "get pref lang : "+PreferencesUtils.getString(mContext, "OttSDKPreferences", "prefered_multi_language",""));
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "prefered_multi_language","");
    }

    /**
     * Returns "" rather than null when initial data or its product is missing, so callers can
     * append the value without a null check.
     */
    @Override
    public String getProductCode() {
        AppInitialData appInitialData = getAppInitialData();
        if (appInitialData != null) {
            if (appInitialData.getProduct() != null) {
                return appInitialData.getProduct();
            }
        }
        return "";
    }

    @Override
    public LocationInfo.ProductInfo getProductInfo() {
        LocationInfo locationInfo = getLocationInfo();
        LocationInfo.ProductInfo productInfo = null;
        if (locationInfo != null) {
            if (locationInfo.getProductInfo()!= null) {
                productInfo = locationInfo.getProductInfo();
            }
        }
        return productInfo;
    }

    /**
     * Keys each stored channel by its remote channel id. If two channels share an id, the later
     * one in the list replaces the earlier. With nothing stored, Gson returns null, and an empty
     * SparseArray is returned.
     */
    @Override
    public SparseArray getRemoteChannelList() {
        Gson gson = new Gson();
        String dataString = PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_list", "");
        Type type = new TypeToken<List<RemoteChannel>>() {
        }.getType();
        List<RemoteChannel> remoteChannelList = new ArrayList<>();
        // The empty ArrayList made just above is replaced by Gson's result, so the null check
        // below is what guards the loop.
        remoteChannelList = gson.fromJson(dataString, type);
        SparseArray channelList = new SparseArray();
        if (remoteChannelList != null)
            if (remoteChannelList.size() > 0) {
                for (RemoteChannel channel : remoteChannelList) {
                    channelList.put(channel.getRemoteChannelId(), channel);
                }
            }
        return channelList;
    }

    @Override
    public String getRemoteChannelTemplate() {
        String templateValue = PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_template_value", "");
        return templateValue;
    }

    /**
     * Calls getConfigurationData a second time for the return value, parsing the stored
     * configuration twice. Null means either no configuration or no resource profiles.
     */
    @Override
    public List<ResourceProfile> getResourceProfile() {
        Configuration configuration = getConfigurationData();
        if (configuration != null) {
            if (configuration.getResourceProfile() != null) {
                return getConfigurationData().getResourceProfile();
            }
        }
        return null;
    }

    @Override
    public String getSessionId() {
        String sid = PreferencesUtils.getString(mContext, "OttSDKPreferences", "session_id", "");
        OttLog.error(TAG, "get Sid");
        return sid;
    }

    /**
     * Like getAppInitialData, a parse failure is only printed, and the null object still goes to
     * the mapper.
     */
    @Override
    public Session getSessionInfo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(PreferencesUtils.getString(mContext, "OttSDKPreferences", "session_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (Session) mRestAdapter.getDataFromJSONObject(jsonObject, Session.class);
    }

    /**
     * Base for getContactUs, getFaq, getTermsAndConditons and getWaysToWatch. It returns null
     * under the same rules as getConfigurationData, and each accessor re-parses static_info.
     */
    @Override
    public StaticContent getStaticContent() {
        StaticContent staticContent = null;
        JSONObject jsonObject = null;
        try {
            if (mContext != null) {
                jsonObject = new JSONObject(PreferencesUtils.getString(mContext, "OttSDKPreferences", "static_info", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            staticContent = (StaticContent) mRestAdapter.getDataFromJSONObject(jsonObject, StaticContent.class);
        }

        return staticContent;
    }

    /**
     * Same empty-string fallback as getProductCode, read from the same parsed initial data.
     */
    @Override
    public String getTenantCode() {
        AppInitialData appInitialData = getAppInitialData();
        if (appInitialData != null) {
            if (appInitialData.getTenantCode() != null) {
                return appInitialData.getTenantCode();
            }
        }
        return "";
    }

    @Override
    public TermsAndConditions getTermsAndConditons() {
        StaticContent staticContent = getStaticContent();
        TermsAndConditions termsAndCondition = null;
        if (staticContent != null) {
            if (staticContent.getTermsAndConditions() != null) {
                termsAndCondition = staticContent.getTermsAndConditions();
            }
        }
        return termsAndCondition;
    }

    @Override
    public String getUserPreferedTimezone() {
        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "prefered_timezone", "");
    }

    /**
     * Maps each channel name, exactly as stored, to its target path. A repeated name keeps the
     * last target. An empty store gives null from Gson and so an empty map.
     */
    @Override
    public HashMap<String, String> getVoiceSearchChannelList() {
        Gson gson = new Gson();
        String dataString = PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_list", "");
        Type type = new TypeToken<List<RemoteChannel>>() {
        }.getType();
        List<RemoteChannel> channelList = gson.fromJson(dataString, type);
        HashMap<String, String> searchChannelList = new HashMap<String, String>();
        if (channelList != null) {
            for (RemoteChannel channelInfo : channelList) {
                searchChannelList.put(channelInfo.getChannelName(), channelInfo.getTargetPath());
            }
        }

        return searchChannelList;
    }

    /**
     * The early return on empty text is needed because this loop, unlike
     * getVoiceSearchChannelList, does not null-check the parsed list.
     */
    @Override
    public HashMap<String, String> getVoiceSearchKeyWordList() {
        Gson gson = new Gson();
        String dataString = PreferencesUtils.getString(mContext, "OttSDKPreferences", "remote_channel_list", "");
        if(dataString.isEmpty()){
            return new HashMap<String, String>();
        }
        Type type = new TypeToken<List<RemoteChannel>>() {
        }.getType();
        List<RemoteChannel> channelList = gson.fromJson(dataString, type);
        HashMap<String, String> searchKeywordList = new HashMap<String, String>();
        for (RemoteChannel channelInfo : channelList) {
            // Names and keywords are lowercased with Locale.ROOT, so lookups must lowercase the
            // same way. The Locale.ROOT lowercase of "Star Movies" is "star movies", while "I"
            // lowercased under a Turkish locale gives "ı", which would not match.
            searchKeywordList.put(channelInfo.getChannelName().toLowerCase(Locale.ROOT), channelInfo.getTargetPath());
            if(channelInfo.getKeywords() != null && channelInfo.getKeywords().size() > 0){
                for (String keyword: channelInfo.getKeywords()) {
                    // Every keyword points to its channel's target path. A keyword or name shared
                    // by two channels maps to whichever channel comes later in the stored list.
                    searchKeywordList.put(keyword.toLowerCase(Locale.ROOT), channelInfo.getTargetPath());
                }
            }
        }

        return searchKeywordList;
    }

    @Override
    public WaysToWatch getWaysToWatch() {
        StaticContent staticContent = getStaticContent();
        WaysToWatch waysToWatch = null;
        if (staticContent != null) {
            if (staticContent.getWaysToWatch() != null) {
                waysToWatch = staticContent.getWaysToWatch();
            }
        }
        return waysToWatch;
    }

    @Override
    public int getYuppDeviceId() {
        return deviceId;
    }

    @Override
    public void setAppInitialData(String appInitialData) {
        OttLog.error(TAG, "set Initial data : " + appInitialData);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "initial_info", appInitialData);
    }

    /**
     * Stores the time passed in. getMenusList passes 0 here when it finds no menus.
     */
    @Override
    public void setConfigRequestTimeinMillis(Long currentTimeMillis) {
        OttLog.error(TAG, "Config Request time : " + currentTimeMillis);
        PreferencesUtils.putLong(mContext, "OttSDKPreferences", "configuration_request_time", currentTimeMillis);
    }

    @Override
    public void setConfigurationData(String configInfo) {
        OttLog.error(TAG, "Config data : " + configInfo);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "configuration_info", configInfo);
    }

    /**
     * Serialises the list with Gson so that getCountriesList can read it back with the matching
     * List<Country> TypeToken.
     */
    @Override
    public void setCountriesList(List<Country> list) {
        Gson gson = new Gson();
        String countries = gson.toJson(list);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "country_list", countries);
    }

    @Override
    public void setCountryIcon(String countryIcon) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "country_icon", countryIcon);
    }

    @Override
    public void setCountryIsdCode(String countryIsdCode) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "country_isd_code", countryIsdCode);
    }

    @Override
    public void setCountryName(String countryName) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "country_name", countryName);
    }

    @Override
    public void setDisplayLanguage(String languageCode) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "display_language", languageCode);
    }

    /**
     * The stored JSON must keep the HashMap<String, List<Filter.FilterItem>> shape that
     * getFiltersList's TypeToken expects.
     */
    @Override
    public void setFiltersList(HashMap<String, List<Filter.FilterItem>> filters) {
        Gson filtersGsonString = new Gson();
        String filtersString = filtersGsonString.toJson(filters);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "filters_list", filtersString);
    }

    /**
     * Writes the per-index flag that getGuideScreenStatus reads, under the same "showcase_" plus
     * index key.
     */
    @Override
    public void setGuideScreenStatus(int index, boolean status) {
        PreferencesUtils.putBoolean(mContext, "OttSDKPreferences", "showcase_"+index, status);
    }

    @Override
    public void setInitialLaunch(boolean status) {
        PreferencesUtils.putBoolean(mContext, "OttSDKPreferences", "intial_launch", status);
    }

    /**
     * Raw JSON text is stored as given. getLocationInfo and every location accessor depend on it
     * parsing as a JSON object.
     */
    @Override
    public void setLocationInfo(String locationInfo) {
        OttLog.error(TAG, "Initial data : " + locationInfo);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "location_info", locationInfo);
    }

    /**
     * Stores the raw user JSON. Storing text that does not parse makes getLoggedUser return null,
     * and getPreferedLanguages then falls back to the stored preference.
     */
    @Override
    public void setLoggedInUser(String userInfo) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "user_info", userInfo);
    }

    /**
     * Only used by getPreferedLanguages while no logged user parses, since a logged user's
     * languages take precedence there.
     */
    @Override
    public void setPreferedLanguages(String languages) {
        OttLog.error(TAG, "set pref lang : "+languages);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "prefered_language", languages);
    }
    @Override
    public void setPreferedMultiLanguages(String languages) {
        OttLog.error(TAG, "set pref lang : "+languages);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "prefered_multi_language", languages);
    }

    /**
     * The only writer of remote_channel_list. checkRemoteChannelList, getRemoteChannelList and
     * both voice search maps all read what is written here.
     */
    @Override
    public void setRemoteChannelList(List<RemoteChannel> remoteChannelList) {
        OttLog.error(TAG, "Remote channels : " + remoteChannelList);
        Gson gson = new Gson();
        String channelList = gson.toJson(remoteChannelList);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "remote_channel_list", channelList);
    }

    @Override
    public void setRemoteChannelTemplate(String templateValue) {
        OttLog.error(TAG, "Remote channels : " + templateValue);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "remote_channel_template_value", templateValue);
    }

    /**
     * Stored as plain text with no default conversion. getSessionId returns "" until this is
     * called.
     */
    @Override
    public void setSessionId(String sid) {
        OttLog.error(TAG, "Set Sid");
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "session_id", sid);
    }

    /**
     * Raw session JSON, later read back by getSessionInfo without a default value.
     */
    @Override
    public void setSessionInfo(String sessionInfo) {
        OttLog.error(TAG, "Session Info : " + sessionInfo);
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "session_info", sessionInfo);
    }

    @Override
    public void setStaticContent(String staticInfo) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "static_info", staticInfo);
    }

    @Override
    public void setUserPreferedTimezone(String timezone) {
        PreferencesUtils.putString(mContext, "OttSDKPreferences", "prefered_timezone", timezone);
    }

    @Override
    public String getDeviceSubType() {
        return "";
    }

    @Override
    public String getApiIP() {
        return null;
    }
    @Override
    public String getSearchIP() {
        return null;
    }

    @Override
    public String getLocationIP() {
        return null;
    }
    /**
     * Same key as getDisplayLanguage(). A null default falls back to "eng", and any stored value
     * wins over the default.
     */
    @Override
    public String getDisplayLanguage(String defaultLanguage) {

        return PreferencesUtils.getString(mContext, "OttSDKPreferences", "display_language", ((defaultLanguage == null)?"eng":defaultLanguage));
    }



    @Override
    public void setSearchIP() {

    }

    @Override
    public void setApiIP() {

    }

    @Override
    public void setLocationIP(String locationInfo) {

    }

}
