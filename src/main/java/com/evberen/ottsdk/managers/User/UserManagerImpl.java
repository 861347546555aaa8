/*
 * Handles user accounts for the SDK: sign-up, login, OTP, passwords, favourites, devices,
 * preferences and session renewal. Each public method checks its arguments, builds a JSON body and
 * creates a Retrofit call through the shared RestAdapter. Some methods first pass the body through
 * CipherUtils into data and metadata fields. The call goes to requestAPI with a ResponseType, and
 * getCallback parses the reply by that type's ordinal, stores login results in PreferenceManager
 * and reports a model, a message string or an Error to the UserCallback. On a 401 the stored user
 * is cleared, generateSession builds a new session and the request is replayed once through
 * getOkHttpCallback.
 */
package com.evberen.ottsdk.managers.User;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.SignUp;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance keeps a single Context, PreferenceManager and RestAdapter for its lifetime. The
 * pending preference fields are plain instance state shared by every request, so a response
 * handler always reads whichever value was stored last, not the value sent with its own request.
 */
public class UserManagerImpl implements UserManager {
    public Context context;
    public String TAG = UserManagerImpl.class.getSimpleName();
    public Map<String, Object> callMap;
    /**
     * Stays null until sessionListener() is called. Both 401 paths check it for null and notify it
     * only when a logged user is stored, so registering a listener is optional.
     */
    public SessionListener mSessionListener;
    public PreferenceManager preferenceManager;
    /**
     * Holds the language codes sent by updateUserPreferences(String, ...) while the request is in
     * flight. The success branch that reads this field saves it to PreferenceManager and then
     * resets it to empty. If the request fails, the stored languages stay unchanged and the codes
     * remain here.
     */
    public String userPreferedLanguage = "";
    /**
     * Holds the time zone sent by updateUserTimeZonePreference until its success branch copies it
     * into PreferenceManager and resets it to empty. A failed request leaves the value here and
     * the stored preference unchanged.
     */
    public String userPreferedTimeZone = "";

    /**
     * The 401 paths and generateSession turn the cache off and call resetClient() on this adapter,
     * so later calls are built on a rebuilt client.
     */
    public RestAdapter mRestAdapter;

    /**
     * Looks up the RestAdapter singleton for the given context once. Several request methods later
     * call RestAdapter.getInstance(context) again instead of using this field, so both must refer
     * to the same adapter for the resets below to affect every call.
     */
    public UserManagerImpl(Context mContext, PreferenceManager preferenceManager) {
        context = mContext;
        this.preferenceManager = preferenceManager;
        mRestAdapter = RestAdapter.getInstance(context);
    }

    // Response handling is chosen by the position of the type in ResponseType.
    private <T, U> Callback<T> getCallback(final ResponseType type, final UserCallback userCallback) {
        // Builds the Retrofit callback that requestAPI attaches to every request. Only an HTTP 200
        // body is parsed, and a 200 can still carry an error that a parser turns into an Error.
        // Any other status is wrapped into an Error with the error body text as ErrorDetails. A
        // 401 Error starts session renewal and a single replay. A transport failure always becomes
        // code 100000 with the timeout string.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                OttLog.error(TAG, "getCallback code:" + response.code());
                // A 200 reply is not yet success: the parsers below can return an Error object in
                // place of data, and only a non-Error result reaches the success dispatch.
                if (response.code() == 200) {
                    try {
                        // Only the encrypted signup-complete type is pre-checked here. When its
                        // body has status false, the server's errors are reported and the method
                        // returns before the generic parsing. With status true or no status key,
                        // control falls through to the shared parsing.
                        if (type.equals(ResponseType.UserSignUpCompleteResponseEncrypted)){

                            // getEncryptedResponseErrorList turns the raw body into a JSON string.
                            // The code reads status from it and then either a top-level error
                            // object or response.errors.
                            String resposnseData = DataHelper.getInstance(context).getEncryptedResponseErrorList(response.body().toString());
                            JSONObject responseObject = new JSONObject(resposnseData);
                            if (responseObject.has("status")) {
                                boolean status = responseObject.getBoolean("status");
                                if(!status){
                                    if (type.equals(ResponseType.UserSignUpCompleteResponseEncrypted)) {
                                        JSONObject responseMap;
                                        // With no top-level error, each entry of response.errors
                                        // becomes an Error. Entries that have details keep code,
                                        // type, message and the parsed ErrorDetails. Entries
                                        // without details keep only code and message. For example,
                                        // two entries give a two-element list.
                                        if(!responseObject.has("error")) {
                                            responseMap = responseObject.getJSONObject("response");
                                            ArrayList<Error> errorList = new ArrayList<>();
                                            if (responseMap.has("errors")) {
                                                JSONArray errorsJSONArray = responseMap.getJSONArray("errors");
                                                for (int i = 0; i < errorsJSONArray.length(); i++) {
                                                    JSONObject errorObject = (JSONObject) errorsJSONArray.get(i);
                                                    if (errorObject.has("details")) {
                                                        Integer errorCode = errorObject.getInt("code");
                                                        String errorType = errorObject.getString("type");
                                                        String errorMessage = errorObject.getString("message");
                                                        ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(errorObject.getJSONObject("details"), ErrorDetails.class);
                                                        errorList.add(new Error(errorCode, errorType, errorMessage, errorDetails));
                                                    } else {
                                                        Integer errorCode = errorObject.getInt("code");
                                                        String errorMessage = errorObject.getString("message");
                                                        errorList.add(new Error(errorCode, errorMessage));
                                                    }
                                                }
                                                // The whole list goes to onFailureList in one call.
                                                // If response has no errors array, no callback is
                                                // invoked at all, yet the return below still skips
                                                // the generic parsing.
                                                userCallback.onFailureList(errorList);
                                            }
                                            // Returning here stops the same body from also going
                                            // through the ordinal parsers and the success
                                            // dispatch.
                                            return;
                                        } else {
                                            // A single top-level error is reported through
                                            // onFailure rather than onFailureList. Its details key
                                            // is read without a has() check, so a missing details
                                            // object throws JSONException. That exception lands in
                                            // the catch below and lets the generic parsing run.
                                            JSONObject errorObject = responseObject.getJSONObject("error");
                                            Integer errorCode = errorObject.getInt("code");
                                            String errorType = errorObject.getString("type");
                                            String errorMessage = errorObject.getString("message");
                                            ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(errorObject.getJSONObject("details"), ErrorDetails.class);
                                            userCallback.onFailure(new Error(errorCode, errorType, errorMessage, errorDetails));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed decoded body or a missing key is only logged. Execution
                        // continues into the ordinal-based parsing, so the caller still gets
                        // whatever that path reports.
                        e.printStackTrace();
                    }

                    Object responseObject;

                    // The parser is picked by the ResponseType's ordinal. Ordinals 61, 80 and 95
                    // yield a JSONArray and 91 a plain JSONObject. Ordinals 53 to 56, 72 to 76 and
                    // 110 go through the encrypted decoder, and every other ordinal uses
                    // getResponseObject. getOkHttpCallback repeats this table, so inserting or
                    // reordering ResponseType constants changes which requests take each path in
                    // both places.
                    switch (type.ordinal()) {
                        case 61:
                        case 80:
                        case 95:
                            responseObject = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;
                        case 91:
                            responseObject = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                            break;
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 110:
                            responseObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        default:
                            responseObject = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }

                    // Each DataHelper parser may return an Error instead of data. That case is
                    // settled here, before the success dispatch casts the result to JSONObject or
                    // JSONArray.
                    if (responseObject instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) responseObject).getCode());
                        // 401 means the session is rejected. If a logged user is stored, it is
                        // cleared to empty and the SessionListener is told once. Then caching is
                        // disabled, the client rebuilt and a new session requested, and only after
                        // that does anything reach userCallback. With no logged user, the renewal
                        // happens without notifying the listener.
                        if (((Error) responseObject).getCode() == 401) {
                            //sessionListener
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null )
                                    mSessionListener.onSessionExpired((Error) responseObject);
                            }
                            // The cache is turned off and the client rebuilt before
                            // generateSession, which performs the same two steps again before
                            // sending its own request.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();

                            // Copied to a local so the anonymous StatusCallback can capture it. It
                            // is used only when the original request was a verify or update call
                            // that is not replayed.
                            Object finalResponseObject = responseObject;
                            // If renewing the session fails, the caller receives the renewal's
                            // Error, such as the timeout code 100000, not the original 401.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    userCallback.onFailure(error);
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // The client is rebuilt once more after generateSession has
                                    // stored the new session ID, so the replay below is built with
                                    // that new state.
                                    RestAdapter.getInstance(context).resetClient();
                                    // Requests using UserUpdateVerifyMessageResponse (updateEmail,
                                    // updateMobile, verifyMobileOTP, verifyEmailOTP) are not
                                    // replayed. The caller gets the original 401 Error even though
                                    // the session has been renewed, and must retry itself.
                                    if ( type == ResponseType.UserUpdateVerifyMessageResponse){
                                        userCallback.onFailure((Error) finalResponseObject);
                                    } else {
                                        // The original Retrofit request is sent again as a raw
                                        // OkHttp call on the adapter's HTTP client, handled by
                                        // getOkHttpCallback. That callback contains no further
                                        // replay, so each request is retried at most once after a
                                        // 401.
                                        mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, userCallback));
                                    }
                                }
                            });
                        } else if (type.equals(ResponseType.UserSignUpCompleteResponseEncrypted)) {
                            // For the signup-complete type, a non-401 Error is re-read from the
                            // raw body so the server's full error list or its detailed error
                            // reaches the caller, not the parser's single Error.
                            try {
                                String resposnseData = DataHelper.getInstance(context).getEncryptedResponseErrorList(response.body().toString());
                                JSONObject responseObject1 = new JSONObject(resposnseData);
                                // This mirrors the pre-check above. Without a top-level error, the
                                // response.errors array is converted entry by entry, and entries
                                // lacking details lose their type and ErrorDetails.
                                if(!responseObject1.has("error")) {
                                    JSONObject responseMap = responseObject1.getJSONObject("response");
                                    ArrayList<Error> errorList = new ArrayList<>();
                                    if (responseMap.has("errors")) {
                                        JSONArray errorsJSONArray = responseMap.getJSONArray("errors");
                                        for (int i = 0; i < errorsJSONArray.length(); i++) {
                                            JSONObject errorObject = (JSONObject) errorsJSONArray.get(i);
                                            if (errorObject.has("details")) {
                                                Integer errorCode = errorObject.getInt("code");
                                                String errorType = errorObject.getString("type");
                                                String errorMessage = errorObject.getString("message");
                                                ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(errorObject.getJSONObject("details"), ErrorDetails.class);
                                                errorList.add(new Error(errorCode, errorType, errorMessage, errorDetails));
                                            } else {
                                                Integer errorCode = errorObject.getInt("code");
                                                String errorMessage = errorObject.getString("message");
                                                errorList.add(new Error(errorCode, errorMessage));
                                            }
                                        }
                                        // All collected errors are sent in one onFailureList call.
                                        // With no errors array present, the caller receives no
                                        // callback from this branch.
                                        userCallback.onFailureList(errorList);
                                    }
                                } else {
                                    // A top-level error is turned into one Error with code, type,
                                    // message and ErrorDetails. Here too the details key must be
                                    // present or a JSONException is thrown.
                                    JSONObject errorObject = responseObject1.getJSONObject("error");
                                    Integer errorCode = errorObject.getInt("code");
                                    String errorType = errorObject.getString("type");
                                    String errorMessage = errorObject.getString("message");
                                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(errorObject.getJSONObject("details"), ErrorDetails.class);
                                    userCallback.onFailure(new Error(errorCode, errorType, errorMessage, errorDetails));
                                    return;
                                }
                            } catch (JSONException e) {
                                // A parse failure in this recovery path is only logged, and no
                                // callback is invoked, so the caller waits without a result.
                                e.printStackTrace();
                            }

                        } else {
                            // Every other Error, that is any non-401 code for requests other than
                            // signup-complete, goes unchanged to onFailure.
                            userCallback.onFailure((Error) responseObject);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");

                        // Success dispatch, again keyed by ordinal. The message group returns the
                        // body's message string. Ordinals 50, 51, 54, 56 and 72 to 75 also store
                        // the parsed object as the logged-in user. Ordinals 61, 80 and 95 map
                        // arrays to typed lists, and 91 turns the status flag into the text true
                        // or false. An ordinal with no case reaches default, and the caller gets
                        // no callback at all.
                        switch (type.ordinal()) {
                            case 18:
                            case 64:
                            case 65:
                            case 76:
                            case 82:
                            case 96:
                            case 97:
                            case 104:
                            case 105:
                            case 108:
                                try {
                                    // A body without a message key throws JSONException. It is
                                    // only logged, so the caller gets neither success nor failure.
                                    userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 50:
                            case 51:
                                // The parsed object's string form is stored as the logged-in user
                                // first. Then getUserResponseData re-parses the raw body into User
                                // and reports through userCallback itself.
                                preferenceManager.setLoggedInUser(responseObject.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, User.class);
                                break;
                            case 52:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, SignUp.class);
                                break;
                            case 53:
                                // Ordinal 53 was decoded by the encrypted parser above. The
                                // decoded object is mapped straight to SignUp with no preference
                                // write.
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, SignUp.class));
                                break;
                            case 54:
                            case 56:
                            case 72:
                            case 73:
                            case 74:
                            case 75:
                                // The decoded user JSON is stored before the same object is mapped
                                // to User. A caller reading preferences inside onSuccess therefore
                                // already sees the new user.
                                preferenceManager.setLoggedInUser(responseObject.toString());
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, User.class));
                                break;
                            case 55:
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OTP.class));
                                break;
                            case 57:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, User.class);
                                break;
                            case 58:
                                // Only a JSONObject result carries loginResponse, and its nested
                                // object, not the whole body, becomes the stored user. If the key
                                // is missing, the exception is logged and the payment response
                                // below is still reported.
                                if(responseObject instanceof JSONObject) {
                                    try {
                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, SignUPWithPaymentResponse.class);
                                break;
                            case 59:
                                // Saves the codes remembered by updateUserPreferences and clears
                                // the field, so a later reply on this branch cannot save stale
                                // codes.
                                preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                userPreferedLanguage = "";
                                try {
                                    userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 60:
                                // Saves the time zone remembered by updateUserTimeZonePreference
                                // and clears the field, the same way as the language branch above.
                                preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                userPreferedTimeZone = "";
                                try {
                                    userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 61:
                                // The array from getResponseArrayObject is mapped element by
                                // element to Section.SectionData, and the resulting list is passed
                                // to onSuccess.
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                break;
                            case 68:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, OTP.class);
                                break;
                            case 69:
                                try {
                                    // Ordinal 69 resets local state: cache off, client rebuilt and
                                    // preferred languages cleared. It then asks for a new session
                                    // whose outcome is discarded. generateSession is asynchronous,
                                    // so the message below is reported before the new session is
                                    // stored.
                                    RestAdapter.enableCache(false);
                                    mRestAdapter.resetClient();
                                    preferenceManager.setPreferedLanguages("");
                                    // a fresh session is requested; its result is not reported
                                    generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                        @Override
                                        public void onFailure(Error error) {
                                        }

                                        @Override
                                        public void onSuccess(SessionInfo sessionInfo) {
                                        }
                                    });
                                    // The message is read after the session request has only been
                                    // started. A missing message key is logged after the local
                                    // reset has already taken effect.
                                    userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 80:
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserLinkedDevices.class));
                                break;
                            case 91:
                                try {
                                    // org.json's getBoolean also accepts the strings true and
                                    // false. For example, a status of true gives
                                    // onSuccess("true"). Any other value throws, the exception is
                                    // logged and no callback is made.
                                    if (((JSONObject) responseObject).getBoolean("status")) {
                                        userCallback.onSuccess("true");
                                    } else {
                                        userCallback.onSuccess("false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 95:
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActiveStreamSessions.class));
                                break;
                            case 98:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePartnerSuccess.class);
                                break;
                            case 101:
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                break;
                            case 109:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserAuthSSO.class);
                                break;
                            case 110:
                                userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ActivatePackage.class));
                                break;
                            case 111:
                                // Ordinal 111 maps the raw body to ActivatePackage through
                                // getUserResponseData. Ordinal 110 maps the object already decoded
                                // by the encrypted parser.
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePackage.class);
                                break;
                            default:
                                break;
                        }

                    }
                } else {

                    // Non-200 statuses carry the HTTP code, reason phrase and error body text. The
                    // signup-complete type receives them as a one-element list, so its caller
                    // hears through onFailureList for both server and HTTP errors.
                    try {
                        if (type.equals(ResponseType.UserSignUpCompleteResponseEncrypted)) {
                            ArrayList<Error> errorList = new ArrayList<>();
                            // errorBody().string() reads the body once. If reading it throws
                            // IOException, the catch below reports the Error without details.
                            errorList.add(new Error(response.code(), response.message(), new ErrorDetails(response.errorBody().string())));
                            userCallback.onFailureList(errorList);
                        } else {
                            userCallback.onFailure(new Error(response.code(), response.message(), new ErrorDetails(response.errorBody().string())));
                        }
                    } catch (IOException e) {
                        // The fallback Error holds only the HTTP code and reason phrase, and it
                        // always goes through onFailure, even for the signup-complete type.
                        userCallback.onFailure(new Error(response.code(), response.message()));
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                // Every transport failure, whatever its cause, becomes code 100000 with the
                // timeout string. The Throwable's text appears only in the log.
                userCallback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

    /**
     * Callback for the single replay made after a 401. OkHttp delivers it on a worker thread, so
     * each report to userCallback first checks the current Looper and posts to the main looper
     * when needed. Parsing follows the same ordinal table as getCallback, but the body is read
     * into a String once and reused.
     */
    private <T, U> okhttp3.Callback getOkHttpCallback(final ResponseType type, final UserCallback userCallback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // onFailure arrives on an OkHttp thread, so the timeout Error is posted to the
                // main thread before userCallback sees it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        userCallback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                OttLog.error(TAG, "getOkHttpCallback code:" + response.code());
                if (response.code() == 200) {
                    // An OkHttp body can be read only once, so the text is kept in jsonData and
                    // passed to both the parser and getUserResponseData.
                    String jsonData = response.body().string();
                    Object responseObject;

                    // This is the same ordinal-to-parser table as in getCallback. Both copies must
                    // list the same ordinals, or the replay would decode a body differently from
                    // the first attempt.
                    switch (type.ordinal()) {
                        case 61:
                        case 80:
                        case 95:
                            responseObject = DataHelper.getInstance(context).getResponseArrayObject(jsonData);
                            break;
                        case 91:
                            responseObject = DataHelper.getInstance(context).getJsonObjectFromResponse(jsonData);
                            break;
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 110:
                            responseObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(jsonData);
                            break;
                        default:
                            responseObject = DataHelper.getInstance(context).getResponseObject(jsonData);
                            break;
                    }

                    // An Error result from any parser is handled here. Only code 401 starts
                    // another round of session renewal, and every other code goes straight to the
                    // caller.
                    if (responseObject instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) responseObject).getCode());
                        // A 401 on the retry generates a new session once more, then reports the
                        // error to the caller instead of retrying again.
                        if (((Error) responseObject).getCode() == 401) {
                            //sessionListener
                            if (preferenceManager.getLoggedUser() != null) {
                                // The listener is notified again on the retry if a logged user is
                                // still stored, so it can receive two onSessionExpired calls for
                                // one request.
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null )
                                    mSessionListener.onSessionExpired((Error) responseObject);
                            }
                            // The cache is disabled and the client rebuilt before a second
                            // generateSession, the same order as in getCallback.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            // Copied for capture by the StatusCallback, which reports this
                            // original 401 Error once the session has been renewed.
                            Object finalResponseObject = responseObject;
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error error) {
                                    // Reports directly when already on the main thread, and
                                    // otherwise posts to the main looper, so userCallback runs on
                                    // the main thread on this path.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        userCallback.onFailure(error);
                                    } else {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                userCallback.onFailure(error);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    // The client is rebuilt after the new session is stored. The
                                    // request itself is not sent again; the caller is told about
                                    // the 401.
                                    RestAdapter.getInstance(context).resetClient();
                                    // This report is not posted through a Handler, so it runs on
                                    // whichever thread delivers generateSession's result.
                                    userCallback.onFailure((Error) finalResponseObject);
                                }
                            });
                        } else {
                            // Non-401 Errors are delivered on the main thread. The copy into
                            // finalResponseObject is needed because the posted Runnable can
                            // capture only effectively final locals.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                userCallback.onFailure((Error) responseObject);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                Object finalResponseObject = responseObject;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        userCallback.onFailure((Error) finalResponseObject);
                                    }
                                });

                            }
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // The success dispatch exists twice in this callback: inline when already
                        // on the main thread and inside a posted Runnable otherwise. Both copies
                        // must stay identical to each other and to the dispatch in getCallback.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");

                            // Same ordinal cases as in getCallback, with jsonData passed to
                            // getUserResponseData because the body stream has already been read.
                            switch (type.ordinal()) {
                                case 18:
                                case 64:
                                case 65:
                                case 76:
                                case 82:
                                case 96:
                                case 97:
                                case 104:
                                case 105:
                                case 108:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 50:
                                case 51:
                                    preferenceManager.setLoggedInUser(responseObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, User.class);
                                    break;
                                case 52:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, SignUp.class);
                                    break;
                                case 53:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, SignUp.class));
                                    break;
                                case 54:
                                case 56:
                                case 72:
                                case 73:
                                case 74:
                                case 75:
                                    preferenceManager.setLoggedInUser(responseObject.toString());
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, User.class));
                                    break;
                                case 55:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OTP.class));
                                    break;
                                case 57:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, User.class);
                                    break;
                                case 58:
                                    if(responseObject instanceof JSONObject) {
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, SignUPWithPaymentResponse.class);
                                    break;
                                case 59:
                                    preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                    userPreferedLanguage = "";
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 60:
                                    preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                    userPreferedTimeZone = "";
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 61:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                    break;
                                case 68:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, OTP.class);
                                    break;
                                case 69:
                                    try {
                                        // Ordinal 69 on the replay clears preferred languages and
                                        // requests a session without first calling
                                        // enableCache(false) or resetClient(). generateSession
                                        // performs both steps before its own request anyway.
                                        preferenceManager.setPreferedLanguages("");
                                        // a fresh session is requested; its result is not reported
                                        generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                            @Override
                                            public void onFailure(Error error) {
                                            }

                                            @Override
                                            public void onSuccess(SessionInfo sessionInfo) {
                                            }
                                        });
                                        userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 80:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserLinkedDevices.class));
                                    break;
                                case 91:
                                    try {
                                        if (((JSONObject) responseObject).getBoolean("status")) {
                                            userCallback.onSuccess("true");
                                        } else {
                                            userCallback.onSuccess("false");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 95:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActiveStreamSessions.class));
                                    break;
                                case 98:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, ActivatePartnerSuccess.class);
                                    break;
                                case 101:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                    break;
                                case 109:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, UserAuthSSO.class);
                                    break;
                                case 110:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ActivatePackage.class));
                                    break;
                                case 111:
                                    DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, ActivatePackage.class);
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            // Reached on an OkHttp worker thread. Every callback and preference
                            // write below is moved to the main thread inside one Runnable.
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            // Effectively final copy so the Runnable can use the parsed result.
                            Object finalResponseObject = responseObject;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A copy of the dispatch above, run on the main thread. A
                                    // change to any case must be made here, in the inline switch
                                    // and in getCallback.
                                    switch (type.ordinal()) {
                                        case 18:
                                        case 64:
                                        case 65:
                                        case 76:
                                        case 82:
                                        case 96:
                                        case 97:
                                        case 104:
                                        case 105:
                                        case 108:
                                            try {
                                                userCallback.onSuccess(((JSONObject) finalResponseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 50:
                                        case 51:
                                            preferenceManager.setLoggedInUser(finalResponseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, User.class);
                                            break;
                                        case 52:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, SignUp.class);
                                            break;
                                        case 53:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, SignUp.class));
                                            break;
                                        case 54:
                                        case 56:
                                        case 72:
                                        case 73:
                                        case 74:
                                        case 75:
                                            preferenceManager.setLoggedInUser(finalResponseObject.toString());
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, User.class));
                                            break;
                                        case 55:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OTP.class));
                                            break;
                                        case 57:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, User.class);
                                            break;
                                        case 58:
                                            if(finalResponseObject instanceof JSONObject) {
                                                try {
                                                    preferenceManager.setLoggedInUser(((JSONObject) finalResponseObject).getJSONObject("loginResponse").toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, SignUPWithPaymentResponse.class);
                                            break;
                                        case 59:
                                            preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                            userPreferedLanguage = "";
                                            try {
                                                userCallback.onSuccess(((JSONObject) finalResponseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 60:
                                            preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                            userPreferedTimeZone = "";
                                            try {
                                                userCallback.onSuccess(((JSONObject) finalResponseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 61:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, Section.SectionData.class));
                                            break;
                                        case 68:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, OTP.class);
                                            break;
                                        case 69:
                                            try {
                                                preferenceManager.setPreferedLanguages("");
                                                // a fresh session is requested; its result is not reported
                                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                                    @Override
                                                    public void onFailure(Error error) {
                                                    }

                                                    @Override
                                                    public void onSuccess(SessionInfo sessionInfo) {
                                                    }
                                                });
                                                userCallback.onSuccess(((JSONObject) finalResponseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 80:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, UserLinkedDevices.class));
                                            break;
                                        case 91:
                                            try {
                                                if (((JSONObject) finalResponseObject).getBoolean("status")) {
                                                    userCallback.onSuccess("true");
                                                } else {
                                                    userCallback.onSuccess("false");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 95:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, ActiveStreamSessions.class));
                                            break;
                                        case 98:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, ActivatePartnerSuccess.class);
                                            break;
                                        case 101:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, FingerPrint.class));
                                            break;
                                        case 109:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, UserAuthSSO.class);
                                            break;
                                        case 110:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, ActivatePackage.class));
                                            break;
                                        case 111:
                                            DataHelper.getInstance(context).getUserResponseData(jsonData, userCallback, ActivatePackage.class);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                        }

                    }
                } else {
                    // The response is closed without reading the error body. Code and reason
                    // phrase stay readable, so the Error posted below has no ErrorDetails, unlike
                    // the first attempt.
                    response.close();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            userCallback.onFailure(new Error(response.code(), response.message()));
                        }
                    });
                }

            }
        };
    }

    /**
     * Converts a JSONObject to the given class by turning it into a string and parsing that with a
     * new Gson. Any exception, or running out of memory, returns null, and callers in getCallback
     * pass that null into Error as the ErrorDetails.
     */
    public <T> Object getDataFromJSONObject(JSONObject objectData, Class<T> className) {
        try {
            Gson mapper = new Gson();
            return mapper.fromJson(objectData.toString(), className);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } catch (OutOfMemoryError error) {
            return null;
        }
    }

    /**
     * Requests a new session from the status API. It sends the device ID, device type, tenant,
     * subtype, product, display language, time zone and brand, all read from PreferenceManager and
     * OttSDK. On 200 it replaces the stored session and starts a display-language update whose
     * result is ignored. It then leaves the timing of statusCallback.onSuccess to
     * updateUserLanguagePreference. Any other status reports an Error with the HTTP code.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> statusCallback) {
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        // Is null when the OttSDK singleton has not been created, and is passed to getSession as
        // null in that case.
        String timeZone = OttSDK.getInstance() != null ? OttSDK.getInstance().getTimeZone() : null;
        StatusClientAPI statusClientAPI = RestAdapter.getInstance(context).getApiClient().create(StatusClientAPI.class);
        String deviceUniqueId = preferenceManager.getDeviceUniqueId();
        String deviceType = Integer.toString(preferenceManager.getYuppDeviceId());
        String tenantCode = preferenceManager.getTenantCode();
        String deviceSubType = preferenceManager.getDeviceSubType();
        String productCode = preferenceManager.getProductCode();
        String displayLanguage = preferenceManager.getDisplayLanguage();
        String brandName = OttSDK.brandName;
        statusClientAPI.getSession(deviceUniqueId, deviceType, tenantCode, deviceSubType, productCode, displayLanguage, timeZone,
                brandName == null ? Build.BRAND.toLowerCase(Locale.ROOT) : brandName).enqueue(new Callback<SessionInfo>() {
            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                // A network failure during renewal becomes code 100000 with the timeout string.
                // The 401 paths pass this Error on to the original caller.
                statusCallback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                if (response.code() == 200) {
                    OttLog.error(TAG, "generate session : " + response.code());
                    OttLog.error(TAG, "generate session : " + response.toString());
                    // The user, session ID and session info are cleared before the new values are
                    // written, so a failure while reading the body leaves no previous session
                    // behind.
                    preferenceManager.setLoggedInUser("");
                    preferenceManager.setSessionId("");
                    preferenceManager.setSessionInfo("");
                    SessionInfo sessionInfo = response.body();
                    // Only the session ID is stored as a plain value. The complete SessionInfo is
                    // kept as its Gson JSON text on the next line.
                    preferenceManager.setSessionId(sessionInfo.getSession().getSessionId());
                    preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                    // Sends the stored display language to the server with a callback that ignores
                    // every result. It has no effect on when or whether statusCallback is called.
                    updateUserDisplayLanguagePreference();
                    // statusCallback completes inside updateUserLanguagePreference, either at once
                    // or after the language update replies, so renewal waits for that extra
                    // request when one is sent.
                    updateUserLanguagePreference(statusCallback, response.body());
                } else {
                    // A non-200 reply leaves the stored session untouched and reports the HTTP
                    // code and reason phrase.
                    statusCallback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Sends a logout request with a form-encoded Content-Type header and no body fields.
     * getCallback decides what local state is reset when the reply arrives.
     */
    @Override
    public void logout(final UserCallback<String> userCallback) {
        HashMap<String, String> headersParam = new HashMap<>();
        headersParam.put("Content-Type", "application/x-www-form-urlencoded");
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).logout(headersParam);
        requestAPI(call, ResponseType.LogoutmessageResponse, userCallback);
    }


    /**
     * Central send step for every public method. A clone of the call is enqueued, so the Call
     * built by the caller stays unexecuted, and getCallback receives the clone's request for any
     * replay. Without connectivity, it reports code 1 with the check-internet string and sends
     * nothing.
     */
    private <T, U> void requestAPI(Call<T> call, ResponseType type, UserCallback<U> userCallback) {
        if (ValidatorUtils.hasInternet(context)) {
            Call<T> clonedCall = call.clone();
            clonedCall.enqueue(getCallback(type, userCallback));

        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
        }
    }

    /**
     * Performs a plain social login. Connectivity is checked here before the login ID is
     * validated, and requestAPI checks connectivity again.
     */
    @Override
    public void doSocialLogin(String loginId, String loginType, int loginMode, UserCallback<User> userCallback) {
        if (ValidatorUtils.hasInternet(context)) {
            // A null or empty login ID is rejected locally with code 1 and the invalid-token
            // message, and no request is made.
            if (loginId == null || loginId.length() < 1) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
                userCallback.onFailure(error);
                return;
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("login_id", loginId);
                // login_mode is sent as text, for example mode 3 becomes "3". The social
                // registration methods below send login_mode as a number instead.
                obj.put("login_mode", "" + loginMode);
                obj.put("login_type", loginType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).socialLogin(body);
            // The reply is handled as a UserObjectResponse, the same type used by registration and
            // the shared private login.
            requestAPI(call, ResponseType.UserObjectResponse, userCallback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
        }

    }

    /**
     * Same validation and payload as doSocialLogin, but the body is wrapped through CipherUtils
     * and posted to the encrypted social endpoint.
     */
    @Override
    public void doSocialLoginEnc(String loginId, String loginType, int loginMode, UserCallback<User> userCallback) {
        if (ValidatorUtils.hasInternet(context)) {
            if (loginId == null || loginId.length() < 1) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
                userCallback.onFailure(error);
                return;
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("login_id", loginId);
                obj.put("login_mode", "" + loginMode);
                obj.put("login_type", loginType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The plain payload and a metadata object naming the request are each passed through
            // CipherUtils with flag true. Only these two results, under data and metadata, are put
            // into the posted body.
            JSONObject metadata = new JSONObject();
            JSONObject dataObj = new JSONObject();
            try {
                metadata.put("request", "signin/v1");

                dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

                dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
                OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
            Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).socilaLoginEnc(body);
            // EncryptedSocialLoginResponse decides how getCallback decodes the reply and maps it
            // to the caller's User callback.
            requestAPI(call, ResponseType.EncryptedSocialLoginResponse, userCallback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
        }

    }

    /**
     * Registers a user with a social token. Email and mobile are added only when non-empty. A
     * userName that is non-null but empty is still sent.
     */
    @Override
    public void registerWithSocialLogin(String userName, String email, String mobile, String token, String type, UserCallback<User> userCallback) {
        if (ValidatorUtils.hasInternet(context)) {
            JSONObject obj = new JSONObject();
            try {
                if (email != null && email.length() > 0) {
                    obj.put("email", email);
                }

                if (mobile != null && mobile.length() > 0) {
                    obj.put("mobile", mobile);
                }

                if (userName != null) {
                    obj.put("userName", userName);
                }
                JSONObject socialTypeToken = new JSONObject();
                // The token is filed under a key equal to the lower-case form of three recognised
                // types, matched case-insensitively. Any other type, or a null type, sends
                // other_login as an empty object.
                if (type != null) {
                    if (type.equalsIgnoreCase("facebook")) {
                        socialTypeToken.put("facebook", token);
                    } else if (type.equalsIgnoreCase("google")) {
                        socialTypeToken.put("google", token);
                    } else if (type.equalsIgnoreCase("twitter")) {
                        socialTypeToken.put("twitter", token);
                    }
                }
                obj.put("other_login", socialTypeToken);
                // login_mode is the number 5 here, not a string as in the login methods.
                obj.put("login_mode", 5);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerWithSocialLogin(body);
            requestAPI(call, ResponseType.UserObjectResponse, userCallback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
        }
    }

    /**
     * Builds the same body as registerWithSocialLogin and wraps it through CipherUtils. It is
     * posted to the encrypted social endpoint that doSocialLoginEnc also uses.
     */
    @Override
    public void registerWithSocialLoginEnc(String username, String email, String mobile, String token, String type, UserCallback<User> userCallback) {

        if (ValidatorUtils.hasInternet(context)) {
            JSONObject obj = new JSONObject();
            try {
                if (email != null && email.length() > 0) {
                    obj.put("email", email);
                }

                if (mobile != null && mobile.length() > 0) {
                    obj.put("mobile", mobile);
                }

                if (username != null) {
                    obj.put("userName", username);
                }
                JSONObject socialTypeToken = new JSONObject();
                if (type != null) {
                    if (type.equalsIgnoreCase("facebook")) {
                        socialTypeToken.put("facebook", token);
                    } else if (type.equalsIgnoreCase("google")) {
                        socialTypeToken.put("google", token);
                    } else if (type.equalsIgnoreCase("twitter")) {
                        socialTypeToken.put("twitter", token);
                    }
                }
                obj.put("other_login", socialTypeToken);
                obj.put("login_mode", 5);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject metadata = new JSONObject();
            JSONObject dataObj = new JSONObject();
            try {
                // This request shares its endpoint with doSocialLoginEnc; the metadata request
                // name is what distinguishes a registration from a login.
                metadata.put("request", "signup/v1");

                dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

                dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
                OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
            Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).socilaLoginEnc(body);
            requestAPI(call, ResponseType.EncryptedSocialRegisterResponse, userCallback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
        }
    }

    /**
     * Sends both passwords and the sign-out-all-sessions flag as a plain JSON body. The reply is
     * handled as UpdatePasswordResponse, the same type as updatePassword.
     */
    @Override
    public void changePassword(String emailOrMobile, String oldpassword, String newPassword, boolean signOutAllSessions, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("oldPassword", oldpassword);
            obj.put("newPassword", newPassword);
            obj.put("signOutAllSessions", signOutAllSessions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs only the key names of the body, not the password values.
        OttLog.error(TAG, "changepwd object : " + obj.names());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).changePassword(body);
        requestAPI(call, ResponseType.UpdatePasswordResponse, userCallback);
    }

    /**
     * Changes the password through the encrypted endpoint. The checks run in order, identifier
     * first and then both passwords. Each failure reports code 1 with its own message and returns
     * before any request is built.
     */
    @Override
    public void changePasswordEnc(String emailormobile, String oldpassword, String newPassword, UserCallback<String> userCallback) {
        if(emailormobile == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            userCallback.onFailure(error);
            return;
        }

        // Both passwords must be non-null and at least one character long. For example, an empty
        // newPassword is rejected with the valid-password message.
        if(oldpassword == null || oldpassword.length() < 1 || newPassword == null || newPassword.length() < 1){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            // ValidatorUtils.isNumber picks the key: a numeric identifier is sent as mobile,
            // anything else as email.
            if(ValidatorUtils.isNumber(emailormobile)){
                obj.put("mobile", emailormobile);
            }else {
                obj.put("email", emailormobile);
            }
            obj.put("oldPassword", oldpassword);
            obj.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(context == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_unknown));
            userCallback.onFailure(error);
            return;
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "change/password");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).changePasswordEnc(body);
        requestAPI(call, ResponseType.EncryptedChangePasswordResponse, userCallback);
    }

    /**
     * Resets a password with an OTP. username must be non-null, because toString() is called on it
     * before the type check. The OTP goes as a JSON number.
     */
    @Override
    public void updatePassword(String username, int otp, String newPassword, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            // A numeric username is sent as mobile and any other value as email, the same rule
            // used by changePasswordEnc and generateOTP.
            if (ValidatorUtils.isNumber((username.toString()))) {
                obj.put("mobile", username);
            } else {
                obj.put("email", username);
            }
            obj.put("password", newPassword);
            obj.put("otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "updatpwd object : " + obj.names());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updatePassword(body);
        requestAPI(call, ResponseType.UpdatePasswordResponse, userCallback);
    }

    /**
     * Sends the new email with its OTP. Replies use UserUpdateVerifyMessageResponse, which
     * getCallback reports as a failure after renewing the session on a 401, rather than replaying.
     */
    @Override
    public void updateEmail(String email, int otp, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateEmail(body);
        requestAPI(call, ResponseType.UserUpdateVerifyMessageResponse, userCallback);
    }

    /**
     * Sends the new number under newMobile, not mobile, together with the OTP as a number.
     */
    @Override
    public void updateMobile(String mobile, int otp, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("newMobile", mobile);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateMobile(body);
        requestAPI(call, ResponseType.UserUpdateVerifyMessageResponse, userCallback);
    }

    /**
     * Verifies a mobile OTP through the same reply handling as updateEmail and updateMobile, so a
     * 401 is not retried automatically.
     */
    @Override
    public void verifyMobileOTP(String mobile, int otp, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).verifyMobileOTP(body);
        requestAPI(call, ResponseType.UserUpdateVerifyMessageResponse, userCallback);
    }

    /**
     * Verifies an email OTP. The body has the same shape as verifyMobileOTP, with email in place
     * of mobile.
     */
    @Override
    public void verifyEmailOTP(String email, int otp, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).verifyEmailOTP(body);
        requestAPI(call, ResponseType.UserUpdateVerifyMessageResponse, userCallback);
    }

    /**
     * Delegates to the private login with mode 1. The two flags only affect the body for the
     * tenant build ordinals handled there.
     */
    @Override
    public void doForceLogin(String loginId, String loginKey, boolean isHeaderEnrichment, boolean isForcelogin, UserCallback<User> callback) {
        login(loginId, loginKey, 1, isHeaderEnrichment, isForcelogin, callback);
    }

    /**
     * Starts a sign-up with payment. userName is sent under email, together with the password,
     * device details from DeviceUtils and a fixed app version string. The reply's loginResponse,
     * when present, becomes the stored user.
     */
    @Override
    public void signupWithPayment(String userName, String password, UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", userName);
            obj.put("password", password);
            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPayment(body);
        requestAPI(call, ResponseType.UserSignUPWithPaymentResponse, callback);
    }

    /**
     * Completes a paid sign-up. Connectivity is checked first, and the package, token and brand
     * values are nested under params beside reference_id.
     */
    @Override
    public void signupWithPaymentComplete(int referenceId, String packageIds, String cardToken, String brand, UserCallback<SignUPWithPaymentResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            // The arguments are renamed on the way: packageIds goes out as packages, cardToken as
            // gateway and brand as transactionId.
            param.put("packages", packageIds);
            param.put("gateway", cardToken);
            param.put("transactionId", brand);
            obj.put("reference_id", referenceId);
            obj.put("params", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentComplete(body);
        requestAPI(call, ResponseType.UserSignUPWithPaymentCompleteResponse, userCallback);
    }

    /**
     * Converts the ActivatePartner model to JSON with DataHelper and posts it unchanged. The reply
     * maps to ActivatePartnerSuccess.
     */
    @Override
    public void activatePartner(ActivatePartner activatePartner, UserCallback<ActivatePartnerSuccess> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DataHelper.getInstance(context).getJSONObjectFromData(activatePartner).toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).activatePartner(body);
        requestAPI(call, ResponseType.activatePartner, callback);
    }

    /**
     * Activates packages through the encrypted endpoint. Only the package ID string is wrapped,
     * with a metadata object naming the request.
     */
    @Override
    public void activatePackages(String pacakgeIds, UserCallback<ActivatePackage> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            obj.put("packageIds", pacakgeIds);

            metadata.put("request", "activate/packages");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).activatePackages(body);
        requestAPI(call, ResponseType.EncryptedActivatePackageResponse, callback);

    }


    /**
     * Starts a sign-up through the encrypted endpoint. Only null is rejected for userName and
     * mobile, each with its own message, so empty strings pass and are sent.
     */
    @Override
    public void signup(String userName, String mobile, String password, boolean isConsentAccepted, UserCallback<SignUp> userCallback) {
        if(userName == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailrequired));
            userCallback.onFailure(error);
            return;
        }else if(mobile == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_mobilerequired));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("email", userName);
            obj.put("mobile", mobile);
            obj.put("password", password);
            // The consent flag is sent as the text "true" or "false", not as a JSON boolean.
            obj.put("is_consent_accepted", isConsentAccepted+"");
            // Preferred languages are read through the OttSDK singleton. If it is missing, the
            // NullPointerException is caught and user_languages is left out, while the earlier
            // keys stay in the body.
            obj.put("user_languages", OttSDK.getInstance().getPreferenceManager().getPreferedLanguages());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "v3/signup");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        // Sign-up, sign-up completion, generateOTP, loginEnc and signIn all post to the same
        // loginEnc endpoint. The wrapped metadata request name tells them apart.
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
        requestAPI(call, ResponseType.UserSignUPResponseEncrypted, userCallback);
    }

    /**
     * Completes a sign-up with the reference IDs and OTPs from earlier steps. The reply type is
     * the one for which getCallback reports server error lists through onFailureList.
     */
    @Override
    public void signupComplete(int referenceId, int emailOtpReferenceId, String email, int mobileOtpReferenceId, String mobile, String extra, int emailOtp, int mobileOtp, UserCallback<User> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("reference_id", "" + referenceId);
            // Zero means absent: each OTP reference ID and OTP is added only when non-zero, and
            // all are sent as strings. For example, mobileOtp 4821 becomes "4821", while emailOtp
            // 0 leaves emailOTP out.
            if (emailOtpReferenceId != 0) {
                obj.put("emailOTPReferenceId", "" + emailOtpReferenceId);
            }
            obj.put("email", email);
            if (mobileOtpReferenceId != 0) {
                obj.put("mobileOTPReferenceId", "" + mobileOtpReferenceId);
            }
            obj.put("mobile", mobile);
            if (emailOtp != 0) {
                obj.put("emailOTP", "" + emailOtp);
            }
            if (mobileOtp != 0) {
                obj.put("mobileOTP", "" + mobileOtp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "v3/signup/complete");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
        // Callers should implement onFailureList, since server validation errors and HTTP errors
        // for this request arrive there rather than in onFailure.
        requestAPI(call, ResponseType.UserSignUpCompleteResponseEncrypted, userCallback);
    }

    /**
     * Registers a user with no local validation. An empty userName is left out, a null mobile is
     * left out, and first and last names are added when non-null.
     */
    @Override
    public void registerUserV2(String userName, String mobile, String password, String firstName, String lastName, boolean isHeaderEnrichment,UserCallback<User> userCallback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if (userName != null && userName.length() > 0) {
                obj.put("email", userName);
            }
            if (mobile != null) {
                obj.put("mobile", mobile);
            }

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (firstName != null) {
                obj.put("first_name", firstName);
            }
            if (lastName != null) {
                obj.put("last_name", lastName);
            }
            // The header-enrichment flag is sent only when a tenant build type is set and its
            // ordinal is 34, 35 or 36. A missing OttSDK instance throws a NullPointerException,
            // which is caught, and the earlier keys stay.
            if (OttSDK.getInstance().getTenantBuildType() != null) {
                // tenant builds are identified by their position in TenantBuildType
                switch (OttSDK.getInstance().getTenantBuildType().ordinal()) {
                    case 34:
                    case 35:
                    case 36:
                        obj.put("is_header_enrichment", isHeaderEnrichment);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserV2(body);
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Splits one identifier with ValidatorUtils.isNumber, so a numeric value goes as mobile and
     * anything else as email. It then forwards to the six-argument overload, which sends firstName
     * as first_name.
     */
    @Override
    public void registerUser(String emailOrMobile, String password, String lastName, String firstName, UserCallback<User> callback) {
        if (emailOrMobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }

        // A null or empty password is rejected before the identifier is examined, with code 1 and
        // the valid-password message.
        if (password == null || password.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }

        if (ValidatorUtils.isNumber(emailOrMobile)) {
            registerUser(null, emailOrMobile, password, firstName, lastName, callback);
        } else {
            registerUser(emailOrMobile, null, password, firstName, lastName, callback);
        }
    }

    /**
     * Registers with optional referral data. Empty email or mobile are left out, but userName,
     * referalId and referralType are sent whenever non-null, including empty strings.
     */
    @Override
    public void registerUser(String email, String mobile, String password, String userName, String referalId, String referralType, UserCallback<User> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if (email != null && email.length() > 0) {
                obj.put("email", email);
            }
            if (mobile != null && mobile.length() > 0) {
                obj.put("mobile", mobile);
            }

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (userName != null) {
                obj.put("userName", userName);
            }
            if (referalId != null) {
                obj.put("referal_id", referalId);
            }
            if (referralType != null) {
                obj.put("referral_type", referralType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body);
        requestAPI(call, ResponseType.UserObjectResponse, callback);
    }

    /**
     * Encrypted registration. At least one of email or mobile must be non-null, and an empty
     * string counts as present but is then left out of the body. For example, email "" with mobile
     * null passes the check and sends neither key.
     */
    @Override
    public void registerUserEnc(String email, String mobile, String password, String userName, String referalId, String referralType, UserCallback<User> callback) {

        if (email == null && mobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }

        if (password == null || password.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if (mobile != null && mobile.length() > 0) {
                obj.put("mobile", mobile);
            }
            if (email != null && email.length() > 0) {
                obj.put("email", email);
            }
            if (userName != null && userName.length() > 0) {
                obj.put("userName", userName);
            }

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (referalId != null) {
                obj.put("referal_id", referalId);
            }
            if (referralType != null) {
                obj.put("referral_type", referralType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(context == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_context));
            callback.onFailure(error);
            return;
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "signup");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserEnc(body);
        requestAPI(call, ResponseType.EncryptedRegisterResponse, callback);
    }

    /**
     * Requests an OTP through the encrypted endpoint. Despite its name, the mobile argument can
     * hold an email, which ValidatorUtils.isNumber routes under the email key.
     */
    @Override
    public void generateOTP(String mobile, String otpcontext, UserCallback<OTP> callback) {
        if (mobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(mobile)) {
                obj.put("mobile", mobile);
            } else {
                obj.put("email", mobile);
            }
            // otpcontext is passed through as context for the server and is not checked locally.
            obj.put("context", otpcontext);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "get/otp");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
        // The reply maps to an OTP model through the encrypted decoder, unlike resendOTPNew, whose
        // reply type also yields OTP but from the plain body.
        requestAPI(call, ResponseType.GenerateOTPmessageResponseEncrypted, callback);
    }

    /**
     * Logs in with an OTP through the private login using mode 2. The number becomes the login key
     * as text, for example 1234 becomes "1234", so any int passes the non-empty check.
     */
    @Override
    public void loginWithOTP(String mobile, int otp, UserCallback<User> callback) {
        login(mobile, "" + otp, 2,false, false, callback);
    }

    /**
     * Polls a stream session. A missing connection is reported here with code 1, before the call
     * is built.
     */
    @Override
    public void doStreamPoll(String streamSession, UserCallback<String> userCallback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).doStreamPoll(streamSession);
        requestAPI(call, ResponseType.StreamPollResponse, userCallback);
    }

    /**
     * Posts mobile, password and the stored languages to the registerUserV2 endpoint, reported as
     * a User. Only a null mobile is rejected locally, and password is not checked.
     */
    @Override
    public void login(String mobile, String password, UserCallback<User> callback) {


        if (mobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("password", password);
            // If the OttSDK singleton is missing, the caught NullPointerException leaves
            // user_languages out while mobile and password are still sent.
            obj.put("user_languages", OttSDK.getInstance().getPreferenceManager().getPreferedLanguages());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserV2(body);
        requestAPI(call, ResponseType.UserObjectResponse, callback);

    }

    /**
     * Shared by doForceLogin, loginWithOTP and the four-argument login. It requires a non-null
     * login ID and a non-empty key, adds device details, and chooses the endpoint from the tenant
     * build type.
     */
    private void login(String loginId, String loginKey, int loginMode, boolean isHeaderEnrichment, boolean isForceLogin, UserCallback<User> userCallback) {


        if (loginId == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            userCallback.onFailure(error);
            return;
        }

        if (loginKey == null || loginKey.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        // Records whether a tenant case in the switch below was taken. True switches the request
        // to the socialLogin endpoint instead of loginUser.
        boolean value = false;
        try {
            obj.put("login_key", loginKey);
            obj.put("login_id", loginId);
            obj.put("login_mode", "" + loginMode);
            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (OttSDK.getInstance().getTenantBuildType() != null) {
                // tenant builds are identified by their position in TenantBuildType
                switch (OttSDK.getInstance().getTenantBuildType().ordinal()) {
                    // Ordinals 34 and 35 add force_login, and 36 adds force_login and
                    // is_header_enrichment. Any other ordinal adds neither and keeps value false,
                    // so the request goes to loginUser.
                    case 34:
                    case 35:
                        obj.put("force_login", isForceLogin);
                        value = true;
                        break;
                    case 36:
                        obj.put("force_login", isForceLogin);
                        obj.put("is_header_enrichment", isHeaderEnrichment);
                        value = true;
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call;
        // With no tenant build type set, or an ordinal outside 34 to 36, the plain loginUser
        // endpoint is used.
        if (!value) {
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginUser(body);
        } else {
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).socialLogin(body);
        }
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);

    }

    /**
     * Encrypted login with mode 1. The identifier is sent as login_id without checking whether it
     * is a number or an email.
     */
    @Override
    public void loginEnc(String emailOrMobile, String password, UserCallback<User> callback) {
        if(emailOrMobile == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        // A null or empty password is rejected with code 1 before any payload is built.
        if(password == null || password.length() < 1){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("login_key", password);
            obj.put("login_id", emailOrMobile);
            obj.put("login_mode", "1");
            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(context == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_unknown));
            callback.onFailure(error);
            return;
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            metadata.put("request", "signin");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
        requestAPI(call, ResponseType.EncryptedLoginResponse, callback);
    }

    /**
     * Encrypted sign-in. email is the login ID and mobile is sent under login_type, and loginMode
     * goes out as text, for example 4 becomes "4". A null email is rejected, while a null mobile
     * is allowed.
     */
    @Override
    public void signIn(String email, String mobile, String password, int loginMode, UserCallback<User> callback) {


        if (email == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }

        if (password == null || password.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("login_type", mobile);
            obj.put("login_key", password);
            obj.put("login_id", email);
            obj.put("login_mode", String.valueOf(loginMode));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        JSONObject metadata = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            // The metadata request name here differs from loginEnc's, although both post to the
            // same endpoint.
            metadata.put("request", "v1/signin");

            dataObj.put("data", CipherUtils.getInstance().getobfuscatedData(obj.toString(), true, context));

            dataObj.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadata.toString(), true, context));
            OttLog.error(TAG, "metadata : " + dataObj.get("metadata"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
        requestAPI(call, ResponseType.UserObjectResponseEncrypted, callback);
    }

    /**
     * Resends an OTP. The Long passed as mobile is sent as reference_id. The three TenantBuildType
     * constants compared below route the call through the adapter's OTP client, and every other
     * build type uses the API client.
     */
    @Override
    public void resendOTPNew(Long mobile, UserCallback<OTP> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("reference_id", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        Call<JsonObject> call;
        if (OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_UAT || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_LIVE || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_BETA) {
            call = mRestAdapter.getOTPClient().create(UserClientAPI.class).resendOTP(body);
        } else {
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).resendOTP(body);
        }
        // The reply is parsed into an OTP model, while resendOTP sends the same request but
        // reports only the server message.
        requestAPI(call, ResponseType.GenerateOTPmessageResponse, userCallback);
    }

    /**
     * Same request and client choice as resendOTPNew, reported as a plain message string.
     */
    @Override
    public void resendOTP(Long mobile, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("reference_id", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        Call<JsonObject> call;
        if (OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_UAT || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_LIVE || OttSDK.getInstance().getTenantBuildType() == TenantBuildType.MOBITEL_BETA) {
            call = mRestAdapter.getOTPClient().create(UserClientAPI.class).resendOTP(body);
        } else {
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).resendOTP(body);
        }
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Completes an OTP registration with mobile, reference ID and OTP. hashKey is sent as
     * reference_id and both numbers go as JSON numbers.
     */
    @Override
    public void registerUserWithOtp(String mobile, int hashKey, int otp, UserCallback<User> userCallback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("reference_id", hashKey);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserWithOtp(body);
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Variant without mobile. It sends the reference ID and OTP with device details and the fixed
     * app version string.
     */
    @Override
    public void registerUserWithOtp(int hashKey, int otp, UserCallback<User> userCallback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("reference_id", hashKey);
            obj.put("otp", otp);

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserWithOtp(body);
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Fetches active stream sessions for a user ID. The reply array is mapped to a list of
     * ActiveStreamSessions.
     */
    @Override
    public void getActiveStreamSessions(String userId, UserCallback<List<ActiveStreamSessions>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getActiveStreamSessions(userId);
        requestAPI(call, ResponseType.ActiveStreamSession, userCallback);
    }

    /**
     * Removes one stream session by ID and reports the server's reply through the message-style
     * handling.
     */
    @Override
    public void removedStreamActiveSession(String streamSessionId, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).removeActiveStreamSession(streamSessionId);
        requestAPI(call, ResponseType.RemoveStreamSession, userCallback);
    }

    /**
     * Fetches favourites without paging. The reply array is mapped to Section.SectionData items,
     * as in the paged overload below.
     */
    @Override
    public void getUserFavourites(UserCallback<List<Section.SectionData>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getUserFavourites();
        requestAPI(call, ResponseType.UserFavouritesListResponse, userCallback);
    }

    /**
     * Connectivity is checked only inside requestAPI for this request. The reply array is mapped
     * to UserLinkedDevices.
     */
    @Override
    public void getUserLinkedDevices(UserCallback<List<UserLinkedDevices>> userCallback) {
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).getUserLinkedDevices();
        requestAPI(call, ResponseType.UserLinkedDevicesResponse, userCallback);
    }

    /**
     * Unlinks a device identified by box_id and device_type. typeID is sent as a JSON number.
     */
    @Override
    public void delinkUserDevice(String macId, int typeID, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("box_id", macId);
            obj.put("device_type", typeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).delinkDevice(body);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Adds a favourite. The second API argument selects the action: 1 here, while
     * removeUserFavourite sends 0 to the same call.
     */
    @Override
    public void addUserFavourite(String id, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateUserFavourites(id, 1);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Removes a favourite through the same call as addUserFavourite, with flag 0.
     */
    @Override
    public void removeUserFavourite(String id, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateUserFavourites(id, 0);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * id and rating are passed to the API call as parameters, and the reply uses UpdateUserRating
     * handling.
     */
    @Override
    public void updateContentRating(String id, String rating, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("path", id);
            obj.put("rating", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateContentRating(id, rating);
        requestAPI(call, ResponseType.UpdateUserRating, userCallback);
    }

    /**
     * Sends feedback for a content path with a numeric value and free text as call parameters.
     */
    @Override
    public void submitUserFeedback(String path, int value, String data, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }


        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitUserFeeback(path, value, data);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Fetches fingerprint data. The reply object is mapped to FingerPrint through Gson.
     */
    @Override
    public void getFingerPrintListner(UserCallback<FingerPrint> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }


        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFingerPrintData();
        requestAPI(call, ResponseType.FingerPrintResponce, userCallback);
    }

    /**
     * Sends the given string as device_id in a JSON body and reports the server message.
     */
    @Override
    public void remindMeLaterPromoterScore(String data, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("device_id", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).remindMeLaterPromoterScore(body);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * value and message are passed to the API call as parameters and the server message is
     * reported.
     */
    @Override
    public void updatePromoterScore(int value, String message, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("score", value);
            if (message != null && !message.isEmpty()) {
                obj.put("comments", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updatePromoterScore(value, message);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Queries consent status for a numeric consent type. The reply uses GdprConsentResponse
     * handling, the same type as submitGdprConsent.
     */
    @Override
    public void getGdprConsentStatus(long consentType, UserCallback<String> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getGdprConsentStatus(consentType);
        requestAPI(call, ResponseType.GdprConsentResponse, userCallback);
    }

    /**
     * Submits consent for a branch ID. Connectivity is checked only inside requestAPI for this
     * request.
     */
    @Override
    public void submitGdprConsent(long branchId, UserCallback<String> userCallback) {
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitGdprConsent(branchId);
        requestAPI(call, ResponseType.GdprConsentResponse, userCallback);
    }


    /**
     * Turns the cache off and rebuilds the client before the call is created, then requests the
     * user record, which is mapped to User.
     */
    @Override
    public void getUserInfo(UserCallback<User> userCallback) {
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();

        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).getUserInfo();
        OttLog.error(TAG, "user info : " + call.request().url());
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * Converts the request model to JSON with DataHelper and maps the reply to UserAuthSSO.
     */
    @Override
    public void authenticateUserWithSSO(UserAuthSSORequestBody userAuthSSORequestBody, UserCallback<UserAuthSSO> userCallback){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DataHelper.getInstance(context).getJSONObjectFromData(userAuthSSORequestBody).toString());

        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).userAuthenticateSSO(body);
        requestAPI(call, ResponseType.UserAuthSSOResponse, userCallback);
    }

    /**
     * Registers a push token. A null token or null device type is rejected with its own message,
     * while a blank but non-null token passes and is sent. When both deviceType is null and the
     * token is blank, the token message is chosen because it is tested first.
     */
    @Override
    public void sendNotificationToken(String userID, String notificationToken, Device deviceType, UserCallback<String> userCallback) {

        if (context == null || deviceType == null || notificationToken == null) {
            Error error = new Error();
            error.setCode(1);
            if (context == null) {
                error.setMessage(context.getResources().getString(R.string.error_context));
            } else if (notificationToken == null || notificationToken.trim().length() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
            } else if (deviceType == null) {
                error.setMessage(context.getResources().getString(R.string.error_nodeviceid));
            }
            userCallback.onFailure(error);
            return;
        }

        // A null or empty user ID is sent as "-1", so a token can be registered before login.
        if (userID == null || userID.length() == 0)
            userID = "-1";

        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userID);
            obj.put("token", notificationToken);
            // The device's unique ID from PreferenceManager is sent as boxId, the same value
            // generateSession sends.
            obj.put("boxId", preferenceManager.getDeviceUniqueId());
            obj.put("deviceType", deviceType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).sendNotificationToken(body);
        requestAPI(call, ResponseType.NotificationTokenResponse, userCallback);
    }

    /**
     * Stores the listener that the 401 paths notify. A later call replaces the previous listener,
     * and passing null turns notification off.
     */
    @Override
    public void sessionListener(SessionListener sessionListener) {
        mSessionListener = sessionListener;
    }

    /**
     * Sends the content path as a call parameter after a local connectivity check.
     */
    @Override
    public void sendClickData(String contentPath, UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("content_path", contentPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).sendClickData(contentPath);
        requestAPI(call, ResponseType.sendClickDataResponse, callback);

    }

    /**
     * Remembers the codes in userPreferedLanguage before sending. The success branch saves them to
     * PreferenceManager, so a failed update leaves the stored languages unchanged.
     * updateUserLanguagePreference also calls this during session renewal.
     */
    @Override
    public void updateUserPreferences(String languageCodes, UserCallback<String> callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("selected_lang_codes", languageCodes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        userPreferedLanguage = languageCodes;
        OttLog.error(TAG, "preferencesObject : " + obj.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body);
        requestAPI(call, ResponseType.UserLanguagePreferenceResponse, callback);
    }

    /**
     * timeZoneCode is used as the JSON key and languageCodes as its value, for example
     * ("timezone", "x") gives {"timezone":"x"}. Nothing is stored locally.
     */
    @Override
    public void updateUserPreference(String timeZoneCode, String languageCodes, UserCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(timeZoneCode, languageCodes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "preferencesObject : " + obj.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Sends the display language code and resets the stored config request time to 0 before the
     * request. That reset holds even if the request later fails.
     */
    @Override
    public void updateUserDisplayPreference(String languageCode, UserCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("display_lang_code", languageCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "preferencesObject : " + obj.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        preferenceManager.setConfigRequestTimeinMillis(0L);
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Builds the same body and uses the same endpoint as updateUserPreferences(String, String,
     * ...), with the reply reported as a message.
     */
    @Override
    public void updateUserDisplayPreferences(String blockedContentPartners, String payTypePreference, UserCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("blocked_content_partners", blockedContentPartners);
            obj.put("pay_type_preference", payTypePreference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserPreferences(body);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Sends the blocked content partners and pay type preference as strings. Neither value is
     * validated, and null values are left out by JSONObject.put.
     */
    @Override
    public void updateUserPreferences(String blockedContentPartners, String payTypePreference, UserCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("blocked_content_partners", blockedContentPartners);
            obj.put("pay_type_preference", payTypePreference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserPreferences(body);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Remembers the time zone for the success branch that writes it to PreferenceManager. Like the
     * language update, the stored value changes only after the server accepts it.
     */
    @Override
    public void updateUserTimeZonePreference(String userPreferedTimeZone, UserCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("timezone", userPreferedTimeZone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameter shadows the field, so this. is needed to store the pending value.
        this.userPreferedTimeZone = userPreferedTimeZone;
        OttLog.error(TAG, "preferencesObject : " + obj.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body);
        requestAPI(call, ResponseType.UserTimeZonePreferenceResponse, callback);
    }

    /**
     * Called by generateSession after a new session is stored. It returns without a request when
     * no display language is stored, and otherwise sends it with a callback that ignores every
     * result.
     */
    private void updateUserDisplayLanguagePreference() {
        String languageCode = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if (languageCode == null){
            return;
        }
        updateUserDisplayPreference(languageCode, new UserCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
            }

            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onFailureList(List<Error> error) {
            }
        });
    }

    /**
     * Decides when session renewal is reported. With no stored languages, or a list of several
     * codes such as "en,hi", statusCallback succeeds at once. A single code such as "en" is sent
     * first, and success is reported after the reply whether it succeeded or failed. If the reply
     * arrives through onFailureList, statusCallback is not called.
     */
    private void updateUserLanguagePreference(StatusManager.StatusCallback<SessionInfo> callback, SessionInfo responseBody) {
        String languageCode = OttSDK.getInstance().getPreferenceManager().getPreferedLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + languageCode);
        if (languageCode == null || languageCode.length() < 1 || languageCode.contains(",")) {
            callback.onSuccess(responseBody);
            return;
        }
        updateUserPreferences(languageCode, new UserCallback<String>() {

            @Override
            public void onSuccess(String responseBody1) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(Error error) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailureList(List<Error> error) {

            }
        });
    }

    /**
     * Paged favourites. page and pageSize are passed to the API call unchanged, and the reply maps
     * to a list of Section.SectionData.
     */
    @Override
    public void getUserFavourites(int page, int pageSize, UserCallback<List<Section.SectionData>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getUserFavourites(page, pageSize);
        requestAPI(call, ResponseType.UserFavouritesListResponse, userCallback);
    }

    /**
     * Sends the identifier with an identifierType of email or mobile chosen by the flag, not by
     * inspecting the value, plus the OTP as a number.
     */
    @Override
    public void verifyOTP(String value, int otp, boolean isEmail, UserCallback<String> userCallback) {
        JSONObject obj = new JSONObject();
        try {
            if (isEmail) {
                obj.put("identifierType", "email");
            } else {
                obj.put("identifierType", "mobile");
            }
            obj.put("identifier", value);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).verifyOTP(body);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }


    /**
     * Fetches a favourites folder with a result limit and reports through a JSONObject-typed
     * callback.
     */
    @Override
    public void getFavourites(String folderName, int limit, UserCallback<JSONObject> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFavourite(folderName,limit);
        requestAPI(call, ResponseType.FavouriteResponce, callback);
    }

    /**
     * Target of the four-argument registerUser. userName is sent as first_name, and mobile is
     * included whenever non-null, even if empty, while an empty email is left out.
     */
    @Override
    public void registerUser(String email, String mobile, String password, String userName, String lastName, UserCallback<User> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if (email != null && email.length() > 0) {
                obj.put("email", email);
            }
            if (mobile != null ) {
                obj.put("mobile", mobile);
            }

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (userName != null) {
                obj.put("first_name", userName);
            }
            if (lastName != null) {
                obj.put("last_name", lastName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body);
        requestAPI(call, ResponseType.UserObjectResponse, callback);
    }

    /**
     * Completes a paid sign-up with a caller-built params object, which is nested under params
     * unchanged beside reference_id.
     */
    @Override
    public void signupWithPaymentComplete(int referenceId, JSONObject params, UserCallback<SignUPWithPaymentResponse> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("reference_id", referenceId);
            obj.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentComplete(body);
        requestAPI(call, ResponseType.UserSignUPWithPaymentCompleteResponse, userCallback);
    }

    /**
     * Same body as registerUserV2, including the header-enrichment rule for tenant ordinals 34 to
     * 36, but posted to the registerUser endpoint.
     */
    @Override
    public void registerUser(String userName, String mobile, String password, String firstName, String lastName, boolean isHeaderEnrichment, UserCallback<User> userCallback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if (userName != null && userName.length() > 0) {
                obj.put("email", userName);

            }
            if (mobile != null) {
                obj.put("mobile", mobile);
            }

            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", "1.3.17_SendMyReco");
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (firstName != null) {
                obj.put("first_name", firstName);
            }
            if (lastName != null) {
                obj.put("last_name", lastName);
            }
            if (OttSDK.getInstance().getTenantBuildType() != null) {
                // tenant builds are identified by their position in TenantBuildType
                switch (OttSDK.getInstance().getTenantBuildType().ordinal()) {
                    case 34:
                    case 35:
                    case 36:
                        obj.put("is_header_enrichment", isHeaderEnrichment);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body);
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);

    }

    /**
     * Delegates with login mode 1 and force login off. isHeaderEnrichment is used only when the
     * tenant build ordinal is 36.
     */
    @Override
    public void login(String emailOrMobile, String password, boolean isHeaderEnrichment, UserCallback<User> callback) {
        login(emailOrMobile, password, 1,isHeaderEnrichment, false, callback);
    }

}
