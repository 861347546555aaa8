/*
 * Builds a television program guide screen that fetches a "guide" catalog page, shows that page's
 * first filter as a row of category buttons, and then requests the matching channels and schedules
 * for a scrolling EPG grid. loadPageContent builds a filter string from the user's languages, the
 * selected category code kept in the "key_genres" preference, and the network filter, and passes
 * it to the channel request. Channel rows come from populateChannels. It turns each channel's
 * schedule into ProgramItems through bindProgramData, which fills gaps with placeholder slots, and
 * then hands the rows to a GuideAdapter. The fragment shares its state through public fields, the
 * static AppConstants.selectedIndex and several preferences. D-pad listeners move focus between
 * the header buttons, the category row, the grid and the main menu, and number keys go to a child
 * RemoteKeyFragment that opens the player.
 */
package com.evberen.ott.tvguide.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.CalendarHolder;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.i.PurchaseMarker;
import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.filter.CategoriesDialogFragment;
import com.evberen.ott.player.controls.RemoteKeyFragment;
import com.evberen.ott.ui.tvguide.model.ChannelInfo;
import com.evberen.ott.ui.tvguide.model.ProgramItem;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Guide fragment that also serves as the Refreshable target: refresh() refetches user info and the
 * guide page. It keeps one mutable set of public fields that the callback and listener classes
 * read and write directly.
 */
public class NewEpgFragment extends BaseContentFragment<NewEpgFragment> implements PurchaseMarker, Refreshable {

    public final String TAG = NewEpgFragment.class.getSimpleName();
    /**
     * Host activity captured in onAttach(Activity). It is used as the Context for every
     * preference, SDK and API call below and is cast to MainActivity in several places.
     */
    public FragmentActivity activity;
    public AppPreferences prefsHelper;
    public View rootView;
    public EPGGridView epgGrid;
    public RecyclerView datesRecycler;
    public RecyclerView categoriesRecycler;

    /**
     * Page offset passed to getGenericEPG. It goes back to 0 on a category click, on refresh() and
     * when the reload preference is set in onResume.
     */
    public int pageIndex = 0;
    /**
     * Row to reselect after recreation. It is read from the saved state, and restoreFragmentState
     * falls back to row 0 when it is not below channels.size().
     */
    public int lastSelectedRow = 0;
    /**
     * Set when the guide page has no filter items. While it is set, the grid key handler forces
     * the grid selection back on for each key press.
     */
    public boolean noMoreContent = false;
    public AppCompatTextView noEpgText;
    /**
     * Set in onViewStateRestored when the fragment comes back from saved state. focusGridAfterLoad
     * then marks the guide busy and refocuses the grid one second later. onDestroy clears it.
     */
    public boolean reloadPending = false;
    public ImageView highlightImage;
    public SimpleTooltip coachMark;
    public List<ChannelInfo> channels = new ArrayList<>();
    public List<EPGForTV.EPGTab> epgTabs = null;
    /**
     * Base path for channel images from the app configuration. When it is non-empty,
     * populateChannels prefixes it to the display image name, and the grid is told to keep the
     * channel image aspect ratio.
     */
    public String channelImageBase;
    public OttSDK ottSdk;
    public MediaCatalogManager mediaManager;
    /**
     * While true, the grid key listener consumes every key without acting on it. The section-load
     * callbacks clear it on success, failure and exception.
     */
    public boolean requestInFlight = false;
    /**
     * Tells the grid, on a D-pad down press, whether another window of pages exists.
     * reloadGuidePage computes it from pageNumbers, and onResume sets it to true again after a
     * forced reload.
     */
    public boolean hasMorePages = true;
    /**
     * Key code of the most recent grid key event, so the left and down checks in the key listener
     * read the same value.
     */
    public int lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    public CategoryAdapter categoryAdapter;

    public int selectedCategoryIndex = -1;
    public int firstCategoryIndex = -1;

    /**
     * Last guide page received. The categories dialog reads its first filter, and onSuccess
     * replaces it only when the response is non-null.
     */
    public ContentPage contentPage;
    /**
     * Bottom-sheet template shown for a program click. It is resolved from
     * AppConstants.bottomTemplates either by templateCode or by the clicked program's genre.
     */
    public BottomTemplateData dialogTemplate = null;
    /**
     * Template key used for program dialogs. bindProgramData overwrites it with the template of
     * the first program of each channel it binds, and onProgramClick can replace it with a
     * matching genre key.
     */
    public String templateCode = "";

    /**
     * Series context for loadGuideSection when onResume sees the series refresh flag.
     */
    public String seriesId = "", seriesTitle = "";
    public boolean coachDismissed = false;
    /**
     * Transaction started in onCreateView and kept open. onDestroyView uses it to remove
     * remoteKeyFragment.
     */
    public FragmentTransaction fragmentTransaction;
    public RemoteKeyFragment remoteKeyFragment;
    /**
     * Grid cell of the last program click. onResume uses these positions to reload that channel or
     * flip the recording state of that program.
     */
    public int channelPosition, programPosition;

    /**
     * Direction flags read by restoreGridSelection. The grid key listener clears both on every key
     * event.
     */
    public boolean leftPending = false, rightPending = false;

    /**
     * Selected date index compared with todayIndex. Equality switches the grid to "today" mode and
     * to selection at the now-line column.
     */
    public int selectedDayIndex = 0;
    public int todayIndex;

    /**
     * Mirrors whether the category row owns focus. onBindViewHolder copies it into each button's
     * focusability, so a rebind applies it to every visible button.
     */
    public boolean categoriesFocused = false;
    public String deeplinkSource = "";
    /**
     * Time window of the guide in epoch milliseconds. When these are 0, bindProgramData derives
     * them from the clock for channels that have no programs.
     */
    public long startTime = 0, endTime = 0;
    /**
     * Guard against overlapping page-navigation requests. The page-content failure handler clears
     * it.
     */
    public boolean guideLoading = false;

    /**
     * loadData only moves focus to the grid when gridActive is true.
     */
    public boolean pendingLoad = false, gridActive = false;

    public String itemName = "";

    /**
     * navigationFragment defaults to "Live_TV" and serves as the analytics source menu and the
     * prefix of the category label. pageNavigation holds the comma-joined page numbers sent with a
     * page request.
     */
    public String navigationFragment = "", pageNavigation = "";
    /**
     * The window of page numbers used by reloadGuidePage; it covers pageRowCount pages starting at
     * pageStart.
     */
    public int pageStart = 0, pageEnd = AppConstants.pageRowCount;
    /**
     * Page numbers that reloadGuidePage slices with pageStart and pageEnd. pageEnd must not exceed
     * its size, or subList throws.
     */
    public List<Integer> pageNumbers = new ArrayList<>();
    /**
     * genreCode starts as the literal "genreCode" and becomes the first filter's code. It is the
     * key put before the selected category codes in the channel filter string.
     */
    public String genreName = "", genreCode = "genreCode";
    /**
     * Shared analytics map. It is handed by reference to remoteKeyFragment and to dialogs, and
     * each click overwrites its entries instead of clearing them.
     */
    public final HashMap<String, String> analyticsParams = new HashMap<>();
    /**
     * Set by the guide callbacks and the grid: pageLoading is cleared when a page request fails,
     * selectedRow and selectedColumn follow the grid's selected cell. MainActivity swallows the
     * D-pad keys while keyLocked is set; nothing sets it.
     */
    public boolean pageLoading = false, keyLocked = false;
    public int selectedRow, selectedColumn;

    /**
     * Activity overload of onAttach. AndroidX calls it from inside super.onAttach(context) in the
     * Context overload, so activity, prefsHelper and navigationFragment are set before that
     * method's own body runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        prefsHelper = AppPreferences.getInstance(activity);

        // EVENT_NAME is used only when it is present and not blank. Otherwise navigationFragment
        // stays empty and falls back to "Live_TV" below.
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0)
            navigationFragment = getArguments().getString("EVENT_NAME");

        // deeplinkSource becomes null when the arguments carry no "deeplink_src". It is passed to
        // configureHeader as it is.
        if (getArguments() != null)
            deeplinkSource = getArguments().getString("deeplink_src");

        if (navigationFragment.isEmpty()) navigationFragment = "Live_TV";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onAttach");

        // Requires the fragment to be created with an arguments bundle, because getArguments() is
        // dereferenced without a null check.
        if (getArguments().containsKey("item_name")) {
            itemName = getArguments().getString("item_name");
        }

        // genreName is still empty here. onSuccess of the page request puts the first category
        // title into originName once it is known.
        analyticsParams.put("originMedium", "Carousel");
        analyticsParams.put("originName", genreName);

        // The tab name is the current menu title when hosted by MainActivity and the title is
        // non-null. Otherwise it is an empty string.
        String tabName = "";
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            if (activity.getCurrentMenuTitle() != null) {
                tabName = activity.getCurrentMenuTitle();
            }
        }
        analyticsParams.put("tabName", tabName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the global category index and the last grid row. onCreateView later resets
        // AppConstants.selectedIndex to 0, and onViewStateRestored, which runs after it, puts the
        // saved value back.
        if (savedInstanceState != null) {
            AppConstants.selectedIndex = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
        }
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onCreate");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is detached from its old parent before a new
        // one is inflated in its place.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_new_epg, container, false);
        } catch (InflateException e) {
        }

        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onCreateView");

        // These base-class binders run before any of the header buttons below are used.
        bindEmptyViews(rootView);
        bindHeaderViews(rootView);

        ApiUtils.getUserInfo(activity, new UserLoginCallback(this));
        ((MainActivity) activity).liveTvDeeplink = false;

        epgGrid = rootView.findViewById(R.id.epg_new);
        noEpgText = rootView.findViewById(R.id.noEpg_textView);
        highlightImage = rootView.findViewById(R.id.iVHighlight);
        highlightImage.setVisibility(View.GONE);

        datesRecycler = rootView.findViewById(R.id.datesRecyclerView);
        categoriesRecycler = rootView.findViewById(R.id.categoriesRecyclerView);
        // The category row starts unfocusable. focusCategories and loadData make it or its buttons
        // focusable when focus should move there.
        categoriesRecycler.setFocusable(false);
        categoriesRecycler.setFocusableInTouchMode(false);

        // Alpha 80 of 255 draws the empty-guide text at about 31 percent opacity.
        noEpgText.setTextColor(noEpgText.getTextColors().withAlpha(80));
        // Starts on the first category. A saved index is applied afterwards by
        // onViewStateRestored.
        AppConstants.selectedIndex = 0;


        // Rows per page window come from the app configuration. For example "12" gives
        // pageRowCount 12, while a non-numeric value throws inside the try and leaves the previous
        // count in place.
        AppManager appManager = OttSDK.getInstance().getApplicationManager();
        if (appManager != null) {
            Configs configs = appManager.getAppConfigurations();
            if (configs != null) {
                try {
                    if (configs.getPageRowCount() != null)
                        AppConstants.pageRowCount = Integer.parseInt(configs.getPageRowCount());
                } catch (Exception e) {
                }
            }
        }


        // "key_genres" holds the selected category code or codes that loadPageContent appends to
        // the channel filter. On recreation the saved codes are put back, and otherwise they are
        // cleared before the first page load.
        if (savedInstanceState != null) {
            AppPreferences.getInstance(activity).editor.putString("key_genres", savedInstanceState.getString("selectedCatGenres")).commit();
        } else {
            AppPreferences.getInstance(activity).editor.putString("key_genres", "").commit();
        }

        // Settings button keys: right and up are consumed so focus stays put, down moves to the
        // category row, and digits open the player with the key. Key-up events and other keys fall
        // through.
        settingsButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        requestCategoryFocus(NewEpgFragment.this);
                        return true;
                    } else if (isDigitKey(NewEpgFragment.this, event.getKeyCode())) {
                        openPlayerFromKey(event);
                        return true;
                    }
                }
                return false;
            }
        });

        categoriesButton.setVisibility(View.GONE);
        // Opens the category dialog for the first filter of the loaded page. The dialog reports
        // back through the static CategoriesDialogFragment.callback, which points at this
        // fragment. The button is hidden just above.
        categoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentPage != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // Needs at least one filter on contentPage, because get(0) is read three
                    // times.
                    String filterType = contentPage.getFilters().get(0).getCode();
                    Filter filter = contentPage.getFilters().get(0);
                    boolean isMultiSelect = contentPage.getFilters().get(0).getMultiSelectable();
                    CategoriesDialogFragment categoriesDialogFragment = new CategoriesDialogFragment();
                    Bundle args = new Bundle();
                    args.putString(AppConstants.filtersTypeKey, filterType);
                    args.putBoolean(AppConstants.filtersSelectionKey, isMultiSelect);
                    args.putParcelable(AppConstants.filtersListKey, filter);
                    categoriesDialogFragment.setArguments(args);
                    CategoriesDialogFragment.callback = NewEpgFragment.this;
                    categoriesDialogFragment.show(fm, "fragment_alert");
                }
            }
        });

        // Categories button keys: right moves to the languages button, up is consumed, down goes
        // to the category row, and digits open the player.
        categoriesButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        languagesButton.requestFocus();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        requestCategoryFocus(NewEpgFragment.this);
                        return true;
                    } else if (isDigitKey(NewEpgFragment.this, event.getKeyCode())) {
                        openPlayerFromKey(event);
                        return true;
                    }
                }
                return false;
            }
        });

        // Languages button keys: right makes the settings button focusable before focusing it,
        // since it starts unfocusable. Left and up are consumed. Down focuses the category row
        // when an adapter exists, and otherwise falls back to loadData.
        languagesButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        settingsButton.setFocusable(true);
                        settingsButton.requestFocus();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (categoryAdapter != null) {
                            focusCategories();
                        } else {
                            loadData();
                        }
                        return true;
                    } else if (isDigitKey(NewEpgFragment.this, event.getKeyCode())) {
                        openPlayerFromKey(event);
                        return true;
                    }
                }
                return false;
            }
        });

        // All header buttons and the main menu start unfocusable. The key handlers enable them one
        // at a time when focus has to move there.
        settingsButton.setFocusable(false);
        categoriesButton.setFocusable(false);
        languagesButton.setFocusable(false);
        setMainMenuEnabled(false);

        OttSDK ottSDK = ApiUtils.getSdk(activity);
        if (prefsHelper == null) prefsHelper = AppPreferences.getInstance(activity);
        prefsHelper.editor.putBoolean("pref_key_my_record_section", false).commit();

        // channelImageBase is read only when the SDK is available. It stays null otherwise, and
        // channel images then use the media manager's absolute path.
        if (ottSDK != null)
            channelImageBase = ottSDK.getApplicationManager().getAppConfigurations().getRokuGuideChannelImagePath();
        // Resolves dialogTemplate from the cached templates first, then starts the guide page
        // request that drives categories, channels and grid.
        loadChannelTemplate();

        loadPageContent();

        epgGrid.setShowChannelImage(true);
        epgGrid.setHourSystem(true);
        epgGrid.setDate12FormatForcefully(true);
        epgGrid.setShowDotedLineBar(false);

        // A configured channel image base switches the grid to keep the channel image aspect
        // ratio.
        if (channelImageBase != null && !channelImageBase.equalsIgnoreCase(""))
            epgGrid.setChannelImageAspectRatio(true);

        epgGrid.setTypeface(ResourcesCompat.getFont(activity, R.font.lato_regular));
        configureHeader("guide", itemName, deeplinkSource, -1);

        // Adds the number-key handler fragment only once per view. It is placed into the
        // remote_key_fragment container with its own transaction, while the earlier
        // fragmentTransaction stays open for removal in onDestroyView. commitAllowingStateLoss
        // avoids an exception if state has already been saved.
        if (remoteKeyFragment == null) {
            FragmentManager childFragMngr = getChildFragmentManager();
            fragmentTransaction = childFragMngr.beginTransaction();
            remoteKeyFragment = new RemoteKeyFragment();
            FragmentTransaction addTransaction = childFragMngr.beginTransaction();
            addTransaction.replace(R.id.remote_key_fragment, remoteKeyFragment, null);
            addTransaction.commitAllowingStateLoss();
        }
        return rootView;

    }

    /**
     * True only for the top-row digit keys 0 to 9. Numeric keypad codes such as KEYCODE_NUMPAD_0
     * return false.
     */
    public final boolean isNumberKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Static twin of isNumberKey with the same ten key codes, callable from the anonymous
     * listeners and the adapter.
     */
    public static boolean isDigitKey(NewEpgFragment fragment, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Routes a digit key to the remote-key fragment. A new ExoPlayerFragment becomes its host, its
     * pressed state is reset, and it receives this fragment's shared analytics map.
     * remoteKeyFragment must be non-null, and onDestroyView sets it to null.
     */
    public final void openPlayerFromKey(KeyEvent event) {
        remoteKeyFragment.host = new ExoPlayerFragment();
        remoteKeyFragment.keyPressed = false;
        remoteKeyFragment.extraParams = analyticsParams;
        event.getKeyCode();
        remoteKeyFragment.handleNumberKey(event);
    }

    /**
     * Static wrappers let the nested adapter and listener classes call back into the fragment.
     */
    public static void requestCategoryFocus(NewEpgFragment fragment) {
        fragment.focusCategories();
    }

    public static void releaseCategoryFocus(NewEpgFragment fragment) {
        fragment.unfocusCategories();
    }

    public static void handleRemoteKey(NewEpgFragment fragment, KeyEvent event) {
        fragment.openPlayerFromKey(event);
    }

    public static void setMainMenuEnabledFrom(NewEpgFragment fragment, boolean isEnabled) {
        fragment.setMainMenuEnabled(isEnabled);
    }

    /**
     * Makes the languages button focusable before requesting focus, because it starts unfocusable.
     */
    public static void focusSecondaryButton(NewEpgFragment fragment) {
        fragment.languagesButton.setFocusable(true);
        fragment.languagesButton.requestFocus();
    }

    public static ProgramInfo createProgramRow(NewEpgFragment fragment) {
        return new EmptyProgram(fragment);
    }

    // Navigation name followed by the title of the selected category, or empty when it is not shown
    public static String getSelectedCategoryLabel(NewEpgFragment fragment) {
        // Works only when the view holder of the selected category is laid out. An off-screen
        // selection gives "". For example "Live_TV" and a button reading "Sports" give
        // "Live_TV-Sports".
        RecyclerView recycler = fragment.categoriesRecycler;
        return recycler != null && recycler.findViewHolderForAdapterPosition(AppConstants.selectedIndex) != null
                && ((CategoryAdapter.CategoryViewHolder) fragment.categoriesRecycler.findViewHolderForAdapterPosition(AppConstants.selectedIndex)).categoryButton.getText() != null
                ? fragment.navigationFragment + "-" + ((CategoryAdapter.CategoryViewHolder) fragment.categoriesRecycler.findViewHolderForAdapterPosition(AppConstants.selectedIndex)).categoryButton.getText().toString() : "";
    }

    /**
     * With cached templates, the first key matching templateCode without regard to case becomes
     * dialogTemplate, and no match leaves it unchanged. With an empty cache it requests templates
     * through LoadingCallback instead. Any exception is swallowed.
     */
    public final void loadChannelTemplate() {
        try {
            if (AppConstants.bottomTemplates.size() > 0) {
                for (Map.Entry<String, BottomTemplateData> entry : AppConstants.bottomTemplates.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(templateCode)) {
                        dialogTemplate = entry.getValue();
                        break;
                    }
                }
            } else {
                ApiUtils.fetchTemplate(activity, new LoadingCallback(this));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the "guide" page with the current EPG filter. A success chains into the channel
     * request, and a failure shows the error view.
     */
    public final void loadPageContent() {
        OttSDK ottSDK = ApiUtils.getSdk(activity);
        MediaCatalogManager mediaCatalogManager = ottSDK.getMediaManager();
        String filters = NavigationUtils.getSelectedEpgFilter(activity);
        mediaCatalogManager.getPageContent("guide", filters, new MediaCatalogManager.MediaCatalogCallback() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // Failure path, only while the fragment is still added. It clears the loading
                // flags, takes focus away from every header button, the menu, the category row and
                // the grid, hides the grid, and shows the error message.
                if (isAdded()) {
                    setGuideEnabled(false);

                    // When the activity is gone or finishing, the method returns before clearing
                    // the loading flags and before touching views.
                    if (activity == null || activity.isFinishing()) return;

                    guideLoading = false;
                    setProgressVisible(false);
                    requestInFlight = false;

                    settingsButton.setFocusable(false);
                    categoriesButton.setFocusable(false);
                    languagesButton.setFocusable(false);
                    setMainMenuEnabled(false);

                    if (epgGrid != null) epgGrid.setVisibility(View.INVISIBLE);
                    if (datesRecycler != null) datesRecycler.setFocusable(false);
                    if (categoriesRecycler != null) unfocusCategories();
                    if (epgGrid != null) epgGrid.setFocusable(false);

                    showErrorOnUiThread(true, error.getMessage(), null, NewEpgFragment.this);
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Success path, guarded on the fragment being added and the response being
                // non-null. It stores the page, builds the category adapter from the first
                // filter's items, and starts the channel request.
                ContentPage contentPage = (ContentPage) response;

                if (isAdded() && activity != null && contentPage != null) {
                    NewEpgFragment.this.contentPage = contentPage;

                    // genreCode takes the first filter's code whenever at least one filter exists,
                    // even if that filter has no items.
                    if (NewEpgFragment.this.contentPage.getFilters().size() > 0) {
                        genreCode = NewEpgFragment.this.contentPage.getFilters().get(0).getCode();
                    }

                    if (NewEpgFragment.this.contentPage != null && NewEpgFragment.this.contentPage.getFilters() != null && NewEpgFragment.this.contentPage.getFilters().size() > 0 && NewEpgFragment.this.contentPage.getFilters().get(0) != null && NewEpgFragment.this.contentPage.getFilters().get(0).getFilterItems() != null && NewEpgFragment.this.contentPage.getFilters().get(0).getFilterItems().size() > 0) {

                        // The adapter copies the filter items, so later changes to the page's list
                        // do not reach the category row.
                        categoryAdapter = new CategoryAdapter(NewEpgFragment.this.contentPage.getFilters().get(0).getFilterItems());
                        categoriesRecycler.setAdapter(categoryAdapter);
                        // Analytics origin starts at the first category's title, whatever index is
                        // selected. trackProgramClick replaces it with the selected title on a
                        // click.
                        genreName = NewEpgFragment.this.contentPage.getFilters().get(0).getFilterItems().get(0).getTitle();
                        analyticsParams.put("originName", genreName);

                        if (categoriesRecycler.getLayoutManager() != null)
                            categoriesRecycler.getLayoutManager().scrollToPosition(AppConstants.selectedIndex);
                        noMoreContent = false;
                        categoriesRecycler.setVisibility(View.VISIBLE);
                        // Stores the selected category's code for the filter string below.
                        // AppConstants.selectedIndex must be below the item count, or get throws.
                        AppPreferences.getInstance(activity).editor.putString("key_genres", categoryAdapter.filterItems.get(AppConstants.selectedIndex).getCode()).commit();

                        // Filter string in the form
                        // langCode:<languages>;<genreCode>:<codes>;<networks>. For example
                        // languages "en,hi", genreCode "genre", codes "sports" and default
                        // networks "n1" give "langCode:en,hi;genre:sports;n1".
                        String networkMfilterStr = "";
                        if (ApiUtils.getSdk(activity) != null && ApiUtils.getPreferenceManager(activity) != null) {
                            if (ApiUtils.getPreferenceManager(activity).getLoggedUser() != null) {
                                // A logged-in user's languages are used, and otherwise the stored
                                // preferred languages.
                                networkMfilterStr += "langCode:" + ApiUtils.getPreferenceManager(activity).getLoggedUser().getLanguages() + ";";
                            } else
                                networkMfilterStr += "langCode:" + ApiUtils.getPreferenceManager(activity).getPreferedMultiLanguages() + ";";
                        }

                        if (AppPreferences.getInstance(activity).preferences.getString("key_genres", "").length() > 0) {
                            // An empty genre code is replaced by the literal placeholder and
                            // triggers another page request. Building the filter then continues
                            // with that placeholder key.
                            if (genreCode == null || genreCode.isEmpty()) {
                                genreCode = "genreCode";
                                loadPageContent();
                            }
                            String selectedGenres = AppPreferences.getInstance(activity).preferences.getString("key_genres", "");
                            networkMfilterStr += genreCode + ":" + selectedGenres + ";";
                        }

                        // A selected EPG stream filter is appended when present. Otherwise the
                        // default networks preference is appended.
                        String streamType = NavigationUtils.getSelectedEpgFilter(activity);
                        if (streamType != null && !streamType.isEmpty()) {
                            networkMfilterStr += streamType;
                        } else {
                            networkMfilterStr += AppPreferences.getInstance(getActivity()).preferences.getString("pref_key_default_selected_networks", "");
                        }

                        // Requests the channel list for this filter. ChannelIdsCallback takes over
                        // from here.
                        ApiUtils.getSdk(activity).getMediaManager().getTvGuidChannel(networkMfilterStr, new ChannelIdsCallback(NewEpgFragment.this));

                    } else {
                        // A page without filter items hides the category row, marks noMoreContent
                        // and makes no channel request.
                        noMoreContent = true;
                        categoriesRecycler.setVisibility(View.GONE);
                    }
                    // setGuideEnabled(false) re-enables the category row and the grid after the
                    // page response.
                    setGuideEnabled(false);
                }
            }
        });
    }

    /**
     * Requests the current window of guide pages for pageIndex. The fixed arguments are a size of
     * 10 and 1. Only one request runs at a time, because guideLoading makes later calls return
     * until it is cleared.
     */
    public final void loadPageNavigation(boolean callFromThread, String filters, String filterItem) {
        if (!pendingLoad) {
            pendingLoad = false;
        }
        if (guideLoading) return;
        guideLoading = true;

        ApiUtils.getGenericEPG(activity, null, null, "", pageIndex, 10, 1, pageNavigation, new EpgCallback2(this, callFromThread));
    }

    /**
     * Rebuilds pageNavigation from the current window of page numbers. A filter change then
     * requests pages directly, while the normal path clears the channels and starts over from a
     * server date-time request.
     */
    public static void reloadGuidePage(NewEpgFragment fragment, boolean isFilterApplied) {

        // Example: pageNumbers [1, 2, 3, 4, 5] with pageStart 0 and pageEnd 3 gives "[1, 2, 3]",
        // and stripping the brackets and spaces gives "1,2,3".
        String pages = fragment.pageNumbers.subList(fragment.pageStart, fragment.pageEnd).toString();
        fragment.pageNavigation = pages.substring(1, pages.length() - 1).replace(", ", ",");
        Logger2.info("PageNavigation", fragment.pageNavigation + "");

        if (isFilterApplied) {
            fragment.loadPageNavigation(false, null, null);
        } else {
            // More page numbers than one window of pageRowCount means further windows can be
            // requested.
            if (fragment.pageNumbers.size() > AppConstants.pageRowCount) {
                fragment.hasMorePages = true;
            } else
                fragment.hasMorePages = false;

            // The progress indicator shows and the grid hides until populateChannels makes the
            // grid visible again.
            fragment.setProgressVisible(true);

            if (fragment.epgGrid != null) {
                fragment.epgGrid.setVisibility(View.INVISIBLE);
            }
            // The SDK and media manager are fetched lazily and cached in the fragment for the
            // channel image paths and the date-time request.
            if (fragment.ottSdk == null) {
                fragment.ottSdk = ApiUtils.getSdk(fragment.activity);
            }

            if (fragment.mediaManager == null) {
                fragment.mediaManager = fragment.ottSdk.getMediaManager();
            }

            // Rows are cleared rather than replaced, because populateChannels appends new
            // ChannelInfo rows to this same list.
            if (fragment.channels != null)
                fragment.channels.clear();
            else
                fragment.channels = new ArrayList<>();

            // The REST cache is switched off before the date-time request, whose TimeZoneCallback
            // continues the reload.
            RestAdapter.enableCache(false);
            fragment.mediaManager.getDateTime(new TimeZoneCallback(fragment));
        }
    }

    /**
     * Reloads guide data for one channel when channelID is given, or for all channels when it is
     * empty. It then restores the pending grid column 500 ms later.
     */
    public final void loadGuideSection(String seriesId, String seriesTitle, String channelID) {
        setProgressVisible(true);
        ApiUtils.getGenericEPG(activity, seriesId, seriesTitle, NavigationUtils.getSelectedEpgFilter(activity), 0, 10, 1, channelID, new ApiUtils.ApiCallback() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (isAdded()) {
                    setProgressVisible(false);

                    setGuideEnabled(false);
                    requestInFlight = false;
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (isAdded()) {
                    EPGForTV epgForTV = (EPGForTV) response;

                    try {
                        if (epgForTV != null) {
                            List<EPGForTV.EPGData> epgData = epgForTV.getData();
                            if (epgData != null && epgData.size() > 0) {
                                // With a channel ID only the clicked channel's programs are
                                // replaced. Without one, every channel row gets the new programs
                                // appended.
                                if (channelID != null && !channelID.equalsIgnoreCase("")) {
                                    updateChannelPrograms(NewEpgFragment.this, epgData);
                                } else {
                                    updateAllChannels(NewEpgFragment.this, epgData);
                                }
                            }
                        }

                        setProgressVisible(false);
                        requestInFlight = false;

                        // The posted call runs after notifyDataChanged above has been issued, and
                        // the selection is restored on the updated rows.
                        new Handler().postDelayed(() -> restoreGridSelection(), 500);
                    } catch (Exception e) {
                        requestInFlight = false;
                        setProgressVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Pairs epgData entry i with channel row i and appends its programs, using DPAD_DOWN mode.
     * channels must hold at least as many rows as epgData has entries.
     */
    public static void updateAllChannels(NewEpgFragment fragment, List<EPGForTV.EPGData> epgData) {
        for (int i = 0; i < epgData.size(); i++) {
            fragment.bindProgramData(epgData.get(i), fragment.channels.get(i), KeyEvent.KEYCODE_DPAD_DOWN);
        }
        fragment.epgGrid.notifyDataChanged();
    }

    /**
     * Replaces the programs of the row at channelPosition with those of the first returned
     * channel. An empty result keeps the old programs, and any exception leaves the row unchanged.
     */
    public static void updateChannelPrograms(NewEpgFragment fragment, List<EPGForTV.EPGData> epgData) {
        try {
            final List<ProgramInfo> programs = fragment.buildProgramRows(epgData.get(0).getPrograms());
            if (programs.size() > 0) {
                fragment.channels.get(fragment.channelPosition).items.clear();
                fragment.channels.get(fragment.channelPosition).items.addAll(programs);
                fragment.epgGrid.notifyDataChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts each returned channel into a ChannelInfo row, binds its programs and adds it to
     * channels. It then sets up the grid's day, start time and current time, and either attaches a
     * fresh GuideAdapter (refresh) or only notifies the grid.
     */
    public static void populateChannels(NewEpgFragment fragment, boolean isRefresh, List<EPGForTV.EPGData> epgData) {
        for (EPGForTV.EPGData data : epgData) {
            EPGForTV.EPGChannel channel = data.getChannel();
            EPGForTV.PosterDisplayChannel display = channel.getDisplay();
            ChannelInfo channelInfo = new ChannelInfo();
            try {
                // thumbnailUrl holds the channel's metadata ID, which onResume later passes as the
                // channel ID. logoUrl holds subtitle3, which trackProgramClick reports as the
                // channel number. A missing metadata chain skips the rest of this block.
                channelInfo.thumbnailUrl = channel.getMetadata().getId().getValue();
                if (display != null) {
                    if (display.getSubtitle3() != null) {
                        channelInfo.logoUrl = display.getSubtitle3();
                    }
                    channelInfo.title = display.getTitle();
                }
            } catch (Exception e) {
            }
            String imageBase = fragment.channelImageBase;
            if (imageBase != null && !imageBase.equalsIgnoreCase("") && display != null && display.getImageUrl() != null) {
                String imageUrl = display.getImageUrl().trim();
                if (!imageUrl.equalsIgnoreCase("")) {
                    try {
                        // the second comma separated image is preferred when present
                        String[] parts = imageUrl.split(",");
                        // Example: base "/img/" and image "a.png,b.png" give "/img/b.png". A
                        // single "a.png" gives "/img/a.png".
                        channelInfo.subtitle = parts.length > 1 ? fragment.channelImageBase + parts[1] : fragment.channelImageBase + parts[0];
                    } catch (Exception e) {
                        channelInfo.subtitle = fragment.mediaManager.getImageAbsolutePath(display.getImageUrl()).trim();
                    }
                }
            } else if (display != null && display.getImageUrl() != null) {
                // Without a configured image base, the media manager builds the absolute image
                // path.
                channelInfo.subtitle = fragment.mediaManager.getImageAbsolutePath(display.getImageUrl()).trim();
            }
            channelInfo.isLocked = false;
            channelInfo.isLive = false;
            // DPAD_LEFT mode puts the parsed programs before any existing items. A new row has
            // none yet, so the list simply becomes its items.
            fragment.bindProgramData(data, channelInfo, KeyEvent.KEYCODE_DPAD_LEFT);
            fragment.channels.add(channelInfo);
        }
        GuideAdapter adapter = new GuideAdapter(fragment);
        fragment.epgGrid.setTodaySelected(fragment.selectedDayIndex == fragment.todayIndex);
        fragment.epgGrid.setStartTime(fragment.startTime);
        EPGGridView grid = fragment.epgGrid;
        Calendar calendar = CalendarHolder.instance.calendar;
        // The current time comes from the shared CalendarHolder calendar when it exists, otherwise
        // from the system clock. The grid uses it to place the now line.
        grid.setCurrentTimeMillis(calendar != null ? calendar.getTimeInMillis() : System.currentTimeMillis());
        // A refresh resets the grid's state and time window before it gets the new adapter. A page
        // append only asks the grid to redraw its existing adapter.
        if (isRefresh) {
            EPGGridView refreshedGrid = fragment.epgGrid;
            refreshedGrid.resetState();
            refreshedGrid.refreshTimeWindow();
            fragment.epgGrid.setAdapter(adapter);
        } else {
            fragment.epgGrid.notifyDataChanged();
        }
        fragment.epgGrid.setVisibility(View.VISIBLE);
        // Focus moves 10 ms later, after the grid has been made visible.
        new Handler().postDelayed(() -> fragment.focusGridAfterLoad(isRefresh), 10);
        // The progress indicator stays on while a section request is still in flight.
        if (!fragment.requestInFlight) {
            fragment.setProgressVisible(false);
        }
        fragment.loadData();
        if (fragment.channels != null && fragment.channels.size() > 0) {
            if (fragment.noEpgText != null) {
                fragment.noEpgText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses one channel's programs into ProgramItems for a section reload. Each start and end
     * time comes from the markers, and a gap between programs becomes a "Program not Available"
     * slot. Example: A runs to 10:30 and B starts at 11:00. A 10:30 to 11:00 slot is added, i
     * steps back, and B is then added after the slot.
     */
    public final List<ProgramInfo> buildProgramRows(List<EPGForTV.EPGProgram> epgPrograms) {
        List<ProgramInfo> programList = new ArrayList<>();

        int programsSize = epgPrograms.size();
        if (programsSize > 0) {
            ProgramItem lastChannelItem = null;
            for (int i = 0; i < programsSize; i++) {
                // A program without a startTime marker counts as starting at 0 for the gap check.
                long startTime = 0;
                ProgramItem programItem = new ProgramItem();

                final EPGForTV.EPGProgram epgProgram = epgPrograms.get(i);
                final EPGForTV.PosterDisplay display = epgProgram.getDisplay();

                try {
                    // Each optional field is read in its own try, so a missing part leaves only
                    // that field unset. Here description is the target path and channelId is the
                    // display image URL.
                    programItem.imageUrl = epgProgram.getTemplate();
                } catch (Exception e) {
                }

                try {
                    programItem.name = display.getTitle();
                } catch (Exception e) {
                }

                try {
                    programItem.description = epgProgram.getTarget().getPath();
                } catch (Exception e) {
                }

                try {
                    programItem.contentType = epgProgram.getTarget().getPageAttributes().getClevertapContentType();
                } catch (Exception e) {
                }
                try {
                    programItem.channelId = display.getImageUrl();
                } catch (Exception e) {
                }

                // Unlike the guarded reads above, this line needs a non-null display.
                List<EPGForTV.PosterDisplay.Marker> markerList = display.getMarkers();
                if (markerList != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : markerList) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    startTime = Long.parseLong(marker.getValue());
                                    programItem.startTime = startTime;
                                    break;
                                case "endTime":
                                    programItem.endTime = Long.parseLong(marker.getValue());
                                    break;
                                case "recordingLabel":
                                    programItem.live = true;
                                    break;
                                case "special":
                                    // special markers are read but not acted on
                                    if (marker.getValue().equalsIgnoreCase("Subscribe")) {
                                    } else if (marker.getValue().equalsIgnoreCase("SignIn")) {
                                    }
                                    break;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                // fill a gap before this program with a placeholder and process the program again
                if (lastChannelItem != null && lastChannelItem.endTime != startTime) {
                    programItem = new ProgramItem();
                    programItem.name = "Program not Available";
                    programItem.startTime = lastChannelItem.endTime;
                    programItem.endTime = startTime;
                    // Stepping i back makes the loop read the same program again. With the
                    // placeholder as the last item, the times now line up and the program itself
                    // is added.
                    i = i - 1;
                }

                lastChannelItem = programItem;
                programList.add(lastChannelItem);
            }
        }

        return programList;
    }

    /**
     * Turns the main menu's slider items focusable or unfocusable. Enabling also activates the
     * slider, while disabling leaves the slider's active state as it is.
     */
    public final void setMainMenuEnabled(boolean isEnabled) {
        if (activity instanceof MainActivity) {
            if (((MainActivity) activity).sliderFragment != null)
                ((MainActivity) activity).sliderFragment.setItemsFocusable(isEnabled);
            if (isEnabled)
                ((MainActivity) activity).setSliderActive(true);
        }
    }

    /**
     * The flag means "busy": true disables the category row and the grid, and false enables them
     * again.
     */
    public void setGuideEnabled(boolean isEnabled) {
        if (isEnabled) {
            categoriesRecycler.setEnabled(false);
            epgGrid.setEnabled(false);

        } else {
            categoriesRecycler.setEnabled(true);
            epgGrid.setEnabled(true);

        }
    }

    /**
     * On return to the guide, one of two preference flags may force an update. After playback the
     * flag refreshes the selection when enough time has passed, and after a record or series
     * action it updates the clicked program. A separate reload flag restarts paging.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onResume");
        setViewVisible(true);
        try {
            AppPreferences preferencesHelper = AppPreferences.getInstance(activity);
            // The flag and timestamp are cleared before they are used, so each playback triggers
            // at most one check.
            if (preferencesHelper.preferences.getBoolean("pref_key_tv_guide_last_play_refresh", false)) {
                preferencesHelper.editor.putBoolean("pref_key_tv_guide_last_play_refresh", false).commit();
                String timeStamp = preferencesHelper.preferences.getString("pref_key_tv_guide_last_time_stamp", "");
                //empty timestamp for later calls
                preferencesHelper.editor.putString("pref_key_tv_guide_last_time_stamp", "").commit();

                if (null == timeStamp || timeStamp.equalsIgnoreCase("")) {

                } else {
                    int savedPageIndex = pageIndex;
                    try {
                        // refresh the selection when the last play was at least 15 minutes ago
                        long time = Long.parseLong(timeStamp);
                        long minutes = ((System.currentTimeMillis() - time) / 1000 / 60);
                        if (minutes >= 15) {
                            epgGrid.setTodaySelected(true);
                            epgGrid.refreshSelection();
                        }
                    } catch (Exception e) {
                        pageIndex = savedPageIndex;
                    }
                }
            } else if (preferencesHelper.preferences.getBoolean("pref_key_tv_guide_refresh", false)) {
                preferencesHelper.editor.putString("pref_key_tv_guide_record", "").commit();
                preferencesHelper.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                if (preferencesHelper.preferences.getBoolean("pref_key_tv_guide_series", false)) {
                    preferencesHelper.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                    setProgressVisible(false);
                    loadGuideSection(seriesId, seriesTitle, channels.get(channelPosition).thumbnailUrl);
                } else {
                    ProgramInfo programInfo = channels.get(channelPosition).items.get(programPosition);
                    programInfo.setRecording(!channels.get(channelPosition).items.get(programPosition).isPlayable());
                    epgGrid.notifyDataChanged();
                }
            }
        } catch (Exception ignored) {
        }
        // The reload flag resets the page window to its first pageRowCount pages and refetches the
        // guide page. The flag itself is not cleared here.
        if (AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_reload_data", false)) {

            pageIndex = 0;
            pageStart = 0;
            pageEnd = AppConstants.pageRowCount;

            loadPageContent();
            hasMorePages = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The grid listeners are wired here, after onCreateView has assigned epgGrid.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        epgGrid.setOnItemClickListener(this::onProgramClick);

        // Grid key handling. It runs for both key-down and key-up events, and only the up-key
        // block ignores the action. Returning false at the end lets the grid do its own
        // navigation.
        epgGrid.setOnKeyListener((v, keyCode, event) -> {
            if (requestInFlight) return true;
            // Any key cancels a pending left or right column restore.
            leftPending = false;
            rightPending = false;
            epgGrid.pendingSelectColumn = -1;
            lastKeyCode = event.getKeyCode();

            // Up on the first row hides the grid selection and moves focus to the category row. Up
            // on row 1 of a page without categories only hides the selection.
            if (lastKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
                datesRecycler.setFocusable(false);
                categoriesRecycler.setFocusable(false);

                if (selectedRow == 0) {
                    epgGrid.setFocusable(false);
                    epgGrid.setSelected(false);
                    epgGrid.setShowSelection(false);
                    epgGrid.notifyDataChanged();

                    focusCategories();
                }

                if (noMoreContent && epgGrid.getSelectRow() == 1) {
                    epgGrid.setFocusable(false);
                    epgGrid.setSelected(false);
                    epgGrid.setShowSelection(false);
                    epgGrid.notifyDataChanged();
                }
                if (voiceSearchButton != null) {
                    voiceSearchButton.setFocusable(false);
                    voiceSearchButton.setFocusableInTouchMode(false);
                }
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Logger2.info(TAG, "epg.getSelectRow()  " + epgGrid.getSelectRow());

                // Digit keys open the player through the remote-key fragment and are consumed.
                if (isNumberKey(event.getKeyCode())) {
                    openPlayerFromKey(event);
                    return true;
                }

                if (noMoreContent) {
                    epgGrid.setFocusable(true);
                    epgGrid.setSelected(true);
                    epgGrid.setShowSelection(true);
                    epgGrid.notifyDataChanged();
                }

                // Left in the first column hides the grid selection and hands focus to the main
                // menu.
                if (lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && selectedColumn == 0) {
                    epgGrid.setFocusable(false);
                    epgGrid.setSelected(false);
                    epgGrid.setShowSelection(false);
                    epgGrid.notifyDataChanged();

                    setMainMenuEnabled(true);
                }
                if (lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    //last row key press to check if more content is to be loaded
                    epgGrid.setLoadMore(hasMorePages);
                }
            }
            // Unhandled keys go on to the grid's own handling.
            return false;
        });

        epgGrid.setOnItemSelectedListener(new TvGuideSelectionListener(this) {
        });
    }

    /**
     * Moves focus into the category row. Without an adapter it uses the languages button instead.
     * Otherwise each visible button becomes focusable and the selected one requests focus. When
     * the selected holder is not laid out, the button at position 0 gets focus, and a missing
     * holder there throws and is swallowed.
     */
    public final void focusCategories() {
        categoriesFocused = true;
        try {
            if (categoriesRecycler != null) {
                if (categoryAdapter == null) {
                    languagesButton.setFocusable(true);
                    languagesButton.requestFocus();
                } else {
                    for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                        RecyclerView.ViewHolder holder = categoriesRecycler.findViewHolderForAdapterPosition(i);

                        if (holder != null) {
                            ((CategoryAdapter.CategoryViewHolder) holder).categoryButton.setFocusable(true);
                        }

                        categoriesRecycler.scrollToPosition(0);
                        if (AppConstants.selectedIndex == i) {
                            if (holder != null) {
                                categoriesRecycler.scrollToPosition(i);
                                ((CategoryAdapter.CategoryViewHolder) holder).categoryButton.setFocusable(true);
                                ((CategoryAdapter.CategoryViewHolder) holder).categoryButton.requestFocus();
                            } else {
                                ((CategoryAdapter.CategoryViewHolder) Objects.requireNonNull(categoriesRecycler.findViewHolderForAdapterPosition(0))).categoryButton.requestFocus();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Takes focus away from the category row. The selected button is made unfocusable, and the
     * rebind applies categoriesFocused, now false, to every visible button through
     * onBindViewHolder.
     */
    public final void unfocusCategories() {
        categoriesFocused = false;
        if (categoriesRecycler != null && categoryAdapter != null) {
            for (int i = 0; i < categoryAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = categoriesRecycler.findViewHolderForAdapterPosition(AppConstants.selectedIndex);
                Logger2.verbose(TAG, "selectedCatPosition " + AppConstants.selectedIndex + "  " + categoriesRecycler.findViewHolderForAdapterPosition(AppConstants.selectedIndex));
                if (holder != null) {
                    ((CategoryAdapter.CategoryViewHolder) holder).categoryButton.setFocusable(false);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restarts paging at the first window and reloads the guide page, which rebuilds the filter
     * from the stored "key_genres" value.
     */
    public void resetPagingAndReload(String filters) {
        pageIndex = 0;
        pageStart = 0;
        pageEnd = AppConstants.pageRowCount;
        loadPageContent();
    }

    /**
     * Does nothing when the grid is missing or its now line is visible. Otherwise it shows the
     * selection, focuses the grid and selects the column at the grid's current time.
     */
    public void focusGridSelection() {
        if (epgGrid == null)
            return;
        else if (epgGrid.nowLineVisible)
            return;

        epgGrid.setShowSelection(true);
        epgGrid.setFocusable(true);
        epgGrid.requestFocus();
        epgGrid.setColumnSelection(epgGrid.getColumnAtTime(epgGrid.currentTimeMillis));
        epgGrid.notifyDataChanged();
    }

    /**
     * After a refresh, today's guide selects the now column. Another date selects the current time
     * of day on that date. A page append only refocuses the grid.
     */
    public void focusGridAfterLoad(boolean isRefresh) {
        if (isRefresh) {

            if (selectedDayIndex == todayIndex) {
                focusGridSelection();
            } else {
                epgGrid.setShowSelection(true);
                epgGrid.setFocusable(true);
                epgGrid.requestFocus();
                int hour = new Date(System.currentTimeMillis()).getHours();
                int mins = new Date(System.currentTimeMillis()).getMinutes();

                // select the current time of day on the chosen date
                EPGGridView grid = epgGrid;
                long time = startTime;
                // Example: at 14:37 on the selected date, the calendar becomes that date at
                // 14:37:00.000, and that time picks the column.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(time));
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, mins);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                grid.setColumnSelection(grid.getColumnAtTime(calendar.getTimeInMillis()));
            }
        } else {
            epgGrid.setShowSelection(true);
            epgGrid.setFocusable(true);
            epgGrid.requestFocus();
        }

        // After a restore from saved state the guide is marked busy for one second. The grid is
        // then refocused unless the category row holds focus, and the guide is enabled again.
        if (reloadPending) {
            setGuideEnabled(true);
            Logger2.info("fragmentPageLoaded", "true NewEpgFragment");

            new Handler().postDelayed(() -> {
                if (epgGrid != null) {
                    if (!isCategoryFocused()) {
                        focusGridSelection();
                        if (!epgGrid.isFocused()) {
                            epgGrid.requestFocus();
                        }
                    }

                    setGuideEnabled(false);
                    Logger2.info("fragmentPageLoaded", "inside true NewEpgFragment");
                }

            }, 1000);
        }
    }

    /**
     * indexOfChild returns -1 when no direct child has focus, because getFocusedChild is then
     * null. So true means a category button holds or contains focus. The logging needs an adapter
     * to be set.
     */
    public boolean isCategoryFocused() {
        int index = categoriesRecycler.indexOfChild(categoriesRecycler.getFocusedChild());
        Logger2.info(TAG, "focus is at index   " + index + "  " + categoriesRecycler.getAdapter().getItemCount());
        return index != -1;
    }

    /**
     * INVISIBLE hides the root view but keeps its layout space.
     */
    public void setViewVisible(boolean isvisible) {
        if (null == rootView) {
            return;
        }
        if (isvisible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the guide coach mark only until its "viewed" preference is set. The 500 ms delay and
     * the null check keep a second tooltip from being built.
     */
    public void showCoachMarkDelayed() {
        Boolean viewed = AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_coach_screen_viewed_epg", false);
        if (!viewed) {
            new Handler().postDelayed(() -> {
                if (coachMark == null) {
                    showCoachMark();
                }
            }, 500);
        }
    }

    /**
     * Builds a full-width, non-modal tooltip anchored on the highlight image. Its two buttons
     * consume digit key-downs, and both clicks and dismissal mark it viewed. Any failure is
     * logged, and the highlight image may stay visible.
     */
    public final void showCoachMark() {
        if (!FeatureFlags.isAdsEnabled)
            return;

        try {
            highlightImage.setVisibility(View.VISIBLE);

            // The tooltip width is set to the display's full pixel width.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;

            SimpleTooltip.Builder coachScreenBuilderHome = new SimpleTooltip.Builder(activity);
            coachScreenBuilderHome.anchorView(highlightImage);
            coachScreenBuilderHome.text(R.string.coach_epg_text);
            coachScreenBuilderHome.gravity(Gravity.CENTER);
            coachScreenBuilderHome.dismissOnOutsideTouch(false);
            coachScreenBuilderHome.dismissOnInsideTouch(false);
            coachScreenBuilderHome.setWidth(width);
            coachScreenBuilderHome.overlayOffset(0.0f);
            coachScreenBuilderHome.modal(false);
            coachScreenBuilderHome.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha_epg);
            coachScreenBuilderHome.showArrow(false);
            coachScreenBuilderHome.animated(false);
            coachScreenBuilderHome.transparentOverlay(false);
            coachScreenBuilderHome.highlightShape(1);
            coachScreenBuilderHome.contentView(R.layout.epg_coach_screenn_highlight, R.id.highlight_title);

            coachScreenBuilderHome.focusable(true);
            coachScreenBuilderHome.onDismissListener(this::onCoachDismiss);
            coachMark = coachScreenBuilderHome.build();
            coachMark.findViewById(R.id.highlight_button).requestFocus();
            coachMark.findViewById(R.id.highlight_skip).setOnClickListener(this::onCoachSkipClick);

            coachMark.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Returning true for digit keys consumes them, so number keys do not act
                        // while the coach mark has focus.
                        return ((MainActivity) activity).isDigitKeyCode(event.getKeyCode());
                    }
                    return false;
                }
            });

            coachMark.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return ((MainActivity) activity).isDigitKeyCode(event.getKeyCode());
                    }
                    return false;
                }
            });

            coachMark.findViewById(R.id.highlight_button).setOnClickListener(this::onCoachButtonClick);

            coachMark.show();
        } catch (Exception e) {
            Logger2.info(TAG, e.getMessage() + " Coach screen Exception");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onPause");
    }

    /**
     * After a section reload, re-selects the column for the saved time. Left uses the fast-forward
     * direction code and right the rewind code, and only when a column is pending. It always
     * clears the pending column afterwards.
     */
    public void restoreGridSelection() {
        if (leftPending) {
            if (epgGrid.pendingSelectColumn > -1) {
                epgGrid.pendingSelectColumn = epgGrid.findColumnForTime(epgGrid.savedTimeMillis, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);

                epgGrid.setShowSelection(true);
                epgGrid.setFocusable(true);
                epgGrid.requestFocus();
                epgGrid.setColumnSelection(epgGrid.pendingSelectColumn);
                epgGrid.notifyDataChanged();
            }
        }
        if (rightPending) {
            if (epgGrid.pendingSelectColumn > -1) {
                epgGrid.pendingSelectColumn = epgGrid.findColumnForTime(epgGrid.savedTimeMillis, KeyEvent.KEYCODE_MEDIA_REWIND);

                epgGrid.setShowSelection(true);
                epgGrid.setFocusable(true);
                epgGrid.requestFocus();
                epgGrid.setColumnSelection(epgGrid.pendingSelectColumn);
                epgGrid.notifyDataChanged();
            }
        }
        epgGrid.pendingSelectColumn = -1;
    }

    /**
     * Runs after onCreateView and overrides its resets with the saved category index, row and
     * genre codes. It also arms reloadPending for focusGridAfterLoad.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger2.info(TAG, "onViewStateRestored");
        if (savedInstanceState != null) {
            reloadPending = true;
            AppConstants.selectedIndex = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
            Logger2.info(TAG, lastSelectedRow + " -- lastSelectedRowPosition onViewStateRestored");
            AppPreferences.getInstance(activity).editor.putString("key_genres", savedInstanceState.getString("selectedCatGenres")).commit();
        }
    }

    /**
     * Selects the remembered row, or row 0 when the channel list has shrunk below it. It then
     * moves focus to the grid if neither the category row nor the grid holds focus, and enables
     * the guide.
     */
    public void restoreFragmentState() {
        if (epgGrid != null) {
            if (lastSelectedRow < channels.size())
                epgGrid.selectCell(lastSelectedRow, 0, false);
            else
                epgGrid.selectCell(0, 0, false);

            Logger2.info("fragmentPageLoaded", categoriesRecycler.isFocused() + "");
            if (!isCategoryFocused() && !epgGrid.isFocused()) {
                unfocusCategories();
                epgGrid.setShowSelection(true);
                epgGrid.setFocusable(true);
                epgGrid.requestFocus();
            }

            setGuideEnabled(false);
            Logger2.info("fragmentPageLoaded", "inside true NewEpgFragment");
        }

    }

    /**
     * Handles a grid cell click. The position is recorded, analytics are sent, and the dialog
     * template is resolved. The path then depends on the program: live without catch-up, currently
     * airing, catch-up available, or otherwise. It returns null to match the Void-returning
     * listener type.
     */
    public Void onProgramClick(int channelPosition, int programPosition) {
        this.channelPosition = channelPosition;
        this.programPosition = programPosition;

        final ProgramInfo programInfo = channels.get(channelPosition).items.get(programPosition);

        //Analytics
        trackProgramClick(programInfo);

        HashMap<String, String> params = new HashMap<>();
        if (programInfo.getContentType() != null) {
            params.put("param_content_type", programInfo.getContentType());
        }
        params.put("content_name", programInfo.getName());
        Analytics.getInstance().sendFirebaseEvent(ScreenType.GUIDE, params);


        // Placeholder slots named "Program not Available" only show their name in a toast.
        if (programInfo.getName().startsWith("Program not Available")) {
            Toast.makeText(activity, programInfo.getName(), Toast.LENGTH_SHORT).show();
        } else {

            try {
                // Without a template yet, the program's genre, which bindProgramData fills from
                // the isLive page attribute, is matched against the template keys without regard
                // to case.
                if (dialogTemplate == null) {
                    for (Map.Entry<String, BottomTemplateData> entry : AppConstants.bottomTemplates.entrySet()) {
                        String key = entry.getKey();
                        if (key.equalsIgnoreCase(programInfo.getGenre())) {
                            templateCode = key;
                            dialogTemplate = entry.getValue();
                            break;
                        }
                    }
                }

                // With no template code, templates are requested again and an error toast is
                // shown. The click is not retried.
                if (templateCode == null || templateCode.equalsIgnoreCase("")) {
                    ApiUtils.getSdk(activity);
                    loadChannelTemplate();
                    Toast.makeText(activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                } else {
                    analyticsParams.put("dialog_template_code", templateCode);
                    analyticsParams.put("dialog_key_target_path", programInfo.getImage());
                    analyticsParams.put("dialog_key_message_title", programInfo.getName());
                    analyticsParams.put("navigation_fragment", navigationFragment);
                    analyticsParams.put("sectionContentOriginPos", String.valueOf(channelPosition + 1));
                    analyticsParams.put("sectionOriginPos", "1");
                    analyticsParams.put("originName", genreName);
                    // Order matters: live content without catch-up is checked first, then a
                    // program on air now, then catch-up. getImage returns the program's target
                    // path.
                    if (programInfo.getContentType() != null && programInfo.getContentType().equalsIgnoreCase("live") && !epgGrid.isCatchupAvailable(programInfo)) {
                        ApiUtils.getBottomTemplateInfo(activity, templateCode, programInfo.getImage(), new DeeplinkCallback(this, programInfo));
                    } else if (epgGrid.isCurrentlyAiring(programInfo)) {
                        ApiUtils.getBottomTemplateInfo(activity, templateCode, programInfo.getImage(), new WatchliveCallback(this, programInfo));
                    } else if (epgGrid.isCatchupAvailable(programInfo)) {
                        NavigationUtils.showBottomDialog(activity, templateCode, programInfo.getImageUrl(), "", "", ScreenType.SECTION_SCREEN, navigationFragment, "", null);
                    } else {
                        NavigationUtils.showDialog(activity, DialogType.DIALOG_BOTTOM_RENDERING, analyticsParams, dialogTemplate, new ProgramActionListener(this, programInfo, channelPosition, programPosition));
                    }
                }
            } catch (Exception e) {
                Logger2.info("NewEpgFragment", "exception " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Marks the coach mark viewed, hides the highlight and returns focus to the grid. UI errors
     * during hiding are ignored.
     */
    public void onCoachDismiss(SimpleTooltip coachMark) {
        if (!coachDismissed) {
            AppPreferences.getInstance(activity).editor
                    .putBoolean("pref_key_coach_screen_viewed_epg", true).commit();
            Logger2.info("onDismiss", "tr");
            try {
                highlightImage.setVisibility(View.GONE);
                if (epgGrid != null) epgGrid.requestFocus();
            } catch (Exception e) {
            }
        }
    }

    //call from coach skip clicked
    public void onCoachSkipClick(View view) {
        // The viewed flag is stored before dismissing, and the dismiss listener writes it again.
        AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed_epg", true).commit();
        if (coachMark.isShowing()) {
            coachMark.dismiss();
        }
        highlightImage.setVisibility(View.GONE);
    }


    //call from coach button clicked
    public void onCoachButtonClick(View view) {
        if (coachMark.isShowing()) {
            coachMark.dismiss();
        }

        highlightImage.setVisibility(View.GONE);

        if (epgGrid != null) epgGrid.requestFocus();

        AppPreferences.getInstance(activity).editor
                .putBoolean("pref_key_coach_screen_viewed_epg", true).commit();
    }

    /**
     * Refocus entry point. An error view takes focus first. Otherwise, when the grid is active,
     * the header and menu lose focusability and the grid gets focus. If the grid is visible the
     * category row also loses focus, and if not the guide is marked busy and focus goes to the
     * category row.
     */
    @Override
    public void loadData() {
        if (isErrorVisible()) {
            requestErrorFocus();
        } else if (epgGrid != null && gridActive) {
            settingsButton.setFocusable(false);
            categoriesButton.setFocusable(false);
            languagesButton.setFocusable(false);
            setMainMenuEnabled(false);
            epgGrid.setFocusable(true);
            epgGrid.setShowSelection(true);
            epgGrid.requestFocus();

            if (epgGrid.getVisibility() == View.VISIBLE) {
                unfocusCategories();
            } else {
                setGuideEnabled(true);
                categoriesRecycler.setFocusable(true);
                categoriesRecycler.setFocusableInTouchMode(true);
                categoriesRecycler.requestFocus();
                focusCategories();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onStop");
    }

    /**
     * Removes the remote-key fragment through the transaction opened in onCreateView. Clearing the
     * reference lets the next onCreateView add a new one.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentTransaction.remove(remoteKeyFragment);
        fragmentTransaction.commitAllowingStateLoss();
        remoteKeyFragment = null;
        FirebaseCrashlytics.getInstance().log("SliderFragment > onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        reloadPending = false;
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FirebaseCrashlytics.getInstance().log("NewEPGFragment > onDetach");
    }

    /**
     * Saves the selected grid row, the global category index and the stored genre codes. onCreate
     * and onViewStateRestored read them back under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        h.a.b.a.a.logWithBreadcrumb(TAG, "onSaveInstanceState", "NewEPGFragment onSaveInstanceState");

        // -1 means no grid row is selected, so no row is saved.
        if (epgGrid.getSelectRow() != -1) {
            Logger2.info(TAG, "epg.getSelectRow()  " + epgGrid.getSelectRow());
            outState.putInt("lastSelectedRowPosition", epgGrid.getSelectRow());
        }
        if (AppConstants.selectedIndex != -1) {
            outState.putInt("selectedCatPosition", AppConstants.selectedIndex);
        }
        if (AppPreferences.getInstance(activity).preferences.getString("key_genres", "").length() > 0)
            outState.putString("selectedCatGenres", AppPreferences.getInstance(activity).preferences.getString("key_genres", ""));

        Logger2.info(TAG, epgGrid.getSelectRow() + "");
    }

    /**
     * Turns one channel's programs into ProgramItems and merges them into channelInfo.items. The
     * parsing also fills a timed placeholder into each gap and 30-minute placeholders across the
     * whole window for an empty channel. keyCode decides whether the new items go before or after
     * the existing ones.
     */
    public final void bindProgramData(EPGForTV.EPGData epgData, ChannelInfo channelInfo, int keyCode) {
        final List<ProgramInfo> epgInfoList = new ArrayList<>();

        ProgramItem lastChannelItem = null;

        int programsSize = epgData.getPrograms().size();

        if (programsSize > 0) {
            for (int i = 0; i < programsSize; i++) {
                final EPGForTV.EPGProgram epgProgram = epgData.getPrograms().get(i);
                final ProgramItem channelItem = new ProgramItem();
                final EPGForTV.PosterDisplay display = epgProgram.getDisplay();

                long startTime = 0;
                if (display.getMarkers() != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : display.getMarkers()) {

                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    startTime = Long.parseLong(marker.getValue());
                                    channelItem.startTime = startTime;
                                    break;
                                case "endTime":
                                    channelItem.endTime = Long.parseLong(marker.getValue());
                                    break;
                                case "recordingLabel":
                                    channelItem.live = true;
                                    break;
                                case "special":
                                    // special markers are read but not acted on
                                    if (marker.getValue().equalsIgnoreCase("Subscribe")) {
                                    } else if (marker.getValue().equalsIgnoreCase("SignIn")) {
                                    }
                                    break;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                if (display.getSubtitle5() != null) {
                    channelItem.posterUrl = display.getSubtitle5();
                }

                channelItem.name = display.getTitle();
                channelItem.channelId = display.getImageUrl();

                channelItem.language = display.getLanguage();
                // rating holds the pay type, and language comes from the display.
                channelItem.rating = display.getPayType();

                // Only the first network entry is kept. trackProgramClick uses its network ID to
                // look up the partner name.
                if (epgProgram.getmNetworkInfo() != null && epgProgram.getmNetworkInfo().size() > 0) {
                    NetworkInfo networkInfo = epgProgram.getmNetworkInfo().get(0);
                    channelItem.networkInfo = networkInfo;
                }

                Target target = epgProgram.getTarget();
                if (target != null) {
                    // description holds the target path, read back through getImage(); the pay type
                    // in rating is what getDescription() gives trackProgramClick for Pay_Type.
                    channelItem.description = target.getPath();
                    Target.PageAttributes pageAttributes = target.getPageAttributes();
                    if (pageAttributes != null) {
                        if (pageAttributes.getClevertapContentType() != null)
                            channelItem.contentType = pageAttributes.getClevertapContentType();
                        // genre takes the isLive page attribute. onProgramClick matches it against
                        // the template keys.
                        if (pageAttributes.getIsLive() != null)
                            channelItem.genre = pageAttributes.getIsLive();
                    }
                }

                try {
                    // templateCode follows the first program of the channel bound most recently.
                    if (i == 0) templateCode = epgProgram.getTemplate();
                    channelItem.imageUrl = epgProgram.getTemplate();
                } catch (Exception e) {
                }

                // fill a gap before this program with a placeholder and process the program again
                if (lastChannelItem != null && lastChannelItem.endTime != startTime) {
                    ProgramItem gapItem = new ProgramItem();
                    gapItem.name = "Program not available";
                    // Gap placeholders are marked available, like the empty-day fillers below.
                    gapItem.available = true;
                    gapItem.startTime = lastChannelItem.endTime;
                    gapItem.endTime = startTime;
                    i = i - 1;
                    lastChannelItem = gapItem;
                } else {
                    lastChannelItem = channelItem;
                }

                epgInfoList.add(lastChannelItem);
            }
        } else {
            // no programs: fill the day with half-hour placeholders
            try {
                // Example: at 14:20:15 the start becomes 14:00:00, since minute 20 is at most 30.
                // At 14:45:10 it becomes 14:30:00. The minute is taken from epoch minutes modulo
                // 60, and any milliseconds are kept.
                if (this.startTime == 0) {
                    long epochTime = System.currentTimeMillis();
                    long minutes = (epochTime / 1000 / 60);
                    long minutesCurrent = minutes % 60;
                    long seconds = (epochTime - (minutes * 60 * 1000)) / 1000 % 60;

                    if (minutesCurrent < 0)
                        minutesCurrent = minutesCurrent * -1;
                    if (seconds < 0)
                        seconds = seconds * -1;

                    if (minutesCurrent <= 30) {
                        this.startTime = (epochTime - (minutesCurrent * 60 * 1000) - (seconds * 1000));
                    } else {
                        this.startTime = (epochTime - (minutesCurrent * 60 * 1000) + (30 * 60 * 1000) - (seconds * 1000));
                    }
                }

                if (this.endTime == 0) {
                    // With no end set, the window runs 24 hours from the start.
                    this.endTime = this.startTime + (60 * 60 * 1000 * 24);
                }

                long currentTime = this.startTime;
                long endTime = this.endTime;
                // Example: 14:00 to 14:00 the next day gives 48 slots of 30 minutes. The slot that
                // reaches the end is clipped to it and ends the loop.
                while (currentTime <= endTime) {
                    long endtime = currentTime + (60 * 60 * 1000) / 2;
                    if (endtime >= endTime) {
                        endtime = endTime;
                    }

                    ProgramItem channelItem = new ProgramItem();
                    channelItem.name = "Program not Available";
                    channelItem.available = true;

                    if (lastChannelItem != null)
                        channelItem.startTime = lastChannelItem.endTime;
                    else
                        channelItem.startTime = currentTime;
                    channelItem.endTime = endtime;

                    lastChannelItem = channelItem;
                    epgInfoList.add(channelItem);

                    if (endtime == endTime) {
                        break;
                    }
                    currentTime = endtime;
                }

            } catch (Exception e) {
            }
        }

        // KEYCODE_DPAD_LEFT prepends the new programs, any other mode appends them
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (channelInfo.items != null) {
                if (channelInfo.items.size() > 0 &&
                        epgInfoList.size() > 0) {
                    // If the last new item starts at the same time as the current first item, the
                    // new one is dropped so the boundary program appears once.
                    if (channelInfo.items.get(0).getStartTime() == epgInfoList.get(epgInfoList.size() - 1).getStartTime()) {
                        epgInfoList.remove(epgInfoList.size() - 1);
                    }
                }
                channelInfo.items.addAll(0, epgInfoList);
            } else {
                channelInfo.items = epgInfoList;
            }
        } else {
            if (channelInfo.items != null) {
                if (channelInfo.items.size() > 0 &&
                        epgInfoList.size() > 0) {
                    // If the first new item starts at the same time as the current last item, the
                    // new one is dropped.
                    if (channelInfo.items.get(channelInfo.items.size() - 1).getStartTime() == epgInfoList.get(0).getStartTime()) {
                        epgInfoList.remove(0);
                    }
                }
                channelInfo.items.addAll(epgInfoList);
            } else {
                channelInfo.items = epgInfoList;
            }
        }
    }

    /**
     * Sends a program-click analytics event. Genre, channel number, channel name, partner and pay
     * type are gathered from the category row, the grid selection and the program.
     */
    public final void trackProgramClick(ProgramInfo data) {
        String sourceMenu = navigationFragment;
        String channelName = "";
        String channelNumber = "";
        String contentType = data.getContentType();
        String partnerName = "";

        // The category name is the selected filter's title, and "All" when the title is blank.
        // AppConstants.selectedIndex must be within filterItems.
        if (categoryAdapter != null && categoryAdapter.filterItems != null && categoryAdapter.filterItems.get(AppConstants.selectedIndex) != null) {
            genreName = categoryAdapter.filterItems.get(AppConstants.selectedIndex).getTitle();
            if (genreName.trim().length() == 0) {
                genreName = "All";
            }
        }

        // The channel number is the logoUrl of the selected grid row, which is the subtitle3 value
        // set in populateChannels.
        ChannelInfo channelInfo = epgGrid.getChannel(epgGrid.getSelectRow());
        if (channelInfo.logoUrl != null)
            channelNumber = channelInfo.logoUrl;

        if (epgGrid.getSelectChannel() != null) {
            channelName = ((ChannelInfo) epgGrid.getSelectChannel()).title;
        }
        if (data.getNetworkInfo() != null) {
            if (data.getNetworkInfo().getNetworkId() != null) {
                Networks networks = NavigationUtils.getNetworkById(activity, data.getNetworkInfo().getNetworkId());
                if (networks != null) {
                    partnerName = networks.getName();
                }
            }
        }

        String language = data.getLanguage();
        String category = genreName;
        Analytics analyticsEventUtil = Analytics.getInstance();
        analyticsEventUtil.pushSingleProperty(activity, "Last_Clicked_Content", data.getName());
        analyticsEventUtil.pushSingleProperty(activity, "Last_Clicked_Partner", partnerName);
        HashMap<String, String> map = new HashMap<>();
        map.put("Partners", partnerName);
        map.put("Language", language);

        // matches needs the whole string to match. Only a source menu exactly "Live_TV_Menu" skips
        // Source_Menu and Pay_Type. A description of "p", in any case, reports Paid.
        if (!sourceMenu.matches("Live_TV_Menu")) {
            map.put("Source_Menu", analyticsEventUtil.normalizeName(sourceMenu));
            if (null != data.getDescription() && data.getDescription().equalsIgnoreCase("p")) {
                map.put("Pay_Type", "Paid");
            } else {
                map.put("Pay_Type", "Free");
            }
        }

        map.put("Category_Name", category);
        map.put("Content_Type", contentType);
        map.put("Channel_Name", channelName);
        map.put("Program_Name", data.getName());
        map.put("Channel_Number", channelNumber);
        map.put("Operator_Name", Analytics.getLoggedOperatorName(activity));
        map.put("Platform", Analytics.getPlatformName());

        // Clicks from the "Catch_Up_Details" source menu, in any case, build the map but send no
        // event.
        if (!sourceMenu.equalsIgnoreCase("Catch_Up_Details"))
            analyticsEventUtil.sendEvent(sourceMenu, map);
    }

    /**
     * Resets only pageIndex. pageStart and pageEnd keep their window while user info and the guide
     * page are fetched again.
     */
    @Override
    public void refresh() {
        pageIndex = 0;
        ApiUtils.getUserInfo(activity, new UserLoginCallback(this));
        loadPageContent();
    }

    /**
     * The grid's item-selected listener; EPGGridView reaches the fragment through it.
     */
    public static class TvGuideSelectionListener implements EPGGridView.OnItemSelectedListener {
        public final NewEpgFragment fragment;

        public TvGuideSelectionListener(NewEpgFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Category row adapter with one button per filter item. The selection lives in the global
     * AppConstants.selectedIndex, and a click resets paging and reloads the guide for that
     * category's code.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Own copy of the filter items. getItemCount and every position lookup use this list.
         */
        public final List<Filter.FilterItem> filterItems = new ArrayList<>();

        public CategoryAdapter(List<Filter.FilterItem> filters) {
            filterItems.addAll(filters);
        }

        /**
         * Selecting a category stores its index, marks the guide busy and styles the clicked
         * button as selected. It drops category focus when the row has it, saves the code to
         * "key_genres" and restarts paging. The other buttons are restyled on their next bind.
         */
        public void onCategoryClick(int pos, RecyclerView.ViewHolder holder, View view) {
            pageIndex = 0;
            AppConstants.selectedIndex = pos;

            setGuideEnabled(true);
            ((CategoryViewHolder) holder).categoryButton.setTextColor(getResources().getColor(R.color.white));
            ((CategoryViewHolder) holder).categoryButton.setBackground(getResources().getDrawable(R.drawable.ic_category_selected));

            if (categoriesFocused) unfocusCategories();
            AppPreferences.getInstance(activity).editor.putString("key_genres", filterItems.get(AppConstants.selectedIndex).getCode()).commit();
            resetPagingAndReload(AppPreferences.getInstance(activity).preferences.getString("key_genres", ""));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(activity).
                    inflate(R.layout.item_epg_category, parent, false));
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            if (holder instanceof CategoryViewHolder) {
                Filter.FilterItem filterItem = filterItems.get(pos);
                ((CategoryViewHolder) holder).categoryButton.setText(filterItem.getTitle());
                ((CategoryViewHolder) holder).categoryButton.setFocusable(categoriesFocused);

                Logger2.debug(TAG, "selectedCatPosition+ " + AppConstants.selectedIndex);

                // The selected item is drawn white on the selected background and the others at 50
                // percent white with a border.
                if (AppConstants.selectedIndex == pos) {
                    ((CategoryViewHolder) holder).categoryButton.setTextColor(getResources().getColor(R.color.white));
                    ((CategoryViewHolder) holder).categoryButton.setBackground(getResources().getDrawable(R.drawable.ic_category_selected));

                } else {
                    ((CategoryViewHolder) holder).categoryButton.setTextColor(getResources().getColor(R.color.white_50));
                    ((CategoryViewHolder) holder).categoryButton.setBackground(getResources().getDrawable(R.drawable.ic_channel_border));
                }

                // Category key handling. Up is consumed. Down hands focus to the grid only when it
                // is visible, but is consumed either way. Left on the first item opens the main
                // menu, and digits open the player.
                holder.itemView.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                            if (epgGrid.getVisibility() == View.VISIBLE) {
                                releaseCategoryFocus(NewEpgFragment.this);
                                loadData();
                            }

                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && pos == 0) {
                            setMainMenuEnabledFrom(NewEpgFragment.this, true);
                            return true;
                        } else if (isDigitKey(NewEpgFragment.this, event.getKeyCode())) {
                            handleRemoteKey(NewEpgFragment.this, event);
                            return true;
                        }
                    }

                    return false;
                });

                // The click uses the position captured at bind time.
                holder.itemView.setOnClickListener(view -> onCategoryClick(pos, holder, view));
            }
        }

        @Override
        public int getItemCount() {
            return filterItems.size();
        }

        /**
         * The item layout's root view must be an AppCompatButton, because itemView is cast to it.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final AppCompatButton categoryButton;

            @SuppressLint("UseCompatLoadingForDrawables")
            public CategoryViewHolder(View itemView) {
                super(itemView);
                categoryButton = (AppCompatButton) itemView;
                categoryButton.setBackground(getResources().getDrawable(R.drawable.categories_button_bg));
                // Focus styling: a focused button gets the focus border. When focus leaves, the
                // selected button goes back to the selected background and the others to the
                // normal background at 50 percent white.
                categoryButton.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        ((AppCompatButton) v).setTextColor(getResources().getColor(R.color.white));
                        ((AppCompatButton) v).setBackground(getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                    } else if (AppConstants.selectedIndex == getAdapterPosition()) {
                        ((AppCompatButton) v).setTextColor(getResources().getColor(R.color.white));
                        ((AppCompatButton) v).setBackground(getResources().getDrawable(R.drawable.ic_category_selected));

                    } else {
                        ((AppCompatButton) v).setTextColor(getResources().getColor(R.color.white_50));
                        ((AppCompatButton) v).setBackground(getResources().getDrawable(R.drawable.ic_category_normal));

                    }
                });
            }
        }
    }
}
