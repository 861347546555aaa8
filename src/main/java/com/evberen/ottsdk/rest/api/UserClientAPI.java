package com.evberen.ottsdk.rest.api;

import h.e.d.v;

import java.util.Map;

import n.j_2;
import n.o1.a;
import n.o1.b;
import n.o1.c;
import n.o1.d;
import n.o1.e_2;
import n.o1.f_2;
import n.o1.g;

import okhttp3.RequestBody;

/**
 * Several methods below share one path and differ only in what they send, so the request content
 * alone must tell the operations apart. Keep each path string exactly as it is.
 */
public interface UserClientAPI {

    @d("/service/api/auth/user/info")
    j_2<v> getUserInfo();

    /**
     * The same "/service/api/v1/send" path also serves changePasswordEnc, registerUserEnc,
     * socilaLoginEnc and activatePackages. Nothing in the path distinguishes them, so the body
     * must carry whatever selects the operation.
     */
    @f_2("/service/api/v1/send")
    j_2<v> loginEnc(@a RequestBody loginData);

    @f_2("/service/api/auth/signin")
    j_2<v> loginUser(@a RequestBody loginData);

    @f_2("/service/api/v1/send")
    j_2<v> changePasswordEnc(@a RequestBody data);

    @f_2("/service/api/auth/change/password")
    j_2<v> changePassword(@a RequestBody loginData);

    @f_2("/service/api/v1/send")
    j_2<v> registerUserEnc(@a RequestBody registerData);

    @f_2("/service/api/auth/signup")
    j_2<v> registerUser(@a RequestBody registerData);

    /**
     * signIn below uses this same path with the same kind of body. The two are interchangeable at
     * the request level.
     */
    @f_2("/service/api/auth/v1/signin")
    j_2<v> socialLogin(@a RequestBody socilaLoginData);

    @f_2("/service/api/v1/send")
    j_2<v> socilaLoginEnc(@a RequestBody socilaLoginData);

    @f_2("/service/api/auth/v1/signin")
    j_2<v> signIn(@a RequestBody socilaLoginData);

    @f_2("/service/api/auth/v3/signup")
    j_2<v> signup(@a RequestBody signUpData);

    @f_2("/service/api/auth/v3/signup/complete")
    j_2<v> signupComplete(@a RequestBody signUpData);

    @f_2("/service/api/auth/v2/signup")
    j_2<v> registerUserV2(@a RequestBody registerData);

    @f_2("/service/api/auth/v2/signup/complete")
    j_2<v> registerUserWithOtp(@a RequestBody registerData);

    @f_2("/service/api/auth/v1/signup")
    j_2<v> registerWithSocialLogin(@a RequestBody registerData);

    @f_2("/service/api/auth/promoterscore/remind/me/later")
    j_2<v> remindMeLaterPromoterScore(@a RequestBody remindMeLaterData);

    @f_2("/service/api/auth/update/password")
    j_2<v> updatePassword(@a RequestBody updatePasswordData);

    @f_2("/service/api/auth/signup/payment")
    j_2<v> signUPWithPayment(@a RequestBody updatePasswordData);

    @f_2("/service/api/auth/signup/payment/complete")
    j_2<v> signUPWithPaymentComplete(@a RequestBody updatePasswordData);

    @f_2("/service/api/auth/verify/otp")
    j_2<v> verifyOTP(@a RequestBody verifyOTP);

    @f_2("/service/api/auth/resend/otp")
    j_2<v> resendOTP(@a RequestBody verifyOTP);

    @f_2("/service/api/auth/verify/email")
    j_2<v> verifyEmailOTP(@a RequestBody verifyOTP);

    @f_2("/service/api/auth/verify/mobile")
    j_2<v> verifyMobileOTP(@a RequestBody verifyOTP);

    @f_2("/service/api/auth/get/otp")
    j_2<v> generateOTP(@a RequestBody verifyOTP);

    /**
     * user_id is sent as a long. Callers holding a string id must convert it first.
     */
    @d("/service/api/auth/consent/status")
    j_2<v> getGdprConsentStatus(@g("user_id") long user_id);

    @c
    @f_2("/service/api/auth/consent/request")
    j_2<v> submitGdprConsent(@b("user_id") long user_id);

    @f_2("/service/api/auth/update/preference")
    j_2<v> updateUserPreferences(@a RequestBody preferencesData);

    @f_2("/service/api/auth/update/session/preference")
    j_2<v> updateUserDisplayPreferences(@a RequestBody preferencesData);

    @f_2("/service/api/auth/sso")
    j_2<v> userAuthenticateSSO(@a RequestBody ssoData);

    @d("/service/api/auth/linked/devices/list")
    j_2<v> getUserLinkedDevices();

    @f_2("/service/api/auth/delink/device")
    j_2<v> delinkDevice(@a RequestBody ssoData);

    /**
     * offset and count are passed through unchecked. The overload below hits the same path without
     * them and leaves paging to the server.
     */
    @d("/service/api/auth/user/favourites/list")
    j_2<v> getUserFavourites(@g("offset") int offset,
                             @g("count") int count);

    @d("/service/api/auth/user/favourites/list")
    j_2<v> getUserFavourites();

    /**
     * updateUserFavourites uses the same path and the same two parameters, so the two calls
     * produce identical requests. Only the action value differs between reading and changing a
     * favourite.
     */
    @d("/service/api/auth/user/favourite/item")
    j_2<v> getFavourite(@g("path") String content_path,
                        @g("action") int action);

    @d("/service/api/auth/user/favourite/item")
    j_2<v> updateUserFavourites(@g("path") String content_path,
                                @g("action") int action);

    @c
    @f_2("/service/api/auth/content/feedback/submit")
    j_2<v> submitUserFeeback(@b("path") String content_path, @b("rating") int rating, @b("description") String desc);

    @c
    @f_2("/service/api/auth/user/update/content/rating")
    j_2<v> updateContentRating(@b("path") String content_path, @b("rating") String rating);


    @f_2("/service/api/auth/v3/update/email")
    j_2<v> updateEmail(@a RequestBody updateEmailData);

    @f_2("/service/api/auth/v3/update/mobile")
    j_2<v> updateMobile(@a RequestBody updateMobileData);


    /**
     * This call has no body. Whatever identifies the session must come through headerMap, in
     * addition to the headers the client already adds.
     */
    @f_2("/service/api/auth/signout")
    j_2<v> logout(@e_2 Map<String, String> headerMap);


    @d("/service/api/v1/stream/active/sessions")
    j_2<v> getActiveStreamSessions(@g("current_poll_key") String current_poll_key);

    @c
    @f_2("/service/api/v1/stream/session/end")
    j_2<v> removeActiveStreamSession(@b("poll_key") String current_poll_key);

    @c
    @f_2("/service/api/v1/stream/poll")
    j_2<v> doStreamPoll(@b("poll_key") String current_poll_key);

    @d("/service/api/v1/get/fingerprint")
    j_2<v> getFingerPrintData();

    @c
    @f_2("/service/click/analytics/v1/send/data")
    j_2<v> sendClickData(@b("content_path") String contentPath);

    @f_2("/service/notification/v1/send/token")
    j_2<v> sendNotificationToken(@a RequestBody updatePasswordData);

    @c
    @f_2("/service/api/auth/user/update/promoter/score")
    j_2<v> updatePromoterScore(@b("score") int score, @b("comments") String comments);

    /**
     * These ottplatform and auth paths have no leading slash, unlike the /service ones. Keep each
     * form as written, because adding or removing the slash changes how the path combines with the
     * base URL.
     */
    @d("ottplatform/api/v2/user/account/details")
    j_2<v> getUserAccountDetails();

    @d("ottplatform/api/v2/user/preferences")
    j_2<v> getUserPreferences();

    @f_2("/service/api/v1/send")
    j_2<v> activatePackages(@a RequestBody body);

    @f_2("/service/api/auth/external/process/network")
    j_2<v> activatePartner(@a RequestBody body);

    @d("ottplatform/api/v2/user/purchase/history")
    j_2<v> getUserTranscations(@g("count") int count,
                               @g("last_index") int last_index);

    @c
    @f_2("auth/api/v1/card/update")
    j_2<v> updateCardDetails(@b("card_no") long cardNo,
                             @b("vcc") int vcc,
                             @b("exp_date") int expDate);

    /**
     * resetPasswordByMobile posts to the same path. Which identifier the server uses depends on
     * whether the field is "email" or "mobile".
     */
    @c
    @f_2("auth/api/v2/forgot/password")
    j_2<v> resetPasswordByEmail(@b("email") String email,
                                @b("otp") int otp,
                                @b("password") String password);

    @c
    @f_2("auth/api/v2/forgot/password")
    j_2<v> resetPasswordByMobile(@b("mobile") long mobile,
                                 @b("otp") int otp,
                                 @b("password") String password);

    @c
    @f_2("auth/api/v2/signin")
    j_2<v> loginWithEmail(@b("email") String email,
                          @b("password") String password,
                          @b("manufacturer") String manufacturer,
                          @b("os_version") String os_version,
                          @b("app_version") String app_version);

    @f_2("auth/api/v1/address/update")
    j_2<v> updateUserAdddress(@a RequestBody addressData);

    /**
     * This overload differs from the RequestBody updateMobile above in both path and argument
     * type. Picking the wrong overload sends the request to a different endpoint.
     */
    @c
    @f_2("auth/api/v1/mobile/update")
    j_2<v> updateMobile(@b("new_mobile") long mobile);

    /**
     * loginWithOTP_Mobile shares this path, and only the field name differs. The otp value is an
     * int, so any leading zeros are lost before it is sent.
     */
    @c
    @f_2("auth/api/v2/signin/otp")
    j_2<v> loginWithOTP_Email(@b("email") String email,
                              @b("otp") int otp);

    @c
    @f_2("auth/api/v2/signin/otp")
    j_2<v> loginWithOTP_Mobile(@b("mobile") String mobile,
                               @b("otp") int otp);

}
