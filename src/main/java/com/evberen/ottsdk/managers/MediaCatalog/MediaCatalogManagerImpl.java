/*
 * Sends the SDK's media catalog requests and turns their responses into model objects for
 * MediaCatalogCallback. Public methods build a MediaCatalogAPI call on RestAdapter's API, search
 * or TV guide client and pass it with a ResponseType to requestAPI. requestAPI checks
 * connectivity, records a clone in callMap and enqueues it with the callback from getCallback,
 * which parses the body according to the type's ordinal. When a 200 body holds error 401, the
 * stored user is cleared and generateSession stores a new session. The request is then replayed
 * once through getOkHttpCallback, which parses the same way and posts to the main looper. callMap,
 * resourceProfiles and RestAdapter's cache flag are shared state.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Application.AppManagerImp;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.AWSMap;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentFilter;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.RecentPopularSearchResponse;
import com.evberen.ottsdk.model.RecoEventResponse;
import com.evberen.ottsdk.model.ResourceProfile;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Section.SectionData;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.TvGuideChannels;
import com.evberen.ottsdk.model.UploadCategoryItem;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.MediaCatalogAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link MediaCatalogManager}
 */
public class MediaCatalogManagerImpl implements MediaCatalogManager {

    /**
     * Shared adapter from RestAdapter.getInstance. It supplies the API, search and TV guide
     * Retrofit clients and the OkHttp client that replays a request after a 401. requestAPI calls
     * resetClient on it before every enqueue.
     */
    public RestAdapter mRestAdapter;
    public String TAG = "MediaCatalogManagerImpl";
    public AppManager applicationManager;
    /**
     * Holds the logged user, session id and session info, which generateSession rewrites and the
     * 401 handling clears. It also holds the device, tenant, product and language values sent with
     * the session request.
     */
    public PreferenceManager preferenceManager;
    /**
     * Raised to true when a 401 starts generateSession and lowered again in the regeneration
     * callbacks before the replay or the error is delivered.
     */
    public boolean sessionRequestInprocess = false;
    /**
     * Tracks in-flight Retrofit calls for cancel and cancelAll. requestAPI adds each entry, and
     * the entry is removed when that call's success or failure callback runs.
     */
    public Map<String,Object> callMap;
    /**
     * Optional receiver of onSessionExpired, set through sessionListener. Every use checks it for
     * null, so when no listener is set a 401 simply sends no notification.
     */
    public SessionListener mSessionListener;
    /**
     * Used for error strings, DataHelper and CipherUtils lookups, and the ValidatorUtils
     * connectivity check.
     */
    public Context mcontext;
    /**
     * Cache for getImageAbsolutePath, filled lazily there when null. getPageContent(path, profile,
     * brand) and the pagerow overloads overwrite it from applicationManager, and so do the
     * overloads that delegate to them.
     */
    public List<ResourceProfile> resourceProfiles;
    /**
     * Constructor method
     * <p>
     *
     * @param context context
     * @param mPreferenceManager {@link PreferenceManager}
     */
    public MediaCatalogManagerImpl(Context context, PreferenceManager mPreferenceManager) {
        this.mcontext = context;
        mRestAdapter = RestAdapter.getInstance(context);
        // The adapter gets this preference manager before AppManagerImp is created with it, so the
        // adapter, the app manager and this class all share one PreferenceManager. The app manager
        // supplies the resource profiles and the page row count used further down.
        mRestAdapter.setPreferenceManager(mPreferenceManager);
        preferenceManager = mPreferenceManager;
        applicationManager = new AppManagerImp(mcontext,preferenceManager);
        sessionRequestInprocess = false;
        // Turns RestAdapter's static cache flag on. The 401 handling, generateSession,
        // getPlaylists and getPlaylistsData turn it off, and no other code in this class turns it
        // back on.
        RestAdapter.enableCache(true);
        callMap = new HashMap<>();
    }

    /**
     * Builds the callback that parses a response according to its type
     *
     * @param type {@link ResponseType} of the request
     * @param dataMediaCatalogCallback Callback of {@link MediaCatalogCallback}
     * @return retrofit2.Callback<T>
     */
    private <T, U> retrofit2.Callback<T> getCallback(final ResponseType type, final MediaCatalogCallback<U> dataMediaCatalogCallback) {
        // A single callback shape serves every request sent through requestAPI. It removes the
        // request from callMap, turns transport failures into a timeout Error, and parses a 200
        // body by ordinal. A 401 inside that body leads to session renewal and a replay.
        return new retrofit2.Callback<T>() {
            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable t) {
                // Removal happens first, so the entry is gone on every path that follows, the 401
                // path included.
                callMap.remove(type.name()+call.toString());
                OttLog.error( TAG, "on failure : " + t.getMessage());
                // Every Throwable, a cancelled call included, is reported as code 100000 with the
                // timeout text. Callers therefore cannot tell a cancel from a timeout by the code.
                Error errorBody = new Error(100000, mcontext.getResources().getString(R.string.error_timeout));
                dataMediaCatalogCallback.onFailure(errorBody);
            }

            @Override
            public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                OttLog.error(TAG,"code:" + response.code());
                callMap.remove(type.name()+call.toString());
                // Only a response.code() of 200 is parsed. Any other value is reported as an Error
                // built from response.code() and response.message().
                if(response.code() == 200) {
                    // The first switch only picks the parser. Array-typed ordinals use
                    // getResponseArrayObject, 47, 78 and 99 use a plain JSON object, and 70 and 77
                    // use getEncryptedResponseJsonData; the rest use getResponseObject. The second
                    // switch casts to JSONArray or JSONObject to match this choice. A new ordinal
                    // must therefore sit in the matching group here, in the second switch, and in
                    // both copies in getOkHttpCallback.
                    Object responseObject = null;
                    // cases are ResponseType ordinals
                    switch (type.ordinal()) {
                        case 2:
                        case 15:
                        case 16:
                        case 17:
                        case 44:
                        case 79:
                        case 92:
                        case 106:
                        case 107:
                            // Every request sent through requestAPI is a Call of Gson JsonObject,
                            // so toString() yields the JSON text that DataHelper parses again with
                            // org.json.
                            responseObject = DataHelper.getInstance(mcontext).
                                    getResponseArrayObject(response.body().toString());
                            break;
                        case 47:
                        case 78:
                        case 99:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getJsonObjectFromResponse(response.body().toString());
                            break;
                        case 70:
                        case 77:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getEncryptedResponseJsonData(response.body().toString());
                            break;

                        default:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getResponseObject(response.body().toString());
                            break;
                    }

                    // An Error can come back even when response.code() is 200, so the parsed object
                    // is checked before any success handling.
                    if (responseObject instanceof Error) {
                        OttLog.error( TAG,"Error code:" + ((Error) responseObject).getCode());
                        // An error code of 401 starts session renewal instead of failing at once.
                        // The caller hears back only after generateSession finishes: from the
                        // replay, from the session failure, or with this 401.
                        if (((Error) responseObject).getCode() == 401) {
                            // The listener is notified only when a user was stored, and the stored
                            // user is blanked before the notification.
                            if(preferenceManager.getLoggedUser() != null){
                                OttLog.debug(TAG,"#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if(mSessionListener != null)
                                mSessionListener.onSessionExpired((Error) responseObject);
                            }
                            // Kept in a final local so the anonymous session callback can still
                            // report this 401 when no replay follows.
                            final Object errorResponseObject = responseObject;
                            // Caching is disabled and the client reset before renewal starts, so
                            // the session request and the replay go out on a freshly reset client
                            // with the cache flag off.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;

                            // generateSession blanks the stored user, session id and session info,
                            // then fetches and stores a new session. Its onSuccess runs only after
                            // updateUserLanguagePreference has sent or skipped the language
                            // update.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    sessionRequestInprocess = false;
                                    dataMediaCatalogCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo userAuthToken) {
                                    // With a device id of 57, the original 401 goes to the caller
                                    // and the request is not replayed.
                                    if(preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) errorResponseObject);
                                        return;
                                    }
                                    sessionRequestInprocess = false;
                                    RestAdapter.getInstance(mcontext).resetClient();
                                    // The replay sends the OkHttp Request that Retrofit built for
                                    // the original call, on the adapter's OkHttp client instead of
                                    // through Retrofit. getOkHttpCallback handles its result and
                                    // reports to the same dataMediaCatalogCallback. The replay is
                                    // not put in callMap, so cancel and cancelAll do not reach it.
                                    mRestAdapter.getHttpClient()
                                            .newCall(call.request())
                                            .clone()
                                            .enqueue(getOkHttpCallback(type, dataMediaCatalogCallback));
                                }
                            });
                        } else {
                            // Any other error code parsed from a 200 body goes straight to
                            // onFailure, with no renewal and no retry.
                            dataMediaCatalogCallback.onFailure((Error) responseObject);
                        }
                    } else {
                        OttLog.error( TAG,"Not Error Instance");
                        // The second switch turns the parsed value into the caller's type U by
                        // ordinal. The casts to U are unchecked, so a callback declared with the
                        // wrong type fails only where the caller uses the value.
                        switch (type.ordinal()) {
                            // These ordinals report only the "message" string of the JSON object,
                            // so {"message":"Added"} gives onSuccess("Added"). A missing key
                            // raises JSONException, which becomes onFailure with code 200 and the
                            // exception text.
                            case 25:
                            case 45:
                            case 89:
                                try {
                                    dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                }
                                break;
                            // Ordinal 26 reports the "response" field instead. It gives the same
                            // code-200 failure when that field is absent.
                            case 26:
                                try {
                                    dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("response"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                }
                                break;
                            // The "status" field is reported as the text "true" or "false", so
                            // {"status":false} gives onSuccess("false"). A status that cannot be
                            // read as a boolean ends in onFailure with code 200.
                            case 78:
                            case 99:
                                try {
                                    if (((JSONObject) responseObject).getBoolean("status")) {
                                        dataMediaCatalogCallback.onSuccess((U) "true");
                                    } else {
                                        dataMediaCatalogCallback.onSuccess((U) "false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                }

                                break;
                            // getDataFromArray converts the parsed array into objects of the named
                            // model class. Ordinal 106 yields ContentFilter items and 107
                            // ContentFilterWithImage items.
                            case 106:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, ContentFilter.class));
                                break;
                            case 107:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, ContentFilterWithImage.class));
                                break;
                            case 44:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, PlayLists.class));
                                break;
                            case 2:
                            case 17:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, SectionData.class));
                                break;
                            case 15:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, Card.class));
                                break;
                            case 16:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, SearchCategoryData.class));
                                break;
                            // getMediaResponseData receives the raw body text instead of the
                            // parsed value and calls the callback itself. For these cases the
                            // parse above served only the Error check.
                            case 3:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, RecentPopularSearchResponse.class);
                                break;
                            case 4:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, StreamResponse.class);
                                break;
                            case 13:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromJSONObject((JSONObject) responseObject, RecoEventResponse.class));
                                break;
                            case 70:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromJSONObject((JSONObject) responseObject, StreamResponse.class));
                                break;
                            case 100:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromJSONObject((JSONObject) responseObject, OfflineDownload.class));
                                break;
                            case 24:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, FormData.class);
                                break;

                            case 38:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, Card.class);
                                break;

                            case 39:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, TvGuideChannels.class);
                                break;

                            // Ordinal 47 was parsed with getJsonObjectFromResponse above. Like 40
                            // and 46, it is still handed to getMediaResponseData as raw text for
                            // SectionData.
                            case 40:
                            case 46:
                            case 47:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, Section.SectionData.class);
                                break;

                            case 41:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, EPG.class);
                                break;

                            case 42:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, EPGForTV.class);
                                break;

                            // Ordinal 43 skips model mapping and gives the caller the body's JSON
                            // text.
                            case 43:
                                dataMediaCatalogCallback.onSuccess((U)response.body().toString());
                                break;

                            // getMapDataFromJSONObject receives the object returned by
                            // getEncryptedResponseJsonData and reports an AWSMap to the callback
                            // itself.
                            case 77:
                                DataHelper.getInstance(mcontext).
                                        getMapDataFromJSONObject((JSONObject) responseObject,
                                                dataMediaCatalogCallback, AWSMap.class);
                                break;
                            case 79:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, UploadCategoryItem.class));
                                break;
                            case 92:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromArray((JSONArray) responseObject, BottomTemplate.class));
                                break;
                            case 93:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromJSONObject((JSONObject) responseObject, BottomTemplate.class));
                                break;
                            case 94:
                                dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                        getDataFromJSONObject((JSONObject) responseObject, BottomTemplateInfo.class));
                                break;
                            // Any ordinal not listed is treated as a page: the raw body goes to
                            // getMediaResponseData for ContentPage. A new ResponseType with
                            // another shape needs its own case here, or it is parsed as a page.
                            default:
                                DataHelper.getInstance(mcontext).
                                        getMediaResponseData(response.body().toString(),
                                                dataMediaCatalogCallback, ContentPage.class);
                                break;
                        }
                    }

                } else {
                    // A non-200 HTTP status reports the status code and reason phrase without
                    // reading the body. Renewal happens only for a 401 carried inside a 200 body,
                    // never on this path.
                    Error errorBody = new Error( response.code(), response.message());
                    dataMediaCatalogCallback.onFailure(errorBody);
                }
            }

        };
    }

    /**
     * The OkHttp counterpart of getCallback, used for the replay sent after a session renewal.
     * OkHttp calls back on its own worker threads, so results are posted to the main looper unless
     * this code already runs there.
     */
    private <T, U> Callback getOkHttpCallback(final ResponseType type, final MediaCatalogCallback<U> dataMediaCatalogCallback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callMap.remove(type+call.toString());
                OttLog.error( TAG, "on failure : " + e.getMessage());
                // Failures are posted to the main looper as code 100000 with the timeout text, the
                // same values getCallback reports for a Retrofit failure.
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    public void run() {
                        Error errorBody = new Error(100000, mcontext.getResources().getString(R.string.error_timeout));
                        dataMediaCatalogCallback.onFailure(errorBody);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OttLog.error(TAG,"code:" + response.code());
                Headers headers = response.headers();
                callMap.remove(type+call.toString());
                if(response.code() == 200) {
                    // An OkHttp body can be read only once. Its text is kept in res for the
                    // parsing switch and for the cases that re-parse it with getMediaResponseData.
                    final String res = response.body().string();
                    Object responseObject = null;
                    // cases are ResponseType ordinals
                    switch (type.ordinal()) {
                        case 2:
                        case 15:
                        case 16:
                        case 17:
                        case 44:
                        case 79:
                        case 92:
                        case 106:
                        case 107:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getResponseArrayObject(res);
                            break;
                        case 47:
                        case 78:
                        case 99:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getJsonObjectFromResponse(res);
                            break;
                        case 70:
                        case 77:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getEncryptedResponseJsonData(res);
                            break;

                        default:
                            responseObject = DataHelper.getInstance(mcontext).
                                    getResponseObject(res);
                            break;
                    }

                    if (responseObject instanceof Error) {
                        OttLog.error( TAG,"Error code:" + ((Error) responseObject).getCode());
                        if (((Error) responseObject).getCode() == 401) {
                            if(preferenceManager.getLoggedUser() != null){
                                OttLog.debug(TAG,"#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if(mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) responseObject);
                            }
                            final Object errorResponseObject = responseObject;
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            sessionRequestInprocess = true;

                            // A 401 on the replay renews the session once more, then passes the
                            // 401 on instead of replaying again.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(final Error error) {
                                    sessionRequestInprocess = false;
                                    // The caller is reached on the main thread from whichever
                                    // thread runs this: directly when already there, otherwise
                                    // through a posted Runnable.
                                    if(Looper.myLooper() == Looper.getMainLooper()){
                                        OttLog.error(TAG,"Current thread is Main thread");
                                        dataMediaCatalogCallback.onFailure(error);
                                    }else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                dataMediaCatalogCallback.onFailure(error);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onSuccess(SessionInfo userAuthToken) {
                                    if(preferenceManager.getYuppDeviceId() == 57) {
                                        dataMediaCatalogCallback.onFailure((Error) errorResponseObject);
                                        return;
                                    }
                                    sessionRequestInprocess = false;
                                    RestAdapter.getInstance(mcontext).resetClient();
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            dataMediaCatalogCallback.onFailure((Error) errorResponseObject);
                                        }
                                    });
                                }
                            });
                        } else {
                            if(Looper.myLooper() == Looper.getMainLooper()){
                                OttLog.error(TAG,"Current thread is Main thread");
                                dataMediaCatalogCallback.onFailure((Error) responseObject);
                            }else {
                                final Object errorResponseObject = responseObject;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        dataMediaCatalogCallback.onFailure((Error) errorResponseObject);
                                    }
                                });
                            }
                        }
                    } else {
                        OttLog.error( TAG,"Not Error Instance");
                        // Two copies of the success switch follow: one runs directly on the main
                        // thread and one is posted from a worker thread. Both copies and the
                        // switch in getCallback must list the same ordinals with the same model
                        // classes. Otherwise a response type would be parsed differently after a
                        // replay.
                        if(Looper.myLooper() == Looper.getMainLooper()){
                            OttLog.error(TAG,"Current thread is Main thread");
                            switch (type.ordinal()) {
                                case 25:
                                case 45:
                                case 89:
                                    try {
                                        dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                    }
                                    break;
                                case 26:
                                    try {
                                        dataMediaCatalogCallback.onSuccess((U) ((JSONObject) responseObject).getString("response"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                    }
                                    break;
                                case 78:
                                case 99:
                                    try {
                                        if (((JSONObject) responseObject).getBoolean("status")) {
                                            dataMediaCatalogCallback.onSuccess((U) "true");
                                        } else {
                                            dataMediaCatalogCallback.onSuccess((U) "false");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                    }

                                    break;
                                case 106:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, ContentFilter.class));
                                    break;
                                case 107:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, ContentFilterWithImage.class));
                                    break;
                                case 44:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, PlayLists.class));
                                    break;
                                case 2:
                                case 17:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, SectionData.class));
                                    break;
                                case 15:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, Card.class));
                                    break;
                                case 16:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, SearchCategoryData.class));
                                    break;
                                case 3:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, RecentPopularSearchResponse.class);
                                    break;
                                case 4:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, StreamResponse.class);
                                    break;
                                case 13:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromJSONObject((JSONObject) responseObject, RecoEventResponse.class));
                                    break;
                                case 38:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, Card.class);
                                    break;
                                case 70:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromJSONObject((JSONObject) responseObject, StreamResponse.class));
                                    break;
                                case 100:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromJSONObject((JSONObject) responseObject, OfflineDownload.class));
                                    break;
                                case 24:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, FormData.class);
                                    break;

                                case 39:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, TvGuideChannels.class);
                                    break;

                                case 40:
                                case 46:
                                case 47:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, SectionData.class);
                                    break;

                                case 41:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, EPG.class);
                                    break;

                                case 42:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, EPGForTV.class);
                                    break;

                                case 43:
                                    dataMediaCatalogCallback.onSuccess((U)res);
                                    break;

                                case 77:
                                    DataHelper.getInstance(mcontext).
                                            getMapDataFromJSONObject((JSONObject) responseObject,
                                                    dataMediaCatalogCallback, AWSMap.class);
                                    break;
                                case 79:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, UploadCategoryItem.class));
                                    break;
                                case 92:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromArray((JSONArray) responseObject, BottomTemplate.class));
                                    break;
                                case 93:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromJSONObject((JSONObject) responseObject, BottomTemplate.class));
                                    break;
                                case 94:
                                    dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                            getDataFromJSONObject((JSONObject) responseObject, BottomTemplateInfo.class));
                                    break;
                                default:
                                    DataHelper.getInstance(mcontext).
                                            getMediaResponseData(res,
                                                    dataMediaCatalogCallback, ContentPage.class);
                                    break;
                            }

                        }else {
                            OttLog.error( TAG,"Current thread is Not Main thread");
                            // The parsed value is copied to a final local because the posted
                            // Runnable can capture only effectively final variables. res and
                            // response are captured the same way.
                            final Object finalResponseObject = responseObject;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    switch (type.ordinal()) {
                                        case 25:
                                        case 45:
                                        case 89:
                                            try {
                                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) finalResponseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                            }
                                            break;
                                        case 26:
                                            try {
                                                dataMediaCatalogCallback.onSuccess((U) ((JSONObject) finalResponseObject).getString("response"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                            }
                                            break;
                                        case 78:
                                        case 99:
                                            try {
                                                if (((JSONObject) finalResponseObject).getBoolean("status")) {
                                                    dataMediaCatalogCallback.onSuccess((U) "true");
                                                } else {
                                                    dataMediaCatalogCallback.onSuccess((U) "false");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dataMediaCatalogCallback.onFailure(new Error(response.code(), e.getMessage()));
                                            }

                                            break;
                                        case 106:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, ContentFilter.class));
                                            break;
                                        case 107:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, ContentFilterWithImage.class));
                                            break;
                                        case 44:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, PlayLists.class));
                                            break;
                                        case 2:
                                        case 17:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, SectionData.class));
                                            break;
                                        case 15:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, Card.class));
                                            break;
                                        case 16:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, SearchCategoryData.class));
                                            break;
                                        case 3:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, RecentPopularSearchResponse.class);
                                            break;
                                        case 4:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, StreamResponse.class);
                                            break;
                                        case 13:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromJSONObject((JSONObject) finalResponseObject, RecoEventResponse.class));
                                            break;
                                        case 38:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, Card.class);
                                            break;
                                        case 70:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromJSONObject((JSONObject) finalResponseObject, StreamResponse.class));
                                            break;
                                        case 100:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromJSONObject((JSONObject) finalResponseObject, OfflineDownload.class));
                                            break;
                                        case 24:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, FormData.class);
                                            break;

                                        case 39:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, TvGuideChannels.class);
                                            break;

                                        case 40:
                                        case 46:
                                        case 47:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, SectionData.class);
                                            break;

                                        case 41:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, EPG.class);
                                            break;

                                        case 42:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, EPGForTV.class);
                                            break;

                                        case 43:
                                            dataMediaCatalogCallback.onSuccess((U)res);
                                            break;

                                        case 77:
                                            DataHelper.getInstance(mcontext).
                                                    getMapDataFromJSONObject((JSONObject) finalResponseObject,
                                                            dataMediaCatalogCallback, AWSMap.class);
                                            break;
                                        case 79:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, UploadCategoryItem.class));
                                            break;
                                        case 92:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromArray((JSONArray) finalResponseObject, BottomTemplate.class));
                                            break;
                                        case 93:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromJSONObject((JSONObject) finalResponseObject, BottomTemplate.class));
                                            break;
                                        case 94:
                                            dataMediaCatalogCallback.onSuccess((U) DataHelper.getInstance(mcontext).
                                                    getDataFromJSONObject((JSONObject) finalResponseObject, BottomTemplateInfo.class));
                                            break;
                                        default:
                                            DataHelper.getInstance(mcontext).
                                                    getMediaResponseData(res,
                                                            dataMediaCatalogCallback, ContentPage.class);
                                            break;
                                    }
                                }
                            });

                        }

                    }

                } else {
                    // The body is closed unread on a non-200 status. The code and message used in
                    // the Runnable come from the Response itself, not from its body.
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable(){
                        public void run() {
                            Error errorBody = new Error( response.code(), response.message());
                            dataMediaCatalogCallback.onFailure(errorBody);
                        }
                    });

                }
            }

        };
    }

    /**
     * Request API
     *
     * @param call request to enqueue
     * @param type {@link ResponseType}
     * @param dataMediaCatalogCallback {@link MediaCatalogCallback}
     */
    private <T,U> void requestAPI(retrofit2.Call<T> call, ResponseType type, MediaCatalogCallback<U> dataMediaCatalogCallback) {
        // The caller's call is cloned, so the object that is enqueued, tracked and cancelled is a
        // fresh copy. A Retrofit call can be enqueued only once, so the caller's own call object
        // stays unused.
        retrofit2.Call<T> clonedCall = call.clone();
        callMap.put(type.name()+clonedCall.toString(),clonedCall);
        OttLog.error(TAG,"request url :" + call.request().url());
        // An offline request fails at once on the caller's thread with code 1 and the
        // check-internet text, and nothing is enqueued.
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        // The callback is built before the client reset. The clone kept in callMap is the one
        // dispatched.
        retrofit2.Callback<T> callback = getCallback(type,dataMediaCatalogCallback);
        mRestAdapter.resetClient();
        clonedCall.enqueue(callback);
    }

    /**
     * Sends the stored display language to the user service and ignores the outcome, since all
     * three callback methods are empty. It runs after each successful session response and does
     * nothing when no display language is stored.
     */
    private void updateUserDisplayLanguagePreference() {
        String displayLanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if (displayLanguage == null) {
            return;
        }
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLanguage, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onFailureList(List<Error> errorList) {
            }

            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * Finishes generateSession by passing the SessionInfo from the session response to
     * statusCallback.onSuccess. This happens after the language update when one is sent, and
     * straight away otherwise.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusCallback, final SessionInfo responseBody) {
        String preferedLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + preferedLanguages);
        // only a single preferred language is sent to the server
        if (preferedLanguages != null && preferedLanguages.length() >= 1 && !preferedLanguages.contains(",")) {
            // The session counts as generated whether the update succeeds or fails. A stored value
            // of "en" is sent and onSuccess follows its answer. "en,fr" contains a comma, and an
            // empty value is too short, so in both cases nothing is sent and onSuccess runs at
            // once.
            OttSDK.getInstance().getUserManager().updateUserPreferences(preferedLanguages, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(Error error) {
                    statusCallback.onSuccess(responseBody);
                }

                @Override
                public void onSuccess(String response) {
                    statusCallback.onSuccess(responseBody);
                }

                @Override
                public void onFailureList(List<Error> errorList) {
                }
            });
            return;
        }
        statusCallback.onSuccess(responseBody);
    }

    @Override
    public void addOrRemoveItemOfPlayList(String deviceID, String playListId, int action, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .addOrRemoveItemOfPlayList(deviceID, playListId,action);
        // addToPlayList and removeFromPlayList use the same PlayListActionResponse type, so all
        // three playlist actions report their String result through the same ordinal branch.
        requestAPI(ApiCall, ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void addToPlayList(String mediaID, String playListId, boolean createOnMissing, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .addToPlayList(mediaID, playListId,createOnMissing);
        requestAPI(ApiCall, ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void cancel(String callType) {
         // callType must be a key built exactly as in requestAPI: the ResponseType name followed
         // by the call's toString(). Entries are removed once their response or failure arrives,
         // and any other key cancels nothing.
         retrofit2.Call call = (retrofit2.Call) callMap.get(callType);
         if (call != null) call.cancel();
    }

    @Override
    public void cancelAll(){
        // Cancels every tracked call without removing entries, which are dropped when each call's
        // callback runs. The session request and 401 replays are not in callMap, so they keep
        // running.
        for(String type: callMap.keySet()){
            OttLog.error("Cancel request","type" +type);
            retrofit2.Call call = (retrofit2.Call) callMap.get(type);
            call.cancel();
        }
    }
    /**
     * API Methods to provide data between application and backend;
     * <p>
     * Generating session for user
     * @param callback Callback of {@link StatusManager.StatusCallback}
     */
     public void generateSession(final StatusManager.StatusCallback<SessionInfo> callback) {
        // The box id and device type logged here are the first two values sent with the session
        // request, the device type as its decimal text.
        OttLog.error( TAG,"box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error( TAG,"deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

        // The user, session id and session info are blanked before anything is sent. If the
        // request fails they stay blank, so callers must not expect the old session to survive
        // this call.
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");

        // Caching is switched off and the shared client reset before the session API is created,
        // and the cache flag stays off afterwards.
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(mcontext).resetClient();
        // The session request uses StatusClientAPI from RestAdapter.createAPI, not one of
        // mRestAdapter's catalog clients. It is not tracked in callMap, and no connectivity check
        // precedes it.
        StatusClientAPI statusClientAPI = RestAdapter.createAPI(mcontext,StatusClientAPI.class);
        // The time zone is read only when an OttSDK instance exists; otherwise null goes to
        // getSession.
        String timeZone = null;
        if(OttSDK.getInstance() != null) {
            timeZone = OttSDK.getInstance().getTimeZone();
        }
        // The brand is OttSDK.brandName when set, else the device brand lowercased with
        // Locale.ROOT so the result does not depend on the device language. A brand of "ABC" gives
        // "abc".
        retrofit2.Call<SessionInfo> sessionRequestBodyApiCall = statusClientAPI.getSession(preferenceManager.getDeviceUniqueId(),
                Integer.toString(preferenceManager.getYuppDeviceId()),
                preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(),
                preferenceManager.getDisplayLanguage(), timeZone, OttSDK.brandName != null?OttSDK.brandName:Build.BRAND.toLowerCase(Locale.ROOT));

        // A transport failure becomes code 100000 with the timeout text, as for catalog requests.
        sessionRequestBodyApiCall.enqueue(new retrofit2.Callback<SessionInfo>() {
            @Override
            public void onFailure(retrofit2.Call<SessionInfo> call, Throwable t) {
                Error errorBody = new Error(100000, mcontext.getResources().getString(R.string.error_timeout));
                callback.onFailure(errorBody);
            }

            @Override
            public void onResponse(retrofit2.Call<SessionInfo> call, retrofit2.Response<SessionInfo> response) {
               // Only a response.code() of 200 is accepted. Anything else goes to callback.onFailure
               // with the values of response.code() and response.message().
               if(response.code() == 200) {
                   OttLog.error(TAG, "generate session : " + response.code());
                   OttLog.error(TAG, "generate session : " + response.toString());
                   // The session id from the body's session object is stored first. The whole
                   // SessionInfo is then serialized with Gson and stored as text in the
                   // preferences.
                   SessionInfo userAccountInfo = response.body();
                   preferenceManager.setSessionId(userAccountInfo.getSession().getSessionId());

                   Gson jsonParser = new Gson();
                   String sessionInfoString = jsonParser.toJson(response.body());
                   preferenceManager.setSessionInfo(sessionInfoString);

                   OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                   // The display language update starts first and runs on its own.
                   // updateUserLanguagePreference then decides when callback.onSuccess runs.
                   updateUserDisplayLanguagePreference();
                   updateUserLanguagePreference(callback, response.body());
                } else {
                   Error errorBody = new Error( response.code(), response.message());
                   callback.onFailure(errorBody);
               }
            }
        });
    }

    @Override
    public void getAllBottomTemplates(final MediaCatalogCallback<List<BottomTemplate>> bottomTemplateCallBack) {
        // Connectivity is checked here before the call is built, and requestAPI repeats the same
        // check. The other bottom-template methods and getFormData follow the same pattern.
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            bottomTemplateCallBack.onFailure(errorBody);
            return;
        }
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplates();
        requestAPI(ApiCall, ResponseType.AllBottomTemplates, bottomTemplateCallBack);
    }
    @Override
    public void getBottomTemplate(String code,final MediaCatalogCallback<BottomTemplate> bottomTemplateCallBack) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            bottomTemplateCallBack.onFailure(errorBody);
            return;
        }
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCode(code);
        requestAPI(ApiCall, ResponseType.BottomTemplate, bottomTemplateCallBack);
    }
    @Override
    public void getBottomTemplateInfo(String code, String path,final MediaCatalogCallback<BottomTemplateInfo> bottomTemplateCallBack) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            bottomTemplateCallBack.onFailure(errorBody);
            return;
        }
        // The current time in milliseconds is sent along with code and path, so calls made in
        // different milliseconds carry different arguments.
        long time= System.currentTimeMillis();
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getBottomTemplateWithCodeAndPath(code,path,time);
        requestAPI(ApiCall, ResponseType.BottomTemplateInfoResponse, bottomTemplateCallBack);
    }

    @Override
    public void getContentFilters(String type, MediaCatalogManager.MediaCatalogCallback<List<ContentFilter>> listMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFilters(type);
        requestAPI(ApiCall, ResponseType.ContentFiltersResponse, listMediaCatalogCallback);
    }

    @Override
    public void getContentFiltersWithImage(MediaCatalogCallback<List<ContentFilterWithImage>> listMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getContentFiltersWithImages();
        requestAPI(ApiCall, ResponseType.ContentFiltersWithImageResponse, listMediaCatalogCallback);
    }

    @Override
    public void getDateTime(final MediaCatalogCallback<String> timeResponseCallback) {
        // This request bypasses requestAPI: it is not tracked in callMap and gets no 401 handling.
        // The call object is built before the connectivity check.
        retrofit2.Call<ResponseBody> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getDateTime();

        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            timeResponseCallback.onFailure(errorBody);
            return;
        }
        ApiCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Error errorBody = new Error(100000, mcontext.getResources().getString(R.string.error_timeout));
                timeResponseCallback.onFailure(errorBody);
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Any response counts as success, whatever its status code. The caller gets the
                // server's Date header, or null when the header is absent, and never the body.
                if (response != null) {
                        Headers responseHeaders = response.raw().headers();
                        timeResponseCallback.onSuccess(responseHeaders.get("Date"));
                }
            }
        });
    }

    @Override
    public void getEPG(String profile, String deviceId, String mediaId, int width,
                       int height, int day, String format, final MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback) {
        // When mRestAdapter is null, no request is made and the callback is never called. The same
        // guard protects the other EPG, next-video, next-channel and reco-event methods.
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(profile, deviceId, mediaId, width, height, day, format);
            requestAPI(ApiCall, ResponseType.EPGResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getEPGForTV(String profile, String deviceId, String mediaId, int width,
                            int height, int day, String format, final MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            // Sends the same getEPG request as getEPG. Only the ResponseType differs, and it makes
            // the result an EPGForTV.
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(profile, deviceId, mediaId, width, height, day, format);
            requestAPI(ApiCall, ResponseType.EPGForTVResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getEPGResponse(String profile, String deviceId, String mediaId, int width,
                       int height, int day, String format, final MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            // Again the same getEPG request, this time with EPGResponseDirect, which gives the
            // caller the result as a String.
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getEPG(profile, deviceId, mediaId, width, height, day, format);
            requestAPI(ApiCall, ResponseType.EPGResponseDirect, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getFormData(String code, String path, final MediaCatalogCallback<FormData> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getFormData(code, path);
        requestAPI(ApiCall, ResponseType.FormDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getGenericEPG(String profile, String deviceId, String mediaId, int width,
                              int height, int channelCode, String format, final MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {

            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getGenericEPG(channelCode, format);
            requestAPI(ApiCall, ResponseType.EPGForTVResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getGenericEPGLive(String profile, String deviceId, String mediaId, int width,
                       int height, int channelCode, String format, final MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            // The Live variants send the same getGenericEPG request through getTvGuideClient
            // instead of getApiClient. Response handling matches their non-Live counterparts.
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getTvGuideClient().create(MediaCatalogAPI.class).getGenericEPG(channelCode, format);
            requestAPI(ApiCall, ResponseType.EPGForTVResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getGenericEPG_Mobile(String profile, String deviceId, String mediaId, int width,
                              int height, int channelCode, String format, final MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {

            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getGenericEPG(channelCode, format);
            requestAPI(ApiCall, ResponseType.EPGResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getGenericEPG_MobileLive(String profile, String deviceId, String mediaId, int width,
                                  int height, int channelCode, String format, final MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getTvGuideClient().create(MediaCatalogAPI.class).getGenericEPG(channelCode, format);
            requestAPI(ApiCall, ResponseType.EPGResponse, dataMediaCatalogCallback);        }
    }

    @Override
    public void getGroupListsData(String path, int offset, int limit, final MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback) {
        // An offset or limit of zero or less is sent as null, so offset 0 and limit 20 become null
        // and 20.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getGroupListsData(path, offset > 0 ? offset : null, limit > 0 ? limit : null);
        requestAPI(ApiCall, ResponseType.GroupListsDataResponse, dataMediaCatalogCallback);
    }

    @Override
    public String getImageAbsolutePath(String path) {
        String imageUrl = path;
        // A null or empty path is returned as is, before any profile lookup.
        if(imageUrl == null || TextUtils.isEmpty(imageUrl)){
            return imageUrl;
        }
        if(imageUrl != null) {
            // Paths starting with "http", which includes "https", are returned unchanged. Any
            // other path is treated as relative to a resource profile's URL prefix.
            if (imageUrl.startsWith("http")) {
                return imageUrl;
            } else {
                // Profiles are loaded from applicationManager only when the cache is null. An
                // empty list stays cached and makes the method return paths unchanged until a
                // getPageContent call refreshes it.
                if(resourceProfiles == null) {
                    resourceProfiles = applicationManager.getResourceProfiles();
                }
                if (resourceProfiles != null && resourceProfiles.size() >= 1) {
                    // A "code,rest" path names a profile: the text before the first comma is the
                    // code, matched ignoring case, and the rest is appended to that profile's
                    // prefix. With "Poster,a/b.jpg" and a profile of code "poster" and prefix
                    // "img/", the result is "img/a/b.jpg".
                    if(imageUrl.contains(",")) {
                        String[] strings = imageUrl.split(",");
                        // Only the first comma splits the path, so "p,a,b.jpg" keeps "a,b.jpg" as
                        // the part appended to the prefix.
                        int position = imageUrl.indexOf(',');
                        String replaced = imageUrl.substring(position + 1);
                        for (int i = 0; i < resourceProfiles.size(); i++) {
                            if(resourceProfiles.get(i).getCode().equalsIgnoreCase(strings[0])) {
                                return resourceProfiles.get(i).getUrlPrefix() + replaced;
                            }
                        }
                        // When no profile has that code, the first profile marked default supplies
                        // the prefix. When none is marked default, the first profile in the list
                        // does.
                        for (int i = 0; i < resourceProfiles.size(); i++) {
                            if(resourceProfiles.get(i).getIsDefault()) {
                                return resourceProfiles.get(i).getUrlPrefix() + replaced;
                            }
                        }
                        return resourceProfiles.get(0).getUrlPrefix() + replaced;
                    } else {
                        // Without a comma, the whole path is appended to the first default
                        // profile's prefix, or to the first profile's prefix when none is default.
                        // "a.jpg" with default prefix "img/" gives "img/a.jpg".
                        String replaced = imageUrl;
                        for (int i = 0; i < resourceProfiles.size(); i++) {
                            if(resourceProfiles.get(i).getIsDefault()) {
                                return resourceProfiles.get(i).getUrlPrefix() + replaced;
                            }
                        }
                         imageUrl = resourceProfiles.get(0).getUrlPrefix() + replaced;
                    }

                }
            }
        }
        return imageUrl;
    }

    @Override
    public void getNextChannel(int title, String id, boolean isPlaylist, final MediaCatalogCallback<Card> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = null;
            ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextChannel(title, id, isPlaylist);
            requestAPI(ApiCall, ResponseType.NextChannelResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getNextEPGVideo(String path, int width, int height, final MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextEPGVideo(path, height, width);
            requestAPI(ApiCall, ResponseType.NextVideoResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getNextVideo(String id, int profileWidth, final MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextVideo(id, profileWidth);
            // getNextEPGVideo, getNextVideo and getPlaylistNextVideo all use NextVideoResponse, so
            // each reports a SectionData.
            requestAPI(ApiCall, ResponseType.NextVideoResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getPageContent(String path, String profile, final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // Delegates with a null brand, which selects the brand-less request and still refreshes
        // resourceProfiles.
        getPageContent(path,profile,null,dataMediaCatalogCallback);
    }

    @Override
    public void getPageContentActorSectionPagination(String path, String profile, int offSet, int limit, final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // A null profile selects the overload that sends no profile. offSet and limit are passed
        // unchanged, zero and negative values included.
        retrofit2.Call<JsonObject> ApiCall = profile != null ? mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getPageContentActorSectionPagination(path, offSet, limit, profile)
        : mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getPageContentActorSectionPagination(path, offSet, limit);
        requestAPI(ApiCall, ResponseType.PageResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPageSectionContent(String code, String path, int page, int limit,String sort,String direction, final MediaCatalogCallback<List<Section.SectionData>> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getPageSectionContent(code, path,page,limit, sort,direction);
        requestAPI(ApiCall, ResponseType.PageSectionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPlaylistNextVideo(String playListId, String id, int profileWidth, final MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylistNextVideo(playListId, id,profileWidth);
            requestAPI(ApiCall, ResponseType.NextVideoResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getPlaylists(String deviceId, String code, final MediaCatalogManager.MediaCatalogCallback<List<PlayLists>> listMediaCatalogCallback) {
        // Caching is switched off before this request and is not switched back on, so later
        // requests also run with the cache flag off. getPlaylistsData does the same.
        RestAdapter.enableCache(false);
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlaylists(deviceId, code);
        requestAPI(ApiCall, ResponseType.PlayListResponse, listMediaCatalogCallback);
    }

    @Override
    public void getPlaylistsData(String playlistId, int offset, int limit , String deviceToken, final MediaCatalogManager.MediaCatalogCallback<SectionData> listMediaCatalogCallback) {
        RestAdapter.enableCache(false);
        // As in getGroupListsData, an offset or limit of zero or less is sent as null. deviceToken
        // is passed as given.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getPlaylistsData(playlistId, offset > 0 ? offset : null, limit > 0 ? limit : null, deviceToken);
        requestAPI(ApiCall, ResponseType.PlayListsDataResponse, listMediaCatalogCallback);
    }

    @Override
    public void getPopularSearches(MediaCatalogManager.MediaCatalogCallback<RecentPopularSearchResponse> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPopularSearches();
        requestAPI(ApiCall, ResponseType.PopularSearches, dataMediaCatalogCallback);
    }

    @Override
    public void getSearchResults(String query, MediaCatalogManager.MediaCatalogCallback<List<Card>> listMediaCatalogCallback) {
        // The search, upload-category and recording-update requests go through getSearchClient.
        // The other catalog requests use getApiClient, except the Live EPG variants.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResults(query);
        requestAPI(ApiCall, ResponseType.SearchResultsResponse, listMediaCatalogCallback);
    }

    @Override
    public void getSearchResultsByCategory(String searchKey, Integer offset, Integer limit, String action, String tab, MediaCatalogManager.MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback) {

        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        // A negative offset or limit becomes null while zero is kept, so offset 0 and limit -1
        // send 0 and null.
        Integer frOffset = null;
        Integer frLimit = null;
        if(offset != null && offset >= 0) {
            frOffset = offset;
        }
        if(limit  != null && limit >= 0) {
            frLimit = limit;
        }
        // A null tab selects the overload without a tab argument.
        retrofit2.Call<JsonObject> ApiCall = tab != null ? mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByCategory(searchKey,frOffset, frLimit, action, tab)
                : mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByCategory(searchKey,frOffset, frLimit, action);
        requestAPI(ApiCall, ResponseType.SearchCategoryResults, dataMediaCatalogCallback);
    }

    @Override
    public void getSearchResultsByPage(String searchKey, Integer offset, Integer limit, String action, MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback) {
        // Delegates with a null brand, so the request shape depends only on whether action is
        // null.
        getSearchResultsByPage(searchKey,offset,limit,action,null ,dataMediaCatalogCallback);
    }

    //Search Suggestions
    @Override
    public void getSearchSuggestions(final String searchText, final MediaCatalogCallback<List<String>> suggestionResponseCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            suggestionResponseCallback.onFailure(errorBody);
            return;
        }
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchSuggestions(searchText);
        // Sent directly instead of through requestAPI, so it is not tracked in callMap and has its
        // own 401 handling. The body is parsed with getResponseArrayObject.
        ApiCall.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Error errorBody = new Error(100000, mcontext.getResources().getString(R.string.error_timeout));
                suggestionResponseCallback.onFailure(errorBody);
            }

            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                OttLog.error(TAG,"Config data: " + response.code());
                OttLog.error(TAG,"Config data : " + response.toString());
                if(response.code() == 200) {
                    Object responseObject = DataHelper.getInstance(mcontext).
                            getResponseArrayObject(response.body().toString());
                    if (responseObject instanceof Error) {
                        // On a 401 the stored user is cleared and the listener notified, as in
                        // getCallback. Once generateSession succeeds, the whole method runs again
                        // with the same text, its connectivity check included.
                        if (((Error) responseObject).getCode() == 401) {
                            if(preferenceManager.getLoggedUser() != null){
                                OttLog.debug(TAG,"#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if(mSessionListener != null){
                                    mSessionListener.onSessionExpired((Error) responseObject);
                                }
                            }
                            final Object errorResponseObject = responseObject;
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    suggestionResponseCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo ownerInfo) {
                                    // Device id 57 again gets the original 401 without a retry.
                                    if(preferenceManager.getYuppDeviceId() == 57) {
                                        suggestionResponseCallback.onFailure((Error) errorResponseObject);
                                        return;
                                    }
                                    RestAdapter.getInstance(mcontext).resetClient();
                                    // The retry calls this method again instead of replaying the
                                    // old request, so a new call is built after the client reset.
                                    // A 401 on that attempt starts another renewal.
                                    getSearchSuggestions(searchText,suggestionResponseCallback);
                                }
                            });
                        } else {
                            suggestionResponseCallback.onFailure((Error) responseObject);
                        }
                    } else {
                        // On success the caller gets the array values as strings from
                        // getDataFromStringArray.
                        suggestionResponseCallback.onSuccess(DataHelper.getInstance(mcontext).
                                getDataFromStringArray((JSONArray) responseObject));
                    }
                } else {
                    // A non-200 status reports the status code and reason phrase.
                    suggestionResponseCallback.onFailure(new Error( response.code(), response.message()));
                }
            }
        });
    }

    @Override
    public void getStreamContent(String action, String path, final MediaCatalogManager.MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback) {
        // The current time in milliseconds, as text, is sent with action and path to
        // getPlayerContent.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPlayerContent(action, path, timeStamp);
        requestAPI(ApiCall, ResponseType.PlayerResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getStreamContentEnc(String path, String action, final MediaCatalogManager.MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback) {
        if (mcontext!= null) {
            RequestBody requestBody;
            JSONObject object = new JSONObject();
            JSONObject object1 = new JSONObject();
            JSONObject object2 = new JSONObject();
            if(path != null) {
                try {
                    // The data part is {"path": path, "network_type": action} and the metadata
                    // part is {"request": "page/stream"}. Each is turned to text and passed
                    // through CipherUtils before going into the outer object sent as the body. The
                    // parameters come as path then action, the reverse of getStreamContent.
                    object.put("path", path);
                    object.put("network_type", action);
                    object1.put("request", "page/stream");
                    object2.put("data", CipherUtils.getInstance().getobfuscatedData(object.toString(), true, mcontext));
                    object2.put("metadata", CipherUtils.getInstance().getobfuscatedData(object1.toString(), true, mcontext));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null path fails at once with code 1 and the valid-path text, and nothing is
                // sent.
                Error errorBody = new Error();
                errorBody.setCode(1);
                errorBody.setMessage(mcontext.getResources().getString(R.string.error_validpath));
                dataMediaCatalogCallback.onFailure(errorBody);
                return;
            }

            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object2.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getStreamContentEnc( requestBody);
        requestAPI(ApiCall, ResponseType.EncryptedStreamResponse, dataMediaCatalogCallback);
    }else {
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_context));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
    }


    @Override
    public void getTvGuidChannel(String path,final MediaCatalogManager.MediaCatalogCallback<TvGuideChannels> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall;
        // A null or empty path selects the request without a path argument.
        if(path != null && !path.isEmpty()) {
            ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTvGuideChannels(path);
        } else {
            ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getTvGuideChannels();
        }
        requestAPI(ApiCall, ResponseType.TvGuideChannels, dataMediaCatalogCallback);
    }

    @Override
    public void getUploadCategories(final MediaCatalogManager.MediaCatalogCallback<List<UploadCategoryItem>> listMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getUploadCategories();
        requestAPI(ApiCall, ResponseType.UploadCategoriesResponse, listMediaCatalogCallback);
    }

    @Override
    public void getUploadDetailsEnc(final MediaCatalogManager.MediaCatalogCallback<AWSMap> dataMediaCatalogCallback) {
        RequestBody requestBody;
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();

        try {
            // Works like getStreamContentEnc with a fixed payload. Data and metadata both carry
            // "aws/credentials" before CipherUtils processes them, so the body depends on no
            // argument.
            object.put("data", "aws/credentials");
            object1.put("request", "aws/credentials");
            object2.put("data", CipherUtils.getInstance().getobfuscatedData(object.toString(), true, mcontext));
            object2.put("metadata", CipherUtils.getInstance().getobfuscatedData(object1.toString(), true, mcontext));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object2.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUploadDetails(requestBody);
        requestAPI(ApiCall, ResponseType.EncryptedUploadDetailsResponse, dataMediaCatalogCallback);

    }

    @Override
    public void getWatchList(final JSONArray obj, final MediaCatalogManager.MediaCatalogCallback<List<SectionData>> dataMediaCatalogCallback) {
        // A null array fails at once with code 1 and the watch-list error text. Otherwise the
        // array's JSON text is posted as the body.
        if(obj == null) {
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_userwatchlist));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getUserWatchList(requestBody);
        requestAPI(ApiCall, ResponseType.UserWatchListResponse, dataMediaCatalogCallback);
    }


    @Override
    public void offlineDownloadSalientDelete(JSONObject request, MediaCatalogCallback<OfflineDownload> dataMediaCatalogCallback) {
        // The request object is sent as its JSON text with charset utf-8. updateOfflineDownload
        // and updateUploadDetails build their bodies the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).offlineDownloadSalientDelete(requestBody);
        requestAPI(ApiCall, ResponseType.offlineDownloadSalientDelete, dataMediaCatalogCallback);

    }

    @Override
    public void recentSearch(String key, String action, final MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchKey", key);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Key and action go to recentSearch as separate arguments. requestAPI checks connectivity
        // again before sending.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).recentSearch(key, action);
        requestAPI(ApiCall, ResponseType.RecentSearchResponse, dataMediaCatalogCallback);
    }

    @Override
    public void removeFromPlayList(String itemId, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).removeFromPlayList(itemId);
        requestAPI(ApiCall, ResponseType.PlayListActionResponse, dataMediaCatalogCallback);
    }

    @Override
    public void sendMyRecoEvent(JSONObject jsonObject, MediaCatalogCallback<RecoEventResponse> dataMediaCatalogCallback) {
        // A null payload or a null adapter means no request and no callback.
        if(jsonObject != null && mRestAdapter != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).sendMyRecoEvent(requestBody);
            requestAPI(ApiCall, ResponseType.MyRecoEventResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void sessionListener(SessionListener sessionListener) {
        // Replaces any earlier listener. The 401 handling in getCallback, getOkHttpCallback and
        // getSearchSuggestions uses it.
        mSessionListener = sessionListener;
    }

    @Override
    public void submitFormData(String pageCode, String path, String columnTitle, String inputText, final MediaCatalogCallback<String> dataMediaCatalogCallback) {
        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        RequestBody requestBody;
        JSONObject object = new JSONObject();
        JSONObject fields = new JSONObject();
        try {
            // The body has the shape {"path": path, "code": pageCode, "fields": {columnTitle:
            // inputText}}. A columnTitle of "email" with inputText "x" gives fields {"email":"x"}.
            fields.put(columnTitle, inputText);
            object.put("path", path);
            object.put("code", pageCode);
            object.put("fields", fields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).submitFormData(requestBody);
        requestAPI(ApiCall, ResponseType.SubmitFormResponse, dataMediaCatalogCallback);
    }


    @Override
    public void updateOfflineDownload(JSONObject request, MediaCatalogCallback<String> dataMediaCatalogCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateOfflineDownload(requestBody);
        requestAPI(ApiCall, ResponseType.updateOfflineDownload, dataMediaCatalogCallback);
    }

    @Override
    public void updateRecording(String id, String edittedTitle, String privacy, final MediaCatalogCallback<String> listMediaCatalogCallback) {
        // This overload sends id, edited title and privacy through the search client. The
        // one-argument overload below sends only the title.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class)
                .updateRecording(id, edittedTitle, privacy);
        requestAPI(ApiCall, ResponseType.UpdateRecordingResponse, listMediaCatalogCallback);
    }

    @Override
    public void updateUploadDetails(JSONObject request, final MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString());
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).updateUploadDetails(requestBody);
        requestAPI(ApiCall, ResponseType.UploadUpdateDetailsResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getPageContent(String path, String profile, String brand, final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        // Refreshes the resourceProfiles cache before each page request, so getImageAbsolutePath
        // then resolves paths against the profiles just read.
        resourceProfiles = applicationManager.getResourceProfiles();
        if(preferenceManager.getLoggedUser() == null)
         preferenceManager.getPreferedLanguages();
        // The current time in milliseconds is sent with every variant. profile and brand each
        // select an overload when non-null, giving four request shapes. With profile null and
        // brand "x", getPageContentWithBrand(path, time, "x") is called.
        long time= System.currentTimeMillis();
        retrofit2.Call<JsonObject> apiCall = null;
        try {
            if (profile!=null) {
                if (brand != null) {
                    apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path, time, profile,brand);
                } else {
                    apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time, profile);
                }
            } else {
                if (brand != null) {
                    apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path,time,brand);
                } else {
                    apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path,time);
                }
            }
        } catch (NumberFormatException e){
            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time,profile);
        }
        requestAPI(apiCall, ResponseType.PageResponse, dataMediaCatalogCallback);
    }

    @Override
    public void getSearchResultsByPage(String searchKey, Integer offset, Integer limit, String action, String brand, MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback) {

        if (!ValidatorUtils.hasInternet(mcontext)){
            Error errorBody = new Error();
            errorBody.setCode(1);
            errorBody.setMessage(mcontext.getResources().getString(R.string.error_checkinternet));
            dataMediaCatalogCallback.onFailure(errorBody);
            return;
        }
        Integer frOffset = null;
        Integer frLimit = null;
        // Same offset and limit rule as getSearchResultsByCategory: negative values become null
        // and zero is kept.
        if(offset != null && offset >= 0) {
            frOffset = offset;
        }
        if(limit  != null && limit >= 0) {
            frLimit = limit;
        }
        retrofit2.Call<JsonObject> ApiCall;
        // action and brand select among four overloads. With both null, only searchKey, offset and
        // limit are sent. With only brand set, getSearchResultsByPageWithBrand is used.
        if (action != null){
            if (brand != null){
                ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByPage(searchKey, frOffset, frLimit, action,brand);
            } else {
                ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByPage(searchKey, frOffset, frLimit, action);
            }
        } else {
            if (brand != null){
                ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByPageWithBrand(searchKey, frOffset, frLimit, brand);
            } else {
                ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class).getSearchResultsByPage(searchKey, frOffset, frLimit);
            }
        }
        requestAPI(ApiCall, ResponseType.SearchCategoryResults, dataMediaCatalogCallback);
    }

    @Override
    public void updateRecording(String edittedTitle, MediaCatalogCallback<String> listMediaCatalogCallback) {
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getSearchClient().create(MediaCatalogAPI.class)
                .updateRecording(edittedTitle);
        requestAPI(ApiCall, ResponseType.UpdateRecordingResponse, listMediaCatalogCallback);
    }

    @Override
    public void getNextChannel(int width,String path, MediaCatalogCallback<Card> dataMediaCatalogCallback) {
        if (mRestAdapter != null) {
            // This overload sends width and path, while the other getNextChannel sends title, id
            // and isPlaylist. Both report a Card through NextChannelResponse.
            retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getNextChannel(width, path);
            requestAPI(ApiCall, ResponseType.NextChannelResponse, dataMediaCatalogCallback);
        }
    }

    @Override
    public void getPageSectionContent(String code, String path, int page, int limit, String sort, String direction, String brand, final MediaCatalogCallback<List<SectionData>> dataMediaCatalogCallback) {
        // Same request as the other getPageSectionContent, plus brand, which is passed even when
        // null.
        retrofit2.Call<JsonObject> ApiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class)
                .getPageSectionContent(code, path,page,limit, sort,direction, brand);
        requestAPI(ApiCall, ResponseType.PageSectionResponse, dataMediaCatalogCallback);

    }

    @Override
    public void getPageContent(String path,boolean pagerow, String profile, final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback){
        getPageContent(path,pagerow,profile,null,dataMediaCatalogCallback );
    }

    @Override
    public void getPageContent(String path, boolean pagerow, String profile,String brand,final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback){
        resourceProfiles = applicationManager.getResourceProfiles();
        if(preferenceManager.getLoggedUser() == null)
            preferenceManager.getPreferedLanguages();
        long time= System.currentTimeMillis();
        retrofit2.Call<JsonObject> apiCall = null;
        try {
            // The row-count endpoints are used only when pagerow is true and the configured page
            // row count is present and parses to a number above zero. The count is sent as the
            // configured text. "5" uses getPageContentByCount with "5" and "0" falls back to the
            // timestamped requests. "abc" throws NumberFormatException, which is caught below.
            if (pagerow) {
                if (applicationManager != null && applicationManager.getAppConfigurations()!= null && applicationManager.getAppConfigurations().getPageRowCount() != null && Integer.parseInt(applicationManager.getAppConfigurations().getPageRowCount()) > 0) {
                    if (profile != null) {
                        if (brand != null) {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCountAndBrand(path, applicationManager.getAppConfigurations().getPageRowCount(), profile,brand);
                        } else {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, applicationManager.getAppConfigurations().getPageRowCount(), profile);
                        }
                    } else {
                        if (brand != null) {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCountAndBrand(path, applicationManager.getAppConfigurations().getPageRowCount(),brand);
                        } else {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentByCount(path, applicationManager.getAppConfigurations().getPageRowCount());
                        }
                    }
                } else {
                    if (profile != null) {
                        if (brand != null) {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path, time, profile,brand);
                        } else {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time, profile);
                        }
                    } else {
                        if (brand != null) {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path, time,brand);
                        } else {
                            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time);
                        }
                    }
                }
            } else {
                if (profile != null) {
                    if (brand != null) {
                        apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path, time, profile,brand);
                    } else {
                        apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time, profile);
                    }
                } else {
                    if (brand != null) {
                        apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContentWithBrand(path, time,brand);
                    } else {
                        apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time);
                    }
                }
            }
        } catch (NumberFormatException e){
            // For a non-numeric row count the request falls back to getPageContent with path, time
            // and profile, whatever brand was given.
            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, time,profile);
        }
        requestAPI(apiCall, ResponseType.PageResponse, dataMediaCatalogCallback);
    }
    @Override
    public void getPageContent(String path, String profile, String pageCount,String brand,final MediaCatalogCallback<ContentPage> dataMediaCatalogCallback) {
        retrofit2.Call<JsonObject> apiCall;
        // An explicit pageCount is sent as given. When it is null, the configured page row count
        // is used if it parses to a number above zero, and null is sent otherwise. So null with
        // config "10" sends "10", and with config "0" or "ten" sends null.
        String noOfRows = pageCount;
        try {
            if(pageCount == null) {
                if(applicationManager != null && applicationManager.getAppConfigurations() != null && applicationManager.getAppConfigurations().getPageRowCount() != null && Integer.parseInt(applicationManager.getAppConfigurations().getPageRowCount()) > 0){
                    noOfRows = applicationManager.getAppConfigurations().getPageRowCount();
                }
            }
        }catch(NumberFormatException | NullPointerException e){

        }
        // brand selects between two overloads, and profile and noOfRows are passed even when null.
        // Unlike the other getPageContent overloads, this one sends no timestamp and does not
        // refresh resourceProfiles.
        if(brand != null) {
            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, profile, noOfRows, brand);
        }else {
            apiCall = mRestAdapter.getApiClient().create(MediaCatalogAPI.class).getPageContent(path, profile, noOfRows);
        }
        requestAPI(apiCall, ResponseType.PageResponse, dataMediaCatalogCallback);
    }
}
