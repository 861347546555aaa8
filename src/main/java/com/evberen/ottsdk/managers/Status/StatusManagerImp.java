/*
 * Requests a new session from the status API, stores it in preferences and reports success or an
 * error to a callback. generateSession checks connectivity, turns off caching and resets the
 * shared REST client. It then builds a getSession call from device, tenant, product and language
 * values held by the preference manager, plus the SDK time zone and a brand name, and enqueues it
 * asynchronously. On a 200 reply with a session id, the whole SessionInfo is saved as JSON and the
 * id is saved separately before the callback succeeds. A private generic helper enqueues a call
 * and passes 200 bodies, as strings, to DataHelper for conversion by response type.
 */
package com.evberen.ottsdk.managers.Status;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the context and the preference manager are dereferenced on every generateSession call, so
 * neither may be null.
 */
public class StatusManagerImp implements StatusManager {
    public Context mContext;
    public PreferenceManager preferenceManager;
    public String TAG = "StatusManagerImp";

    public StatusManagerImp(Context context, PreferenceManager manager) {
        mContext = context;
        preferenceManager = manager;
    }

    /**
     * Generate session information by passing required parameters.
     *
     * @param callback receives the session info or an error
     */
    @Override
    public void generateSession(StatusCallback<SessionInfo> callback) {
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        // Without connectivity no request is made, and the callback gets code 1 with the
        // no-internet message on the calling thread.
        if (ValidatorUtils.hasInternet(mContext)) {
            // Caching is turned off and the client reset before the API is created, so the session
            // request goes out on a freshly reset client with caching disabled.
            RestAdapter.enableCache(false);
            RestAdapter.getInstance(mContext).resetClient();
            // The time zone stays null when the SDK singleton does not exist yet, and is passed to
            // getSession as it is.
            String timezone = null;
            if (OttSDK.getInstance() != null) {
                timezone = OttSDK.getInstance().getTimeZone();
            }
            StatusClientAPI statusClientAPI = RestAdapter.createAPI(mContext, StatusClientAPI.class);
            // The brand is OttSDK.brandName when set; otherwise it is Build.BRAND lower-cased with
            // Locale.ROOT, so "Samsung" becomes "samsung".
            Call<SessionInfo> call = statusClientAPI.getSession(preferenceManager.getDeviceUniqueId(),
                    Integer.toString(preferenceManager.getYuppDeviceId()),
                    preferenceManager.getTenantCode(),
                    preferenceManager.getDeviceSubType(),
                    preferenceManager.getProductCode(),
                    preferenceManager.getDisplayLanguage(), timezone,
                    OttSDK.brandName == null ? android.os.Build.BRAND.toLowerCase(Locale.ROOT) : OttSDK.brandName);
            OttLog.error(TAG, "Reqeust session : " + call.request().url());
            call.enqueue(new Callback<SessionInfo>() {
                @Override
                public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                    // Only status 200 counts as success; any other code, such as 404, goes to
                    // onFailure with that code and the HTTP message.
                    if (response.code() == 200) {
                        OttLog.error(TAG, "generate session : " + response.code());
                        OttLog.error(TAG, "generate session : " + response.toString());
                        if (response.body() != null) {
                            SessionInfo sessionInfo = response.body();
                            // The full session info is saved before the session id is checked, so
                            // it stays stored even when the callback then reports failure.
                            preferenceManager.setSessionInfo(new Gson().toJson(sessionInfo));
                            // Success needs both a session object and a non-null id; if either is
                            // missing, the failure carries code 200.
                            if (sessionInfo.getSession() != null && sessionInfo.getSession().getSessionId() != null) {
                                preferenceManager.setSessionId(sessionInfo.getSession().getSessionId());
                                OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                                callback.onSuccess(response.body());
                            } else {
                                callback.onFailure(new Error(response.code(), response.message()));
                            }
                        } else {
                            callback.onFailure(new Error(response.code(), response.message()));
                        }
                    } else {
                        callback.onFailure(new Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<SessionInfo> call, Throwable t) {
                    // Every transport failure is reported as code 100000 with the timeout message,
                    // whatever the Throwable was.
                    callback.onFailure( new Error(100000, mContext.getResources().getString(R.string.error_timeout)));
                }
            });

        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(mContext.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }


    /**
     * U is the raw response type and T is what the callback receives; the body's toString is
     * handed to DataHelper, so U's toString must produce the text DataHelper parses for that
     * ResponseType.
     */
    private <U, T> void requestAPI(Call<U> call, final ResponseType responseType, final StatusCallback<T> callback) {
        /* Callback object with async request which returns JSONString response received from http request.*/
        call.enqueue(new Callback<U>() {
            @Override
            public void onResponse(Call<U> call, Response<U> response) {
                if (response.code() == 200) {
                      /* passing string response to DataHelper to process the string response and transform to the required data objects.
                                   returns the data object via callback */
                    DataHelper.getInstance(mContext).getStatusManagerResponseData(response.body().toString(), responseType, callback);
                } else if (response.code() == 401) {

                } else {
                    // Non-200 codes other than 401 go to the callback with their status and
                    // message.
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<U> call, Throwable t) {

            }
        });
    }

}
