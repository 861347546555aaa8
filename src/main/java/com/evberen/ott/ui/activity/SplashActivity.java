/*
 * Runs the launch screen: it checks connectivity, reads deeplink extras from the launching intent,
 * starts the OTT SDK by one of three init routes, then moves through a chain of asynchronous steps
 * before handing off to a landing, player, details or package-activation screen. After init,
 * syncTimeZone reconciles the device time zone with the stored one, loadAppConfigs copies server
 * configuration into AppConstants and preferences, and applyGeoRestriction either blocks the user
 * or loads the country list. Deeplink state parsed in checkIntentData (deeplinkParts,
 * deeplinkTarget, isUserTagMissing, isLiveTvDeeplink) is read later by navigateToLanding,
 * applyGeoRestriction and fetchDeeplinkPageContent, so checkIntentData has to run first. Callback
 * objects built here are handed this activity, and the public static helpers take the activity as
 * their first argument so they can be invoked from outside it. Failures on the main chain end in
 * showError, whose try-again button restarts from checkIntentData.
 */
package com.evberen.ott.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.api.PreferenceUpdateCallback;
import com.evberen.ott.apicalls.viewmodels.ActivatePackages;
import com.evberen.ott.network.api.UserManagerImpl2;
import com.evberen.ott.k.callbacks.ActivatePackagesLoadCallback;
import com.evberen.ott.k.callbacks.DownloadAppButtonListener;
import com.evberen.ott.k.callbacks.SplashErrorCallback;
import com.evberen.ott.k.callbacks.SplashLoadCallback;
import com.evberen.ott.k.callbacks.SplashLocationCallback;
import com.evberen.ott.k.callbacks.SplashSdkCallback;
import com.evberen.ott.k.callbacks.SplashSsoCallback;
import com.evberen.ott.k.callbacks.SplashStartCallback;
import com.evberen.ott.k.callbacks.SplashTimeZoneCallback;
import com.evberen.ott.k.callbacks.SplashUserCallback;
import com.evberen.ott.k.callbacks.UninstallAppButtonListener;
import com.evberen.ott.filter.DetailsPageDialogFragment;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SplashActivity extends FragmentActivity {

    public final String tag = SplashActivity.class.getSimpleName();
    /**
     * Assigned from the SDK in loadAppConfigs, or fetched in navigateToDeeplinkPage when still
     * null. applyGeoRestriction calls getInitialLaunch on it without a null check, so it depends
     * on one of those assignments having happened first.
     */
    public PreferenceManager preferenceManager;
    /**
     * Set to this activity in onCreate and used as the Context for SDK, preference and navigation
     * calls; it is null before onCreate runs.
     */
    public FragmentActivity appContext;
    /**
     * Set by syncTimeZone once SDK init succeeds, or fetched in loadAppConfigs when still null.
     * tryProceed does nothing while it is null.
     */
    public OttSDK ottSdk;
    /**
     * Filled from the "key_deep_link_url" extra in checkIntentData; getStringExtra returns null
     * when the extra is absent, so it can become null even though it starts as "".
     */
    public String deeplinkUrl = "";
    /**
     * Comma-split parts of deeplinkUrl, set only when that URL is non-empty and otherwise left
     * null. Part 0 is used as the page path for fetchDeeplinkPageContent and as the second
     * argument of the SSO request body, and part 1 is used as phoneNum when there are at least
     * three parts.
     */
    public String[] deeplinkParts;
    public ImageView appLogo;
    public AppCompatButton tryAgainButton;
    public AppCompatTextView errorTextView;
    public ProgressBar progressBar;
    public ActivatePackages activatePackages;
    /**
     * Made visible by applyGeoRestriction when the current country is not in the allowed list. The
     * logo, progress bar and error text are hidden at the same time.
     */
    public View gioLayout;

    // readiness signals received so far and needed before leaving the splash screen
    public int readyCount = 0;
    /**
     * Set to 1, so the first onReady call already passes the check in tryProceed.
     */
    public int requiredReadyCount = 1;

    /**
     * Read from the "key_is_user_tag_missing" extra. In the "act" flow of navigateToLanding it
     * chooses between the details page (or live TV home for "livetv") and the live TV home.
     */
    public boolean isUserTagMissing = false;
    /**
     * Read from the "key_live_tv_deeplink" extra, and forced to true in checkIntentData when the
     * first deeplink part is "livetv". It is passed on to openLiveTvHome.
     */
    public boolean isLiveTvDeeplink = false;

    /**
     * Third deeplink part when there are at least three, otherwise the second; it stays "" without
     * a deeplink or with a one-part URL. Callers compare it with "act" and the two device brand
     * strings to choose the route.
     */
    public String deeplinkTarget = "";

    /**
     * Puts the UI and SDK into a fixed starting state before each SDK init route: hides the retry
     * button and error text, marks the SDK as a store build, and sets a fixed group of
     * AppConstants flags. initSDK, initDeeplinkSdk and the "act" branch of checkIntentData all
     * call it before they start the SDK.
     */
    public final void applyBuildFlags() {
        tryAgainButton.setVisibility(View.GONE);
        errorTextView.setVisibility(View.INVISIBLE);

        Logger2.debug("IS_PLAY_STORE_BUILD", "true");
        OttSDK.setIsPlayStoreBuild(true, appContext);
        AppConstants.isLoggedIn = true;
        AppConstants.sdkLogEnabled = false;
        AppConstants.isKidsMode = true;
        AppConstants.isAutoPlay = true;
        AppConstants.isEnabled = true;
        AppConstants.isUpdateRequired = false;
        // Logging follows sdkLogEnabled, which is set to false just above, so SDK logging is turned
        // off here.
        OttSDK.setLogEnabled(AppConstants.sdkLogEnabled, appContext);
        // Clears the static SDK instance reference after the SDK has been given the build flag and
        // log setting through the activity.
        OttSDK.sInstance = null;
    }

    /**
     * Shows an update dialog when the server's client version is above the built-in threshold and
     * returns true so the caller stops its own navigation; the dialog's listener then decides
     * where to go. It returns false when the SDK, the preference manager or the client info is
     * missing, or when the version is at or below the threshold. Example: version "42" parses to
     * 42, which is above 39, so a dialog is shown; "39" returns false. A version string that is
     * not a plain integer makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public final boolean checkAppUpdate() {
        DialogType type = DialogType.DIALOG_APP_UPDATE_POPUP;

        if (ApiUtils.getSdk(this) == null) return false;
        if (ApiUtils.getPreferenceManager(this) == null)
            return false;

        LocationInfo.ClientInfo clientInfo = ApiUtils.getPreferenceManager(this).getClientInfo();
        if (clientInfo == null)
            return false;

        int currentVersionCode = Integer.parseInt(clientInfo.getVersionNumber());
        // On ANDROIDTV a TV-specific version number, when present, replaces the general one for
        // the comparison below.
        if (FeatureFlags.deviceType == Device.ANDROIDTV && clientInfo.getParams().getTvVersionNumber() != null)
            currentVersionCode =Integer.parseInt(clientInfo.getParams().getTvVersionNumber());

        // a version above 39 is newer than this build
        if (currentVersionCode > 39) {
            // Update type 2 applies only on ANDROIDTV; type 2 on other devices falls through to
            // the optional-update dialog in the last branch.
            if (clientInfo.getUpdateType() == 2 && FeatureFlags.deviceType == Device.ANDROIDTV) {

                // getLeanbackLaunchIntentForPackage returns null when the package is not installed
                // or has no TV launcher activity, so the null case asks the user to download the
                // new app and the other case asks them to uninstall this one.
                if (getPackageManager().getLeanbackLaunchIntentForPackage(getString(R.string.new_tvapp_package_name)) == null) {
                    LocationInfo.ClientParams params = clientInfo.getParams();
                    final HashMap<String, String> values = new HashMap<>();

                    // An empty server description falls back to the built-in message; the title
                    // and action label fall back to string resources in the same way.
                    values.put("dialog_key_message", params.getDescription1().isEmpty() ? "We have updated our app. Please download and install \"Brightwave app for Android TV\" from Play Store " +
                            "to access latest features and content updates. You will no longer be able to access this version of the app." : params.getDescription1());
                    values.put("dialog_key_action_label", getString(R.string.download_app));
                    values.put("dialog_key_message_title", (params.getName1().isEmpty() ? getString(R.string.download_app_title) : params.getName1()));

                    NavigationUtils.showDialog(this, type, values,
                            null, new DownloadAppButtonListener(this));
                } else {
                    LocationInfo.ClientParams params = clientInfo.getParams();
                    final HashMap<String, String> values = new HashMap<>();

                    values.put("dialog_key_message", params.getDescription2().isEmpty() ? "We noticed that you already have installed new Brightwave app in your Android TV." +
                            " Please uninstall this version of app as we no longer support it." : params.getDescription2());
                    values.put("dialog_key_action_label", params.getName2().isEmpty() ? getString(R.string.uninstall_app_title) : params.getName2());

                    NavigationUtils.showDialog(this, type, values,
                            null, new UninstallAppButtonListener(this));
                }
            } else if (clientInfo.getUpdateType() == 1) {
                final HashMap<String, String> values = new HashMap<>();
                values.put("dialog_key_message_title", getResources().getString(R.string.f_update_title));
                values.put("dialog_key_message", clientInfo.getDescription().isEmpty() ? getResources().getString(R.string.f_update_desc) :
                        clientInfo.getDescription());
                values.put("dialog_key_action_label", getString(R.string.action_proceed));

                NavigationUtils.showDialog(this, type, values,
                        null, new ButtonClickListener() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onButtonClick(Button clickedButton, Object data) {
                                // The clicked button's tag is compared with the localized proceed
                                // label, so any other button is ignored here.
                                String action = (String) clickedButton.getTag();
                                if (action.equalsIgnoreCase(getString(R.string.action_proceed))) {
                                    if (NetworkUtils.isConnected(SplashActivity.this)) {
                                        // On FIRETV the store-app URI is tried first; if no
                                        // activity can handle it, ActivityNotFoundException sends
                                        // the user to the web store page instead.
                                        if (FeatureFlags.deviceType == Device.FIRETV) {
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName)));
                                            }
                                        } else if (FeatureFlags.deviceType == Device.ANDROIDTV) {
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                            try {
                                                // On ANDROIDTV only the market URI is tried; when no
                                                // store app handles it, a toast is shown.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                Toast.makeText(SplashActivity.this, "app is not available in playstore", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(SplashActivity.this, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                                    }
                                    // The splash closes after proceed in every case, including
                                    // when there is no connection or no store could be opened.
                                    finish();
                                }
                            }
                        });
            } else {
                // Any other update type gives an optional, cancelable update with cancel and
                // proceed buttons; both cancel and a plain dismissal continue into the app.
                final HashMap<String, String> values = new HashMap<>();
                values.put("dialog_key_message_title", getResources().getString(R.string.update_title));
                values.put("dialog_key_message", clientInfo.getDescription().isEmpty() ? getResources().getString(R.string.update_desc) : clientInfo.getDescription());
                values.put("dialog_key_action_label", getString(R.string.action_cancel));
                values.put("dialog_key_action_label2", getString(R.string.action_proceed));
                values.put("dialog_key_set_cancelable", "true");
                NavigationUtils.showDialog(this, type, values,
                        null, new ButtonClickListener() {
                            // Set on any button click so that a later onDismiss does not open
                            // package activation a second time. A dismissal without a click,
                            // allowed because the dialog is cancelable, continues into the app.
                            public boolean dismissed = false;
                            @Override
                            public void onDismiss() {
                                if (!dismissed) {
                                    NavigationUtils.openMainActivatePackages(SplashActivity.this, activatePackages, false);
                                }
                            }

                            @Override
                            public void onButtonClick(Button clickedButton, Object data) {
                                dismissed = true;
                                String action = (String) clickedButton.getTag();
                                if (action.equalsIgnoreCase(getString(R.string.action_proceed))) {
                                    if (NetworkUtils.isConnected(SplashActivity.this)) {
                                        if (FeatureFlags.deviceType == Device.FIRETV) {
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName)));
                                            }
                                        } else if (FeatureFlags.deviceType == Device.ANDROIDTV) {
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                Toast.makeText(SplashActivity.this, "app is not available in playstore", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(SplashActivity.this, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                                    }
                                    finish();
                                } else {
                                    NavigationUtils.openMainActivatePackages(SplashActivity.this, activatePackages, false);
                                }
                            }
                        });
            }
            // Whichever dialog was shown, the spinner is hidden because the dialog now owns the
            // screen.
            progressBar.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Looks only at the first pane whose type is "content": the first text element with subtype
     * "deeplink_info" in its rows supplies the network list. When no such element exists, null is
     * passed so navigateToDeeplinkPage reads the list from the page attributes. Later panes are
     * never examined, and a page with no content pane leads to no navigation at all.
     */
    public static void navigateFromContentPage(SplashActivity activity, ContentPage contentPage) {
        List<PageData> pageData = contentPage.getPageData();
        for (int i = 0; i < pageData.size(); i++) {
            PageData pageData1 = pageData.get(i);
            Content content = pageData1.getContent();
            if (pageData1.getPaneType().equalsIgnoreCase("content")) {
                List<Content.DataRow> dataRows = content.getDataRows();
                for (int j = 0; j < dataRows.size(); j++) {
                    Content.DataRow dataRow = dataRows.get(j);
                    int rowNumber = dataRow.getRowNumber();
                    List<Content.Elements> elements = dataRow.getElements();
                    for (int k = 0; k < elements.size(); k++) {
                        Content.Elements element = elements.get(k);
                        if (element.getElementType().equalsIgnoreCase("text")
                                && element.getElementSubtype().equalsIgnoreCase("deeplink_info")) {
                            activity.navigateToDeeplinkPage(contentPage, NavigationUtils.parseNetworkInfoList(element.getData()));
                            return;
                        }
                    }
                }
                activity.navigateToDeeplinkPage(contentPage, null);
                return;
            }
        }
    }

    /**
     * The networks argument is ignored; null is always passed, so the network list is always
     * parsed from the page attributes.
     */
    public static void navigateToPageWithoutNetworks(SplashActivity activity, ContentPage contentPage, List<NetworkInfo> networks) {
        activity.navigateToDeeplinkPage(contentPage, null);
    }

    public final void navigateToDeeplinkPage(ContentPage contentPage, List<NetworkInfo> networks) {
        // Check if network info is provided; if not, parse it from page attributes
        if (networks == null) {
            networks = NavigationUtils.parseNetworkInfoList(contentPage.getPageInfo().getAttributes().getDeeplinkInfo());
        }

        // Without a usable first entry the id stays 0 and the deeplink info stays null, and
        // getNetworkById is still called with 0.
        int networkId = 0;
        NetworkInfo.DeeplinkInfo deeplinkInfo = null;

        // Extract network ID and deeplink info from the network list
        if (networks != null && networks.size() > 0 && networks.get(0) != null) {
            networkId = networks.get(0).getNetworkId();
            deeplinkInfo = networks.get(0).getDeeplinkInfo();
        }

        // Retrieve network details by ID
        Networks network = NavigationUtils.getNetworkById(appContext, networkId);

        // Check if the network allows deep linking and handle external app navigation
        if (network != null && network.getIsDeepLinking()) {
            // When the network allows deep linking but carries no deeplink info, nothing is opened
            // and the splash screen stays as it is.
            if (deeplinkInfo != null) {
                String contentId = deeplinkInfo.getContentCode();
                String contentType = deeplinkInfo.getContentType();
                NavigationUtils.openExternalApp(appContext, contentId, contentType, network.getAppPackage(), network.getId(), contentPage.getPageInfo().getPath());
            }
        } else {
            // Handle internal app navigation based on user preferences
            if (preferenceManager == null) {
                preferenceManager = ApiUtils.getPreferenceManager(appContext);
            }

            // When the channel list check succeeds the player opens at once; otherwise the list is
            // fetched first, and a failed fetch shows the retry UI through showError.
            if (preferenceManager.checkRemoteChannelList()) {
                NavigationUtils.openPlayerForDeeplink(SplashActivity.this, null, "", contentPage.getPageInfo().getPath(), false, null, true);
            } else {
                ApiUtils.getRemoteChannelsList(this, new ApiUtils.ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        NavigationUtils.openPlayerForDeeplink(SplashActivity.this, null, "", contentPage.getPageInfo().getPath(), false, null, true);
                    }

                    @Override
                    public void onFailure(Error error) {
                        showError(SplashActivity.this, error);
                    }
                });
            }
        }
    }

    /**
     * Entry point of the splash flow, called from onCreate and from the try-again button. With a
     * connection it parses the deeplink extras and picks one of three SDK init routes: SSO init
     * for "act" links that carry a phone number, deeplink init for the brand targets, and plain
     * initSDK for everything else. Without a connection it hides the spinner and shows the
     * internet error with the retry button.
     */
    public final void checkIntentData() {
        if (NetworkUtils.isConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
            Logger2.debug(tag, "CheckingIntentData");
            Intent intent = getIntent();
            if (intent != null) {

                String action = intent.getAction();
                Uri data = intent.getData();
                deeplinkUrl = intent.getStringExtra("key_deep_link_url");
                isUserTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
                isLiveTvDeeplink = intent.getBooleanExtra("key_live_tv_deeplink", false);

                if (deeplinkUrl != null && !deeplinkUrl.isEmpty()) {
                    // Example: "abc,123,act" splits into three parts, so the target is "act";
                    // "path,xyz" has two parts, so the target is "xyz"; a one-part URL leaves the
                    // target unchanged.
                    deeplinkParts = deeplinkUrl.split(",");
                    if (deeplinkParts.length >= 3)
                        deeplinkTarget =deeplinkParts[2];
                    else if (deeplinkParts.length >= 2)
                        deeplinkTarget =deeplinkParts[1];

                    if (deeplinkTarget.equalsIgnoreCase("act")) {
                        String url = deeplinkUrl;

                        // The "act" route resets build flags and SDK state before deciding between
                        // SSO init and plain init.
                        applyBuildFlags();

                        deeplinkParts = url.split(",");

                        // The phone number exists only with at least three parts. Example:
                        // "livetv,act" sets isLiveTvDeeplink, but phoneNum is "", so the flow
                        // falls back to initSDK.
                        String phoneNum = deeplinkParts.length >= 3 ? deeplinkParts[1] : "";
                        if (deeplinkParts.length >= 3) {
                            deeplinkTarget = deeplinkParts[2];
                        }
                        if ((deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) && deeplinkParts[0].equalsIgnoreCase("livetv")) {
                            isLiveTvDeeplink = true;
                        }
                        // SSO init needs both a non-empty first part and a phone number; the
                        // request body also carries the device's unique id.
                        if ((deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) && (!phoneNum.isEmpty())) {
                            final UserAuthSSORequestBody userAuthSSORequestBody = new UserAuthSSORequestBody(ApiUtils.getPreferenceManager(this).getDeviceUniqueId(), deeplinkParts[0], phoneNum);

                            OttSDK.sInstance = null;
                            OttSDK.init(appContext, FeatureFlags.deviceType, NetworkUtils.getTenantBuildType(), userAuthSSORequestBody, new SplashSsoCallback(this));
                        } else {
                            initSDK();
                        }
                    } else if ((FeatureFlags.deviceType == Device.PATCHWALLTV &&  deeplinkTarget.equalsIgnoreCase("Xiaomi")) || deeplinkTarget.equalsIgnoreCase("Redmi")) {
                        // A non-empty AppConstants.deeplinkSource later makes tryProceed skip package
                        // activation.
                        AppConstants.deeplinkSource = deeplinkTarget;
                        // deeplinkParts is always set on this path, because deeplinkTarget can
                        // only hold a brand string after the URL has been split above.
                        initDeeplinkSdk();
                    } else {
                        initSDK();
                    }
                } else {
                    initSDK();
                }
            } else {
                initSDK();
            }

        } else {
            // Offline: nothing is started, and the retry button calls this method again.
            progressBar.setVisibility(View.GONE);
            errorTextView.setText(getResources().getString(R.string.error_checkinternet));
            tryAgainButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the page at pathInfo with the selected content filter and routes by the first button
     * element found in any content pane. If the page has no button element, no navigation happens
     * from here. Calls are logged as Crashlytics breadcrumbs so a crash report shows how far this
     * path got.
     */
    public final void fetchDeeplinkPageContent(String pathInfo) {
        FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent");
        ApiUtils.getPageContent(appContext, pathInfo, NavigationUtils.getSelectedContentFilter(appContext), new ApiUtils.ApiCallback() {
            @Override
            public void onFailure(Error error) {
                FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > failure");
                // On the brand-device path a failure with a message replaces the splash with an
                // error dialog; a failure without a message shows a toast and closes the splash.
                // On other devices the error is shown as a toast and the normal configuration load
                // continues instead.
                if ((FeatureFlags.deviceType == Device.PATCHWALLTV &&  AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || (AppConstants.deviceBrand.equalsIgnoreCase("Redmi")))) {
                    if (error != null && error.getMessage() != null) {
                        appLogo.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        FragmentManager ft = getSupportFragmentManager();
                        final DetailsPageDialogFragment detailsPageDialogFragment = DetailsPageDialogFragment.newErrorInstance(DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP, error.getMessage(), true, false);
                        // Committing a transaction on a finishing activity or a destroyed manager
                        // throws IllegalStateException; commitAllowingStateLoss also avoids the
                        // exception when state was already saved.
                        if (!isFinishing() && ft != null && !ft.isDestroyed()) {
                            FragmentTransaction ft2 = ft.beginTransaction();
                            ft2.add(detailsPageDialogFragment, "dialog_error_details_page_dialog");
                            ft2.commitAllowingStateLoss();
                        }
                    } else {
                        Toast.makeText(appContext, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    if (error != null && error.getMessage() != null) {
                        Toast.makeText(appContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appContext, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
                    }
                    fetchConfigForTenant(SplashActivity.this, NetworkUtils.getTenantBuildType());
                }
            }

            @Override
            public void onSuccess(Object object) {
                FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > success");
                ContentPage contentPage = (ContentPage) object;
                List<PageData> pageData = contentPage.getPageData();
                for (int i = 0; i < pageData.size(); i++) {
                    PageData pageData1 = pageData.get(i);
                    Content content = pageData1.getContent();
                    if (pageData1.getPaneType().equalsIgnoreCase("content")) {
                        List<Content.DataRow> dataRows = content.getDataRows();
                        for (int j = 0; j < dataRows.size(); j++) {
                            Content.DataRow dataRow = dataRows.get(j);
                            int rowNumber = dataRow.getRowNumber();
                            List<Content.Elements> elements = dataRow.getElements();
                            for (int k = 0; k < elements.size(); k++) {
                                Content.Elements element = elements.get(k);
                                // Only button elements decide the route. The first button found
                                // decides it, and the search ends there.
                                if (element.getElementType().equalsIgnoreCase("button")) {
                                    String elementSubtype = element.getElementSubtype();
                                    if (elementSubtype.equalsIgnoreCase("signin")) {
                                        FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > signin");
                                        // Sign-in routes to the main screen with the details page,
                                        // passing deeplinkParts[0], so this path relies on
                                        // checkIntentData having split a deeplink.
                                        NavigationUtils.openMainWithDetails(appContext, true, deeplinkParts[0], contentPage);
                                    } else if (elementSubtype.equalsIgnoreCase("watchlive")) {
                                        FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > watchlive");
                                        navigateFromContentPage(SplashActivity.this, contentPage);
                                        return;
                                    } else if (elementSubtype.equalsIgnoreCase("subscribe")) {
                                        // For subscribe buttons a pay type of "F" opens the
                                        // deeplink target directly, and any other pay type goes to
                                        // the details page.
                                        String payType = contentPage.getPageInfo().getAttributes().getPayType();
                                        if (payType.equalsIgnoreCase("F")) {
                                            FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > subscribe > checkingDeeplinkInfo");
                                            navigateToPageWithoutNetworks(SplashActivity.this, contentPage, null);
                                        } else {
                                            FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > subscribe > navigateToHomeDetailsPage ");
                                            NavigationUtils.openMainWithDetails(appContext, true, deeplinkParts[0], contentPage);
                                        }
                                    } else {
                                        FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > player > checkingDeeplinkInfo");
                                        navigateToPageWithoutNetworks(SplashActivity.this, contentPage, null);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Deeplink-aware SDK init used for the brand targets. deeplinkParts must already be set by
     * checkIntentData; an empty first part falls back to plain initSDK.
     */
    public final void initDeeplinkSdk() {
        applyBuildFlags();
        if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) {
            OttSDK.sInstance = null;
            OttSDK.initWithDeeplink(appContext, FeatureFlags.deviceType, NetworkUtils.getTenantBuildType(), new SplashSdkCallback(this));
        } else {
            initSDK();
        }
    }

    /**
     * Restarts the whole flow from intent parsing, so connectivity and deeplink extras are checked
     * again.
     */
    public static void onTryAgain(SplashActivity activity) {
        activity.checkIntentData();
    }

    public static void onLocationLoaded(SplashActivity activity, LocationInfo locationInfo, Configs app) {
        activity.applyGeoRestriction(locationInfo, app);
    }

    /**
     * The increment and the check run while holding the activity's lock, so concurrent ready
     * signals cannot interleave between them. Once the count reaches requiredReadyCount, every
     * later call also runs tryProceed again.
     */
    public static void onReady(SplashActivity activity, String prefLanguage) {
        synchronized (activity) {
            activity.readyCount++;
            activity.tryProceed(prefLanguage);
        }
    }

    public static void proceedAfterSplash(SplashActivity activity, String prefLanguage) {
        activity.navigateToLanding(prefLanguage);
    }

    public static void continueConfiguration(SplashActivity activity) {
        activity.loadAppConfigs();
    }

    /**
     * Requests the country list; the callback receives this activity and the preferred languages
     * so it can continue the flow.
     */
    public final void loadConfigs(String prefLanguage) {
        ApiUtils.getCountriesList(this, new SplashStartCallback(this, prefLanguage));
    }

    /**
     * Final routing after startup. With no preferred languages stored, the plain route goes to the
     * subscribe screen with request code 110, whose result onActivityResult handles; with
     * languages stored it goes to package activation. In both cases the update check comes first,
     * "act" targets open live TV or details, and brand targets load the deeplink page.
     */
    public final void navigateToLanding(String prefLanguage) {
        // On a brand device with no logged-in user, the login is refreshed before routing
        // continues.
        if (((FeatureFlags.deviceType == Device.PATCHWALLTV &&  AppConstants.deviceBrand.toLowerCase(Locale.ROOT).equalsIgnoreCase("Xiaomi") ||
                (AppConstants.deviceBrand.toLowerCase(Locale.ROOT).equalsIgnoreCase("Redmi"))) && ApiUtils.getPreferenceManager(appContext).getLoggedUser() == null)) {
            NavigationUtils.refreshUserLogin(appContext);
        }
        AppConstants.selectedIndex = 0;
        if (ottSdk.getPreferenceManager().getPreferedMultiLanguages().isEmpty()) {
            // A true result means the update dialog has taken over navigation.
            if (checkAppUpdate()) return;
            if (deeplinkTarget.equalsIgnoreCase("act")) {
                if (isUserTagMissing) {
                    if(deeplinkParts[0].equalsIgnoreCase("livetv")){
                        NavigationUtils.openLiveTvHome(this, isLiveTvDeeplink);
                    }else {
                        NavigationUtils.openMainWithDetails(appContext, true, deeplinkParts[0], null);
                    }
                } else {
                    NavigationUtils.openLiveTvHome(this, isLiveTvDeeplink);
                }
            } else if (!deeplinkTarget.equalsIgnoreCase("Xiaomi") && !deeplinkTarget.equalsIgnoreCase("Redmi")) {
                // A null prefLanguage is passed on as "".
                NavigationUtils.navigateToSubscribe(appContext, ScreenType.LANDING, ScreenType.SPLASH, null, 110, null, (prefLanguage == null ? "" : prefLanguage));
            } else {
                fetchDeeplinkPageContent(deeplinkParts[0]);
            }
        } else {
            if (checkAppUpdate()) return;
            if (deeplinkTarget.equalsIgnoreCase("act")) {
                if (isUserTagMissing) {
                    if(deeplinkParts[0].equalsIgnoreCase("livetv")){
                        NavigationUtils.openLiveTvHome(this, isLiveTvDeeplink);
                    }else {
                        NavigationUtils.openMainWithDetails(appContext, true, deeplinkParts[0], null);
                    }
                } else {
                    NavigationUtils.openLiveTvHome(this, isLiveTvDeeplink);
                }
            } else if (!deeplinkTarget.equalsIgnoreCase("Xiaomi") && !deeplinkTarget.equalsIgnoreCase("Redmi")) {
                NavigationUtils.openMainActivatePackages(SplashActivity.this, activatePackages, false);
            } else {
                fetchDeeplinkPageContent(deeplinkParts[0]);
            }
        }
    }

    /**
     * Shows the retry state: spinner hidden, retry button visible and focused so a remote's D-pad
     * lands on it, and the error text shown. Code -1001 gets a fixed string resource, and other
     * codes show the error's own message. error must not be null because its code is read
     * directly.
     */
    public static void showError(SplashActivity activity, Error error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        activity.errorTextView.setVisibility(View.VISIBLE);
        activity.tryAgainButton.setFocusable(true);
        activity.tryAgainButton.requestFocus();
        if (error.getCode() == -1001) {
            activity.errorTextView.setText(activity.getResources().getString(R.string.error_msg_home));
        } else {
            activity.errorTextView.setText(error.getMessage());
        }
    }

    /**
     * Stores the country code and name from the IP info, then either blocks the app or moves on.
     * When the app config lists allowed countries and IP info exists, the current code is matched
     * case-insensitively against the comma-separated list. Example: "IN,US" with code "us" is
     * allowed. Entries are not trimmed, so "IN, US" gives " US", which does not match "US". A
     * missing list, missing IP info or missing config counts as no restriction.
     */
    public final void applyGeoRestriction(LocationInfo locationInfo, Configs app) {
        if (locationInfo != null && locationInfo.getIpInfo() != null) {
            AppPreferences appPreferences = AppPreferences.getInstance(this);
            Logger2.debug(tag, "Country details set " + locationInfo.getIpInfo().getCountryCode());
            String countryCode = locationInfo.getIpInfo().getCountryCode();
            appPreferences.editor.putString("pref_key_country_code", countryCode).commit();
            String countryName = locationInfo.getIpInfo().getCountry();
            appPreferences.editor.putString("pref_key_country_name", countryName).commit();
            Logger2.debug("Country-", locationInfo.getIpInfo().getCountry());
        }

        if (app != null) {
            String allowedCountries = app.getAllowedCountriesList();
            if (allowedCountries != null && allowedCountries != null && !allowedCountries.isEmpty() && locationInfo != null && locationInfo.getIpInfo() != null) {
                String[] countryList = allowedCountries.split(",");
                String currentCountryCode = locationInfo.getIpInfo().getCountryCode();
                boolean isAllowed = false;
                for (String code : countryList) {
                    if (code.equalsIgnoreCase(currentCountryCode)) {
                        isAllowed = true;
                        break;
                    }
                }
                String prefLanguages = app.getDefaultLanguages() != null ? app.getDefaultLanguages() : "";
                if (isAllowed) {
                    // On PATCHWALLTV with a deeplink target set, the deeplink page is loaded
                    // directly and the country list step is skipped.
                    if ((FeatureFlags.deviceType == Device.PATCHWALLTV &&  !deeplinkTarget.isEmpty()) && (deeplinkParts != null)) {
                        Logger2.info("putGeoRestriction", "patchwall> MI flow- allowed " +AppConstants.deeplinkSource +" " + deeplinkTarget);
                        fetchDeeplinkPageContent(deeplinkParts[0]);
                    } else {
                        Logger2.info("putGeoRestriction", "patchwall/AndroidTV > normal flow- allowed");
                        if (!preferenceManager.getInitialLaunch()) {
                            loadConfigs(prefLanguages);
                        } else {
                            loadConfigs(prefLanguages);
                        }
                    }
                } else {
                    // Blocked country: only the geo layout remains on screen, and no further step
                    // is started.
                    gioLayout.setVisibility(View.VISIBLE);
                    appLogo.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.GONE);
                }
            } else {
                if ((FeatureFlags.deviceType == Device.PATCHWALLTV && !deeplinkTarget.isEmpty()) && (deeplinkParts != null) ) {
                    Logger2.info("putGeoRestriction", "else patchwall > MI flow - no country restriction");
                    fetchDeeplinkPageContent(deeplinkParts[0]);
                } else {
                    Logger2.info("putGeoRestriction", "else patchwall/AndroidTV > normal flow- no country restriction");
                    // The config's default languages become the preferred languages for
                    // loadConfigs, or "" when there are none.
                    String prefLanguages = app != null && app.getDefaultLanguages() != null ? app.getDefaultLanguages() : "";
                    if (!preferenceManager.getInitialLaunch()) {
                        loadConfigs(prefLanguages);
                    } else {
                        loadConfigs(prefLanguages);
                    }
                }
            }
        } else {
            if ((FeatureFlags.deviceType == Device.PATCHWALLTV && !deeplinkTarget.isEmpty()) && (deeplinkParts != null) ) {
                Logger2.info("putGeoRestriction", "else patchwall > MI flow - no country restriction");
                fetchDeeplinkPageContent(deeplinkParts[0]);
            } else {
                Logger2.info("putGeoRestriction", "else patchwall/AndroidTV > normal flow- no country restriction");
                String prefLanguages = app != null && app.getDefaultLanguages() != null ? app.getDefaultLanguages() : "";
                if (!preferenceManager.getInitialLaunch()) {
                    loadConfigs(prefLanguages);
                } else {
                    loadConfigs(prefLanguages);
                }
            }
        }
    }

    public static void fetchConfigForTenant(SplashActivity activity, TenantBuildType build) {
        ApiUtils.getConfigurationData(activity, build, new SplashLoadCallback(activity));
    }

    /**
     * Copies server configuration into AppConstants and preferences, then starts the location
     * step. Row count and payment timeout are parsed inside separate try blocks, so a bad value
     * leaves the previous AppConstants value in place. The payment timeout is given in seconds:
     * "30" becomes 30000 ms. Page URLs are stored only when non-empty, so earlier stored URLs
     * survive an empty config value.
     */
    public final void loadAppConfigs() {
        if(ottSdk == null)
            ottSdk = ApiUtils.getSdk(this);
        final AppManager app = ottSdk.getApplicationManager();
        Configs appTemp = null;
        if (app != null) {
            appTemp = app.getAppConfigurations();

            if (appTemp != null) {
                try {
                    if (appTemp.getPageRowCount() != null) {
                        AppConstants.pageRowCount = Integer.parseInt(appTemp.getPageRowCount());
                    }
                } catch (Exception e) {
                }
                try {
                    if (appTemp.getPaymentTimeout() != null) {
                        AppConstants.cacheTimeoutMs = Long.parseLong(appTemp.getPaymentTimeout()) * 1000;
                    }
                } catch (Exception e) {
                }

            }
        }

        try {
            // Exceptions from the template fetch are swallowed so the configuration step still
            // continues.
            ApiUtils.fetchTemplate(appContext, new SplashErrorCallback(this));
        } catch (Exception e) {
        }

        // Assigned here before applyGeoRestriction runs, because that method reads it without a
        // null check.
        preferenceManager = ottSdk.getPreferenceManager();
        if(preferenceManager.getLoggedUser() == null ) {
            // Without a logged-in user, this start is marked as an initial launch.
            preferenceManager.setInitialLaunch(true);
        }
        if (appTemp != null) {
            AppPreferences appPreferences =  AppPreferences.getInstance(this);
            if(appTemp.getHelpPageUrl() != null && !appTemp.getHelpPageUrl().isEmpty()) {
                String url = appTemp.getHelpPageUrl();
                appPreferences.editor.putString("help_web_page_url", url).commit();
            }
            if(appTemp.getTermsConditionsPageUrl() != null && !appTemp.getTermsConditionsPageUrl().isEmpty()) {
                String url = appTemp.getTermsConditionsPageUrl();
                appPreferences.editor.putString("terms_and_conditions_web_page_url", url).commit();
            }
            if(appTemp.getPrivacyPolicyPageUrl() != null && !appTemp.getPrivacyPolicyPageUrl().isEmpty()) {
                String url = appTemp.getPrivacyPolicyPageUrl();
                appPreferences.editor.putString("privacy_policy_web_page_url", url).commit();
            }
        }
        if (appTemp != null) {
            if (appTemp.getSectionsToBeRefreshed() != null) {
                AppPreferences appPreferences =  AppPreferences.getInstance(this);
                String sectionsToBeRefreshed = appTemp.getSectionsToBeRefreshed();
                appPreferences.editor.putString("pref_key_sections_to_be_refreshed", sectionsToBeRefreshed).commit();
                Logger2.debug(tag, appTemp.getSectionsToBeRefreshed());
            }

            if (appTemp.getPopularSectionCodes() != null && !appTemp.getPopularSectionCodes().isEmpty()) {
                AppConstants.popularSectionCodes = appTemp.getPopularSectionCodes();
            }
        }

        // A cached location goes straight to the geo check; otherwise the location is requested,
        // and the callback carries the config so the same check can run when the location arrives.
        LocationInfo gdetails = preferenceManager.getLocationInfo();
        if (gdetails != null) {
            applyGeoRestriction(preferenceManager.getLocationInfo(), appTemp);
        } else {
            AppManager applicationManager = ApiUtils.getSdk(this).getApplicationManager();
            String tenantCode = preferenceManager.getTenantCode();
            String productCode = preferenceManager.getProductCode();
            String deviceName;
            if (preferenceManager != null) {
                // Maps the stored device id to one of four device-name strings for the location
                // request: 11, 40 and 84 each have their own name, and any other id gets the
                // default.
                int yuppDeviceId = preferenceManager.getYuppDeviceId();
                if (yuppDeviceId == 11) {
                    deviceName = "android";
                } else if (yuppDeviceId == 40) {
                    deviceName = "FireTV";
                } else if (yuppDeviceId == 84) {
                    deviceName = "PatchWallTV";
                } else {
                    deviceName = "AndroidTV";
                }
            } else {
                deviceName = "AndroidTV";
            }
            applicationManager.getLocationInfo(tenantCode,
                    productCode,
                    deviceName,
                    new SplashLocationCallback(this, appTemp));
        }
    }

    /**
     * Fetches the user info; the callback receives this activity and the SSO result so
     * routeByUserAuth can be reached with it.
     */
    public final void fetchUserAuthSso(UserAuthSSO userAuthSSO) {
        ApiUtils.getUserInfo(appContext, new SplashUserCallback(this, userAuthSSO));
    }

    /**
     * Routes after SSO login by the content info. A guest or a "details" target loads app
     * configurations and opens the main screen with the SSO data. A "deeplink" target with a
     * content code opens the main screen with the first flag false, without loading
     * configurations, and one without a code restarts plain init. A "player" target opens the
     * player at the given path. Any other type falls back to initSDK.
     */
    public static void routeByUserAuth(SplashActivity activity, final UserAuthSSO userAuthSSO) {
        if (!userAuthSSO.getContentInfo().isLoggedIn()) { //if user Auth response is guest
            NavigationUtils.loadAppConfigurations(activity.appContext);
            NavigationUtils.openMainWithSso(activity.appContext, userAuthSSO, true, false);
        } else if (userAuthSSO.getContentInfo().getTargetPageType().equalsIgnoreCase("details")) {
            NavigationUtils.loadAppConfigurations(activity.appContext);
            NavigationUtils.openMainWithSso(activity.appContext, userAuthSSO,true, false);
        } else if (userAuthSSO.getContentInfo().getTargetPageType().equalsIgnoreCase("deeplink")) {
            if (userAuthSSO.getContentInfo().getNetworkInfo().getDeeplinkInfo().getContentCode() != null) {
                NavigationUtils.openMainWithSso(activity.appContext, userAuthSSO, false, false);
            } else {
                activity.initSDK();
            }
        } else if (userAuthSSO.getContentInfo().getTargetPageType().equalsIgnoreCase("player")) {
            NavigationUtils.loadAppConfigurations(activity.appContext);
            NavigationUtils.openPlayerForDeeplink(activity, null, "", userAuthSSO.getContentInfo().getPath(), false, null, false);
        } else {
            activity.initSDK();
        }
    }
    
    /**
     * Runs after successful SDK init and decides what comes next. It pushes the device time zone
     * to the server only when a stored id exists and differs. Example: stored "UTC" and device
     * "Europe/Berlin" stores the new id and sends the update, and the preference callback
     * continues the flow. An empty stored id, a missing device id or matching ids go straight to
     * loadAppConfigs, and in those cases nothing is stored here.
     */
    public static void syncTimeZone(SplashActivity activity) {

        activity.ottSdk = ApiUtils.getSdk(activity);

        String timezoneId = TimeZone.getDefault().getID();
        AppPreferences appPref = AppPreferences.getInstance(activity.appContext);
        if (timezoneId != null && !timezoneId.equalsIgnoreCase("") && appPref != null) {
            String oldtimezoneId = appPref.preferences.getString("pref_key_time_zone_id", "");
            if (oldtimezoneId != null && !oldtimezoneId.equalsIgnoreCase("")) {
                if (!timezoneId.equalsIgnoreCase(oldtimezoneId)) { //update timezone
                    // The new id is stored before the server call, so the exception path below
                    // puts the old id back.
                    appPref.editor.putString("pref_key_time_zone_id", timezoneId).commit();

                    SplashTimeZoneCallback mSplashTimeZoneCallback =
                        new SplashTimeZoneCallback(activity, appPref, timezoneId);

                    FirebaseCrashlytics.getInstance().log("APIUtils > updateUserPreference");
                    try {
                        ApiUtils.getSdk(activity).getUserManager().updateUserPreference("timezone", timezoneId,
                            new PreferenceUpdateCallback(mSplashTimeZoneCallback));
                    } catch (Exception e) {
                        Toast.makeText(activity, "Something went wrong!! Please try again later",
                            Toast.LENGTH_SHORT).show();
                        appPref.editor.putString("pref_key_time_zone_id", oldtimezoneId).commit();
                        activity.loadAppConfigs();
                    }
                    // When the update call starts, continuing is left to the preference update
                    // callback.
                    return;
                }
            }
        }
        activity.loadAppConfigs();
    }

    /**
     * Plain SDK init. Failure shows the retry UI, and success continues with the time zone sync,
     * which leads on to loadAppConfigs. The success value is read as a String but not used for
     * routing.
     */
    public final void initSDK() {
        applyBuildFlags();
        OttSDK.setLogEnabled(AppConstants.sdkLogEnabled, appContext);
        OttSDK.init(appContext, FeatureFlags.deviceType, NetworkUtils.getTenantBuildType(), new OttSDK.OttSDKCallback() {
            @Override
            public void onProgressChanged(double v) {
            }

            @Override
            public void onFailure(Error error) {
                showError(SplashActivity.this, error);
            }

            @Override
            public void onSuccess(Object object) {
                String flag = (String) object;
                syncTimeZone(SplashActivity.this);
            }
        });
    }

    /**
     * Navigation gate: nothing happens until enough ready signals have arrived and the SDK
     * reference is set. With casting enabled, no deeplink source, and a logged-in user that has an
     * id, packages are activated first and the callback receives the preferred languages. Every
     * other case goes straight to navigateToLanding.
     */
    public final void tryProceed(String prefLanguages) {
        if (readyCount >= requiredReadyCount) {
            if (ottSdk == null) {
                return;
            }
            AppPreferences.getInstance(this);
            Logger2.debug(tag, "Deelink Src empty-" + AppConstants.deeplinkSource.isEmpty());
            if (FeatureFlags.isCastEnabled && AppConstants.deeplinkSource.isEmpty()) {
                User loggedUser = ApiUtils.getPreferenceManager(appContext).getLoggedUser();
                boolean isUserLoggedIn = loggedUser != null && loggedUser.getUserId() != null;
                if (isUserLoggedIn) {
                    ActivatePackagesLoadCallback callback = new ActivatePackagesLoadCallback(this, prefLanguages);
                    UserManagerImpl2.create(this).activatePackages(callback);
                } else {
                    navigateToLanding(prefLanguages);
                }
            } else {
                navigateToLanding(prefLanguages);
            }
        }
    }

    /**
     * Handles results from screens this activity started. A cancelled result always closes the
     * splash, whatever the request code. The proceed code re-enters tryProceed. Codes 110, 111 and
     * 121 run the update check and open package activation only when no update dialog was shown.
     * Code 125 closes the splash on brand devices and reloads configuration on others.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == AppConstants.proceedRequestCode) {
            tryProceed("");
        } else if (requestCode == 111 || requestCode == 110 || requestCode == 121) {
            if (!checkAppUpdate()) {
                NavigationUtils.openMainActivatePackages(this, activatePackages, false);
                finish();
            }
        } else if (requestCode == 125) {
            FirebaseCrashlytics.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK");
            if ((FeatureFlags.deviceType == Device.PATCHWALLTV &&  AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || (AppConstants.deviceBrand.equalsIgnoreCase("Redmi")))) {
                FirebaseCrashlytics.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > MI > finish ");
                finish();
            } else {
                FirebaseCrashlytics.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > fetchConfigurationDataDeeplink ");
                ApiUtils.getConfigurationData(this, NetworkUtils.getTenantBuildType(), new SplashLoadCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The device type is added to crash reports only when kids mode is set.
        if (AppConstants.isKidsMode)
            FirebaseCrashlytics.getInstance().setCustomKey("DEVICES", FeatureFlags.deviceType.toString());

        // Analytics are off for FIRETV and on for every other device type, set anew on each
        // create.
        if (FeatureFlags.deviceType == Device.FIRETV) {
            FeatureFlags.isAnalyticsEnabled = false;
        } else {
            FeatureFlags.isAnalyticsEnabled = true;
        }

        Logger2.info(tag, Build.BRAND.toLowerCase(Locale.ROOT));

        // When this activity is not the root of its task, it is another splash instance started on
        // top of an existing task, so it closes at once and no second startup flow runs.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        appContext = SplashActivity.this;

        // Stored genres are cleared on every fresh start.
        AppPreferences.getInstance(this).editor.putString("key_genres", "").commit();
        // Views are bound before checkIntentData, which changes the spinner and retry button right
        // away.
        appLogo = findViewById(R.id.appLogo);
        progressBar = findViewById(R.id.progressBar);
        errorTextView = findViewById(R.id.error_text_view);
        gioLayout = findViewById(R.id.gio_layout);
        tryAgainButton = findViewById(R.id.action_try_again);

        checkIntentData();
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTryAgain(SplashActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(tag, "onResume");
        // The selected content filter is cleared on every resume; the reload flag is also cleared
        // when no user is logged in.
        AppPreferences.getInstance(this).editor.putString("pref_key_filter_selected_content", null).commit();
        boolean isLoggedIn = ApiUtils.getPreferenceManager(this).getLoggedUser() != null;
        if (!isLoggedIn) {
            AppPreferences.getInstance(this).editor.putBoolean("pref_key_filter_reload", false).commit();
        }
    }
}
