/*
 * Sends the SDK's payment, package, card and voucher requests and turns each reply into a model
 * object for a PaymentCallback. Each public request method builds a Retrofit call on PaymentAPI,
 * adding a JSON body where needed, and passes it with a ResponseType to requestAPI, which checks
 * connectivity and enqueues a clone. The callback from getCallback uses that ResponseType to have
 * DataHelper parse the body into a JSONArray, JSONObject or Error, then maps it to a model class.
 * When a parsed 401 arrives, generateSession renews the session stored in PreferenceManager. The
 * request is then replayed through OkHttp, and getOkHttpCallback handles that reply and posts it
 * to the main thread.
 */
package com.evberen.ottsdk.managers.Payment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.PaymentAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentManager on top of four public, mutable fields shared by every request: the
 * context, the optional session listener, the RestAdapter singleton and the preference store. The
 * constructor and sessionListener set them, and every callback built below reads them.
 */
public class PaymentManagerImpl implements PaymentManager {
    /**
     * Log tag passed to every OttLog call in this class.
     */
    public String TAG = "UserManagerImpl";

    /**
     * Used for the connectivity check, for the string resources in error messages, and to look up
     * the DataHelper and RestAdapter instances on each call.
     */
    public Context context;
    /**
     * Null until sessionListener is called; both 401 paths check it for null before calling
     * onSessionExpired.
     */
    public SessionListener mSessionListener;

    /**
     * Obtained once in the constructor. getApiClient and getPaymentClient create a PaymentAPI
     * proxy for each request, and resetClient is called on it when a 401 forces a new session.
     */
    public RestAdapter mRestAdapter;
    /**
     * Holds the logged-in user, session id, session info, tenant code and device values;
     * generateSession clears and then rewrites the session entries.
     */
    public PreferenceManager preferenceManager;


    /**
     * Only stores its arguments and fetches the RestAdapter for this context; nothing is sent
     * until a request method is called.
     */
    public PaymentManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        mRestAdapter = RestAdapter.getInstance(context);
    }


    @Override
    public void sessionListener(SessionListener sessionListener) {
        // Keeps a single listener: a later call replaces the earlier one, and passing null turns
        // the session-expired notice off.
        mSessionListener = sessionListener;
    }

    /**
     * Each request method below ends here. A clone is enqueued because a Retrofit Call can be
     * executed only once, so the caller's call object stays unexecuted and can still be inspected,
     * as several methods do with request().url(). With no connection the callback fails at once,
     * on the calling thread, with code 1 and the check-internet string, and nothing is sent.
     */
    private <T, U> void requestAPI(final retrofit2.Call<T> call,
                                   final ResponseType type,
                                   final PaymentCallback callback) {
        if (ValidatorUtils.hasInternet(this.context)) {
            call.clone().enqueue(getCallback(type, callback));
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }

    /**
     * Builds the Retrofit callback for one request. On Android, Retrofit runs these methods on the
     * main thread, so unlike getOkHttpCallback nothing here is posted to a Handler. The
     * ResponseType chooses both the DataHelper parser and the model class. A type added to one
     * switch therefore needs a matching case in the other, and in the three switches of
     * getOkHttpCallback.
     */
    private <T, U> retrofit2.Callback<T> getCallback(final ResponseType type
            , final PaymentCallback callback) {
        return new retrofit2.Callback<T>() {
            @Override
            public void onResponse(final retrofit2.Call<T> call, retrofit2.Response<T> response) {
                // The HTTP code of each reply is logged at error level, whatever the outcome.
                OttLog.error(TAG, "code:" + response.code());
                // Only a response.code() of 200 is parsed. Any other value fails with an Error built
                // from response.code() and response.message().
                if (response.code() == 200) {
                    Object object;
                    // The parser must match the cast used later. The six list types are read with
                    // getResponseArrayObject and later cast to JSONArray, and the two encrypted
                    // types go through getEncryptedResponseJsonData. Every other type is read by
                    // getResponseObject and cast to JSONObject. For example, PartnerResponce is
                    // read as an array and becomes PartnerList objects, while PackagePreInfo falls
                    // to default and is read as a single object.
                    switch (type) {
                        case PaymentResponse:
                        case PaymentContentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case CCdetailsResponse:
                        case PartnerResponce:
                            // The body is the converted T, a JsonObject for these calls, so
                            // toString() gives back the JSON text that DataHelper parses.
                            object = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;
                        case EncryptedPaymentOrderIdResponse:
                        case UpdateCCDetailsResponse:
                            object = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        default:
                            object = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    // DataHelper signals an error reply by returning an Error instead of JSON,
                    // which is how a 200 reply can still carry a failure code.
                    if (object instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) object).getCode());
                        // A 401 here comes from the parsed body of a reply whose response.code() was
                        // 200. Any other response.code() never reaches this branch. On 401 the
                        // logged-in user is dropped, a new session is generated and the original
                        // request is sent again. The caller hears only the outcome of that second
                        // attempt, or the session failure.
                        if (((Error) object).getCode().intValue() == 401) {

                            // The listener is told only when a user was stored as logged in; that
                            // stored user is blanked before the new session is requested.
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired((Error) object);
                                }
                            }
                            // Caching is switched off and the client is reset before
                            // generateSession runs; generateSession repeats both steps itself.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();

                            // Renew the session, then replay the original request
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo t) {
                                    // The client is reset once more after the new session is
                                    // stored. The replay then takes the OkHttp request of the
                                    // clone that got the 401 and sends it directly on
                                    // mRestAdapter.getHttpClient(), bypassing Retrofit. Its reply
                                    // is therefore read by getOkHttpCallback, not by this
                                    // callback.
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, callback));
                                }

                                @Override
                                public void onFailure(Error error) {
                                    callback.onFailure(error);
                                }
                            });
                        } else {
                            callback.onFailure((Error) object);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Each case hands the caller a model that DataHelper builds from the JSON
                        // parsed above. A type with no case here reaches default, and then neither
                        // callback method runs.
                        switch (type) {
                            case PaymentResponse:
                                // Package list reply: each array element becomes a Packages
                                // object.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, Packages.class));
                                break;
                            case PackageGenericResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackageGeneric.class));
                                break;
                            case PackagePreInfo:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagePreInfo.class));
                                break;
                            case PaymentOrderResponse:
                            case UpgradePackage:
                            case DowngradePackage:
                            case changePackage:
                                // Four order-type replies share one shape, and each is mapped to
                                // OrderIdResponse.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;
                            case PartnerResponce:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PartnerList.class));
                                break;
                            case ServermessageResponse:
                                try {
                                    // The caller gets only the "message" field of the reply
                                    // object, as a String.
                                    callback.onSuccess(((JSONObject) object).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ActivePackagesResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, ActivePackagesResponse.class));
                                break;
                            case PaymentStatusResponse:
                                // A status poll reply becomes one OrderStatusResponse.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderStatusResponse.class));
                                break;
                            case CCdetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, CCDetails.class));
                                break;
                            case PackagesUpgradeDownGrade:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagesV3.class));
                                break;
                            case EncryptedPaymentOrderIdResponse:
                                // getEncryptedResponseJsonData has already decoded the body above,
                                // so from here it maps like a plain order reply.
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;
                            case PaymentContentResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PackagesV2.class));
                                break;
                            case TransactionHistoryResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, TransactionHistory.class));
                                break;
                            case PayBillDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PayBillDetails.class));
                                break;
                            case ApplyCouponResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AppliedCoupon.class));
                                break;
                            case ClientTokenResponse:
                                try {
                                    // Only the "token" field is passed on.
                                    callback.onSuccess(((JSONObject) object).getString("token"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GiftPackResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                break;
                            case ResendSecureLinkResponse:
                                try {
                                    // Only the "link" field is passed on.
                                    callback.onSuccess(((JSONObject) object).getString("link"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UpdateCCDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CCInfo.class));
                                break;
                            case CellulantPackDetailsResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CellulantPackageDetails.class));
                                break;
                            case RedeemVoucherResponse:
                                callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, RedeemStatus.class));
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable t) {
                // Any transport failure, such as no reply or a broken connection, is reported as
                // code 100000 with the timeout string; the Throwable itself reaches only the log.
                OttLog.error(TAG, "on failure : " + t.getMessage());
                callback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

    /**
     * Handles the raw OkHttp reply of a request replayed after a 401. OkHttp runs these methods on
     * its own background threads, so each outcome reaches the caller on the main looper. It is
     * delivered directly when already there, or through a posted Runnable otherwise. Parsing and
     * mapping follow the same ResponseType rules as getCallback.
     */
    private <T, U> Callback getOkHttpCallback(final ResponseType type, final PaymentCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // A new Handler on the main looper makes onFailure run on the main thread, where
                // getCallback also reports its results.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                OttLog.error(TAG, "code:" + response.code());
                if (response.code() == 200) {
                    // An OkHttp body can be read only once. string() reads all of it into memory
                    // and closes it, so every parse below uses responseBody.
                    String responseBody = response.body().string();
                    Object object;
                    switch (type) {
                        case PaymentResponse:
                        case PaymentContentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case CCdetailsResponse:
                        case PartnerResponce:
                            object = DataHelper.getInstance(context).getResponseArrayObject(responseBody);
                            break;
                        case EncryptedPaymentOrderIdResponse:
                        case UpdateCCDetailsResponse:
                            object = DataHelper.getInstance(context).getEncryptedResponseJsonData(responseBody);
                            break;
                        default:
                            object = DataHelper.getInstance(context).getResponseObject(responseBody);
                            break;
                    }
                    // Same split as in getCallback: an Error from DataHelper is a failure carried
                    // inside a 200 reply.
                    if (object instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) object).getCode());
                        if (((Error) object).getCode().intValue() == 401) {

                            // As in getCallback, a stored user is blanked and the listener is told
                            // before another session is generated.
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired((Error) object);
                                }
                            }
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();

                            // Kept as a final copy so the nested callbacks can pass this 401 on to
                            // the caller.
                            final Error replayError = (Error) object;
                            // Requests reach this callback only from the replay in getCallback.
                            // Here the caller ends with onFailure whether generateSession succeeds
                            // or fails.
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo session) {
                                    RestAdapter.getInstance(context).resetClient();
                                    // A replayed request that again carries 401 is not sent once
                                    // more; the new session is kept and the 401 is passed on.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(replayError);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(final Error error) {
                                    // generateSession reports through a Retrofit callback, which
                                    // normally runs on the main thread already; the check delivers
                                    // directly in that case and posts otherwise.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        callback.onFailure(error);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(error);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Any other error code is passed on unchanged, on the main thread.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                callback.onFailure((Error) object);
                            } else {
                                final Object finalObject = object;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure((Error) finalObject);
                                    }
                                });
                            }
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Both branches run the same mapping. OkHttp calls onResponse on a
                        // background thread, so the posted branch is the one normally taken. A
                        // change to any case must be made in both switches here and in
                        // getCallback.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            switch (type) {
                                case PaymentResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, Packages.class));
                                    break;
                                case PackageGenericResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackageGeneric.class));
                                    break;
                                case PackagePreInfo:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagePreInfo.class));
                                    break;
                                case PaymentOrderResponse:
                                case UpgradePackage:
                                case DowngradePackage:
                                case changePackage:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;
                                case PartnerResponce:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PartnerList.class));
                                    break;
                                case ServermessageResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case ActivePackagesResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, ActivePackagesResponse.class));
                                    break;
                                case PaymentStatusResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderStatusResponse.class));
                                    break;
                                case CCdetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, CCDetails.class));
                                    break;
                                case PackagesUpgradeDownGrade:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PackagesV3.class));
                                    break;
                                case EncryptedPaymentOrderIdResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;
                                case PaymentContentResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, PackagesV2.class));
                                    break;
                                case TransactionHistoryResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) object, TransactionHistory.class));
                                    break;
                                case PayBillDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, PayBillDetails.class));
                                    break;
                                case ApplyCouponResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, AppliedCoupon.class));
                                    break;
                                case ClientTokenResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("token"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case GiftPackResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, OrderIdResponse.class));
                                    break;
                                case ResendSecureLinkResponse:
                                    try {
                                        callback.onSuccess(((JSONObject) object).getString("link"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case UpdateCCDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CCInfo.class));
                                    break;
                                case CellulantPackDetailsResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, CellulantPackageDetails.class));
                                    break;
                                case RedeemVoucherResponse:
                                    callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) object, RedeemStatus.class));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            // object is copied into a final local so the posted Runnable can read
                            // it.
                            final Object finalObject = object;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread once the Handler delivers it, with
                                    // the same cases as the direct branch above.
                                    switch (type) {
                                        case PaymentResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, Packages.class));
                                            break;
                                        case PackageGenericResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackageGeneric.class));
                                            break;
                                        case PackagePreInfo:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackagePreInfo.class));
                                            break;
                                        case PaymentOrderResponse:
                                        case UpgradePackage:
                                        case DowngradePackage:
                                        case changePackage:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case PartnerResponce:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, PartnerList.class));
                                            break;
                                        case ServermessageResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case ActivePackagesResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, ActivePackagesResponse.class));
                                            break;
                                        case PaymentStatusResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderStatusResponse.class));
                                            break;
                                        case CCdetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, CCDetails.class));
                                            break;
                                        case PackagesUpgradeDownGrade:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PackagesV3.class));
                                            break;
                                        case EncryptedPaymentOrderIdResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case PaymentContentResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, PackagesV2.class));
                                            break;
                                        case TransactionHistoryResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalObject, TransactionHistory.class));
                                            break;
                                        case PayBillDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, PayBillDetails.class));
                                            break;
                                        case ApplyCouponResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, AppliedCoupon.class));
                                            break;
                                        case ClientTokenResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("token"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case GiftPackResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, OrderIdResponse.class));
                                            break;
                                        case ResendSecureLinkResponse:
                                            try {
                                                callback.onSuccess(((JSONObject) finalObject).getString("link"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case UpdateCCDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, CCInfo.class));
                                            break;
                                        case CellulantPackDetailsResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, CellulantPackageDetails.class));
                                            break;
                                        case RedeemVoucherResponse:
                                            callback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalObject, RedeemStatus.class));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                        }
                    }
                } else {
                    // The body is closed because this path never reads it. code() and message()
                    // come from the status line, so they stay readable inside the posted Runnable.
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new Error(response.code(), response.message()));
                        }
                    });
                }
            }
        };
    }


    /**
     * The gateway list is parsed as PaymentResponse, so the reply must be a JSON array, and each
     * element is mapped through the Packages case.
     */
    @Override
    public void getPaymentGateWays(String key, PaymentCallback<PaymentGateWay> callback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPaymentGateWay(key)
                , ResponseType.PaymentResponse, callback);
    }

    @Override
    public void giftPack(String receiverMsisdn, String packageIds, PaymentCallback<OrderIdResponse> callback) {
        // On Android, JSONObject.put with a null value removes the key, so a null number or a null
        // package list leaves that field out of the body instead of sending null.
        JSONObject mData = new JSONObject();
        try {
            mData.put("receiver_mobile", receiverMsisdn);
            mData.put("packages", packageIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "updatpwd object : " + mData.toString());
        // Both fields are sent as strings; packageIds goes out exactly as given, without being
        // split or turned into an array.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).giftPack(mRequestBody)
                , ResponseType.GiftPackResponse, callback);
    }

    @Override
    public void redeemVoucher(String voucherCode, PaymentCallback<RedeemStatus> callback) {
        // The API proxy here comes from RestAdapter.createAPI rather than from mRestAdapter's api
        // client; an offline device fails at once with code 1.
        if (ValidatorUtils.hasInternet(context)) {
            requestAPI(((PaymentAPI) RestAdapter.createAPI(context, PaymentAPI.class)).redeemVoucher(voucherCode), ResponseType.RedeemVoucherResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }

    @Override
    public void changePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback) {
        // The caller's JSON object is sent as the body unchanged. The four package-change methods
        // differ only in endpoint, ResponseType and the offline check.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).changePackage(mRequestBody);
        // request() builds the OkHttp request without sending it, so the URL can be logged before
        // the clone is enqueued.
        OttLog.error(TAG, "change package request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.changePackage, callback);
    }

    @Override
    public void getPackagePreInfo(JSONObject mRequestObject, PaymentCallback<PackagePreInfo> callback) {
        // When offline, this fails with code 1 before any body is built.
        if (ValidatorUtils.hasInternet(context)) {
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
            retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagePreInfo(mRequestBody);
            OttLog.error(TAG, "change package request url : " + retrofitCall.request().url());
            requestAPI(retrofitCall, ResponseType.PackagePreInfo, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }

    @Override
    public void upgradePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback) {
        // Same steps as getPackagePreInfo, but sent to the upgrade endpoint; the reply is mapped
        // to OrderIdResponse.
        if (ValidatorUtils.hasInternet(context)) {
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
            retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).upgradePackage(mRequestBody);
            OttLog.error(TAG, "change package request url : " + retrofitCall.request().url());
            requestAPI(retrofitCall, ResponseType.UpgradePackage, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }

    @Override
    public void downgradePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback) {
        // Same steps as upgradePackage, but sent to the downgrade endpoint.
        if (ValidatorUtils.hasInternet(context)) {
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
            retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).downgradePackage(mRequestBody);
            OttLog.error(TAG, "change package request url : " + retrofitCall.request().url());
            requestAPI(retrofitCall, ResponseType.DowngradePackage, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }
    }

    @Override
    public void getPayBillNumber(String msisdn, PaymentCallback<PayBillDetails> callback) {
        // The msisdn is passed straight to the endpoint, and the reply becomes PayBillDetails.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPayBillDetails(msisdn)
                , ResponseType.PayBillDetailsResponse, callback);
    }

    @Override
    public void getOrderId(JSONObject mData, PaymentCallback<OrderIdResponse> callback) {
        // Unlike most methods here, the order request goes through getPaymentClient; the reply
        // maps to OrderIdResponse.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).getOrderId(mRequestBody)
                , ResponseType.PaymentOrderResponse, callback);
    }

    @Override
    public void getEncryptedOrderId(final JSONObject mData, PaymentCallback<OrderIdResponse> callback) {
        // Both the context and the data must be present. Otherwise the call fails with code 1, and
        // the message depends on whether mData is null.
        if (context != null && mData != null) {
            // The caller's data and a metadata object holding a fixed request path are each
            // serialized and run through CipherUtils with the context. The results are sent as the
            // "data" and "metadata" fields of a new wrapper object.
            JSONObject mRequestObject = new JSONObject();
            JSONObject mMetaObject = new JSONObject();
            try {
                mMetaObject.put("request", "brain/tree/order/checkout");
                mRequestObject.put("data", CipherUtils.getInstance().getobfuscatedData(mData.toString(), true, context));
                mRequestObject.put("metadata", CipherUtils.getInstance().getobfuscatedData(mMetaObject.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
            // EncryptedPaymentOrderIdResponse makes getCallback read the reply with
            // getEncryptedResponseJsonData before mapping it to OrderIdResponse.
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getOrderIdEnc(mRequestBody)
                    , ResponseType.EncryptedPaymentOrderIdResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            if (mData == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
        }
    }

    @Override
    public void executePayPalPayment(String paymentId, String payerId, String status, boolean isAgreement, PaymentCallback<String> callback) {
        // Agreement calls send paymentId and status only, while other calls also send PayerID.
        // tenantCode is added whenever a preference manager is set. For example, isAgreement false
        // with payment "p1", payer "u1" and status "ok" gives a body with paymentId, status,
        // PayerID and tenantCode.
        JSONObject mData = new JSONObject();
        try {
            mData.put("paymentId", paymentId);
            mData.put("status", status);
            if (isAgreement == false) {
                mData.put("PayerID", payerId);
            }
            if (preferenceManager != null) {
                mData.put("tenantCode", preferenceManager.getTenantCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        retrofit2.Call<JsonObject> retrofitCall;
        // The same flag picks the endpoint, the agreement call or the execute call. Both replies
        // yield only the "message" string.
        if (isAgreement) {
            retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).agreementPayPalPayment(mRequestBody);
        } else {
            retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).executePayPalPayment(mRequestBody);
        }
        requestAPI(retrofitCall, ResponseType.ServermessageResponse, callback);
    }

    @Override
    public void getCCDetails(PaymentCallback<List<CCDetails>> callback) {
        // The reply must be a JSON array, and each element becomes a CCDetails object.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCCDetails()
                , ResponseType.CCdetailsResponse, callback);
    }

    @Override
    public void getCCDetails(String key, PaymentCallback<List<CCDetails>> callback) {
        // Same as the overload above, with the key passed to the endpoint.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCCDetails(key)
                , ResponseType.CCdetailsResponse, callback);
    }

    @Override
    public void getActivePackages(PaymentCallback<List<ActivePackagesResponse>> callback) {
        // The reply array becomes ActivePackagesResponse objects.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getActivePackages()
                , ResponseType.ActivePackagesResponse, callback);
    }

    @Override
    public void getOrderStatus(String orderId, PaymentCallback<OrderStatusResponse> callback) {
        // The cache is disabled, and the current time in milliseconds is sent as a second
        // argument, so repeated polls for the same orderId differ. For example, two polls one
        // second apart send values about 1000 apart.
        RestAdapter.enableCache(false);
        long millis = System.currentTimeMillis();
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getOrderStatus(orderId, String.valueOf(millis))
                , ResponseType.PaymentStatusResponse, callback);
    }

    @Override
    public void getTransactionHistory(int page, int pageSize, PaymentCallback<List<TransactionHistory>> callback) {
        // page and pageSize are passed through without checks; the reply array becomes
        // TransactionHistory objects.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getTransactionHistory(page, pageSize)
                , ResponseType.TransactionHistoryResponse, callback);
    }


    @Override
    public void getPackages(PaymentCallback<List<Packages>> callback) {
        // The URL is built and logged before the request is enqueued; the reply array becomes
        // Packages objects.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackages();
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());

        requestAPI(retrofitCall, ResponseType.PaymentResponse, callback);
    }

    @Override
    public void getPackagesWithContentInfo(PaymentCallback<List<PackagesV2>> callback) {
        // PaymentContentResponse maps the reply array to PackagesV2 rather than Packages.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesWithContent();
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PaymentContentResponse, callback);
    }

    @Override
    public void getPackagesWithContentInfo(int page, int pageSize, String filterBy, PaymentCallback<List<PackagesV2>> callback) {
        // Paged variant: page, pageSize and filterBy go to the endpoint as given.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesWithContent(page, pageSize, filterBy);
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PaymentContentResponse, callback);
    }

    @Override
    public void getPackagesForContent(String key, PaymentCallback<List<Packages>> callback) {
        // Packages for one content key, mapped like getPackages.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContent(key);
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PaymentResponse, callback);
    }

    @Override
    public void getPackagesForContentWithContentInfo(String key, PaymentCallback<List<PackagesV2>> callback) {
        // Like getPackagesForContent, but mapped to PackagesV2.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContentWithContent(key);
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PaymentContentResponse, callback);
    }

    @Override
    public void getPackagesForContentWithContentInfo(String key, int page, int pageSize, String filterBy, PaymentCallback<List<PackagesV2>> callback) {
        // Paged variant of the method above, with the same mapping.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContentWithContent(key, page, pageSize, filterBy);
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PaymentContentResponse, callback);
    }

    @Override
    public void getPackageDetailsForCellulant(String key, PaymentCallback<CellulantPackageDetails> callback) {
        // A null key fails at once with code 1 and the no-package-ids message, and no request is
        // sent; an empty key is not rejected here.
        if (key == null) {
            Error error = new Error();
            error.setCode(1);
            if (key == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            }
            callback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCellulantPackDetails(key)
                , ResponseType.CellulantPackDetailsResponse, callback);
    }

    @Override
    public void getPartnersList(String key, PaymentCallback<List<PartnerList>> callback) {
        // The reply array becomes PartnerList objects.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPartnersList(key);
        OttLog.error(TAG, "payment request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PartnerResponce, callback);
    }

    @Override
    public void getPackagesToUpgradeDowngrade(String key, boolean isUpgradeRequired, PaymentCallback<PackageGeneric> callback) {
        // isUpgradeRequired is passed to the endpoint, and the reply maps to one PackageGeneric
        // object.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForUpgradeDowngrade(key, isUpgradeRequired);
        OttLog.error(TAG, "package Generic request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PackageGenericResponse, callback);
    }

    @Override
    public void addCard(JSONObject mData, PaymentCallback<String> callback) {
        // Sent through the payment client; the caller gets the reply's "message" string.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).addCard(mRequestBody)
                , ResponseType.ServermessageResponse, callback);
    }

    @Override
    public void updateCCDetailsEnc(JSONObject mData, PaymentCallback<CCInfo> callback) {
        // Same wrapping as getEncryptedOrderId, with a different fixed request path in the
        // metadata. The reply is read with getEncryptedResponseJsonData and mapped to CCInfo.
        if (context != null && mData != null) {
            JSONObject mRequestObject = new JSONObject();
            JSONObject mMetaObject = new JSONObject();
            try {
                mMetaObject.put("request", "update/payment/profile");
                mRequestObject.put("data", CipherUtils.getInstance().getobfuscatedData(mData.toString(), true, context));
                mRequestObject.put("metadata", CipherUtils.getInstance().getobfuscatedData(mMetaObject.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestObject.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).updateCCDetailsEnc(mRequestBody)
                    , ResponseType.UpdateCCDetailsResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            if (mData == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            callback.onFailure(error);
        }
    }

    @Override
    public void deleteCard(JSONObject mData, PaymentCallback<String> callback) {
        // Sent through the payment client like addCard, and returns the "message" string.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).deleteCard(mRequestBody)
                , ResponseType.ServermessageResponse, callback);
    }

    @Override
    public void getResendSecureLink(JSONObject mData, PaymentCallback<String> callback) {
        // Sent through the payment client; only the reply's "link" field is passed on.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mData.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).getResendSecureLink(mRequestBody)
                , ResponseType.ResendSecureLinkResponse, callback);
    }

    @Override
    public void getPaymentStatus(String orderId, String tenantCode, PaymentCallback<String> callback) {
        // orderId and tenantCode go to the endpoint as given, and the reply's "message" string is
        // returned.
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPaymentStatus(orderId, tenantCode)
                , ResponseType.ServermessageResponse, callback);


    }

    @Override
    public void getClientToken(String programId, PaymentCallback<String> callback) {
        // The cache is switched off before the token request, as in getOrderStatus, and the
        // reply's "token" field is returned.
        RestAdapter.enableCache(false);
        long millis = System.currentTimeMillis();
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getClientToken(programId)
                , ResponseType.ClientTokenResponse, callback);
    }

    @Override
    public void applyCoupon(List<Long> packageids, String couponCode, PaymentCallback<AppliedCoupon> callback) {
        // Only null inputs are rejected here, so an empty id list or a blank coupon still passes
        // and is sent. The id list becomes a JSON array: for example, ids 12 and 15 with coupon
        // "SAVE" give {"packageIds":[12,15],"couponCode":"SAVE"}.
        if (context != null && packageids != null && couponCode != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("packageIds", new JSONArray(packageids));
                jsonObject.put("couponCode", couponCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).applyCoupon(mRequestBody)
                    , ResponseType.ApplyCouponResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            // The message follows the first failing check. For example, an empty list with a null
            // coupon reaches this branch because the coupon is null, yet it gets the
            // no-package-ids message because size() is below 1.
            if (context == null) {
                error.setMessage(context.getResources().getString(R.string.error_context));
            } else if (packageids == null || packageids.size() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (couponCode == null || couponCode.trim().length() == 0) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            callback.onFailure(error);
        }
    }

    @Override
    public void cancelSubscription(Long packageid, String cancellationReason, PaymentCallback<String> callback) {
        // Both the package id and the reason must be non-null. Otherwise the call fails with code
        // 1, and the message depends on which argument is null first.
        if (packageid != null && cancellationReason != null) {
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).cancelSubscription(packageid, cancellationReason)
                    , ResponseType.ServermessageResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            if (packageid == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (cancellationReason == null) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            callback.onFailure(error);
        }
    }

    @Override
    public void getPackagesGeneric(String key, PaymentCallback<PackageGeneric> callback) {
        // The key selects the package set, and the reply maps to one PackageGeneric object.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesGeneric(key);
        OttLog.error(TAG, "package Generic request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PackageGenericResponse, callback);
    }

    @Override
    public void getPackagesUpGradeDownGrade(long packageId, boolean isUpgrade, PaymentCallback<PackagesV3> callback) {
        // packageId and the isUpgrade flag go to the endpoint, and the reply maps to PackagesV3.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackageUpGradeDownGrade(packageId, isUpgrade);
        OttLog.error(TAG, "package upgrade down grade url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PackagesUpgradeDownGrade, callback);
    }

    @Override
    public void getPackagesByPartner(String partnerId, int type, PaymentCallback<PackageGeneric> callback) {
        // partnerId and the numeric type go to the endpoint as given, and the reply maps to
        // PackageGeneric.
        retrofit2.Call<JsonObject> retrofitCall = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesByPartner(partnerId, type);
        OttLog.error(TAG, "package by partner request url : " + retrofitCall.request().url());
        requestAPI(retrofitCall, ResponseType.PackageGenericResponse, callback);
    }


    /**
     * Requests a new session and reports it through callback. It is public and is called from both
     * 401 paths. The logged-in user, session id and session info are blanked first, so no old
     * session value remains in preferences while the request is pending. Caching is also turned
     * off and the shared client reset before the session API is created.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> callback) {
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();

        // The time zone stays null when OttSDK has no instance.
        String timeZone = null;
        if (OttSDK.getInstance() != null) {
            timeZone = OttSDK.getInstance().getTimeZone();
        }
        StatusClientAPI statusClientAPI = (StatusClientAPI) RestAdapter.createAPI(context, StatusClientAPI.class);
        // Device values come from preferences, with the device type id turned into a string. The
        // brand is OttSDK.brandName when set, and otherwise Build.BRAND lower-cased with
        // Locale.ROOT, so the result does not depend on the device language. For example, a brand
        // "ABC" is sent as "abc".
        retrofit2.Call<SessionInfo> sessionCall = statusClientAPI.getSession(preferenceManager.getDeviceUniqueId(),
                Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(),
                preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(),
                timeZone, OttSDK.brandName == null ? Build.BRAND.toLowerCase(Locale.ROOT) : OttSDK.brandName);
        sessionCall.enqueue(new retrofit2.Callback<SessionInfo>() {
            @Override
            public void onResponse(retrofit2.Call<SessionInfo> call, retrofit2.Response<SessionInfo> response) {

                // Only a response.code() of 200 is stored. The new session id and the serialized
                // SessionInfo are saved before either language update is started.
                if (response.code() == 200) {
                    OttLog.error(TAG, "generate session : " + response.code());
                    OttLog.error(TAG, "generate session : " + response.toString());
                    // Both the session id and the whole SessionInfo, serialized with Gson, are
                    // stored in preferences.
                    SessionInfo info = response.body();
                    preferenceManager.setSessionId(info.getSession().getSessionId());
                    preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                    // The display-language update runs without waiting for its result; only the
                    // language-preference step below decides when callback.onSuccess runs.
                    updateUserDisplayLanguagePreference();
                    updateUserLanguagePreference(callback, response.body());
                } else {
                    // A non-200 session reply fails with response.code() and response.message(); nothing is
                    // stored, so the values cleared above stay empty.
                    callback.onFailure(new Error(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SessionInfo> call, Throwable t) {
                // A transport failure gives code 100000 with the timeout string, and the cleared
                // session values stay empty.
                callback.onFailure(new Error(100000, context.getResources().getString(R.string.error_timeout)));
            }
        });
    }

    /**
     * Reads the display language through OttSDK's preference manager, not through this class's
     * field, and sends nothing if it is null. The update's result is ignored, since all three
     * callback methods are empty.
     */
    private void updateUserDisplayLanguagePreference() {
        String appLang = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if (appLang == null)
            return;
        UserManager.UserCallback<String> userCallback = new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String genericHandler) {
            }

            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onFailureList(List<Error> error) {
            }
        };
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(appLang, userCallback);
    }

    /**
     * Completes generateSession. The preferred languages are sent only when they form one
     * non-empty value without a comma: "en" is sent, while "en,fr", "" or null skip the update and
     * report success at once. When an update is sent, success is reported with the same
     * SessionInfo whether the update succeeds or fails.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusCallback, final SessionInfo t) {
        String prefLangs = OttSDK.getInstance().getPreferenceManager().getPreferedLanguages();
        OttLog.error(TAG, "SDK prefered Language  : " + prefLangs);
        if (prefLangs != null && prefLangs.length() >= 1 && !prefLangs.contains(",")) {
            UserManager.UserCallback<String> userCallback = new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String genericHandler) {
                    statusCallback.onSuccess(t);
                }

                @Override
                public void onFailure(Error error) {
                    statusCallback.onSuccess(t);
                }

                @Override
                public void onFailureList(List<Error> error) {
                }
            };
            OttSDK.getInstance().getUserManager().updateUserPreferences(prefLangs, userCallback);
        } else {
            // With no update to send, the new session is reported straight away.
            statusCallback.onSuccess(t);
        }
    }
   }
