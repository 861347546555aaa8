/*
 * Moves the TV app between screens and dialogs through static helpers: some start MainActivity,
 * FragmentHelperActivity, PlayerActivity or SplashActivity with extras and request codes, others
 * add or replace fragments in the calling activity's main_browse_fragment or
 * fragment_helper_layout container. A clicked Card or Menu goes through navigateForItem, which
 * sends analytics and then shows a bottom template dialog, requests a template through
 * navigateFromTemplate, or calls performPageNavigation, which builds the screen with
 * createNavigationFragment. Which dialog opens depends on DialogType ordinals. Static fields share
 * state across calls, and many methods cast their Context to Activity, so callers must pass an
 * Activity.
 */
package com.evberen.ott.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evberen.ott.FallbackFragment;
import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.apicalls.viewmodels.ActivatePackages;
import com.evberen.ott.apicalls.viewmodels.UserToActivatePackage;
import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ott.network.api.UserManagerImpl2;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.otp.DetailsFragment;
import com.evberen.ott.otp.ForgotPasswordFragment;
import com.evberen.ott.otp.GridFragment;
import com.evberen.ott.otp.LandingFragment;
import com.evberen.ott.otp.SearchFragment;
import com.evberen.ott.otp.SectionFragment;
import com.evberen.ott.otp.SignInFragment;
import com.evberen.ott.otp.SignUpFragment;
import com.evberen.ott.account.fragments.AccountDetailsFragment;
import com.evberen.ott.account.fragments.SettingsFragment;
import com.evberen.ott.filter.DetailsPageDialogFragment;
import com.evberen.ott.filter.FilterDialogFragment;
import com.evberen.ott.filter.LanguageDialogFragment;
import com.evberen.ott.filter.WebViewFragment;
import com.evberen.ott.otpverify.OtpVerificationFragment;
import com.evberen.ott.otpverify.SignInMobileFragment;
import com.evberen.ott.language.select.LanguageFragment;
import com.evberen.ott.packages.PackagesFragment;
import com.evberen.ott.packages.PaymentFragment;
import com.evberen.ott.packages.PaymentResultFragment;
import com.evberen.ott.packages.PaymentSuccessFragment;
import com.evberen.ott.signup.SignUpStepOneFragment;
import com.evberen.ott.tvguide.epg.NewEpgFragment;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserAuthSSO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is abstract, so it cannot be instantiated directly. The static
 * block sets logTag to the simple class name, starts networkItems empty and sets targetPath to an
 * empty string.
 */
public abstract class NavigationUtils {
    /**
     * A static View keeps its activity reachable for as long as this field references it; the
     * annotation only silences the lint check and does not release the view.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView titleView;
    public static FingerPrint fingerPrint;
    /**
     * Reassigned by every openRemoteChannel call from ApiUtils.getPreferenceManager, then read
     * there for the remote channel template.
     */
    public static PreferenceManager preferenceManager;
    /**
     * Raw SparseArray from a remote channel number to a target path. openRemoteChannel fills it
     * and casts its values to String, and it keeps the previous map when the preference manager
     * has no channel list.
     */
    public static SparseArray remoteChannelMap;
    public static String selectedValue;
    public static String savedPath;
    /**
     * Last dialog shown by showSubscriptionDialog for its three handled dialog types;
     * dismissDialogs sets it back to null.
     */
    public static CustomDialogFragment currentDialog;
    /**
     * Last toast made by showToast, which cancels it before making the next one, so that method
     * shows at most one toast at a time.
     */
    public static Toast currentToast;
    public static final String logTag;
    /**
     * Emptied and rebuilt by loadSubscribedNetworks, with one item per known network, each marked
     * selected when the user subscribes to it.
     */
    public static List<AccountDetailsFragment.NetworkItem> networkItems;
    /**
     * Path chosen by openRemoteChannel for the last remote key. When no channel key is at or above
     * the pressed code, it keeps the value from the previous call; it starts as an empty string.
     */
    public static String targetPath;

    static {
        new Handler();
        logTag = NavigationUtils.class.getSimpleName();
        new HashMap<>();
        networkItems = new ArrayList<>();
        targetPath = "";
    }

    /**
     * Starts MainActivity as the only activity of a fresh task, because NEW_TASK with CLEAR_TASK
     * removes every existing activity; key_live_tv_deeplink tells it whether the call came from an
     * overlay. The context is cast to Activity for the preference lookup and the fade transition,
     * so a non-Activity context throws ClassCastException.
     */
    public static void openLiveTvHome(Context context, boolean fromOverlay){
        Logger2.debug(logTag, ApiUtils.getPreferenceManager((Activity) context).getDeviceUniqueId());
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_live_tv_deeplink",fromOverlay);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Opens the language screen inside FragmentHelperActivity with the section screen named as the
     * source; request code 110 routes the result back to this activity's onActivityResult.
     */
    public static void openLanguageSelection(FragmentActivity activity) {
        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);
        fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.LANGUAGES);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey,ScreenType.SECTION_SCREEN);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, 110);
    }

    /**
     * Restarts MainActivity in a cleared task, carrying the deep link path and whether the
     * language choice must be shown. key_live_tv_deeplink is written only when fromOverlay is
     * true, so in the other case the extra is absent rather than false.
     */
    public static void openDeepLink(Context context, String target, boolean showLanguage, boolean fromOverlay) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_deep_link_url", target);
        intent.putExtra("key_is_user_tag_missing", showLanguage);
        if (fromOverlay) {
            intent.putExtra("key_live_tv_deeplink", fromOverlay);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((Activity)context).startActivityForResult(intent, 123);
        ((Activity)context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Opens a package or other screen in FragmentHelperActivity, with the partner and origin as
     * extras and the caller's request code. plan_action_type is added only when the target is
     * PACKAGE and planAction is one of the four listed actions; any other value, null included,
     * leaves the extra out.
     */
    public static void openPackageScreen(FragmentActivity activity, ScreenType targettype, ScreenType sourceType, PlanAction planAction, int requestCode, PartnerList mPartner, String comingFrom) {
        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);
        fragIntent.putExtra(AppConstants.screenTypeTargetKey, targettype);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey, sourceType);
        fragIntent.putExtra(AppConstants.partnerItemKey, mPartner);
        fragIntent.putExtra(AppConstants.comingFromKey, comingFrom);
        if (targettype == ScreenType.PACKAGE) {
            if (planAction == PlanAction.REGISTER_WITH_PLAN)
                fragIntent.putExtra("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
            else if (planAction == PlanAction.CHANGE_PLAN)
                fragIntent.putExtra("plan_action_type", PlanAction.CHANGE_PLAN);
            else if (planAction == PlanAction.SUBSCRIBE_PLAN)
                fragIntent.putExtra("plan_action_type", PlanAction.SUBSCRIBE_PLAN);
            else if (planAction == PlanAction.UPGRADE_PLAN)
                fragIntent.putExtra("plan_action_type", PlanAction.UPGRADE_PLAN);
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, requestCode);
    }

    /**
     * Shows PackagesFragment on top of the current screen in this activity instead of starting a
     * new activity; the plan action, partner and origin travel in the fragment arguments.
     */
    public static void showPackageFragment(FragmentActivity activity, PlanAction planAction, PartnerList mPartner, String comingFrom) {
        Bundle args = new Bundle();
        args.putSerializable("plan_action_type", planAction);
        args.putParcelable(AppConstants.partnerItemKey, mPartner);
        args.putString(AppConstants.comingFromKey, comingFrom);
        FragmentManager fragManager = activity.getSupportFragmentManager();
        // The container depends on the hosting activity: the helper layout for
        // FragmentHelperActivity and the browse container for MainActivity. For any other activity
        // the id stays 0.
        int mContainer = 0;
        if (activity instanceof FragmentHelperActivity) {
            mContainer = com.evberen.scope.tvapp.R.id.fragment_helper_layout;
        } else if (activity instanceof MainActivity) {
            mContainer = com.evberen.scope.tvapp.R.id.main_browse_fragment;
        }
        Fragment fragment = new PackagesFragment();
        fragment.setArguments(args);
        // The same string is both the fragment tag and the back stack entry name, so the entry can
        // be found with findFragmentByTag or popped by name.
        String tag = "navigation_package";

        fragManager.beginTransaction()
                .add(mContainer, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Starts MainActivity with a target path and the payment and details flags. Only a non-overlay
     * call clears the task; from an overlay the intent is started without flags, so the current
     * activities stay. isFromDetailsPageKey is always true, and the SSO extra is always present
     * with a null value.
     */
    @SuppressLint("PrivateResource")
    public static void openMainWithTarget(Context context, String targetPath, boolean isDetailsPageDialog, boolean from_Signin, boolean fromOverlay, HashMap crashesEvents, String pay_type) {
        Intent applevisionIntent = new Intent(context, MainActivity.class);
        if (!fromOverlay) {
            applevisionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        applevisionIntent.putExtra(AppConstants.targetPathKey, targetPath);
        applevisionIntent.putExtra(AppConstants.isSubscribedKey, from_Signin);
        applevisionIntent.putExtra(AppConstants.payTypeKey, pay_type);
        applevisionIntent.putExtra(AppConstants.isDetailsPageDialogKey, isDetailsPageDialog);
        applevisionIntent.putExtra(AppConstants.isFromDetailsPageKey, true);
        applevisionIntent.putExtra(AppConstants.isFromOverlayKey, fromOverlay);
        // The cast selects the Serializable overload of putExtra, which a bare null would not
        // resolve to unambiguously.
        applevisionIntent.putExtra(AppConstants.userAuthSsoKey, (Serializable) null);
        context.startActivity(applevisionIntent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Adds PaymentSuccessFragment in whichever activity is showing the payment flow. Arguments are
     * attached only when given, so a null Bundle leaves the fragment with no arguments.
     */
    public static void showSubscriptionSuccess(FragmentActivity activity, Bundle args) {
        FragmentManager fragManager = activity.getSupportFragmentManager();
        Fragment fragment = new PaymentSuccessFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        // PlayerActivity and MainActivity share the browse container id; other activity types
        // leave the id at 0.
        int mContainer = 0;
        if (activity instanceof FragmentHelperActivity) {
            mContainer = com.evberen.scope.tvapp.R.id.fragment_helper_layout;
        } else if (activity instanceof PlayerActivity || activity instanceof MainActivity) {
            mContainer = com.evberen.scope.tvapp.R.id.main_browse_fragment;
        }
        String tag = "package_payment_subscription_success_fragment";

        fragManager.beginTransaction()
                .add(mContainer, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Adds SearchFragment over the browse container after switching off the current main fragment.
     * Because the fragment is added rather than replaced, the screen below stays in the fragment
     * manager and returns on back.
     */
    public static void openSearch(FragmentActivity activity, String Screen, Bundle bundle) {
        NavigationUtils.refreshMainFragment(activity);
        Fragment fragment = new SearchFragment();
        int containerViewId = com.evberen.scope.tvapp.R.id.main_browse_fragment;
        Bundle args = new Bundle();
        // The source screen is copied only when it is not empty. The bundle must not be null,
        // because containsKey is called on it directly.
        if (Screen != null && !Screen.equalsIgnoreCase("")) {
            args.putString(AppConstants.screenSourceKey, Screen);
        }

        if (bundle.containsKey(AppConstants.screenTypeKey)) {
            args.putString(AppConstants.screenTypeKey, bundle.getString(AppConstants.screenTypeKey));
        }

        fragment.setArguments(args);

        FragmentManager fragManager = activity.getSupportFragmentManager();
        // The fragment tag searchFragmentTag and the back stack name SearchFragment differ, so
        // lookups by tag and pops by name need different strings.
        fragManager.beginTransaction()
                .add(containerViewId, fragment, "searchFragmentTag")
                .addToBackStack(SearchFragment.class.getSimpleName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Opens sign in inside FragmentHelperActivity and chooses the request code from comingFrom, so
     * the caller's onActivityResult can tell where sign in was started. comingFrom must not be
     * null.
     */
    public static void navigateToSignIn(FragmentActivity activity, String comingFrom) {
        Logger2.debug(logTag, "navigateToSignIn > Comingfrom > " + comingFrom);

        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);
        fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.SIGNIN);
        fragIntent.putExtra(AppConstants.comingFromKey, comingFrom);

        // Putting the same key again replaces the earlier value, so when
        // AppConstants.isIndianUser() is false the target becomes the email-or-mobile sign in
        // screen.
        if (!AppConstants.isIndianUser()) {
            fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER);
        }

        fragIntent.putExtra(AppConstants.screenTypeSourceKey, ScreenType.HOME);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The comparison ignores case. comingFrom "WATCHLIST" or "Settings_Page" gives 110, the
        // details page key gives 123, the other details key gives 125, and every other value gives
        // 122.
        if (comingFrom.equalsIgnoreCase("Settings_Page") || comingFrom.equalsIgnoreCase("watchlist")) {
            activity.startActivityForResult(fragIntent, 110);
        } else if (comingFrom.equalsIgnoreCase(AppConstants.detailsPageKey)) {
            activity.startActivityForResult(fragIntent, 123);
        } else if (comingFrom.equalsIgnoreCase(AppConstants.miDetailsPageKey)) {
            activity.startActivityForResult(fragIntent, 125);
        } else {
            activity.startActivityForResult(fragIntent, 122);
        }
    }

    /**
     * Always adds into fragment_helper_layout, so the activity must contain that view; otherwise
     * the fragment manager fails with "no view found for id" when the transaction runs.
     */
    public static void navigateToSignUp(FragmentActivity activity) {
        FragmentManager fragMgr = activity.getSupportFragmentManager();
        SignUpStepOneFragment currentFragment = new SignUpStepOneFragment();
        int containerId = com.evberen.scope.tvapp.R.id.fragment_helper_layout;
        String tag = "navigation_sign_up_step_one";

        fragMgr.beginTransaction()
                .add(containerId, currentFragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Restarts SplashActivity in a fresh task with every other activity cleared; the context is
     * cast to Activity for the fade transition.
     */
    @SuppressLint("PrivateResource")
    public static void navigateToSplash(Context context) {

        Logger2.debug("NavigationUtils", "navigateToSplashActivity");

        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Works like openPackageScreen, with three differences: there is no partner, the when value is
     * stored under defaultLanguagesKey, and comingFrom is attached only for the PACKAGE target.
     */
    public static void navigateToSubscribe(FragmentActivity activity, ScreenType targettype, ScreenType sourceType, PlanAction planAction, int requestCode, String comingFrom, String when) {
        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);
        fragIntent.putExtra(AppConstants.screenTypeTargetKey, targettype);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey, sourceType);
        fragIntent.putExtra(AppConstants.defaultLanguagesKey, when);

        if (targettype == ScreenType.PACKAGE) {
            if (planAction == PlanAction.REGISTER_WITH_PLAN) {
                fragIntent.putExtra("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
            } else if (planAction == PlanAction.CHANGE_PLAN) {
                fragIntent.putExtra("plan_action_type", PlanAction.CHANGE_PLAN);
            } else if (planAction == PlanAction.SUBSCRIBE_PLAN) {
                fragIntent.putExtra("plan_action_type", PlanAction.SUBSCRIBE_PLAN);
            } else if (planAction == PlanAction.UPGRADE_PLAN) {
                fragIntent.putExtra("plan_action_type", PlanAction.UPGRADE_PLAN);
            }
            fragIntent.putExtra(AppConstants.comingFromKey, comingFrom);
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, requestCode);
    }

    /**
     * isEmail chooses email or mobile verification. Both start from settings and return with
     * request code 126, the same code navigateToUpdatePassword uses.
     */
    public static void navigateToVerify(FragmentActivity activity, String comingFrom, boolean isEmail) {

        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);

        if (isEmail) {
            fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.SETTINGS_EMAIL_VERIFY);
        } else {
            fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.SETTINGS_MOBILE_VERIFY);
        }

        fragIntent.putExtra(AppConstants.comingFromKey, comingFrom);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey, ScreenType.SETTINGS);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, 126);
    }

    /**
     * Voice search runs only in MainActivity, which owns the speech recognizer and its intent; any
     * other activity only logs the attempt.
     */
    public static void openVoiceSearch(FragmentActivity activity) {
        if (activity instanceof MainActivity) {
            Logger2.info(logTag, "openVoiceSearchDailog > MainActivity");
            FirebaseCrashlytics.getInstance().log("openVoiceSearchDailog > MainActivity");

            // Without RECORD_AUDIO the method only asks for it with request code 700 and returns
            // without listening; a later call after the grant takes the else branch.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Logger2.info(logTag, "openVoiceSearchDailog > Permission");
                FirebaseCrashlytics.getInstance().log("openVoiceSearchDailog > Permission");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 700);
            } else {
                // MainActivity is registered as the recognition listener before startListening, so
                // recognition callbacks reach it.
                Logger2.info(logTag, "openVoiceSearchDailog > else");
                FirebaseCrashlytics.getInstance().log("openVoiceSearchDailog > else");
                ((MainActivity) activity).speechRecognizer.setRecognitionListener((MainActivity) activity);
                ((MainActivity) activity).speechRecognizer.startListening(((MainActivity) activity).speechIntent);
            }
        } else {
            Logger2.info(logTag, "openVoiceSearchDailog - Activity-" + activity);
            FirebaseCrashlytics.getInstance().log("openVoiceSearchDailog - Activity-" + activity);
        }
    }

    /**
     * Handles clicks inside the player. A Card is played in the current PlayerActivity when it
     * carries the special targetPlayerPage marker or its target page type is player. A String path
     * plays in place or opens a new player. Card items assume the activity is a PlayerActivity,
     * and other item types do nothing.
     */
    public static void handleCardClick(FragmentActivity activity, Object item, String screenSource, HashMap<String, String> crashesEvents) {
        // Reset on every click, whatever branch follows, including clicks that end up playing
        // nothing.
        AppConstants.startOverActive = false;

        if (item instanceof Card) {
            Card card = (Card) item;

            Card.PosterDisplay display = card.getDisplay();
            if (display != null) {
                List<Card.PosterDisplay.Marker> markers = display.getMarkers();
                if (markers != null) {
                    // The first marker with type special and value targetPlayerPage plays the card
                    // and returns early, so the page type check below is skipped.
                    for (Card.PosterDisplay.Marker marker : markers) {
                        if (marker.getMarkerType().equalsIgnoreCase("special") && marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                            String target = card.getTarget().getPath();
                            ((PlayerActivity) activity).playContentDelayed(screenSource, display.getImageUrl(), target, false, null);
                            return;
                        }
                    }
                }
            }

            // The page type comparison ignores case; a card without display data plays with an
            // empty image URL.
            if (card.getTarget().getPageType().equalsIgnoreCase("player")) {
                String target = card.getTarget().getPath();
                ((PlayerActivity) activity).playContentDelayed(screenSource, display != null ? display.getImageUrl() : "", target, false, null);
            }
        } else if (item instanceof String) {
            // Inside the player, the path plays in place with isFavouriteDefault set. Elsewhere,
            // openPlayer starts PlayerActivity with isFavourite false.
            if (activity instanceof PlayerActivity) {

                AppConstants.isFavouriteDefault = Boolean.TRUE;
                ((PlayerActivity) activity).playContentDelayed(screenSource, "", (String) item, false, null);
            } else {
                NavigationUtils.openPlayer(activity, screenSource, "", (String) item, crashesEvents);
            }
        }
    }


    /**
     * Shortcut for navigateForItem with the title as the back stack origin, no section, and not
     * coming from the player.
     */
    public static void handleItemClick(FragmentActivity activity, Object item, ScreenType targettype, String title, String screenSource, HashMap<String, String> crashesEvents) {
        navigateForItem(activity, item, targettype, false, title, screenSource, crashesEvents, false);
    }


    /**
     * Central click router. A Card sends analytics and then, depending on card type, template,
     * live flag and whether its network is a free-content network, opens a page, requests a bottom
     * template, or shows the bottom dialog. A Menu opens an external app, launches a fixed package
     * for the iptv code, or opens its page. A Banner does nothing.
     */
    public static void navigateForItem(FragmentActivity activity, Object item, ScreenType targettype, boolean isSection, String comingFrom, String screenSource, HashMap<String, String> crashesEvents, boolean isComingFromPlayer) {
        String pageType = "";
        String itemName = "";
        String imageUrl = null;
        Bundle args = new Bundle();
        HashMap<String, String> crsashesMetaData;
        // A caller's map is written to directly, so entries added here, such as originMedium and
        // tabName, are visible to the caller afterwards; a null map is replaced by a fresh one.
        if (crashesEvents == null) {
            crsashesMetaData = new HashMap<>();
        } else {
            crsashesMetaData = crashesEvents;
        }
        if (item instanceof Card) {
            Card card = (Card) item;
            // For originMedium, SEARCH gives Search; section, watchlist and grid give Carousel;
            // any other target type adds nothing. sendRecoEvent later falls back to Carousel when
            // the key is missing.
            if (targettype.equals(ScreenType.SEARCH)) {
                crsashesMetaData.put("originMedium", "Search");
            } else if (targettype.equals(ScreenType.SECTION_SCREEN) || targettype.equals(ScreenType.WATCHLIST) || targettype.equals(ScreenType.GRID)) {
                crsashesMetaData.put("originMedium", "Carousel");
            }
            if (activity != null && activity instanceof MainActivity) {
                if (((MainActivity) activity).getCurrentMenuTitle() != null) {
                    crsashesMetaData.put("tabName", ((MainActivity) activity).getCurrentMenuTitle());
                }
            }

            // Partner posters read the first network info entry without checking that the list is
            // non-empty. They send a Featured Apps event, then navigate with page type content and
            // the whole Card, which createNavigationFragment needs to build a partners path.
            if (card.getCardType() != null && card.getCardType().equalsIgnoreCase(PosterType.PARTNER_POSTER.toString())) {

                HashMap<String, String> singleProperty = new HashMap<>();
                Networks mNetwork = NavigationUtils.getNetworkById(activity, card.getmNetworkInfo().get(0).getNetworkId());
                if (mNetwork != null) {
                    if ((mNetwork.getName() != null) && (!mNetwork.getName().isEmpty())) {
                        singleProperty.put("Partners", mNetwork.getName());
                    }
                }
                singleProperty.put("Source", "Home_Menu");
                singleProperty.put("Operator_Name", Analytics.getLoggedOperatorName(activity));
                singleProperty.put("Platform", Analytics.getPlatformName());
                Analytics.getInstance().sendEvent("Featured Apps", singleProperty);

                performPageNavigation(activity, "content", card, ScreenType.SECTION_SCREEN, comingFrom, screenSource, screenSource, crsashesMetaData);
                return;
            } else if (card.getCardType() != null && card.getCardType().equalsIgnoreCase(PosterType.ACTOR_POSTER.toString())) {
                // Actor posters store their title as dialog_key_message_title and copy up to four
                // section keys into an Actor_Section event. They then open the list page type as a
                // grid, using fixed screen names.
                if (card.getDisplay() != null) {
                    crsashesMetaData.put("dialog_key_message_title", card.getDisplay().getTitle());
                }
                Analytics analyticsTracker = Analytics.getInstance();
                HashMap<String, String> actorProperties = new HashMap<>();
                if (crsashesMetaData.containsKey("Section_Name")) {
                    actorProperties.put("Section_Name", crsashesMetaData.get("Section_Name"));
                }
                if (crsashesMetaData.containsKey("dialog_key_message_title")) {
                    actorProperties.put("Actor_Name", crsashesMetaData.get("dialog_key_message_title"));
                }
                if (crsashesMetaData.containsKey("Section_Position")) {
                    actorProperties.put("Section_Position", crsashesMetaData.get("Section_Position"));
                }
                if (crsashesMetaData.containsKey("Content_Position")) {
                    actorProperties.put("Content_Position", crsashesMetaData.get("Content_Position"));
                }
                analyticsTracker.sendEvent("Actor_Section", actorProperties);
                performPageNavigation(activity, "list", card, ScreenType.GRID, comingFrom, "Actor_Section_Detail_Page", "Actor_Section_Detail_Page", crsashesMetaData);
                return;
            }

            // Cards without a network info entry skip the network lookup.
            Networks mNetwork = null;
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                mNetwork = getNetworkById(activity, card.getmNetworkInfo().get(0).getNetworkId());
            }

            if (mNetwork != null) {
                // Last_Clicked_Partner gets the network code only when the network id is found in
                // the SDK network list.
                Analytics.getInstance().pushSingleProperty(activity, "Last_Clicked_Partner", mNetwork.getCode());
            }

            String target = card.getTarget().getPath();
            String contentName = null;
            if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                contentName = card.getDisplay().getTitle();
                Analytics.getInstance().pushSingleProperty(activity, "Last_Clicked_Content", contentName);
            }

            String backStack = comingFrom;
            boolean isLive = false;

            String videoType = "";

            if (card.getTarget().getPageAttributes() != null) {
                if (card.getTarget().getPageAttributes().getContentType() != null) {
                    videoType = card.getTarget().getPageAttributes().getContentType();
                }
                // isLive is true only for the string "true" in any case: "TRUE" counts, "1" does
                // not.
                if (card.getTarget().getPageAttributes().getIsLive() != null && card.getTarget().getPageAttributes().getIsLive().equalsIgnoreCase("true")) {
                    isLive = true;
                }

            }

            // The Firebase event carries the content type and title only when they exist, and is
            // keyed by the target screen type.
            HashMap<String, String> singleProperty = new HashMap<>();
            if (card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getContentType() != null) {
                singleProperty.put("param_content_type", card.getTarget().getPageAttributes().getContentType());
            }
            if (contentName != null) {
                singleProperty.put("content_name", contentName);
            }

            Analytics.getInstance().sendFirebaseEvent(targettype, singleProperty);

            // A card without a template navigates directly. Its back stack name appends the title
            // unless the click came from the player: comingFrom Home and title News give
            // Home>News. An empty page type ends in the fallback screen of performPageNavigation.
            String template = card.getTemplate();
            if (template == null || template.equalsIgnoreCase("")) {
                pageType = card.getTarget() != null && card.getTarget().getPageType() != null ? card.getTarget().getPageType() : "";

                if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                    if (!isComingFromPlayer) {
                        backStack = comingFrom + ">" + card.getDisplay().getTitle();
                    }
                    itemName = card.getDisplay().getTitle();
                }
                performPageNavigation(activity, pageType, card.getTarget(), targettype, backStack, "Catch_Up_Details", itemName, crsashesMetaData);
            } else {
                // Templated cards need a bottom template before anything opens. Live cards, while
                // online, check for a free-content network first and then for the player page
                // type.
                if (card.getDisplay() != null && card.getDisplay().getImageUrl() != null) {
                    imageUrl = card.getDisplay().getImageUrl();
                }
                if (isLive && NetworkUtils.isOnline(activity)) {
                    card.getDisplay();
                    String freePackageId;
                    // freePackageId is the app package of the card's network only when that
                    // network is marked free content; null or empty means not free.
                    if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                        freePackageId = getFreeContentPackage(activity, card.getmNetworkInfo().get(0).getNetworkId());
                    } else {
                        freePackageId = "";
                    }
                    // Free-content networks go to the template flow as an external app, passing
                    // the package found above, and the method stops here.
                    if (freePackageId != null && !freePackageId.isEmpty()) {
                        HashMap singlePropertyGa4 = new HashMap();
                        singlePropertyGa4.put("dialog_template_code", card.getTemplate());
                        singlePropertyGa4.put("dialog_key_target_path", card.getTarget().getPath());
                        singlePropertyGa4.put("navigation_fragment", comingFrom);
                        navigateFromTemplate(activity, singlePropertyGa4, crsashesMetaData, imageUrl, isSection, true, freePackageId, template, target, contentName, targettype, comingFrom, screenSource);
                        return;
                    }
                    // Player page types request the template with the caller's metadata merged
                    // into the parameters; other page types skip the template and go straight to
                    // the page.
                    if (card.getTarget() != null && card.getTarget().getPageType() != null && !card.getTarget().getPageType().equalsIgnoreCase("") && ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
                        HashMap singlePropertyGa4 = new HashMap();
                        singlePropertyGa4.putAll(crsashesMetaData);
                        singlePropertyGa4.put("dialog_template_code", card.getTemplate());
                        singlePropertyGa4.put("dialog_key_target_path", card.getTarget().getPath());
                        singlePropertyGa4.put("navigation_fragment", comingFrom);
                        navigateFromTemplate(activity, singlePropertyGa4, crsashesMetaData, imageUrl, isSection, false, "", template, target, contentName, targettype, comingFrom, screenSource);
                    } else {
                        String pageTypeValue = card.getTarget() != null && card.getTarget().getPageType() != null ? card.getTarget().getPageType() : "";
                        performPageNavigation(activity, pageTypeValue, card.getTarget(), targettype, comingFrom, screenSource, "", crsashesMetaData);
                    }

                    if (ContentType.fromValue(card.getTarget().getPageType()) != null) {
                        boolean isPlayer = ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player);
                    }
                } else if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                    // A card that is not live, or a live card while offline, requests the template
                    // only when its network is free content; otherwise it shows the bottom dialog
                    // built from the card.
                    String freePackageId = getFreeContentPackage(activity, card.getmNetworkInfo().get(0).getNetworkId());
                    if (freePackageId != null && !freePackageId.isEmpty()) {
                        HashMap singlePropertyGa4 = new HashMap();
                        singlePropertyGa4.put("dialog_template_code", card.getTemplate());
                        singlePropertyGa4.put("dialog_key_target_path", card.getTarget().getPath());
                        singlePropertyGa4.put("navigation_fragment", comingFrom);
                        navigateFromTemplate(activity, singlePropertyGa4, crsashesMetaData, imageUrl, isSection, true, freePackageId, template, target, contentName, targettype, comingFrom, screenSource);
                    } else {
                        showBottomDialog(activity, template, target, contentName, imageUrl, targettype, comingFrom, screenSource, crsashesMetaData);
                    }
                } else {
                    // A card with no network info at all gets the bottom dialog.
                    showBottomDialog(activity, template, target, contentName, imageUrl, targettype, comingFrom, screenSource, crsashesMetaData);
                }
            }
        } else if (item instanceof Menu) {
            Menu menu = (Menu) item;
            // External menus hand openExternalApp only the menu's network id; the empty strings
            // still pass its null check.
            if (menu.getMenuType() != null && menu.getMenuType().equalsIgnoreCase("external")) {
                openExternalApp(activity, "", "", "", menu.getNetworkId(), "");
            } else if (menu.getCode().equalsIgnoreCase("iptv")) {
                // Uses the leanback launcher intent of a fixed package, or that package's market
                // page when it has no such intent. Only the launcher intent gets the task-clearing
                // flags.
                Intent intent = activity.getPackageManager().getLeanbackLaunchIntentForPackage("com.scope.iptv");
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.scope.iptv"));
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // A missing handler, for example when no market app is present, shows a toast
                // instead of crashing.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException exc) {
                    Toast toast = Toast.makeText(activity, com.evberen.scope.tvapp.R.string.playstore_app_not_available, Toast.LENGTH_LONG);
                    toast.show();
                    exc.printStackTrace();
                }
            } else {
                // Other menus navigate by their target type. The screen name is the display text,
                // replaced by the menu's content type field when that field is set.
                pageType = menu.getTargetType();
                String screenType = menu.getDisplayText();
                if (menu.getClevertapContentType() != null) {
                    screenType = menu.getClevertapContentType();
                }
                performPageNavigation(activity, pageType, menu, targettype, screenType, screenType, "", crsashesMetaData);
            }
        } else if (item instanceof Banner) {
            // banners are not navigated from here
        }
    }

    /**
     * Variant of performPageNavigation that carries a channel name into the guide screen and
     * passes the origin into SettingsFragment. It also handles menus with an empty page type:
     * settings opens a screen, language and filter open dialogs, search adds SearchFragment, and
     * any other such menu does nothing. A non-menu target with an empty page type shows the
     * fallback screen.
     */
    public static void performNavigation(FragmentActivity activity, String pageTypeValue, Object target, ScreenType targettype, String comingFrom, String fromScreen, String itemName, String channelName) {
        if (!(pageTypeValue == null || pageTypeValue.equalsIgnoreCase(""))) {
            boolean isMenu = target instanceof Menu;

            // Built without section metadata, since this method has no map to pass.
            final Fragment fragment = createNavigationFragment(activity, pageTypeValue, target, targettype, comingFrom, fromScreen, itemName, null);

            NavigationUtils.refreshMainFragment(activity);

            if (isMenu) {
                Menu menu = (Menu) target;
                if (pageTypeValue.equalsIgnoreCase("details")) {
                    // commit throws if the activity has already saved its state. The
                    // commitAllowingStateLoss branches below go ahead anyway and can lose the
                    // change if the activity is restored.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                            .addToBackStack(pageTypeValue)
                            .commit();
                } else if (menu.getCode().equalsIgnoreCase("guide")) {
                    openEpgFragment(activity, menu.getDisplayText(), fromScreen, pageTypeValue, channelName, false);
                } else if (menu.getCode().equalsIgnoreCase("settings")) {
                    Fragment fragment1 = new SettingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.navFromPathKey, comingFrom);
                    fragment1.setArguments(bundle);
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment1)
                            .addToBackStack(pageTypeValue)
                            .commitAllowingStateLoss();
                } else if (menu.getCode().equalsIgnoreCase("language")) {
                    LanguageFragment fragment1 = new LanguageFragment();
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment1)
                            .addToBackStack(pageTypeValue)
                            .commitAllowingStateLoss();
                } else if (menu.getCode().equalsIgnoreCase("search")) {
                    Fragment fragment1 = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.screenSourceKey, itemName);

                    fragment1.setArguments(bundle);
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment1, "searchFragmentTag")
                            .addToBackStack(pageTypeValue)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commitAllowingStateLoss();
                } else {
                    // The watchlist is added with tag watchlist over the current screen instead of
                    // replacing it, so the screen below stays in the manager.
                    if (targettype.equals(ScreenType.WATCHLIST)) {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "watchlist")
                                .addToBackStack(pageTypeValue)
                                .commit();

                    } else {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                                .addToBackStack(pageTypeValue)
                                .commit();
                    }
                }
            } else {
                NavigationUtils.refreshMainFragment(activity);
                if (pageTypeValue.equalsIgnoreCase("details")) {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                            .addToBackStack(pageTypeValue)
                            .commitAllowingStateLoss();
                } else {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                            .addToBackStack(pageTypeValue)
                            .commitAllowingStateLoss();
                }
            }
        } else if (target instanceof Menu) {
            Menu menu = (Menu) target;
            if (menu.getCode().equalsIgnoreCase("settings")) {
                NavigationUtils.refreshMainFragment(activity);
                Fragment settingsFragment = new SettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.navFromPathKey, comingFrom);
                settingsFragment.setArguments(bundle);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, settingsFragment)
                        .addToBackStack(pageTypeValue)
                        .commitAllowingStateLoss();
            } else if (menu.getCode().equalsIgnoreCase("language")) {
                // The language and filter menus open dialogs through showDetailsDialog, which
                // needs no target path or content page for them.
                showDetailsDialog(activity, DialogType.DIALOG_LANGUAGE_POPUP, null, null, false, -1, null);
            } else if (menu.getCode().equalsIgnoreCase("filter")) {
                NavigationUtils.showDetailsDialog(activity, DialogType.DIALOG_FILTER_POPUP, null, null, false, -1, null);
            } else if (menu.getCode().equalsIgnoreCase("search")) {
                Fragment fragment1 = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.screenSourceKey, itemName);
                // Unlike the non-empty branch, the search fragment here also gets the page type
                // under screenTypeKey.
                bundle.putString(AppConstants.screenTypeKey, pageTypeValue);
                fragment1.setArguments(bundle);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment1, "searchFragmentTag")
                        .addToBackStack(pageTypeValue)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss();
            }
        } else {
            // Fallback screen for navigation that cannot be resolved: it gets a fixed message, the
            // screen type, and a String target as the path. addToBackStack(null) records an
            // unnamed entry.
            final Fragment fallbackFragment = new FallbackFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.inputStringKey, "Something went wrong !!");
            bundle.putSerializable(AppConstants.screenTypeKey, targettype);

            if (target instanceof String) {
                bundle.putSerializable(AppConstants.navFromPathKey, (String) target);
            }
            fallbackFragment.setArguments(bundle);

            NavigationUtils.refreshMainFragment(activity);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fallbackFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Main page navigation, used by navigateForItem. A non-empty page type builds the screen with
     * createNavigationFragment and shows it in the browse container: guide menus open the EPG,
     * settings menus open SettingsFragment, grids are added on top with tag gridFragmentTag, and
     * other screens replace the current one. An empty or null page type shows the fallback screen.
     */
    public static void performPageNavigation(FragmentActivity activity, String pageTypeValue, Object target, ScreenType targettype, String comingFrom, String fromScreen, String itemName, HashMap<String, String> crashesEvents) {
        if (!(pageTypeValue == null || pageTypeValue.equalsIgnoreCase(""))) {
            boolean isMenu = target instanceof Menu;

            final Fragment fragment = createNavigationFragment(activity, pageTypeValue, target, targettype, comingFrom, fromScreen, itemName, crashesEvents);

            NavigationUtils.refreshMainFragment(activity);

            if (isMenu) {
                Menu menu = (Menu) target;
                if (pageTypeValue.equalsIgnoreCase("details")) {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                            .addToBackStack(pageTypeValue)
                            .commit();
                } else if (menu.getCode().equalsIgnoreCase("guide")) {

                    // Guide menus ignore the created fragment and add NewEpgFragment, with the
                    // display text as the item name and no deep link source.
                    openEpgFragment(activity, menu.getDisplayText(), fromScreen, pageTypeValue, "", false);
                } else if (menu.getCode().equalsIgnoreCase("settings")) {
                    Fragment fragment1 = new SettingsFragment();
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment1)
                            .addToBackStack(pageTypeValue)
                            .commitAllowingStateLoss();
                } else {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                            .addToBackStack(pageTypeValue)
                            .commit();
                }
            } else {
                NavigationUtils.refreshMainFragment(activity);
                if (pageTypeValue.equalsIgnoreCase("details")) {
                    // Details
                    if (fragment instanceof GridFragment) {
                        Logger2.debug("NavigationUtils", "performPageNavigation > Details into Grid");
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "gridFragmentTag")
                                .addToBackStack(pageTypeValue)
                                .commitAllowingStateLoss();
                    } else {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                                .addToBackStack(pageTypeValue)
                                .commitAllowingStateLoss();
                    }
                } else {
                    // Grids are added rather than replaced, so the screen below keeps its state
                    // and comes back on back press; the tag gridFragmentTag lets other code find
                    // the grid.
                    if (fragment instanceof GridFragment) {
                        Logger2.debug("NavigationUtils", "performPageNavigation > into Grid");
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "gridFragmentTag")
                                .addToBackStack(pageTypeValue)
                                .commitAllowingStateLoss();
                    } else {
                        Logger2.debug("NavigationUtils", "performPageNavigation > Not into Grid");
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment)
                                .addToBackStack(pageTypeValue)
                                .commitAllowingStateLoss();
                    }
                }
            }
        } else {
            // Same fallback as in performNavigation; the target is stored as the path only when it
            // is a String.
            final Fragment fallbackFragment = new FallbackFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.inputStringKey, "Something went wrong !!");
            bundle.putSerializable(AppConstants.screenTypeKey, targettype);

            if (target instanceof String) {

                bundle.putSerializable(AppConstants.navFromPathKey, (String) target);
            }
            fallbackFragment.setArguments(bundle);

            NavigationUtils.refreshMainFragment(activity);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.evberen.scope.tvapp.R.id.main_browse_fragment, fallbackFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Opens the view-all grid for a section row. The section header is passed as a Parcelable and
     * its title as the screen title, and comingFrom gets the suffix >View_All: item name Home
     * gives Home>View_All.
     */
    public static void openViewAllGrid(FragmentActivity activity, HeaderItemWithControls displaySection, String title, String comingFrom, String itemName, String fromScreen, HashMap<String, String> crashesEvents) {
        Fragment fragment = new GridFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("sectiondata", displaySection);
        bundle.putString(AppConstants.screenTitleKey, displaySection.title);
        bundle.putString(AppConstants.screenSourceKey, comingFrom);
        bundle.putString(AppConstants.comingFromKey, itemName + ">View_All");
        bundle.putString("EVENT_NAME", fromScreen);

        // crashesEvents must not be null. Section_Position is stored under its own key and also
        // under sectionOriginPos, the key that sendRecoEvent and createGridFragment look for
        // first.
        if (crashesEvents.containsKey("Section_Position")) {
            bundle.putString("Section_Position", crashesEvents.get("Section_Position"));
            bundle.putString("sectionOriginPos", crashesEvents.get("Section_Position"));
        }

        // The view-all target path is set only when the section has controls that carry a path.
        if (displaySection.sectionControls != null) {
            if (displaySection.sectionControls.getViewAllTargetPath() != null) {
                bundle.putString(AppConstants.targetPathKey, displaySection.sectionControls.getViewAllTargetPath());
            }
        }

        NavigationUtils.refreshMainFragment(activity);
        fragment.setArguments(bundle);
        // setCustomAnimations applies only to operations added after it in the transaction, so it
        // must stay before add.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "gridFragmentTag")
                .addToBackStack(ScreenType.SECTION_VIEWALL.value)
                .commit();
    }

    /**
     * Returns the saved content filter string, or null when the stored value is empty or missing;
     * getString falls back to the empty default for a missing key.
     */
    public static String getSelectedContentFilter(Context context) {
        String filter;
        boolean contains = false;

        if (AppPreferences.getInstance(context).preferences.getString(contains ? "pref_key_filter_selected_content" : "pref_key_filter_selected_content", "") != null) {
            contains = true;
        }

        if ((contains & (!AppPreferences.getInstance(context).preferences
                .getString(contains ? "pref_key_filter_selected_content" : "pref_key_filter_selected_content", "")
                .isEmpty()))) {
            filter = AppPreferences.getInstance(context).preferences.getString(contains ? "pref_key_filter_selected_content" : "pref_key_filter_selected_content", "");
        } else {
            filter = null;
        }
        return filter;
    }

    /**
     * Users who are not logged in share the content filter. Logged-in users read the EPG filter
     * key, with the same empty-to-null rule.
     */
    public static String getSelectedEpgFilter(Context context) {

        User mLoggedUser = ApiUtils.getPreferenceManager((Activity) context).getLoggedUser();
        if (mLoggedUser == null) {
            return getSelectedContentFilter(context);
        }
        String filter;
        boolean contains = false;

        if (AppPreferences.getInstance(context).preferences.getString(contains ? "pref_key_filter_selected_content_epg" : "pref_key_filter_selected_content_epg", "") != null) {
            contains = true;
        }

        if ((contains & (!AppPreferences.getInstance(context).preferences
                .getString(contains ? "pref_key_filter_selected_content_epg" : "pref_key_filter_selected_content_epg", "")
                .isEmpty()))) {
            filter = AppPreferences.getInstance(context).preferences.getString(contains ? "pref_key_filter_selected_content_epg" : "pref_key_filter_selected_content_epg", "");
        } else {
            filter = null;
        }
        return filter;
    }

    /**
     * Reports a content click to the server only for a non-empty path; ContentPathCallback
     * receives the response.
     */
    public static void sendContentClick(Activity context, String contentPath) {
        if (contentPath != null && !contentPath.isEmpty()) {
            Logger2.debug("contentPath", contentPath);
            ApiUtils.getSdk(context).getUserManager().sendClickData(contentPath, new ContentPathCallback());
        }
    }

    /**
     * Builds a Playback/Played recommendation event from the section metadata. It is sent only for
     * a logged-in user with an id, and a null map sends nothing.
     */
    public static void sendRecoEvent(FragmentActivity activity, HashMap<String, String> crashesEvents) {
        JSONObject intentRecoEvent = new JSONObject();
        if (crashesEvents != null) {
            try {
                User mLoggedUser = null;
                if (activity != null) {
                    mLoggedUser = ApiUtils.getPreferenceManager(activity).getLoggedUser();
                }

                // tabName comes from the metadata, otherwise from MainActivity's current menu
                // title, otherwise it is empty.
                if (crashesEvents.containsKey("tabName") && crashesEvents.get("tabName") != null) {
                    intentRecoEvent.put("tabName", crashesEvents.get("tabName"));
                } else if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).getCurrentMenuTitle() != null) {
                    intentRecoEvent.put("tabName", ((MainActivity) activity).getCurrentMenuTitle());
                } else {
                    intentRecoEvent.put("tabName", "");
                }
                // contentPath comes from dialog_key_target_path. A missing key leaves contentPath
                // out, because JSONObject.put with a null value removes the name.
                intentRecoEvent.put("contentPath", crashesEvents.get("dialog_key_target_path"));
                intentRecoEvent.put("eventType", "Playback");
                intentRecoEvent.put("eventName", "Played");
                // value is parsed as a long, and 0 becomes 1: "45" sends 45, while "0" or a
                // missing key sends 1. A non-numeric value throws NumberFormatException, which the
                // JSONException catch does not handle.
                if (crashesEvents.containsKey("value") && crashesEvents.get("value") != null) {
                    long value_l = Long.parseLong(crashesEvents.get("value"));
                    if (value_l != 0) {
                        intentRecoEvent.put("value", value_l);
                    } else {
                        intentRecoEvent.put("value", 1);
                    }
                } else {
                    intentRecoEvent.put("value", 1);
                }

                intentRecoEvent.put("originSource", "AppOpen");

                if (crashesEvents.containsKey("originMedium")) {
                    intentRecoEvent.put("originMedium", crashesEvents.get("originMedium"));
                } else {
                    intentRecoEvent.put("originMedium", "Carousel");
                }

                // carouselPosition prefers sectionOriginPos, then Section_Position, and otherwise
                // uses "1". contentPosition follows the same order but is omitted when neither key
                // exists.
                if (crashesEvents.containsKey("sectionOriginPos")) {
                    intentRecoEvent.put("carouselPosition", crashesEvents.get("sectionOriginPos"));
                } else if (crashesEvents.containsKey("Section_Position")) {
                    intentRecoEvent.put("carouselPosition", crashesEvents.get("Section_Position"));
                } else {
                    intentRecoEvent.put("carouselPosition", "1");
                }

                if (crashesEvents.containsKey("originName") && crashesEvents.get("originName") != null) {
                    intentRecoEvent.put("originName", crashesEvents.get("originName"));
                } else {
                    intentRecoEvent.put("originName", "");
                }

                if (crashesEvents.containsKey("sectionContentOriginPos")) {
                    intentRecoEvent.put("contentPosition", crashesEvents.get("sectionContentOriginPos"));
                } else if (crashesEvents.containsKey("Content_Position")) {
                    intentRecoEvent.put("contentPosition", crashesEvents.get("Content_Position"));
                }

                // trackingId is added only when the key is present and its value is non-empty.
                if (crashesEvents.containsKey("trackingId") && !crashesEvents.get("trackingId").isEmpty()) {
                    intentRecoEvent.put("trackingId", crashesEvents.get("trackingId"));
                }

                intentRecoEvent.put("userAgent", "Android_" + Build.VERSION.RELEASE);
                intentRecoEvent.put("network", f.z.e_2.activeNetworkTypeName(activity));
                intentRecoEvent.put("sdkVersion", "");
                intentRecoEvent.put("appVersion", "2.3.4");

                // The event is built for every non-null map but sent only when the logged user has
                // an id.
                if (mLoggedUser != null && mLoggedUser.getUserId() != null) {
                    ApiUtils.sendRecoEvent(activity, intentRecoEvent, new RecoSendCallback());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("Exception - catch > sendRecoEvent " + e.getMessage());
                Logger2.debug("sendRecoEvent", " Catch " + e.getMessage());
            }
        }
    }

    /**
     * Copies server configuration into AppConstants and preferences. A parse failure in the first
     * two blocks is swallowed and the earlier value stays; the same catch also covers a null
     * configuration there, while the later blocks check for null themselves.
     */
    public static void loadAppConfigurations(Activity activity) {

        Configs mConfigs = ApiUtils.configureSdk(activity).getApplicationManager().getAppConfigurations();

        try {
            if (mConfigs.getPageRowCount() != null) {
                AppConstants.pageRowCount = Integer.parseInt(mConfigs.getPageRowCount());
            }
        } catch (Exception e) {
        }

        try {
            if (mConfigs.getPaymentTimeout() != null) {
                // The payment timeout arrives in seconds: "30" becomes 30000 ms.
                AppConstants.cacheTimeoutMs = Long.parseLong(mConfigs.getPaymentTimeout()) * 1000L;
            }
        } catch (Exception e) {
        }

        if ((mConfigs != null && mConfigs.getHelpPageUrl() != null) && (!mConfigs.getHelpPageUrl().isEmpty())) {
            String helpWebPageUrl = mConfigs.getHelpPageUrl();
            // commit writes synchronously, so the value is on disk before the method continues.
            AppPreferences.getInstance(activity).editor.putString("help_web_page_url", helpWebPageUrl).commit();
        }

        if (mConfigs != null) {
            if (mConfigs.getSectionsToBeRefreshed() != null) {
                String sectionsToBeRefreshed = mConfigs.getSectionsToBeRefreshed();
                AppPreferences.getInstance(activity).editor.putString("pref_key_sections_to_be_refreshed", sectionsToBeRefreshed).commit();
            }

            // Only a non-empty code list replaces popularSectionCodes.
            if (mConfigs.getPopularSectionCodes() != null && !mConfigs.getPopularSectionCodes().isEmpty()) {
                AppConstants.popularSectionCodes = mConfigs.getPopularSectionCodes();
            }
        }
    }

    /**
     * Folds bottom template rows into one BottomTemplateData. Rows are read last to first while
     * elements inside a row are read in order, so when several elements fill the same field, the
     * first row's last matching element is written last and wins. Only button and content rows are
     * read. The method is synchronized on the class, so calls run one at a time.
     */
    public synchronized static BottomTemplateData buildBottomTemplateData(List<BottomTemplate.Row> rows) {

        BottomTemplateData bottomData = new BottomTemplateData();

        for (int i = rows.size() - 1; i >= 0; i--) {
            BottomTemplate.Row row = rows.get(i);

            // getRowDataType, and getElementSubtype below, are dereferenced without checks, so
            // every row needs a data type and every element needs a subtype.
            if (row.getRowDataType().equalsIgnoreCase("button")) {
                List<BottomTemplate.TemplateElement> templateElements = row.getTemplateElements();

                for (int j = 0, size = templateElements.size(); j < size; j++) {
                    BottomTemplate.TemplateElement templateElement = templateElements.get(j);

                    // In button rows one element can match all three groups: its code against the
                    // start over codes, its code again for form fields, and its subtype against
                    // the action list. Each match adds a subscription type.
                    String elementCode = templateElement.getElementCode();
                    String elementSubType = templateElement.getElementSubtype();
                    if (elementCode != null) {
                        if (elementCode.equalsIgnoreCase("startover_live")) {
                            bottomData.subscriptionTypes.add(elementCode);
                            bottomData.startOverLiveData = templateElement.getData();
                        } else if (elementCode.equalsIgnoreCase("startover_past")) {
                            bottomData.subscriptionTypes.add(elementCode);
                            bottomData.startOverPastData = templateElement.getData();
                        }
                    }

                    // Form-field elements also keep their target, used by the record, expiry and
                    // delete actions; their element code must not be null here.
                    if (elementSubType.equalsIgnoreCase("form-field")) {
                        String message = templateElement.getElementCode();
                        if (message.equalsIgnoreCase("record_upgrade")) {
                            bottomData.subscriptionTypes.add(message);
                            bottomData.recordUpgradeData = templateElement.getData();
                            bottomData.recordUpgradeTarget = templateElement.getTarget();
                        } else if (message.equalsIgnoreCase("expiry")) {
                            bottomData.subscriptionTypes.add(message);
                            bottomData.expiryData = templateElement.getData();
                            bottomData.expiryTarget = templateElement.getTarget();
                        } else if (message.equalsIgnoreCase("stop_record")) {
                            bottomData.subscriptionTypes.add(message);
                            bottomData.stopRecordData = templateElement.getData();
                            bottomData.stopRecordTarget = templateElement.getTarget();
                        } else if (message.equalsIgnoreCase("delete_record")) {
                            bottomData.subscriptionTypes.add(message);
                            bottomData.deleteRecordData = templateElement.getData();
                            bottomData.deleteRecordTarget = templateElement.getTarget();
                        } else if (message.equalsIgnoreCase("record")) {
                            bottomData.subscriptionTypes.add(message);
                            bottomData.recordData = templateElement.getData();
                            bottomData.recordTarget = templateElement.getTarget();
                        }
                    }

                    // Action subtypes store data only, with no target; an unrecognised subtype
                    // adds nothing.
                    if (elementSubType.equalsIgnoreCase("resume")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.resumeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("subscribe")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.subscribeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("upgrade")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.upgradeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchlive")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchLiveData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("browse_episodes")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.browseEpisodesData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watch_latest_episode")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchLatestEpisodeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("startover")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.startOverData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("signin")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.signInData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_zee5")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowZee5Data = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_hotstar")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowHotstarData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_voot")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowVootData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_primevideo")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_free")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowFreeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_mx")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowMxData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watchnow_youtube")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchNowYoutubeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("watch")) {
                        bottomData.subscriptionTypes.add(elementSubType);
                        bottomData.watchData = templateElement.getData();
                    }
                }
            } else if (row.getRowDataType().equalsIgnoreCase("content")) {
                // Content rows only fill label data and add no subscription types.
                List<BottomTemplate.TemplateElement> templateElements = row.getTemplateElements();

                for (int j = 0, size = templateElements.size(); j < size; j++) {
                    BottomTemplate.TemplateElement templateElement = templateElements.get(j);
                    String elementSubType = templateElement.getElementSubtype();

                    if (elementSubType.equalsIgnoreCase("expires_today")) {
                        bottomData.expiresTodayData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("available")) {
                        bottomData.availableData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("available_record")) {
                        bottomData.availableRecordData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("streamnotavailable")) {
                        bottomData.streamNotAvailableData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("available_soon_label")) {
                        bottomData.availableSoonLabelData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("description_upgrade")) {
                        bottomData.descriptionUpgradeData = templateElement.getData();
                    } else if (elementSubType.equalsIgnoreCase("description_subscribe")) {
                        bottomData.descriptionSubscribeData = templateElement.getData();
                    }
                }
            }
        }

        return bottomData;
    }

    /**
     * Shows the bottom rendering dialog for a card. Its arguments are the caller's metadata plus
     * template code, target path, origin and title; these keys are put after the metadata, so they
     * override same-named metadata entries.
     */
    public static void showBottomDialog(FragmentActivity activity, String template, String target, String contentName, String imageUrl, ScreenType targettype, String comingFrom, String fromScreen, HashMap<String, String> crashesEvents) {

        HashMap args = new HashMap();

        if (crashesEvents != null) {
            args.putAll(crashesEvents);
        }
        args.put("dialog_template_code", template);
        args.put("dialog_key_target_path", target);
        args.put("navigation_fragment", comingFrom);
        if (contentName != null) {
            args.put("dialog_key_message_title", contentName);
        }

        // The banner popup template gets the banners dialog with EmptyDialogListener. Every other
        // template gets DialogActionListener, which carries the target, origin, metadata, image
        // and screen data for its button actions.
        if (template != null && template.equalsIgnoreCase("banner_popup_template")) {
            showDialog(activity, DialogType.DIALOG_BOTTOM_RENDERING_BANNERS, args, null, new EmptyDialogListener());
        } else {
            showDialog(activity, DialogType.DIALOG_BOTTOM_RENDERING, args, null, new DialogActionListener(target, activity, comingFrom, crashesEvents, imageUrl, targettype, fromScreen, contentName));
        }
    }

    /**
     * Resolves a remote key channel number to a target path, then requests the remote channel
     * bottom template; RemoteKeyNavigationCallback handles the response.
     */
    public static void openRemoteChannel(FragmentActivity activity, int code) {
        PreferenceManager manager = ApiUtils.getPreferenceManager(activity);
        preferenceManager = manager;
        if (manager != null && manager.getRemoteChannelList() != null) {
            remoteChannelMap = preferenceManager.getRemoteChannelList();
        }

        // An exact key takes its own path; otherwise the first key at or above code wins, because
        // SparseArray keeps its keys ascending. With keys 5, 10, 20, code 12 gives the path for
        // 20, and code 25 finds nothing and keeps the previous targetPath. remoteChannelMap must
        // already be set.
        if (remoteChannelMap.get(code) == null) {

            for (int i = 0; i < remoteChannelMap.size(); i++) {
                if (remoteChannelMap.keyAt(i) >= code) {
                    targetPath = (String) remoteChannelMap.valueAt(i);
                    break;
                }
            }

            Logger2.info(logTag, "channelFound= true  " + targetPath);
        } else {
            // indexOfKey finds the exact entry here because get returned non-null for the same
            // key.
            targetPath = (String) remoteChannelMap.valueAt(remoteChannelMap.indexOfKey(code));
        }

        Logger2.debug(logTag, "RemoteChannels TEMPLATE :: " + preferenceManager.getRemoteChannelTemplate());
        Logger2.debug(logTag, "RemoteID :: " + code + " Target Path :: " + targetPath);
        ApiUtils.getBottomTemplateInfo(activity, preferenceManager.getRemoteChannelTemplate(), targetPath, new RemoteKeyNavigationCallback(activity));
    }

    /**
     * Shows the language, filter or details page dialog chosen by DialogType ordinal, so
     * reordering the enum changes which case runs. A null activity does nothing.
     */
    public static void showDetailsDialog(FragmentActivity activity, DialogType dialogType, String dialogTargetPath, ContentPage mContentPage, boolean fromMehi, int position, HashMap<String, String> crashesEvents) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();

        // cases are DialogType ordinals
        switch (dialogType.ordinal()) {
            case 30:
                final LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
                languageDialogFragment.show(fm, "dialog_languages_popup");
                break;

            case 31:
                final FilterDialogFragment dialogFragment1 = new FilterDialogFragment();
                dialogFragment1.show(fm, "dialog_filter_popup");
                break;

            case 32:
                DetailsPageDialogFragment detailsPageDialogFragment;

                // With a loaded ContentPage the dialog starts from that page; otherwise it starts
                // from the target path alone.
                if (mContentPage != null) {
                    detailsPageDialogFragment = DetailsPageDialogFragment.newInstance(dialogType, dialogTargetPath, mContentPage, fromMehi, position, crashesEvents);
                } else {
                    detailsPageDialogFragment = DetailsPageDialogFragment.newInstanceFromTarget(dialogType, dialogTargetPath, fromMehi, position, crashesEvents);
                }

                // A finishing activity or a destroyed manager gets no transaction, which avoids
                // the IllegalStateException a destroyed manager throws.
                if (activity.isFinishing() || fm == null || fm.isDestroyed()) {
                    return;
                }

                // Container id 0 adds the fragment without placing it in a view, the same as
                // add(fragment, tag). commitAllowingStateLoss lets the transaction run even after
                // the state is saved.
                int containerId = 0;

                fm.beginTransaction()
                        .add(containerId, detailsPageDialogFragment, "dialog_details_page_dialog")
                        .commitAllowingStateLoss();
                break;

            default:
                break;
        }
    }


    /**
     * Requests a bottom template for the template code and path read from template_params, with
     * empty strings for absent keys. DeeplinkCallback receives every argument so it can continue
     * the navigation once the response arrives. The context is cast to Activity.
     */
    public static void navigateFromTemplate(Context activity, HashMap template_params, HashMap crashesEvents, String imageUrl, boolean isSection, boolean isExternalApp, String freePackageId, String template, String target, String contentName, ScreenType targettype, String comingFrom, String fromScreen) {

        String target_path = template_params.containsKey("dialog_key_target_path") ? (String) template_params.get("dialog_key_target_path") : "";
        String template_code = template_params.containsKey("dialog_template_code") ? (String) template_params.get("dialog_template_code") : "";
        String comingFrom1 = template_params.containsKey("navigation_fragment") ? (String) template_params.get("navigation_fragment") : "";
        ApiUtils.getBottomTemplateInfo((Activity) activity, template_code, target_path, new DeeplinkCallback(crashesEvents, template_params, activity, template, target, contentName, imageUrl, targettype, comingFrom, fromScreen, isExternalApp, freePackageId, isSection, comingFrom1, target_path));

    }

    /**
     * Shows a CustomDialogFragment or WebViewFragment chosen by DialogType ordinal, each under its
     * own tag. Cases that take dialogSource use newInstanceWithItem. Ordinals not listed show
     * nothing, and a null activity does nothing.
     */
    public static void showDialog(FragmentActivity activity, DialogType dialogType, HashMap dialogArgs, Object dialogSource, ButtonClickListener clickListener) {
        if (activity == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();

        // cases are DialogType ordinals
        switch (dialogType.ordinal()) {
            case 0:
                CustomDialogFragment dialogFragments = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                dialogFragments.show(fm, "dialog_failure_popup");
                break;
            case 1:
                CustomDialogFragment dialogPermissions = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                dialogPermissions.show(fm, "dialog_permission_denied_popup");
                break;
            case 2:
                CustomDialogFragment loginFailureDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                loginFailureDialog.show(fm, "dialog_signin_failure_popup");
                break;
            // Cases 3, 4 and 26 share one tag. dialogArgs must not be null. The dialog is
            // cancelable only when dialog_key_set_cancelable is "true" in any case; a missing key
            // makes it non-cancelable.
            case 3:
            case 4:
            case 26:
                CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                customDialogFragment.show(fm, "dialog_pop_up_message");

                // setCancelable after show still takes effect, because DialogFragment keeps the
                // flag and applies it when its dialog is created.
                if (dialogArgs.containsKey("dialog_key_set_cancelable") && ((String) dialogArgs.get("dialog_key_set_cancelable")).equalsIgnoreCase("true")) {
                    customDialogFragment.setCancelable(true);
                } else {
                    customDialogFragment.setCancelable(false);
                }
                break;

            case 5:
                CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                dialogFragment.show(fm, "dialog_in_app_resume_failure_interaction_message");

                if (dialogArgs.containsKey("dialog_key_set_cancelable") && ((String) dialogArgs.get("dialog_key_set_cancelable")).equalsIgnoreCase("true")) {
                    dialogFragment.setCancelable(true);
                } else {
                    dialogFragment.setCancelable(false);
                }
                break;

            case 12:
                CustomDialogFragment logoutDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                logoutDialog.show(fm, "dialog_logout_popup");
                break;

            case 13:
                CustomDialogFragment partnerDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                partnerDialog.show(fm, "dialog_partner_popup");
                break;

            case 14:
                CustomDialogFragment voiceSearchDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                voiceSearchDialog.show(fm, "dialog_voice_search_popup");
                break;

            case 15:
                CustomDialogFragment startoverDialogFragment = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                startoverDialogFragment.show(fm, "dialog_player_recommendation_startover");
                break;

            // Cases 20 and 29 both use the tag dialog_bottom_rendering, so a lookup by that tag
            // cannot tell them apart.
            case 20:
                CustomDialogFragment dialogBottomRendering = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                dialogBottomRendering.show(fm, "dialog_bottom_rendering");
                break;

            case 21:
                CustomDialogFragment dialogBottomPlayerRendering = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                dialogBottomPlayerRendering.show(fm, "dialog_bottom_player_rendering");
                break;

            case 23:
                CustomDialogFragment mActiveeDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                mActiveeDialog.show(fm, "dialog_active_screen_close_popup");
                break;

            case 24:
                CustomDialogFragment infoDialog = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                infoDialog.show(fm, "dialog_info_popup");
                break;

            case 25:
                CustomDialogFragment upgradeDialog = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                upgradeDialog.show(fm, "dialog_upgrade_popup");
                break;

            case 27:
                WebViewFragment webViewFragment = new WebViewFragment();
                // The URL is passed only when present; otherwise WebViewFragment gets no
                // arguments.
                if (dialogArgs.containsKey(AppConstants.urlKey) && dialogArgs.get(AppConstants.urlKey) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.urlKey, (String) dialogArgs.get(AppConstants.urlKey));
                    webViewFragment.setArguments(bundle);
                }
                webViewFragment.show(fm, "dialog_webview_popup");
                break;

            case 28:
                CustomDialogFragment appUpdateDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                appUpdateDialog.show(fm, "dialog_app_update_popup");

                if (dialogArgs.containsKey("dialog_key_set_cancelable") && ((String) dialogArgs.get("dialog_key_set_cancelable")).equalsIgnoreCase("true")) {
                    appUpdateDialog.setCancelable(true);
                } else {
                    appUpdateDialog.setCancelable(false);
                }
                break;

            case 29:
                CustomDialogFragment bannersDialog = CustomDialogFragment.newInstanceWithItem(dialogType, dialogArgs, dialogSource, clickListener);
                bannersDialog.show(fm, "dialog_bottom_rendering");
                break;

            case 37:
                CustomDialogFragment loginSuccessDialog = CustomDialogFragment.newInstance(dialogType, dialogArgs, clickListener);
                loginSuccessDialog.show(fm, "dialog_account_creation_successful");
                break;

            default:
                break;
        }
    }

    /**
     * Fetches content filters with images; PartnerSelectionCallback handles the result.
     */
    public static void refreshUserLogin(Activity activity) {
        ApiUtils.getContentFiltersWithImage(activity, new PartnerSelectionCallback(activity));
    }

    /**
     * Shows one of three subscription dialogs and keeps it in currentDialog so dismissDialogs can
     * clear it; other dialog types do nothing.
     */
    public static void showSubscriptionDialog(FragmentActivity activity, DialogType dialogType, HashMap<String, String> dialogArgs, List<Integer> networkIds) {
        final FragmentManager fm = activity.getSupportFragmentManager();

        Logger2.debug("roadBlock", "" + networkIds);
        // cases are DialogType ordinals
        switch (dialogType.ordinal()) {
            case 34:

                Logger2.debug("roadblock", "2nd api before" + dialogArgs.get("dialog_partners_ids"));
                Logger2.debug("roadblock", "2nd api beforeNetID's" + networkIds);

                // The activate dialog gets an ActivateButtonListener built with the same network
                // ids and arguments as the dialog itself.
                currentDialog = CustomDialogFragment.newInstanceWithNetworks(dialogType, dialogArgs, networkIds, new ActivateButtonListener(activity, networkIds, dialogArgs));
                currentDialog.show(fm, "dialog_subscription_activate_popup");
                break;

            case 35:
                currentDialog = CustomDialogFragment.newInstanceWithNetworks(dialogType, dialogArgs, networkIds, null);
                currentDialog.show(fm, "dialog_activation_finish_popup");
                break;

            case 36:
                CustomDialogFragment dialogEntityCast = new CustomDialogFragment();
                Bundle bundleCast = new Bundle();
                bundleCast.putSerializable(AppConstants.dialogTypeKey, dialogType);

                // This case passes its arguments through the static
                // CustomDialogFragment.dialogArgs instead of the bundle. That field is shared, so
                // a later assignment replaces it for every instance.
                CustomDialogFragment.dialogArgs = dialogArgs;
                dialogEntityCast.setArguments(bundleCast);
                currentDialog = dialogEntityCast;
                dialogEntityCast.show(fm, "dialog_error_subscription_activation_popup");
                break;

            default:
                break;
        }
    }


    /**
     * Requests package activation only for a logged-in user with an id; ActivatePackagesHandler
     * handles the response.
     */
    public static void refreshUserData(FragmentActivity activity) {
        User mLoggedUser = ApiUtils.getPreferenceManager(activity).getLoggedUser();
        if (mLoggedUser != null && mLoggedUser.getUserId() != null) {
            UserManagerImpl2.create(activity).activatePackages(new ActivatePackagesHandler(activity));
        }
    }

    /**
     * short_long true gives a short toast and false a long one; a null activity shows nothing.
     */
    public static void showToast(Activity activity, String message, boolean short_long) {
        if (activity != null) {


            if (currentToast != null) {
                currentToast.cancel();
            }

            if (short_long) {
                currentToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            } else {
                currentToast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            }

            currentToast.show();
        }
    }

    /**
     * Builds the activate packages dialog from the title and suffix joined by a space, the
     * subtitle and action label when present, the package ids joined by commas, and the networks
     * of all packages without duplicates.
     */
    public static void showActivatePackagesDialog(FragmentActivity activity, ActivatePackages mActivatePackages) {
        HashMap<String, String> mHashmap = new HashMap<>();
        List<Integer> mNetworks = new ArrayList<>();
        if (mActivatePackages.title != null) {
            mHashmap.put("dialog_key_message_title", mActivatePackages.title + " " + mActivatePackages.titleSuffix);
        }

        if (mActivatePackages.subtitle != null) {
            mHashmap.put("dialog_key_message_sub_title", mActivatePackages.subtitle);
        }

        if (mActivatePackages.actionLabel != null) {
            mHashmap.put("dialog_key_action_label", mActivatePackages.actionLabel);
        }

        List<UserToActivatePackage> mUserPackages = mActivatePackages.userPackages;
        if (mUserPackages != null) {
            String packageIds = "";
            // Ids 4 and 7 give "4,7"; a null packageId throws NullPointerException.
            for (int i = 0; i < mUserPackages.size(); i++) {
                if (i == 0) {
                    packageIds = mUserPackages.get(0).packageId.toString();
                } else {
                    packageIds = packageIds + "," + mUserPackages.get(i).packageId.toString();
                }

                if (mUserPackages.get(i).networks != null) {
                    mNetworks.addAll(mUserPackages.get(i).networks);
                }
            }
            // LinkedHashSet drops duplicates and keeps first-seen order, so [2, 5, 2] becomes [2,
            // 5]; a single entry cannot hold duplicates, which is why the size is checked first.
            if (mNetworks.size() > 1) {
                LinkedHashSet<Integer> set = new LinkedHashSet<>();
                set.addAll(mNetworks);
                mNetworks.clear();
                mNetworks.addAll(set);
            }
            Logger2.debug("ActiveNetworks", packageIds);
            Logger2.debug("ActiveNetworks", "" + mNetworks);

            mHashmap.put("dialog_partners_ids", packageIds);
        }
        // With no user packages the dialog still opens, without partner ids and with an empty
        // network list.
        NavigationUtils.showSubscriptionDialog(activity, DialogType.DIALOG_SUBSCRIPTION_ACTIVATE_DIALOG, mHashmap, mNetworks);
    }



    /**
     * Adds NewEpgFragment over the browse container under the tag newEPGFragmentTag. Only
     * non-empty names go into its arguments, with itemName1 stored as deeplink_src. Now selects
     * commit rather than commitAllowingStateLoss. The returned fragment's transaction has not run
     * yet, because commit is asynchronous.
     */
    public static Fragment openEpgFragment(FragmentActivity activity, String itemName, String fromScreen, String backStackName, String itemName1, boolean Now) {
        Fragment fragment;
        fragment = new NewEpgFragment();
        Bundle bundle = new Bundle();
        if (itemName != null && !itemName.isEmpty()) {
            bundle.putString(AppConstants.itemNameKey, itemName);
        }
        if (fromScreen != null && !fromScreen.isEmpty()) {
            bundle.putString("EVENT_NAME", fromScreen);
        }
        if (itemName1 != null && !itemName1.isEmpty()) {
            bundle.putString("deeplink_src", itemName1);
        }
        fragment.setArguments(bundle);
        if (Now) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "newEPGFragmentTag")
                    .addToBackStack(backStackName)
                    .commit();
        } else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.evberen.scope.tvapp.R.id.main_browse_fragment, fragment, "newEPGFragmentTag")
                    .addToBackStack(backStackName)
                    .commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Does nothing unless contentType and target are non-null. A blank target, as an external menu
     * passes, opens the app itself (or its market page).
     */
    public static void openExternalApp(Context context, String target, String contentType, String packageNames, int networkId, String path) {
        if (contentType != null && target != null) {

            String logTag = "TAG DeepLink ";
            // The click is reported before any launch, including when the package then turns out
            // to be missing.
            sendContentClick((Activity) context, path);

            List<Networks> mNetworks = ApiUtils.getSdk((Activity) context).getApplicationManager().getNetworkList();
            // The network list overrides packageNames: the last entry with a matching id wins, and
            // with no match the caller's value is kept.
            for (int i = 0; i < mNetworks.size(); i++) {
                if (mNetworks.get(i).getId() == networkId) {
                    packageNames = mNetworks.get(i).getAppPackage();
                }
            }

            Logger2.debug(logTag, " Content Code :: " + target);
            Logger2.debug(logTag, " Content Type :: " + contentType);
            Logger2.debug(logTag, " Package Name :: " + packageNames);
            if (packageNames != null && !packageNames.isEmpty()) {


                PackageManager packageManager = context.getPackageManager();
                Intent intent = null;
                try {
                    // Installation is only logged here; the launch intent lookup below decides
                    // what opens.
                    packageManager.getPackageGids(packageNames);
                    Logger2.debug("TAG", "App Installed :: " + true);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.debug("TAG", "App Installed :: " + false);

                }

                // A package with no leanback launcher intent cannot be launched, so its market
                // page opens. Two specific packages reuse the launch intent as a VIEW of target,
                // pinned to the package and carrying a source extra. Other packages with a
                // non-blank target get a new VIEW intent pinned to the package.
                intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageNames);
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageNames));
                } else if (packageNames.equalsIgnoreCase("com.netflix.ninja") || packageNames.equalsIgnoreCase("com.evberen.androidtv")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(target));
                    if (!packageNames.isEmpty()) {
                        intent.setPackage(packageNames);
                    }
                    intent.putExtra("source", "30");
                } else if (!target.trim().isEmpty()) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    if (!packageNames.isEmpty()) {
                        intent.setPackage(packageNames);
                    }
                    intent.setData(Uri.parse(target));
                }

                // A missing handler shows the not-available toast.
                try {
                    ((Activity) context).startActivity(intent);
                } catch (ActivityNotFoundException exc) {
                    Toast toast = Toast.makeText(context, com.evberen.scope.tvapp.R.string.playstore_app_not_available, Toast.LENGTH_LONG);
                    toast.show();
                    exc.printStackTrace();
                }
            } else {
                // An empty package name after the lookup shows the same toast without launching
                // anything.
                Toast toast = Toast.makeText(context, com.evberen.scope.tvapp.R.string.playstore_app_not_available, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }


    /**
     * Builds, without showing, a GridFragment for the episodes of a path. EVENT_NAME is fixed to
     * Episodes, comingFrom is set only when non-empty, and the three origin keys are copied when
     * present; the caller must commit the fragment.
     */
    public static Fragment createGridFragment(FragmentActivity activity, String path, String comingFrom, String screenSource, String selectedTab, HashMap crashesEvents) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.targetPathKey, path);
        if (!(comingFrom == null || comingFrom.equalsIgnoreCase(""))) {
            bundle.putString(AppConstants.comingFromKey, comingFrom);
        }
        bundle.putString("EVENT_NAME", "Episodes");
        bundle.putString("SELECTED_TAB", selectedTab);

        if (crashesEvents != null) {
            if (crashesEvents.containsKey("sectionOriginPos")) {
                bundle.putString("sectionOriginPos", (String) crashesEvents.get("sectionOriginPos"));
            }

            if (crashesEvents.containsKey("sectionContentOriginPos")) {
                bundle.putString("sectionContentOriginPos", (String) crashesEvents.get("sectionContentOriginPos"));
            }

            if (crashesEvents.containsKey("originName")) {
                bundle.putString("originName", (String) crashesEvents.get("originName"));
            }
        }

        Fragment fragment = new GridFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * When the package has a leanback launcher, opens target in whatever app handles the URI,
     * since the intent is not pinned to the package; when it has none, opens the package's market
     * page. A blank target launches nothing, but the click is still reported. Request code 123
     * returns the result to the calling activity.
     */
    public static void openDeepLinkApp(Context context, String target, String contentType, String packageNames, String path) {
        sendContentClick((Activity) context, path);

        String logTag = "TAG DeepLink ";
        Logger2.debug(logTag, " Content Code :: " + target);
        Logger2.debug(logTag, " Content Type :: " + contentType);
        Logger2.debug(logTag, " Package Name :: " + packageNames);
        if (target != null && !target.equalsIgnoreCase("")) {
            Intent intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageNames);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageNames));
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(target));
            }
            try {
                ((Activity) context).startActivityForResult(intent, 123);
            } catch (ActivityNotFoundException exc) {
                Toast toast = Toast.makeText(context, com.evberen.scope.tvapp.R.string.playstore_app_not_available, Toast.LENGTH_LONG);
                toast.show();
                exc.printStackTrace();
            }
        }
    }

    /**
     * Parses a JSON object whose data array holds network info objects, mapping each one with
     * Gson: two objects give a two-item list, and an empty array gives an empty list. Any failure,
     * including invalid JSON or a missing data array, returns null.
     */
    public static List<NetworkInfo> parseNetworkInfoList(String deepLinkInfo) {

        List<NetworkInfo> mNetworkInfo = null;
        try {
            Logger2.debug(logTag, "deeplink info " + deepLinkInfo);
            JSONObject responseObject = new JSONObject(deepLinkInfo);
            JSONArray jsonArray = responseObject.optJSONArray("data");
            List<NetworkInfo> networkInfoList = new ArrayList<>();
            Gson jsonMapper = new Gson();
            // optJSONArray returns null when data is missing, so length() throws here and the
            // catch returns null.
            for (int index = 0; index < jsonArray.length(); index++) {

                JSONObject object = jsonArray.getJSONObject(index);

                NetworkInfo mNetworkInfo_ = jsonMapper.fromJson(String.valueOf(object),
                        NetworkInfo.class);
                networkInfoList.add(mNetworkInfo_);
            }
            mNetworkInfo = networkInfoList;
        } catch (Exception e) {
            return null;
        }
        return mNetworkInfo;
    }

    /**
     * Linear scan of the SDK network list: the first network with the id gives its banner URL, and
     * no match gives null.
     */
    public static String getNetworkBannerUrl(Activity context, int networkId) {
        List<Networks> mNetworks = ApiUtils.getSdk(context).getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworks.size(); i++) {
            if (mNetworks.get(i).getId() == networkId) {
                return mNetworks.get(i).getBannerImageUrl();
            }
        }
        return null;
    }

    /**
     * The same scan, returning the Networks entry or null; navigateForItem,
     * createNavigationFragment and loadSubscribedNetworks rely on it, the last also to test
     * whether an id is known.
     */
    public static Networks getNetworkById(Activity context, int networkId) {
        List<Networks> mNetworks = ApiUtils.getSdk(context).getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworks.size(); i++) {
            if (mNetworks.get(i).getId() == networkId) {
                return mNetworks.get(i);
            }
        }
        return null;
    }

    /**
     * The same scan, returning the title, or an empty string when no network matches.
     */
    public static String getNetworkTitle(Activity context, int networkId) {
        List<Networks> mNetworks = ApiUtils.getSdk(context).getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworks.size(); i++) {
            if (mNetworks.get(i).getId() == networkId) {
                return mNetworks.get(i).getTitle();
            }
        }
        return "";
    }

    /**
     * Rebuilds networkItems from the logged user's comma-separated network id strings, one item
     * per id known to the SDK, marked selected when the id is also subscribed. Any exception ends
     * the rebuild silently and leaves the items added so far.
     */
    public static void loadSubscribedNetworks(Activity activity) {
        try {
            NavigationUtils.networkItems.clear();
            User mLoggedUser = ApiUtils.getPreferenceManager(activity).getLoggedUser();
            if (mLoggedUser != null && !mLoggedUser.toString().isEmpty() && mLoggedUser.getAllNetworks() != null && mLoggedUser.getSubscribedNetworks() != null) {
                if (mLoggedUser.getAllNetworks().trim().length() > 0) {
                    String[] allNetworks = mLoggedUser.getAllNetworks().split(",");
                    String[] subscribedNetworks = mLoggedUser.getSubscribedNetworks().split(",");
                    int i;
                    Integer[] intSubscribedNetworks = new Integer[subscribedNetworks.length];
                    int j = 0;
                    // Non-numeric subscribed ids are skipped and j counts the valid ones; copyOf
                    // then trims the array to j, so "3,x,7" gives [3, 7].
                    for (i = 0; i < subscribedNetworks.length; i++) {
                        try {
                            intSubscribedNetworks[j] = Integer.parseInt(subscribedNetworks[i]);
                            j++;
                        } catch (NumberFormatException nfe) {

                        }
                    }

                    List<Integer> subscribedNetworksList = Arrays.asList(Arrays.copyOf(intSubscribedNetworks, j));


                    if (allNetworks.length > 0) {
                        NavigationUtils.networkItems.clear();
                        // The ids in the full list are parsed without that guard, so a non-numeric
                        // entry throws and stops the loop. For a full list "3,5" and subscribed
                        // "3", with both known, 3 is selected and 5 is not.
                        for (i = 0; i < allNetworks.length; i++) {
                            if (NavigationUtils.getNetworkById(activity, Integer.parseInt(allNetworks[i])) != null) {
                                AccountDetailsFragment.NetworkItem networkItem = new AccountDetailsFragment.NetworkItem();
                                if (subscribedNetworksList.contains(Integer.parseInt(allNetworks[i]))) {
                                    networkItem.selected = true;
                                } else {
                                    networkItem.selected = false;
                                }
                                networkItem.network = NavigationUtils.getNetworkById(activity, Integer.parseInt(allNetworks[i]));

                                NavigationUtils.networkItems.add(networkItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds, without showing, the fragment for a page type and target. The page type string
     * becomes a ContentType whose ordinal selects the branch, so ContentType's declaration order
     * matters. A Target supplies its path; a Menu supplies its path, title and origin; a String is
     * the path itself; a Card sets none of these and is read only in the branches that check for
     * it.
     */
    public static Fragment createNavigationFragment(FragmentActivity activity, String pageTypeValue, Object target, ScreenType targettype, String comingFrom, String fromScreen, String itemName, HashMap<String, String> crashesEvents) {
        String path = "";
        String itemTitle = "";

        Bundle bundle = new Bundle();
        Target target1 = new Target();
        bundle.putString("EVENT_NAME", fromScreen);

        bundle.putString("Channel_Name", itemName);

        boolean cases;
        // cases is true only for a Target; the second branch relies on it to read the target's
        // page attributes.
        if (target instanceof Target) {
            cases = true;
            target1 = (Target) target;
            path = target1.getPath();
        } else if (target instanceof Menu) {
            Menu menu = (Menu) target;
            path = menu.getTargetPath();
            itemTitle = menu.getDisplayText();

            bundle.putString(AppConstants.comingFromKey, comingFrom);

            cases = false;
        } else {
            cases = false;
            if (target instanceof String) {
                path = (String) target;
            }
        }
        final Fragment fragment;

        // cases are ContentType ordinals
        switch (ContentType.fromValue(pageTypeValue).ordinal()) {
            case 0:
                fragment = new SectionFragment();

                if (target instanceof Card) {
                    Card mCard = (Card) target;
                    // Partner posters get their title, the first network's id, and a path built
                    // from that network's code: code abc gives partners/abc. The network must be
                    // in the SDK list.
                    if (mCard != null && mCard.getCardType().equalsIgnoreCase(PosterType.PARTNER_POSTER.toString())) {

                        if (mCard.getDisplay() != null) {
                            itemTitle = mCard.getDisplay().getTitle();
                        }

                        if (mCard.getmNetworkInfo() != null) {
                            int networkId = mCard.getmNetworkInfo().get(0).getNetworkId();
                            bundle.putInt("ott_page_network_id", networkId);
                            Networks network = getNetworkById(activity, networkId);
                            path = "partners/" + network.getCode();
                        }

                        bundle.putString(AppConstants.comingFromKey, comingFrom);
                    }
                }

                bundle.putString(AppConstants.targetPathKey, path);
                bundle.putString(AppConstants.itemNameKey, itemTitle);
                break;
            case 1:
                // For a Target, content type tvshowdetails gives DetailsFragment, a path
                // containing channels/catchupTvShows gives GridFragment with the origin keys
                // copied, and anything else gives SectionFragment. The whole metadata map also
                // goes in as sectionData.
                if (cases) {
                    if (crashesEvents != null) {
                        bundle.putSerializable("sectionData", crashesEvents);
                    }
                    String pageType = target1.getPageAttributes().getContentType();
                    if (pageType.equalsIgnoreCase("tvshowdetails")) {
                        fragment = new DetailsFragment();
                    } else if (target1.getPath().contains("channels/catchupTvShows")) {
                        if (crashesEvents != null) {
                            if (crashesEvents.containsKey("sectionOriginPos")) {
                                bundle.putString("sectionOriginPos", crashesEvents.get("sectionOriginPos"));
                            }

                            if (crashesEvents.containsKey("sectionContentOriginPos")) {
                                bundle.putString("sectionContentOriginPos", crashesEvents.get("sectionContentOriginPos"));
                            }

                            if (crashesEvents.containsKey("originName")) {
                                bundle.putString("originName", crashesEvents.get("originName"));
                            }
                        }
                        fragment = new GridFragment();
                    } else {
                        fragment = new SectionFragment();
                    }
                    bundle.putString(AppConstants.targetPathKey, path);
                } else if (target instanceof String) {
                    fragment = new DetailsFragment();
                    if (crashesEvents != null) {
                        bundle.putSerializable("sectionData", crashesEvents);
                    }
                    bundle.putString(AppConstants.targetPathKey, (String) target);
                } else {
                    Menu menu = (Menu) target;
                    fragment = new SectionFragment();
                    bundle.putString(AppConstants.targetPathKey, menu.getTargetPath());
                    bundle.putString(AppConstants.itemNameKey, itemTitle);
                }
                bundle.putString(AppConstants.comingFromKey, comingFrom);
                break;
            case 2:
                if (target instanceof Menu) {
                    bundle.putString(AppConstants.screenTitleKey, ((Menu) target).getDisplayText());
                }
                fragment = new GridFragment();
                // Actor poster cards use their own title and path, and get sectionOriginPos only
                // when the path contains actor/ and the metadata has that key.
                if (target instanceof Card) {
                    Card mCard = (Card) target;
                    if (mCard != null && mCard.getCardType().equalsIgnoreCase(PosterType.ACTOR_POSTER.toString())) {

                        if (mCard.getDisplay() != null) {
                            itemTitle = mCard.getDisplay().getTitle();
                        }

                        if (mCard.getTarget() != null && mCard.getTarget().getPath() != null) {
                            path = mCard.getTarget().getPath();
                        }


                        if (path != null && path.contains("actor/") && crashesEvents != null && crashesEvents.containsKey("sectionOriginPos")) {
                            bundle.putString("sectionOriginPos", crashesEvents.get("sectionOriginPos"));
                        }
                    }
                }

                bundle.putString(AppConstants.targetPathKey, path);
                bundle.putString(AppConstants.comingFromKey, comingFrom);
                bundle.putString(AppConstants.itemNameKey, itemTitle);
                break;
            // Unknown page types get the fallback fragment, with the target screen type and the
            // origin.
            default:
                fragment = new FallbackFragment();
                bundle.putString(AppConstants.inputStringKey, "Something went wrong");
                bundle.putSerializable(AppConstants.screenTypeKey, targettype);
                bundle.putString(AppConstants.comingFromKey, comingFrom);
                break;
        }

        // page_type is stored in every branch, the fallback included.
        bundle.putSerializable("page_type", ContentType.fromValue(pageTypeValue));
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Switches off the fragment currently in fragment_helper_layout by calling its type's own
     * setter, usually with false. The first matching instanceof branch wins, and types not listed
     * are left as they are. Two OtpVerificationFragment classes from different packages are
     * handled separately: one through direct access to its views, the other through a setter.
     */
    public static void refreshHelperFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(com.evberen.scope.tvapp.R.id.fragment_helper_layout);


        if (fragment instanceof LandingFragment) {
            LandingFragment landingFragment = (LandingFragment) fragment;

            landingFragment.setLandingVisible(false);
        } else if (fragment instanceof SignInMobileFragment) {
            SignInMobileFragment mobileFragment = (SignInMobileFragment) fragment;
            mobileFragment.setSignInControlsEnabled(false);
        } else if (fragment instanceof SignInFragment) {
            SignInFragment emailFragment = (SignInFragment) fragment;
            emailFragment.setActionsVisible(false);
        } else if (fragment instanceof ForgotPasswordFragment) {
            ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) fragment;
            forgotPasswordFragment.setKeyboardVisible(false);
        } else if (fragment instanceof SignUpFragment) {
            SignUpFragment SignupFragment = (SignUpFragment) fragment;
            SignupFragment.setNavigationEnabled(false);
        } else if (fragment instanceof OtpVerificationFragment) {
            OtpVerificationFragment otpFragment = (OtpVerificationFragment) fragment;
            // These views can be null before the fragment's view exists, so each is checked. The
            // root becomes INVISIBLE and both buttons stop being focusable.
            View view = otpFragment.rootView;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            Button backButton = otpFragment.backButton;
            if (backButton != null) {
                backButton.setFocusable(false);
            }
            Button submitButton = otpFragment.submitButton;
            if (submitButton != null) {
                submitButton.setFocusable(false);
            }
        } else if (fragment instanceof com.evberen.ott.otp.OtpVerificationFragment) {
            com.evberen.ott.otp.OtpVerificationFragment otpFragments = (com.evberen.ott.otp.OtpVerificationFragment) fragment;
            otpFragments.setResendVisible(false);
        } else if (fragment instanceof DetailsFragment) {
            DetailsFragment detailsFragment = (DetailsFragment) fragment;
            detailsFragment.setViewVisibility(false);
        } else if (fragment instanceof SearchFragment) {
            SearchFragment searchFragment = (SearchFragment) fragment;
            searchFragment.setResultsVisible(false);
        } else if (fragment instanceof NewEpgFragment) {
            NewEpgFragment epgFragment = (NewEpgFragment) fragment;
            epgFragment.setViewVisible(false);
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment settingsFragment = (SettingsFragment) fragment;
            settingsFragment.setMainLayoutVisible(false);
        } else if (fragment instanceof PackagesFragment) {
            PackagesFragment emailFragment = (PackagesFragment) fragment;
            emailFragment.setContentVisibility(true, false);
        } else if (fragment instanceof PaymentFragment) {
            PaymentFragment paymentFragment1 = (PaymentFragment) fragment;
            paymentFragment1.setPaymentPanelVisible(false);
        } else if (fragment instanceof PaymentResultFragment) {
            PaymentResultFragment paymentFragment2 = (PaymentResultFragment) fragment;
            paymentFragment2.setContentVisible2(false);
        }
    }

    /**
     * Does the same for the fragment in main_browse_fragment. Search, settings, view-all and page
     * navigation call it before their transaction, so the outgoing screen is switched off first;
     * fragment types not listed are untouched.
     */
    public static void refreshMainFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(com.evberen.scope.tvapp.R.id.main_browse_fragment);

        if (fragment instanceof GridFragment) {
            GridFragment anotherFragment = (GridFragment) fragment;

            anotherFragment.setGridVisible(false);
        } else if (fragment instanceof SectionFragment) {
            SectionFragment browseFragment = (SectionFragment) fragment;

            browseFragment.setRowsVisible(false);
        } else if (fragment instanceof DetailsFragment) {
            DetailsFragment detailsFragment = (DetailsFragment) fragment;

            detailsFragment.setViewVisibility(false);
        } else if (fragment instanceof SearchFragment) {
            SearchFragment searchFragment = (SearchFragment) fragment;

            searchFragment.setResultsVisible(false);
        } else if (fragment instanceof NewEpgFragment) {
            NewEpgFragment epgFragment = (NewEpgFragment) fragment;

            epgFragment.setViewVisible(false);
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment settingsFragment = (SettingsFragment) fragment;

            settingsFragment.setMainLayoutVisible(false);
        }
    }

    /**
     * Returns the app package of the network with this id only when that network is marked free
     * content. A non-free match keeps scanning, and no free match gives null, which callers treat
     * the same as an empty string.
     */
    public static String getFreeContentPackage(Context context, int networkId) {
        List<Networks> mNetworks = ApiUtils.getSdk((Activity) context).getApplicationManager().getNetworkList();
        for (int i = 0; i < mNetworks.size(); i++) {
            if (mNetworks.get(i).getId() == networkId) {
                if (mNetworks.get(i).getIsFreeContentNetwork()) {
                    return mNetworks.get(i).getAppPackage();
                }
            }
        }
        return null;
    }

    /**
     * Reports whether the content filter has expired and a reload was requested. A saved time of
     * 0, meaning nothing was selected, gives false, and so does a time within the last hour.
     */
    public static boolean isFilterExpired(Context context, boolean updatePreference) {
        boolean isFilterTimeExpired = false;
        boolean isSelectedTime = false;

        long selectedTime = AppPreferences.getInstance(context).preferences.getLong("pref_key_filter_selected_time", 0);
        if (selectedTime != 0) {
            long timeDifferenceFromSelectedContent = System.currentTimeMillis() - selectedTime;
            // one hour
            isFilterTimeExpired = timeDifferenceFromSelectedContent > 3600000;
            // After more than 3,600,000 ms the content filter is removed, since putString with
            // null removes the key. The result is true only when the reload flag is set, and
            // updatePreference clears that flag so the next call returns false. Example: selected
            // 90 minutes ago with reload set gives true.
            if (isFilterTimeExpired) {
                AppPreferences.getInstance(context).editor.putString("pref_key_filter_selected_content", null).commit();

                isSelectedTime = AppPreferences.getInstance(context).preferences.getBoolean("pref_key_filter_reload", false);
                if (isSelectedTime) {
                    Logger2.debug(logTag, "isSelectedTime true");

                    if (updatePreference) {
                        AppPreferences.getInstance(context).editor.putBoolean("pref_key_filter_reload", false).commit();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs out in this order: the logged user is set to an empty string, a logged-out flag is
     * stored, the SDK instance is recreated, and the splash screen starts in a fresh task. The
     * context must be an Activity.
     */
    public static void logout(Context context) {
        ApiUtils.getPreferenceManager((Activity) context).setLoggedInUser("");
        AppPreferences.getInstance(context).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
        ApiUtils.createSdkInstance(context);
        NavigationUtils.navigateToSplash(context);
    }

    /**
     * Opens settings in FragmentHelperActivity with request code 110, after switching off the main
     * fragment. comingFrom must not be null, and only an exact, case-sensitive Live_TV adds
     * From_Tv_Guide.
     */
    public static void navigateToSettings(FragmentActivity activity, String comingFrom) {
        NavigationUtils.refreshMainFragment(activity);

        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);

        fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.SETTINGS);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey, ScreenType.SECTION_SCREEN);
        fragIntent.putExtra(AppConstants.navFromPathKey, comingFrom);

        if (comingFrom.equals("Live_TV")) {
            fragIntent.putExtra("From_Tv_Guide", true);
        }

        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, 110);
    }

    /**
     * Opens the update password screen from settings with request code 126, which navigateToVerify
     * also uses.
     */
    public static void navigateToUpdatePassword(FragmentActivity activity, String comingFrom) {

        Intent fragIntent = new Intent(activity, FragmentHelperActivity.class);

        fragIntent.putExtra(AppConstants.screenTypeTargetKey, ScreenType.UPDATE_PASSWORD);
        fragIntent.putExtra(AppConstants.comingFromKey, comingFrom);
        fragIntent.putExtra(AppConstants.screenTypeSourceKey, ScreenType.SETTINGS);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(fragIntent, 126);
    }

    /**
     * Shortcut for openPlayerActivity with isFavourite false.
     */
    public static void openPlayer(FragmentActivity activity, String sourceFrom, String paneType, String target, HashMap<String, String> crashesEvents) {
        openPlayerActivity(activity, sourceFrom, paneType, target, false, crashesEvents);
    }

    /**
     * Starts PlayerActivity with the metadata map as sectiondata and Is_Section always true. The
     * request code tells the caller where playback started: 121 from SplashActivity, 124 when
     * sourceFrom matches the details page key ignoring case, and 116 otherwise.
     */
    public static void openPlayerActivity(FragmentActivity activity, String sourceFrom, String paneType, String target, boolean isFavourite, HashMap<String, String> crashesEvents) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra(AppConstants.screenSourceKey, sourceFrom);
        intent.putExtra("Is_Section", true);
        intent.putExtra("sectiondata", crashesEvents);
        intent.putExtra(AppConstants.paneTypeKey, paneType);
        intent.putExtra(AppConstants.targetPathKey, target);
        intent.putExtra(AppConstants.isFavKey, isFavourite);

        if (activity instanceof SplashActivity) {
            activity.startActivityForResult(intent, 121);
        } else if (sourceFrom != null && sourceFrom.equalsIgnoreCase(AppConstants.detailsPageKey)) {
            activity.startActivityForResult(intent, 124);
        } else {
            activity.startActivityForResult(intent, 116);
        }

        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    /**
     * Dismisses every dialog fragment the activity shows, e.g. before an SSO target opens over
     * them, and forgets currentDialog.
     */
    public static void dismissDialogs(FragmentActivity activity) {
        // getFragments covers only this manager's own fragments, not those in child managers;
        // dismissAllowingStateLoss works even after the state is saved.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        // Cleared even when the stored dialog was not among these fragments.
        currentDialog = null;
    }

    /**
     * Works like openPlayerActivity but always passes null sectiondata; isDeeplinkSrc selects
     * request code 125, otherwise 123 is used.
     */
    public static void openPlayerForDeeplink(FragmentActivity activity, String sourceFrom, String paneType, String target, boolean isFavourite, HashMap<String, String> crashesEvents, boolean isDeeplinkSrc) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra(AppConstants.screenSourceKey, sourceFrom);
        intent.putExtra("Is_Section", true);
        intent.putExtra("sectiondata", (Serializable) null);
        intent.putExtra(AppConstants.paneTypeKey, paneType);
        intent.putExtra(AppConstants.targetPathKey, target);
        intent.putExtra(AppConstants.isFavKey, isFavourite);
        if (isDeeplinkSrc) {
            Logger2.debug(logTag, "Deeplink-Src " + AppConstants.deeplinkSource);
            activity.startActivityForResult(intent, 125);
        } else {
            activity.startActivityForResult(intent, 123);
        }
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Restarts MainActivity in a fresh task. The partner details flag and the packages to activate
     * are attached only when FeatureFlags.isCastEnabled is true, and each only when it is set.
     */
    @SuppressLint("PrivateResource")
    public static void openMainActivatePackages(Context context, ActivatePackages activatePackages, boolean activatePartnerDetails) {
        Logger2.debug(logTag, ApiUtils.getPreferenceManager((Activity) context).getDeviceUniqueId());
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (FeatureFlags.isCastEnabled) {
            if (activatePartnerDetails) {
                intent.putExtra("activate_partner_details", activatePartnerDetails);
            }
            if (activatePackages != null) {
                intent.putExtra("activate_partner_from_splash", activatePackages);
            }
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Restarts MainActivity in a fresh task with the details dialog flag, the loaded ContentPage
     * and its target path.
     */
    @SuppressLint("PrivateResource")
    public static void openMainWithDetails(Context context, boolean showDetailPageDialog, String target, ContentPage mContentPage) {
        Intent applevisionIntent = new Intent(context, MainActivity.class);
        applevisionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        applevisionIntent.putExtra(AppConstants.isDetailsDialogKey, showDetailPageDialog);
        applevisionIntent.putExtra("key_content_page", mContentPage);
        applevisionIntent.putExtra(AppConstants.targetPathKey, target);
        context.startActivity(applevisionIntent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Starts MainActivity with the SSO item. Both branches create the same intent; only the
     * non-overlay call clears the task.
     */
    @SuppressLint("PrivateResource")
    public static void openMainWithSso(Context context, UserAuthSSO item, boolean isDetailsPageDialog, boolean fromOverlay) {
        Intent applevisionIntent;
        if (fromOverlay) {
            applevisionIntent = new Intent(context, MainActivity.class);
        } else {
            applevisionIntent = new Intent(context, MainActivity.class);
            applevisionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        applevisionIntent.putExtra(AppConstants.isDetailsPageDialogKey, isDetailsPageDialog);
        applevisionIntent.putExtra(AppConstants.isFromDetailsPageKey, true);
        applevisionIntent.putExtra(AppConstants.userAuthSsoKey, item);
        context.startActivity(applevisionIntent);
        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

}
