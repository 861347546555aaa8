/*
 * Acts as the SDK entry point. It builds one set of managers that share a single
 * PreferenceManagerImp, keeps the object in the static sInstance, and runs an asynchronous
 * start-up chain. The callback constructor, reached through init or initWithDeeplink, posts a task
 * that checks connectivity and loads initial tenant data from a URL chosen by build type. It then
 * requests location info without waiting for it, and either creates a session or reuses the stored
 * one. Control then goes to SSO authentication, deeplink handling or a plain configuration fetch,
 * which may end in a remote-channel fetch, reporting progress 10, 40, 70 and 100 along the way.
 * Static helpers keep flags such as debug logging and Play Store build in the "OttSDKPreferences"
 * store, and switch the app locale.
 */
package com.evberen.ottsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManagerImpl;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Payment.PaymentManagerImpl;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManagerImp;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.Status.StatusManagerImp;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.managers.User.UserManagerImpl;
import com.evberen.ottsdk.model.AppInitialData;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class OttSDK {
    public static boolean debugEnabled = true;
    /**
     * Set at the end of createAllObjects and set again after each successful network step.
     * getInstance returns it, releaseInstance clears it, and every init and getNewInstance variant
     * builds a new object only while it is null.
     */
    public static OttSDK sInstance;
    public static final String TAG = "OTT SDK";
    public AppManager appManager;
    public PreferenceManager preferenceManager;
    public MediaCatalogManager mediaCatalogManager;
    public UserManager userManager;
    public StatusManager statusManager;
    public PaymentManager paymentManager;
    public Context mContext;
    public UserAuthSSO userAuthSSO;
    /**
     * Set by handleDeeplink or taken from the SSO response. fetchConfigurationData and
     * fetchRemoteChannelData branch on it, comparing case-insensitively with "details", "player"
     * and "livetv"; null is a separate branch in both.
     */
    public String targetPageType;
    public String selectedFilePath;
    public byte[] fileBytes;
    public BufferedOutputStream bufferedOutputStream;
    public File file;
    public TenantBuildType tenantBuildType;
    /**
     * Parsed from the device string. fetchConfigurationData compares it with the parsed values of
     * Device.MOBILE and Device.ANDROIDTAB to decide whether start-up ends at once or fetches
     * remote channels.
     */
    public int deviceID;
    /**
     * Assigned by init (false) or initWithDeeplink (true) right after the constructor returns.
     * Start-up runs in a posted task, so the flag is already set when that task reads it.
     */
    public static boolean deeplink;
    public static String brandName;
    public static boolean isPlayStoreBuild;

    /**
     * Builds the managers without any network call. It then restores isPlayStoreBuild (default
     * true) and debugEnabled (default false) from stored preferences, which replaces the static
     * starting value of debugEnabled.
     */
    public OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType) {
        createAllObjects(context, deviceId, tenantBuildType);
        isPlayStoreBuild = PreferencesUtils.getBoolean(context,
                "OttSDKPreferences", "is_play_store_build", true);
        debugEnabled = PreferencesUtils.getBoolean(context,
                "OttSDKPreferences", "is_debug_enabled",false);
    }


    /**
     * deviceId must be a decimal integer string, or Integer.parseInt throws before any manager
     * exists. The preference manager is built first because every other manager receives it, and
     * the cast for MediaCatalogManagerImpl holds because it was just created as
     * PreferenceManagerImp. sInstance is set last, so getInstance works before start-up finishes.
     */
    private void createAllObjects(Context context, String deviceId, TenantBuildType tenantBuildType) {
        mContext = context;
        this.tenantBuildType = tenantBuildType;
        this.deviceID = Integer.parseInt(deviceId);
        preferenceManager = new PreferenceManagerImp(context, deviceId);
        mediaCatalogManager = new MediaCatalogManagerImpl(context, (PreferenceManagerImp) preferenceManager);
        userManager = new UserManagerImpl(context, preferenceManager);
        statusManager = new StatusManagerImp(context, preferenceManager);
        paymentManager = new PaymentManagerImpl(context,preferenceManager);
        appManager = new AppManagerImp(context, preferenceManager);
        sInstance = this;
    }

    /**
     * Unlike the three-argument constructor, this one does not reload isPlayStoreBuild or
     * debugEnabled from preferences. All of its work happens in the posted task.
     */
    public OttSDK(Context context, String deviceId, TenantBuildType tenantBuildType,
                   final OttSDKCallback mOttSDKCallback, final UserAuthSSORequestBody ssoRequestBody) {

        createAllObjects(context, deviceId, tenantBuildType);
        final TenantBuildType finalTenantBuildType = tenantBuildType;
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one. The 10 ms delay lets the constructor and the caller's deeplink
        // assignment finish before run starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mOttSDKCallback.onProgressChanged(10);
                // Without connectivity, start-up stops with error code 1 and no init request is
                // sent.
                if(mContext != null && !ValidatorUtils.hasInternet(mContext)){
                    com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
                    error.setCode(1);
                    error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
                    mOttSDKCallback.onFailure(error);
                    return;
                }
                // The URL comes from getInitBaseUrl, so a build type with no case there sends an
                // empty string unless the ott.init.url property is set.
                appManager.getInitialInfo(getInitBaseUrl(finalTenantBuildType), new AppManager.AppManagerCallback<AppInitialData>() {
                    @Override
                    public void onSuccess(AppInitialData appInitialData) {
                        // A null response and a response whose supported flag is false both end
                        // start-up with error code 0.
                        if (appInitialData == null || !appInitialData.getIsSupported()) {
                            mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(0,
                                    mContext != null ? mContext.getResources().getString(R.string.error_notsupported)
                                            : ""));
                            return;
                        } else {
                            // Location info is cleared here and again inside getLocationInfo. That
                            // request is not awaited and reports nothing to the SDK callback, so
                            // the session step below runs alongside it.
                            preferenceManager.setLocationInfo("");
                            getLocationInfo(mOttSDKCallback);

                            // A null or empty stored session id leads to generateSession at
                            // progress 40. A stored id skips straight to progress 70.
                            String sessionId = getPreferenceManager().getSessionId();
                            if (sessionId == null || sessionId.isEmpty()) {
                                OttLog.error(TAG, "session empty");
                                mOttSDKCallback.onProgressChanged(40);
                                generateSession(mOttSDKCallback,ssoRequestBody);
                            } else {
                                sInstance = OttSDK.this;
                                OttLog.error(TAG, "session available");
                                mOttSDKCallback.onProgressChanged(70);
                                // An SSO body takes precedence over the deeplink flag; its
                                // sessionId is overwritten with the stored id before
                                // authentication.
                                if(ssoRequestBody != null){
                                    ssoRequestBody.sessionId=sessionId;
                                    handleDeeplinkSSOAuth(mOttSDKCallback, ssoRequestBody);
                                }
                                else if(deeplink)
                                    handleDeeplink(mOttSDKCallback);
                                else
                                    fetchConfigurationData(mOttSDKCallback, finalTenantBuildType);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        // Loading the initial data failed, so start-up ends with error code 0.
                        mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(0,
                                mContext != null ? mContext.getResources().getString(R.string.error_initial_data_failed)
                                        : "" + error.getMessage()));
                    }
                });
            }
        }, 10);
    }

    //generate session
    private void generateSession(final OttSDKCallback mOttSDKCallback, final UserAuthSSORequestBody userAuthSSO) {

        // On success it reports progress 70 and takes the same three-way branch as the
        // stored-session path, except that the SSO body receives the new session id from the
        // response. A failure ends start-up with error code -1001.
        statusManager.generateSession(new StatusManager.StatusCallback<SessionInfo>() {

            @Override
            public void onSuccess(SessionInfo sessionsInfo) {

                sInstance = OttSDK.this;

                OttLog.error("Generate session  ", "init session Id received");
                mOttSDKCallback.onProgressChanged(70);
                if(userAuthSSO != null){
                    userAuthSSO.sessionId=sessionsInfo.getSession().getSessionId();
                    handleDeeplinkSSOAuth(mOttSDKCallback, userAuthSSO);
                }
                else if(deeplink)
                    handleDeeplink(mOttSDKCallback);
                else
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                OttLog.error("failure", "generate session " + error.toString());
                mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(-1001,
                        mContext != null ? mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
            }
        });
    }

    //fetch configuration data
    private void fetchConfigurationData(final OttSDKCallback mOttSDKCallback, final TenantBuildType tenantBuildType) {
        // For the eight SCOPE build types, a mobile or tablet device finishes at once with
        // progress 100. Other devices fetch remote channels when targetPageType is null, "player"
        // or "livetv", while "details" hands the userAuthSSO field straight to onSuccess; that
        // field is null unless handleDeeplinkSSOAuth stored a response. Every non-SCOPE build type
        // finishes with progress 100 and the status string. For example, SCOPE_LIVE on a device
        // that is neither mobile nor tablet, with targetPageType null, goes to
        // fetchRemoteChannelData. The raw callback type lets onSuccess receive either the String
        // or the UserAuthSSO object.
        appManager.getConfigurationData(tenantBuildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject configResponse) {
                sInstance = OttSDK.this;
                OttLog.error("sdk session", "available+++++++");

                // The eight types listed here are the ones that can route to
                // fetchRemoteChannelData.
                if (tenantBuildType.equals(TenantBuildType.SCOPE_BETA)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_LIVE)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_UAT)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_PRE_PROD)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_TEMP)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_ALPHA)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_IPTV_BETA)
                        || tenantBuildType.equals(TenantBuildType.SCOPE_IPTV_UAT)) {
                    if(deviceID == Integer.parseInt(Device.MOBILE.getValue()) || deviceID == Integer.parseInt(Device.ANDROIDTAB.getValue())) {
                        mOttSDKCallback.onProgressChanged(100);
                        mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                    }
                    else {
                        if (targetPageType == null)
                            fetchRemoteChannelData(mOttSDKCallback);
                        else if (targetPageType.equalsIgnoreCase("player")) {
                            fetchRemoteChannelData(mOttSDKCallback);
                        } else if (targetPageType.equalsIgnoreCase("livetv")) {
                            fetchRemoteChannelData(mOttSDKCallback);
                        } else if (targetPageType.equalsIgnoreCase("details")) {
                            mOttSDKCallback.onSuccess(userAuthSSO);
                        }
                    }
                } else {
                    mOttSDKCallback.onProgressChanged(100);
                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(0,
                        mContext != null ? mContext.getResources().getString(R.string.error_config_fetch_failed) : ""));
            }
        });
    }

    private void fetchRemoteChannelData(final OttSDKCallback mOttSDKCallback) {
        // The outcome depends on targetPageType. "player" and "livetv" pass userAuthSSO to
        // onSuccess with no 100 progress event, while null and any other value report 100 and then
        // the status string. A failure gives error code 0 with the config-fetch message.
        appManager.getRemoteChannelsList(new AppManager.AppManagerCallback<List<RemoteChannel>>() {
            @Override
            public void onSuccess(List<RemoteChannel> remoteChannels) {
                sInstance = OttSDK.this;
                OttLog.error("sdk session", "available+++++++");
                if (targetPageType == null) {
                    mOttSDKCallback.onProgressChanged(100);
                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                } else if (targetPageType.equalsIgnoreCase("player")) {
                    mOttSDKCallback.onSuccess(userAuthSSO);
                } else if (targetPageType.equalsIgnoreCase("livetv")) {
                    mOttSDKCallback.onSuccess(userAuthSSO);
                } else {
                    mOttSDKCallback.onProgressChanged(100);
                    mOttSDKCallback.onSuccess("OttSDK is initialised successfully");
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(0,
                        mContext != null ? mContext.getResources().getString(R.string.error_config_fetch_failed) : ""));
            }
        });
    }


    /**
     * Sends the tenant code and product code from preferences, with the client type from
     * getClientType. On success it only logs whether a session id is stored yet, and on failure it
     * does nothing, so start-up never waits on this request.
     */
    private void getLocationInfo(final OttSDKCallback mOttSDKCallback){
         preferenceManager.setLocationInfo("");
         RestAdapter.enableCache(false);

        appManager.getLocationInfo(preferenceManager.getTenantCode(), preferenceManager.getProductCode(),getClientType(), new AppManager.AppManagerCallback<LocationInfo>() {

            @Override
            public void onSuccess(LocationInfo response) {

                String sessionId = getPreferenceManager().getSessionId();
                if (sessionId == null || sessionId.isEmpty()) {
                    OttLog.error(TAG,"No session after Location Info");
                } else {
                    OttLog.error(TAG,"After Location Info ");
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
            }
        });
    }

    /**
     * Debug helper that logs each profile's URL prefix; a null list logs a notice and returns.
     */
    private void showResourceProfiles(List<ResourceProfile> list) {
        if (list == null) {
            OttLog.error(TAG, "Resource profile list is null");
            return;
        }
        for (int i = 0; i < list.size(); i++)
            OttLog.error(TAG, "Resource profiles : " + list.get(i).getUrlPrefix() + "\n");
    }

    /**
     * Debug helper that logs each menu's display text; a null list logs a notice and returns.
     */
    private void showMenus(List<Menu> list) {
        if (list == null) {
            OttLog.error(TAG, "Menus list is null");
            return;
        }
        for (int i = 0; i < list.size(); i++)
            OttLog.error(TAG, "Menus : " + list.get(i).getDisplayText() + "\n");
    }

    /**
     * On success it logs the message of the returned user; both failure callbacks are empty.
     */
    private void signin() {
        userManager.login("demo_user", "PASSWORD_PLACEHOLDER", new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User response) {
                OttLog.error(TAG, "User response" + response.getMessage());
            }

            @Override
            public void onFailureList(List<com.evberen.ottsdk.model.Error> errors) {

            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * Can return null when nothing has been initialised or after releaseInstance. In that case it
     * only logs an error and does not throw.
     */
    public static OttSDK getInstance() {
        if (sInstance == null) {
            OttLog.error(TAG, "No OttSDK instance was found, did you forget to initialize it?");
        }
        return sInstance;
    }

    /**
     * If an instance already exists, it is returned unchanged even when its device or build type
     * differ. Otherwise one is built with the three-argument constructor, and the callback
     * argument is not called.
     */
    public static OttSDK getNewInstance(Context context, Device device, TenantBuildType tenantBuildType, final OttSDKCallback<String> ottSDKCallback) {

        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType);
        }
        return sInstance;
    }

    /**
     * Same as the overload above, without the callback argument. It builds managers only and
     * starts no network sequence.
     */
    public static OttSDK getNewInstance(Context context, Device device, TenantBuildType tenantBuildType) {

        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType);
        }
        return sInstance;
    }

    /**
     * Clears the static reference and turns logging off. The deeplink flag, brand name and stored
     * preferences keep their values.
     */
    public static void releaseInstance() {
        if (sInstance != null) {

            sInstance = null;
            debugEnabled = false;

        }
    }

    public AppManager getApplicationManager() {
        return appManager;
    }

    public MediaCatalogManager getMediaManager() {
        return mediaCatalogManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public StatusManager getStatusManager() {
        return statusManager;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * Replaces the manager returned by getPaymentManager; the other managers keep their references
     * to the shared preference manager.
     */
    public void setPaymentManager(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    /**
     * Only the first call while sInstance is null starts anything. Later calls return without
     * calling their callback, and this call resets deeplink to false after the constructor
     * returns.
     */
    public static void init(Context context, Device device, TenantBuildType tenantBuildType
            , final OttSDKCallback<String> ottSDKCallback) {

        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType, ottSDKCallback, null);
            deeplink = false;
        }
    }

    /**
     * The request body's sessionId is overwritten with the stored or newly generated session id
     * before SSO authentication. The callback then receives a UserAuthSSO, or a status String on
     * the paths that end in fetchConfigurationData.
     */
    public static void init(Context context, Device device, TenantBuildType tenantBuildType
			, final UserAuthSSORequestBody requestBody
			, final OttSDKCallback<UserAuthSSO> ottSDKCallback) {

		if (sInstance == null) {
			sInstance = new OttSDK(context, device.getValue(), tenantBuildType, ottSDKCallback,requestBody);
			deeplink = false;
		}
	}

    /**
     * Same as the plain init, but sets deeplink to true, so the posted start-up task routes
     * through handleDeeplink.
     */
    public static void initWithDeeplink(Context context, Device device, TenantBuildType tenantBuildType
            , final OttSDKCallback<String> ottSDKCallback) {

        if (sInstance == null) {
            sInstance = new OttSDK(context, device.getValue(), tenantBuildType, ottSDKCallback,null);
            deeplink = true;
        }
    }

    /**
     * With no logged user the target is "details". Otherwise the user's networks decide: an empty
     * list gives "details" and a non-empty one gives "player". On either failure callback
     * targetPageType keeps its earlier value, null on a first run, and the configuration fetch
     * still runs. For example, a user with one network on a SCOPE build and a TV device gets
     * "player", so remote channels are fetched and onSuccess receives userAuthSSO.
     */
    private void handleDeeplink(final OttSDKCallback mOttSDKCallback) {
        if (preferenceManager.getLoggedUser() == null) {
            targetPageType = "details";
            fetchConfigurationData(mOttSDKCallback,tenantBuildType);
        } else {
            userManager.getUserInfo(new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(User response) {
                    if (response.getAllNetworks().isEmpty())
                        targetPageType = "details";
                    else
                        targetPageType = "player";
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                }

                @Override
                public void onFailureList(List<com.evberen.ottsdk.model.Error> errors) {
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                }
            });
        }
    }

    /**
     * On success the response is kept in userAuthSSO, and its session id replaces the stored one
     * in preferences. The response's target page type then picks the ending: "details", "player"
     * or "livetv" go on to fetchConfigurationData, while null or any other value passes the
     * response to onSuccess at once. A list failure forwards the first error, or an error with
     * code 0 and an empty message when the list is null or empty.
     */
    private void handleDeeplinkSSOAuth(final OttSDKCallback mOttSDKCallback,final  UserAuthSSORequestBody userAuthSSORequestBody) {

        userManager.authenticateUserWithSSO(userAuthSSORequestBody, new UserManager.UserCallback<UserAuthSSO>() {
            @Override
            public void onSuccess(UserAuthSSO response) {
                userAuthSSO = response;
                preferenceManager.setSessionId(userAuthSSO.getSessionDetails().getSessionId());
                targetPageType = userAuthSSO.getContentInfo().getTargetPageType();
                if (targetPageType == null) {
                    mOttSDKCallback.onSuccess(userAuthSSO);
                } else if (targetPageType.equalsIgnoreCase("details")) {
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                } else if (targetPageType.equalsIgnoreCase("player")) {
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                } else if (targetPageType.equalsIgnoreCase("livetv")) {
                    fetchConfigurationData(mOttSDKCallback,tenantBuildType);
                } else {
                    mOttSDKCallback.onSuccess(userAuthSSO);
                }
            }

            @Override
            public void onFailureList(List<com.evberen.ottsdk.model.Error> errors) {
                mOttSDKCallback.onFailure(errors != null && !errors.isEmpty() ? errors.get(0)
                        : new com.evberen.ottsdk.model.Error(0, ""));
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                mOttSDKCallback.onFailure(error);
            }
        });
    }

    /**
     * Progress values sent by the start-up chain are 10, 40, 70 and 100. onSuccess receives either
     * a status String or the UserAuthSSO response, depending on the path taken.
     */
    public interface OttSDKCallback<T> {
        void onProgressChanged(double percentage);

        void onSuccess(T response);

        void onFailure(com.evberen.ottsdk.model.Error error);
    }

    /**
     * Logs only while debugEnabled is true. It starts true and changes through setLogEnabled,
     * releaseInstance or the stored value read by the constructor.
     */
    public static void log(String tag, String message) {
        if (debugEnabled) {
            OttLog.error(tag, message);
        }
    }

    /**
     * Stored as well as set, so the three-argument constructor restores it on the next launch.
     */
    public static void setIsPlayStoreBuild(boolean isPlayStoreBuild, Context context) {
        OttSDK.isPlayStoreBuild = isPlayStoreBuild;
        PreferencesUtils.putBoolean(context, "OttSDKPreferences",
                "is_play_store_build", isPlayStoreBuild);
    }

    /**
     * Sets the static field and saves the value under "brand_name" in the SDK preference store.
     */
    public static void setBrandName(String brandName, Context context) {
        OttSDK.brandName = brandName;
        PreferencesUtils.putString(context,
                "OttSDKPreferences", "brand_name", brandName);
    }

    public int getDeviceID() {
        return deviceID;
    }

    // maps the stored device id to the client type sent with the location request
    private String getClientType() {
        if(preferenceManager!= null) {
            // A null preference manager or any id without a case here yields "android".
            switch (preferenceManager.getYuppDeviceId()) {
                case 47:
                    return "Unitedmedia_evberen";
                case 43:
                    return "AndroidTV";
                case 74:
                    return "Humax";
                case 76:
                    return "APFiber";
                case 40:
                    return "FireTV";
                case 84:
                    return "PatchWallTV";
                case 57:
                    return "ScopeInternational";
                default:
                    return "android";
            }
        }
        return "android";
    }

    public String getInitBaseUrl(TenantBuildType tenantBuildType){
        // A local backend set through -Dott.init.url takes the place of the hosts below.
        if (System.getProperty("ott.init.url") != null) {
            return System.getProperty("ott.init.url");
        }

        // Each SCOPE build type maps to its own init document. Any other type, such as
        // TELEUP_BRAZIL_LIVE, returns an empty string, and that string is passed straight to
        // getInitialInfo.
        switch (tenantBuildType){

            case SCOPE_TEMP:
                return "https://paas-init.platform.example/clients/tenant/init/uat_8082/tenant.json";

            case SCOPE_UAT:
                return "https://paas-init.platform.example/clients/tenant/init/uat/tenant.json";

            case SCOPE_BETA:
                return "https://paas-init.platform.example/clients/tenant/init/test/tenant.json";

            case SCOPE_ALPHA:
                return "https://paas-init.platform.example/clients/tenant/init/alpha/alpha.json";

            case SCOPE_PRE_PROD:
                return "https://paas-init.platform.example/clients/tenant/init/test/tenant-temp.json";

            case SCOPE_IPTV_BETA:
                return "https://paas-init.platform.example/clients/tenant/init/test/tenant-iptv.json";

            case SCOPE_IPTV_UAT:
                return "https://paas-init.platform.example/clients/tenant/init/uat/tenant-iptv.json";

            case SCOPE_LIVE:
                return "https://paas-init.platform.example/clients/tenant/init/live/tenant-live.json";

            default:
                return "";
        }
    }

    /**
     * The JVM default zone is checked first. Next comes the timezone in the stored IP info, and
     * null is returned only when neither is available.
     */
    public  String getTimeZone() {

        if (TimeZone.getDefault() != null) {
            TimeZone tz = TimeZone.getDefault();
            OttLog.error(TAG,"TimeZone from default : "+tz.getID());
            return tz.getID();

        } else if(preferenceManager != null && preferenceManager.getIpInfo()!=null
                && preferenceManager.getIpInfo().getTimezone()!=null){
            OttLog.error(TAG,"TimeZone from Location : "+preferenceManager.getIpInfo().getTimezone());
            return preferenceManager.getIpInfo().getTimezone();
        }
        else{
            return null;
        }
    }

    public static void setTrueClientIP(Context context, String clientIp) {
        // The call is skipped when the context is null, there is no adapter, or the trimmed IP has
        // three or fewer characters. For example, " 1.2 " trims to "1.2", which has length 3, so
        // it is ignored.
        if(context != null && RestAdapter.getInstance(context) != null && clientIp != null && clientIp.trim().length() >3)
            RestAdapter.getInstance(context).setTrueClientIP(clientIp);
    }

    /**
     * Sets the flag read by log and stores it, so the three-argument constructor restores it on
     * the next launch.
     */
    public static void setLogEnabled(boolean isLogEnabled, Context context) {
        OttSDK.debugEnabled = isLogEnabled;
        PreferencesUtils.putBoolean(context, "OttSDKPreferences",
                "is_debug_enabled", isLogEnabled);
    }

    /**
     * Cancels the requests held by the RestAdapter for this instance's context; with a null
     * context it does nothing.
     */
    public  void cancelAllRequests(){
        if(mContext != null) {
            if (RestAdapter.getInstance(mContext) != null) {
                RestAdapter.getInstance(mContext).cancelAll();
            }
        }
    }

    /**
     * Returns three-letter codes: the TELEUP_BRAZIL live and UAT types give "pot", the three
     * LYNKTELECOM types give "fre", and a null or any other build type gives "eng".
     */
    public String getDefaultDisplayLanguage(){
        try{
            if(tenantBuildType == null){
                return "eng";
            }
            switch (tenantBuildType){
                case TELEUP_BRAZIL_LIVE:
                case TELEUP_BRAZIL_UAT:
                    return "pot";
                case LYNKTELECOM_LIVE:
                case LYNKTELECOM_BETA:
                case LYNKTELECOM_UAT:
                    return "fre";
                default:
                    return "eng";
            }
        }catch (Exception e){
        }
        return "eng";
    }

    /**
     * Chooses the locale from the stored display language, with getDefaultDisplayLanguage as the
     * lookup default. A stored value that is null or at most one character after trimming falls
     * back to the tenant's own locale. For example, LYNKTELECOM_UAT with "eng" stored sets
     * English, while an empty stored value sets French. Matching against "pot" and "Fre" ignores
     * case, and build types not listed leave the locale as it is.
     */
    private void setDisplayLanguage(TenantBuildType finalTenantBuildType,Context context) {
        if(finalTenantBuildType != null && context!= null){
            switch (finalTenantBuildType){
                case TELEUP_BRAZIL_LIVE:
                case TELEUP_BRAZIL_UAT:
                case TELEUP_BRAZIL_BETA:
                    if(preferenceManager != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()) != null
                            && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1){
                        if(preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("pot"))
                            setLocalePortuguese(context);
                        else
                            setLocaleEnglish(context);
                    }else{
                        setLocalePortuguese(context);
                    }
                    break;
                case LYNKTELECOM_LIVE:
                case LYNKTELECOM_BETA:
                case LYNKTELECOM_UAT:
                    if(preferenceManager != null && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()) != null
                            && preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).trim().length() > 1){
                        if(preferenceManager.getDisplayLanguage(getDefaultDisplayLanguage()).equalsIgnoreCase("Fre"))
                            setLocaleFrench(context);
                        else
                            setLocaleEnglish(context);
                    }else{
                        setLocaleFrench(context);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Changes both the JVM default Locale and the application resources' configuration, so later
     * string lookups through those resources use French (Senegal).
     */
    public static void setLocaleFrench(final Context context) {
        Locale locale = new Locale("fr","SN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same pattern as setLocaleFrench, with Portuguese (Brazil).
     */
    public static void setLocalePortuguese(Context context) {
        Locale locale = new Locale("pt","BR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same pattern as setLocaleFrench, with English (US).
     */
    public static void setLocaleEnglish(final Context context) {
        Locale locale = new Locale("en","US");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    public TenantBuildType getTenantBuildType() {
        return tenantBuildType;
    }

    /**
     * A standalone session refresh that sends no progress events. Success sends a fixed message
     * and updates sInstance, and failure reports code -1001 like the start-up path.
     */
    public void generateNewSession(final OttSDKCallback mOttSDKCallback) {

        statusManager.generateSession(new StatusManager.StatusCallback<SessionInfo>() {

            @Override
            public void onSuccess(SessionInfo sessionsInfo) {

                sInstance = OttSDK.this;

                OttLog.error("Generate New session  ", "init session Id received");
               mOttSDKCallback.onSuccess("New Session Generated ");
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                OttLog.error("failure", "generate new session " + error.toString());
                mOttSDKCallback.onFailure(new com.evberen.ottsdk.model.Error(-1001,
                        mContext != null ? mContext.getResources().getString(R.string.error_generate_session_failed) : "" + error.getMessage()));
            }
        });
    }

}
