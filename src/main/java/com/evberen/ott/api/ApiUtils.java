/*
 * Static entry points that pass app requests to the OTT SDK and route the replies back through
 * ApiCallback. Most methods log a Crashlytics breadcrumb, get the SDK through getSdk and call one
 * manager method. That call wraps the caller's ApiCallback in a per-request adapter class, which
 * logs the outcome and forwards it. getSdk reuses the existing SDK instance if there is one.
 * Otherwise configureSdk builds a new instance and copies values from the server app configuration
 * into AppConstants, which other code reads. Some methods cast a Context to Activity and catch
 * exceptions: they either show a toast or drop the error, and the callback is then never called.
 */
package com.evberen.ott.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ApiUtils {

    /**
     * Result contract used by every request method here; onSuccess receives the SDK response
     * object after the adapter callback has cast it to its expected model type.
     */
    public interface ApiCallback {
        void onFailure(com.evberen.ottsdk.model.Error error);

        void onSuccess(Object response);
    }

    /**
     * Listener for SDK start-up through initSdk: progress updates arrive in onProgressChanged, and
     * onSdkReady receives the SDK's success response as a String.
     */
    public interface SdkInitListener {
        void onFailure(com.evberen.ottsdk.model.Error error);

        void onProgressChanged(double progress);

        void onSdkReady(String response);
    }

    /**
     * The device id and expiry-day count are passed unchanged to the SDK sign-in; SignInCallback
     * forwards the resulting User, or a single error, to the caller.
     */
    public static void signIn(Activity activity, String loginId, String password, String deviceId, int expDays, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserInfo");

        getSdk(activity).getUserManager().signIn(loginId, password, deviceId, expDays, new SignInCallback(callback));
    }
    /**
     * The under-18 flag and country code go straight to the SDK signup call; SignUpCallback
     * forwards the SignUp result.
     */
    public static void signUp(Activity activity, String userLogin, String emailId, String countryCode, boolean isU18, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > signup");

        getSdk(activity).getUserManager().signup(userLogin, emailId, countryCode, isU18, new SignUpCallback(callback));
    }
    /**
     * The context must be an Activity; if it is not, the ClassCastException is caught here and the
     * callback is never invoked.
     */
    public static void updateContentRating(Context context, String userId, String contentRating, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > updateContentRating");
        try {
            getSdk((Activity) context).getUserManager().updateContentRating(userId, contentRating, new ContentRatingCallback(callback));
        } catch (Exception ignored) {

        }

    }
    /**
     * Any exception, including a failed cast of the context to Activity, is swallowed, so the
     * callback then gets neither success nor failure.
     */
    public static void updateUserPreferences(Context context, String userId, String languagePrefs, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > updateUserFilterPreferences");

        try {
            getSdk((Activity) context).getUserManager().updateUserPreferences(userId, languagePrefs, new FilterPreferencesCallback(callback));
        } catch (Exception ignored) {

        }
    }
    /**
     * Like the other try/catch wrappers, a failure before the SDK call leaves the callback
     * unanswered.
     */
    public static void activatePackages(Context context, String id, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > updateUserFilterPreferences");

        try {
            getSdk((Activity) context).getUserManager().activatePackages(id, new ActivatePackageCallback(callback));
        } catch (Exception ignored) {

        }
    }
    /**
     * The activity is used to reach the SDK and the separate context only for the error toast; if
     * the request cannot be issued, the toast is shown and the callback is not called.
     */
    public static void addToFavourites(Activity activity, String id, Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > addToFavourites");
        Logger2.info("FavouritesConcept", "add to favourites is called");
        try {
            getSdk(activity).getUserManager().addUserFavourite(id, new AddFavouriteCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronized on the ApiUtils class object, so concurrent callers issue this request one at a
     * time; exceptions are swallowed without a callback.
     */
    public static synchronized void fetchTemplate(Activity activity, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > fetchTemplate");

        try {
            getSdk(activity).getMediaManager().getAllBottomTemplates(new BottomTemplatesCallback(callback));
        } catch (Exception ignored) {

        }
    }

    /**
     * Unlike the wrapped methods, this one has no try/catch, so exceptions from getSdk or the
     * manager reach the caller.
     */
    public static void getBottomTemplateInfo(Activity activity, String code, String page, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getBottomTemplateInfo");

        getSdk(activity).getMediaManager().getBottomTemplateInfo(code, page, new BottomTemplateCallback(callback));
    }
    /**
     * On any exception, a toast is shown on the given context instead of calling back.
     */
    public static void getConfigurationData(Context context, TenantBuildType tenantBuildType, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getConfigurationData");

        try {
            getSdk((Activity) context).getApplicationManager().getConfigurationData(tenantBuildType, new ConfigurationCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context must be an Activity for the SDK lookup; otherwise only the toast is shown.
     */
    public static void getContentFiltersWithImage(Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getContentFiltersWithImage");

        try {
            getSdk((Activity) context).getMediaManager().getContentFiltersWithImage(new ContentFiltersCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public static void getCountriesList(Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getCountriesList");

        try {
            getSdk((Activity) context).getApplicationManager().getCountriesList(new CountriesCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The EPG request is chosen by the tenant build type, and each variant has its own adapter
     * callback.
     */
    public static void getGenericEPG(Activity activity, String date, String category, String language, int timeZoneOffset, int pageNo, int rowsPerPage, String cartLetter, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getGenericEPGAPI");

        MediaCatalogManager mediaManager = getSdk(activity).getMediaManager();
        // For example, with build type SCOPE_LIVE the live EPG endpoint and EpgLiveCallback are
        // used; any other build type gets getGenericEPG with EpgCallback.
        if (NetworkUtils.getTenantBuildType() == TenantBuildType.SCOPE_LIVE){
            mediaManager.getGenericEPGLive(date, category, language, timeZoneOffset, pageNo, rowsPerPage, cartLetter, new EpgLiveCallback(callback));
        } else {
            mediaManager.getGenericEPG(date, category, language, timeZoneOffset, pageNo, rowsPerPage, cartLetter, new EpgCallback(callback));
        }
    }
    /**
     * PaymentGatewayCallback keeps the activity, plan action and source, because its result may
     * open a dialog or navigate to the subscribe screen instead of just returning data.
     */
    public static void getMyPaymentGateway(Activity activity, PlanAction action, String source, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getMyPaymentGateway");

        getSdk(activity).getPaymentManager().getActivePackages(new PaymentGatewayCallback(activity, callback, action, source));
    }

    /**
     * Always builds a new SDK instance, then applies settings from the app configuration it
     * exposes; if the manager or configuration is null, the instance is returned with AppConstants
     * left unchanged.
     */
    public static OttSDK configureSdk(Activity context) {
        OttSDK ottsdk = createSdkInstance(context);

        // Logging and the Play Store build flag are set right after creation, before the
        // configuration is read; SdkInitCallback applies the same two settings after
        // initialisation.
        OttSDK.setLogEnabled(AppConstants.sdkLogEnabled, context);
        OttSDK.setIsPlayStoreBuild(true, context);

        // The application manager and its configuration may be null on a fresh instance, so both
        // are checked before any value is read.
        AppManager applicationManager = ottsdk.getApplicationManager();
        if (applicationManager != null) {
            Configs appConfigurations = applicationManager.getAppConfigurations();
            if (appConfigurations!=null){

                Logger2.debug("d0", "applicationManager not null");
                Logger2.debug("d0", "applicationManager= " + applicationManager);
                Logger2.debug("d0", "appConfigurations= " + appConfigurations);
                try {
                    if (appConfigurations.getPageRowCount()!=null){
                        // A non-numeric page row count is caught below and leaves pageRowCount
                        // unchanged.
                        AppConstants.pageRowCount = Integer.parseInt(appConfigurations.getPageRowCount());
                    }else {
                        Logger2.debug("d0", "appConfigurations.getPageRowCount()= "+appConfigurations.getPageRowCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.debug("d0", "applicationManager exception "+e.getMessage());
                }

                // The payment timeout is given in seconds and stored in milliseconds, e.g. "30"
                // becomes 30 * 1000 = 30000; a non-numeric value is ignored and the old
                // cacheTimeoutMs is kept.
                try {
                    String paymentTimeout = appConfigurations.getPaymentTimeout();
                    if (paymentTimeout != null) {
                        AppConstants.cacheTimeoutMs = Long.parseLong(paymentTimeout) * 1000L;
                    }
                } catch (Exception ignored) {
                }

                // Popular section codes replace the current value only when present and non-empty,
                // so an empty server list keeps whatever AppConstants already holds.
                if (appConfigurations.getPopularSectionCodes() != null && !appConfigurations.getPopularSectionCodes().isEmpty()) {
                    AppConstants.popularSectionCodes = appConfigurations.getPopularSectionCodes();
                }
                // Returns the same instance as the fallback path below; the two paths differ only
                // in what they log.
                return ottsdk;
            }
        }

        Logger2.debug("d0", "applicationManager is null");
        return ottsdk;
    }

    /**
     * Fast path: the existing SDK singleton is returned as is; only when getInstance returns null
     * is a new instance created and configured.
     */
    public static OttSDK getSdk(Activity context) {
        return OttSDK.getInstance() != null ? OttSDK.getInstance() : configureSdk(context);
    }


    /**
     * The device type comes from FeatureFlags and the tenant build type from NetworkUtils;
     * configureSdk is the caller that also applies settings.
     */
    public static OttSDK createSdkInstance (Context context) {
        return OttSDK.getNewInstance(context, FeatureFlags.deviceType, NetworkUtils.getTenantBuildType());
    }

    /**
     * Requests the page content for a tenant and platform type; PageContentCallback forwards the
     * result.
     */
    public static void getPageContent(Activity activity, String tenantId, String platformType, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getPageContentAPI");
        MediaCatalogManager mediaManager = getSdk(activity).getMediaManager();
        // The REST adapter cache is turned off before the page content request and is not switched
        // back on here.
        RestAdapter.enableCache(false);
        mediaManager.getPageContent(tenantId, true, platformType, new PageContentCallback(callback));
    }

    public static void getActorSectionPage(Activity activity, String actorId, String sectionCode, int currentPage, int pageOffset, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getPageContentActorSectionPagination");

        getSdk(activity).getMediaManager().getPageContentActorSectionPagination(actorId, sectionCode, currentPage, pageOffset, new PageContentCallback2(callback));
    }

    /**
     * Forwards paging offset and count with the section code and image arguments; the fifth SDK
     * argument is always passed as null.
     */
    public static void getPageSectionContent(Activity activity, String sectionCode, String imageId, int offset, int count, String image, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getPageSectionContent");

        // SectionContentCallback forwards the result to the caller.
        getSdk(activity).getMediaManager().getPageSectionContent(sectionCode, imageId, offset, count, null , image, new SectionContentCallback(callback));
    }

    public static void getPopularSearches(Activity context, ApiCallback callback) {
        Logger2.info("APIUtils", "getPopularSearches");
        FirebaseCrashlytics.getInstance().log("APIUtils getPopularSearches");

        getSdk(context).getMediaManager().getPopularSearches(new PopularSearchesCallback(callback));
    }
    /**
     * Goes through getSdk, so asking for preferences can create and configure the SDK as a side
     * effect.
     */
    public static PreferenceManager getPreferenceManager(Activity context) {
        return getSdk(context).getPreferenceManager();
    }

    /**
     * On failure to issue the request, a toast replaces the callback.
     */
    public static void getRemoteChannelsList(Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getRemoteChannelsList");

        try {
            getSdk((Activity) context).getApplicationManager().getRemoteChannelsList(new ChannelsListCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Paged variant: startIndex and rowsPerPage are forwarded as offset and count; exceptions are
     * swallowed.
     */
    public static void getUserFavouritesPage(Context context, int startIndex, int rowsPerPage, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserFavourites(offset,count)");

        try {
            getSdk((Activity) context).getUserManager().getUserFavourites(startIndex, rowsPerPage, new FavouritesPagedCallback(callback));
        } catch (Exception ignored) {

        }
    }
    /**
     * Unpaged variant with its own adapter; exceptions are swallowed.
     */
    public static void getUserFavourites(Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserFavourites");

        try {
            getSdk((Activity) context).getUserManager().getUserFavourites(new FavouritesCallback(callback));
        } catch (Exception ignored) {

        }
    }
    /**
     * Has no try/catch, so a null or failing SDK lookup throws to the caller.
     */
    public static void getUserInfo(Activity context, ApiCallback callback) {
        Logger2.info("APIUtils", "getUserInfo");
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserInfo");

        getSdk(context).getUserManager().getUserInfo(new UserInfoCallback(callback));
    }

    /**
     * Starts asynchronous SDK initialisation; SdkInitCallback relays progress, failure and
     * readiness to the listener, which may be null.
     */
    public static void initSdk(Context context, SdkInitListener callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > initSDK");

        OttSDK.init(context, FeatureFlags.deviceType, NetworkUtils.getTenantBuildType(), new SdkInitCallback(context, callback));
    }

    /**
     * Fetches recent searches for a country and language.
     */
    public static void getRecentSearches(Activity activity, String country, String language, ApiCallback callback) {
        h.a.b.a.a.logWithBreadcrumb("APIUtils", "getRecentSearches", "APIUtils getRecentSearches");
        // With a null activity, nothing is requested and the callback is never called.
        if (activity != null) {
            getSdk(activity).getMediaManager().recentSearch(country, language, new RecentSearchesCallback(callback));
        }
    }

    /**
     * As in addToFavourites, a failure shows a toast on the given context instead of calling back.
     */
    public static void removeFromFavourites(Activity activity, String contentId, Context context, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > removeFromFavourites");
        Logger2.info("FavouritesConcept", "remove from favourites is called");
        try {
            getSdk(activity).getUserManager().removeUserFavourite(contentId, new RemoveFavouriteCallback(callback));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The OTP is resent for the given reference id; OtpResendCallback also maps a list of errors
     * to a single failure.
     */
    public static void resendOtp(Activity activity, Long referenceId, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils > resendOTPNew");

        getSdk(activity).getUserManager().resendOTPNew(referenceId,new OtpResendCallback(callback));
    }

    /**
     * The events JSON object is passed unchanged to the SDK.
     */
    public static void sendRecoEvent(Activity activity, JSONObject events, ApiCallback callback) {
        FirebaseCrashlytics.getInstance().log("APIUtils sendMyRecoEvent");
        getSdk(activity).getMediaManager().sendMyRecoEvent(events, new MyRecoEventCallback(callback));
    }

}
