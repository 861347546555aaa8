/*
 * Shows content cards in a paged leanback grid: a VerticalGridSupportFragment nested in this
 * fragment's layout, plus title, catchup/watchlist and actor header views above it. onAttach reads
 * the arguments and picks a SectionType and target path. onCreateView builds the views, picks a
 * card type, sets up the grid presenter and listeners, and then calls loadData(false). Results
 * come from fetchFavourites, loadPageContent or loadSectionPage, or are bound from a passed
 * ContentPage or Section. Each result sets the shared cards, lastIndex and hasMoreData fields, and
 * updateGridView appends cards to itemAdapter. Selecting a card near the end calls loadData(true)
 * for the next page, and the shared loading flag blocks a second request while one is running.
 */
package com.evberen.ott.otp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.callbacks.PositionListener;
import com.evberen.ott.card.CardPresenter;
import com.evberen.ott.card.EpgCardPresenter;
import com.evberen.ott.card.PosterCardPresenter;
import com.evberen.ott.card.PosterCardPresenter2;
import com.evberen.ott.card.RollerCardPresenter;
import com.evberen.ott.card.TvShowCardAdapter;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.YuppTextView;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridFragment extends BaseContentFragment {

    /**
     * Set in onAttach from the arguments. It decides which loader loadData uses, which header
     * views onCreateView and updateHeaderVisibility handle, and which analytics attributes a click
     * sends.
     */
    public enum SectionType {
        SECTION_SCREEN,
        SECTION_VIEW_ALL,
        SECTION_TAB,
        SECTION_WATCHLIST,
        SECTION_CATCHUP_TVSHOWS,
        SECTION_ACTORS
    }

    /**
     * Child fragment placed in grid_fragment_container. onCreateView reuses the one the child
     * fragment manager already holds after a recreation, and otherwise commits a new one.
     */
    public VerticalGridSupportFragment gridFragment;
    /**
     * Not taken from the layout: GridPresenter.onBindViewHolder assigns it when the grid presenter
     * binds, so it stays null until then. updateGridView and onSaveInstanceState use it without a
     * null check and expect that binding to have happened.
     */
    public VerticalGridView gridView;
    public FrameLayout fragmentContainer;
    public LinearLayout sectionDetailsView;
    public View bottomGradient;
    public RelativeLayout headerTopView2, subHeaderView;
    public FrameLayout headerContainer;
    public final String tag2 = GridFragment.class.getSimpleName();
    /**
     * Created once in updateGridView with the chosen cardPresenter and cleared on reloads. Its
     * indexes are the positions held in selectedIndex and the positions that watchlistListener
     * removes.
     */
    public androidx.leanback.widget.ArrayObjectAdapter itemAdapter;
    /**
     * Passed in through the "sectiondata" argument. For SECTION_SCREEN, loadData(false) binds
     * contentPage when it is non-null and falls back to section otherwise.
     */
    public ContentPage contentPage;
    public Section section;
    public HeaderItemWithControls headerItem;
    public FragmentActivity hostActivity2;
    public OttSDK ottSdk;
    public String screenTitle = "";
    public String screenSubtitle = "";

    /**
     * Set by reloadAll. After the grid is shown again it is cleared in updateGridView, or in
     * loadPageContent's paths that end without new cards.
     */
    public boolean needsReload = false;
    /**
     * columnCount starts at 4 and becomes 6 in setupGridAdapter for roller and actor posters.
     * pageCount is columnCount * 5, so 20 or 30 items per request. selectedIndex is the adapter
     * index of the selected card. lastIndex is the paging cursor returned by the server, where -1
     * means start from the first page.
     */
    public int columnCount = 4, selectedIndex, lastIndex = -1, pageCount;
    public SectionType sectionType;
    public PosterType cardType;
    /**
     * cards holds only the page fetched most recently, not the whole list, and is set to null on
     * reloads. displayedCards is the watchlist list that watchlistListener edits.
     */
    public List cards = new ArrayList(), displayedCards = new ArrayList();
    /**
     * hasMoreData comes from each response and gates the prefetch in ItemSelectedListener.
     * hasSectionHeader is true whenever a "sectiondata" argument was given. isActorsMode is set
     * only for target paths containing "actor/".
     */
    public boolean loading = false, hasMoreData = true, hasSectionHeader = false, isActorsMode = false;
    public Presenter cardPresenter;
    public String channelName = "", targetPath = "", sectionCode, sectionName;
    /**
     * Bound to the thread that constructs the fragment. focusRunnable is posted here by loadData()
     * and onResume and removed in onDestroy.
     */
    public final Handler handler = new Handler();
    /**
     * Runs after the current message, so focus moves to the grid once pending layout work is done.
     * It also closes the main navigation slider.
     */
    public final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (gridView != null) gridView.requestFocus();
            hideMainNavigation();
        }
    };
    /**
     * Keeps the last favourites response that fetchFavourites received.
     */
    public List<Section.SectionData> sectionDataList;

    public String itemName = "";
    // analytics
    public String comingFrom = "", eventName = "", selectedTab = "";

    /**
     * restorePending and lastSelectedRow are filled from saved state in onCreate or
     * onViewStateRestored and used once by scheduleFocusRestore. clickInProgress blocks repeated
     * clicks for one second.
     */
    public boolean restorePending = false;
    public int lastSelectedRow = -1;
    public boolean clickInProgress = false;

    // action 1: an item was removed from the list, action 2: reload the list
    public PositionListener watchlistListener = new PositionListener() {
        @Override
        public void onRangeChanged(int position, int action) {
            // For action 1, position is an adapter index, and the same index is removed from
            // displayedCards and itemAdapter so the two stay aligned. When the last item goes, the
            // adapter is cleared and the empty watchlist view is shown instead. Action 2 goes
            // through loadMore with false, which for the watchlist refetches favourites from the
            // start. Any other action value is ignored.
            if (action == 1) {
                if (position >= 0 && displayedCards.size() > 0) {
                    displayedCards.remove(position);
                }
                if (displayedCards.size() < 1) {
                    if (itemAdapter != null) {
                        itemAdapter.clear();
                    }
                    showWatchlistEmpty(hostActivity2.getResources().getString(R.string.watchlist_empty_desc));
                } else {
                    itemAdapter.removeItems(position, 1);
                    itemAdapter.notifyArrayItemRangeChanged(position, 1);
                }
            } else if (action == 2) {
                loadMore(GridFragment.this, false);
            }
        }
    };

    @Override
    public void loadData() {
        // move focus to the visible error or empty view, or show the grid
        if (isErrorVisible()) {
            // Checked in priority order: the sign-in prompt's button gets focus first, then the
            // empty watchlist image, and otherwise requestErrorFocus handles the error view.
            boolean signInVisible = signInLayout != null && signInLayout.getVisibility() == View.VISIBLE;
            boolean emptyVisible = emptyLayout2 != null && emptyLayout2.getVisibility() == View.VISIBLE;

            if (signInVisible) {
                if (actionButton != null) actionButton.requestFocus();

            } else if (emptyVisible) {
                if (watchlistEmptyImage != null) watchlistEmptyImage.requestFocus();

            } else {
                requestErrorFocus();
            }
        } else {
            // With no error showing, the grid is made visible and the focus request is posted
            // rather than run, so it happens after the current layout pass.
            setGridVisible(true);
            handler.post(focusRunnable);
        }
    }

    /**
     * Acts at most once per restore, 5 s (5 * 1000 ms) after the call. Saved positions above 14,
     * and those of 0 or 1, go back to the first item. Positions 2 to 14 are restored only while
     * below itemAdapter.size().
     */
    public void scheduleFocusRestore() {
        if (!restorePending) return;
        // The flag is cleared before posting, so a second call made before the first delayed task
        // runs does nothing and only one restore is scheduled.
        restorePending = false;

        // A new Handler binds to the looper of the calling thread, so the restore runs on that
        // thread after 5000 ms.
        new Handler().postDelayed(() -> {
            if (lastSelectedRow > 14) {
                if (gridView != null) {
                    gridView.setSelectedPositionSmooth(0);
                    gridView.requestFocus();
                }
            } else if (lastSelectedRow > 1) {
                if (gridView != null && itemAdapter != null && lastSelectedRow < itemAdapter.size()) {
                    gridView.setSelectedPositionSmooth(lastSelectedRow);
                    gridView.requestFocus();
                }
            } else {
                if (gridView != null) {
                    gridView.setSelectedPositionSmooth(0);
                    gridView.requestFocus();
                }
            }
        }, 5 * 1000);
    }

    /**
     * INVISIBLE keeps the container's layout space. Showing the grid again recomputes every
     * header's visibility for the current selectedIndex, while hiding it hides the section header
     * (only when hasSectionHeader) and the catchup/watchlist top header.
     */
    public void setGridVisible(boolean visible) {
        if (fragmentContainer != null) {
            if (visible) {
                fragmentContainer.setVisibility(View.VISIBLE);
                updateHeaderVisibility(selectedIndex);
            } else {
                fragmentContainer.setVisibility(View.INVISIBLE);
                if (hasSectionHeader && headerContainer != null) headerContainer.setVisibility(View.GONE);
                if (headerTopView2 != null) headerTopView2.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFocusAtFirstColumn() {
        Logger2.debug("GridFragment", "focus is at " + selectedIndex);
        // True when the selection is in the left column. With 4 columns, index 8 gives 8 % 4 = 0,
        // so true, and index 9 gives 1, so false. An index of -1 from indexOf gives -1, so also
        // false.
        return selectedIndex % columnCount == 0;
    }

    /**
     * With loadMore false each section type loads its first page, and with loadMore true it
     * fetches the page after lastIndex. Every load-more branch is skipped while loading is set,
     * either here or inside loadSectionPage.
     */
    public final void loadData(boolean loadMore) {
        switch (sectionType) {
            case SECTION_WATCHLIST:
                if (loadMore) {
                    // Watchlist pages use a fixed size of 15 instead of pageCount, and
                    // SectionsCallback receives the result.
                    Logger2.debug("Watchlist", "loadMoreFavouritesAPIRequest" + lastIndex + " " + pageCount);
                    if (!loading) {
                        loading = true;
                        ApiUtils.getUserFavouritesPage(hostActivity2, lastIndex, 15,
                                new SectionsCallback(this));
                    }
                } else fetchFavourites();
                break;
            case SECTION_CATCHUP_TVSHOWS:
            case SECTION_ACTORS:
                if (loadMore) {
                    String url = targetPath;
                    Logger2.debug("Actors", "loadMorePageContentWithOffset" + lastIndex + " " + pageCount);
                    if (!loading) {
                        loading = true;
                        setProgressVisible(true);
                        // The content filter is added only when the URL contains neither "catch"
                        // nor "actor/". For example, "channels/catchupTvShows" contains "catch",
                        // so it is sent with a null filter.
                        String cFilter = !url.contains("catch") && !url.contains("actor/")
                                ? NavigationUtils.getSelectedContentFilter(hostActivity2) : null;
                        ApiUtils.getActorSectionPage(hostActivity2, url, cFilter, lastIndex, pageCount,
                                new HomePageCallback(this));
                    }
                } else
                    loadPageContent();
                break;
            case SECTION_VIEW_ALL:
                if (loadMore)
                    loadSectionPage(sectionCode != null ? sectionCode : headerItem.code,
                            headerItem.sectionControls.getViewAllTargetPath());
                else
                    loadPageContent();
                break;
            case SECTION_TAB:
                if (loadMore)
                    loadSectionPage(sectionCode, targetPath);
                else
                    loadPageContent();
                break;
            case SECTION_SCREEN:
                // A null section code or target path is sent as an empty string in both branches.
                if (loadMore)
                    if (AppPreferences.getInstance(hostActivity2).preferences.getBoolean("pref_key_reload_data", false))
                        loadSectionPage((sectionCode != null ? sectionCode : ""),
                                (targetPath != null ? targetPath : ""));
                    else
                        loadSectionPage((sectionCode != null ? sectionCode : ""),
                                (targetPath != null ? targetPath : ""));
                else
                    new Handler().postDelayed(() -> {
                        if (!isAdded()) return;
                        loading = false;
                        if (contentPage != null) {
                            if (bindPageContent(contentPage))
                                updateGridView();
                        } else {
                            if (bindSection(section)) {
                                updateGridView();
                            }
                        }
                    }, 400);
                break;
        }
    }

    /**
     * Acts only when the host is MainActivity and its slider is currently showing.
     */
    public final void hideMainNavigation() {
        if (hostActivity2 instanceof MainActivity && ((MainActivity) hostActivity2).isSliderShowing()) {
            ((MainActivity) hostActivity2).setSliderActive(false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onAttach");
        hostActivity2 = getActivity();
        if (hostActivity2 != null) {
            // the host has to be a MainActivity
            MainActivity mainActivity = (MainActivity) hostActivity2;
        }

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("screentitle"))
                screenTitle = args.getString("screentitle");
            if (args.containsKey("screen_sub_title"))
                screenSubtitle = args.getString("screen_sub_title");
            if (args.containsKey("screen_source"))
                args.getString("screen_source");
            if (args.containsKey("coming_from"))
                comingFrom = args.getString("coming_from");
            if (args.containsKey("EVENT_NAME")) {
                eventName = args.getString("EVENT_NAME");
                // A blank EVENT_NAME is replaced by "Home_Menu", so analytics never get an empty
                // event name from this argument.
                if (eventName.trim().length() < 1) {
                    eventName = "Home_Menu";
                }
            }
            if (args.containsKey("SELECTED_TAB"))
                selectedTab = args.getString("SELECTED_TAB");
            if (args.containsKey("target_path")) {
                targetPath = args.getString("target_path");
                AppPreferences prefs = AppPreferences.getInstance(hostActivity2);
                // Stores whether this grid is for "my_recordings" (case-insensitive). Any other
                // target_path stores false, and commit writes the preference synchronously.
                if (targetPath != null && targetPath.equalsIgnoreCase("my_recordings")) {
                    prefs.editor.putBoolean("pref_key_my_record_section", true).commit();
                } else {
                    prefs.editor.putBoolean("pref_key_my_record_section", false).commit();
                }
            }
            // The parcelable type decides the mode: a HeaderItemWithControls gives
            // SECTION_VIEW_ALL with its title and code, and a ContentPage or Section gives
            // SECTION_SCREEN. hasSectionHeader is set to true for all of them.
            if (args.containsKey("sectiondata")) {
                Parcelable obj = args.getParcelable("sectiondata");
                if (obj instanceof HeaderItemWithControls) {
                    sectionType = SectionType.SECTION_VIEW_ALL;
                    HeaderItemWithControls headerItem2 = (HeaderItemWithControls) obj;
                    headerItem = headerItem2;
                    screenTitle = headerItem2.title;
                    sectionCode = headerItem2.code;
                } else if (obj instanceof ContentPage) {
                    sectionType = SectionType.SECTION_SCREEN;
                    contentPage = (ContentPage) obj;
                } else if (obj instanceof Section) {
                    sectionType = SectionType.SECTION_SCREEN;
                    section = (Section) obj;
                }
                hasSectionHeader = true;
            } else if (targetPath != null) {
                if (targetPath.equalsIgnoreCase("watchlist")) {
                    sectionType = SectionType.SECTION_WATCHLIST;
                } else if (targetPath.contains("channels/catchupTvShows")) {
                    sectionType = SectionType.SECTION_CATCHUP_TVSHOWS;
                } else if (targetPath.contains("actor/")) {
                    sectionType = SectionType.SECTION_ACTORS;
                    isActorsMode = true;
                } else {
                    sectionType = SectionType.SECTION_TAB;
                    hasSectionHeader = false;
                }
            }
            if (args.containsKey("item_name")) {
                itemName = args.getString("item_name");
            }
        }
        // Clears the catchup reload flag on attach, so onResume reloads only when the flag is set
        // again after this fragment was attached.
        AppPreferences prefs = AppPreferences.getInstance(hostActivity2);
        if (prefs.preferences.getBoolean("pref_key_reload_data_catchup", false))
            prefs.editor.putBoolean("pref_key_reload_data_catchup", false).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 110 or 111 with RESULT_OK, the grid is rebuilt from scratch. The
        // adapter and cards are emptied, lastIndex returns to -1, and loading is cleared so the
        // new first-page request is not blocked by an earlier in-flight flag.
        if ((requestCode == 110 || requestCode == 111) && resultCode == Activity.RESULT_OK) {
            if (itemAdapter != null) {
                itemAdapter.clear();
            }
            if (cards != null) {
                cards.clear();
            }
            lastIndex = -1;
            if (cards != null) {
                cards.clear();
                cards = null;
            }
            loading = false;
            if (sectionType == SectionType.SECTION_WATCHLIST)
                fetchFavourites();
            else
                loadPageContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onCreate");
        Logger2.debug(tag2, " onCreate");

        // Recreation from saved state shows the progress view and stores the saved grid position,
        // which defaults to 0 if missing, for scheduleFocusRestore.
        if (savedInstanceState != null) {
            restorePending = true;
            setProgressVisible(true);
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onActivityCreated");
        Logger2.debug(tag2, " onActivityCreated");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onViewCreated");
        Logger2.debug(tag2, " onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the layout, creates or reuses the child grid fragment, picks cardType, sets up
        // the header and the grid presenter, attaches listeners, and only then starts the first
        // load. That order means the first results have a presenter and listeners to use.
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        Logger2.debug(tag2, " onCreateView");
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onCreateView");
        // Fetched here once. loadSectionPage and loadPageContent fetch it again if it is still
        // null.
        ottSdk = ApiUtils.getSdk(hostActivity2);

        bindEmptyViews(view);
        setProgressVisible(true);
        subHeaderView = view.findViewById(R.id.sub_header_grid);
        // Actor grids use a separate details view. bindPageContent later fills whichever view is
        // chosen here.
        if (sectionType == SectionType.SECTION_ACTORS) {
            sectionDetailsView = view.findViewById(R.id.header_actor_section_details);
        } else {
            sectionDetailsView = view.findViewById(R.id.header_section_details);
        }

        fragmentContainer = view.findViewById(R.id.grid_fragment_container);
        bottomGradient = view.findViewById(R.id.bottom_gradient);


        headerTopView2 = view.findViewById(R.id.header_top_view);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The child manager keeps the grid fragment across recreation, so a new one is created
        // only when the container is empty. commit is asynchronous, but the presenter and
        // listeners are set on the fragment object, not its views.
        if (fragmentManager.findFragmentById(R.id.grid_fragment_container) == null) {
            gridFragment = new VerticalGridSupportFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.grid_fragment_container, gridFragment, null);
            ft.commit();
        } else {
            gridFragment = (VerticalGridSupportFragment) (fragmentManager.findFragmentById(R.id.grid_fragment_container));
        }
        // cardType comes from the header for view-all and is fixed to roller posters for actors.
        // Otherwise it is the type of the first card in the first "section" pane of contentPage,
        // or in section. It stays as it was when no cards are found, and then setupGridAdapter
        // leaves columnCount and pageCount unchanged.
        if (sectionType.equals(SectionType.SECTION_VIEW_ALL))
            cardType = PosterType.fromValue(headerItem.cardType);
        else if (sectionType.equals(SectionType.SECTION_ACTORS))
            cardType = PosterType.ROLLER_POSTER;
        else {
            if (contentPage != null) {
                List<PageData> sectionList = contentPage.getPageData();
                int index = -1;
                for (int i = 0, totalRows = sectionList.size(); i < totalRows; i++) {
                    if (sectionList.get(i).getPaneType().equalsIgnoreCase("section")) {
                        index = i;
                        break;
                    }
                }
                if ((index >= 0) && sectionList.get(index).getSection().getSectionData().getCards().size() > 0) {
                    cardType = PosterType.fromValue(sectionList.get(index).getSection().getSectionData().getCards().get(0).getCardType());
                }
            } else {
                if (section != null && section.getSectionData().getCards().size() > 0) {
                    cardType = PosterType.fromValue(section.getSectionData().getCards().get(0).getCardType());
                }
            }
        }

        if (hasSectionHeader) {
            headerContainer = view.findViewById(R.id.header_grid_layout);
            YuppTextView tvScreenTitle = view.findViewById(R.id.screenTitle);
            AppCompatTextView tvScreenSubtitle = view.findViewById(R.id.screen_subtitle);
            // The title is set only when non-empty, and an empty subtitle is hidden so it takes no
            // space.
            if (!screenTitle.isEmpty())
                tvScreenTitle.setText(screenTitle);
            if (!screenSubtitle.isEmpty()) {
                tvScreenSubtitle.setText(screenSubtitle);
                tvScreenSubtitle.setVisibility(View.VISIBLE);
            } else {
                tvScreenSubtitle.setVisibility(View.GONE);
            }
        } else {
            // Without a section header the header container is hidden here. updateHeaderVisibility
            // also leaves it alone because hasSectionHeader is false.
            headerContainer = view.findViewById(R.id.header_grid_layout);
            if (headerContainer != null)
                headerContainer.setVisibility(View.GONE);

        }
        setupGridAdapter();
        // && binds tighter than ||, so the SECTION_VIEW_ALL exclusion applies only to
        // "section/catch_up_tv". The exact paths "catchup" and "watchlist" always get the top
        // header.
        if (targetPath != null && (targetPath.equalsIgnoreCase("catchup")
                || targetPath.equalsIgnoreCase("section/catch_up_tv") && sectionType != SectionType.SECTION_VIEW_ALL
                || targetPath.equalsIgnoreCase("watchlist"))) {
            bindHeaderViews(view); // header top view is only used for catchup and watchlist
            configureHeader(targetPath, itemName, "", -1);
        }


        ItemClickedListener clickedListener = new ItemClickedListener();
        gridFragment.setOnItemViewClickedListener(clickedListener);
        gridFragment.setOnItemViewSelectedListener(new ItemSelectedListener());
        // First load, made after the presenter and listeners are in place.
        loadData(false);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onViewStateRestored");
        Logger2.debug(tag2, "onViewStateRestored");
        if (savedInstanceState != null) {
            restorePending = true;
            setProgressVisible(true);
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onResume");
        Logger2.debug(tag2, " onResume");

        // The grid is shown and focused on resume only when the fragment in main_browse_fragment
        // is a GridFragment, which keeps hidden grids from taking focus.
        Fragment menuFragment = hostActivity2.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (menuFragment == null)
            menuFragment = hostActivity2.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);

        if (fragmentContainer != null && menuFragment instanceof GridFragment) {
            setGridVisible(true);
            handler.post(focusRunnable);
            hideMainNavigation();
        }
        AppPreferences prefs = AppPreferences.getInstance(hostActivity2);
        // A catchup reload flag set while this fragment was in the background triggers a full
        // reload, and the flag is then cleared so the reload happens once.
        if (prefs.preferences.getBoolean("pref_key_reload_data_catchup", false)) {
            reloadAll();
            prefs.editor.putBoolean("pref_key_reload_data_catchup", false).commit();
        }

        try {
            BrowseFrameLayout browseFrameLayout = requireView().findViewById(R.id.grid_frame);
            // RIGHT moves the selection one item forward, across row ends too, while selectedIndex
            // is below itemAdapter.size(). UP from the first row stays on the grid unless a tab is
            // selected. Returning null lets the default focus search run. Any exception here, such
            // as a missing view, leaves the listener unset.
            browseFrameLayout.setOnFocusSearchListener((focused, direction) -> {
                if (direction == View.FOCUS_RIGHT) {
                    if (selectedIndex < itemAdapter.size()) {
                        gridView.setSelectedPositionSmooth(++selectedIndex);
                        focused = gridView;
                    }
                    return focused;
                } else if (direction == View.FOCUS_UP && selectedIndex < columnCount) {
                    if (selectedTab == null || selectedTab.trim().length() == 0) {
                        return gridView;
                    }
                }
                return null;
            });
        } catch (Exception ignored) {
        }

        // Also reloads everything when NavigationUtils reports the content filter as expired.
        if (NavigationUtils.isFilterExpired(hostActivity2, false)) reloadAll();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debug(tag2, "onSaveInstanceState");
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onSaveInstanceState");

        // Save last selected adapter row index
        outState.putInt("lastSelectedRowIndex", gridView.getSelectedPosition());
    }

    @Override
    public void onDestroy() {
        // Removes any pending focusRunnable so it does not run against a destroyed fragment.
        handler.removeCallbacks(focusRunnable);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onDestroy");
        Logger2.debug(tag2, " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GridFragment onDestroyView");
        Logger2.debug(tag2, " onDestroyView");
    }

    public final class ItemClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Row myRow) {
            Row row = myRow;
            androidx.leanback.widget.HeaderItem headerObj;
            String contentSection = null;

            // The row header's name is used as the section name, and a null or blank name falls
            // back to sectionName, which applySection sets.
            if (row != null && (headerObj = row.getHeaderItem()) != null) contentSection = headerObj.getName();
            if (contentSection == null) contentSection = "";
            if (contentSection.trim().length() == 0) contentSection = sectionName;
            // clickInProgress drops further clicks until the delayed reset 1000 ms later, so a
            // double press navigates once.
            if (clickInProgress) return;
            clickInProgress = true;
            // Content_Position is 1-based: the item at adapter index 0 is reported as "1".
            final int index = itemAdapter.indexOf(item);
            HashMap<String, String> screenAttributes = new HashMap<>();
            String originName = contentSection;
            // originName starts as the section name, but a watchlist opened from View_All uses the
            // watchlist string. When it is empty, the "Section_Name" argument is used if
            // non-empty, and then the "originName" argument.
            if (sectionType == SectionType.SECTION_WATCHLIST && comingFrom.contains("View_All")) originName = hostActivity2.getResources().getString(R.string.watchlist);
            if (originName != null && !originName.isEmpty()) screenAttributes.put("originName", originName);
            else if (getArguments() != null && getArguments().containsKey("Section_Name") && !getArguments().get("Section_Name").equals(""))
                screenAttributes.put("originName", getArguments().getString("Section_Name"));
            else if (getArguments() != null && getArguments().containsKey("originName"))
                screenAttributes.put("originName", getArguments().getString("originName"));
            if (originName == null && sectionType == SectionType.SECTION_WATCHLIST) screenAttributes.put("originName", hostActivity2.getResources().getString(R.string.watchlist));
            screenAttributes.put("Section_Code", sectionCode);
            screenAttributes.put("Section_Name", originName);
            if (channelName != null && !channelName.isEmpty()) screenAttributes.put("Channel_Name", channelName);
            if (getArguments() != null && getArguments().getString("Section_Position") != null)
                screenAttributes.put("Section_Position", getArguments().getString("Section_Position"));
            // sectionOriginPos comes from the arguments, and for the watchlist defaults to "1"
            // when that argument is absent.
            if (getArguments() != null && getArguments().getString("sectionOriginPos") != null)
                screenAttributes.put("sectionOriginPos", getArguments().getString("sectionOriginPos"));
            else if (sectionType == SectionType.SECTION_WATCHLIST)
                screenAttributes.put("sectionOriginPos", "1");
            screenAttributes.put("Content_Position", String.valueOf(index + 1));
            // Tab and catchup grids pass on the argument's sectionContentOriginPos, if any. Every
            // other type reports the clicked item's 1-based index.
            if (sectionType == SectionType.SECTION_TAB || sectionType == SectionType.SECTION_CATCHUP_TVSHOWS) {
                if (getArguments() != null && getArguments().getString("sectionContentOriginPos") != null)
                    screenAttributes.put("sectionContentOriginPos", getArguments().getString("sectionContentOriginPos"));
            } else {
                screenAttributes.put("sectionContentOriginPos", String.valueOf(index + 1));
            }
            // A selectedTab with more than one non-space character sends the click under the tab
            // name. Otherwise it is sent under originName, except when eventName is "Featured
            // Apps" (case-insensitive), which sends no section click. Navigation below happens in
            // all three cases.
            if (selectedTab != null && selectedTab.trim().length() > 1) {
                Analytics analyticsTracker = Analytics.getInstance();
                analyticsTracker.sendSectionClick(hostActivity2, selectedTab, item, comingFrom, screenAttributes, false, eventName);
            } else if (!eventName.equalsIgnoreCase("Featured Apps")) {
                Analytics analyticsTracker = Analytics.getInstance();
                analyticsTracker.sendSectionClick(hostActivity2, originName, item, comingFrom, screenAttributes, false, eventName);
            }
            NavigationUtils.handleItemClick(hostActivity2, item, ScreenType.GRID, comingFrom, eventName, screenAttributes);
            new Handler().postDelayed(() -> clickInProgress = false, 1000);

            // Coach marks are hidden 500 ms after the click, only when the host is MainActivity.
            new Handler().postDelayed(() -> {
                if (hostActivity2 instanceof MainActivity)
                    ((MainActivity) hostActivity2).hideCoachMarks();
            }, 500);

        }
    }

    public final class ItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Row row) {
            Row selectedRow = row;
            // Records the selected card's adapter index, which isFocusAtFirstColumn, the RIGHT
            // focus handling and the header visibility all read.
            selectedIndex = itemAdapter.indexOf(item);
            updateHeaderVisibility(selectedIndex);

            if (hasMoreData) {
                // Prefetches while three rows remain. With 4 columns and 20 items the threshold is
                // 20 - 12 = 8, so selecting index 8 or later calls loadData(true). Repeated
                // selections while a page is loading are dropped by the loading checks.
                if (selectedIndex >= itemAdapter.size() - (columnCount * 3))
                    loadData(true);
            }
            hideMainNavigation();
        }
    }

    /**
     * Resets paging and shows the progress view, then reloads the first page. The watchlist
     * reloads through fetchFavourites, and every other type refetches through loadPageContent,
     * including screens first bound from passed data. It also stores true for the view-all
     * recordings preference.
     */
    public void reloadAll() {
        AppPreferences.getInstance(hostActivity2).editor.putBoolean("pref_key_my_record_section_view_all", true).commit();

        setProgressVisible(true);
        hideAllStates();
        setGridVisible(true);
        needsReload = true;

        if (itemAdapter != null) {
            itemAdapter.clear();
        }
        if (cards != null) {
            cards.clear();
        }
        lastIndex = -1;

        if (cards != null) {
            cards.clear();
            cards = null;
        }
        loading = false;
        // selectedIndex returns to 0 so the headers count as first-row again until a new selection
        // arrives.
        selectedIndex = 0;

        if (sectionType == SectionType.SECTION_WATCHLIST)
            loadData(false);
        else
            loadPageContent();
    }

    public final void updateHeaderVisibility(int index) {
        // --- PARENT HEADER VISIBILITY ---
        if (headerContainer != null && hasSectionHeader) {
            // PARENT GONE: First row se niche (index >= columnCount) -> GONE
            //              First row par (index < columnCount) -> VISIBLE
            int parentVisibility = View.GONE;

            // An empty screenTitle keeps the parent header GONE for every index.
            if (!screenTitle.isEmpty()) {
                if (index < columnCount) { // Pehli row par hai
                    parentVisibility = View.VISIBLE;
                } else { // Pehli row se niche
                    // Additional logic: agar adapter khaali hai toh dikhao
                    if (itemAdapter == null || itemAdapter.size() == 0) {
                        parentVisibility = View.VISIBLE;
                    } else {
                        parentVisibility = View.GONE;
                    }
                }
            }
            headerContainer.setVisibility(parentVisibility);
        }

        // --- CHILD HEADER (CATCHUP/WATCHLIST) VISIBILITY ---
        if (targetPath != null
                && (targetPath.equalsIgnoreCase("catchup")
                || targetPath.equalsIgnoreCase("section/catch_up_tv")
                || targetPath.equalsIgnoreCase("watchlist"))
                && headerItem == null) {

            // CHILD GONE: First row se niche (index >= columnCount) -> GONE
            //             First row par (index < columnCount) -> VISIBLE
            //             Aur additional logic ke sath
            int childVisibility = View.GONE;

            // This block and the actor block are alternatives. For catchup and watchlist paths
            // without a headerItem, the actor details view is never changed here.
            if (index < columnCount) { // Pehli row par hai
                childVisibility = View.VISIBLE;
            } else { // Pehli row se niche
                // Additional logic: agar adapter khaali hai toh dikhao
                if (itemAdapter == null || itemAdapter.size() == 0) {
                    childVisibility = View.VISIBLE;
                } else {
                    childVisibility = View.GONE;
                }
            }
            headerTopView2.setVisibility(childVisibility);
        }

        // --- ACTOR SECTION VISIBILITY ---
        else if (sectionType == SectionType.SECTION_ACTORS && sectionDetailsView != null && cards != null && cards.size() > 0) {
            // ACTOR GONE: First row se niche (index >= columnCount) -> GONE
            //             First row par (index < columnCount) -> VISIBLE
            //             Aur additional logic ke sath
            int actorVisibility = View.GONE;

            // Applies only when the current page has cards. For example, with 6 actor columns,
            // index 5 shows the details and index 6 hides them.
            if (index < columnCount) { // Pehli row par hai
                actorVisibility = View.VISIBLE;
            } else { // Pehli row se niche
                // Additional logic: agar adapter khaali hai toh dikhao
                if (itemAdapter == null || itemAdapter.size() == 0) {
                    actorVisibility = View.VISIBLE;
                } else {
                    actorVisibility = View.GONE;
                }
            }
            sectionDetailsView.setVisibility(actorVisibility);
        }
    }

    public final void fetchFavourites() {
        Logger2.debug("Watchlist", "getFavouritesAPIRequest" + lastIndex + " " + pageCount);
        // While any request is running, a second favourites fetch is dropped without retry.
        if (loading) {
            return;
        }

        loading = true;
        ApiUtils.getUserFavourites(hostActivity2, new ApiUtils.ApiCallback() {
            @Override
            public void onFailure(Error error) {
                if (!isAdded()) return;
                setProgressVisible(false);
                loading = false;
                if (error != null) {
                    if (error.getCode() != null) {
                        // Error code -1000 shows the sign-in prompt. Any other coded error shows a
                        // message with a retry that refetches favourites. An error without a code
                        // only hides the progress view.
                        if (error.getCode() == -1000) {
                            showSignInPrompt(true);
                        } else {
                            showErrorOnUiThread(true, error.getMessage() + "", "", () -> {
                                loading = false;
                                setContentVisible(false);
                                reloadFavourites(GridFragment.this);
                            });
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (!isAdded()) return;
                sectionDataList = (List<Section.SectionData>) o;
                // Success requires a non-empty list whose first section has at least one card.
                // Anything else shows the empty watchlist view.
                if (sectionDataList != null && sectionDataList.size() > 0 && sectionDataList.get(0).getCards().size() >= 1) {
                    if (sectionDataList != null && sectionDataList.size() > 0 && sectionDataList.get(0).getCards().size() > 0) {
                        cardType = PosterType.fromValue(sectionDataList.get(0).getCards().get(0).getCardType());
                        lastIndex = sectionDataList.get(0).getLastIndex();
                        // The previous list and the adapter are cleared before replacement,
                        // because updateGridView appends and would otherwise keep the old entries.
                        if (cards != null) {
                            cards.clear();
                            displayedCards.clear();
                        }
                        if (itemAdapter != null) {
                            itemAdapter.clear();
                        }
                        cards = sectionDataList.get(0).getCards();
                        // displayedCards now refers to the same list object as cards, so removals
                        // made by watchlistListener also change cards.
                        displayedCards = cards;
                        hasMoreData = sectionDataList.get(0).getHasMoreData();
                        if (cards == null || cards.size() < 1) {
                            setProgressVisible(false);
                            showWatchlistEmpty(hostActivity2.getResources().getString(R.string.watchlist_empty_desc));
                            return;
                        }
                        hideErrorLayout();
                        // setupGridAdapter runs again because the new cardType may change the
                        // column count. updateGridView then fills the adapter.
                        setupGridAdapter();
                        updateGridView();
                        setProgressVisible(false);
                    }
                    loading = false;
                } else {
                    loading = false;
                    setProgressVisible(false);
                    showWatchlistEmpty(hostActivity2.getResources().getString(R.string.watchlist_empty_desc));
                }
            }
        });
    }


    /**
     * Captures the leanback grid view on bind and hides it until updateGridView reveals it. The
     * second constructor argument enables the focus dimmer. The left padding is margin_default_15
     * for LIVE_POSTER and overlaytallposter_width for other types. The other sides always use
     * overlaytallposter_width.
     */
    public class GridPresenter extends androidx.leanback.widget.VerticalGridPresenter {

        public GridPresenter(int focusZoomFactor) {
            super(focusZoomFactor, true);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
            super.onBindViewHolder(vh, item);
            gridView = ((androidx.leanback.widget.VerticalGridPresenter.ViewHolder) vh).getGridView();
            gridView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.dimen_5_dip));
            gridView.setVisibility(View.INVISIBLE);
            float cardWidth = hostActivity2.getResources().getDimension(R.dimen.overlaytallposter_width);
            int columnSpacing = (int) (cardType == PosterType.LIVE_POSTER
                    ? hostActivity2.getResources().getDimension(R.dimen.margin_default_15)
                    : hostActivity2.getResources().getDimension(R.dimen.overlaytallposter_width)
            );
            gridView.setPadding(columnSpacing,
                    getResources().getDimensionPixelSize(R.dimen.overlaytallposter_width),
                    getResources().getDimensionPixelSize(R.dimen.overlaytallposter_width),
                    getResources().getDimensionPixelSize(R.dimen.overlaytallposter_width));
        }
    }


    public final void setupGridAdapter() {
        if (cardType != null) {
            // Roller and actor posters switch the grid to 6 columns, giving pageCount 6 * 5 = 30.
            // Other types keep the current columnCount (4 by default, so 20). Once set to 6,
            // columnCount is never set back here.
            if (cardType == PosterType.ROLLER_POSTER || cardType == PosterType.ACTOR_POSTER) {
                columnCount = 6;
            }
            pageCount = (columnCount) * 5;
            Logger2.debug(tag2, "count: " + pageCount + "  " + columnCount + "  " + 5);
        }

        // Each call builds a new presenter with the current column count and installs it on the
        // child grid fragment.
        GridPresenter gridPresenter = new GridPresenter(2);
        gridPresenter.setNumberOfColumns(columnCount);
        gridPresenter.setShadowEnabled(false);
        gridPresenter.enableChildRoundedCorners(false);
        gridFragment.setGridPresenter(gridPresenter);
        gridFragment.showTitle(false);
    }

    public final void updateGridView() {
        try {
            if (cards != null) {
                // The adapter is created once, with a presenter chosen by cardType. Ordinals not
                // listed leave cardPresenter as it was.
                if (itemAdapter == null) {
                    if (cardType != null)
                        // the presenter is picked by the card type's ordinal
                        switch (cardType.ordinal()) {
                            case 2:
                                cardPresenter = new PosterCardPresenter(hostActivity2);
                                ((PosterCardPresenter) cardPresenter).useFixedSize = true;
                                break;
                            case 3:
                                cardPresenter = new TvShowCardAdapter(hostActivity2, "");
                                ((TvShowCardAdapter) cardPresenter).useFixedSize = true;
                                break;
                            case 4:
                            case 5:
                                cardPresenter = new RollerCardPresenter(hostActivity2, "");
                                ((RollerCardPresenter) cardPresenter).fixedSize = true;
                                break;
                            case 10:
                                cardPresenter = new EpgCardPresenter(hostActivity2);
                                ((EpgCardPresenter) cardPresenter).fixedSize = true;
                                break;
                            case 15:
                                cardPresenter = new CardPresenter(hostActivity2);
                                ((CardPresenter) cardPresenter).useFixedSize = true;
                                break;
                            case 17:
                                cardPresenter = new PosterCardPresenter2(hostActivity2);
                                ((PosterCardPresenter2) cardPresenter).fixedSize = true;
                                break;
                            case 18:
                                cardPresenter = new TvShowCardAdapter(hostActivity2, "");
                                ((TvShowCardAdapter) cardPresenter).useFixedSize = false;
                                break;
                        }
                    if (hostActivity2 != null) {
                        // runOnUiThread runs the block at once when called on the UI thread, so
                        // the loop below already sees the new adapter.
                        hostActivity2.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemAdapter = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
                                gridFragment.setAdapter(itemAdapter);
                            }
                        });
                    }
                }

                // Cards are appended to the existing adapter without removing earlier ones, so
                // each later page lands after the previous pages. Paths that start over call
                // itemAdapter.clear() and reset lastIndex before loading.
                for (Object cover : cards) {
                    if (itemAdapter != null) {
                        itemAdapter.add(cover);
                    }
                }
            }

            // The first reveal waits 300 ms after GridPresenter hid the grid, and takes focus only
            // if the fragment is visible to the user. Later calls focus the grid at once.
            if (gridView.getVisibility() != View.VISIBLE) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomGradient.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        if (getUserVisibleHint())
                            gridView.requestFocus();

                        hideMainNavigation();
                    }
                }, 300);
            } else {
                gridView.requestFocus();
                hideMainNavigation();
                bottomGradient.setVisibility(View.VISIBLE);
            }

            // After a reloadAll, the grid is made visible again once new cards are in place.
            if (needsReload) {
                setGridVisible(true);
                needsReload = false;
            }


            setProgressVisible(false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fetches the next pageCount items of a section, starting after lastIndex. The filter check
     * reads the targetPath field, not the targetPage parameter.
     */
    public final void loadSectionPage(String sectionId, String targetPage) {
        if (loading) {
            return;
        }
        if (ottSdk == null) ottSdk = ApiUtils.getSdk(hostActivity2);
        loading = true;
        Logger2.debug("targetPage", targetPage);
        String cFilter = null;
        if (!targetPath.contains("catch")) {
            cFilter = NavigationUtils.getSelectedContentFilter(hostActivity2);
        }
        ottSdk.getMediaManager().getPageSectionContent(targetPage, sectionId, lastIndex, pageCount, null, cFilter, new MediaCatalogManager.MediaCatalogCallback() {
            @Override
            public void onSuccess(Object o) {
                List sectionDataList = (List) o;
                if (!isAdded()) return;
                // A non-empty result replaces cards with just this page, moves the cursor and
                // appends the cards through updateGridView. An empty result only clears loading,
                // and hasMoreData keeps its old value.
                if (sectionDataList.size() > 0) {
                    lastIndex = ((Section.SectionData) sectionDataList.get(0)).getLastIndex();
                    cards = ((Section.SectionData) sectionDataList.get(0)).getCards();
                    hasMoreData = ((Section.SectionData) sectionDataList.get(0)).getHasMoreData();// handle pagination for all sections result page
                    updateGridView();

                }
                loading = false;
            }

            @Override
            public void onFailure(Error error) {
                // A failure only clears loading. No error is shown, so the next selection near the
                // end can try again.
                if (!isAdded()) return;
                loading = false;
            }
        });
    }

    public final void loadPageContent() {
        if (loading) {
            return;
        }
        if (ottSdk == null)
            ottSdk = ApiUtils.getSdk(hostActivity2);
        loading = true;
        RestAdapter.enableCache(false);
        // The page path is the header's view-all target when there is one, then targetPath, then
        // "". The filter is skipped for paths containing "catch" or "actor/".
        String targetPage = headerItem != null && headerItem.sectionControls != null && headerItem.sectionControls.getViewAllTargetPath() != null
                ? headerItem.sectionControls.getViewAllTargetPath()
                : targetPath != null ? targetPath : "";
        String cFilter = null;
        if (targetPath != null) {
            Logger2.debug("targetPage", targetPath);
            if (!targetPath.contains("catch") && !targetPath.contains("actor/")) {
                cFilter = NavigationUtils.getSelectedContentFilter(hostActivity2);
            }
        }
        ottSdk.getMediaManager().getPageContent(targetPage, true, cFilter, new MediaCatalogManager.MediaCatalogCallback() {
            @Override
            public void onSuccess(Object o) {
                ContentPage page = (ContentPage) o;
                if (!isAdded()) return;
                try {
                    // Accepts pages of type List, and also Details pages for catchup and actor
                    // grids. Any other page type shows the "no page" error with a retry.
                    boolean showsList = ContentType.fromValue(page.getPageInfo().getPageType()) == ContentType.List
                            || ((sectionType == SectionType.SECTION_CATCHUP_TVSHOWS
                            || sectionType == SectionType.SECTION_ACTORS)
                            && ContentType.fromValue(page.getPageInfo().getPageType()) == ContentType.Details);
                    if (showsList) {
                        // When binding finds no cards, a page error shows its detail description
                        // if non-empty and otherwise its message, and a MainActivity host gets its
                        // slider back. Without an error, a pending reload just shows the grid.
                        // Otherwise the "no page" retry is shown.
                        if (applyPage(GridFragment.this, page)) {
                            hideErrorLayout();
                            setupGridAdapter();
                            updateGridView();
                        } else {
                            setProgressVisible(false);
                            if (page.getError() != null) {
                                if (page.getError().getDetails() != null
                                        && page.getError().getDetails().getDescription() != null
                                        && !page.getError().getDetails().getDescription().isEmpty()) {
                                    page.getError().getMessage();
                                    showErrorMessage(page.getError().getDetails().getDescription());
                                } else {
                                    page.getError().getMessage();
                                    showErrorMessage(page.getError().getMessage());
                                }
                                if (hostActivity2 instanceof MainActivity) {
                                    ((MainActivity) hostActivity2).setSliderActive(true);
                                }
                            } else if (needsReload) {
                                setGridVisible(true);
                                needsReload = false;
                            } else {
                                showErrorOnUiThread(true, getString(R.string.no_page), "", () -> {
                                    loading = false;
                                    loadPageContent();
                                });
                            }
                        }
                    } else {
                        setProgressVisible(false);
                        if (needsReload) {
                            setGridVisible(true);
                            needsReload = false;
                        }
                        showErrorOnUiThread(true, getString(R.string.no_page), "", () -> {
                            loading = false;
                            loadPageContent();
                        });
                    }
                    // Cleared after all handling. An exception anywhere in the handling also
                    // clears it and shows the "no page" retry, which calls loadPageContent again.
                    loading = false;
                } catch (Exception e) {
                    loading = false;
                    setProgressVisible(false);
                    showErrorOnUiThread(true, getString(R.string.no_page), "", () -> {
                        loading = false;
                        loadPageContent();
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (!isAdded()) return;
                loading = false;
                setProgressVisible(false);
                if (needsReload) {
                    setGridVisible(true);
                    needsReload = false;
                }
                // The retry goes through reloadViewAll, which runs loadPageContent again with the
                // same path and filter rules.
                showErrorOnUiThread(true, error.getMessage() + "", "", () -> {
                    loading = false;
                    reloadViewAll(GridFragment.this);
                });
            }
        });

    }

    public static boolean applyPage(GridFragment fragment, ContentPage page) {
        // Static wrapper used by loadPageContent's callback to bind a fetched page.
        return fragment.bindPageContent(page);
    }

    public static boolean applySectionPage(GridFragment fragment, ContentPage page) {
        // Applies the first "section" pane only if it has cards, returning true. It sets the
        // paging fields through applySection but does not touch the grid, so the caller must call
        // updateGridView.
        List<PageData> sectionList = page.getPageData();
        int index = -1;
        for (int i = 0, totalRows = sectionList.size(); i < totalRows; i++) {
            if (sectionList.get(i).getPaneType().equalsIgnoreCase("section")) {
                index = i;
                break;
            }
        }
        if ((index >= 0) && sectionList.get(index).getSection().getSectionData().getCards().size() > 0) {
            fragment.applySection(sectionList.get(index).getSection());
            return true;
        }
        return false;
    }

    public static void reloadViewAll(GridFragment fragment) {
        // Static wrappers reached from callbacks and listeners. In loadMore, fromSelection is
        // passed as loadData's loadMore flag, so loadMore(f, false) loads the first page again.
        fragment.loadPageContent();
    }

    public static void reloadFavourites(GridFragment fragment) {
        fragment.fetchFavourites();
    }

    public static void loadMore(GridFragment fragment, boolean fromSelection) {
        fragment.loadData(fromSelection);
    }

    @SuppressLint("SetTextI18n")
    public final boolean bindPageContent(ContentPage page) {
        boolean found = false;
        List<PageData> sectionList = page.getPageData();
        int index = -1;
        int actorIndex = -1;
        boolean actors = sectionType == SectionType.SECTION_ACTORS;
        boolean hasSubheader = sectionType == SectionType.SECTION_CATCHUP_TVSHOWS || actors;
        for (int i = 0, totalRows = sectionList.size(); i < totalRows; i++) {
            if (sectionList.get(i).getPaneType().equalsIgnoreCase("section")) {
                index = i;
                break;
            }
        }
        if (hasSubheader)
            for (int i = 0, totalRows = sectionList.size(); i < totalRows; i++) {
                if (sectionList.get(i).getPaneType().equalsIgnoreCase("content")) {
                    actorIndex = i;
                    break;
                }
            }

        // A page with panes but no "section" pane returns false without changing the UI. An empty
        // pane list instead reaches the else branch and shows "content not found".
        if (index < 0 && !sectionList.isEmpty()) {
            return false;
        }
        if (index >= 0 && sectionList.get(index).getSection().getSectionData().getCards().size() > 0) {
            found = true;
            hideErrorLayout();
            if (actorIndex != -1) {
                PageData data = sectionList.get(actorIndex);
                // The content title is used first. Data row elements then set the icon image,
                // title, subtitle and description, and a title element overwrites the content
                // title. channelName feeds the Channel_Name attribute of click analytics.
                if (sectionDetailsView != null) {
                    AppCompatTextView chTitle = sectionDetailsView.findViewById(R.id.header_details_title);
                    AppCompatTextView chSubtitle = sectionDetailsView.findViewById(R.id.header_details_subtitle);
                    AppCompatTextView chDescription = sectionDetailsView.findViewById(R.id.header_details_desc);
                    ImageView chIcon = sectionDetailsView.findViewById(R.id.header_details_item_icon);
                    String image;
                    Content c = data.getContent();
                    if (c != null) {
                        if (c.getTitle() != null) {
                            String temp = c.getTitle();
                            if (!temp.isEmpty()) {
                                chTitle.setText(temp);
                                channelName = temp;
                            }
                        }
                        List<Content.DataRow> rows = c.getDataRows();
                        for (int i = 0, rowsSize = c.getDataRows().size(); i < rowsSize; i++) {
                            Content.DataRow row = rows.get(i);
                            for (int j = 0, elementsSize = row.getElements().size(); j < elementsSize; j++) {
                                Content.Elements e = row.getElements().get(j);
                                String elementType = e.getElementType();
                                if (elementType.equalsIgnoreCase("image")) {
                                    // The default card drawable is the placeholder and the error
                                    // image. An empty image path leaves the icon's visibility
                                    // unchanged.
                                    Drawable d = getResources().getDrawable(R.drawable.roller_default_card);
                                    image = e.getData();
                                    if (!image.isEmpty()) {
                                        image = ApiUtils.getSdk(hostActivity2).getMediaManager().getImageAbsolutePath(image);
                                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity2)
                                                .load(image)
                                                .error(d))
                                                .placeholder(d))
                                                .into(chIcon);
                                        chIcon.setVisibility(View.VISIBLE);
                                    }
                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (e.getElementSubtype().equalsIgnoreCase("title") && chTitle != null) {
                                        String temp = e.getData();
                                        chTitle.setText(temp);
                                        channelName = temp;
                                        // The break ends the scan of this row's elements after its
                                        // first title, subtitle or description element. Later
                                        // elements in the same row are skipped, while image
                                        // elements never stop the scan.
                                        break;
                                    } else if (e.getElementSubtype().equalsIgnoreCase("subtitle") && chSubtitle != null) {
                                        String temp = e.getData();
                                        chSubtitle.setText(temp);
                                        chSubtitle.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                } else if (elementType.equalsIgnoreCase("description"))
                                    if (chDescription != null) {
                                        String temp = e.getData();
                                        chDescription.setText(temp);
                                        chDescription.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        // With no description view in the layout, the description
                                        // text goes into the subtitle view instead.
                                        String temp = e.getData();
                                        chSubtitle.setText(temp);
                                        chSubtitle.setVisibility(View.VISIBLE);
                                        break;
                                    }
                            }
                        }
                        sectionDetailsView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Must run before the sub-heading below, because that reads the sectionName which
            // applySection sets.
            applySection(sectionList.get(index).getSection());
            if (subHeaderView != null && isActorsMode) {
                AppCompatTextView subHeading = subHeaderView.findViewById(R.id.sub_heading);
                if (sectionType == SectionType.SECTION_ACTORS && sectionName != null && !sectionName.isEmpty()) {
                    if (subHeading != null) {
                        subHeading.setText(sectionName);
                        if (subHeaderView != null) subHeaderView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // From here on targetPath is the page's own path, so later filter checks and section
            // page requests use it.
            targetPath = page.getPageInfo().getPath();
        } else {
            setProgressVisible(false);
            // "content not found" is shown only when the adapter holds no items.
            if (itemAdapter == null || itemAdapter.size() < 1) {
                showErrorOnUiThread(true, getString(R.string.content_not_found), "", () -> {
                    // The retry rebinds the ContentPage passed in the arguments when there is one,
                    // and otherwise fetches the page again.
                    if (contentPage != null) {
                        bindPageContent(contentPage);
                    } else {
                        loadPageContent();
                    }
                });
            } else setProgressVisible(false);
        }
        return found;
    }

    public final boolean bindSection(Section section) {
        // Returns false when the fragment is not added. A section with no cards shows "content not
        // found", and its retry rebinds the section field, not this parameter.
        if (isAdded()) {
            boolean found = false;
            if (section.getSectionData().getCards().size() > 0) {
                found = true;
                hideErrorLayout();
                applySection(section);
            } else {
                setProgressVisible(false);
                showErrorOnUiThread(true, getString(R.string.content_not_found), "", () -> {
                    if (isAdded() && this.section != null) {
                        bindSection(this.section);
                    }
                });
            }
            return found;
        }
        return false;
    }

    public final void applySection(Section section) {
        // Requires at least one card, since cardType is read from the first one. It sets the
        // paging state and section code and name, and does nothing when the fragment is not added.
        // It never touches itemAdapter, so callers follow it with updateGridView.
        if (isAdded()) {

            Section.SectionData data = section.getSectionData();
            cardType = PosterType.fromValue(data.getCards().get(0).getCardType());
            cards = data.getCards();
            lastIndex = data.getLastIndex();
            hasMoreData = data.getHasMoreData();

            sectionCode = section.getSectionInfo().getCode();
            sectionName = section.getSectionInfo().getName();
        }
    }
}
