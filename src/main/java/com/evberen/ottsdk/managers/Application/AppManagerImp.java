/*
 * Fetches application-level data for the SDK over the network and reports each result through a
 * caller-supplied callback: sessions, configuration, countries, time zones, initial info,
 * location, static content, a phone number read from a response header, and remote channels. Most
 * request methods first check connectivity, then build a Retrofit call from the shared
 * RestAdapter. Each such call is stored in callMap while in flight so cancelAll can stop it, and
 * its callbacks remove it again. Several handlers treat a 401 error parsed from an HTTP 200 body
 * as an expired session: they call generateSession, reset the client and repeat the same request
 * with the same callback. Results are saved through PreferenceManager, and the synchronous getters
 * read them back from there. After a fresh configuration on devices other than mobile and tablet,
 * the app files directory is emptied and partner logos are downloaded into it with Glide.
 */
package com.evberen.ottsdk.managers.Application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.RemoteChannelResponse;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.StaticContent.StaticContent;
import com.evberen.ottsdk.model.TimeZoneList;
import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.ApplicationAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each asynchronous method delivers its outcome through the callback it is given rather than a
 * return value, so callers must not expect data on return.
 */
public class AppManagerImp implements AppManager{


    /**
     * Used to read error strings from resources, check connectivity, obtain the RestAdapter
     * singleton and locate the files directory for logo caching.
     */
    public Context mContext;
    public String TAG = "AppManagerImp";
    /**
     * Single store for session, configuration and cached lists; the getters in this class return
     * null when it holds no configuration.
     */
    public PreferenceManager preferenceManager;
    /**
     * Keys are a per-request prefix such as "configuration" joined to the call's string form;
     * values are always Retrofit Call objects, which cancelAll relies on when it casts.
     */
    public Map<String, Object> callMap;

    /**
     * Only stores the collaborators; no request is made until a method is called.
     */
    public AppManagerImp(Context context, PreferenceManager preferenceManager) {
        this.mContext = context;
        this.preferenceManager = preferenceManager;
        callMap = new HashMap<>();

    }

    @Override
    public void cancelAll() {
        for (String key : callMap.keySet()) {
            Log.e("Cancel request", "type" + key);
            ((Call) callMap.get(key)).cancel();
        }
    }

    /**
     * Creates a new server session and stores it; the other request methods call this when a
     * response carries error code 401, then retry on success.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> result) {

        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        // Offline check comes first and reports code 1 with the check-internet message, leaving
        // the stored session untouched.
        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        // The stored user, session id and session info are blanked before the request, so if the
        // request then fails all three stay empty rather than holding the previous session.
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");

        // Caching is switched off and the shared client rebuilt before the session call, so it
        // goes out through a freshly reset client.
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(mContext).resetClient();
        String timeZone= null;
        // The time zone stays null when the SDK instance is not yet created, and null is then
        // passed as that request argument.
        if (OttSDK.getInstance() != null) {    // Time zone from App
            timeZone = OttSDK.getInstance().getTimeZone();
        }

        StatusClientAPI api = RestAdapter.getInstance(mContext).getRetrofit().create(StatusClientAPI.class);

        // Arguments follow the API method's parameter order; the brand falls back to the device
        // brand lowercased with Locale.ROOT, so for example a Turkish-locale device still sends
        // plain ASCII "i" rather than a dotless form.
        Call<SessionInfo> statusCall = api.getSession(
                preferenceManager.getDeviceUniqueId(),
                Integer.toString(preferenceManager.getYuppDeviceId()),
                preferenceManager.getTenantCode(),
                preferenceManager.getDeviceSubType(),
                preferenceManager.getProductCode(),
                preferenceManager.getDisplayLanguage(), timeZone,
                OttSDK.brandName == null ? Build.BRAND.toLowerCase(Locale.ROOT):OttSDK.brandName);
        statusCall.enqueue(new Callback<SessionInfo>() {
            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {

                // Only an exact 200 counts as success; any other status, including other 2xx
                // codes, is reported with the HTTP code and message.
                if(response.code() == 200) {
                    OttLog.error(TAG, "generate session : " + response.code());
                    OttLog.error(TAG, "generate session : " + response.toString());

                    // The body is expected to contain a session object; it is saved as Gson JSON
                    // and its session id is stored separately for later requests.
                    SessionInfo statusInfo = response.body();
                    preferenceManager.setSessionInfo(new Gson().toJson(statusInfo));
                    preferenceManager.setSessionId(statusInfo.getSession().getSessionId());

                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());

                    // The display-language update runs without waiting for its outcome; the caller
                    // hears about the session through updateUserLanguagePreference instead.
                    updateUserDisplayLanguagePreference();
                    updateUserLanguagePreference(result, response.body());
                } else {
                    result.onFailure(new Error(response.code(), response.message()));
                }

            }

            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                // Any transport error, including cancellation, is mapped to code 100000 with the
                // timeout message regardless of the actual throwable.
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }


        });

    }

    /**
     * Reads the language through the OttSDK singleton rather than the field, and does nothing when
     * it is null; all three callbacks are deliberately empty.
     */
    private void updateUserDisplayLanguagePreference() {

        String displayLanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();

        if(displayLanguage == null) return;
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLanguage, new UserManager.UserCallback<String>() {

            @Override
            public void onFailure(Error error) { // Failure Not Handling Separately
            }

            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailureList(List<Error> error) {
            }
        });

    }

    /**
     * Completes generateSession: it reports session success to the caller either directly or after
     * trying to push a single preferred language to the server.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> statusCallback,
                                              SessionInfo responseBody) {

        String preferredLanguage  = OttSDK.getInstance().getPreferenceManager().getPreferedLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + preferredLanguage);

        // if preference have more than one or no language.
        if(preferredLanguage == null || preferredLanguage.length() < 1 || preferredLanguage.contains(",")) {
            statusCallback.onSuccess(responseBody);
            return;
        }

        // A failed preference update still reports the session as successful, since the session
        // itself was already created and stored.
        OttSDK.getInstance().getUserManager().updateUserPreferences(preferredLanguage, new UserManager.UserCallback<String>() {

            @Override
            public void onFailure(Error error) {
                statusCallback.onSuccess(responseBody);
            }

            @Override
            public void onSuccess(String message) {
                // updated successfully
                statusCallback.onSuccess(responseBody);
            }

            @Override
            public void onFailureList(List<Error> error) {
            }
        });

    }

    /**
     * Downloads configuration unless the stored copy is still considered fresh; the build type
     * decides the API version and whether the stored request time is cleared first.
     */
    @Override
    public void getConfigurationData(TenantBuildType tenantBuildType, final AppManagerCallback<JSONObject> result) {

        String version = null;
        // A null build type skips the switch, leaving version null and the stored timestamp as it
        // was.
        if (tenantBuildType!= null) {
            switch (tenantBuildType) {
                case VIUSASA_BETA:
                case VIUSASA_LIVE:
                case VIUSASA_MASTER:
                case VIUSASA_UAT:
                    // For this first group the stored request time is zeroed before the cache
                    // check below reads it, and version "v3" is sent; the second group only zeroes
                    // the time and sends a null version.
                    preferenceManager.setConfigRequestTimeinMillis(0L);
                    version = "v3";
                    break;
                case MOBITEL_BETA:
                case FRNDLYTV_BETA:
                case FRNDLYTV_LIVE:
                case SCOPE_BETA:
                case SCOPE_LIVE:
                case SCOPE_UAT:
                case SCOPE_TEMP:
                case SCOPE_ALPHA:
                case SCOPE_IPTV_BETA:
                case SCOPE_IPTV_UAT:
                case SCOPE_PRE_PROD:
                    preferenceManager.setConfigRequestTimeinMillis(0L);
                    break;
            }
        }
        // When the cache check reports not expired, the caller gets an empty JSONObject, not the
        // stored configuration, and must use the getters below to read it.
        if(!ValidatorUtils.isConfigRequestCacheExpired(mContext, preferenceManager)) {
            OttLog.error(TAG, "config validity not expired ");
            result.onSuccess(new JSONObject());
            return;
        }

        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        // The client is reset before every configuration request, including the retry after a new
        // session.
        RestAdapter.getInstance(mContext).resetClient();

        Call<JsonElement> call = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class).getConfigurationInfo(version, true);
        // Registered under "configuration" plus the call's string form; the callbacks rebuild the
        // same key from the call object they receive to remove it.
        callMap.put("configuration" + call.toString(), call);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                OttLog.error(TAG, "Config data: " + response.code());
                OttLog.error(TAG, "Config data : " + response.toString());

                callMap.remove("configuration" + call.toString());

                if(response.code() == 200) {
                    // The body may parse to an Error even under HTTP 200, so the object is checked
                    // before being treated as configuration.
                    Object responseData = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());

                    if(responseData instanceof Error) {
                        Error error = (Error) responseData;
                        // A 401 payload triggers generateSession; on success the client is reset
                        // and this method repeats with the same build type and callback, and on
                        // failure the session error goes to the caller.
                        if(error.getCode() == 401) {
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {

                                @Override
                                public void onFailure(Error error) {
                                    result.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo message) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getConfigurationData(tenantBuildType,result);
                                }
                            });
                            // Returns so the 401 error is not also reported through
                            // result.onFailure below.
                            return;
                        }
                        result.onFailure(error);
                    } else {
                        // The configuration string and the current time are saved together; the
                        // time is what the cache-expiry check at the top compares against on the
                        // next call.
                        preferenceManager.setConfigurationData(responseData.toString());
                        Calendar calendar = Calendar.getInstance();
                        preferenceManager.setConfigRequestTimeinMillis(calendar.getTimeInMillis());
                        OttLog.error(TAG, "Config Data : " + preferenceManager.toString());
                        // Device ids are compared as ints parsed from the enum values; any device
                        // that is neither mobile nor tablet gets its logo cache rebuilt.
                        if(OttSDK.getInstance().getDeviceID()!=
                                Integer.parseInt(Device.MOBILE.getValue())
                                &&
                                OttSDK.getInstance().getDeviceID()!=
                                        Integer.parseInt(Device.ANDROIDTAB.getValue()))
                        {
                            // Files are cleared before logos are requested, so the asynchronous
                            // downloads write into an already emptied directory.
                            clearMyFiles(mContext);
                            cachePartnerLogos(mContext);
                        }

                        // In this branch getResponseObject returned a JSONObject, so the cast
                        // holds; the freshly parsed object is passed on.
                        result.onSuccess((JSONObject) responseData);
                    }

                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                callMap.remove("configuration" + call.toString());

                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }

    /**
     * Like the five getters after it, this reads parsed configuration from preferences and returns
     * null when no configuration has been stored yet.
     */
    @Override
    public Configs getAppConfigurations() {
        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getConfigs();
        }
        return null;
    }

    @Override
    public ClientConfigs getClientConfigurations() {
        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getClientConfigs();
        }
        return null;
    }

    @Override
    public List<ContentLanguage> getContentLanguages() {

        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getContentLanguages();
        }
        return null;
    }

    @Override
    public List<Menu> getMenuList() {

        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getMenus();
        }
        return null;
    }

    @Override
    public List<Networks> getNetworkList() {

        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getNetworks();
        }
        return null;
    }

    @Override
    public List<ResourceProfile> getResourceProfiles() {

        if(preferenceManager.getConfigurationData() != null) {
            return preferenceManager.getConfigurationData().getResourceProfile();
        }
        return null;
    }

    /**
     * Returns countries from preferences when a non-empty list is stored, even offline; an empty
     * stored list is treated as not cached and triggers a fetch.
     */
    @Override
    public void getCountriesList(final AppManagerCallback<List<Country>> result) {

        if(preferenceManager.getCountriesList() != null && preferenceManager.getCountriesList().size() > 0) {
            result.onSuccess(preferenceManager.getCountriesList());
            return;
        }

        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }
        // Uses the same prefix-plus-string-form key pattern as the other requests so cancelAll can
        // reach it.
        Call<JsonElement> call = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class).getCountriesList();
        callMap.put("countries" + call.toString(), call);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("countries" + call.toString());
                if(response.code() == 200) {
                    // The countries endpoint returns an array, so the array parser is used; it too
                    // can yield an Error object.
                    Object responseData = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());

                    if(responseData instanceof Error) {
                        Error error = (Error) responseData;
                        // Same 401 recovery as configuration: a new session, a client reset, then
                        // this method runs again with the same callback.
                        if(error.getCode() == 401) {
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {

                                @Override
                                public void onFailure(Error error) {
                                    result.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo message) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getCountriesList(result);
                                }
                            });
                            return;
                        }
                        result.onFailure(error);
                    } else {
                        JSONArray jsonArray = (JSONArray) responseData;
                        // Each array element is mapped to a Country; the returned list is cast to
                        // ArrayList for storage.
                        ArrayList<Country> countryArrayList = (ArrayList<Country>) DataHelper.getInstance(mContext).getDataFromArray(jsonArray, Country.class);
                        // Stored so later calls take the cached branch above instead of the
                        // network.
                        preferenceManager.setCountriesList(countryArrayList);
                        result.onSuccess(countryArrayList);
                    }
                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callMap.remove("countries" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });



    }

    /**
     * Unlike countries, time zones are never cached here, so every call needs a connection and
     * makes a request.
     */
    @Override
    public void getTimeZoneList(final AppManagerCallback<List<TimeZoneList>> result) {

        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        Call<JsonElement> call = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class).getTimeZones();
        callMap.put("timezonelist" + call.toString(), call);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("timezonelist" + call.toString());
                if(response.code() == 200) {
                    Object responseData = DataHelper.getInstance(mContext).getResponseArrayObject(response.body().toString());

                    if(responseData instanceof Error) {
                        Error error = (Error) responseData;
                        if(error.getCode() == 401) {
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {

                                @Override
                                public void onFailure(Error error) {
                                    result.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo message) {
                                    RestAdapter.getInstance(mContext).resetClient();
                                    getTimeZoneList(result);
                                }
                            });
                            return;
                        }
                        result.onFailure(error);
                    } else {
                        JSONArray jsonArray = (JSONArray) responseData;
                        // The parsed list goes straight to the caller without being saved.
                        ArrayList<TimeZoneList> timeZoneList = (ArrayList<TimeZoneList>) DataHelper.getInstance(mContext).getDataFromArray(jsonArray, TimeZoneList.class);
                        result.onSuccess(timeZoneList);
                    }
                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callMap.remove("timezonelist" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }

    /**
     * Fetches the initial app data from a full URL given by the caller and stores it;
     * getMsisdnFromHeader later reads its header-enrichment URL from that stored copy.
     */
    @Override
    public void getInitialInfo(String url, final AppManagerCallback<AppInitialData> result) {

        // Connectivity is checked before the URL, so offline with an empty URL reports code 1, not
        // the missing-URL error.
        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        if(url == null || url.length() < 1) {
            result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_no_init_url)));
            return;
        }

        ApplicationAPI client = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class);
        // The response is mapped directly to AppInitialData by the converter, with no Error check
        // or 401 retry.
        Call<AppInitialData> data = client.getInitialInfo(url);

        callMap.put("initialinfo" + data.toString(), data);
        data.enqueue(new Callback<AppInitialData>() {
            @Override
            public void onResponse(Call<AppInitialData> call, Response<AppInitialData> response) {
                callMap.remove("initialinfo" + call.toString());
                if(response.code() == 200) {
                    OttLog.error(TAG, "Initial data: " + response.code());
                    OttLog.error(TAG, "Initial data : " + response.toString());

                    // Saved as Gson JSON for later use by getMsisdnFromHeader.
                    preferenceManager.setAppInitialData(new Gson().toJson(response.body()));
                    OttLog.error(TAG, "Initial Data : " + preferenceManager.toString());

                    result.onSuccess(response.body());
                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<AppInitialData> call, Throwable t) {
                callMap.remove("initialinfo" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Uses the separate location client and skips the connectivity check; ip, app id and
     * authorization are forwarded as given.
     */
    @Override
    public void getLocationInfo(String ip, String app_id, String authorization, final AppManagerCallback<LocationInfo> result) {

        Call<JsonElement> data = RestAdapter.getInstance(mContext).getLocationClient().create(ApplicationAPI.class).getLocationInfo(ip, app_id, authorization);
        callMap.put("location" + data.toString(), data);
        data.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("location" + call.toString());
                if(response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        // The JSON element is re-parsed into an org.json object because DataHelper
                        // maps from JSONObject.
                        jsonObject = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The raw JSON is stored before mapping, so preferences keep every field the
                    // server sent.
                    preferenceManager.setLocationInfo(jsonObject.toString());
                    LocationInfo locationInfo = (LocationInfo) DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, LocationInfo.class);
                    result.onSuccess(locationInfo);

                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callMap.remove("location" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }


    /**
     * Fetches static content from a caller-given URL; the no-argument overload below handles the
     * response identically, and both share the "staticContent" key prefix.
     */
    @Override
    public void getStaticContent(String url, final AppManagerCallback<StaticContent> result) {

        ApplicationAPI client = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class);
        Call<JsonElement> data = client.getStaticContent(url);
        callMap.put("staticContent" + data.toString(), data);
        data.enqueue(new Callback<JsonElement>() {

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callMap.remove("staticContent" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("staticContent" + call.toString());
                if(response.code() == 200) {
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Raw JSON is stored first, then mapped to StaticContent for the caller.
                    preferenceManager.setStaticContent(jsonObject.toString());

                    StaticContent staticContent = (StaticContent) DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, StaticContent.class);
                    result.onSuccess(staticContent);

                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Same flow as the URL overload, but the endpoint comes from the API definition instead of an
     * argument.
     */
    @Override
    public void getStaticContent(final AppManagerCallback<StaticContent> result) {

        ApplicationAPI client = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class);
        Call<JsonElement> data = client.getStaticContent();
        callMap.put("staticContent" + data.toString(), data);
        data.enqueue(new Callback<JsonElement>() {

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callMap.remove("staticContent" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("staticContent" + call.toString());
                if(response.code() == 200) {
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preferenceManager.setStaticContent(jsonObject.toString());

                    StaticContent staticContent = (StaticContent) DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, StaticContent.class);
                    result.onSuccess(staticContent);

                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Asks the header-enrichment URL from stored initial data and returns the calling-line id the
     * response carries in its headers.
     */
    @Override
    public void getMsisdnFromHeader(final AppManagerCallback<String> result) {

        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        // Requires getInitialInfo to have stored a non-blank header-enrichment URL; a blank value
        // such as "  " fails here without any request.
        if(preferenceManager == null || preferenceManager.getAppInitialData() == null ||
                preferenceManager.getAppInitialData().getHeaderEnrichmentUrl() == null ||
                preferenceManager.getAppInitialData().getHeaderEnrichmentUrl().trim().length()<=0){
            result.onFailure(new Error(100000, "Request url not available"));
            return;
        }

        String url = preferenceManager.getAppInitialData().getHeaderEnrichmentUrl();
        // Uses the dedicated header client rather than the main Retrofit instance.
        Call<ResponseBody> data = RestAdapter.getInstance(mContext).getHeaderClient().create(ApplicationAPI.class).getMsisdnFromHeaders(url);
        callMap.put("headerenrichment" + data.toString(), data);
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                OttLog.error(TAG, "Config data: " + response.code());
                OttLog.error(TAG, "Config data : " + response.toString());

                callMap.remove("headerenrichment" + call.toString());

                if(response.code() == 200) {

                    // The value is read from the raw OkHttp response headers, not the body; a 200
                    // without this header is reported as a failure with code 100000.
                    String msisdn = response.raw().headers().get("x-up-calling-line-id");
                    if(msisdn != null){
                        OttLog.error(TAG, "msisdn from header : " + msisdn);
                        result.onSuccess(msisdn);
                    }else {
                        result.onFailure(new Error(100000, "Header not available"));
                    }
                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callMap.remove("headerenrichment" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });


    }

    /**
     * Fetches remote channels and a template string; the list and template are both stored in
     * preferences before the list is returned.
     */
    @Override
    public void getRemoteChannelsList(final AppManagerCallback<List<RemoteChannel>> result) {

        if(!ValidatorUtils.hasInternet(mContext)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            result.onFailure(error);
            return;
        }

        Call<JsonElement> call = RestAdapter.getInstance(mContext).getRetrofit().create(ApplicationAPI.class).getRemoteChannels();
        callMap.put("remotechannellist" + call.toString(), call);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callMap.remove("remotechannellist" + call.toString());
                if(response.code() == 200) {

                    JSONObject jsonObject = null;
                    JSONArray jsonArray = null;

                    try {
                        // An Error payload ends the request at once with that error, with no 401
                        // session retry here.
                        Object responseData = DataHelper.getInstance(mContext).getResponseObject(response.body().toString());
                        if(responseData instanceof Error) {
                            result.onFailure((Error) responseData);
                            return;
                        }
                        jsonObject = (JSONObject) responseData;
                        // The channels come from the "data" array; the whole object is later
                        // mapped to RemoteChannelResponse to read its template.
                        if(jsonObject.has("data")) {
                            jsonArray = jsonObject.getJSONArray("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<RemoteChannel> remoteChannelArrayList = (ArrayList<RemoteChannel>) DataHelper.getInstance(mContext).getDataFromArray(jsonArray, RemoteChannel.class);
                    RemoteChannelResponse remoteChannelResponse = (RemoteChannelResponse) DataHelper.getInstance(mContext).getDataFromJSONObject(jsonObject, RemoteChannelResponse.class);

                    // The old stored list is removed from the "OttSDKPreferences" file first; both
                    // branches then store the new list, differing only in the log line.
                    if(PreferencesUtils.remove(mContext, "OttSDKPreferences", "remote_channel_list")) {
                        OttLog.error(TAG, "Remote Channels Template Removed : " + remoteChannelResponse.getTemplate());
                        preferenceManager.setRemoteChannelList(remoteChannelArrayList);
                    } else {
                        OttLog.error(TAG, "Remote Channels Template not Removed : " + remoteChannelResponse.getTemplate());
                        preferenceManager.setRemoteChannelList(remoteChannelArrayList);
                    }
                    // The template is stored after the list, from the same response object.
                    preferenceManager.setRemoteChannelTemplate(remoteChannelResponse.getTemplate());
                    OttLog.error(TAG, "Remote Channels Template : " + remoteChannelResponse.getTemplate());
                    OttLog.error(TAG, "Remote Channels : " + preferenceManager.getRemoteChannelList());

                    result.onSuccess(remoteChannelArrayList);
                } else {

                    result.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                callMap.remove("remotechannellist" + call.toString());
                result.onFailure(new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
            }
        });

    }

    /**
     * Reads networks from the stored configuration via the SDK singleton and starts one
     * asynchronous logo download per network; with no networks nothing happens.
     */
    public void cachePartnerLogos(final Context context)
    {
        List<Networks> list=OttSDK.getInstance().getApplicationManager().getNetworkList();
        if(list!=null && list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                OttLog.error("PartnerLogoCache","called for "+i);
                final Networks networks=list.get(i);
                storePartnerLogo(networks,context);
            }

        }
    }

    /**
     * Resolves the network's icon to an absolute URL through the media manager and has Glide
     * decode it to a bitmap, which is written to the app files directory.
     */
    private void storePartnerLogo(final Networks networks,final Context context)
    {
        OttLog.error("PartnerLogoCache","called for network "+networks.getId()+" "+networks.getCode());
        MediaCatalogManager mediaCatalogManager=OttSDK.getInstance().getMediaManager();
        OttLog.error("PartnerLogoCache","called for path "+mediaCatalogManager.getImageAbsolutePath(networks.getIconUrl()));
        // The application context ties the Glide request to the app lifetime rather than to a
        // screen, so the download continues after a screen closes.
        final RequestBuilder<Bitmap> requestBuilder = Glide.with(context.getApplicationContext()).asBitmap()
                .load(mediaCatalogManager.getImageAbsolutePath(networks.getIconUrl()));

        requestBuilder.into(new SimpleTarget< Bitmap >() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    OttLog.error("PartnerLogoCache","bitmap "+resource+"partner"+networks.getId());
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    resource.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    byte[] byteArray = bytes.toByteArray();
                    // One file per network id, for example id 7 gives partnerLogo7.png in the
                    // files directory.
                    String path = context.getFilesDir() + "/" + "partnerLogo" + networks.getId() + ".png";
                    OttLog.error("PartnerLogoCache","path "+path);
                    File file = new File(path);
                    // FileOutputStream truncates an existing file, so a logo from an earlier run
                    // is overwritten rather than appended to.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // write the bytes in file
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                    // The finally block closes the stream even when the write fails; any exception
                    // is only printed and the caller is not told.
                    try {
                        bos.write(byteArray);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                OttLog.error("PartnerLogoCache","failed for network "+networks.getCode());
            }
        });
    }


    /**
     * Deletes every entry directly under the app files directory, not only partner logo files;
     * File.delete leaves any non-empty subdirectory in place.
     */
    public static void clearMyFiles(Context con)
    {
        File direcotry = con.getFilesDir();

        File[] files = direcotry.listFiles();
        // listFiles returns null when the directory cannot be read, in which case nothing is
        // deleted.
        if (files != null) {
            for (File f : files) {
                    f.delete();
            }

            }

    }


}
