/*
 * Declares the SDK's application-level calls. Configuration, countries, time zones, initial data,
 * location, static content, MSISDN and remote channels arrive asynchronously through
 * AppManagerCallback. App and client configurations, content languages, menus, networks and
 * resource profiles are returned directly instead. cancelAll is the one method with neither a
 * callback nor a return value.
 */
package com.evberen.ottsdk.managers.Application;

import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

import org.json.JSONObject;

/**
 * Application-level calls, implemented by {@link AppManagerImp}. Results arrive through {@link
 * AppManagerCallback}.
 */
public interface AppManager {

    void cancelAll();

    /**
     * The configuration result arrives as a raw JSONObject rather than a parsed model, and the
     * call takes the tenant build type.
     */
    void getConfigurationData(TenantBuildType tenantBuildType, AppManagerCallback<JSONObject> result);

    Configs getAppConfigurations();

    ClientConfigs getClientConfigurations();

    List<ContentLanguage> getContentLanguages();

    List<Menu> getMenuList();

    List<Networks> getNetworkList();

    List<ResourceProfile> getResourceProfiles();

    void getCountriesList(AppManagerCallback<List<Country>> result);

    void getTimeZoneList(AppManagerCallback<List<TimeZoneList>> result);

    void getInitialInfo(String url, AppManagerCallback<AppInitialData> result);

    void getLocationInfo(String ip, String app_id, String authorization, AppManagerCallback<LocationInfo> result);

    /**
     * Two overloads of getStaticContent: this one takes an explicit url, the next one none.
     */
    void getStaticContent(String url, AppManagerCallback<StaticContent> result);

    void getStaticContent(AppManagerCallback<StaticContent> result);

    void getMsisdnFromHeader(AppManagerCallback<String> result);

    void getRemoteChannelsList(AppManagerCallback<List<RemoteChannel>> result);

    /**
     * T is the success payload; failures arrive as the SDK's own Error model, not as an exception.
     */
    interface AppManagerCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }
}
