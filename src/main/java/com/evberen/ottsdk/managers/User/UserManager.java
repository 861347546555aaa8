/*
 * Declares the SDK's account calls: login and registration in several forms, OTP generation and
 * checks, and password, email and mobile updates. It also covers favourites, linked devices,
 * stream sessions, consents, feedback and user preferences. Every call except sessionListener
 * reports through a UserCallback typed to its payload, whose onFailureList must be implemented
 * even by callers of single-error calls. Many overloads carry runs of String parameters, so
 * argument order, not type, separates them.
 */
package com.evberen.ottsdk.managers.User;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.SignUp;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONObject;

/**
 * User account calls, implemented by {@link UserManagerImpl}. Some sign-up flows report several
 * errors at once through {@link UserCallback#onFailureList}.
 */
public interface UserManager {

    void logout(UserCallback<String> userCallback);

    /**
     * doSocialLogin and doSocialLoginEnc take identical arguments; loginMode is a bare int.
     */
    void doSocialLogin(String loginId, String loginType, int loginMode, UserCallback<User> userCallback);

    void doSocialLoginEnc(String loginId, String loginType, int loginMode, UserCallback<User> userCallback);

    void registerWithSocialLogin(String userName, String email, String mobile, String token, String type, UserCallback<User> userCallback);

    void registerWithSocialLoginEnc(String username, String email, String mobile, String token, String type, UserCallback<User> userCallback);

    /**
     * changePasswordEnc lacks the signOutAllSessions flag that this form takes.
     */
    void changePassword(String emailOrMobile, String oldpassword, String newPassword, boolean signOutAllSessions, UserCallback<String> userCallback);

    void changePasswordEnc(String emailormobile, String oldpassword, String newPassword, UserCallback<String> userCallback);

    /**
     * The OTP is passed as an int in this call and in the update and verify calls that follow.
     */
    void updatePassword(String username, int otp, String newPassword, UserCallback<String> userCallback);

    void updateEmail(String email, int otp, UserCallback<String> userCallback);

    void updateMobile(String mobile, int otp, UserCallback<String> userCallback);

    void verifyMobileOTP(String mobile, int otp, UserCallback<String> userCallback);

    void verifyEmailOTP(String email, int otp, UserCallback<String> userCallback);

    /**
     * Two booleans in a row, isHeaderEnrichment then isForcelogin, so their order must be kept.
     */
    void doForceLogin(String loginId, String loginKey, boolean isHeaderEnrichment, boolean isForcelogin, UserCallback<User> callback);

    void signupWithPayment(String userName, String password, UserCallback<User> callback);

    void signupWithPaymentComplete(int referenceId, String packageIds, String cardToken, String brand, UserCallback<SignUPWithPaymentResponse> userCallback);

    void activatePartner(ActivatePartner activatePartner, UserCallback<ActivatePartnerSuccess> callback);

    void activatePackages(String pacakgeIds, UserCallback<ActivatePackage> callback);

    void signup(String userName, String mobile, String password, boolean isConsentAccepted, UserCallback<SignUp> userCallback);

    /**
     * Five ints and three Strings: referenceId, the two OTP reference ids and the two OTPs are all
     * int, so only the order of the ints tells them apart.
     */
    void signupComplete(int referenceId, int emailOtpReferenceId, String email, int mobileOtpReferenceId, String mobile, String extra, int emailOtp, int mobileOtp, UserCallback<User> userCallback);

    /**
     * registerUserV2 has the same parameter list as the registerUser overload that ends in
     * isHeaderEnrichment.
     */
    void registerUserV2(String userName, String mobile, String password, String firstName, String lastName, boolean isHeaderEnrichment, UserCallback<User> userCallback);

    /**
     * registerUser has four overloads, taking four, five or six Strings, or five Strings and a
     * boolean; the four-String form puts lastName before firstName.
     */
    void registerUser(String emailOrMobile, String password, String lastName, String firstName, UserCallback<User> callback);

    void registerUser(String email, String mobile, String password, String userName, String referalId, String referralType, UserCallback<User> callback);

    void registerUserEnc(String email, String mobile, String password, String userName, String referalId, String referralType, UserCallback<User> callback);

    void generateOTP(String mobile, String otpcontext, UserCallback<OTP> callback);

    void loginWithOTP(String mobile, int otp, UserCallback<User> callback);

    void doStreamPoll(String streamSession, UserCallback<String> userCallback);

    void login(String mobile, String password, UserCallback<User> callback);

    void loginEnc(String emailOrMobile, String password, UserCallback<User> callback);

    void signIn(String email, String mobile, String password, int loginMode, UserCallback<User> callback);

    /**
     * generateOTP takes the mobile as a String, while resendOTP and resendOTPNew take it as a
     * boxed Long; resendOTPNew yields an OTP model and resendOTP a String.
     */
    void resendOTPNew(Long mobile, UserCallback<OTP> userCallback);

    void resendOTP(Long mobile, UserCallback<String> userCallback);

    /**
     * Two overloads, with and without the mobile; hashKey and otp are both int, so their order
     * matters.
     */
    void registerUserWithOtp(String mobile, int hashKey, int otp, UserCallback<User> userCallback);

    void registerUserWithOtp(int hashKey, int otp, UserCallback<User> userCallback);

    void getActiveStreamSessions(String userId, UserCallback<List<ActiveStreamSessions>> userCallback);

    void removedStreamActiveSession(String streamSessionId, UserCallback<String> userCallback);

    /**
     * Unpaged form; the overload with page and pageSize follows further down.
     */
    void getUserFavourites(UserCallback<List<Section.SectionData>> userCallback);

    void getUserLinkedDevices(UserCallback<List<UserLinkedDevices>> userCallback);

    /**
     * The device is named by a mac id String and an int type id.
     */
    void delinkUserDevice(String macId, int typeID, UserCallback<String> userCallback);

    void addUserFavourite(String id, UserCallback<String> userCallback);

    void removeUserFavourite(String id, UserCallback<String> userCallback);

    void updateContentRating(String id, String rating, UserCallback<String> userCallback);

    void submitUserFeedback(String path, int value, String data, UserCallback<String> userCallback);

    void getFingerPrintListner(UserCallback<FingerPrint> userCallback);

    void remindMeLaterPromoterScore(String data, UserCallback<String> userCallback);

    void updatePromoterScore(int value, String message, UserCallback<String> userCallback);

    void getGdprConsentStatus(long consentType, UserCallback<String> userCallback);

    void submitGdprConsent(long branchId, UserCallback<String> userCallback);

    void getUserInfo(UserCallback<User> userCallback);

    void authenticateUserWithSSO(UserAuthSSORequestBody userAuthSSORequestBody, UserCallback<UserAuthSSO> userCallback);

    void sendNotificationToken(String userID, String notificationToken, Device deviceType, UserCallback<String> userCallback);

    void sessionListener(SessionListener sessionListener);

    void sendClickData(String contentPath, UserCallback<String> callback);

    /**
     * updateUserPreferences has a one-String and a two-String overload. The two-String form has
     * the same parameter list as updateUserDisplayPreferences, so the method name alone selects
     * between them.
     */
    void updateUserPreferences(String languageCodes, UserCallback<String> callback);

    void updateUserPreference(String timeZoneCode, String languageCodes, UserCallback<String> callback);

    void updateUserDisplayPreference(String languageCode, UserCallback<String> callback);

    void updateUserDisplayPreferences(String blockedContentPartners, String payTypePreference, UserCallback<String> callback);

    void updateUserPreferences(String blockedContentPartners, String payTypePreference, UserCallback<String> callback);

    void updateUserTimeZonePreference(String userPreferedTimeZone, UserCallback<String> callback);

    void getUserFavourites(int page, int pageSize, UserCallback<List<Section.SectionData>> userCallback);

    void verifyOTP(String value, int otp, boolean isEmail, UserCallback<String> userCallback);

    void getFavourites(String folderName, int limit, UserCallback<JSONObject> callback);

    void registerUser(String email, String mobile, String password, String userName, String lastName, UserCallback<User> callback);

    /**
     * Overload taking a JSONObject in place of the packageIds, cardToken and brand arguments of
     * the other signupWithPaymentComplete.
     */
    void signupWithPaymentComplete(int referenceId, JSONObject params, UserCallback<SignUPWithPaymentResponse> userCallback);

    void registerUser(String userName, String mobile, String password, String firstName, String lastName, boolean isHeaderEnrichment, UserCallback<User> userCallback);

    void login(String emailOrMobile, String password, boolean isHeaderEnrichment, UserCallback<User> callback);

    /**
     * Implementers provide all three methods; a call may report failure either as one Error or as
     * a list of them.
     */
    interface UserCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);

        void onFailureList(List<Error> errors);
    }
}
