/*
 * Runs the main TV browse screen: a SliderFragment menu in slider_frame beside a content fragment
 * in main_browse_fragment, plus voice search, coach-mark tooltips and deep-link routing. onCreate
 * sets up speech recognition and restores saved state, and it may stop at an app-update dialog.
 * Otherwise it routes the launch intent to a details dialog, an SSO login, a page fetch or
 * doLaunchActions, which gets the SDK, builds the menu and home section and registers receivers.
 * Menu indices, targetPath, comingFrom and a set of boolean flags are shared state that
 * onBackPressed, onActivityResult and setupMenuAndFragments read later, so the order in which they
 * are set matters. dispatchKeyEvent throttles key presses and moves focus between the slider and
 * whichever fragment type is showing.
 */
package com.evberen.ott.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.OttApplication;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.apicalls.viewmodels.ActivatePackages;
import com.evberen.ott.interfaces.HomePressListener;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.callbacks.Expandable;
import com.evberen.ott.callbacks.KeyHandler;
import com.evberen.ott.callbacks.Marker;
import com.evberen.ott.callbacks.PositionListener;
import com.evberen.ott.callbacks.ResultListener;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.otp.DetailsFragment;
import com.evberen.ott.otp.GridFragment;
import com.evberen.ott.otp.RefreshRunnable;
import com.evberen.ott.otp.SearchFragment;
import com.evberen.ott.otp.SectionFragment;
import com.evberen.ott.tv.fragments.dialogs.ErrorDialogFragment;
import com.evberen.ott.tvguide.epg.NewEpgFragment;
import com.evberen.ott.account.fragments.SettingsFragment;
import com.evberen.ott.slider.SliderFragment;
import com.evberen.ott.tv.listeners.AppUpdateDialogListener;
import com.evberen.ott.k.callbacks.DownloadAppDialogListener;
import com.evberen.ott.k.callbacks.MainContentPageCallback;
import com.evberen.ott.k.callbacks.MainKeyListener;
import com.evberen.ott.k.callbacks.MainKeyListenerTwo;
import com.evberen.ott.k.callbacks.MainLoginCallback;
import com.evberen.ott.k.callbacks.MainMenuKeyListener;
import com.evberen.ott.k.callbacks.MainSsoCallback;
import com.evberen.ott.k.callbacks.TimeZoneUserCallback;
import com.evberen.ott.k.callbacks.UninstallAppDialogListener;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.HomeKeyReceiver;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.api.ReceiverRegistration;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.scope.tvapp.R;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Speech recognizer events arrive here and are passed to the open voice-search
 * CustomDialogFragment; the KeyHandler, Marker and PositionListener overrides are mostly
 * pass-throughs or constants.
 */
public class MainActivity extends BaseActivity implements KeyHandler,
		ResultListener, Marker, RecognitionListener, PositionListener {

	public final String tag = MainActivity.class.getSimpleName();
	/**
	 * Mode switch for key and back handling: onBackPressed treats 0 as browse mode with a
	 * home-menu fallback and 2 as pop-only, and onKeyUp sends key-ups to an ExoPlayerFragment in
	 * mode 1. Nothing in this class assigns it, so it keeps its initial 0 here.
	 */
	public int activeMode = 0;
	public OttSDK ottSdk;
	public FragmentManager fragmentManager;
	public FragmentActivity hostActivity;
	/**
	 * It is compared through "".equalsIgnoreCase(currentFilter), which is true only for an empty
	 * string, so a null value turns off the guide-specific branches in the receiver and in
	 * dispatchKeyEvent.
	 */
	public String currentFilter;
	/**
	 * setupMenuAndFragments sets this to the home SectionFragment. The time-change receiver and
	 * dispatchKeyEvent test whether it is a NewEpgFragment, onKeyUp tests whether it is an
	 * ExoPlayerFragment, and onSaveInstanceState stores it under mFragment.
	 */
	public Fragment mainFragment;
	public SliderFragment sliderFragment;
	public View backgroundGradient;
	public FrameLayout highlightBackground;
	public Expandable contentHost;
	public AppPreferences appPreferences;

	public ReceiverRegistration receiverRegistrar;
	/**
	 * onBackStackChanged rebuilds this list from every fragment whose container id is
	 * main_browse_fragment, in the order FragmentManager.getFragments returns them;
	 * isTopOfBackStack compares against its last entry.
	 */
	public final ArrayList<Fragment> backStack = new ArrayList<>();
	/**
	 * Arms the double-back exit. A back press on home with an empty stack increments it and shows
	 * the press-back toast, and the next back press, with it above zero, leaves the activity.
	 * onBackStackChanged and any non-back key in dispatchKeyEvent reset it to 0, so the two
	 * presses must follow each other.
	 */
	public int backStackCount = 0;

	/**
	 * Extras map handed to every details dialog. Request 123 stores coming_from = Overlay_Page in
	 * it, and that entry stays for all later dialogs because nothing removes it.
	 */
	public HashMap<String, String> overlayExtras = new HashMap<>();
	public SimpleTooltip languageTooltip;
	public SimpleTooltip searchTooltip;
	public SimpleTooltip filterTooltip;
	public int screenWidth;
	/**
	 * Each flag is set when the user presses the tooltip's main button, just before that tooltip
	 * is dismissed. The matching dismiss listener then skips its cleanup, so the chain can move on
	 * to the next tooltip.
	 */
	public Boolean languageTooltipDismissed = false;
	public Boolean searchTooltipDismissed = false;
	public Boolean filterTooltipDismissed = false;
	public String currentPath;
	public String pageSource = "";
	/**
	 * When true, the next mode-0 back press that pops an entry reopens the details popup for
	 * targetPath instead of running the home-menu logic; onBackPressed clears it first.
	 */
	public Boolean returnToDetails = false;
	public Boolean fromOverlayToDetails = false;
	/**
	 * TimeChangeReceiver raises both flags and onResume consumes them: it runs the time-zone
	 * comparison when checkTimeZone is set, and otherwise just clears refreshOnResume.
	 */
	public boolean refreshOnResume = false;
	public boolean checkTimeZone = false;
	/**
	 * True while the side menu holds focus. dispatchKeyEvent uses it to decide whether D-pad right
	 * closes the slider or D-pad left opens it, and onBackPressed closes the slider first when it
	 * is set.
	 */
	public boolean sliderFocused = false;
	/**
	 * Index into menuList of the highlighted menu entry. onBackPressed compares it with
	 * homeMenuIndex to choose between exiting and returning home, and onSaveInstanceState stores
	 * it together with previousMenuIndex.
	 */
	public int selectedMenuIndex = 0;
	public int previousMenuIndex = 0;
	public int homeMenuIndex = 0;
	/**
	 * These defaults hold until showLanguageCoachMark finds the menu entries whose target path is
	 * language or filter; they index both menuList and the slider's menuView children.
	 */
	public int languageMenuIndex = 7;
	public int filterMenuIndex = 8;
	public boolean fromDetailsPage = false;
	public boolean detailsDialogPending = false;
	public List<Menu> menuList;
	/**
	 * Content path of the current details or deep-link target. fetchDeeplinkPage overwrites it,
	 * and requests 123 and 125 reuse it after sign-in. After a restore it is null when the saved
	 * bundle had no DETAILS_TARGET_PATH key, because Bundle.getString returns null for a missing
	 * key.
	 */
	public String targetPath = "";
	public ContentPage contentPage = null;
	/**
	 * Deep-link source taken from the comma-separated URL. A value of act, or one of the two other
	 * source names checked in onBackPressed, makes a return to home rebuild the menu, and act also
	 * reloads the partner icon on every back press.
	 */
	public String comingFrom = "";
	public Intent speechIntent;
	public boolean liveTvDeeplink = false;
	public boolean detailsDialogFlag = false;

	public TimeChangeReceiver timeChangeReceiver;
	public boolean fromSignIn = false;
	/**
	 * Time of the last key-down that passed the 250 ms throttle in dispatchKeyEvent; swallowed
	 * keys do not update it.
	 */
	public long lastKeyTime = 0L;

	/**
	 * When set, a successful request 110 rebuilds the menu and fragments instead of refreshing the
	 * current fragment; this class only reads it.
	 */
	public boolean launchActionsPending = false;
	public boolean userTagMissing = false;
	public boolean focusPending = false;

	/**
	 * Receives the four actions registered in doLaunchActions and only raises flags for onResume.
	 * ACTION_TIME_CHANGED has no branch and is ignored. The guide refresh flag changes only when
	 * the fragment manager exists, the filter is empty and mainFragment is a NewEpgFragment.
	 */
	public class TimeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Exceptions raised while checking state are swallowed, and the flags keep their
			// previous values.
			try {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(Intent.ACTION_DATE_CHANGED)) {
						if (fragmentManager != null && "".equalsIgnoreCase(currentFilter) && mainFragment != null && mainFragment instanceof NewEpgFragment) {
							// On a date change the guide is marked stale only when it is not
							// visible; when it is visible the flag is cleared instead.
							refreshOnResume = !mainFragment.isVisible();
						}
					} else if (action.equals(Intent.ACTION_DREAMING_STARTED)) {
						// When the screen saver starts, the guide is always marked for refresh,
						// provided it is the main fragment.
						if (fragmentManager != null && "".equalsIgnoreCase(currentFilter) && mainFragment != null && mainFragment instanceof NewEpgFragment) {
							refreshOnResume = true;
						}
					} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
						// This is set whatever fragment is showing, so onResume compares the new
						// zone with the stored one even when the guide is not on screen.
						checkTimeZone = true;
						if (fragmentManager != null && "".equalsIgnoreCase(currentFilter) && mainFragment != null && mainFragment instanceof NewEpgFragment) {
							refreshOnResume = true;
						}
					}
				}
			} catch (Exception e) {
				// do nothing
			}
		}

	}

	/**
	 * Static so it can be posted as a method reference: dispatchKeyEvent posts it 300 ms after
	 * moving focus to the slider. It closes whatever CustomDialogFragment.instance currently
	 * points at, if anything.
	 */
	public static void dismissDialogFragment() {
		CustomDialogFragment openDialog = CustomDialogFragment.instance;
		if (openDialog != null) {
			openDialog.dismiss();
		}
	}

	/**
	 * Success path of the SSO init in handleAuthCredentials; it loads user info through
	 * loadSsoContent with the SSO result.
	 */
	public static void onSsoSuccess(MainActivity activity, UserAuthSSO sso, String[] parts) {
		activity.loadSsoContent(sso);
	}

	/**
	 * Falls back to the home menu through resetToHomeMenu, which acts only when
	 * detailsDialogPending is set. comeBackFromDetailsPageDialog also uses it when fetching user
	 * info fails.
	 */
	public static void onSsoFailure(MainActivity activity, String message) {
		activity.resetToHomeMenu();
	}

	public static void openDetailsDialog(MainActivity activity, String path, ContentPage page, boolean fromOverlay) {
		activity.openDetailsDialogPage(path, page, fromOverlay);
	}

	/**
	 * Finds the deep-link info for a watch-live page. Only the first pane whose type is content is
	 * scanned: its rows are searched for a text element with subtype deeplink_info, and the first
	 * match's data is parsed into the network list. Panes after that first content pane are never
	 * examined, and a page with no content pane does nothing.
	 */
	public static void handleWatchLive(MainActivity activity, ContentPage page, boolean fromOverlay) {
		List<PageData> pageData = page.getPageData();
		int pageCount = pageData.size();
		for (int i = 0; i < pageCount; i++) {
			PageData data = pageData.get(i);
			Content content = data.getContent();
			if (data.getPaneType().equalsIgnoreCase("content")) {
				List<Content.DataRow> dataRows = content.getDataRows();
				int rowCount = dataRows.size();
				for (int j = 0; j < rowCount; j++) {
					Content.DataRow row = dataRows.get(j);
					row.getRowNumber().intValue();
					List<Content.Elements> elements = row.getElements();
					int elementCount = elements.size();
					for (int k = 0; k < elementCount; k++) {
						Content.Elements element = elements.get(k);
						if (element.getElementType().equalsIgnoreCase("text")
								&& element.getElementSubtype().equalsIgnoreCase("deeplink_info")) {
							// Returns right after the first match, so openNetworkContent runs once
							// per call.
							activity.openNetworkContent(page, fromOverlay, NavigationUtils.parseNetworkInfoList(element.getData()));
							return;
						}
					}
				}
				// A content pane with no match passes null, so openNetworkContent parses the
				// page-level deep-link info.
				activity.openNetworkContent(page, fromOverlay, null);
				return;
			}
		}
	}

	/**
	 * Routes an SSO result by target page type, ignoring case. details closes open dialogs and
	 * shows the details popup. deeplink opens the app named in the SSO network info, but only when
	 * a content code is present. player closes dialogs and opens the player. Any other type does
	 * nothing.
	 */
	public static void handleSsoContent(MainActivity activity, UserAuthSSO sso) {
		if (sso.getContentInfo().getTargetPageType().equalsIgnoreCase("details")) {
			NavigationUtils.dismissDialogs(activity.hostActivity);
			activity.openDetailsDialogPage(sso.getContentInfo().getPath(), null, false);
		} else if (sso.getContentInfo().getTargetPageType().equalsIgnoreCase("deeplink")) {
			if (sso.getContentInfo().getNetworkInfo().getDeeplinkInfo().getContentCode() != null) {
				UserAuthSSO.ContentInfo.NetworkInfo networkInfo = sso.getContentInfo().getNetworkInfo();
				NavigationUtils.openDeepLinkApp(activity, networkInfo.getDeeplinkInfo().getContentCode(),
						networkInfo.getDeeplinkInfo().getContentType(), networkInfo.getAppPackage(),
						sso.getContentInfo().getPath());
			}
		} else if (sso.getContentInfo().getTargetPageType().equalsIgnoreCase("player")) {
			NavigationUtils.dismissDialogs(activity.hostActivity);
			NavigationUtils.openPlayerForDeeplink(activity.hostActivity, null, "", sso.getContentInfo().getPath(), false, null, false);
		}
	}

	/**
	 * Uses the first entry of the network list to choose between an external app and the in-app
	 * player. When no list is given, it is parsed from the page's attributes. An empty or null
	 * list leaves networkId at 0 and deeplinkInfo null, and the network lookup is then done with
	 * id 0.
	 */
	public final void openNetworkContent(ContentPage page, boolean fromOverlay, List<NetworkInfo> networkInfoList) {
		if (networkInfoList == null) {
			networkInfoList = NavigationUtils.parseNetworkInfoList(page.getPageInfo().getAttributes().getDeeplinkInfo());
		}
		int networkId = 0;
		NetworkInfo.DeeplinkInfo deeplinkInfo;
		if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
			networkId = networkInfoList.get(0).getNetworkId();
			deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
		} else {
			deeplinkInfo = null;
		}
		Networks networks = NavigationUtils.getNetworkById(hostActivity, networkId);
		// A network that supports deep linking opens its app only when deeplinkInfo exists;
		// otherwise nothing opens. A missing or non-deep-linking network plays in the app, with
		// the last player flag set to the inverse of fromOverlay.
		if (networks != null && networks.getIsDeepLinking()) {
			if (deeplinkInfo != null) {
				String contentCode = deeplinkInfo.getContentCode();
				String contentType = deeplinkInfo.getContentType();
				NavigationUtils.openExternalApp(hostActivity, contentCode, contentType, networks.getAppPackage(), networks.getId(),
						page.getPageInfo().getPath());
			}
		} else {
			NavigationUtils.openPlayerForDeeplink(this, "details_page", "", page.getPageInfo().getPath(), false, null, !fromOverlay);
		}
	}

	/**
	 * The order of steps matters: speech setup, state restore, view lookup, the update-popup check
	 * (which can end onCreate early) and finally intent routing. Only some routes reach
	 * doLaunchActions, so the menu, receivers and coach marks are not set up on every launch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug(tag, "#onCreate");
		setContentView(R.layout.activity_main);
		FirebaseCrashlytics.getInstance().log("MainActivity > onCreate");
		OttApplication.instance.appLaunched = true;
		hostActivity = this;

		// Voice search is tied to the analytics flag. On the one excluded device type the flag is
		// cleared, so later voice-button checks are skipped. On other devices a missing recognizer
		// shows a toast and calls finish, but setup still continues and speechRecognizer stays
		// null.
		if (FeatureFlags.isAnalyticsEnabled) {
			if (FeatureFlags.deviceType != Device.FIRETV) {
				if (!SpeechRecognizer.isRecognitionAvailable(this)) {
					Toast.makeText(this, "SpeechToText is unavailable.", Toast.LENGTH_LONG).show();
					finish();
				} else {
					speechRecognizer = SpeechRecognizer.createSpeechRecognizer(hostActivity);
				}
				// Free-form English recognition with partial results; onRequestPermissionsResult
				// later starts listening with this intent.
				speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
				speechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
				speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.evberen.scope.tvapp");
				// The availability check is repeated because speechRecognizer is null when
				// recognition is unavailable.
				if (SpeechRecognizer.isRecognitionAvailable(this)) {
					speechRecognizer.setRecognitionListener(this);
				}
			} else {
				FeatureFlags.isAnalyticsEnabled = false;
			}
		}

		fragmentManager = getSupportFragmentManager();

		// onRestoreInstanceState restores the same keys again, but it runs after onStart.
		// doLaunchActions and setupMenuAndFragments already run here in onCreate and need
		// selectedMenuIndex and targetPath first.
		if (savedInstanceState != null) {
			AppConstants.pageRowCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
			Logger2.debug("MainActivity",
					"onCreate > onRestoreInstanceState" + AppConstants.pageRowCount);
			selectedMenuIndex = savedInstanceState.getInt("LAST_SELECTED_MENU");
			previousMenuIndex = savedInstanceState.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
			targetPath = savedInstanceState.getString("DETAILS_TARGET_PATH");
			fromOverlayToDetails = savedInstanceState.getBoolean("From_Overlay_To_Details");
		}

		backgroundGradient = findViewById(R.id.background_Gradient);

		highlightBackground = (FrameLayout) findViewById(R.id.highlighbackground);

		FrameLayout sliderFrame = (FrameLayout) findViewById(R.id.slider_frame);
		if (appPreferences == null) {
			appPreferences = AppPreferences.getInstance(this);
		}
		DialogType popup = DialogType.DIALOG_APP_UPDATE_POPUP;
		boolean isUpdatePopupShown = false;

		// Update check based on the stored client info. The version is the general version number,
		// replaced by the TV-specific one on the Android TV device type when that is present. Both
		// are parsed with Integer.parseInt, which throws on non-numeric text. Only versions above
		// 39 lead to a dialog.
		if (ApiUtils.getSdk(hostActivity) != null
				&& ApiUtils.getPreferenceManager(this) != null) {
			LocationInfo.ClientInfo data = ApiUtils
					.getPreferenceManager(this).getClientInfo();
			if (data != null) {
				int versionNumber = Integer.parseInt(data.getVersionNumber());
				if(FeatureFlags.deviceType == Device.ANDROIDTV && data.getParams().getTvVersionNumber() != null) versionNumber = Integer.parseInt(data.getParams().getTvVersionNumber());
				// Example: version 42 with update type 2 on Android TV shows the uninstall dialog
				// if the replacement package has a leanback launch intent, and the download dialog
				// otherwise. Version 42 with type 1 shows the proceed dialog on any device.
				// Version 39 shows nothing.
				if (versionNumber > 39) {
					if (data.getUpdateType() == 2 && FeatureFlags.deviceType == Device.ANDROIDTV) {
						PackageManager manager = getPackageManager();
						// A non-null leanback launch intent means the package named by
						// new_tvapp_package_name is installed. Empty server strings fall back to
						// the built-in message and label texts.
						if (manager.getLeanbackLaunchIntentForPackage(getString(R.string.new_tvapp_package_name)) != null) {
							LocationInfo.ClientParams params = data.getParams();
							HashMap<String, Object> map = new HashMap<>();
							map.put("dialog_key_message", params.getDescription2().isEmpty() ? "We noticed that you already have installed new Scope Video app in your Android TV. Please uninstall this version of app as we no longer support it." : params.getDescription2());
							map.put("dialog_key_action_label", params.getName2().isEmpty() ? getString(R.string.uninstall_app_title) : params.getName2());
							NavigationUtils.showDialog(this, popup, map, null, new UninstallAppDialogListener(this));
						} else {
							LocationInfo.ClientParams params = data.getParams();
							HashMap<String, Object> map = new HashMap<>();
							map.put("dialog_key_message", (params.getDescription1().isEmpty()) ? "We have updated our app. Please download and install \"Scope Video app for Android TV\" from Play Store to access latest features and content updates. You will no longer be able to access this version of the app." : params.getDescription1());
							map.put("dialog_key_action_label", getString(R.string.download_app));
							map.put("dialog_key_message_title", (params.getName1().isEmpty()) ? getString(R.string.download_app_title) : params.getName1());
							NavigationUtils.showDialog(this, popup, map, null, new DownloadAppDialogListener(this));
						}
						isUpdatePopupShown = true;
					} else if (data.getUpdateType() == 1) {
						// Type 1 is handled on every device type; an empty description falls back
						// to a generic new-version text.
						HashMap<String, Object> map = new HashMap<>();
						map.put("dialog_key_message", (data.getDescription().isEmpty()) ? "A new version of the app is available." : data.getDescription());
						map.put("dialog_key_action_label", getString(R.string.action_proceed));
						NavigationUtils.showDialog(this, popup, map, null, new AppUpdateDialogListener(this));
						isUpdatePopupShown = true;
					}
				}
			}
		}


		// Once any update dialog is shown, onCreate stops here: no intent routing,
		// doLaunchActions, receivers or menu. What happens next is left to the dialog's listener.
		if (isUpdatePopupShown)
			return;

		Logger2.debug(tag, "CheckingIntentData");
		Intent intent = getIntent();
		if (intent != null) {
			// Cast-feature extras: a packages parcel from the splash screen opens the
			// activate-packages dialog, and the activate_partner_details flag refreshes user data.
			if (FeatureFlags.isCastEnabled) {
				if (intent.hasExtra("activate_partner_from_splash") && intent.getParcelableExtra("activate_partner_from_splash") != null) {
					ActivatePackages activatePackagesData = intent.getParcelableExtra("activate_partner_from_splash");
					NavigationUtils.showActivatePackagesDialog(hostActivity, activatePackagesData);
				}
				if (intent.getBooleanExtra("activate_partner_details", false)) {
					NavigationUtils.refreshUserData(hostActivity);
				}
			}
			// received deep link
			if(intent.getStringExtra("key_deep_link_url") != null) {
				// The URL is comma-separated: field 0 is the target path, field 1 the partner
				// token and field 2 the source. comingFrom takes field 2, or field 1 when there
				// are only two fields. Example: "movie/12,tok,act" gives path movie/12 and source
				// act, "livetv,act" gives path livetv and source act, and "movie/12" gives an
				// empty source.
				String deeplinkUrl = intent.getStringExtra("key_deep_link_url");
				userTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
				deeplinkParts = deeplinkUrl.split(",");
				targetPath = deeplinkParts[0];
				if (deeplinkParts.length >= 3) {
					comingFrom = deeplinkParts[2];
				} else {
					if (deeplinkParts.length >= 2) {
						comingFrom = deeplinkParts[1];
					} else {
						comingFrom = "";
					}
				}
				// With source act, a livetv path opens the guide through doLaunchActions. Any
				// other path opens the details popup directly when the user tag is missing, and
				// goes through SSO login otherwise; neither of those two routes calls
				// doLaunchActions here.
				if(comingFrom.equalsIgnoreCase("act")){ // check if SRC is Act
					if(userTagMissing){
						if (deeplinkParts[0].equalsIgnoreCase("livetv")) {
							liveTvDeeplink = true;
							doLaunchActions(savedInstanceState);

						}
						else {
							openDetailsDialogPage(targetPath, null, false);
						}
					}
					else {
						if(deeplinkParts[0].equalsIgnoreCase("livetv")){
							liveTvDeeplink = true;
							doLaunchActions(savedInstanceState);
						}
						else {
							handleAuthCredentials(deeplinkUrl);

						}
					}
				} else {
					if (FeatureFlags.deviceType == Device.PATCHWALLTV && comingFrom.equalsIgnoreCase("Xiaomi") || comingFrom.equalsIgnoreCase("Redmi")) {
						// Fetches the page directly and routes on its first button element;
						// handleAuthCredentials handles every case that fails the condition above.
						fetchDeeplinkPage(deeplinkParts[0], false);
					} else {
						handleAuthCredentials(deeplinkUrl);
					}
				}
			} else {
				// Without a deep-link URL, three extras pick the route in this order: a
				// details-dialog request, a live-TV request, then an SSO parcel or a plain launch.
				detailsDialogFlag = intent.getBooleanExtra("isDetailsDialog", false);
				liveTvDeeplink = intent.getBooleanExtra("key_live_tv_deeplink", false);

				if (detailsDialogFlag) {
					contentPage = intent.getParcelableExtra("key_content_page");
					targetPath = intent.getStringExtra("target_path");
					openDetailsDialogPage(targetPath, contentPage, false);
				} else if (liveTvDeeplink) {
					// Setting comingFrom to act makes a later return to home rebuild the menu, as
					// it does for an act deep link.
					comingFrom = "act";
					doLaunchActions(savedInstanceState);

				} else {
					// SSO parcel from an earlier screen; when it is present, its content path
					// becomes targetPath.
					UserAuthSSO sso = intent.getParcelableExtra("user_auth_sso");
					fromDetailsPage = intent.getBooleanExtra("is_from_details_page", false);
					if (sso != null && sso.getContentInfo().getPath() != null) {
						targetPath = sso.getContentInfo().getPath();
					}
					if (sso != null && sso.getContentInfo().getPayType() != null) {
						String payType = sso.getContentInfo().getPayType();
					}
					if (sso != null && sso.getContentInfo() != null) {
						boolean isSubscribed = Objects.requireNonNull(sso.getContentInfo()).isSubscribed();
					}
					// A pending details dialog with a known path opens the popup and returns
					// without calling doLaunchActions. For this case, the SSO failure path calls
					// resetToHomeMenu, which runs the launch actions.
					detailsDialogPending = intent.getBooleanExtra("is_details_page_dialog", false);
					if (detailsDialogPending && targetPath != null) {
						openDetailsDialogPage(sso != null ? sso.getContentInfo().getPath() : intent.getStringExtra("target_path"), null, false);
						return;
					}
					// An SSO parcel without a pending dialog hands off to the app named in its
					// network info and skips the launch actions.
					if (sso != null) {
						UserAuthSSO.ContentInfo.NetworkInfo networkInfoObj = sso.getContentInfo().getNetworkInfo();
						NavigationUtils.openDeepLinkApp(this, networkInfoObj.getDeeplinkInfo().getContentCode(), networkInfoObj.getDeeplinkInfo().getContentType(), networkInfoObj.getAppPackage(), targetPath);
						return;
					}
					// An empty path is filled from the target_path extra; a null targetPath is
					// left as it is.
					if (targetPath != null && targetPath.isEmpty()) {
						targetPath = intent.getStringExtra("target_path");
					}
					doLaunchActions(savedInstanceState);
				}
			}
		} else {
			doLaunchActions(savedInstanceState);
		}


	}

	/**
	 * Acts only on RESULT_OK and RESULT_CANCELED. Every OK request code without its own case
	 * reaches default, which finishes the activity; that is why codes 115, 116 and 124 have empty
	 * cases.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger2.debug(tag, "MainActivity#onActivityResult : " + requestCode + "resultCode= " + resultCode);
		FirebaseCrashlytics.getInstance().log("MainActivity > onActivityResult " + requestCode + " " + resultCode);
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 10001:
				if (data != null) {
					// Speech result from the recognizer activity. The first transcript is shown in
					// a toast, and a purely numeric one tunes a channel. Example: "105" opens
					// channel 105, while "news" fails Integer.parseInt and only the toast appears.
					String result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
					Toast.makeText(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
					boolean isNum = false;
					try{
						Integer.parseInt(result);
						isNum = true;
					}catch (NumberFormatException e) {
						// do nothing
					}
					if(isNum){
						NavigationUtils.openRemoteChannel(this, Integer.parseInt(result));
					}
				}
				break;

			case 118:
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
				// Reloads the section only when it is showing the section error; a settings screen
				// just refreshes its login state.
				if (currentFragment instanceof SectionFragment && AppConstants.sectionErrorShown) {
					reloadCurrentFragment();
				} else if(currentFragment instanceof SettingsFragment){
					((SettingsFragment) currentFragment).refreshLoginState();
				}
				break;
			case 110:
				Logger2.debug("comingFrom", "110  ");
				afterSignInRefresh();
				// After sign-in, a pending launch rebuilds the menu. Otherwise settings is
				// detached and reattached to recreate its view, and a grid reloads everything and
				// sets fromSignIn, so the next return to home rebuilds the menu.
				if(launchActionsPending){
					setupMenuAndFragments(null);
				} else {
					Fragment fragmentSettings = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
					if(fragmentSettings instanceof SettingsFragment){
						getSupportFragmentManager().beginTransaction().detach(fragmentSettings).attach(fragmentSettings).commit();
					} else if(fragmentSettings instanceof GridFragment){
						((GridFragment) fragmentSettings).reloadAll();
						afterSignInRefresh();
						fromSignIn = true;
					}
				}
				break;
			case 111:
				if(data != null){
					NavigationUtils.showSubscriptionSuccess(this, data.getExtras());
				}
				break;
			case 115:
			case 116:
				break;
			case 122:
				Logger2.debug("comingFrom", "122  navigateToSignIn");
				afterSignInRefresh();
				// A sign-up result shows the account-created dialog instead of setting fromSignIn.
				if (data != null && data.getExtras().getBoolean("is_from_sign_up")) {
					NavigationUtils.showDialog(this, DialogType.DIALOG_ACCOUNT_CREATION_SUCCESSFUL, null, null, null);
					break;
				}
				fromSignIn = true;
				break;

			case 123:
				// A return from details to the player needs nothing here. Otherwise, a result from
				// the details page refetches targetPath, and any other result reopens the details
				// popup as an overlay.
				if(data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
					Logger2.debug("DTS", "activtyResult > REQUEST_CODE_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
				}else {
					FirebaseCrashlytics.getInstance().log("MainActivity > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");

					if(data != null && data.getStringExtra("coming_from") != null && data.getStringExtra("coming_from").equalsIgnoreCase("mi_details_page")){
						fetchDeeplinkPage(targetPath, false);
					} else {
						Logger2.debug("DTS", "activtyResult > REQUEST_CODE_DEEPLINK > else "+ targetPath);
						afterSignInRefresh();
						overlayExtras.put("coming_from", "Overlay_Page");
						NavigationUtils.showDetailsDialog(hostActivity, DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPath, null, true, -1, overlayExtras);
					}
				}
				break;

			case 124:
				break;

			// Refreshes the login first. A return from details to the player finishes the
			// activity; anything else refetches the deep-link page for targetPath.
			case 125:
				NavigationUtils.refreshUserLogin(hostActivity);
				if(data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
					Logger2.debug("DTS", "activtyResult > REQUEST_CODE_MI_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
					FirebaseCrashlytics.getInstance().log("MainActivity > onActivityResult > REQUEST_CODE_DEEPLINK > IS_FROM_DETAILS_TO_PLAYER > backpress > MI");
					finish();
				}else {
					Logger2.debug("DTS", "activtyResult > REQUEST_CODE_MI_DEEPLINK > else "+ targetPath);
					FirebaseCrashlytics.getInstance().log("MainActivity > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");
					fetchDeeplinkPage(targetPath, false);
				}
				break;

			default:
				finish();
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Logger2.debug("DTS", "activtyResult > result cancelled ");
			// On cancel, request 125 refetches the deep-link page; request 118 (packages) rebuilds the back-stack
			// list, which the side menu's Home leaves stale, so that the browse fragment's onResume, next, shows
			// what refreshMainFragment hid. Other cancelled results are ignored.
			if (requestCode == 125) {
				Logger2.debug("DTS", "activtyResult > result cancelled > requestcode_mi");
				fetchDeeplinkPage(targetPath, false);
			} else if (requestCode == 118) {
				onBackStackChanged();
			}

		}

	}

	public String[] deeplinkParts;

	/**
	 * Starts SSO login from the deep-link URL. It needs a non-empty path (field 0) and partner
	 * token (field 1); otherwise it just runs the launch actions. comingFrom changes only when a
	 * third field exists. Example: "movie/12,tok" logs in with path movie/12 and token tok, while
	 * "movie/12" has an empty token and goes straight to doLaunchActions.
	 */
	public final void handleAuthCredentials(String deeplinkUrl) {
		String[] parts = deeplinkUrl.split(",");
		String partnerToken;
		if (parts.length >= 2) {
			partnerToken = parts[1];
		} else {
			partnerToken = "";
		}

		if(parts.length >= 3) {
			comingFrom = parts[2];
		}
		/*Instantiate a new UserAuthSSORequestBody model using data received from client partner*/
		if (parts[0] != null && !parts[0].isEmpty() && !partnerToken.isEmpty()) {

			UserAuthSSORequestBody requestBody=new UserAuthSSORequestBody(
					ApiUtils.getPreferenceManager(hostActivity).getDeviceUniqueId()
					, parts[0]
					, partnerToken /*Partner token*/
			);
			// The static SDK instance is cleared before init is called with the SSO request body;
			// results come back through the static onSsoSuccess and onSsoFailure.
			OttSDK.sInstance=null;

			OttSDK.init(hostActivity,FeatureFlags.deviceType,
					NetworkUtils.getSdkBaseUrl(),
					requestBody, new OttSDK.OttSDKCallback() {
						@Override
						public void onFailure(com.evberen.ottsdk.model.Error error) {
							MainActivity.onSsoFailure(MainActivity.this, error.getMessage());
						}

						@Override
						public void onProgressChanged(double v) {

						}

						@Override
						public void onSuccess(Object o) {
							UserAuthSSO userAuthSSO=(UserAuthSSO)o;
							MainActivity.onSsoSuccess(MainActivity.this, userAuthSSO, parts);
						}
					});

		}
		else doLaunchActions(null);

	}


	/**
	 * MainSsoCallback receives the user-info result together with the SSO data.
	 */
	public final void loadSsoContent(UserAuthSSO userAuthSsoData) {
		ApiUtils.getUserInfo(hostActivity,new MainSsoCallback(this,userAuthSsoData));
	}

	/**
	 * Acts only in the deep-link details flow: it clears both flags, runs the launch actions, then
	 * forces the home selection and path. sliderFragment is used directly, so doLaunchActions must
	 * have built the menu synchronously by then.
	 */
	public final void resetToHomeMenu() {
		if (detailsDialogPending) { // if flow is from deeplink
			fromDetailsPage = false;
			detailsDialogPending = false;
			doLaunchActions(null);

			selectedMenuIndex = homeMenuIndex;
			currentPath = "home";
			sliderFragment.clearHighlight();
		}
	}

	/**
	 * loads the configurations and the configureSdk
	 **/
	public final void doLaunchActions(Bundle savedInstanceState) {
		// Gets the SDK in one of three ways: the existing instance, configureSdk from stored
		// configuration, or initSdk, which is asynchronous and continues through
		// MainLoginCallback. Only the first two build the menu here.
		ottSdk = ApiUtils.getSdk(hostActivity);
		if (ottSdk != null) {
			Logger2.debug(tag, "#doLaunchActions#mOttSDK " + ottSdk);
			setupMenuAndFragments(savedInstanceState);
		} else {
			Logger2.debug(tag, "#doLaunchActions1#mOttSDK null");
			ottSdk = ApiUtils.configureSdk(hostActivity);
			if (ottSdk != null) {
				Logger2.info(tag, "Config Values= "+ ottSdk.getPreferenceManager().getConfigurationData());
			}
			Logger2.debug(tag, "#doLaunchActions2#mOttSDK " + ottSdk);
			if (ottSdk == null) {
				ApiUtils.initSdk(getApplicationContext(), new MainLoginCallback(this,savedInstanceState));
			} else {
				setupMenuAndFragments(savedInstanceState);
			}
		}
		// Everything from here on runs on every call, whichever way the SDK was obtained.
		fragmentManager.addOnBackStackChangedListener(this::onBackStackChanged);
		// ReceiverRegistration carries the context, filter, receiver and listener; onDestroy
		// unregisters the receiver through the same context.
		receiverRegistrar = new ReceiverRegistration(this);
		receiverRegistrar.listener = new HomePressListener() {};
		receiverRegistrar.receiver = new HomeKeyReceiver(receiverRegistrar);
		if (receiverRegistrar.receiver != null) {
			receiverRegistrar.context.registerReceiver(receiverRegistrar.receiver, receiverRegistrar.filter);
		}

		// Registered on the activity itself; onDestroy unregisters it and sets the field to null.
		timeChangeReceiver = new MainActivity.TimeChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DREAMING_STARTED);
		registerReceiver(timeChangeReceiver, filter);
		// The fingerprint is first fetched timeoutMillis after launch; FingerPrintCallback fetches it again each
		// repeat period and onDestroy stops it.
		context = hostActivity;
		handler.postDelayed(resetRunnable, timeoutMillis);

		showCoachMarksIfNeeded();

	}

	/**
	 * Builds the side menu and the first content page. Menu entries come from the SDK: the games
	 * entry may be removed, homeMenuIndex is found and the slider is committed. Then one of three
	 * starts is chosen: the details page, the live guide or the home section.
	 */
	public final void setupMenuAndFragments(Bundle savedInstanceState) {

		// Takes the current support fragment manager unless the one already held is destroyed.
		if (!fragmentManager.isDestroyed()) {
			fragmentManager = getSupportFragmentManager();
		}
		if(ottSdk == null){
			ottSdk = ApiUtils.configureSdk(hostActivity);
		}
		menuList = ottSdk.getApplicationManager().getMenuList();

		// Games is removed only when the configuration string equals false (ignoring case), and
		// only its first matching entry.
		if (ApiUtils.getSdk(hostActivity).getApplicationManager().getAppConfigurations().getIsGamesFeatureEnabled() != null && ApiUtils.getSdk(hostActivity).getApplicationManager().getAppConfigurations().getIsGamesFeatureEnabled().equalsIgnoreCase("false")) {
			for (int i = 0; i < menuList.size(); i++) {
				if (menuList.get(i).getCode().equalsIgnoreCase("games")) {
					menuList.remove(i);
					break;
				}
			}
		}

		// homeMenuIndex is the first entry whose target path is home; if none matches, it keeps
		// its previous value. Example: [search, home, movies] gives 1.
		if (menuList != null && menuList.size() > 0) {
			for (int i = 0; i < menuList.size(); i++) {
				Logger2.debug("menuList", menuList.get(i).getCode() + " " + menuList.get(i).getTargetPath());
				if (menuList.get(i).getTargetPath().equalsIgnoreCase("home")) {
					homeMenuIndex = i;
					break;
				}
			}
		}
		selectedMenuIndex = homeMenuIndex;
		sliderFragment = SliderFragment.newInstance(menuList);
		// commit is asynchronous, so the listener below is set on the instance before the fragment
		// is attached.
		fragmentManager.beginTransaction()
				.replace(R.id.slider_frame, sliderFragment, null).commit();

		sliderFragment.menuListener = new MainMenuKeyListener(MainActivity.this);
		currentPath = "home";

		// Details start: navigates to the details page for targetPath and highlights the tvshows
		// entry, or keeps home selected when no entry matches. No home section is created.
		if (fromDetailsPage){
			NavigationUtils.performPageNavigation(hostActivity, "details",targetPath,ScreenType.SECTION_SCREEN,"","","", null);
			for (int i = 0; i < menuList.size(); i++) {
				if (menuList.get(i).getTargetPath().equalsIgnoreCase("tvshows")) {
					selectedMenuIndex = i;
					break;
				}
			}
			setSliderActive(true);
			return;
		} else if (liveTvDeeplink){
			// Live-guide start: selects the guide entry (home if there is none), sets
			// previousMenuIndex to 0 and navigates with that entry. A null clevertap content type
			// is passed as an empty string for both content-type arguments.
			for (int i = 0; i < menuList.size(); i++) {
				if (menuList.get(i).getTargetPath().equalsIgnoreCase("guide")) {
					selectedMenuIndex = i;
					break;
				}
			}
			previousMenuIndex = 0;
			String clevertapContentType = menuList.get(selectedMenuIndex).getClevertapContentType() != null ? menuList.get(selectedMenuIndex).getClevertapContentType() : "";
			setSliderActive(true);
			NavigationUtils.performNavigation(this, menuList.get(selectedMenuIndex).getTargetType(), menuList.get(selectedMenuIndex), ScreenType.SECTION_SCREEN, clevertapContentType, clevertapContentType, pageSource,comingFrom);
			return;
		}

		// Only a fresh start adds the home section; after a restore, the fragment manager has
		// already recreated the saved fragments.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			mainFragment = new SectionFragment();
			bundle.putString("target_path", "home");
			bundle.putString("screentitle", "Home");
			bundle.putString("screen_type", ScreenType.SECTION_SCREEN.value);
			// Copies a genericitem from a nested id bundle in the launch extras. Missing extras
			// make requireNonNull throw, which the catch ignores, so the section starts without
			// it.
			try {
				Bundle dataBundle = getIntent().getExtras();
				if (Objects.requireNonNull(dataBundle).containsKey("id")) {
					if (Objects.requireNonNull(dataBundle.getBundle("id")).containsKey("genericitem")) {
						bundle.putSerializable("genericitem", Objects.requireNonNull(dataBundle.getBundle("id")).getSerializable("genericitem"));
					}
				}
			} catch (Exception e) {
				// ignore missing extras
			}
			mainFragment.setArguments(bundle);

			// Replaced without addToBackStack, so on home the stack is empty and back presses
			// reach the double-back exit logic.
			fragmentManager.beginTransaction()
					.replace(R.id.main_browse_fragment, mainFragment,
							"homeMenuFragment").commit();

		}


	}

	@Override
	public void reset() {

	}

	@Override
	public int getPosition() {
		return 0;
	}

	/**
	 * getSize reports activeMode, while getPosition is fixed at 0.
	 */
	@Override
	public int getSize() {
		return this.activeMode;
	}

	/**
	 * Both go to the base class rather than to this class's dispatchKeyEvent, so calls made
	 * through KeyHandler skip the throttle and the focus rules.
	 */
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		Logger2.debug("onKeyUp", "false");
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		FirebaseCrashlytics.getInstance().log("MainActivity > onRestart");
	}

	/**
	 * Restores the same keys onCreate already read; the keys must match those written in
	 * onSaveInstanceState.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		FirebaseCrashlytics.getInstance().log("MainActivity onRestoreInstanceState");
		Logger2.debug("MainActivity", "onRestoreInstanceState");
		if (savedInstanceState != null) {
			AppConstants.pageRowCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
			Logger2.debug("MainActivity", "onRestoreInstanceState" + AppConstants.pageRowCount);
			selectedMenuIndex = savedInstanceState.getInt("LAST_SELECTED_MENU");
			previousMenuIndex = savedInstanceState.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
			targetPath = savedInstanceState.getString("DETAILS_TARGET_PATH");
			fromOverlayToDetails = savedInstanceState.getBoolean("From_Overlay_To_Details");

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FirebaseCrashlytics.getInstance().log("MainActivity onSaveInstanceState");
		Logger2.debug(tag, "onSaveInstanceState");
		Logger2.debug("saved", "saving");
		outState.putInt("ITEM_REQUEST_COUNT", AppConstants.pageRowCount);
		// The path and the overlay flag are saved only when targetPath is non-null, so a restore
		// without them yields null and false.
		if (targetPath != null) {
			outState.putString("DETAILS_TARGET_PATH", targetPath);
			outState.putBoolean("From_Overlay_To_Details", fromOverlayToDetails);
		}
		Logger2.debug(tag, "Target path- " + targetPath);
		if (mainFragment != null)
			getSupportFragmentManager().putFragment(outState, "mFragment", mainFragment);
		outState.putInt("LAST_SELECTED_MENU", selectedMenuIndex);
		outState.putInt("LAST_PREVIOUSLY_SELECTED_MENU", previousMenuIndex);

	}

	/**
	 * Resets AppConstants.viewAllValue at every trim level; the UI-hidden level only adds a log
	 * line.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		AppConstants.viewAllValue = "viewAll";
		Logger2.info(tag, "#onTrimMemory");
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			Logger2.info(tag, "#onTrimMemory " + level);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger2.debug(tag, "isFromSignIn  "+ fromSignIn);

		FirebaseCrashlytics.getInstance().log("MainActivity > onResume");
		Logger2.debug(tag, "#onResume");

		if (!isFinishing()) {
			// Compares the device's time zone with the stored one. Only when both ids are
			// non-empty and differ is the new id saved and sent to the server through
			// TimeZoneUserCallback; in every other case both flags are cleared. Example: stored
			// Europe/London and current Europe/Paris triggers the update, while an empty stored id
			// is never written here.
			if (checkTimeZone) {
				try {
					String timeZoneId = TimeZone.getDefault().getID();
					AppPreferences preferences = AppPreferences.getInstance(hostActivity);
					if (timeZoneId != null && !timeZoneId.equalsIgnoreCase("") && preferences != null) {
						String previousTimeZoneId = preferences.preferences.getString("pref_key_time_zone_id", "");
						if (previousTimeZoneId != null && !previousTimeZoneId.equalsIgnoreCase("") && !timeZoneId.equalsIgnoreCase(previousTimeZoneId)) {
							preferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
							ApiUtils.getSdk(this).getUserManager().updateUserPreference("timezone", timeZoneId, new TimeZoneUserCallback(this,preferences, timeZoneId));
						} else {
							checkTimeZone = false;
							refreshOnResume = false;
						}
					} else {
						checkTimeZone = false;
						refreshOnResume = false;
					}
				} catch (Exception e) {
					// ignore
				}

			} else if(refreshOnResume) {
				// Without a time-zone check, the refresh request is simply dropped.
				refreshOnResume = false;
			}
		}

		// Refetches templates whenever none are cached; both callbacks ignore the result.
		if(AppConstants.bottomTemplates.size() == 0){
			ApiUtils.fetchTemplate(hostActivity,new ApiUtils.ApiCallback() {
				@Override
				public void onFailure(com.evberen.ottsdk.model.Error error) {

				}

				@Override
				public void onSuccess(Object o) {

				}
			});
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		FirebaseCrashlytics.getInstance().log("MainActivity > onStop");
		Logger2.debug(tag, "#onStop");
	}

	@Override
	public void onPause() {
		super.onPause();
		FirebaseCrashlytics.getInstance().log("MainActivity > onPause");

	}

	/**
	 * Unregisters both receivers, cancels the countdown and removes the posted reset runnable
	 * before calling super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		Logger2.debug(tag, "#onDestroy");
		FirebaseCrashlytics.getInstance().log("MainActivity > onDestroy");
		if (receiverRegistrar != null && receiverRegistrar.receiver != null && receiverRegistrar.context != null) {
			receiverRegistrar.context.unregisterReceiver(receiverRegistrar.receiver);
		}
		if(timeChangeReceiver != null){
			unregisterReceiver(timeChangeReceiver);
			timeChangeReceiver = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		handler.removeCallbacks(resetRunnable);
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {

		Logger2.debug("onBackPressed", "true");
		// Makes the next onBackStackChanged call onResume once on the visible browse fragment.
		refreshFragment = true;
		if (comingFrom.equalsIgnoreCase("act")) {
			sliderFragment.loadPartnerIcon();
		}
		// A focused slider only closes and the content reloads; nothing is popped.
		if (sliderFocused) {
			setSliderEnabled(false);
			refreshBrowseFragment(false);
			return;
		}
		boolean consumed = false;
		if (fragmentManager != null) {
			int count = fragmentManager.getBackStackEntryCount();
			switch (activeMode) {
			case 0:
				// Mode 0 with stack entries pops and consumes the press. When the last entry is
				// popped and the menu is not on home, the selection returns to home; after a
				// details start, the whole menu is rebuilt instead.
				if (count >= 1) {
					fragmentManager.popBackStack();
					consumed = true;
					if (returnToDetails) {
						returnToDetails = false;
						NavigationUtils.showDetailsDialog(hostActivity,DialogType.DIALOG_DETAILS_PAGE_POPUP,targetPath,null,true,-1,overlayExtras);
						return;
					}

					if (count == 1) {
						//check if user is on home menu- if yes then close app. If not, navigate to home menu
						if (selectedMenuIndex != homeMenuIndex) {
							if (fromDetailsPage) {
								fromDetailsPage = false;
								sliderFragment.clearHighlight();
								setupMenuAndFragments(null);
								return;
							} else {
								selectedMenuIndex = homeMenuIndex;
								// Counts as the first of the two exit presses.
								backStackCount++;
								currentPath = "home";
								sliderFragment.clearHighlight();
							}
							// After sign-in, or after a deep link from one of these sources, the
							// menu and home section are rebuilt and the markers cleared, so this
							// happens only once.
							if(fromSignIn || comingFrom.equalsIgnoreCase("act") || comingFrom.equalsIgnoreCase("Xiaomi") || comingFrom.equalsIgnoreCase("Redmi")) {
								setupMenuAndFragments(null);
								fromSignIn = false;
								comingFrom = "";
							}
						}
					}
				}
				break;

			// Mode 2 pops when it can and always consumes the press.
			case 2:
				if (count >= 1) {
					fragmentManager.popBackStack();
				}
				consumed = true;
				break;

			default:
				break;
			}
		}

		// Reached only when nothing was consumed: a mode other than 0 and 2, or mode 0 with an
		// empty stack.
		if (consumed) {
			return;
		}

		if (fragmentManager != null) {
			if (fragmentManager.getBackStackEntryCount() == 0) {
				// Second press on an empty stack: mainFragment is removed and its onDestroy called
				// directly before the default back handling. Example: on home, the first press
				// shows the toast and sets the count to 1, and a second press with no other key in
				// between exits.
				if (backStackCount > 0) {
					try {
						if (mainFragment != null) {
							this.fragmentManager.beginTransaction().remove(mainFragment).commit();
							mainFragment.onDestroy();
						}
					} catch (Exception e) {
						// ignore
					}

					super.onBackPressed();
				}
				else {
					// First press when not on home: returns to the home selection (or rebuilds
					// after a details start) instead of exiting.
					if (selectedMenuIndex != homeMenuIndex) {
						if (fromDetailsPage) {
							fromDetailsPage = false;
							sliderFragment.clearHighlight();
							setupMenuAndFragments(null);
						} else {
							selectedMenuIndex = homeMenuIndex;
							backStackCount++;
							currentPath = "home";
							sliderFragment.clearHighlight();
							if(fromSignIn || comingFrom.equalsIgnoreCase("act") || comingFrom.equalsIgnoreCase("Xiaomi") || comingFrom.equalsIgnoreCase("Redmi")) {
								setupMenuAndFragments(null);
								fromSignIn = false;
								comingFrom = "";
							}
						}
					} else {
						backStackCount++;

						Toast.makeText(MainActivity.this,
								getString(R.string.press_back), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// A non-empty stack reaches this point only for modes other than 0 and 2.
				fragmentManager.popBackStack();
			}
		} else {
			// Without a fragment manager, the activity reports RESULT_OK and finishes.
			super.onBackPressed();
			hostActivity.setResult(Activity.RESULT_OK);
			hostActivity.finish();
		}
	}

	@Override
	public void onRmsChanged(float rmsdB) {

	}

	@Override
	public void onBufferReceived(byte[] buffer) {

	}

	@Override
	public void onEndOfSpeech() {

	}


	/**
	 * Null when voice search is off or recognition is unavailable.
	 */
	public SpeechRecognizer speechRecognizer = null;

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request 700 starts listening with speechIntent from onCreate once the permission is
		// granted; a denial only shows a toast.
		if (requestCode == 700) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				speechRecognizer.setRecognitionListener(this);
				speechRecognizer.startListening(speechIntent);
			} else {
				Toast.makeText(hostActivity, "Permission Denied!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onError(int errorCode) {
		Logger2.debug(tag, "onError "+ errorCode);
		FirebaseCrashlytics.getInstance().log("MainActivity > onError - "+errorCode);

		// Recognizer callbacks go to CustomDialogFragment.instance only when that dialog is the
		// voice-search popup; otherwise they are dropped.
		CustomDialogFragment openDialog = CustomDialogFragment.instance;
		if(openDialog != null && openDialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)){
			openDialog.onError(errorCode);
		}
	}

	@Override
	public void onResults(Bundle results) {
		Logger2.debug(tag, "onResults");
		FirebaseCrashlytics.getInstance().log("MainActivity > onResults");

		Fragment currentFragment = getBrowseFragment();

		CustomDialogFragment openDialog = CustomDialogFragment.instance;
		if(openDialog != null && openDialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)){
			openDialog.onResults(results);
		}
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		Logger2.debug(tag, "onPartialResults");
		FirebaseCrashlytics.getInstance().log("MainActivity > onPartialResults");

		CustomDialogFragment openDialog = CustomDialogFragment.instance;
		if(openDialog != null && openDialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)){
			openDialog.onPartialResults(partialResults);
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	/**
	 * Fetches user info, then templates, and MainContentPageCallback continues with the given page
	 * and flags. A user-info failure goes to onSsoFailure, and templates are then not fetched.
	 */
	public void comeBackFromDetailsPageDialog(boolean fromDeeplink, ContentPage page, boolean fromOverlay) {
		ApiUtils.getUserInfo(hostActivity, new ApiUtils.ApiCallback() {
			@Override
			public void onFailure(com.evberen.ottsdk.model.Error error) {
				MainActivity.onSsoFailure(MainActivity.this, error.getMessage());
			}

			@Override
			public void onSuccess(Object o) {
				ApiUtils.fetchTemplate(hostActivity, new MainContentPageCallback(MainActivity.this, fromDeeplink, page, fromOverlay));
			}
		});
	}

	/**
	 * Loads menuList from the SDK when it is missing. It returns the selected entry's text, falls
	 * back to the home entry when the index is negative or the entry is null, and returns an empty
	 * string when there is no menu.
	 */
	public String getCurrentMenuTitle() {
		if (menuList == null) {
			menuList = ApiUtils.getSdk(this).getApplicationManager().getMenuList();
		}
		if (menuList != null) {
			if (selectedMenuIndex >= 0 && menuList.get(selectedMenuIndex) != null) {
				return menuList.get(selectedMenuIndex).getDisplayText();
			}
			if (menuList.get(homeMenuIndex) != null) {
				return menuList.get(homeMenuIndex).getDisplayText();
			}
		}
		return "";
	}

	public void fetchDeeplinkPage(String path, boolean fromOverlay) {
		// targetPath is set before the request, so later results such as requests 123 and 125
		// reuse this path.
		targetPath = path;
		FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > getPageContent");
		FragmentActivity activity = hostActivity;
		ApiUtils.getPageContent(activity, path, NavigationUtils.getSelectedContentFilter(activity), new ApiUtils.ApiCallback() {
			@Override
			public void onFailure(com.evberen.ottsdk.model.Error error) {
				// Failures for the source names in this condition show an error dialog with the
				// server message, or a toast and finish when there is no message. Every other
				// failure shows the not-found toast and finishes.
				if (FeatureFlags.deviceType == Device.PATCHWALLTV && AppConstants.deeplinkSource.equalsIgnoreCase("Xiaomi") || AppConstants.deeplinkSource.equalsIgnoreCase("Redmi")) {
					FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > onFailure");
					if (error != null && error.getMessage() != null) {
						FragmentManager supportFragmentManager = MainActivity.this.getSupportFragmentManager();
						ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP, error.getMessage(), true, false);
						if (!MainActivity.this.isFinishing() && supportFragmentManager != null
								&& !supportFragmentManager.isDestroyed()) {
							// commitAllowingStateLoss lets the dialog be added even when the
							// callback arrives after the activity has saved its state.
							supportFragmentManager.beginTransaction().add(errorDialog, "dialog_details_page_dialog").commitAllowingStateLoss();
						}
					} else {
						Toast.makeText(hostActivity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
						MainActivity.this.finish();
					}
				} else {
					Toast.makeText(hostActivity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
					MainActivity.this.finish();
				}
			}

			@Override
			public void onSuccess(Object o) {
				ContentPage page = (ContentPage) o;
				List<PageData> pageData = page.getPageData();
				int pageCount = pageData.size();
				for (int i = 0; i < pageCount; i++) {
					PageData data = pageData.get(i);
					Content content = data.getContent();
					// Routing by button subtype: signin, browse_episodes and a non-free subscribe
					// open the details popup. A free subscribe (pay type F) and any unlisted
					// subtype go through comeBackFromDetailsPageDialog. watchlive looks up the
					// network deep-link info. A page with no button does nothing.
					if (data.getPaneType().equalsIgnoreCase("content")) {
						List<Content.DataRow> dataRows = content.getDataRows();
						int rowCount = dataRows.size();
						for (int j = 0; j < rowCount; j++) {
							Content.DataRow row = dataRows.get(j);
							row.getRowNumber().intValue();
							List<Content.Elements> elements = row.getElements();
							int elementCount = elements.size();
							int k = 0;
							// Only the first button element found is acted on, and the scan
							// ends there.
							while (k < elementCount) {
								Content.Elements element = elements.get(k);
								if (!element.getElementType().equalsIgnoreCase("button")) {
									k++;
									continue;
								}
								if (element.getElementSubtype().equalsIgnoreCase("signin")) {
									FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > signin > openDetailsDialogPage");
									MainActivity.openDetailsDialog(MainActivity.this, path, page, fromOverlay);
								} else if (element.getElementSubtype().equalsIgnoreCase("watchlive")) {
									FirebaseCrashlytics.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > watchlive");
									MainActivity.handleWatchLive(MainActivity.this, page, fromOverlay);
									return;
								} else if (element.getElementSubtype().equalsIgnoreCase("subscribe")) {
									if (page.getPageInfo().getAttributes().getPayType().equalsIgnoreCase("F")) {
										FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > comeBackFromDetailsPageDialog");
										comeBackFromDetailsPageDialog(true, page, fromOverlay);
									} else {
										FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > openDetailsDialogPage");
										MainActivity.openDetailsDialog(MainActivity.this, path, page, fromOverlay);
									}
								} else if (element.getElementSubtype().equalsIgnoreCase("browse_episodes")) {
									MainActivity.openDetailsDialog(MainActivity.this, path, page, fromOverlay);
								} else {
									FirebaseCrashlytics.getInstance().log("MainActivity > getTargetPathFromDeeplink > getPageContent > player > comeBackFromDetailsPageDialog");
									Logger2.debug(tag, "getTargetPath > Deeplink-Src " + AppConstants.deeplinkSource);
									comeBackFromDetailsPageDialog(true, page, fromOverlay);
								}
								return;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Shared entry point for every details popup opened from this activity; each call passes
	 * overlayExtras, including any coming_from entry stored earlier.
	 */
	public final void openDetailsDialogPage(String path, ContentPage page, boolean fromOverlay) {
		FirebaseCrashlytics.getInstance().log("MainActivity > openDetailsDialogPage > DIALOG_DETAILS_PAGE_POPUP");
		NavigationUtils.showDetailsDialog(hostActivity, DialogType.DIALOG_DETAILS_PAGE_POPUP, path, page, fromOverlay, -1, overlayExtras);
	}

	/**
	 * Always returns true.
	 */
	public boolean setTargetPath(String path){
		Logger2.debug(tag, "set target path "+ path);
		targetPath = path;
		return true;
	}

	//check if the fragment is top if not don't proceed
	public boolean isTopOfBackStack(Fragment fragment){
		// An empty list counts as top; otherwise the fragment must equal the last collected entry.
		if(backStack.size()<1){
			return true;
		}
		else if(!fragment.equals(backStack.get(backStack.size()-1))){
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Returns null when no fragment is in the container or the lookup throws.
	 */
	public Fragment getBrowseFragment(){
		Fragment currentFragment = null;
		try {
			currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main_browse_fragment);
		} catch (Exception e) {
			// ignore
		}
		return currentFragment;
	}

	/**
	 * With isPopback, the previous menu selection comes back and the highlight is cleared. The
	 * current fragment then reloads through BaseContentFragment.loadData. A fragment of another
	 * type throws on the cast, the catch absorbs it, and nothing reloads.
	 */
	public void refreshBrowseFragment(boolean isPopback){
		Fragment currentFragment = null;
		try {
			currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main_browse_fragment);
		} catch (Exception e) {
			// ignore
		}
		try {
			if(currentFragment == null){
				currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
			}

			if(isPopback) {
				selectedMenuIndex = previousMenuIndex;

				if (sliderFragment != null) {
					sliderFragment.clearHighlight();
				}
			}
			if (currentFragment != null) {
				((BaseContentFragment) currentFragment).loadData();
			}
		} catch (Exception e) {
			// ignore
		}
	}


	public void setSliderActive(boolean active) {
		if (sliderFragment != null) {
			sliderFragment.restoreFocus(active);
		}
	}

	/**
	 * True only when a browse fragment exists and is visible.
	 */
	public boolean isContentShown() {
		Fragment browseFragment = getBrowseFragment();
		return browseFragment != null && browseFragment.isVisible();
	}

	public boolean isSliderShowing(){
		if (sliderFragment != null) {
			return sliderFragment.highlightVisible;
		}
		return false;
	}

	public void setSliderEnabled(boolean enabled) {
		if (sliderFragment != null) {
			sliderFragment.setItemsFocusable(enabled);
		}

	}

	/**
	 * Falls back to the fragment in slider_frame when the field is not set; returns null when
	 * neither exists.
	 */
	public SliderFragment getSliderFragment(){
		if(sliderFragment != null){
			return sliderFragment;
		}
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		return (SliderFragment) fragmentManager.findFragmentById(R.id.slider_frame);

	}


	/**
	 * Reloads the guide only when its epgGrid view is visible; other fragment types are left
	 * alone.
	 */
	public void refreshLiveFragment(){
		try {
			Fragment currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main_browse_fragment);
			if (currentFragment != null && currentFragment instanceof NewEpgFragment) {
				View emptyView = ((NewEpgFragment)currentFragment).epgGrid;
				boolean isNoDataShown = emptyView != null && emptyView.getVisibility() ==  View.VISIBLE;
				if(isNoDataShown){
					((NewEpgFragment)currentFragment).loadData();
				}
			}
		} catch (Exception e) {
			// ignore
		}
	}
	/**
	 * Refreshes only a SectionFragment; other fragment types are left unchanged.
	 */
	public void refreshLiveFragmentNow(){
		try {
			Fragment currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main_browse_fragment);
			if (currentFragment instanceof SectionFragment) {
				((SectionFragment) currentFragment).refreshPage();
			}
		} catch (Exception e) {
			// ignore
		}

	}

	/**
	 * Opens settings with Home_Menu as the source; settingsButtonOnClick below uses Live_TV.
	 */
	public void bannerSettingsButtonOnClick(View view) {
		NavigationUtils.navigateToSettings(this, "Home_Menu");
	}


	/**
	 * First step of the coach-mark chain: language, then search (menu child 0), then filter. It
	 * runs only with the ads flag set. It records the language and filter indices from menuList,
	 * dims the screen with highlightBackground, suppresses slider focus and anchors a full-width
	 * tooltip to the language entry's highlight image.
	 */
	public final void showLanguageCoachMark(){

		if(FeatureFlags.isAdsEnabled) {
			if (isSliderShowing()){
				hideCoachMarks();
			}
			// The indices found here are used as child positions in menuView, so the menu view's
			// children must line up with menuList.
			for (int i = 0; i < menuList.size(); i++) {
				if(menuList.get(i).getTargetPath().equalsIgnoreCase("language")){
					languageMenuIndex = i;
				} else if(menuList.get(i).getTargetPath().equalsIgnoreCase("filter")){
					filterMenuIndex = i;
				} else {
					menuList.get(i).getTargetPath().equalsIgnoreCase("watchlist");
				}
			}

			try {

				highlightBackground.setVisibility(View.VISIBLE);
				getSliderFragment().highlightImage.setVisibility(View.GONE);

				// Stays true until a dismiss or skip handler clears it.
				getSliderFragment().focusSuppressed = true;

				// This screen width sizes every tooltip in the chain; later tooltips reuse the
				// value stored here.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				screenWidth = metrics.widthPixels;

				setSliderActive(true);

				if(getSliderFragment().menuView.getChildAt(languageMenuIndex).findViewById(R.id.iVHighlight)!=null){
					SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this);
					builder.anchorView(getSliderFragment().menuView.getChildAt(languageMenuIndex).findViewById(R.id.iVHighlight));
					builder.text(R.string.coach_lang_text);
					builder.gravity(Gravity.CENTER);
					builder.dismissOnOutsideTouch(false);
					builder.dismissOnInsideTouch(false);
					builder.setWidth(screenWidth);
					builder.overlayOffset(0.0F);
					builder.modal(false);
					builder.showArrow(false);
					builder.animated(false);
					builder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha);
					builder.transparentOverlay(false);
					builder.highlightShape(1);
					builder.contentView(R.layout.highlight_menu_items, R.id.highlight_title);
					builder.focusable(true);
					builder.onDismissListener(this::onLanguageTooltipDismiss);
					languageTooltip = builder.build();
					// Only the language highlight is shown; the search entry at child 0 is hidden.
					getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
					getSliderFragment().menuView.getChildAt(languageMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.VISIBLE);

					languageTooltip.findViewById(R.id.highlight_button).requestFocus();
					// Keys for which isDigitKeyCode is true are consumed on key-down, so number
					// keys cannot act while the tooltip has focus.
					languageTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
							if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
								return isDigitKeyCode(keyEvent.getKeyCode());
							}
							return false;
						}
					});
					languageTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
							if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
								return isDigitKeyCode(keyEvent.getKeyCode());
							}
							return false;
						}
					});
					languageTooltip.findViewById(R.id.highlight_skip).setOnClickListener(this::onLanguageTooltipSkip);
					languageTooltip.findViewById(R.id.highlight_button).setOnClickListener(this::onClickLanguageTooltip);
					languageTooltip.show();

				}
			} catch (Exception e) {
				// A missing menu child throws above; the exception is only logged and no tooltip
				// appears.
				Logger2.debug(tag, e.getMessage() + " Coach screen Exception");
			}

		}
	}

	/**
	 * Rebuilds backStack and resets the double-back count. Once per back press, it also calls
	 * onResume on the current browse fragment so that fragment refreshes after a pop.
	 */
	public void onBackStackChanged(){

		backStack.clear();

		for(Fragment fragment : fragmentManager.getFragments()){
			if(fragment.getId() == R.id.main_browse_fragment){
				backStack.add(fragment);
			}
		}

		Logger2.debug("MyBackStackListener", backStack+" ");
		// Any change to the stack cancels a half-finished double-back exit.
		backStackCount = 0;
		if(refreshFragment) {
			Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
			if(currentFragment == null) {
				currentFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
			}
			if(currentFragment != null){
				currentFragment.onResume();
			}
			refreshFragment = false;
		}
	}

	public boolean refreshFragment = false;

	/**
	 * Forwards to the watchlist listener only when the browse fragment is a GridFragment tagged
	 * watchlist, ignoring case.
	 */
	@Override
	public void onRangeChanged(int size, int pageSize) {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
		if (currentFragment instanceof GridFragment && currentFragment.getTag().equalsIgnoreCase("watchlist")) {
			((GridFragment) currentFragment).watchlistListener.onRangeChanged(size, pageSize);
		}
	}

	/**
	 * Runs for a dismissal that did not come from the main button. It marks the coach screen
	 * viewed, hides the language highlight, restores slider focus and the background, and reloads
	 * a SectionFragment.
	 */
	public void onLanguageTooltipDismiss(SimpleTooltip tooltip){

		if(!languageTooltipDismissed){

			AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
			getSliderFragment().menuView.getChildAt(languageMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
			hideCoachMarks();
			getSliderFragment().focusSuppressed = false;
			highlightBackground.setVisibility(View.GONE);
			Logger2.debug("onDismiss", "tr");
			try {
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
				if (currentFragment instanceof SectionFragment) {
					((SectionFragment) currentFragment).loadData();
				}
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Same cleanup as the language dismissal, for the search entry at menu child 0.
	 */
	public void onSearchTooltipDismiss(SimpleTooltip tooltip){

		if(!searchTooltipDismissed){

			AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
			getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
			hideCoachMarks();
			getSliderFragment().focusSuppressed = false;
			highlightBackground.setVisibility(View.GONE);
			try {
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
				if (currentFragment instanceof SectionFragment) {
					((SectionFragment) currentFragment).loadData();
				}
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Skip marks the coach screen viewed and ends the chain without showing the next tooltip.
	 */
	public void onSearchTooltipSkip(View view){
		AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
		if (searchTooltip.isShowing()) {
			searchTooltip.dismiss();
		}
		hideCoachMarks();
		getSliderFragment().focusSuppressed = false;
		highlightBackground.setVisibility(View.GONE);
	}

	/**
	 * Same as the search skip, for the language tooltip.
	 */
	public void onLanguageTooltipSkip(View view){
		AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
		if (languageTooltip.isShowing()) {
			languageTooltip.dismiss();
		}
		hideCoachMarks();
		getSliderFragment().focusSuppressed = false;
		highlightBackground.setVisibility(View.GONE);
	}
	/**
	 * Main-button click on the language tooltip. The flag is set before dismiss so the dismiss
	 * listener skips its cleanup; the search tooltip is then built on menu child 0 with the same
	 * layout and width.
	 */
	public void onClickLanguageTooltip(View view){
		languageTooltipDismissed = true;
		if (languageTooltip.isShowing()) {
			languageTooltip.dismiss();
		}
		if(getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight)!=null){
			SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this);
			builder.anchorView(getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight));
			builder.text(R.string.coach_search_text);
			builder.gravity(Gravity.CENTER);
			builder.dismissOnOutsideTouch(false);
			builder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha);
			builder.dismissOnInsideTouch(false);
			builder.onDismissListener(this::onSearchTooltipDismiss);
			builder.setWidth(screenWidth);
			builder.overlayOffset(0.0F);
			builder.modal(false);
			builder.showArrow(false);
			builder.animated(false);
			builder.transparentOverlay(false);
			builder.highlightShape(1);
			builder.contentView(R.layout.highlight_menu_items, R.id.highlight_title);
			builder.focusable(true);
			searchTooltip = builder.build();
			getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.VISIBLE);
			getSliderFragment().menuView.getChildAt(languageMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

			searchTooltip.findViewById(R.id.highlight_button).requestFocus();
			searchTooltip.findViewById(R.id.highlight_skip).setOnClickListener(this::onSearchTooltipSkip);
			// Key handling here goes through MainKeyListener and MainKeyListenerTwo instead of
			// inline listeners.
			searchTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new MainKeyListener(this));
			searchTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new MainKeyListenerTwo(this));
			searchTooltip.findViewById(R.id.highlight_button).setOnClickListener(this::onClickSearchTooltip);
			searchTooltip.show();
		}

	}

	/**
	 * Moves the chain on to the filter tooltip.
	 */
	public void onClickSearchTooltip(View view){
		searchTooltipDismissed = true;
		if (searchTooltip.isShowing()) {
			searchTooltip.dismiss();
		}
		showFilterCoachMark();
	}

	public void onClickWatchListTooltip(View view){
		throw null;
	}

	/**
	 * Last tooltip in the chain, anchored at filterMenuIndex. Nothing is shown when that menu
	 * child or its highlight image is missing.
	 */
	public final void showFilterCoachMark() {

		// Logs the menu size and the filter index to Crashlytics before the child lookup.
		FirebaseCrashlytics.getInstance().log("Menu_List-size "+ menuList.size()+" filterpos"+ filterMenuIndex);
		if(getSliderFragment().menuView.getChildAt(filterMenuIndex) != null && getSliderFragment().menuView.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight)!=null){
			SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this);
			builder.anchorView(getSliderFragment().menuView.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight));
			builder.text(R.string.coach_filter_text);
			builder.gravity(Gravity.CENTER);
			builder.dismissOnOutsideTouch(false);
			builder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha);
			builder.dismissOnInsideTouch(false);
			builder.onDismissListener(this::onFilterTooltipDismiss);
			builder.setWidth(screenWidth);
			builder.overlayOffset(0.0F);
			builder.modal(false);
			builder.showArrow(false);
			builder.animated(false);
			builder.transparentOverlay(false);
			builder.highlightShape(1);
			builder.contentView(R.layout.highlight_menu_items, R.id.highlight_title);
			builder.focusable(true);
			filterTooltip = builder.build();


			getSliderFragment().menuView.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.VISIBLE);
			getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

			filterTooltip.findViewById(R.id.highlight_button).requestFocus();
			filterTooltip.findViewById(R.id.highlight_skip).setOnClickListener(this::onFilterTooltipSkip);
			filterTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
						return isDigitKeyCode(keyEvent.getKeyCode());
					}
					return false;
				}
			});
			filterTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
						return isDigitKeyCode(keyEvent.getKeyCode());
					}
					return false;
				}
			});
			filterTooltip.findViewById(R.id.highlight_button).setOnClickListener(this::onClickFilterTooltip);
			filterTooltip.show();
		}
	}

	/**
	 * Ends the chain from the main button. It hides the filter highlight and the menu highlight.
	 * On a SectionFragment, it moves the rows to position 1 when the analytics flag is set and
	 * continues on contentHost. If that section is still on row 0, it moves to row 1 and a
	 * RefreshRunnable runs after 1000 ms; otherwise the section's bottom-menu coach is shown. The
	 * row index is recorded last.
	 */
	public void onClickFilterTooltip(View view){
		filterTooltipDismissed = true;
		if (filterTooltip.isShowing()) {
			filterTooltip.dismiss();
		}

		getSliderFragment().menuView.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

		hideCoachMarks();
		Fragment currentFragment = getSupportFragmentManager()
				.findFragmentById(R.id.main_browse_fragment);
		if (currentFragment instanceof SectionFragment) {
			if (FeatureFlags.isAnalyticsEnabled) {
				((SectionFragment) currentFragment).rowsFragment.setSelectedPosition(1, false);
			}
			// the coach flow continues on the section held by contentHost
			SectionFragment section = (SectionFragment) contentHost;
			if(FeatureFlags.isAnalyticsEnabled && section.rowsFragment.getSelectedPosition() == 0){
				section.rowsFragment.setSelectedPosition(1, false);
				new Handler().postDelayed(new RefreshRunnable(section), 1000);
			} else {
				section.showBottomMenuCoach();
			}
			section.lastSelectedRowIndex = section.rowsFragment.getSelectedPosition();
		}

	}

	/**
	 * Same cleanup as the other dismiss listeners, for the filter entry.
	 */
	public void onFilterTooltipDismiss(SimpleTooltip tooltip){
		if(!filterTooltipDismissed){

			AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
			getSliderFragment().menuView.getChildAt(filterMenuIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

			hideCoachMarks();
			getSliderFragment().focusSuppressed = false;
			highlightBackground.setVisibility(View.GONE);
			try {
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
				if (currentFragment instanceof SectionFragment) {
					((SectionFragment) currentFragment).loadData();
				}
			} catch (Exception e) {
				// ignore
			}

		}
	}



	/**
	 * Skip on the filter tooltip: marks the coach screen viewed, dismisses the tooltip and
	 * restores slider focus and the background.
	 */
	public void onFilterTooltipSkip(View view){
		AppPreferences.getInstance(this).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
		if (filterTooltip.isShowing()) {
			filterTooltip.dismiss();
		}
		hideCoachMarks();
		getSliderFragment().focusSuppressed = false;
		highlightBackground.setVisibility(View.GONE);
	}

	/**
	 * Makes menu items unfocusable and clears the menu highlight; sliderFragment must already be
	 * set.
	 */
	public void hideCoachMarks(){
		setSliderEnabled(false);
		sliderFragment.setMenuHighlighted(false, true);
	}


	/**
	 * Reload after a result from request 118. It sets the reload_data_catchup preference, restores
	 * previousMenuIndex, then reloads by fragment type. A guide restarts at page 0 with start 0
	 * and end pageRowCount; a search screen only gets its focus back.
	 */
	public void reloadCurrentFragment() {
		Fragment currentFragment = null;
		try {
			currentFragment = getSupportFragmentManager()
					.findFragmentById(R.id.main_browse_fragment);
		} catch (Exception e) {
			// ignore
		}

		try {
			if(currentFragment == null) {
				currentFragment = getSupportFragmentManager()
						.findFragmentById(R.id.main_browse_fragment);
			}
			AppPreferences.getInstance(hostActivity).editor.putBoolean("pref_key_reload_data_catchup", true).commit();
			selectedMenuIndex = previousMenuIndex;

			if (sliderFragment != null) {
				sliderFragment.clearHighlight();
			}
			Logger2.debug("currentFragment", currentFragment+" "+previousMenuIndex+" "+selectedMenuIndex);
			if(currentFragment instanceof GridFragment){
				((GridFragment)currentFragment).reloadAll();
			} else if(currentFragment instanceof SectionFragment){
				((SectionFragment)currentFragment).reloadSections();
			} else if (currentFragment instanceof NewEpgFragment) {
				((NewEpgFragment)currentFragment).pageIndex = 0;
				((NewEpgFragment)currentFragment).pageStart = 0;
				((NewEpgFragment)currentFragment).pageEnd = AppConstants.pageRowCount;
				((NewEpgFragment)currentFragment).loadPageContent();
			} else if(currentFragment instanceof SearchFragment){
				((SearchFragment)currentFragment).restoreFocus();
			}

		} catch (Exception e) {
			// ignore
		}
	}

	public final void loadSsoContentAfterLogin() {
	}

	/**
	 * Refresh after sign-in: partner icon and login state, plus user data when the cast flag is
	 * set.
	 */
	public final void afterSignInRefresh() {
		if (sliderFragment != null) {
			sliderFragment.loadPartnerIcon();
		}
		NavigationUtils.refreshUserLogin(hostActivity);
		Logger2.debug("roadblock", "reached afterSignIN");
		if (FeatureFlags.isCastEnabled) {
			NavigationUtils.refreshUserData(hostActivity);
		}
	}

	/**
	 * Until the coach screen is marked viewed, checks 1000 ms after launch. The chain starts only
	 * if no language tooltip exists, no details flow is pending and home is selected.
	 */
	public void showCoachMarksIfNeeded() {
		if (!AppPreferences.getInstance(this).preferences.getBoolean("pref_key_coach_screen_viewed", false)) {
			new Handler().postDelayed(() -> {
				if (languageTooltip == null && !detailsDialogPending && !fromDetailsPage && selectedMenuIndex == homeMenuIndex) {
					sliderFragment.setItemsFocusable(true);
					showLanguageCoachMark();
				}
			}, 1000L);
		}
	}


	/**
	 * False only when the browse fragment has a target_path argument that differs from currentPath
	 * (case-sensitive). With no fragment, no arguments or no path it returns true. Example:
	 * currentPath home with argument movies gives false.
	 */
	public final boolean isOnTargetPath(){
		Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
		if (currentFragment != null && currentFragment.getArguments() != null && currentFragment.getArguments().getString("target_path") != null) {
			if (!Objects.equals(currentFragment.getArguments().getString("target_path"), currentPath)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Key-down routing runs in stages. Digit keys are swallowed unless the guide is showing, four
	 * gamepad buttons pass straight through, and other keys are throttled. Rules for each
	 * browse-fragment type then decide whether to move focus, consume the key or let it through.
	 * Key-up and other actions go straight to the base class.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if( keyEvent.getAction() == KeyEvent.ACTION_DOWN ){
			int keyCode =  keyEvent.getKeyCode();
			// Digit keys are consumed unless the browse fragment is a NewEpgFragment.
			if (fragmentManager!=null && !(fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof NewEpgFragment)
					&& isDigitKeyCode(keyEvent.getKeyCode())) {
				return true;
			}

			// Gamepad A, B and the two thumb buttons skip the throttle and all focus rules.
			if((keyEvent.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD &&
					(keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR ||
							keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL || keyCode == KeyEvent.KEYCODE_BUTTON_B ))
			{
				return super.dispatchKeyEvent(keyEvent);
			}

			// keys repeated within 250 ms are swallowed, except back
			if(System.currentTimeMillis() - lastKeyTime > 250){
				lastKeyTime = System.currentTimeMillis();
				Logger2.debug("SliderFoucs", "111");
				if(keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE){
					// Any non-back key cancels a pending double-back exit.
					backStackCount = 0;
					Logger2.debug("SliderFoucs", "222");
					if(fragmentManager != null) {

						Fragment currentFragment = fragmentManager
								.findFragmentById(R.id.main_browse_fragment);

						// Guide rules apply only when mainFragment and the current fragment are
						// both guides and the filter is empty. While the progress bar shows, every
						// key is consumed. Play/pause focuses the grid selection. Down is consumed
						// when the no-data text shows, and reloads instead when the grid lacks
						// focus. D-pad keys are consumed while keyLocked is set.
						if ("".equalsIgnoreCase(currentFilter) && mainFragment != null && mainFragment instanceof NewEpgFragment && currentFragment instanceof NewEpgFragment){
							NewEpgFragment epg = (NewEpgFragment) currentFragment;
							boolean isLoading = epg.progressBar != null && epg.progressBar.isShown();
							if(isLoading)
								return true;
							if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
								epg.focusGridSelection();
								return true;
							}
							if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
								boolean isNoDataShown = epg.noEpgText != null && epg.noEpgText.getVisibility() == View.VISIBLE;
								if (isNoDataShown)
									return true;
							}
							if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
								boolean gridHasFocus = epg.epgGrid != null && epg.epgGrid.hasFocus();
								if (!gridHasFocus) {
									epg.loadData();
									return true;
								}
							}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && epg.keyLocked)
								return true;
						} else {

							// Section rules: up on the first visible row moves to the voice button
							// (when enabled) and is consumed even when there is no button. Right
							// from the slider closes it and reloads. Left on the first item opens
							// the slider. This branch always returns.
							if (currentFragment instanceof SectionFragment) {
								SectionFragment section = (SectionFragment) currentFragment;
								if (keyCode == KeyEvent.KEYCODE_DPAD_UP && section.rowsFragment != null && section.rowsFragment.getVerticalGridView().hasFocus() &&
										section.rowsFrame.getVisibility() == View.VISIBLE && section.rowsFragment.getSelectedPosition() == 0) {
									if(FeatureFlags.isAnalyticsEnabled && section.voiceSearchButton != null) {
										section.voiceSearchButton.requestFocus();
									}

									return true;
								}
								if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && section.rowsFragment != null && !AppConstants.sectionErrorShown
										&& section.rowsFragment.getVerticalGridView().isFocused()) {
									section.rowsFrame.getVisibility();
								}
								if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
									Logger2.debug("SliderFoucs", "333");
									setSliderEnabled(false);
									section.loadData();
									return true;
								}
								if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !sliderFocused) {
									boolean atFirstItem = section.rowsFragment != null && section.pageData != null
											&& section.pageData.size() > 0 && section.selectedItemIndex == 0;
									if (atFirstItem) {
										Logger2.debug(section.TAG3, "removeFocusCallbacks");
										section.handler.removeCallbacks(section.focusRunnable);
										setSliderActive(true);
										// The section's pending focus runnable is removed before
										// the slider takes focus, and any open custom dialog is
										// closed 300 ms later.
										new Handler().postDelayed(MainActivity::dismissDialogFragment, 300);
										return true;
									}
								}
								return super.dispatchKeyEvent(keyEvent);


							} else if (currentFragment instanceof NewEpgFragment) {
								// Guide outside the filtered case: right from the slider closes it
								// and reloads. Up from a category moves to the voice button when
								// enabled, without consuming the key.
								NewEpgFragment epg = (NewEpgFragment) currentFragment;

								if (sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
									setSliderEnabled(false);
									epg.loadData();
									return true;
								}

								if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
									ViewGroup categories = epg.categoriesRecycler;
									if (categories.indexOfChild(categories.getFocusedChild()) != -1 && FeatureFlags.isAnalyticsEnabled) {
										if (epg.voiceSearchButton != null){
											epg.voiceSearchButton.setFocusable(true);
											epg.voiceSearchButton.setFocusableInTouchMode(true);
											epg.voiceSearchButton.requestFocus();
										}
									}
								}
							} else if (currentFragment instanceof GridFragment) {
								// Grid rules: left in the first column opens the slider. Up from
								// one of the first four attached children moves to the voice
								// button and is consumed. indexOfChild counts attached views, not
								// adapter positions.
								GridFragment grid = (GridFragment) currentFragment;
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && grid.isFocusAtFirstColumn()) {
									setSliderEnabled(true);
									setSliderActive(true);
									return true;
								}

								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
									int gridposition = grid.gridView.indexOfChild(grid.gridView.getFocusedChild());
									Logger2.debug(grid.tag2, "focus is at index" + gridposition + "  " + grid.gridView.getAdapter().getItemCount());
									if (gridposition == 0 || gridposition == 1 || gridposition == 2 || gridposition == 3) {
										if(FeatureFlags.isAnalyticsEnabled) {
											if (grid.voiceSearchButton != null){
												grid.voiceSearchButton.requestFocus();
											}
										}
										return true;
									}
								}
							} else if (currentFragment instanceof DetailsFragment) {
								// Details rules: left in the first column of its GridFragment
								// content opens the slider and makes the tabs unfocusable. Right
								// from the slider makes the tabs focusable again, then focuses the
								// tabs when they are visible or reloads the content grid.
								DetailsFragment details = (DetailsFragment) currentFragment;
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
									GridFragment content = (GridFragment) details.contentFragment;
									if (content != null && content.isFocusAtFirstColumn()) {
										setSliderEnabled(true);
										details.setTabsFocusable(false);
										setSliderActive(true);
										return true;
									}
								}
								if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
									setSliderEnabled(false);
									details.setTabsFocusable(true);
									if(details.isTabsVisible()){
										details.focusTabs();
									} else {
										((GridFragment) details.contentFragment).loadData();
									}
									return true;
								}
							} else if (currentFragment instanceof SettingsFragment) {
								// Settings rules: right from the slider closes it and lays out
								// again, but the key is not consumed. Left opens the slider when
								// the menu is not loaded, or when a submenu child or the sign-out
								// button has focus. Up on the first submenu child is consumed.
								SettingsFragment settings = (SettingsFragment) currentFragment;
								if (sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ) {
									setSliderEnabled(false);
									settings.onLayoutReady();
								} else {
									if(!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
										boolean shouldShowMenu;
										if (settings.menuLoaded) {
											shouldShowMenu = false;
											RecyclerView submenuList = settings.submenuList;
											if(submenuList != null && submenuList.getAdapter() != null && settings.submenuList.getAdapter().getItemCount() > 0){
												for (int i = 0; i < settings.submenuList.getAdapter().getItemCount(); i++) {
													if (settings.submenuList.getChildAt(i) != null && settings.submenuList.getChildAt(i).isFocused()) {
														shouldShowMenu = true;
													}
												}
											}
											if (settings.signOutButton.isFocused()) {
												shouldShowMenu = true;
											}
										} else {
											shouldShowMenu = true;
										}
										if(shouldShowMenu){
											settings.onLayoutReady();
											setSliderEnabled(true);
											setSliderActive(true);
											return true;
										}
									}
									if(!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
										boolean shouldConsume = false;
										if (settings.menuLoaded) {
											RecyclerView submenuList = settings.submenuList;
											if(submenuList != null && submenuList.getAdapter() != null && settings.submenuList.getAdapter().getItemCount() > 0
													&& settings.submenuList.getChildAt(0) != null && settings.submenuList.getChildAt(0).isFocused()){
												shouldConsume = true;
											}
										}
										if(shouldConsume){
											return true;
										}
									}
								}
							} else if (currentFragment instanceof SearchFragment) {
								Logger2.debug("SearchFragment", "dispatchKeyEvent in MainActivity");
								// Search rules run in order and the first match wins; any key none
								// of them consumes falls through to the base class.
								SearchFragment search = (SearchFragment) currentFragment;
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
									boolean shouldShowMenu;
									// Left from the keyboard opens the slider only in RTL layouts;
									// left from a suggestion always does. The focused index and
									// whether it was on the keyboard are saved, so restoreFocus
									// can return there.
									if(search.keyboardView.hasFocus()){
										shouldShowMenu = NetworkUtils.isRtlLayout();
										search.selectedIndex = search.keyboardView.indexOfChild(search.keyboardView.getFocusedChild());
										search.focusOnKeyboard = true;
									} else if(search.suggestionView.hasFocus()){
										search.focusOnKeyboard = false;
										search.selectedIndex = search.suggestionView.indexOfChild(search.suggestionView.getFocusedChild());
										shouldShowMenu = true;
									} else {
										shouldShowMenu = false;
									}
									if(shouldShowMenu){
										setSliderEnabled(true);
										setSliderActive(true);
										return true;
									}
								}

								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isResultsGridFocused() && search.isFocusAtFirstResult()) {
									search.resultMenu.requestFocus();
									return true;
								}

								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isFocusAtFirstKey()) {
									if(FeatureFlags.isAnalyticsEnabled) {
										if (search.voiceSearchButton != null) {
											search.voiceSearchButton.requestFocus();
										}
									}
									return true;
								}

								if (sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusAtFirstKey()) {
									setSliderEnabled(false);
									search.restoreFocus();
									return true;
								}
								// Down is consumed at the last key when there are no suggestions,
								// and at the last suggestion.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.isFocusAtLastKey() && search.suggestionView.getAdapter().getItemCount() == 0) {
									return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.suggestionView.getAdapter().getItemCount() != 0) {
									int gridposition = search.suggestionView.indexOfChild(search.suggestionView.getFocusedChild());
									Logger2.debug("SearchFocus", "focus is at index" + gridposition + "  " + search.suggestionView.getAdapter().getItemCount());
									boolean shouldConsumKey = gridposition == search.suggestionView.getAdapter().getItemCount()-1;
									if(shouldConsumKey)
										return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isResultsGridFocused() && search.isFocusAtLastResult()) {
									Logger2.debug(tag, "Last Item Reached");
									return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isResultsGridFocused()) {
									Logger2.debug("isFocusAtLastSearchResultsColumn-def", "false");
									boolean isFocusAtLastSearchResultsColumn = false;
									if(search.resultsGrid != null){
										int childIndex = search.resultsGrid.getSelectedPosition();
										Logger2.debug("SearchFocus", "isFocusAtLastSearchResultsColumn rowIndex"+ childIndex +" focusedchild "+ search.resultsGrid.getSelectedPosition()+" Size"+search.resultsGrid.getAdapter().getItemCount());
										// Results use three columns: a selected position p is in
										// the last column when (p + 1) % 3 == 0. Example:
										// positions 2, 5 and 8 stop the key, while position 4
										// gives 5 % 3 = 2 and the key moves on.
										isFocusAtLastSearchResultsColumn = (childIndex + 1) % 3 == 0;
									}
									Logger2.debug("SearchFocus", "isFocusAtLastSearchResultsColumn" + isFocusAtLastSearchResultsColumn);
									if (isFocusAtLastSearchResultsColumn) {
										Logger2.debug(tag, "Last Search Result column Reached");
										return true;
									}
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isPopularShown() && search.isFocusAtLastResult()) {
									Logger2.debug(tag, "Last Popular Search Result column Reached");
									return true;
								}
								// At the last keyboard key in LTR, right is consumed only when the
								// result menu is empty and no popular list is shown.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusAtLastKey()) {
									int gridposition = search.keyboardView.indexOfChild(search.keyboardView.getFocusedChild());
									Logger2.debug("SearchFocus", "focus is at index" + gridposition + "  " + search.keyboardView.getAdapter().getItemCount());
									boolean isRtl = NetworkUtils.isRtlLayout();
									boolean shouldConsumKey = gridposition == search.keyboardView.getAdapter().getItemCount() - 1 && !isRtl;
									if(shouldConsumKey && search.resultMenu.getAdapter().getItemCount() == 0 && !search.isPopularShown())
										return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isMenuFocused()) {
									if(FeatureFlags.isAnalyticsEnabled) {
										if (search.voiceSearchButton != null) {
											search.voiceSearchButton.requestFocus();
										}
									}
									return true;

								}
								// Left on the first result-menu item returns focus to the keyboard
								// or suggestion saved earlier.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && search.isMenuFocused()) {
									int gridposition = search.resultMenu.indexOfChild(search.resultMenu.getFocusedChild());
									Logger2.debug("SearchFocus", "focus is at index" + gridposition + "  " + search.resultMenu.getAdapter().getItemCount());
									boolean shouldRestoreFocus = gridposition == 0;
									if(shouldRestoreFocus) {
										search.restoreFocus();
										return true;
									}
								}
								if (sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ) {
									setSliderEnabled(false);
									search.restoreFocus();
									return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isMenuFocused()) {
									int gridposition = search.resultMenu.indexOfChild(search.resultMenu.getFocusedChild());
									Logger2.debug("SearchFocus", "focus is at index" + gridposition + "  " + search.resultMenu.getAdapter().getItemCount());
									boolean shouldRestoreFocus = gridposition == search.resultMenu.getAdapter().getItemCount() - 1;
									// -1 means no child of the menu has focus, so the key is not
									// consumed.
									if(gridposition == -1) shouldRestoreFocus = false;
									if(shouldRestoreFocus)
										return true;
								}
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.suggestionView.getAdapter().getItemCount() != 0 && search.isSuggestionFocused()) {
									search.focusResults();
									return true;
								}
								// At the keyboard's last column, right moves into the results when
								// they (or popular searches) are showing, and the key is consumed
								// either way.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && NetworkUtils.isAtLast() && search.keyboardView.hasFocus()) {
									Logger2.debug("searchFoucs", "Right > Focus To Results");
									boolean isSearchResltsAvailale = false;
									if(search.resultsGrid != null && search.menuItems.size() > 0 && search.resultMenu.getVisibility() == View.VISIBLE && search.resultsShown){
										Logger2.debug("isSearchResltsAvailale","true");
										isSearchResltsAvailale = true;
									} else {
										Logger2.debug("isSearchResltsAvailale","false");
									}
									if(isSearchResltsAvailale || search.isPopularShown()){
										search.focusResults();
									}
									return true;
								}
								// Up from the first popular result moves to recent searches when
								// that list has items and the popular layout is visible.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isPopularShown() && search.isFocusAtFirstResult()) {
									boolean isRecentSearchesAvailable = false;
									if (search.recentSearchView != null && search.recentSearchView.getAdapter() != null && search.recentSearchView.getAdapter().getItemCount() > 0 && search.popularSearchLayout.getVisibility() == View.VISIBLE) {
										Logger2.debug("isRecentSearchesAvailable","true");
										isRecentSearchesAvailable = true;
									} else {
										Logger2.debug("isRecentSearchesAvailable","false");
									}
									if(isRecentSearchesAvailable){
										search.recentSearchView.requestFocus();
										return true;
									}
								}
								// Up from the first suggestion focuses the keyboard's last key.
								if (!sliderFocused && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.suggestionView.getAdapter().getItemCount() != 0 && search.isSuggestionFocused()) {
									int gridposition = search.suggestionView.indexOfChild(search.suggestionView.getFocusedChild());
									Logger2.debug("SearchFocus", "focus is at index" + gridposition + "  " + search.suggestionView.getAdapter().getItemCount());
									boolean shouldFocous = gridposition == 0;
									if (shouldFocous) {
										Logger2.debug("searchFoucs", "up");
										RecyclerView keyboard = search.keyboardView;
										keyboard.getChildAt(keyboard.getAdapter().getItemCount() - 1).requestFocus();
										return true;
									}
								}
								// While the search screen waits to restore focus, every key except
								// back is consumed.
								if(search.focusPending && (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK)){
									Logger2.debug("searchFoucs", "Restrict focus - no handling");
									return true;
								}
								Logger2.debug("searchFoucs", "Default focus - no handling");
							}

						}


					}
				}

				// Each non-back key that passed the throttle and matched no consuming rule reaches
				// the base class here.
				return super.dispatchKeyEvent(keyEvent);
			}
			if (keyCode != KeyEvent.KEYCODE_BACK) {
				return true;
			}

		}

		return super.dispatchKeyEvent(keyEvent);

	}


	/**
	 * In mode 1, key-ups go to an ExoPlayerFragment held as mainFragment; otherwise they are
	 * reported as unhandled without reaching the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (activeMode == 1) {
			if (mainFragment instanceof ExoPlayerFragment) {
				return ((ExoPlayerFragment) this.mainFragment).onPlayerKeyUp(keyCode,
						keyEvent);
			}
			return false;
		}
		return super.onKeyUp(keyCode, keyEvent);
	}

	public void settingsButtonOnClick(View view) {
		NavigationUtils.navigateToSettings(this, "Live_TV");
	}

	/**
	 * Opens language selection only with a network connection; otherwise shows the check-internet
	 * toast.
	 */
	public void langButtonOnClick(View view) {
		if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
			NavigationUtils.openLanguageSelection(this);
		}
		else{
			Toast.makeText(this, getString(R.string.error_checkinternet),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBeginningOfSpeech() {
		Logger2.debug(tag, "onBeginningOfSpeech");
		FirebaseCrashlytics.getInstance().log("MainActivity > onBeginningOfSpeech");
	}

	/**
	 * If the voice-search popup is already open, it is told the recognizer is ready. Otherwise the
	 * popup is opened with empty data and a listener that does nothing.
	 */
	@Override
	public void onReadyForSpeech(Bundle bundle) {
		DialogType fragmentType = DialogType.DIALOG_VOICE_SEARCH_POPUP;
		Logger2.debug(tag, "onReadyForSpeech");
		FirebaseCrashlytics.getInstance().log("MainActivity > onReadyForSpeech");
		CustomDialogFragment openDialog = CustomDialogFragment.instance;
		if(openDialog != null && openDialog.dialogType == fragmentType){
			Logger2.debug(tag, "MA>onReadyForSpeech > else");
			FirebaseCrashlytics.getInstance().log("MainActivity > onReadyForSpeech > else");
			CustomDialogFragment openDialog1 = CustomDialogFragment.instance;
			if(openDialog1 != null && openDialog1.dialogType.equals(fragmentType)){
				openDialog1.onReadyForSpeech(bundle);
			}
		} else {
			Logger2.debug(tag, "MA>onReadyForSpeech > if");
			FirebaseCrashlytics.getInstance().log("MainActivity > onReadyForSpeech > if");
			HashMap<String,Object> dataHashMap = new HashMap<>();
			NavigationUtils.showDialog(hostActivity, fragmentType,dataHashMap,null,new ButtonClickListener() {
				@Override
				public void onDismiss() {

				}

				@Override
				public void onButtonClick(Button button, Object o) {

				}
			});
		}
	}

}
