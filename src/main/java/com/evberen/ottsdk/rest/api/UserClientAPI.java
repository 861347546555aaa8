/*
 * Declares the Retrofit endpoints for user accounts: sign-in and sign-up in several versions, OTP
 * checks, password and contact updates, consent, preferences, favourites, linked devices, stream
 * sessions, feedback and analytics. Each method returns a Call<JsonObject> that sends nothing
 * until it is executed or enqueued, and the caller reads the raw JSON itself. Paths that start
 * with "/" resolve from the host root of the Retrofit base URL. The "ottplatform/" and "auth/api/"
 * paths are appended to the base URL's own path, so the two groups reach the same server prefix
 * only when the base URL has no path.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface UserClientAPI {

    /**
     * Takes no parameters, so the user is identified only by the headers the HTTP client adds,
     * such as the session-id that RestAdapter's interceptor attaches.
     */
    @GET("/service/api/auth/user/info")
    Call<JsonObject> getUserInfo();

    /**
     * loginEnc, changePasswordEnc, registerUserEnc, socilaLoginEnc and activatePackages all post
     * to /service/api/v1/send with a raw body, so only the body content tells those requests
     * apart.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> loginEnc(@Body RequestBody loginData);

    @POST("/service/api/auth/signin")
    Call<JsonObject> loginUser(@Body RequestBody loginData);

    @POST("/service/api/v1/send")
    Call<JsonObject> changePasswordEnc(@Body RequestBody data);

    @POST("/service/api/auth/change/password")
    Call<JsonObject> changePassword(@Body RequestBody loginData);

    @POST("/service/api/v1/send")
    Call<JsonObject> registerUserEnc(@Body RequestBody registerData);

    @POST("/service/api/auth/signup")
    Call<JsonObject> registerUser(@Body RequestBody registerData);

    /**
     * socialLogin and signIn post to the same v1 signin path with the same signature, so they send
     * identical requests for the same body.
     */
    @POST("/service/api/auth/v1/signin")
    Call<JsonObject> socialLogin(@Body RequestBody socilaLoginData);

    @POST("/service/api/v1/send")
    Call<JsonObject> socilaLoginEnc(@Body RequestBody socilaLoginData);

    @POST("/service/api/auth/v1/signin")
    Call<JsonObject> signIn(@Body RequestBody socilaLoginData);

    /**
     * The v3 signup pair, the v2 pair below and the v1 social signup each use their own path, so
     * the request body must match the version being called.
     */
    @POST("/service/api/auth/v3/signup")
    Call<JsonObject> signup(@Body RequestBody signUpData);

    @POST("/service/api/auth/v3/signup/complete")
    Call<JsonObject> signupComplete(@Body RequestBody signUpData);

    @POST("/service/api/auth/v2/signup")
    Call<JsonObject> registerUserV2(@Body RequestBody registerData);

    @POST("/service/api/auth/v2/signup/complete")
    Call<JsonObject> registerUserWithOtp(@Body RequestBody registerData);

    @POST("/service/api/auth/v1/signup")
    Call<JsonObject> registerWithSocialLogin(@Body RequestBody registerData);

    @POST("/service/api/auth/promoterscore/remind/me/later")
    Call<JsonObject> remindMeLaterPromoterScore(@Body RequestBody remindMeLaterData);

    @POST("/service/api/auth/update/password")
    Call<JsonObject> updatePassword(@Body RequestBody updatePasswordData);

    @POST("/service/api/auth/signup/payment")
    Call<JsonObject> signUPWithPayment(@Body RequestBody updatePasswordData);

    @POST("/service/api/auth/signup/payment/complete")
    Call<JsonObject> signUPWithPaymentComplete(@Body RequestBody updatePasswordData);

    @POST("/service/api/auth/verify/otp")
    Call<JsonObject> verifyOTP(@Body RequestBody verifyOTP);

    @POST("/service/api/auth/resend/otp")
    Call<JsonObject> resendOTP(@Body RequestBody verifyOTP);

    @POST("/service/api/auth/verify/email")
    Call<JsonObject> verifyEmailOTP(@Body RequestBody verifyOTP);

    @POST("/service/api/auth/verify/mobile")
    Call<JsonObject> verifyMobileOTP(@Body RequestBody verifyOTP);

    @POST("/service/api/auth/get/otp")
    Call<JsonObject> generateOTP(@Body RequestBody verifyOTP);

    /**
     * The long is written as decimal text in the query, so a user id of 42 becomes ?user_id=42.
     */
    @GET("/service/api/auth/consent/status")
    Call<JsonObject> getGdprConsentStatus(@Query("user_id") long user_id);

    @FormUrlEncoded
    @POST("/service/api/auth/consent/request")
    Call<JsonObject> submitGdprConsent(@Field("user_id") long user_id);

    @POST("/service/api/auth/update/preference")
    Call<JsonObject> updateUserPreferences(@Body RequestBody preferencesData);

    @POST("/service/api/auth/update/session/preference")
    Call<JsonObject> updateUserDisplayPreferences(@Body RequestBody preferencesData);

    @POST("/service/api/auth/sso")
    Call<JsonObject> userAuthenticateSSO(@Body RequestBody ssoData);

    @GET("/service/api/auth/linked/devices/list")
    Call<JsonObject> getUserLinkedDevices();

    @POST("/service/api/auth/delink/device")
    Call<JsonObject> delinkDevice(@Body RequestBody ssoData);

    /**
     * offset and count are sent as query text, so offset 20 with count 10 requests
     * ?offset=20&count=10.
     */
    @GET("/service/api/auth/user/favourites/list")
    Call<JsonObject> getUserFavourites(@Query("offset") int offset,
                             @Query("count") int count);

    /**
     * This overload sends neither offset nor count.
     */
    @GET("/service/api/auth/user/favourites/list")
    Call<JsonObject> getUserFavourites();

    /**
     * getFavourite and updateUserFavourites send the same GET path and parameters, so only the
     * action value separates the two kinds of request.
     */
    @GET("/service/api/auth/user/favourite/item")
    Call<JsonObject> getFavourite(@Query("path") String content_path,
                        @Query("action") int action);

    @GET("/service/api/auth/user/favourite/item")
    Call<JsonObject> updateUserFavourites(@Query("path") String content_path,
                                @Query("action") int action);

    @FormUrlEncoded
    @POST("/service/api/auth/content/feedback/submit")
    Call<JsonObject> submitUserFeeback(@Field("path") String content_path, @Field("rating") int rating, @Field("description") String desc);

    @FormUrlEncoded
    @POST("/service/api/auth/user/update/content/rating")
    Call<JsonObject> updateContentRating(@Field("path") String content_path, @Field("rating") String rating);


    /**
     * The JSON-body update lives under v3; the form overload of updateMobile further down posts
     * new_mobile to a different path.
     */
    @POST("/service/api/auth/v3/update/email")
    Call<JsonObject> updateEmail(@Body RequestBody updateEmailData);

    @POST("/service/api/auth/v3/update/mobile")
    Call<JsonObject> updateMobile(@Body RequestBody updateMobileData);


    /**
     * Headers from the map are added to this call only; the client interceptor still appends its
     * own session-id, tenant-code and box-id, so a key present in both is sent twice.
     */
    @POST("/service/api/auth/signout")
    Call<JsonObject> logout(@HeaderMap Map<String, String> headerMap);


    /**
     * The poll key goes in the query here, while the session end and poll calls below send it as
     * the form field poll_key.
     */
    @GET("/service/api/v1/stream/active/sessions")
    Call<JsonObject> getActiveStreamSessions(@Query("current_poll_key") String current_poll_key);

    @FormUrlEncoded
    @POST("/service/api/v1/stream/session/end")
    Call<JsonObject> removeActiveStreamSession(@Field("poll_key") String current_poll_key);

    @FormUrlEncoded
    @POST("/service/api/v1/stream/poll")
    Call<JsonObject> doStreamPoll(@Field("poll_key") String current_poll_key);

    @GET("/service/api/v1/get/fingerprint")
    Call<JsonObject> getFingerPrintData();

    @FormUrlEncoded
    @POST("/service/click/analytics/v1/send/data")
    Call<JsonObject> sendClickData(@Field("content_path") String contentPath);

    @POST("/service/notification/v1/send/token")
    Call<JsonObject> sendNotificationToken(@Body RequestBody updatePasswordData);

    @FormUrlEncoded
    @POST("/service/api/auth/user/update/promoter/score")
    Call<JsonObject> updatePromoterScore(@Field("score") int score, @Field("comments") String comments);

    /**
     * No leading slash, so this path is appended to the base URL's path instead of replacing it.
     */
    @GET("ottplatform/api/v2/user/account/details")
    Call<JsonObject> getUserAccountDetails();

    @GET("ottplatform/api/v2/user/preferences")
    Call<JsonObject> getUserPreferences();

    @POST("/service/api/v1/send")
    Call<JsonObject> activatePackages(@Body RequestBody body);

    @POST("/service/api/auth/external/process/network")
    Call<JsonObject> activatePartner(@Body RequestBody body);

    /**
     * count and last_index page through the history; count 10 with last_index 0 sends
     * ?count=10&last_index=0.
     */
    @GET("ottplatform/api/v2/user/purchase/history")
    Call<JsonObject> getUserTranscations(@Query("count") int count,
                               @Query("last_index") int last_index);

    /**
     * card_no is a long and vcc an int, so digits go out without leading zeros; a vcc typed as 012
     * is sent as 12.
     */
    @FormUrlEncoded
    @POST("auth/api/v1/card/update")
    Call<JsonObject> updateCardDetails(@Field("card_no") long cardNo,
                             @Field("vcc") int vcc,
                             @Field("exp_date") int expDate);

    /**
     * resetPasswordByEmail and resetPasswordByMobile share this path; only the identity field
     * name, email or mobile, differs.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/forgot/password")
    Call<JsonObject> resetPasswordByEmail(@Field("email") String email,
                                @Field("otp") String otp,
                                @Field("password") String password);

    /**
     * mobile is a long, so a number typed as 0712 is sent as 712.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/forgot/password")
    Call<JsonObject> resetPasswordByMobile(@Field("mobile") long mobile,
                                 @Field("otp") String otp,
                                 @Field("password") String password);

    /**
     * Any of these fields passed as null is left out of the form body.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/signin")
    Call<JsonObject> loginWithEmail(@Field("email") String email,
                          @Field("password") String password,
                          @Field("manufacturer") String manufacturer,
                          @Field("os_version") String os_version,
                          @Field("app_version") String app_version);

    @POST("auth/api/v1/address/update")
    Call<JsonObject> updateUserAdddress(@Body RequestBody addressData);

    /**
     * Form overload of updateMobile; the long new_mobile is sent without leading zeros.
     */
    @FormUrlEncoded
    @POST("auth/api/v1/mobile/update")
    Call<JsonObject> updateMobile(@Field("new_mobile") long mobile);

    /**
     * loginWithOTP_Mobile shares this path, and only the field name differs. The otp is sent as
     * typed, leading zeros included.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/signin/otp")
    Call<JsonObject> loginWithOTP_Email(@Field("email") String email,
                              @Field("otp") String otp);

    @FormUrlEncoded
    @POST("auth/api/v2/signin/otp")
    Call<JsonObject> loginWithOTP_Mobile(@Field("mobile") String mobile,
                               @Field("otp") String otp);

}
