/*
 * Shows one content page as leanback rows of cards inside a child RowsSupportFragment, with a
 * search or details header above it, and drives the onboarding coach marks. onAttach reads the
 * arguments, onCreateView builds the row adapter, and onActivityCreated schedules loadData2, which
 * initialises the SDK or fetches the page through fetchPageContent. The response fills pageData,
 * banners and tabsInfo. setPageData turns them into HeaderItemRow entries in listRows, and
 * checkRowsLoaded lets loadRows copy them into rowsAdapter only after columnCount calls. Selection
 * near the end requests queued sections, clicks map a row id back to its listRows entry for
 * tracking and navigation, and reloadSections resets this shared state before fetching again.
 */
package com.evberen.ott.otp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.VerticalGridView;

import com.evberen.ott.banner.adapter.PageFactoryProvider;
import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.slider.SliderFragment;
import com.evberen.ott.callbacks.Expandable;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.callbacks.ResultListener;
import com.evberen.ott.card.ScheduleRowPresenter;
import com.evberen.ott.ui.widget.header.HeaderItemRow;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BannerDeeplink;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.TabsInfo;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;
import com.evberen.ott.tvguide.epg.NewEpgFragment;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads a grid of cards with a Title to the Section */
public class SectionFragment extends BaseContentFragment implements Expandable {

  /**
   * This is the number of checkRowsLoaded calls that must arrive before loadRows runs. It is
   * static, so every instance compares against the last value adjustTopPadding set. A page that
   * adjustTopPadding does not otherwise match is set to 1.
   */
  public static int columnCount = 3; // checkRowsLoaded calls needed before the rows are loaded

  /**
   * Host activity captured in onAttach. Much of the class casts it to MainActivity, so the
   * fragment expects to live in that activity.
   */
  public FragmentActivity activity;
  public Bundle arguments;
  /**
   * SDK handle assigned in loadData2 and reloadSections once OttSDK.sInstance exists.
   * loadMoreSections and the menu request in setPageData go through it.
   */
  public OttSDK ottSdk;

  public  final String       TAG3            = SectionFragment.class.getSimpleName();
  /**
   * Rows in display order, built by setPageData and createSingleListRow. loadRows copies entries
   * from index rowsAdapter.size() onward into the adapter, and the click listener maps a row id
   * back to an index here, so entries must not be reordered once they are shown.
   */
  public  final List<HeaderItemRow> listRows = new ArrayList<>();
  /**
   * Sections that arrived with no cards but report more data. loadMoreSections requests their
   * codes at most four at a time.
   */
  public  final List<Section> loadMoreSections = new ArrayList<>();
  /**
   * Section codes read from the pref_key_sections_to_be_refreshed preference in onCreateView.
   * loadRows records where each one sits in listRows, so onResume can refetch just those sections.
   */
  public        List<String>        sectionsToRefresh = new ArrayList<>();
  /**
   * Created with the looper of the thread that constructs the fragment. focusRunnable is posted
   * and removed through this one instance, which lets loadData and onDestroyView cancel a pending
   * run.
   */
  public  final Handler             handler   = new Handler();

  /**
   * Last page response without a blocking error, stored by fetchPageContent.
   */
  public  ContentPage contentPage;
  public  List<PageData>           pageData;
  /**
   * On home, fetchPageContent always makes this a non-empty list, adding one empty BannerDeeplink
   * when the page has none. setPageData therefore still adds a banner row, and updateHeaderState
   * treats the page as having banners.
   */
  public  List<BannerDeeplink>     banners;
  /**
   * Comes from the page_type argument and is replaced by the page info type after each successful
   * fetch. Details switches the presenter, the header and the padding rules.
   */
  public  ContentType              pageType;
  public  RowsSupportFragment          rowsFragment;
  /**
   * Adapter of the child rows fragment. Its size is the count of rows already shown: loadRows
   * starts from it, and rowSelectionListener measures the load-more threshold against it.
   */
  public     ArrayObjectAdapter                rowsAdapter;

  /**
   * When set, fetchPageContent turns the REST cache off before requesting. A successful response
   * sets it back to false.
   */
  public boolean disableCache;

  public FrameLayout rowsFrame;
  /**
   * Set in onCreateView to the root of the inflated view. addHeaderView adds the header layouts
   * into it.
   */
  public FrameLayout headerContainer;
  /**
   * Top part of the header whose visibility updateHeaderVisibility and updateHeaderState switch.
   * It stays null until addHeaderView runs.
   */
  public ViewGroup headerTopView3;

  /**
   * Row that focusRunnable should reselect next. A value of -1 means there is none.
   */
  public int lastSelectedRowIndex     = -1;
  /**
   * Item position inside the restored row. focusRunnable applies it through a
   * SelectItemViewHolderTask.
   */
  public int lastSelectedRowItemIndex = 1;
  /**
   * Position of the focused item in its row adapter, or -1 when the item is not found there. It
   * feeds Content_Position and is saved with the instance state.
   */
  public int selectedItemIndex;

  /**
   * Stays -1 when the ott_page_network_id argument is absent. It is passed to configureHeader.
   */
  public int networkPageId = -1;
  /**
   * Page path from the target_path argument, empty when the argument is absent. Many methods call
   * equalsIgnoreCase on it without a null check, so a target_path argument must not hold null.
   */
  public String targetPage = "";
  public String itemName = "";
  /**
   * Set from the coming_from argument, then overwritten on each click: Home_Menu on home,
   * otherwise the argument value again.
   */
  public String comingFrom = "";
  public String channelName = "";

  /**
   * Tabs of the fetched page. setPageData uses the selected tab's section codes to choose which
   * sections become rows.
   */
  public TabsInfo tabsInfo;
  /**
   * Code of the tab to show. It comes from the item_code argument, or from the page's own selected
   * tab when that argument is missing.
   */
  public String selectedTab;

  public final StringBuilder trackingBuilder = new StringBuilder();
  /**
   * Shared by every click. Each click overwrites the section and content keys, while Channel_Name
   * is written only when channelName has more than one character.
   */
  public HashMap<String, String> trackingParams = new HashMap<>();

  /**
   * On home, true while the selected row has an id above 0; this includes the placeholder row with
   * id 211.
   */
  public boolean hasPartnerCoach;

  /**
   * True while sections remain to be requested. fetchPageContent keeps listRows when it is set,
   * and rowSelectionListener checks it before loading more.
   */
  public boolean hasMoreSections    = false;
  /**
   * Set once loadRows has inserted a row for poster ordinal 19 at position 0. Ordinals 11 and 20
   * then insert at 1, so they stay below it.
   */
  public boolean hasVoiceRow        = false;
  /**
   * Armed by setPageData after it builds section rows, and cleared by rowSelectionListener before
   * it calls loadMoreSections. One selection therefore triggers at most one request.
   */
  public boolean rowsLoadPending    = false;
  /**
   * Counts checkRowsLoaded calls since the last reloadSections. loadRows runs when it equals
   * columnCount.
   */
  public int     loadedRowCount     = 0;
  /**
   * Next id for a section row. createSingleListRow post-increments it, so section rows get 0, 1, 2
   * in build order, and reloadSections resets it to 0.
   */
  public int     rowIdCounter       = 0;
  /**
   * Must be true for addHeaderView to do anything. onCreateView sets it on home, and the details
   * path sets it before adding the details header.
   */
  public boolean headerInflated     = false;
  /**
   * Comes from the my_recording_error_show argument. It lets createSingleListRow show the
   * empty-data error on pages other than recordings.
   */
  public boolean showRecordingError = false;
  /**
   * Makes setPageData request the menu list once per reload cycle. reloadSections clears it.
   */
  public boolean menuListRequested  = false;
  /**
   * Guards the voice search placeholder row in setPageData, so that row is added once per reload
   * cycle. The click listener also reads it and offsets row ids by 2.
   */
  public boolean bannerRowAdded     = false;

  /**
   * Follows the last setRowsVisible argument. While false, focusRunnable does nothing and
   * rowSelectionListener ignores selections.
   */
  public boolean                      focusEnabled      = true;
  /**
   * The activity from onAttach(Activity), cast to ResultListener. loadRows casts it again, to
   * MainActivity, to look up other fragments.
   */
  public ResultListener parentListener;
  public boolean                      pendingFocus      = false;

  /**
   * Maps each section code in sectionsToRefresh to its listRows index. loadRows rebuilds it and
   * loadSectionsByPosition reads it.
   */
  public final HashMap<String, Integer> sectionPositions = new HashMap<>();

  /**
   * Set when the partner coach button is pressed. onCoachHighlightDone, fired by the dismiss that
   * follows, then leaves the cleanup to the bottom menu coach.
   */
  public Boolean coachViewed = false;
  public boolean favouritesRemoved = false;

  /** Restores focus to the last selected row item once the rows are visible. */
  public final Runnable focusRunnable = new Runnable() {
    // This runs only while focus is enabled, the rows frame is visible and the menu does not hold
    // focus. The saved row index is set to -1 after use, so a position is restored once. The check
    // against rowsAdapter.size() skips a stale index.
    @Override public void run() {
      if (focusEnabled && rowsFragment != null && rowsFragment.getVerticalGridView() != null) {
        if (rowsFrame.getVisibility() == View.VISIBLE) {
          if (!((MainActivity) activity).sliderFocused) {

            rowsFragment.getVerticalGridView().requestFocus();
            // Focus has been placed, so the activity no longer waits for it.
            if (activity instanceof MainActivity) {
              ((MainActivity) activity).focusPending = false;
            }

            Logger2.debug(TAG3,"lastSelectedRowIndex= " + lastSelectedRowIndex + " lastSelectedRowItemIndex= " + lastSelectedRowItemIndex);
            Logger2.debug(TAG3,"mRowsAdapter.size()= " + rowsAdapter.size());
            Logger2.debug(TAG3,"listRows.size()= " + listRows.size());
            if (lastSelectedRowIndex > -1 && lastSelectedRowIndex < rowsAdapter.size()) {

              // The task selects the saved item inside the row once that row's view holder exists.
              // Smooth scrolling is off, so the jump is immediate.
              ListRowPresenter.SelectItemViewHolderTask selectAct = new ListRowPresenter.SelectItemViewHolderTask(lastSelectedRowItemIndex);
              selectAct.setSmoothScroll(false);

              BaseGridView gridView = rowsFragment.getVerticalGridView();
              if (gridView != null) {
                // Selects the row without animation and runs the item task on it.
                rowsFragment.setSelectedPosition(lastSelectedRowIndex, false, selectAct);
              }

              Logger2.debug(TAG3,"selected lastSelectedRowItemIndex = " + lastSelectedRowItemIndex);
              lastSelectedRowIndex = -1;
            }
          }
        }
      }
    }
  };

  /**
   * Requests the next group of queued sections, reading them by index from the front of
   * loadMoreSections. With six queued, it takes the first four and keeps hasMoreSections true.
   * With two, it takes both and sets hasMoreSections false. With none, values stays empty and no
   * request is made.
   */
  public static void loadMoreSections(SectionFragment mSectionFragment) {
    int numItemsToLoad = 4;

    int listRowsSize = mSectionFragment.loadMoreSections.size();
    if (listRowsSize < numItemsToLoad) {
      numItemsToLoad = mSectionFragment.loadMoreSections.size();
      mSectionFragment.hasMoreSections = false;
    } else {
      mSectionFragment.hasMoreSections = true;
    }

    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < numItemsToLoad; i++) {

      // Codes are joined with a trailing comma: sections a and b give "a,b,".
      String sectionCode = mSectionFragment.loadMoreSections.get(i).getSectionInfo().getCode();
      builder.append(sectionCode).append(",");
    }

    String values = builder.toString();
    if (!values.isEmpty()) {
      Logger2.info(mSectionFragment.TAG3, "#requestLoadMoreSectionData= " + values);
      String params = null;

      Activity context = mSectionFragment.activity;

      Logger2.info(mSectionFragment.TAG3, "targetPage " +  mSectionFragment.targetPage + "");
      // params stays null for partner pages and when targetPage is null, so those requests carry
      // no filters.
      if (mSectionFragment.targetPage != null) {
        Logger2.info("targetPage", mSectionFragment.targetPage);
        if (!mSectionFragment.targetPage.contains("partners/")) {
          String filterParams = "";
          StringBuilder paramsBuilder = new StringBuilder();

          if (ApiUtils.getSdk(context) != null) {
            // Each saved filter becomes key:code1,code2, and filters are separated by semicolons.
            // For genre with drama and comedy plus lang with en, the result is
            // genre:drama,comedy;lang:en once the final semicolon is cut. HashMap order decides
            // which key comes first.
            HashMap<String, List<Filter.FilterItem>> map =
                ApiUtils.getSdk(context).getPreferenceManager().getFiltersList();
            if (map != null && map.size() > 0) {
              for (Map.Entry<String, List<Filter.FilterItem>> entry : map.entrySet()) {
                filterParams += entry.getKey() + ":";
                StringBuilder indexParams = new StringBuilder();
                for (int i1 = 0; i1 < entry.getValue().size(); i1++) {
                  indexParams.append(entry.getValue().get(i1).getCode()).append(",");
                }
                String st = indexParams.toString();
                // Drops the comma after the last code of this key.
                if (st.endsWith(",")) {
                  st = st.substring(0, st.length() - 1);
                  indexParams = new StringBuilder(st);
                }
                filterParams += indexParams + ";";
              }
            }
          }
          // Removes the separator after the last key.
          if (filterParams.endsWith(";")) {
            filterParams = filterParams.substring(0, filterParams.length() - 1);
          }
          paramsBuilder.append(filterParams);
          // The selected content filter is appended with no separator after the saved filters.
          paramsBuilder.append(NavigationUtils.getSelectedContentFilter(mSectionFragment.activity));
          params = paramsBuilder.toString();
        }
      }
      // Asks for the joined section codes of targetPage, with AppConstants.pageRowCount items per
      // section. The callback receives this fragment.
      mSectionFragment.ottSdk.getMediaManager().getPageSectionContent(mSectionFragment.targetPage, values,
          -1, AppConstants.pageRowCount,
          null, params,
          new com.evberen.ott.otp.SectionLoadCallback(mSectionFragment));
    }
  }

  /**
   * Only schedules focus restoration. Any pending focusRunnable is removed first, so at most one
   * is queued. When the slider menu holds focus, the slider is made active instead.
   */
  @Override
  public void loadData() {
    Logger2.info(TAG3, "requestFocusItems");
    if (!((MainActivity) activity).sliderFocused) {
      handler.removeCallbacks(focusRunnable);
      handler.post(focusRunnable);
    } else {
      ((MainActivity) activity).setSliderActive(true);
    }
  }

  @SuppressLint("SetTextI18n")
  public final void addHeaderView(View view, int detailsIndex) {
    if (activity != null && headerInflated) {
      LayoutInflater inflater = LayoutInflater.from(activity);

      if (targetPage.equalsIgnoreCase("home")) {
        // Inflated without attaching, then added explicitly. When called from onCreateView,
        // headerContainer is the root of view, so the search views below are found through view
        // after this add.
        View top = inflater.inflate(R.layout.header_layout_home_search, headerContainer, false);
        headerContainer.addView(top);

        headerTopView3 = view.findViewById(R.id.top_search_view);

        TextView searchHint = view.findViewById(R.id.search_hint);
        ImageView searchIcon = view.findViewById(R.id.search_icon);

        Resources resource = getResources();
        final int unfocusedTextColor = resource.getColor(R.color.search_hover_text_color);
        final int focusedTextColor = resource.getColor(R.color.search_text_color);
        searchIcon.setBackgroundResource(R.drawable.ic_search_banner);

        // On focus, the icon takes the hover drawable and the hint takes search_hover_text_color.
        // On losing focus, both return to the plain drawable and search_text_color.
        searchIcon.setOnFocusChangeListener((view2, b) -> {
          if (b) {
            searchIcon.setBackgroundResource(R.drawable.ic_search_banner_hover);
            searchHint.setTextColor(unfocusedTextColor);
          } else {
            searchIcon.setBackgroundResource(R.drawable.ic_search_banner);
            searchHint.setTextColor(focusedTextColor);
          }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            // Search opens only with a connection. The rows are hidden first, which also turns off
            // focus restoration, and the page type travels as screen_type.
            if (NetworkUtils.isConnected(activity)) {
              setRowsVisible(false);

              Bundle bundle = new Bundle();
              bundle.putString("screen_type", pageType.value);

              NavigationUtils.openSearch(activity, targetPage, bundle);

            } else {
              Toast.makeText(activity, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
      } else {

        View main = inflater.inflate(R.layout.header_section_details, headerContainer, false);
        headerTopView3 = main.findViewById(R.id.header_details_top_view);
        headerContainer.addView(main);

        TextView headerTitle = (AppCompatTextView) main.findViewById(R.id.header_details_title);
        TextView headerSubtitle = (AppCompatTextView) main.findViewById(R.id.header_details_subtitle);
        ImageView iconItem = main.findViewById(R.id.header_details_item_icon);

        // detailsIndex must point at a content pane. fetchPageContent passes the index of the
        // first pane of type content.
        Content item = pageData.get(detailsIndex).getContent();

        // The content title is shown first and may be replaced by a title element below.
        headerTitle.setText(item.getTitle());

        List<Content.DataRow> dataRowList = item.getDataRows();

        int size = dataRowList.size();
        // Each data row is scanned until its first title, subtitle or description element, and
        // that break ends only this row's scan. For elements image, title, subtitle, the icon
        // loads and the title is set but the subtitle is skipped. Images after the break in the
        // same row are skipped too.
        for (int i1 = 0; i1 < size; i1++) {
          Content.DataRow dataRows = dataRowList.get(i1);
          for (int i = 0; i < dataRows.getElements().size(); i++) {
            Content.Elements elements = dataRows.getElements().get(i);
            String elementType = elements.getElementType();
            if (elementType.equalsIgnoreCase("image")) {
              // The same placeholder covers both loading and failure. An empty data path leaves
              // the icon untouched.
              Drawable placeholder = getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering);
              String data = elements.getData();
              if (!data.isEmpty()) {
                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(activity)
                    .load(ApiUtils.getSdk(activity).getMediaManager().getImageAbsolutePath(data))
                    .error(placeholder)).placeholder(placeholder)).into(iconItem);
              }
            } else if (elementType.equalsIgnoreCase("text")) {
              if (elements.getElementSubtype().equalsIgnoreCase("title")) {
                headerTitle.setText(elements.getData());
                break;
              } else if (elements.getElementSubtype().equalsIgnoreCase("subtitle")) {
                headerSubtitle.setText(elements.getData());
                headerSubtitle.setVisibility(View.VISIBLE);
                break;
              }
            } else if (elementType.equalsIgnoreCase("description")) {
              headerSubtitle.setText(elements.getData());
              headerSubtitle.setVisibility(View.VISIBLE);
              break;
            }
          }
        }
      }
    }
  }

  /**
   * This sets the grid offsets and the expected checkRowsLoaded count for each page. Home expects
   * 3 calls. The on_demand, catchup, catch-up section, tvshows and partner pages expect 1, as do
   * Details pages. Those pages also align rows to a fixed top offset and make the grid
   * non-focusable. Partner pages use section_top_padding, and the other listed pages use
   * section_top_padding_50. onStart and the details path call this before rows are built. It
   * requires rowsFragment.getVerticalGridView() to be set.
   */
  public final void adjustTopPadding() {
    // Skipped once the activity is finishing, in which case columnCount keeps its previous value.
    if (activity != null && !activity.isFinishing()) {
      Logger2.debug(TAG3, "#adjustTopPadding");

      Resources resources = getResources();
      VerticalGridView verticalGridView = rowsFragment.getVerticalGridView();

      // Home expects three calls because setPageData calls checkRowsLoaded up to three times
      // there: after the banner rows, after the menu request, and at the end. Other pages reach
      // only the final call.
      if (targetPage.equalsIgnoreCase("home")) {
        int count = 3;
        columnCount = count;
      } else {
        columnCount = 1;
        if (targetPage.equalsIgnoreCase("on_demand") || targetPage.equalsIgnoreCase("catchup") || targetPage.equalsIgnoreCase("section/catch_up_tv") || targetPage.equalsIgnoreCase("tvshows") || targetPage.contains("partners/")) {
          int headerHeight = 0;
          if (targetPage.contains("partners/")) {
            headerHeight = resources.getDimensionPixelSize(R.dimen.section_top_padding);
          } else {
            headerHeight = resources.getDimensionPixelSize(R.dimen.section_top_padding_50);
          }
          columnCount = 1;
          // Alignment uses fixed pixel offsets with both percentage modes disabled, so the row
          // position follows the header height in pixels rather than a share of the grid height.
          verticalGridView.setItemAlignmentOffset(0);
          verticalGridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
          verticalGridView.setWindowAlignmentOffset(headerHeight);
          verticalGridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
          verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_HIGH_EDGE);
          verticalGridView.setFocusable(false);
          verticalGridView.setFocusableInTouchMode(false);
        } else  if (pageType != null && pageType.equals(ContentType.Details)) {
          int headerHeight = resources.getDimensionPixelSize(R.dimen.section_details_top_padding);
          columnCount = 1;
          verticalGridView.setItemAlignmentOffset(0);
          verticalGridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
          verticalGridView.setWindowAlignmentOffset(headerHeight);
          verticalGridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
          verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_HIGH_EDGE);
          verticalGridView.setFocusable(false);
          verticalGridView.setFocusableInTouchMode(false);
        }


      }
    }
  }

  /**
   * Turns pageData into listRows entries, then counts toward columnCount so loadRows can run. On
   * home, the banner row and then the voice placeholder come before any section row, which is the
   * order the click listener's offsets assume. Sections are built only for pane type section, and
   * only for pageType ordinals 0 and 1.
   */
  public final void setPageData(List<PageData> pageData) {
    this.pageData = pageData;

    if (targetPage.equalsIgnoreCase("home")) {
      List<BannerDeeplink> temp = banners;
      // The banner row is built only while the fragment is added and visible and banners holds at
      // least one entry.
      if (isAdded() && isVisible() && temp != null && temp.size() > 0) {
        // add banner rows
        HeaderItemWithControls headerItemWithControls = new HeaderItemWithControls(0, "banner", "banner_header_code", PosterType.BANNER.value, null, "Banners", "Banners", "");
        HeaderItemRow headerRow = new HeaderItemRow(headerItemWithControls, banners);
        listRows.add(headerRow);
      }

      if (FeatureFlags.isAnalyticsEnabled) {
        if (!bannerRowAdded) {
          if (targetPage.equalsIgnoreCase("home")) {
            bannerRowAdded = true;

            String placeholderTitle = getResources().getString(R.string.voice_search_title);
            String placeholderDesc1 = getResources().getString(R.string.voice_search_desc1);
            Banner bannerPlaceholder = new Banner();
            bannerPlaceholder.setTitle(placeholderTitle);
            bannerPlaceholder.setSubtitle(placeholderDesc1);
            List<Banner> bannerList = new ArrayList<>();
            bannerList.add(bannerPlaceholder);

            // Id 211 marks this placeholder row, and the click listener ignores rows with that id.
            HeaderItemWithControls headerItemWithControls2 = new HeaderItemWithControls(211, PosterType.VOICE_SEARCH.value, "222", PosterType.VOICE_SEARCH.value, null, PosterType.VOICE_SEARCH.value, PosterType.VOICE_SEARCH.value, "");
            HeaderItemRow headerRow2 = new HeaderItemRow(headerItemWithControls2, bannerList);
            listRows.add(headerRow2);
          }
        }
      }
      // First of up to three checkRowsLoaded calls on home.
      checkRowsLoaded();

      if (!menuListRequested) {
        menuListRequested = true;

        // make separate call to load menu (for home screen only)
        if (isAdded()) {
          if (activity != null) {
            // Errors from the menu request are swallowed, so row loading still proceeds.
            try {
              ottSdk.getApplicationManager().getMenuList();
            } catch (Exception ignored) {
            }
          }
          // Second home call. It is skipped when the fragment is not added, and then this pass
          // makes only two calls.
          checkRowsLoaded();
        }
      }
    }

    if (pageType != null) {
      switch (pageType.ordinal()) {
        case 0:
          for (int i = 0; i < pageData.size(); i++) {
            if (pageData.get(i).getPaneType().equalsIgnoreCase("section")) {
              createSingleListRow(i);
            }
          }
          // Arms the load-more trigger in rowSelectionListener.
          rowsLoadPending = true;
          break;

        case 1:
          if (tabsInfo != null && tabsInfo.getShowTabs()) {
            List<String> filteredList = new ArrayList<>();

            int i;

            // An explicit item_code argument wins over the page's selected tab.
            if (selectedTab == null) {
              if (tabsInfo.getSelectedTab() != null) {
                selectedTab = tabsInfo.getSelectedTab();
              }
            }

            if (selectedTab != null && !selectedTab.isEmpty()) {
              List<Tabs> tabsList = tabsInfo.getTabs();

              // The first tab whose code matches selectedTab supplies the allowed section codes.
              // With no match, filteredList stays empty and no section row is built.
              for (i = 0; i < tabsList.size(); i++) {
                if (selectedTab.equalsIgnoreCase(tabsList.get(i).getCode())) {
                  filteredList = tabsList.get(i).getSectionCodes();
                  break;
                }
              }
            }

            // Rows follow pageData order, not tab order. For a tab listing s2 then s1, a page with
            // s1 before s2 still shows s1 first.
            for (int j = 0, pageDataSize = pageData.size(); j < pageDataSize; j++) {
              if (pageData.get(j).getPaneType().equalsIgnoreCase("section")) {
                for (i = 0; i < filteredList.size(); i++) {
                  String code = pageData.get(j).getSection().getSectionInfo().getCode();
                  if (code.equalsIgnoreCase(filteredList.get(i))) {
                    createSingleListRow(j);
                  }
                }
              }
            }
          } else {
            for (int i = 0; i < pageData.size(); i++) {
              if (pageData.get(i).getPaneType().equalsIgnoreCase("section")) {
                createSingleListRow(i);
              }
            }
          }
          rowsLoadPending = true;
          break;

        default:
          break;
      }
    }
    // Final call. For pages other than home, this is the single checkRowsLoaded call that a
    // columnCount of 1 waits for.
    checkRowsLoaded();
  }

  /**
   * Adds one section row, or queues or reports an empty section. A section with cards gets the
   * next rowIdCounter id and the card type of its first card, which later picks the row placement
   * in loadRows.
   */
  public final void createSingleListRow(int i) {
    Section section = pageData.get(i).getSection();
    List<Card> cards = section.getSectionData().getCards();
    if (cards.size() > 0) {
      Logger2.info(TAG3, "#createdSingleListRow#position :: " + i);

      hideAllStates();

      Section.SectionInfo sectionInfo = section.getSectionInfo();
      Section.SectionControls sectionControls = section.getSectionControls();
      HeaderItemWithControls headerItemWithControls = new HeaderItemWithControls(rowIdCounter++,
          sectionInfo.getName(), sectionInfo.getCode(), cards.get(0).getCardType(), sectionControls,
          sectionInfo.getDataType(), sectionInfo.getClevertapContentType(), section.getSectionData().getMyRecoTrackingId());
      listRows.add(new HeaderItemRow(pageData.get(i).getPaneType(), headerItemWithControls, cards));
    } else {
      // adding items to load more data if needed
      Logger2.info(TAG3, "#loadmore case: " + i);
      // An empty section with more data is deferred to loadMoreSections instead of showing as an
      // empty row.
      boolean moreData = section.getSectionData().getHasMoreData();
      if (moreData) {
        hasMoreSections = true;
        loadMoreSections.add(pageData.get(i).getSection());
      } else if (cards.size() == 0 && targetPage != null && listRows.size() == 0 && rowsAdapter.size() < 1) {
        if (targetPage.equalsIgnoreCase("recordings") || showRecordingError) {
          // Recordings pages use the recordings text, and other pages reach here only with
          // showRecordingError set. Retry hides the content and reloads every section.
          showErrorOnUiThread(true, getString(targetPage.equalsIgnoreCase("recordings") ? R.string.no_recording_data_found : R.string.no_data_found), "",
              new Refreshable() {
                @Override public void refresh() {
                  setContentVisible(false);
                  reloadSections();
                }
              });
        }
      }
    }
  }

  /** Makes a call to retrieve section data.<br/> Shows error message and retry option upon failure. */
  public final void fetchPageContent() {
    // During a load-more cycle, the rows already built are kept.
    if (!hasMoreSections) {
      listRows.clear();
    }

    if (ottSdk != null) {
      if (disableCache) {
        // The cache is turned off before the request when a fresh copy was asked for.
        RestAdapter.enableCache(false);
      }

      String fltrs = null;
      if (targetPage != null) {
        Logger2.info("targetPage", targetPage);
        // Partner pages are fetched without the content filter.
        if (!targetPage.contains("partners/")) {
          fltrs = NavigationUtils.getSelectedContentFilter(activity);
        }
      }

      Logger2.info(TAG3, "getPageContentApi");
      Logger2.info(TAG3, "targetPage " + targetPage + "");

      FirebaseCrashlytics.getInstance()
          .log("SectionFragment > getPageContentByTarget > getPageContent");

      // The slider is disabled for the request and re-enabled in both callbacks, whether or not
      // the fragment is still added.
      if (activity != null && activity instanceof MainActivity) {
        ((MainActivity) activity).setSliderEnabled(false);
      }

      ApiUtils.getPageContent(activity, targetPage, fltrs,
          new ApiUtils.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
              FirebaseCrashlytics.getInstance()
                  .log("SectionFragment > getPageContentByTarget > getPageContent > onSuccess");

              // Results are dropped when the fragment has been detached or the activity is
              // finishing.
              if (isAdded()) {
                if (activity != null && !activity.isFinishing()) {

                  ContentPage contentPage = (ContentPage) object;

                  // An error counts only when the page also has no banners. A page with banners
                  // and an error is shown normally.
                  if ((contentPage.getError() != null) && (contentPage.getBanners().size() == 0)) {
                    com.evberen.ottsdk.model.Error error = contentPage.getError();

                    // sectionErrorShown marks that the error view is showing. reloadSections checks it
                    // to reset the error state, and setRowsVisible skips updateHeaderState while
                    // it is set. onCreateView and reloadSections set it back to false. Because it
                    // is set just above, the header is always shown here.
                    AppConstants.sectionErrorShown = true;
                    setRowsVisible(false);
                    if (AppConstants.sectionErrorShown) {
                      setVoiceSearchVisibility(View.VISIBLE); // show section header/title
                    }

                    // The detail description is preferred, and the top-level message is the
                    // fallback.
                    if (error.getDetails().getDescription() != null && !error.getDetails()
                        .getDescription()
                        .isEmpty()) { // show description
                      error.getMessage();
                      showErrorMessage(error.getDetails().getDescription());
                    } else { // in case description is unavailable, show message
                      error.getMessage();
                      showErrorMessage(error.getMessage());
                    }

                    if (activity instanceof MainActivity) {
                      ((MainActivity) activity).setSliderActive(true);
                    }
                    setProgressVisible(false);
                  } else {
                    SectionFragment.this.contentPage = contentPage;
                    SectionFragment.this.pageData = contentPage.getPageData();
                    SectionFragment.this.tabsInfo = contentPage.getTabsInfo();
                    if (tabsInfo != null) {
                      tabsInfo.getTabs();
                    }
                    // The page type reported in the response replaces the one from the arguments.
                    pageType = ContentType.fromValue(contentPage.getPageInfo().getPageType());

                    if (targetPage.equalsIgnoreCase("home")){
                        if(contentPage.getBanners().size()!=0){
                            banners = contentPage.getBanners();
                        }else {
                            banners = new ArrayList<>();
                            BannerDeeplink bd = new BannerDeeplink();
                            banners.add(bd);
                        }
                    }

                    // Rows are built only while the fragment is added and visible. Otherwise the
                    // fetched data stays in pageData without rows.
                    if (isAdded() && isVisible()) {
                      if (pageType.equals(ContentType.Details)) {
                        // iterate over data rows data
                        for (int j = 0; j < pageData.size(); j++) {
                          String paneType = pageData.get(j).getPaneType();
                          if (paneType.equalsIgnoreCase("content")) {
                            headerInflated = true;
                            adjustTopPadding();
                            addHeaderView(getView(), j);
                            break;
                          }
                        }
                      }

                      setPageData(contentPage.getPageData());
                    }
                    // Later fetches no longer turn the cache off.
                    disableCache = false;
                  }
                }
              }

              if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).setSliderEnabled(true);
              }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
              FirebaseCrashlytics.getInstance()
                  .log("SectionFragment > getPageContentByTarget > getPageContent > onFailure");

              if (isAdded()) {
                // On failure the built rows are dropped. Retry goes through refreshPage, which
                // asks for the rows frame to be shown again before reloading.
                listRows.clear();
                setProgressVisible(false);
                setRowsVisible(false);

                showErrorOnUiThread(true, error.getMessage(), "", () -> refreshPage());
              }

              if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).setSliderEnabled(true);
              }
            }
          });
    }
  }

  /**
   * Shows or hides the rows frame. A request to show is honoured only when this fragment is the
   * one in main_browse_fragment; otherwise it falls through to the hide path. Hiding happens 100
   * ms later on a new Handler, while the header is hidden at once through updateHeaderVisibility.
   */
  public void setRowsVisible(boolean flag) {
    focusEnabled = flag;

    if (flag && activity != null) {
      // equals compares this fragment by identity with the fragment currently in
      // main_browse_fragment.
      if (equals(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment))) {
        Logger2.info("getCurrentFragment", "true");
      } else {
        flag = false;
      }

      if (flag) {
        if (rowsFrame != null) {
          rowsFrame.setVisibility(View.VISIBLE);
          rowsFrame.setFocusable(true);
        }

        // While the error view is shown, the header keeps the state set by the error path.
        if (!AppConstants.sectionErrorShown) {
          updateHeaderState();
        }
        // The show path returns here, so the header is not hidden below.
        return;
      }
    }

    if (rowsFrame != null) {
      new Handler().postDelayed(() -> {
        rowsFrame.setVisibility(View.GONE);
        rowsFrame.setFocusable(false);
      }, 100);
    }

    updateHeaderVisibility();
  }

  /**
   * Hides the header for the current page: headerTopView3 on home and details pages, and the voice
   * search header elsewhere.
   */
  public final void updateHeaderVisibility() {
    if (targetPage.equalsIgnoreCase("home") || (pageType != null && pageType.equals(ContentType.Details))) {
      if (headerTopView3 != null) {
        headerTopView3.setVisibility(View.GONE);
      }
    } else {
      setVoiceSearchVisibility(View.GONE);
    }
  }

  /**
   * Retry entry point. It shows the rows and hides the content, and reloads only when the fragment
   * is added and visible.
   */
  public void refreshPage() {
    setRowsVisible(true);
    setContentVisible(false);
    if (isAdded() && isVisible()) {
      reloadSections();
    }
  }

  /**
   * Dismiss listener of the partner coach. After a skip, coachViewed is still false, so the
   * preference is saved, the coach marks and highlight are removed, and focus is restored. After
   * the main button, coachViewed is true and nothing happens here, because showBottomMenuCoach
   * takes over.
   */
  public void onCoachHighlightDone(SimpleTooltip coachMark) {
    if (!coachViewed) {
      // commit writes the preference synchronously, so the viewed flag is stored before the coach
      // UI is torn down.
      AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
      ((MainActivity) activity).hideCoachMarks();

      ((MainActivity) activity).getSliderFragment().focusSuppressed = false;
      ((MainActivity) activity).highlightBackground.setVisibility(View.GONE);
      loadData();
    }
  }

  /**
   * Skip on the partner coach. Dismissing the tooltip also runs its onCoachHighlightDone listener,
   * which repeats this cleanup and restores focus.
   */
  public void onCoachSkipClicked(SimpleTooltip coachMark, View view) {
    AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();

    // Guarded so a tooltip that is already closed is not dismissed twice.
    if (coachMark.isShowing()) {
      coachMark.dismiss();
    }

    ((MainActivity) activity).hideCoachMarks();
    ((MainActivity) activity).getSliderFragment().focusSuppressed = false;
    ((MainActivity) activity).highlightBackground.setVisibility(View.GONE);
  }

  /**
   * Dismiss listener of the bottom menu coach. It clears the menu highlight image, saves the
   * viewed flag and restores focus through loadData.
   */
  public void onBottomMenuCoachDone(SimpleTooltip coachMark) {
    ((MainActivity) activity).getSliderFragment().highlightImage.setVisibility(View.GONE);
    AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();

    ((MainActivity) activity).hideCoachMarks();
    ((MainActivity) activity).getSliderFragment().focusSuppressed = false;
    loadData();
    ((MainActivity) activity).highlightBackground.setVisibility(View.GONE);
  }

  /**
   * Skip on the bottom menu coach. The dismiss hands the rest of the cleanup to
   * onBottomMenuCoachDone.
   */
  public void onBottomMenuCoachSkip(SimpleTooltip coachMark, View view) {
    AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
    if (coachMark.isShowing()) {
      coachMark.dismiss();
    }
    ((MainActivity) activity).getSliderFragment().highlightImage.setVisibility(View.GONE);
  }

  /**
   * Main button of the bottom menu coach. It closes the tooltip and clears the overlay, the
   * highlight and the suppressed slider focus, and the dismiss then runs onBottomMenuCoachDone.
   */
  public void onPartnerCoachButton(SimpleTooltip coachMark, View view) {
    if (coachMark.isShowing()) {
      coachMark.dismiss();
    }

    ((MainActivity) activity).hideCoachMarks();
    ((MainActivity) activity).getSliderFragment().focusSuppressed = false;
    ((MainActivity) activity).highlightBackground.setVisibility(View.GONE);
    ((MainActivity) activity).getSliderFragment().highlightImage.setVisibility(View.GONE);
    AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger2.info(TAG3, "#onActivityCreated");
    FirebaseCrashlytics.getInstance().log("SectionFragment > onActivityCreated");

    Handler h = new Handler();
    // loadData2 starts 100 ms later rather than inside the lifecycle callback.
    h.postDelayed(this::loadData2, 100);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results for request codes 110, 111 and 115 reload the page when resultCode is -1, the value
    // of Activity.RESULT_OK.
    if (requestCode == 110 || requestCode == 111 || requestCode == 115) {
      if (resultCode == -1) {
        reloadSections();
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    FirebaseCrashlytics.getInstance().log("SectionFragment > onAttach");
    Logger2.info(TAG3, "#onAttach");
    // getArguments must be non-null here, because each containsKey call below runs on it without a
    // check.
    activity = getActivity();
    arguments = getArguments();

    if (arguments.containsKey("target_path")) {
      targetPage = arguments.getString("target_path");

      AppPreferences prefs = AppPreferences.getInstance(activity);
      // Stores whether this page is my_recordings; any other or null target writes false.
      boolean flag = targetPage != null && targetPage.equalsIgnoreCase("my_recordings");
      prefs.editor.putBoolean("pref_key_my_record_section", flag).commit();
    }

    if (arguments.containsKey("page_type")) {
      // page_type must hold a ContentType, since it is cast directly.
      pageType = (ContentType) arguments.getSerializable("page_type");
    }

    if (arguments.containsKey("item_code")) {
      selectedTab = arguments.getString("item_code");
    }

    if (arguments.containsKey("my_recording_error_show")) {
      showRecordingError = arguments.getBoolean("my_recording_error_show", false);
    }

    if (arguments.containsKey("item_name")) {
      itemName = arguments.getString("item_name");
    }

    if (arguments.containsKey("ott_page_network_id")) {
      networkPageId = arguments.getInt("ott_page_network_id");
    }

    if (arguments.containsKey("coming_from")) {
      comingFrom = arguments.getString("coming_from");
    }

    if (arguments.containsKey("Channel_Name")) {
      channelName = arguments.getString("Channel_Name");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FirebaseCrashlytics.getInstance().log("SectionFragment > onCreate");
    Logger2.info(TAG3, "onCreate");
    if (savedInstanceState != null) {
      // pageRowCount is a global in AppConstants, so restoring it here changes it for every caller.
      // onViewStateRestored restores the same keys again.
      int reqCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
      lastSelectedRowIndex = savedInstanceState.getInt("lastSelectedRowIndex");
      lastSelectedRowItemIndex = savedInstanceState.getInt("lastSelectedRowItemIndex");
      AppConstants.pageRowCount = reqCount;

      Logger2.info("onCreate", "" + reqCount);
      Logger2.info(TAG3, "lastSelectedRowItemIndex= "
          + lastSelectedRowItemIndex
          + " lastSelectedRowIndex = "
          + lastSelectedRowIndex);

      FirebaseCrashlytics.getInstance()
          .log("SectionFragment onViewStateRestored > ITEM_REQUEST_COUNT_RESTORED: "
              + reqCount
              + "  lastSelectedRowIndex : "
              + lastSelectedRowIndex
              + " lastSelectedRowItemIndex : "
              + lastSelectedRowItemIndex);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Logger2.info(TAG3, "#onCreateView");
    View view = inflater.inflate(R.layout.fragment_section, container, false);

    FirebaseCrashlytics.getInstance().log("SectionFragment > onCreateView");

    AppPreferences.getInstance(activity);

    bindEmptyViews(view);

    bindHeaderViews(view);
    updateHeaderVisibility();
    // Before attachment, getRootView returns the inflated view itself, so headerContainer is that
    // view and the view must be a FrameLayout.
    headerContainer = (FrameLayout) view.getRootView();

    rowsFrame = view.findViewById(R.id.section_rows_fragment);

    FragmentManager fm = getChildFragmentManager();
    // After recreation the child manager restores the rows fragment, so it is reused instead of
    // adding a second one.
    if (fm.findFragmentById(R.id.section_rows_fragment) == null) {
      rowsFragment = new RowsSupportFragment();

      FragmentTransaction transaction = fm.beginTransaction();
      transaction.replace(R.id.section_rows_fragment, rowsFragment, null);
      transaction.commit();
    } else {
      rowsFragment = (RowsSupportFragment) fm.findFragmentById(R.id.section_rows_fragment);
    }

    rowsFragment.setOnItemViewSelectedListener(rowSelectionListener);
    rowsFragment.setOnItemViewClickedListener(itemClickListener);
    rowsFragment.setExpand(true);

    // Details pages use ScheduleRowPresenter rows. Other pages use a ListRowPresenter with zoom
    // factor 2 and no shadows or rounded corners.
    if (pageType != null && pageType.equals(ContentType.Details)) {
      ScheduleRowPresenter schRowPresenter = new ScheduleRowPresenter();
      rowsAdapter = new ArrayObjectAdapter(schRowPresenter);
      rowsFragment.setAdapter(rowsAdapter);
    } else {
      ListRowPresenter rowPresenter = new ListRowPresenter(2);
      rowPresenter.setShadowEnabled(false);
      rowPresenter.enableChildRoundedCorners(false);
      rowsAdapter = new ArrayObjectAdapter(rowPresenter);
      rowsFragment.setAdapter(rowsAdapter);
    }


    // Home builds its search header immediately, and details headers wait for the page data in
    // fetchPageContent. The on_demand, tvshows, partner and catchup pages use configureHeader.
    if (targetPage.equalsIgnoreCase("home")) {
      headerInflated = true;
      addHeaderView(view, -1);
    } else if (targetPage.equalsIgnoreCase("on_demand") || targetPage.equalsIgnoreCase("tvshows") || targetPage.contains("partners/") || targetPage.contains("catchup")){
      configureHeader(targetPage,itemName,"" ,networkPageId);
    }

    // A new view starts without an error state.
    AppConstants.sectionErrorShown = false;

    setProgressVisible(true);

    String sectionToBeRefeshed = AppPreferences.getInstance(activity).preferences.getString("pref_key_sections_to_be_refreshed", "");
    if (sectionToBeRefeshed != null && !sectionToBeRefeshed.isEmpty()) {
      Logger2.info("sectionToBeRefeshed", "" + sectionToBeRefeshed);
      sectionsToRefresh = new ArrayList<>();
      // Splits on commas with any surrounding spaces, so "a , b,c" becomes a, b and c. An empty
      // preference leaves the existing list in place.
      List<String> myList = Arrays.asList(sectionToBeRefeshed.split("\\s*,\\s*"));
      sectionsToRefresh.addAll(myList);
    }

    ((MainActivity) activity).contentHost = this;

    ((MainActivity)activity).showCoachMarksIfNeeded();

    return view;
  }

  @Override public void onDestroy() {
    Logger2.info(TAG3, "#onDestroy");
    super.onDestroy();
    FirebaseCrashlytics.getInstance().log("SectionFragment > onDestroy");
  }

  @Override public void onDestroyView() {
    Logger2.info(TAG3, "#onDestroyView");
    // A queued focusRunnable would touch the rows after the view is gone, so it is removed first.
    handler.removeCallbacks(focusRunnable);
    super.onDestroyView();
    FirebaseCrashlytics.getInstance().log("SectionFragment > onDestroyView");
  }

  @Override public void onPause() {
    super.onPause();
    FirebaseCrashlytics.getInstance().log("SectionFragment > onPause");
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must implement ResultListener or this cast throws. loadRows later treats it as
    // MainActivity.
    parentListener = (ResultListener) activity;
  }

  @Override public void onResume() {
    super.onResume();

    FirebaseCrashlytics.getInstance().log("SectionFragment > onResume");
    Logger2.info(TAG3, "#onResume" + "#Outside");
    // The work here runs only when this fragment is on top of the back stack.
    if (activity != null && ((MainActivity) activity).isTopOfBackStack(this)) {
      FirebaseCrashlytics.getInstance().log("SectionFragment > onResume");
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      Fragment f = fragmentManager.findFragmentById(R.id.main_browse_fragment);
      // The focus, visibility, reload-flag and padding steps also require the current browse
      // fragment to be a SectionFragment and this view to exist.
      if (rowsFrame != null && f != null && f instanceof SectionFragment) {
        loadData();
        if (!((MainActivity) activity).sliderFocused) {
          setRowsVisible(true);
        }

        AppPreferences sharedPreferences = AppPreferences.getInstance(activity);
        boolean value = sharedPreferences.preferences.getBoolean("pref_key_reload_data", false);
        Boolean reloadData = value;
        // Only home clears pref_key_reload_data. On other pages the flag stays set, so each resume
        // reloads until home clears it.
        if (reloadData) {
          Logger2.info(TAG3, "#onResume" + "#Reload");
          reloadSections();
          if (targetPage.equalsIgnoreCase("home")) {
            sharedPreferences.editor.putBoolean("pref_key_reload_data", false).commit();
          }
        }

        adjustTopPadding();
      }
      try {
        if (activity != null) {
          if (((MainActivity) activity).isTopOfBackStack(this)) {
            // An expired filter reloads everything; otherwise only the sections in
            // sectionPositions are refetched. Exceptions here are ignored.
            if (NavigationUtils.isFilterExpired(activity, true)) {
              reloadSections();
            } else {
              loadSectionsByPosition();
            }
          }
        }
      } catch (Exception ignored) {
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Logger2.info(TAG3, "onSaveInstanceState");
    // The current row and item are saved so focusRunnable can restore them. The global
    // pageRowCount is saved with them and put back into AppConstants on recreation.
    lastSelectedRowIndex = rowsFragment.getSelectedPosition();
    lastSelectedRowItemIndex = selectedItemIndex;
    FirebaseCrashlytics.getInstance().log("SectionFragment onSaveInstanceState");
    outState.putInt("ITEM_REQUEST_COUNT", AppConstants.pageRowCount);
    outState.putInt("lastSelectedRowIndex", lastSelectedRowIndex);
    outState.putInt("lastSelectedRowItemIndex", lastSelectedRowItemIndex);
  }

  @SuppressLint("RestrictedApi") @Override public void onStart() {
    super.onStart();
    Logger2.info(TAG3, "#onStart");
    FirebaseCrashlytics.getInstance().log("SectionFragment > onStart");
    adjustTopPadding();
  }

  @Override public void onStop() {
    super.onStop();
    FirebaseCrashlytics.getInstance().log("SectionFragment > onStop");
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    Logger2.info(TAG3, "onViewStateRestored");
    if (savedInstanceState != null) {
      // Same restore as in onCreate. This runs later, so these are the values focusRunnable sees.
      int reqCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT");
      lastSelectedRowIndex = savedInstanceState.getInt("lastSelectedRowIndex");
      lastSelectedRowItemIndex = savedInstanceState.getInt("lastSelectedRowItemIndex");
      AppConstants.pageRowCount = reqCount;

      Logger2.info("SectionFragment", "onRestoreInstanceState" + reqCount);
      Logger2.info(TAG3, "lastSelectedRowItemIndex= "
          + lastSelectedRowItemIndex
          + " lastSelectedRowIndex = "
          + lastSelectedRowIndex);

      FirebaseCrashlytics.getInstance()
          .log("SectionFragment onViewStateRestored > ITEM_REQUEST_COUNT_RESTORED: "
              + reqCount
              + "  lastSelectedRowIndex : "
              + lastSelectedRowIndex
              + " lastSelectedRowItemIndex : "
              + lastSelectedRowItemIndex);
    }
  }

  /** Loads the rows once the expected number of calls has arrived */
  public final synchronized void checkRowsLoaded() {
    loadedRowCount++;
    // Only the call that makes the count equal columnCount loads rows. Later calls pass the count
    // and do not load again until reloadSections sets loadedRowCount to 0. synchronized keeps the
    // increment and the check together if calls come from more than one thread.
    if (loadedRowCount == columnCount) {
      loadRows();
    }
  }

  /**
   * Copies listRows entries not yet in rowsAdapter into it, placing each by the poster type
   * ordinal of its row. It then nudges other fragments waiting for a loaded page and recomputes
   * sectionPositions. It ends by scheduling focus restoration and clearing progress.
   */
  public final void loadRows() {
    // The loop starts at rowsAdapter.size() rather than 0. It rereads listRows.size() each pass
    // because the default case removes entries.
    for (int i = rowsAdapter.size(); i < listRows.size(); i++) {
      // An exception while building a row is caught, so the loop moves on to the next entry.
      try {
        HeaderItemRow headerItemRow = listRows.get(i);
        HeaderItemWithControls headerItemWithControls = headerItemRow.header;
        HeaderItem headerItem =
            new HeaderItem(headerItemWithControls.name);

        // The first group of ordinals appends a titled row at the end, passing the section's
        // show-view-all control and code to the page factory. Ordinals 11 and 20 insert an
        // untitled row at the top, below the voice row when there is one. Ordinal 19 inserts an
        // untitled row at 0 only once. Any other type is dropped from listRows.
        switch (PosterType.fromValue(headerItemWithControls.cardType).ordinal()) {
          case 2:
          case 3:
          case 4:
          case 5:
          case 10:
          case 15:
          case 17:
          case 18:
          case 21:
          case 22:
            rowsAdapter.add(rowsAdapter.size(),
                new ListRow(headerItemWithControls.id, headerItem,
                    new PageFactoryProvider(activity).createPageFactory(headerItemRow)
                        .createPage(headerItemWithControls.sectionControls.getShowViewAll(),
                            headerItemWithControls.code)));
            break;

          case 11:
          case 20:
            rowsAdapter.add(hasVoiceRow ? 1 : 0,
                new ListRow(headerItemRow.header.id, null,
                    new PageFactoryProvider(activity).createPageFactory(headerItemRow).createPage(false, "")));
            break;

          case 19:
            if (!hasVoiceRow) {
              rowsAdapter.add(0,
                  new ListRow(headerItemRow.header.id, null,
                      new PageFactoryProvider(activity).createPageFactory(headerItemRow).createPage(false, "")));
              hasVoiceRow = true;
            }
            break;

          default:
            // not supported
            listRows.remove(i);
            i--;
            break;
        }
      } catch (Exception ignored) {
      }

      // This block runs inside the row loop, once per processed row. Other fragments that are
      // waiting on the page restore focus or reload here.
      MainActivity activity1 = (MainActivity) parentListener;
      Logger2.info("fragmentPageLoaded", "true");
      Fragment fragment = activity1.getSupportFragmentManager().findFragmentByTag("gridFragmentTag");
      Fragment file = activity1.getSupportFragmentManager().findFragmentByTag("watchlist");
      // Grid fragments under gridFragmentTag or watchlist restore focus if restorePending is set.
      if (fragment instanceof GridFragment) {
        GridFragment gridFragment = (GridFragment) fragment;
        if (gridFragment.restorePending) {
          gridFragment.scheduleFocusRestore();
        }
      }

      if (file instanceof GridFragment) {
        GridFragment gridFragment = (GridFragment) file;
        if (gridFragment.restorePending) {
          gridFragment.scheduleFocusRestore();
        }
      }

      // A pending guide reload re-enables the guide and focuses its grid after 4 seconds.
      Fragment epgFrag = activity1.getSupportFragmentManager().findFragmentByTag("newEPGFragmentTag");
      if (epgFrag instanceof NewEpgFragment) {
        NewEpgFragment gridFragment = (NewEpgFragment) epgFrag;
        if (gridFragment.reloadPending && gridFragment.reloadPending) {
          Logger2.info("fragmentPageLoaded", "true NewEpgFragment");
          gridFragment.setGuideEnabled(true);
          final Handler handler = new Handler();
          final Runnable r = () -> {
            gridFragment.focusGridSelection();
          };
          handler.postDelayed(r, 4000);
        }
      }

      Fragment inStackFragment = activity1.getSupportFragmentManager().findFragmentByTag("searchFragmentTag");
      if (inStackFragment instanceof SearchFragment) {
        SearchFragment searchFragment = (SearchFragment) inStackFragment;
        // A restored search runs its saved text again, then restores focus after 5 seconds.
        // restored is cleared first, so this happens once.
        if (searchFragment.restored) {
          Logger2.info("fragmentPageLoaded", "In search frag");
          searchFragment.setProgressVisible(true);
          Logger2.info("SearchFragment", "#giveFocusToSelectedItem > isRestore" + searchFragment.restored);
          if (searchFragment.restored) {
            Logger2.info("SearchFragment", "isRestore set to false " + searchFragment.restored);
            searchFragment.restored = false;
            Logger2.info("SearchFragment", "#giveFocusToSelectedItem > isRestore > if");
            if (searchFragment.searchText != null && !searchFragment.searchText.isEmpty()) {
              Logger2.info("SearchFragment", "#requestFocusItems > made api call " + searchFragment.searchText);
              searchFragment.searchFromVoice(searchFragment.searchText);
            }
            final Handler handler = new Handler();
            final Runnable r = () -> {
              searchFragment.giveFocusToSelectedItem();
            };
            handler.postDelayed(r, 5000);
          }
        }
      }

      // Also runs per row. The map is rebuilt each time, so after the last row it holds every
      // refresh code with its listRows index. With sectionsToRefresh [a, b] and listRows codes
      // banner, a, c, b, the map is {a=1, b=3}.
      sectionPositions.clear();
      for (int j = 0; j < listRows.size(); j++) {
        try {
          for (int i1 = 0; i1 < sectionsToRefresh.size(); i1++) {
            if (listRows.get(j).header.code.equalsIgnoreCase(sectionsToRefresh.get(i1))) {
              sectionPositions.put(listRows.get(j).header.code, j);
              Logger2.info(TAG3, "sectionsList= " + listRows.get(j).header.code);
            }
          }
        } catch (Exception ignored) {
        }
      }
    }

    Logger2.info(TAG3, "+++++++++loadRows");
    // Focus restoration is scheduled whether or not any rows were added.
    loadData();

    try {
      if (activity != null && ((MainActivity) activity).isTopOfBackStack(this)) {
        if (rowsFrame.getVisibility() != View.VISIBLE) {
          rowsFrame.setVisibility(View.GONE);
        }
      }
    } catch (Exception ignored) {
    }
    setProgressVisible(false);
  }

  /**
   * Without an SDK instance, initialization runs first and SectionLoadCallback continues the load.
   * Otherwise page content is fetched; a view re-created while pageData is held (back from another
   * page) reloads its sections, since its rows and row counters belong to the old view.
   */
  public final void loadData2() {
    if (OttSDK.sInstance == null) {
      ApiUtils.initSdk(activity, new SectionLoadCallback(SectionFragment.this));
    } else {
      ottSdk = ApiUtils.getSdk(activity);
      if (pageData == null) {
        fetchPageContent();
      } else {
        reloadSections();
      }

    }
  }

  /**
   * Refetches only the sections recorded in sectionPositions. For {a=1, b=3}, codes becomes "a,b"
   * in HashMap order. Values are joined the same way, but only the codes go into the request. An
   * empty map sends nothing.
   */
  public void loadSectionsByPosition() {

    StringBuilder keyBuilder = new StringBuilder();
    StringBuilder valueBuilder = new StringBuilder();

    for (Map.Entry<String, Integer> pair : sectionPositions.entrySet()) {
      String key = pair.getKey();
      Integer value = pair.getValue();

      if (keyBuilder.length() == 0) { // check if this is first or not
        keyBuilder = new StringBuilder(key);
      } else { // separate with comma if it's not first
        keyBuilder.append(",").append(key);
      }

      if (valueBuilder.length() == 0) { // check if this is first or not
        valueBuilder = new StringBuilder("" + value);
      } else { // separate with comma if it's not first
        valueBuilder.append(",").append(value);
      }
    }

    if (!keyBuilder.toString().isEmpty()) {
      String codes = keyBuilder.toString();
      setProgressVisible(true);
      Logger2.info("targetPage", targetPage);
      // The response goes to ContentHeadersCallback together with this fragment.
      ApiUtils.getPageSectionContent(activity, targetPage, codes, -1, AppConstants.pageRowCount,
          NavigationUtils.getSelectedContentFilter(activity),
          new ContentHeadersCallback(SectionFragment.this));
    }
  }

  /** Reset critical list data and reload section data */
  public void reloadSections() {
    bannerRowAdded = false;
    // The error view is cleared before the rows are shown again.
    if (AppConstants.sectionErrorShown) {
      hideErrorLayout();
      setRowsVisible(true);
    }

    setProgressVisible(true);
    menuListRequested = false;
    hasVoiceRow       = false;
    rowsLoadPending   = false;
    loadMoreSections.clear();
    if (banners != null){
        banners.clear();
    }
    rowIdCounter      = 0;
    listRows.clear();
    hasMoreSections   = false;

    // Resetting the count to 0 lets the next setPageData pass reach columnCount and load rows
    // again.
    loadedRowCount = 0;
    rowsAdapter.clear();

    List<PageData> pageData1 = null;
    this.pageData = pageData1;

    if (OttSDK.sInstance == null) {
      ApiUtils.initSdk(activity, new SectionLoadCallback(SectionFragment.this));
    } else {
      ottSdk = ApiUtils.getSdk(activity);
      if (pageData == null) {
        fetchPageContent();
      } else {
        setPageData(pageData);
      }

    }
    AppConstants.sectionErrorShown = false;
  }

  /**
   * Anchors the partner coach on the partner_logo view of a row in the grid. The row is the third
   * laid-out child when the analytics flag adds the placeholder row, otherwise the second. Inside
   * that row item 1 is used, or item 0 when item 1 has no view holder. Any exception, such as a
   * missing child, is caught and no coach appears.
   */
  public void showPartnerCoach() {
    if (activity != null) {
      if (isAdded()) {
        final float offset = getResources().getDimension(R.dimen.coach_offset_bottom_menu);
        try {
          int indx_Partner;
          if (FeatureFlags.isAnalyticsEnabled) {
            indx_Partner = 2;
          } else {
            indx_Partner = 1;
          }
          View child =
              rowsFragment.getVerticalGridView().getChildAt(indx_Partner);
          ItemBridgeAdapter.ViewHolder vh =
              (ItemBridgeAdapter.ViewHolder) rowsFragment.getVerticalGridView().getChildViewHolder(child);
          RowPresenter.ViewHolder ib =  ((RowPresenter) vh.getPresenter()).getRowViewHolder(vh.getViewHolder());

          if (ib instanceof ListRowPresenter.ViewHolder) {
            int coach_at = 1;
            if(((ListRowPresenter.ViewHolder) ib).getItemViewHolder(coach_at) == null){
              coach_at = 0;
            }
            if (((ListRowPresenter.ViewHolder) ib).getItemViewHolder(coach_at).view != null
                && ((ListRowPresenter.ViewHolder) ib).getItemViewHolder(coach_at).view.findViewById(R.id.partner_logo) != null) {
              SimpleTooltip.Builder coachMarkBuilder = new SimpleTooltip.Builder((MainActivity) activity);
              coachMarkBuilder.anchorView(((ListRowPresenter.ViewHolder) ib).getItemViewHolder(coach_at).view.findViewById(R.id.partner_logo));
              coachMarkBuilder.text(R.string.coach_partner_text);
              coachMarkBuilder.gravity(Gravity.END);
              coachMarkBuilder.dismissOnOutsideTouch(false);
              coachMarkBuilder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha);
              coachMarkBuilder.dismissOnInsideTouch(false);
              coachMarkBuilder.overlayOffset(offset);
              coachMarkBuilder.modal(true);
              // Dismissal runs onCoachHighlightDone, and coachViewed tells it whether the main
              // button caused the dismiss.
              coachMarkBuilder.onDismissListener(this::onCoachHighlightDone);
              coachMarkBuilder.showArrow(false);
              coachMarkBuilder.animated(false);
              coachMarkBuilder.transparentOverlay(false);
              coachMarkBuilder.highlightShape(1);
              coachMarkBuilder.contentView(R.layout.highlight_section_item_partner_logo,
                  R.id.highlight_title);
              coachMarkBuilder.focusable(true);

              final SimpleTooltip coachMark = coachMarkBuilder.build();
              ((MainActivity) activity).getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
              ((MainActivity) activity).getSliderFragment().menuView.getChildAt(6).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
              // Focus goes to the main button, so the remote acts on the tooltip.
              coachMark.findViewById(R.id.highlight_button).requestFocus();
              coachMark.findViewById(R.id.highlight_skip)
                  .setOnClickListener(s -> onCoachSkipClicked(coachMark, s));
              // On key down, keys that isDigitKeyCode accepts are consumed, so they do nothing
              // while the coach is open. Other keys pass on.
              coachMark.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
                @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                  if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return ((MainActivity) activity).isDigitKeyCode(event.getKeyCode());
                  }
                  return false;
                }
              });
              coachMark.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
                @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                  if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return ((MainActivity) activity).isDigitKeyCode(event.getKeyCode());
                  }
                  return false;
                }
              });
              // Marks the coach viewed before dismissing, so the dismiss listener leaves the
              // cleanup alone, then shows the bottom menu coach.
              coachMark.findViewById(R.id.highlight_button).setOnClickListener(view -> {
                coachViewed = true;

                if (coachMark.isShowing()) {
                  coachMark.dismiss();
                }
                showBottomMenuCoach();
              });
              coachMark.show();
            }
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Second coach step, anchored on the slider menu and as wide as the screen. Its button calls
   * onPartnerCoachButton, skip calls onBottomMenuCoachSkip, and any dismiss runs
   * onBottomMenuCoachDone.
   */
  public void showBottomMenuCoach() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Width in pixels of the default display, used as the tooltip width.
    int width = displayMetrics.widthPixels;

    ((MainActivity) activity).getSliderFragment().highlightImage.setVisibility(View.VISIBLE);

    if (((MainActivity) activity).getSliderFragment().menuView != null) {
      SimpleTooltip.Builder coachMarkBuilder = new SimpleTooltip.Builder((MainActivity) activity);
      coachMarkBuilder.anchorView(((MainActivity) activity).getSliderFragment().menuView);
      coachMarkBuilder.text(R.string.coach_bottomsheet_text);
      coachMarkBuilder.gravity(Gravity.CENTER);
      coachMarkBuilder.dismissOnOutsideTouch(false);
      coachMarkBuilder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha);
      coachMarkBuilder.dismissOnInsideTouch(false);
      coachMarkBuilder.setWidth(width);
      coachMarkBuilder.overlayOffset(0.0F);
      coachMarkBuilder.onDismissListener(this::onBottomMenuCoachDone);
      coachMarkBuilder.modal(true);
      coachMarkBuilder.showArrow(false);
      coachMarkBuilder.animated(false);
      coachMarkBuilder.transparentOverlay(false);
      coachMarkBuilder.highlightShape(1);
      coachMarkBuilder.contentView(R.layout.highlight_bottom_menu,
          R.id.highlight_title);
      coachMarkBuilder.focusable(true);

      final SimpleTooltip coachMark = coachMarkBuilder.build();

      ((MainActivity) activity).getSliderFragment().menuView.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
      ((MainActivity) activity).getSliderFragment().menuView.getChildAt(6).findViewById(R.id.iVHighlight).setVisibility(View.GONE);

      coachMark.findViewById(R.id.highlight_button).requestFocus();
      coachMark.findViewById(R.id.highlight_skip).setOnClickListener(s -> onBottomMenuCoachSkip(coachMark,s));

      coachMark.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
        @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return ((MainActivity)activity).isDigitKeyCode(event.getKeyCode());
          }
          return false;
        }
      });

      coachMark.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
        @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return ((MainActivity)activity).isDigitKeyCode(event.getKeyCode());
          }
          return false;
        }
      });

      coachMark.findViewById(R.id.highlight_button).setOnClickListener(view -> {
        onPartnerCoachButton(coachMark,view);
      });

      coachMark.show();
    }
  }

  /**
   * SDK initialisation callback for loadData2 and reloadSections. Once the SDK is ready, it
   * fetches the page or builds rows from pageData already held, and a failure only shows a toast.
   * It acts only while the fragment is added, and progress updates are ignored.
   */
  public class SectionLoadCallback implements ApiUtils.SdkInitListener {
    private final SectionFragment mFragment;

    public SectionLoadCallback(SectionFragment sectionFragment) {
      mFragment = sectionFragment;
    }

    @Override
    public void onSdkReady(String origin) {
      if (isAdded()) {
        if (pageData == null) {
          fetchPageContent();
        } else {
          setPageData(pageData);
        }
      }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
      if (isAdded()) {
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
      }
    }

    @Override public void onProgressChanged(double v) {

    }
  }

  public final void updateHeaderState() {

    // True when a row past the first is selected. Position 0, or a missing rows fragment, keeps
    // the header.
    boolean hide = rowsFragment != null && rowsFragment.getSelectedPosition() > 0;
    // With a non-empty banner list, the top view hides when rowsFragment.getSelectedPosition() is above 0 and
    // rowsAdapter.size() is not 0. An empty non-null list always hides it, and a null list always
    // shows it. Other pages apply the first rule to the section header.
    if (targetPage.equalsIgnoreCase("home") || (pageType != null && pageType.equals(ContentType.Details))) {
      if (banners != null && !banners.isEmpty()) {
        if (headerTopView3 != null) {
          headerTopView3.setVisibility(hide && rowsAdapter != null && rowsAdapter.size() != 0 ? View.GONE : View.VISIBLE);
        }
      } else if (banners != null ){
          if (headerTopView3 != null) {
              headerTopView3.setVisibility(View.GONE);
          }
      }else{
          if (headerTopView3 != null) {
              headerTopView3.setVisibility(View.VISIBLE);
          }
      }
    } else {
      setVoiceSearchVisibility(hide && rowsAdapter != null && rowsAdapter.size() !=0 ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Tracks the focused item, updates the header and starts loading more sections near the end of
   * the list.
   */
  public final OnItemViewSelectedListener rowSelectionListener = new OnItemViewSelectedListener() {
    @Override public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object
        item, RowPresenter.ViewHolder rowViewHolder, Row row) {
      Row rowItem = row;

      // Selections are ignored while the rows are hidden or the fragment has no activity.
      if (!focusEnabled || activity == null) {
        return;
      }

      updateHeaderState();

      if (rowItem instanceof ListRow) {
        ObjectAdapter rowAdapter = ((ListRow) rowItem).getAdapter();

        if (rowAdapter instanceof ArrayObjectAdapter) {
          ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) rowAdapter;
          // indexOf gives -1 for an item not in the row adapter, and with the slider focused that
          // disables the slider.
          selectedItemIndex = arrayObjectAdapter.indexOf(item);
          Logger2.debug(TAG3, "onItemSelected = " + selectedItemIndex);

          if (selectedItemIndex == -1 && ((MainActivity) activity).sliderFocused) {
            ((MainActivity) activity).setSliderEnabled(false);
          }
        }
      }

      if (targetPage.equalsIgnoreCase("home")) {
        hasPartnerCoach = rowItem.getId() > 0;
      }

      // Loads more when the selected row id is among the last four positions: with 10 rows shown,
      // ids 7 and up trigger it, since 7 > 10 - 4. rowsLoadPending is cleared first, so further
      // selections wait until setPageData arms it again.
      if (rowsLoadPending && hasMoreSections && rowItem.getId() > rowsAdapter.size() - 4) {
        rowsLoadPending = false;
        loadMoreSections(SectionFragment.this);
      }
    }
  };

  /**
   * Set when a click starts navigation. While true, item clicks other than View All are ignored.
   */
  public boolean navigationInProgress = false;

  /** The item click listener; ResetFlagRunnable clears fragment.navigationInProgress through it. */
  public abstract class ActionHandler implements OnItemViewClickedListener {
    public final SectionFragment fragment = SectionFragment.this;
  }

  /**
   * Maps the clicked row to its listRows entry, fills trackingParams, and either opens a View All
   * target or navigates to the item.
   */
  public OnItemViewClickedListener itemClickListener = new ActionHandler() {
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object
        li, RowPresenter.ViewHolder rowViewHolder, Row itemRow) {

      Object item = li;

      int rowPosition = (int) itemRow.getId();
      // Rows with id 211, the voice placeholder, are not handled.
      if (rowPosition != 211) {

        // Row ids count section rows from 0, so extra rows at the front of listRows shift the
        // index. With the banner and voice placeholder rows, section id 0 is at index 2. With only
        // the banner row on home, or a voice row on the FIRETV device type, it is at index 1.
        int mappedRowId = rowPosition;

        if (bannerRowAdded) {
          mappedRowId = rowPosition + 2;
        } else if (FeatureFlags.deviceType == Device.FIRETV && hasVoiceRow) {
          mappedRowId = rowPosition + 1;
        } else if (targetPage.equalsIgnoreCase("home") && !listRows.isEmpty()
            && "banner_header_code".equals(listRows.get(0).header.code)) {
          mappedRowId = rowPosition + 1;
        }

        HeaderItemWithControls header = listRows.get(mappedRowId).header;
        String sectionCode = header.code;
        String sectionName = header.name;
        String trackingId = header.trackingId;
        // Positions are reported 1-based: row id 0 becomes Section_Position 1.
        String sectionPositionInList = Long.toString(header.id + 1);

        String originScreen = targetPage;
        if (originScreen != null && originScreen.equalsIgnoreCase("home")) {
          comingFrom = "Home_Menu";
        } else {
          // For pages other than home, coming_from is read from the arguments again on each click.
          comingFrom = getArguments().getString("coming_from");
        }

        trackingParams.put("Section_Name", sectionName);
        trackingParams.put("originName", sectionName);
        trackingParams.put("Section_Code", sectionCode);
        trackingParams.put("Section_Position", sectionPositionInList);
        trackingParams.put("sectionOriginPos", sectionPositionInList);
        if (trackingId != null && !trackingId.isEmpty()) {
          trackingParams.put("trackingId", trackingId);
        } else {
          trackingParams.put("trackingId", "");
        }
        if (channelName != null && channelName.length() > 1) {
          trackingParams.put("Channel_Name", channelName);
        }
        // Content_Position is the selected item index plus one, so an item not found in its row
        // gives 0.
        trackingParams.put("Content_Position", String.valueOf((selectedItemIndex + 1)));
        trackingParams.put("sectionContentOriginPos", String.valueOf((selectedItemIndex + 1)));

        // For a card or a View All string, the source is extended with the section name, for
        // example Home_Menu>Movies.
        String sourceMenu =
            (li instanceof Card || li instanceof String) ? comingFrom + ">"
                + sectionName : comingFrom;

        // A non-blank EVENT_NAME argument replaces Home_Menu, and the featured_apps section always
        // uses Featured Apps.
        String eventName = "Home_Menu";
        if (getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0) {
          eventName = getArguments().getString("EVENT_NAME");
        }
        if (sectionCode.equalsIgnoreCase("featured_apps")) {
          eventName = "Featured Apps";
        }

        // A View All click is recognised by a String item equal to AppConstants.viewAllValue. It
        // also needs the row id to fall inside listRows.
        if (li instanceof String && ((String) li).equalsIgnoreCase(AppConstants.viewAllValue) && listRows.size() > 0 && rowPosition < listRows.size()) {

          if (listRows.size() > 0) {

            // The favourites View All opens the watchlist menu entry. The loops keep the last
            // watchlist match; with none, section is null and itemIndx is 0.
            if (sectionCode.equalsIgnoreCase("user_favourites")) {
              MainActivity mainactivity = (MainActivity) activity;
              Object section = null;
              for (int in = 0; in < mainactivity.menuList.size(); in++) {
                if (mainactivity.menuList.get(in).getTargetPath().equalsIgnoreCase("watchlist")) {
                  section = mainactivity.menuList.get(in);
                }
              }
              NavigationUtils.performNavigation(activity, "list", section, ScreenType.WATCHLIST,
                  sourceMenu + ">View_All", "Watchlist_Menu", sourceMenu, "");

              MainActivity mainActivity = ((MainActivity) activity);
              int itemIndx = 0;
              for (int indx = 0; indx < mainActivity.menuList.size(); indx++) {
                if (mainActivity.menuList.get(indx).getTargetPath().equalsIgnoreCase("watchlist")) {
                  itemIndx = indx;
                }
              }
              mainActivity.previousMenuIndex = mainActivity.selectedMenuIndex;
              mainActivity.selectedMenuIndex = itemIndx;
              mainActivity.setSliderEnabled(false);
              SliderFragment sliderFragment = mainActivity.sliderFragment;
              if (sliderFragment != null) {
                sliderFragment.clearHighlight();
              }

              // Choosing the menu entry that is already selected refreshes the browse fragment
              // when content is shown.
              if (mainActivity.previousMenuIndex == mainActivity.selectedMenuIndex) {
                if (mainActivity.isContentShown()) {
                  mainActivity.refreshBrowseFragment(true);
                }
              }

            } else {
              // Other sections open a grid for the header's section with the current tracking
              // parameters.
              NavigationUtils.openViewAllGrid(activity, header, null, trackingBuilder.toString(),
                  sourceMenu, eventName, trackingParams);
            }

            Analytics mAnalyticsTracker = Analytics.getInstance();
            String contentType = header.contentType;
            final HashMap<String, String> props = new HashMap<>();
            props.put("Section_Name", sectionName);
            props.put("Content_Type", contentType);
            props.put("Source_Menu", mAnalyticsTracker.normalizeName(sourceMenu));
            props.put("Platform", Analytics.getPlatformName());
          }
        }
        else if (!navigationInProgress) {
          // The flag is set before navigating, so a second click during the transition is ignored.
          navigationInProgress = true;
          if (sectionCode.equalsIgnoreCase("user_favourites")) {
            NavigationUtils.navigateForItem(activity, item, ScreenType.SECTION_SCREEN, true, sourceMenu,
                eventName, trackingParams,true);
            Analytics.getInstance().sendSectionClick(activity, sectionName, item, sourceMenu,
                trackingParams,true,eventName);
          } else {
            // Featured Apps clicks navigate without sending a section click event.
            if (!eventName.equalsIgnoreCase("Featured Apps")) {
              Analytics.getInstance().sendSectionClick(activity, sectionName, item, sourceMenu,
                  trackingParams,false,eventName);
            }

            NavigationUtils.navigateForItem(activity, item, ScreenType.GRID, false, sourceMenu,
                eventName, trackingParams,true);
          }
          // The posted runnable receives this listener, through which it reaches the fragment one
          // second after the click.
          new Handler().postDelayed(new ResetFlagRunnable(this), 1000L);
        }
      }
    }
  };
}
