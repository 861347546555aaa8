/*
 * Declares the SDK's stored state as getter and setter pairs: session, user, configuration,
 * location, languages, countries, filters, remote channels and server addresses. Several setters
 * take a String while the matching getter returns a model, as with setLoggedInUser and
 * getLoggedUser. Callers therefore hand over text and read back a typed object.
 */
package com.evberen.ottsdk.managers.Preferences;

import android.util.SparseArray;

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

import java.util.HashMap;
import java.util.List;

/**
 * Stored SDK state, implemented by {@link PreferenceManagerImp}.
 */
public interface PreferenceManager {

    boolean checkRemoteChannelList();

    LocationInfo.AnalyticsInfo getAnalyticsInfo();

    AppInitialData getAppInitialData();

    /**
     * String counterpart of getAppInitialData, in the form that setAppInitialData accepts;
     * getConfigurationDataString plays the same role for configuration.
     */
    String getAppInitialDataString();

    LocationInfo.ClientInfo getClientInfo();

    /**
     * Boxed Long, so unlike the primitive getters its type allows null.
     */
    Long getConfigRequestTimeinMillis();

    Configuration getConfigurationData();

    String getConfigurationDataString();

    ContactUs getContactUs();

    List<Country> getCountriesList();

    String getCountryIcon();

    String getCountryIsdCode();

    String getCountryName();

    String getDeviceUniqueId();

    String getDisplayLanguage();

    Faq getFaq();

    HashMap<String, List<Filter.FilterItem>> getFiltersList();

    /**
     * Guide screen flags are kept per int index and set through setGuideScreenStatus.
     */
    boolean getGuideScreenStatus(int index);

    boolean getInitialLaunch();

    LocationInfo.IpInfo getIpInfo();

    String getLocationCountryCode();

    String getLocationCountryName();

    LocationInfo getLocationInfo();

    User getLoggedUser();

    List<Menu> getMenusList();

    String getPreferedLanguages();

    String getPreferedMultiLanguages();

    String getProductCode();

    LocationInfo.ProductInfo getProductInfo();

    /**
     * Returns a raw SparseArray although setRemoteChannelList takes a List<RemoteChannel>, so
     * callers cast the elements themselves; checkRemoteChannelList answers with a boolean.
     */
    SparseArray getRemoteChannelList();

    String getRemoteChannelTemplate();

    List<ResourceProfile> getResourceProfile();

    String getSessionId();

    Session getSessionInfo();

    StaticContent getStaticContent();

    String getTenantCode();

    TermsAndConditions getTermsAndConditons();

    String getUserPreferedTimezone();

    HashMap<String, String> getVoiceSearchChannelList();

    HashMap<String, String> getVoiceSearchKeyWordList();

    WaysToWatch getWaysToWatch();

    /**
     * The only int-typed device id here; getDeviceUniqueId returns a String.
     */
    int getYuppDeviceId();

    void setAppInitialData(String appInitialData);

    void setConfigRequestTimeinMillis(Long currentTimeMillis);

    void setConfigurationData(String configInfo);

    void setCountriesList(List<Country> list);

    void setCountryIcon(String countryIcon);

    void setCountryIsdCode(String countryIsdCode);

    void setCountryName(String countryName);

    void setDisplayLanguage(String languageCode);

    void setFiltersList(HashMap<String, List<Filter.FilterItem>> filters);

    /**
     * Writes the flag for one index; this interface places no bound on the index.
     */
    void setGuideScreenStatus(int index, boolean status);

    void setInitialLaunch(boolean status);

    void setLocationInfo(String locationInfo);

    void setLoggedInUser(String userInfo);

    void setPreferedLanguages(String languages);

    void setPreferedMultiLanguages(String languages);

    void setRemoteChannelList(List<RemoteChannel> remoteChannelList);

    void setRemoteChannelTemplate(String templateValue);

    void setSessionId(String sid);

    void setSessionInfo(String sessionInfo);

    void setStaticContent(String staticInfo);

    void setUserPreferedTimezone(String timezone);

    String getDeviceSubType();

    String getApiIP();

    String getSearchIP();

    String getLocationIP();

    /**
     * Overload of getDisplayLanguage that takes a default language.
     */
    String getDisplayLanguage(String defaultLanguage);

    /**
     * setSearchIP and setApiIP take no argument, while setLocationIP takes a location info String.
     */
    void setSearchIP();

    void setApiIP();

    void setLocationIP(String locationInfo);
}
