/*
 * Runs a search page on a TV remote. Keys from a keyboard built by NetworkUtils.keyboardFactory
 * edit searchBar. When the text has two or more characters, an edit fetches suggestions and
 * schedules a search 150 ms later on mainHandler; otherwise it clears results and shows the
 * popular-search grid. fetchSearchResults gets results grouped by source type: the first page
 * builds one MenuItem and one ArrayObjectAdapter per source, held as a Section2 in
 * sectionAdapters, and later pages append to those adapters. Picking a menu entry makes that
 * section currentAdapter, and updateResultsAdapter shows it, or a one-line message when empty, in
 * the child resultsFragment. ResultsSelectedListener requests the next page near the end of the
 * loaded cards, so page, firstPage, hasMorePages and loading gate paging, and clearResults resets
 * them.
 */
package com.evberen.ott.otp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.card.PosterCardPresenter2;
import com.evberen.ott.card.TvShowCardAdapter;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.scope.tvapp.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchFragment extends BaseContentFragment implements h.g.keyboard.KeyboardFactory.KeyListener {

	public final String TAG = SearchFragment.class.getSimpleName();
	public Activity activity;
	public View rootView;
	public RelativeLayout searchLayout;
	public RelativeLayout popularSearchLayout;
	public FrameLayout resultsFrame;
	public ProgressBar progressBar3;
	public AppCompatTextView searchBar;
	public RecyclerView keyboardView;
	public BrowseFrameLayout gridFrame;
	public HorizontalGridView recentSearchView;
	/**
	 * Lists recentSearches as buttons; it is attached to recentSearchView only when
	 * showRecentSearches runs.
	 */
	public RecentSearchAdapter recentSearchAdapter = new RecentSearchAdapter();
	public MediaCatalogManager mediaManager;
	public IRecyclerView suggestionView;
	public BrowseFrameLayout resultMenuLayout;
	public RecyclerView resultMenu;
	public ResultMenuAdapter resultMenuAdapter;
	public VerticalGridView resultsGrid;
	public VerticalGridView popularGrid;

	public SuggestionAdapter suggestionAdapter;

	/**
	 * The adapter currently shown in resultsFragment. It starts empty and is replaced by a
	 * section's adapter when a source is loaded or picked from the menu, so clearing it also
	 * empties that section.
	 */
	public androidx.leanback.widget.ArrayObjectAdapter currentAdapter = new androidx.leanback.widget.ArrayObjectAdapter();
	public androidx.leanback.widget.ArrayObjectAdapter spareAdapter = new androidx.leanback.widget.ArrayObjectAdapter();

	/**
	 * Maps each source type string from the response to the adapter holding its cards.
	 * clearResults replaces the whole map, and later pages reach existing entries through
	 * getOrCreateSection.
	 */
	public HashMap<String, Section2> sectionAdapters = new HashMap<String, Section2>();
	/**
	 * Shared analytics map: key presses put the search term here and result clicks add origin
	 * keys. Entries are only overwritten, never removed, so older keys travel with later events.
	 */
	public HashMap<String, String> searchParams = new HashMap<>();

	/**
	 * One-shot query from the arguments, the saved state or voice search. fetchSearchResults
	 * prefers it over the bar text and then empties it, so only the first search after it is set
	 * uses it.
	 */
	public String searchText;

	/**
	 * Backing list for SuggestionAdapter, replaced as a whole on each successful suggestion fetch
	 * and emptied when the text drops below two characters.
	 */
	public final List<String> suggestions = new ArrayList<>();
	public final List<String> recentSearches = new ArrayList<>();

	/**
	 * Page number passed with the next results request. Every key press and clearResults set it
	 * back to 0, and it grows by one per successful response.
	 */
	public int page = 0;
	/**
	 * Cleared by a failed request, which stops ResultsSelectedListener from asking for more pages
	 * until clearResults sets it again.
	 */
	public boolean hasMorePages = true;

	/**
	 * When true, the next bind of the selected menu chip requests focus for that chip and clears
	 * the flag, so focus follows a menu click after the list rebinds.
	 */
	public boolean focusPending = false;
	/**
	 * Key into sectionAdapters for the source whose cards are shown; applySelectedAdapter reads it
	 * to choose currentAdapter.
	 */
	public String selectedSourceType = "all";
	/**
	 * selectedPosition is the index in currentAdapter last selected (-1 for none),
	 * selectedMenuPosition the highlighted index in menuItems, and selectedIndex the child index
	 * restoreFocus returns focus to.
	 */
	public int selectedPosition = -1, selectedMenuPosition = 0, selectedIndex = 0;
	/**
	 * suggestionsVisible only ever turns true, which stops setSuggestionsVisible from re-showing
	 * the list. fromVoice is set from the screen source and cleared once a first voice search
	 * completes or fails.
	 */
	public boolean suggestionsVisible = false, fromVoice = false,
			resultsShown = false;
	/**
	 * Passed by searchRunnable into fetchSearchResults, which sets it back to false when it
	 * finishes, so it affects only one search.
	 */
	public boolean suggestionClick = false;
	/**
	 * Marks a results request in flight; both callbacks clear it, and while it is true the
	 * selection listener does not post another page request.
	 */
	public boolean loading;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so every
	 * runnable posted here runs on that thread.
	 */
	public final Handler mainHandler = new Handler();
	public boolean focusOnKeyboard = false;

	/**
	 * Held in a field so that removeCallbacks can cancel exactly this pending instance before it
	 * is posted again.
	 */
	public final Runnable suggestionsRunnable = this::fetchSuggestions;

	/**
	 * Delayed search step: it shows progress and hides the popular grid before fetching, then
	 * marks loading so paging waits for the reply.
	 */
	public final Runnable searchRunnable = () -> {

		setProgressVisible(true);
		if (isPopularShown()) {
			popularSearchLayout.setVisibility(View.GONE);
		}
		fetchSearchResults(suggestionClick);
		loading = true;
	};

	public final Handler focusHandler = new Handler();
	/**
	 * Set when a saved state is present. onResume then re-enters the saved query, and initFragment
	 * skips its popular-search fetch.
	 */
	public boolean restored = false;
	/**
	 * Debounces result clicks: it is set on a click and cleared 1000 ms later, and clicks in
	 * between are ignored.
	 */
	public boolean clickPending;
	/**
	 * Kept as a field so onDestroyView can cancel it on focusHandler.
	 */
	public final Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			if (keyboardView != null) {
				keyboardView.requestFocus();
			}
		}
	};
	/**
	 * One entry per source category in the first page of results, in response order;
	 * ResultMenuAdapter renders this list directly.
	 */
	public final List<SearchFragment.MenuItem> menuItems = new ArrayList<>();
	/**
	 * True until the first successful response for a query. It decides whether a response rebuilds
	 * the menu and sections or appends to them.
	 */
	public boolean firstPage = true;
	public String screenSource = "";
	public VerticalGridSupportFragment resultsFragment;
	public VerticalGridSupportFragment popularFragment;
	public AppCompatTextView popularSearchTitle;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onAttach");
		Logger2.debug(TAG, "#onAttach");
		activity = getActivity();

		// The media manager is fetched once here; fetchSearchResults fetches it again only if it
		// is still null.
		mediaManager = ApiUtils.getSdk(activity).getMediaManager();

		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("screen_source")) {
			screenSource = bundle.getString("screen_source");
		}
		// Voice mode depends only on the screen_source argument, compared without regard to case.
		if (screenSource.equalsIgnoreCase("Voice Search")) {
			fromVoice = true;
		} else {
			fromVoice = false;
		}
		if (bundle != null && bundle.containsKey("search_string")) {
			searchText = bundle.getString("search_string");
		}
		// The default is applied after the voice check, so a missing source never counts as voice.
		if (screenSource.equalsIgnoreCase("")) {
			screenSource = "Home_Menu";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Searchragment onCreate");
		Logger2.debug(TAG, " onCreate");

		// A saved state means the fragment is being recreated. Only a non-empty saved query
		// replaces searchText, so an empty bar at save time keeps any query from the arguments.
		if (savedInstanceState != null) {
			restored = true;
			Logger2.debug(TAG,  "isRestore set to true " + restored );
			setProgressVisible(true);
			if (savedInstanceState.getString("searchQuery") != null && !savedInstanceState.getString("searchQuery").isEmpty()) {
				searchText = savedInstanceState.getString("searchQuery");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger2.debug(TAG, "#onCreateView");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onCreateView");

		rootView = inflater.inflate(R.layout.fragment_search, container, false);

		// initFragment has to run before the listeners below are set, because it assigns
		// resultsFragment and popularFragment.
		bindEmptyViews(rootView);
		sessionListener = this;
		initFragment(rootView);

		Logger2.debug(TAG, "#setupEventListener");
		ResultsClickListener resultsClickListener = new ResultsClickListener();
		resultsFragment.setOnItemViewClickedListener(resultsClickListener);
		resultsFragment.setOnItemViewSelectedListener(new ResultsSelectedListener());
		// The popular grid gets a click listener but no selection listener, so scrolling popular
		// items never triggers result paging.
		ResultsClickListener popularClickListener = new ResultsClickListener();
		popularFragment.setOnItemViewClickedListener(popularClickListener);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger2.debug(TAG, "#onActivityCreated");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger2.debug(TAG, "#onStart");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger2.InfoLong(TAG, "#onResume");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onResume");

		// The work below runs only while MainActivity reports this fragment at the top of its back
		// stack.
		if(((MainActivity) activity).isTopOfBackStack(this)){
			Logger2.InfoLong(TAG, NetworkUtils.getKeyboardType() + "  keyboardType");
			// When the keyboard type is 1, a new keyboard view replaces the one from initFragment
			// in the same host, and keyboardView is reassigned.
			if(NetworkUtils.getKeyboardType()==1)
			{
				LinearLayout host = (LinearLayout) rootView.findViewById(R.id.keyboardView);
				keyboardView = NetworkUtils.keyboardFactory(activity, this).createKeyboard(8);
				host.removeAllViews();
				host.addView(keyboardView);
			}

			// Restores the search, menu and results views if they were hidden, for example after
			// returning to this screen.
			if(searchLayout.getVisibility()!=View.VISIBLE)
			{
				setResultsVisible(true);
			}

			// A results grid with a selection (position 0 or more) gets focus back; otherwise the
			// keyboard does.
			if (resultsGrid != null && resultsGrid.getSelectedPosition() > -1) {
				resultsGrid.requestFocus();
			} else {
				keyboardView.requestFocus();
			}

			gridFrame = (BrowseFrameLayout)requireView().findViewById(R.id.grid_frame);
			// Pressing up from the results frame posts a request to focus the menu chip at
			// selectedMenuPosition. It only happens while this fragment is still in
			// main_browse_fragment, added and visible, and any exception, such as a missing child,
			// is swallowed. Returning null leaves the default focus search in place.
			gridFrame.setOnFocusSearchListener((focused, direction) -> {
				if (direction == View.FOCUS_UP) {
					new Handler().post(() -> {
						try {
							if (activity != null
									&& ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SearchFragment
									&& SearchFragment.this.isAdded() && SearchFragment.this.isVisible() && SearchFragment.this.getUserVisibleHint()) {
								resultMenu.getChildAt(selectedMenuPosition).requestFocus();
							}
						} catch (Exception ignored) {
						}
					});
				}
				return null;
			});
		}

		// A voice search runs again automatically only when analytics is enabled, the screen came
		// from voice, and the device is not a Fire TV.
		if (FeatureFlags.isAnalyticsEnabled && fromVoice && FeatureFlags.deviceType != Device.FIRETV) {
			if (searchText != null && !searchText.isEmpty()) {
				searchFromVoice(searchText);
			} else {
				searchFromVoice("");
			}
			keyboardView.requestFocus();
		}

		// After recreation, the saved query is written back into the bar.
		if (searchText != null && !searchText.isEmpty()) {
			if (restored) {
				setProgressVisible(true);
				if (!searchText.isEmpty()) {
					searchBar.setText("");
					searchBar.setText(searchText);
				}
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Logger2.debug(TAG, "#onPause");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onPause");
		// Coach marks are hidden only when MainActivity reports its slider as focused.
		if (((MainActivity) activity).sliderFocused) {
			((MainActivity) activity).hideCoachMarks();
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Logger2.debug(TAG, "onViewStateRestored");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onViewStateRestored");

		if (savedInstanceState != null) {
			restored = true;
			Logger2.debug(TAG,  "isRestore set to true " + restored );
			if (savedInstanceState.getString("searchQuery") != null && !savedInstanceState.getString("searchQuery").isEmpty()) {
				searchText = savedInstanceState.getString("searchQuery");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger2.debug(TAG, "onSaveInstanceState");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onSaveInstanceState");
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onSaveInstanceState");

		// The bar text is saved under "searchQuery", the key that onCreate and onViewStateRestored
		// read back.
		outState.putString("searchQuery", "" + searchBar.getText().toString());
	}

	private void initFragment(View view) {
		Logger2.debug(TAG, "#initFragment");

		searchLayout = view.findViewById(R.id.searchView);
		progressBar3 = view.findViewById(R.id.progressBar);
		searchBar = view.findViewById(R.id.search_bar_view);

		Drawable imgSearch = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_search, null);
		if (imgSearch != null) {
			imgSearch.setBounds(10, 10, 50, 10);
		}

		// The suggestion list stays invisible until a non-empty suggestion response arrives.
		suggestionView = view.findViewById(R.id.search_suggestion_view);
		suggestionView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

		suggestionView.setScaleType(0);
		suggestionView.setScrollStrategy(11);
		suggestionView.setOnItemListener(new SearchItemClickListener(this));
		suggestionAdapter = new SuggestionAdapter();
		suggestionView.setAdapter(suggestionAdapter);
		suggestionView.setVisibility(View.INVISIBLE);
		suggestionView.focusLocked = true;

		resultMenuLayout = view.findViewById(R.id.search_result_menu_layout);
		resultMenu = view.findViewById(R.id.search_result_menu);
		resultMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		resultMenuAdapter = new ResultMenuAdapter();
		resultMenu.setAdapter(resultMenuAdapter);
		resultMenu.setVisibility(View.INVISIBLE);
		resultMenuLayout.setVisibility(View.INVISIBLE);

		LinearLayout keyboardHost = view.findViewById(R.id.keyboardView);
		// The keyboard gets this fragment as its listener, so every key press arrives in
		// onKeyPressed.
		keyboardView = NetworkUtils.keyboardFactory(activity, this).createKeyboard(8);
		keyboardHost.addView(keyboardView);
		keyboardView.requestFocus();

		resultsFrame = view.findViewById(R.id.search_results_frame);
		resultsFrame.setVisibility(View.INVISIBLE);

		recentSearchView = view.findViewById(R.id.rv_recent_search_layout);

		popularSearchLayout = view.findViewById(R.id.popular_search_layout);
		popularSearchTitle = view.findViewById(R.id.popular_search_title);

		// An existing child fragment in the frame is reused, so recreation does not stack a second
		// grid in the same container.
		if (getChildFragmentManager().findFragmentById(R.id.popular_search_frame) == null) {
			popularFragment = new VerticalGridSupportFragment();
			androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.add(R.id.popular_search_frame, popularFragment);
			transaction.commit();
		}
		else{
			popularFragment = (VerticalGridSupportFragment) getChildFragmentManager().findFragmentById(R.id.popular_search_frame);
		}

		// The second argument sends the bound grid view to popularGrid; three columns match the
		// first-row check in isFocusAtFirstRow.
		androidx.leanback.widget.VerticalGridPresenter presenter = new SectionGridPresenter(0, true);

		presenter.setNumberOfColumns(3);
		presenter.setShadowEnabled(false);

		popularFragment.setGridPresenter(presenter);
		popularFragment.showTitle(false);


		// Same reuse rule for the results grid; here a new fragment replaces whatever is in the
		// frame.
		if (getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
			resultsFragment = new VerticalGridSupportFragment();
			androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.search_results_frame, resultsFragment, null);
			transaction.commit();
		}
		else{
			resultsFragment = (VerticalGridSupportFragment) getChildFragmentManager().findFragmentById(R.id.search_results_frame);

		}

		// A separate presenter with false, so its bound grid becomes resultsGrid.
		presenter = new SectionGridPresenter(0, false);

		presenter.setNumberOfColumns(3);
		presenter.setShadowEnabled(false);

		resultsFragment.setGridPresenter(presenter);
		resultsFragment.showTitle(false);

		bindHeaderViews(view);
		configureHeader("search", "", "", -1);
		progressBar3.setVisibility(View.GONE);
		isMenuFocused();
		// On a fresh start with a query from the arguments, popular searches are fetched with
		// progress shown; the query itself waits for a later search trigger.
		if (!restored) {
			if (searchText != null && !searchText.isEmpty()) {
				setProgressVisible(true);
				ApiUtils.getPopularSearches(activity, new PopularSearchCallback(this));
			}
		}
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onKeyPressed(Keyboard.Key key) {
		int keyCode = key.codes[0];
		// Every key press starts paging from page 0 again.
		page = 0;

		Logger2.debug("clickedKey", key.label + "  " + key.codes[0]);

		// Delete drops the last character, empties the menu and clears results with the selection
		// reset. A second later it selects and scrolls to the first grid position.
		if (keyCode == -5) { // Delete
			String currentText = searchBar.getText().toString();
			if (currentText.length() > 0) {
				searchBar.setText(currentText.substring(0, currentText.length() - 1));
			}
			if (resultMenuAdapter != null) {
				try {
					menuItems.clear();
					focusPending = false;
					selectedMenuPosition = 0;
					resultMenuAdapter.notifyDataSetChanged();
				} catch (Exception ignored) {
				}
			}

			clearResults(false);
			new Handler().postDelayed(() -> {
				selectedPosition = 0;
				resultsGrid.setSelectedPosition(0);
				resultsGrid.scrollToPosition(selectedPosition);
			}, 1000);


		} else if (keyCode == 32) {
			// SPACE
			String currentText = searchBar.getText().toString();
			// Space appends a single blank character to the current text.
			searchBar.setText(currentText + ' ');
		} else if (keyCode == 123124) {
			// Clear all
			if (resultMenuAdapter != null) {
				try {
					menuItems.clear();
					focusPending = false;
					selectedMenuPosition = 0;
					resultMenuAdapter.notifyDataSetChanged();
				} catch (Exception ignored) {
				}
			}

			// Clear-all cancels any pending suggestion fetch and hides and empties suggestions
			// before emptying the bar and hiding the menu row.
			clearResults(false);
			mainHandler.removeCallbacks(suggestionsRunnable);
			setSuggestionsVisible(false);
			suggestions.clear();
			suggestionAdapter.notifyDataSetChanged();

			searchBar.setText("");
			resultMenuLayout.setVisibility(View.GONE);

		} else { // Other keys append their label
			Logger2.debug("clickedKey",  "" + key.label);
			String currentText = searchBar.getText().toString();
			searchBar.setText(currentText + key.label);
		}
		// A search needs at least two characters. For example, "a" shows popular searches, while
		// "ab" fetches suggestions and schedules a search.
		if (searchBar.length() > 1) {
			mainHandler.post(suggestionsRunnable);
			resultsFrame.setVisibility(View.GONE);
			// Results are cleared but the selected position is kept, so the next result set can
			// reuse it.
			clearResults(true);
			if (searchBar.length() > 1) {
				searchParams.put("param_search_term", searchBar.getText().toString());
				Analytics.getInstance().sendFirebaseEvent(ScreenType.SEARCH, searchParams);
			}
			// Removing before reposting debounces typing: three keys within 150 ms produce one
			// search using the final text.
			mainHandler.removeCallbacks(searchRunnable);
			mainHandler.postDelayed(searchRunnable, 150);
			resultMenu.setVisibility(View.VISIBLE);
			resultMenuLayout.setVisibility(View.VISIBLE);
		} else {
			// With one character or none, the results and suggestions are dropped and the popular
			// grid is shown, with a fetch if it is not already visible.
			if (currentAdapter != null) {
				currentAdapter.clear();
			}
			mainHandler.removeCallbacks(suggestionsRunnable);
			setSuggestionsVisible(false);
			suggestions.clear();
			suggestionAdapter.notifyDataSetChanged();
			setPopularVisible(true, true);
			resultsFrame.setVisibility(View.INVISIBLE);
		}
	}

	public void searchFromVoice(String searchString) {
		Logger2.debug(TAG, "searchFromVoice");
		Logger2.debug(TAG, searchString);
		// The query goes into searchText so that the delayed fetchSearchResults uses it instead of
		// reading the bar.
		searchText = searchString;
		mainHandler.post(suggestionsRunnable);

		// An empty voice string leaves the bar text unchanged.
		if (!searchString.isEmpty()) {
			searchBar.setText("");
			searchBar.setText(searchString);
		}
		resultsFrame.setVisibility(View.GONE);
		setPopularVisible(false, false);
		clearResults(true);

		if (searchBar.length() > 1) {
			HashMap<String, String> eventMap1 = new HashMap<>();
			eventMap1.put("param_search_term", searchBar.getText().toString());
			Analytics.getInstance().sendFirebaseEvent(ScreenType.SEARCH, eventMap1);
		}

		mainHandler.removeCallbacks(searchRunnable);
		mainHandler.postDelayed(searchRunnable, 150);

		resultMenu.setVisibility(View.VISIBLE);
		resultMenuLayout.setVisibility(View.VISIBLE);
		searchBar.setText(searchText);
	}

	public final void showRecentSearches() {
		// Does nothing until both the view and its adapter exist.
		if (recentSearchView != null && recentSearchAdapter != null) {
			recentSearchView.setAdapter(recentSearchAdapter);
			recentSearchView.setVisibility(View.VISIBLE);
		}
	}

	public final void fetchSuggestions() {
		// The query is trimmed, so text made only of spaces fetches nothing.
		if (searchBar.getText().toString().trim().length() > 0) {
			progressBar3.setVisibility(View.VISIBLE);
			String searchText = searchBar.getText().toString().trim();
			// The single-argument URLEncoder.encode uses the platform default charset.
			ApiUtils.getSdk(activity).getMediaManager().getSearchSuggestions(URLEncoder.encode(searchText),
					new MediaCatalogManager.MediaCatalogCallback() {
						@Override
						public void onSuccess(Object object) {
							List<String> results = (List<String>) object;
							// Replies that arrive after the fragment has been detached are
							// ignored.
							if (!SearchFragment.this.isAdded()) {
								return;
							}
							suggestions.clear();
							suggestions.addAll(results);

							// The list is shown only when the reply has at least one suggestion.
							setSuggestionsVisible(results.size() > 0);

							suggestionAdapter.notifyDataSetChanged();
							progressBar3.setVisibility(View.GONE);
							String searchQ = searchBar.getText().toString();
							// List.toString gives a bracketed form, and "[]" means no suggestions,
							// so the Suggestions key is left out of the event in that case.
							String suggList = suggestions.toString();
							try {
								HashMap<String, String> params = new HashMap<>();
								params.put("Query", searchQ);
								if (suggList != null && suggList.trim().length() > 0) {
									if (!suggList.equalsIgnoreCase("[]")) {
										params.put("Suggestions", suggList);
									}
								}
								params.put("Platform", Analytics.getPlatformName());
								Analytics.getInstance().sendEvent("Search_Query", params);
							} catch (NullPointerException e) {
							}
						}

						@Override
						public void onFailure(com.evberen.ottsdk.model.Error error) {
							progressBar3.setVisibility(View.GONE);
						}
					});
		}
	}

	public final void setSuggestionsVisible(boolean visible) {
		// Only moves the list from hidden to visible. A false argument or an empty list leaves it
		// as it is, and once it is shown this method does nothing more.
		if (!suggestionsVisible && visible && suggestions.size() > 0) {
			suggestionView.setVisibility(View.VISIBLE);
			suggestionsVisible = true;
		}
	}

	public boolean isFocusAtFirstKey() {
		// indexOfChild counts attached child views, not adapter positions, and gives -1 when no
		// child has focus.
		int cur = keyboardView.indexOfChild(keyboardView.getFocusedChild());
		Logger2.debug("SearchFocus", "focus is at index" + cur);
		return cur == 0;
	}

	public boolean isFocusAtLastKey() {
		int cur = keyboardView.indexOfChild(keyboardView.getFocusedChild());
		Logger2.debug("SearchFocus", "focus is at index" + cur + "  " + keyboardView.getAdapter().getItemCount());
		// True when the focused child index equals the item count minus one; for example, with 40
		// keys that is index 39.
		return cur == keyboardView.getAdapter().getItemCount() - 1;
	}

	public boolean isFocusAtFirstRow(VerticalGridView grid) {
		if (grid!=null) {
			int cur = grid.indexOfChild(grid.getFocusedChild());
			Logger2.debug("SearchFocus", "isFocusAtFirstItemResultsRow " + cur);
			// Indexes 0 to 2 are the first row, because both grid presenters use three columns.
			return cur < 3;
		}
		return false;
	}

	public final boolean isFocusAtLastRow(VerticalGridView grid) {
		if (grid!=null){
			// Despite its name, this is true only when the selected position is the very last
			// item; with 20 items, that is position 19.
			int selectedPos = grid.getSelectedPosition();
			Logger2.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults rowIndex" + selectedPos+" focusedchild "+grid.getSelectedPosition()+" Size"+grid.getAdapter().getItemCount());
			if(selectedPos == grid.getAdapter().getItemCount()-1){
				return true;
			}
			Logger2.debug("SearchFocus", "isFocusAtLastRowItemLastItemResultsfalse");
		}
		return false;
	}

	/**
	 * Shares this fragment's lock with fetchSearchResults. Each old section adapter is cleared in
	 * place, so any grid still bound to one empties too, and then the map, page counters and
	 * first-page flag are reset.
	 */
	public final synchronized void clearResults(boolean keepSelection) {
		Logger2.debug(TAG, "ClearAdapterCalled");
		Logger2.debug(TAG, "" + sectionAdapters.size());
		if (sectionAdapters.size() > 0) {
			Logger2.debug(TAG, "true");
			for (Map.Entry<String, Section2> entry : sectionAdapters.entrySet()) {
				Section2 section = entry.getValue();
				if (section.adapter != null) {
					ArrayList<Object> emptyList = new ArrayList<>();
					androidx.leanback.widget.ArrayObjectAdapter adapter = section.adapter;
					adapter.clear();
				}
			}
		}
		selectedMenuPosition = 0;
		sectionAdapters = new HashMap<>();
		firstPage = true;
		hasMorePages = true;
		page = 0;
		Logger2.debug(TAG, selectedPosition + "  -- " + keepSelection);
		// Only a full clear drops the selection, back to -1.
		if (!keepSelection) {
			selectedPosition = -1;
		}
		Logger2.debug(TAG, selectedPosition + "  -- " + keepSelection + "   after");
	}

	public boolean isFocusAtFirstResult() {
		if (resultsGrid != null) {
			// The results grid is checked first, then the popular grid, but only while it is shown
			// and focused.
			if (isResultsGridFocused()) {
				if (isFocusAtFirstRow(resultsGrid)) {
					return true;
				}
			}
		}
		if (popularGrid != null) {
			if (isPopularShown() && popularGrid.hasFocus()) {
				if (isFocusAtFirstRow(popularGrid)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isFocusAtLastResult() {
		Logger2.debug("isFocusAtLastRowItemLastItemResults-def","false");
		if (resultsGrid != null) {
			if (isResultsGridFocused()) {
				if (isFocusAtLastRow(resultsGrid)) {
					return true;
				}
			}
		}
		if (isPopularShown() && popularGrid.hasFocus()) {
			if (isFocusAtLastRow(popularGrid)) {
				return true;
			}
		}
		return false;
	}

	public boolean isResultsGridFocused() {
		if (resultsGrid != null && resultsGrid.hasFocus()) {
			Logger2.debug("isVerticalGridFocused","true");
			return true;
		}
		Logger2.debug("isVerticalGridFocused","false");
		return false;
	}

	public boolean isSuggestionFocused() {
		int cur = suggestionView.indexOfChild(suggestionView.getFocusedChild());
		Logger2.debug("SearchFocusMenu2", "focus is at index   " + cur + "  " + suggestionView.getAdapter().getItemCount());
		// -1 means no suggestion row holds focus.
		return cur != -1;
	}

	public boolean isMenuFocused() {
		int cur = resultMenu.indexOfChild(resultMenu.getFocusedChild());
		Logger2.debug("SearchFocusMenu1", "focus is at index   " + cur + "  " + resultMenu.getAdapter().getItemCount());
		return cur != -1;
	}

	public boolean isPopularShown() {
		// Counts as shown only once the popular presenter has bound its grid and the layout is
		// visible.
		if (popularSearchLayout.getVisibility() == View.VISIBLE && popularGrid != null ) {
			Logger2.debug("isPopularSearchResultsShown", "true");
			return true;
		}
		Logger2.debug("isPopularSearchResultsShown", "false");
		return false;
	}

	public void giveFocusToSelectedItem() {
		Logger2.debug(TAG, "#giveFocusToSelectedItem > handler");
		// Focus goes to the results side once the grid exists; otherwise to the keyboard. The
		// progress bar is hidden in both cases.
		if (resultsGrid != null) {
			focusResults();
		} else if (keyboardView != null) {
			keyboardView.requestFocus();
		}
		setProgressVisible(false);
	}

	public void setResultsVisible(boolean visible) {
		if (searchLayout != null) {
			// Shows or hides the search, menu and results containers together; hiding also hides
			// the popular grid without fetching.
			if (visible) {
				searchLayout.setVisibility(View.VISIBLE);
				resultMenuLayout.setVisibility(View.VISIBLE);
				resultsFrame.setVisibility(View.VISIBLE);
			} else {
				searchLayout.setVisibility(View.INVISIBLE);
				resultMenuLayout.setVisibility(View.INVISIBLE);
				resultsFrame.setVisibility(View.INVISIBLE);
				setPopularVisible(false, false);
			}
		}
	}

	public void focusResults() {
		// The popular grid takes priority over the results grid while it is visible.
		if (popularSearchLayout.getVisibility() == View.VISIBLE && popularGrid != null) {
			popularGrid.requestFocus();
		} else if (resultsGrid != null) {
			resultsGrid.requestFocus();
		}
	}

	public final synchronized void fetchSearchResults(boolean suggestionClicked) {

		Logger2.debug("SearchFragment", "#getSearchResult");

		if (mediaManager == null) {
			mediaManager = ApiUtils.getSdk(activity).getMediaManager();
		}

		setProgressVisible(true);

		resultsShown = false;
		// A pending searchText takes priority and is consumed here; otherwise the trimmed bar text
		// is used, so "  ab " is searched as "ab".
		String searchTerm = "";
		if (searchText != null && !searchText.isEmpty()) {
			searchTerm = searchText;
			searchText = "";
		} else {
			searchTerm = searchBar.getText().toString();
			searchTerm = searchTerm.trim();
		}

		if (searchTerm.length() > 0) {

			// Make API call
			mediaManager.getSearchResultsByPage(searchTerm, page, 50, null, AppConstants.searchFilter, new MediaCatalogManager.MediaCatalogCallback() {

				@Override
				public void onSuccess(Object object) {
					List<SearchCategoryData> cardsBySource = (List<SearchCategoryData>) object;
					if (!SearchFragment.this.isAdded()) {
						return;
					}
					// A reply that comes after the bar has been cut below two characters is
					// ignored, so stale results do not reappear.
					if (searchBar.getText().length() > 1) {
						resultsShown = true;

						// First page: the menu and sections are rebuilt from scratch.
						if (firstPage) {

							setPopularVisible(false, false);

							menuItems.clear();

							// Add a menu item and an adapter for each source
							for (int i = 0; i < cardsBySource.size(); i++) {
								SearchCategoryData item = cardsBySource.get(i);
								String sourceText = item.getSourceType();
								String label = item.getDisplayName();

								MenuItem menuItem = new MenuItem(label, sourceText);
								menuItems.add(menuItem);
								Objects.requireNonNull(resultMenu.getAdapter()).notifyDataSetChanged();

								androidx.leanback.widget.ArrayObjectAdapter adapter;
								// The presenter follows the card type of the section's first item;
								// a section with no data gets a TvShowCardAdapter.
								if (item.getData() != null && item.getData().size() > 0) {
									final Presenter cardPresenter = createCardAdapter(PosterType.fromValue(item.getData().get(0).getCardType()));
									adapter = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
								} else {
									adapter = new androidx.leanback.widget.ArrayObjectAdapter(new TvShowCardAdapter(activity, ""));
								}


								// add items to respective card adapters
								for (Object obj : item.getData()) {
									adapter.add(obj);
								}


								// Add adapter to sections map
								sectionAdapters.put(sourceText, new Section2(adapter));
								resultsFrame.setVisibility(View.VISIBLE);
								resultMenu.setVisibility(View.VISIBLE);
								resultMenuLayout.setVisibility(View.VISIBLE);

								// Only the first source is displayed and advances the page. For
								// example, a reply with sources X and Y builds chips X and Y,
								// shows X's cards, and moves page from 0 to 1.
								if (i == 0) { // Load adapter for first menu
									selectedSourceType = sourceText;
									currentAdapter = adapter;
									updateResultsAdapter(SearchFragment.this);
									page++;
								}
								loading = false;
								// Adds the card count to the menu label for this source.
								resultMenuAdapter.updateMenuCount(sourceText, adapter.size());
								setProgressVisible(false);
							}
							// An empty reply clears the shown adapter, so updateResultsAdapter
							// shows the no-match or offline message.
							if (cardsBySource.size() == 0) {
								currentAdapter.clear();
								updateResultsAdapter(SearchFragment.this);
								loading = false;
								setProgressVisible(false);
							}
							firstPage = false;

							// A typed search only selects the first card after a second and leaves
							// focus where it is. A suggestion click or a voice search selects it
							// and moves focus to the grid at once.
							if (!suggestionClicked && !fromVoice) {
								new Handler().postDelayed(() -> {
									selectedPosition = 0;
									resultsGrid.setSelectedPosition(0);
									resultsGrid.scrollToPosition(selectedPosition);
								}, 1000);

							} else {
								if (fromVoice) {
									fromVoice = false;
								}
								Logger2.debug("isSuggestionClick", suggestionClick + " -- " + fromVoice);
								if (resultsGrid != null) {
									selectedPosition = 0;
									resultsGrid.setSelectedPosition(selectedPosition);
									resultsGrid.scrollToPosition(selectedPosition);
									resultsGrid.requestFocus();
								}
							}
						} else {
							// Later pages: the page advances once per reply while more pages are
							// expected, and cards are appended to the section for their source.
							for (int i = 0; i < cardsBySource.size(); i++) {
								SearchCategoryData item = cardsBySource.get(i);
								String sourceText = item.getSourceType();
								if (i == 0) {
									if (hasMorePages) {
										page++;
									}
								}
								if (selectedSourceType.equalsIgnoreCase(sourceText)) {

								}

								Section2 section;

								// Sources not seen on the first page get a new section here, but
								// no menu chip.
								if (item.getData() != null && item.getData().size() > 0) {
									PosterType posterType = PosterType.fromValue(item.getData().get(0).getCardType());
									section = getOrCreateSection(SearchFragment.this, sourceText, posterType);
								} else {
									// A source with no data in this page uses the SHEET_POSTER
									// presenter if its section has to be created.
									section = getOrCreateSection(SearchFragment.this, sourceText, PosterType.SHEET_POSTER);
								}

								// add items to respective card adapters
								for (Object obj : item.getData()) {
									section.adapter.add(obj);
								}

								resultMenuAdapter.updateMenuCount(sourceText, section.adapter.size());
								resultsFrame.setVisibility(View.VISIBLE);
								loading = false;
								setProgressVisible(false);
							}
						}
					}
				}

				@Override
				public void onFailure(com.evberen.ottsdk.model.Error error) {
					// After a failure, paging stops. On the first page, the shown adapter is
					// emptied so the message view explains the outcome.
					if (!SearchFragment.this.isAdded()) {
						return;
					}
					setProgressVisible(false);
					loading = false;
					resultsShown = true;
					if (firstPage) {
						currentAdapter.clear();
					}
					hasMorePages = false;

					if (firstPage) {
						updateResultsAdapter(SearchFragment.this);
					}
					resultsFrame.setVisibility(View.VISIBLE);
					// A failed search started from a suggestion sends focus back to the keyboard.
					if (suggestionClicked) {
						Logger2.debug("isSuggestionClick", suggestionClick + "");
						if (keyboardView != null) {
							keyboardView.requestFocus();
						}
					}
					if (fromVoice) {
						fromVoice = false;
					}
				}
			});
		} else {
			// An empty term ends the search at once and hides the menu row.
			loading = false;
			setProgressVisible(false);
			resultMenuLayout.setVisibility(View.GONE);
		}
		// Resets the one-shot suggestion flag so the next typed search is handled normally.
		if (suggestionClicked) {
			Logger2.debug("isSuggestionClick", suggestionClick + "");
			suggestionClick = false;
			if (resultsGrid != null) {
				resultsGrid.requestFocus();
			}
		}
	}

	/**
	 * Static helper that switches the result grid between currentAdapter and a message adapter,
	 * depending on whether currentAdapter has items.
	 */
	public static void updateResultsAdapter(SearchFragment searchFragment) {
		Logger2.debug("SearchFragment", "#setSearchResultGridAdapter");

		Logger2.debug(searchFragment.TAG, "mAdapeter size in setsearchresultgridadapter is " + searchFragment.currentAdapter.size());

		if (searchFragment.currentAdapter.size() == 0) {

			searchFragment.setPopularVisible(false, false);

			searchFragment.resultMenu.setVisibility(View.GONE);
			searchFragment.resultMenuLayout.setVisibility(View.GONE);

			// make a new message adapter
			SearchFragment.EmptyMessageAdapter mAdapter;
			mAdapter = searchFragment.new EmptyMessageAdapter();

			// create a new array object adapter with message adapter.
			androidx.leanback.widget.ArrayObjectAdapter adapter = new androidx.leanback.widget.ArrayObjectAdapter(mAdapter);

			// The message text depends on connectivity: a no-match text quoting the bar, or the
			// check-internet string.
			if (NetworkUtils.isNetworkConnected(searchFragment.activity)) {
				adapter.add("Your search ' " + searchFragment.searchBar.getText() + " ' did not match.\n" + "\n" + "Try different keywords.");
			} else {
				adapter.add(searchFragment.activity.getResources().getString(R.string.error_checkinternet));
			}

			if (searchFragment.resultsFragment != null) {
				//set the new adapter.
				searchFragment.resultsFragment.setAdapter(adapter);
			}

			// The empty grid and its frame are made unfocusable so D-pad moves cannot land on the
			// message, and focus returns to the keyboard.
			if (searchFragment.gridFrame != null)
				searchFragment.gridFrame.setFocusable(false);
			if (searchFragment.resultsGrid != null) {

				searchFragment.resultsGrid.setFocusable(false);
			}

			if (!searchFragment.keyboardView.hasFocus()) {
				searchFragment.keyboardView.requestFocus();
			}

		} else {

			// With results, the grid shows currentAdapter directly and becomes focusable again.
			if (searchFragment.resultsFragment != null) {
				// set new adapter
				searchFragment.resultsFragment.setAdapter(searchFragment.currentAdapter);
				searchFragment.resultsFrame.setVisibility(View.VISIBLE);
				if (searchFragment.gridFrame != null)
					searchFragment.gridFrame.setFocusable(true);
				if (searchFragment.resultsGrid != null) {
					searchFragment.resultsGrid.setFocusable(true);
				}
			}
		}

	}

	public final void setPopularVisible(boolean visible, boolean fetch) {
		if (visible) {
			// Because && binds tighter than ||, a fetch happens when one is asked for and the grid
			// is hidden, or whenever the popular grid is unbound or empty. For example,
			// setPopularVisible(true, false) with an empty grid still fetches.
			if (fetch && !isPopularShown() || !(popularGrid != null && popularGrid.getAdapter() != null && popularGrid.getAdapter().getItemCount() > 0)) {
				setProgressVisible(true);
				ApiUtils.getPopularSearches(activity, new PopularSearchCallback(this));
			}
			// When the grid was hidden, it scrolls back to the top before it is shown again.
			if (!isPopularShown() && popularGrid != null) {
				if (popularGrid.getSelectedPosition() > -1) {
					popularGrid.scrollToPosition(0);
				}
			}
			popularSearchLayout.setVisibility(View.VISIBLE);


		} else {
			popularSearchLayout.setVisibility(View.GONE);
		}
	}

	public void restoreFocus() {
		if (focusOnKeyboard) {
			// Focus goes back to the keyboard key at selectedIndex after 100 ms, and the method
			// returns early. If the keyboard has too few children, it falls through to the
			// suggestions.
			if (keyboardView != null && keyboardView.getChildCount() > selectedIndex) {
				keyboardView.setSelected(true);
				if (keyboardView.getChildAt(selectedIndex) != null) {
					Handler handler = new Handler();
					handler.postDelayed(() -> {
						keyboardView.getChildAt(selectedIndex).requestFocus();
					}, 100);
				}
				return;
			}
		}
		suggestionView.setSelected(true);
		if (suggestionView.getChildCount() > 0) {
			// An index at or above the child count falls back to the first suggestion.
			if (selectedIndex >= suggestionView.getChildCount()) {
				selectedIndex = 0;
			}
			suggestionView.getChildAt(selectedIndex).requestFocus();
		}
	}

	@Override
	public void loadData() {
		Logger2.debug("SearchFragment", "#requestFocusItems");
		// Refocusing is the only work this fragment does when asked to load data.
		restoreFocus();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SearchFragment onDestroyView");
		Logger2.debug("SearchFragment", "#onDestroyView");

		setVoiceSearchVisibility(View.GONE);

		//remove the post runnable if within the post handler delay.
		focusHandler.removeCallbacks(focusRunnable);
		// Pending suggestion and search runnables are removed, so they cannot touch views after
		// they are destroyed.
		mainHandler.removeCallbacks(suggestionsRunnable);
		mainHandler.removeCallbacks(searchRunnable);
	}


	// Search result menu adapter
	public class ResultMenuAdapter extends RecyclerView.Adapter<ResultMenuAdapter.MenuHolder> {

		@Override
		public ResultMenuAdapter.MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each chip is made focusable so the D-pad can move along the menu row.
			final View v = LayoutInflater.from(activity).inflate(R.layout.item_search_menu, parent, false);
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			return new ResultMenuAdapter.MenuHolder(v);
		}

		@Override
		@SuppressLint("UseCompatLoadingForDrawables")
		public void onBindViewHolder(final ResultMenuAdapter.MenuHolder holder, int position) {
			SearchFragment.MenuItem itemListText = menuItems.get(position);
			holder.textView.setText(itemListText.label);

			// The chip at selectedMenuPosition is drawn as selected, and it takes the pending
			// focus request if one is set.
			if (position == selectedMenuPosition) {
				holder.textView.setBackgroundColor(getResources().getColor(R.color.category_item_selected));
				holder.textView.setTextColor(getResources().getColor(R.color.white));
				if (focusPending) {
					holder.textView.requestFocus();
					focusPending = false;
				}

			} else {
				holder.textView.setBackground(getResources().getDrawable(R.drawable.ic_category_normal));
				holder.textView.setTextColor(getResources().getColor(R.color.white50));
			}
			// The listener captures the bind-time position, which becomes the new selected menu
			// index on click.
			holder.textView.setOnClickListener(view -> {
				onMenuItemClick(position, holder, view);
			});
		}

		public void onMenuItemClick(int position, MenuHolder holder, View v) {
			// Switches source in this order: the new source type is stored, focusPending is set so
			// the rebind refocuses the chip, and the section's adapter is swapped into the grid.
			// About 300 ms later, the first card is selected and the grid takes focus.
			if (selectedMenuPosition >= 0 && selectedMenuPosition < menuItems.size()) {
				setProgressVisible(true);
				selectedMenuPosition = position;
				holder.textView.setTextColor(getResources().getColor(R.color.white));
				holder.textView.setBackground(getResources().getDrawable(R.drawable.ic_category_selected));

				selectedSourceType = menuItems.get(selectedMenuPosition).sourceType;

				focusPending = true;

				notifyDataSetChanged();
				applySelectedAdapter(SearchFragment.this);
				updateResultsAdapter(SearchFragment.this);
				new Handler().postDelayed(() -> {
					selectedPosition = 0;
					resultsGrid.setSelectedPosition(selectedPosition);
					resultsGrid.requestFocus();
					setProgressVisible(false);

				}, 300);
			}
		}

		@Override
		public int getItemCount() {
			return menuItems.size();
		}

		public class MenuHolder extends RecyclerView.ViewHolder {
			public final AppCompatTextView textView;

			@SuppressLint("UseCompatLoadingForDrawables")
			public MenuHolder(View itemView) {
				super(itemView);

				textView = (AppCompatTextView) itemView;
				textView.setBackground(getResources().getDrawable(R.drawable.categories_button_bg));

				// A chip has three looks: focused; unfocused but selected, which keeps the
				// selected background; and normal, dimmed at half white.
				textView.setOnFocusChangeListener((view, b) -> {
					Logger2.debug("SearchFocusIssue", "focus " + b + "for" + textView.getText().toString());
					if (b) {
						textView.setTextColor(getResources().getColor(R.color.white));
						textView.setBackground(getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
					} else {
						if (selectedMenuPosition == getAdapterPosition()) {
							textView.setTextColor(getResources().getColor(R.color.white));
							textView.setBackground(getResources().getDrawable(R.drawable.ic_category_selected));
						} else {

							textView.setTextColor(getResources().getColor(R.color.white_50));
							textView.setBackground(getResources().getDrawable(R.drawable.ic_category_normal));
						}
					}
				});
			}
		}
		/**
		 * The label is rebuilt from displayName each time so counts never pile up. For example,
		 * "Movies" with 12 cards becomes "Movies - 12", and a later count of 20 gives "Movies -
		 * 20", not "Movies - 12 - 20". Exceptions are swallowed.
		 */
		public void updateMenuCount(String sourceType, int count) {
			Logger2.debug(TAG, "updateMenuCount");
			try {
				if (menuItems.size() > 0) {
					for (int i = 0; i < menuItems.size(); i++) {
						if (menuItems.get(i).sourceType.equalsIgnoreCase(sourceType)) {
							MenuItem itemListText = menuItems.get(i);
							String label = itemListText.displayName;
							label += " - " + count;
							itemListText.label = label;
							menuItems.set(i, itemListText);
							Objects.requireNonNull(resultMenu.getAdapter()).notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
			}
		}

	}

	public static void applySelectedAdapter(SearchFragment searchFragment) {
		// If the selected source has no section, currentAdapter stays as it was.
		if (searchFragment.sectionAdapters.containsKey(searchFragment.selectedSourceType)) {
			Section2 section = searchFragment.sectionAdapters.get(searchFragment.selectedSourceType);
			searchFragment.currentAdapter = (section != null) ? section.adapter : null;
		}
	}

	public final class ResultsSelectedListener implements OnItemViewSelectedListener {

		@Override
		public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
			// The next page is requested once selection is within the last nine loaded items, but
			// never for index 0. For example, with 50 cards, selecting index 41 or later posts
			// searchRunnable; with 8 cards, any index but 0 does.
			selectedPosition = currentAdapter.indexOf(item);
			if (hasMorePages && !loading && selectedPosition >= (currentAdapter.size() - 9)
					&& selectedPosition != 0) {
				mainHandler.removeCallbacks(searchRunnable);
				mainHandler.post(searchRunnable);
			}
		}
	}


	public final class ResultsClickListener implements androidx.leanback.widget.OnItemViewClickedListener {

		@Override
		public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
			if (!clickPending) {
				clickPending = true;
				searchParams.put("sectionOriginPos", "1");
				// Records the selected card's position counted from 1, and the typed query, for
				// navigation analytics.
				searchParams.put("sectionContentOriginPos", "" + (selectedPosition + 1));
				searchParams.put("originName", searchBar.getText().toString());
				NavigationUtils.handleItemClick((FragmentActivity) activity, item, ScreenType.SEARCH, "Search_Page", "", searchParams);
				new Handler().postDelayed(() -> {
					clickPending = false;
				}, 1000);
				if (item instanceof Card) {
					try {
						Card card = (Card) item;
						String language = "";
						String title = "";
						String partner = "";
						String contenttype = "";
						if (card.getDisplay() != null) {
							language = card.getDisplay().getLanguage();
							title = card.getDisplay().getTitle();
						}
						if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0) {
							if (card.getmNetworkInfo().get(0) != null) {
								if (card.getmNetworkInfo().get(0).getNetworkId() != null) {
									Networks network = NavigationUtils.getNetworkById(activity, card.getmNetworkInfo().get(0).getNetworkId());
									if (network != null) partner = network.getName();
								}
							}
						}
						// The grouplist content type is reported as web_series; the other types
						// are passed on unchanged.
						if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getContentType() != null) {
							contenttype = card.getTarget().getPageAttributes().getClevertapContentType();
							if (contenttype.equalsIgnoreCase("grouplist")) contenttype = "web_series";
						}
						HashMap<String, String> detailsParams = new HashMap<>();
						detailsParams.put("Language", language);
						detailsParams.put("Content_Name", title);
						detailsParams.put("Partners", partner);
						detailsParams.put("Content_Type", contenttype);
						Analytics.getInstance().sendEvent("Search_Results", detailsParams);
					} catch (NullPointerException e) {
					}
				}
				// Queries of two or more characters are sent with "add" to the recent-search list
				// once a result is clicked.
				if (searchBar != null && searchBar.getText() != null && !searchBar.getText().toString().isEmpty()) {
					String input = searchBar.getText().toString();
					if (input != null && !input.isEmpty() && input.length() > 1) {
						Logger2.debug(TAG, "postSearchQuery "+input);
						ApiUtils.getRecentSearches(activity, input, "add", new NoOpCallback(SearchFragment.this));
					}
				}
			}
		}
	}

	/**
	 * Returns the section for a source type, creating one with a presenter for the given poster
	 * type when it is missing, and registers it in sectionAdapters.
	 */
	public static Section2 getOrCreateSection(SearchFragment fragment, String sourceType, PosterType posterType) {
		Section2 section;
		if (fragment.sectionAdapters.containsKey(sourceType)) {
			section = fragment.sectionAdapters.get(sourceType);
		} else {
			final Presenter cardPresenter = fragment.createCardAdapter(posterType);
			androidx.leanback.widget.ArrayObjectAdapter adapter = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
			section = new Section2(adapter);
			fragment.sectionAdapters.put(sourceType, section);
		}
		return section;
	}

	// EMPTY MESSAGE ADAPTER
	public class EmptyMessageAdapter extends Presenter {

		@Override
		public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
			// Message cells are plain, non-focusable text views with a fixed size from dimensions;
			// the items bound to them must be Strings.
			AppCompatTextView textView = new AppCompatTextView(parent.getContext(), null, R.style.style_details_description_title);
			textView.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.search_message_width), (int) getResources().getDimension(R.dimen.search_message_height)));
			textView.setFocusable(false);
			textView.setFocusableInTouchMode(false);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(getResources().getColor(R.color.us_transparent));
			return new Presenter.ViewHolder(textView);
		}

		@Override
		public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
			AppCompatTextView textView = (AppCompatTextView) viewHolder.view;
			textView.setText((String) item);
		}

		@Override
		public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
		}
	}

	// Holds the adapter of one result category
	public static class Section2 {
		/**
		 * The cards of one source category, shown when its menu chip is picked.
		 */
		public androidx.leanback.widget.ArrayObjectAdapter adapter;

		public Section2(androidx.leanback.widget.ArrayObjectAdapter adapter) {
			this.adapter = adapter;
		}
	}


	// Result category menu item

	public static class MenuItem {
		public String sourceType;
		public String label;
		/**
		 * Keeps the label as first received, so updateMenuCount can append a fresh count instead
		 * of extending the old one.
		 */
		public String displayName;

		public MenuItem(String label, String sourceType) {
			this.sourceType = sourceType;
			this.displayName = label;
			this.label = label;
		}
	}

	public static Presenter createCardAdapterFor(SearchFragment fragment, PosterType posterType) {
		return fragment.createCardAdapter(posterType);
	}

	public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {

		public SuggestionAdapter() {
		}

		@Override
		public SuggestionAdapter.SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View itemView = LayoutInflater.from(activity).inflate(R.layout.item_search_suggestion, parent, false);
			itemView.setFocusable(true);
			itemView.setFocusableInTouchMode(true);
			return new SuggestionAdapter.SuggestionHolder(itemView);
		}

		@Override
		public void onBindViewHolder(SuggestionAdapter.SuggestionHolder holder, int position) {
			String suggestion = suggestions.get(position);
			CharSequence processed = suggestion;
			String query = searchBar.getText().toString();
			// Highlight the typed text inside the suggestion
			try {
				int len = query.length();
				// Both the suggestion and the query are lower-cased. If the query is not found,
				// index is -1, setSpan throws, and the catch leaves the suggestion unhighlighted.
				// Example: query "ab" in "Cab" colours characters 1 to 3.
				int index = suggestion.toLowerCase().indexOf(query.toLowerCase());
				final SpannableString ss = new SpannableString(suggestion);
				ss.setSpan(new ForegroundColorSpan(Color.WHITE), index, index + len, 0);
				processed = ss;
			} catch (Exception ignored) {
			}

			holder.textView.setText(processed);
			// The tag keeps the plain suggestion text, separate from the highlighted text that is
			// displayed.
			holder.textView.setTag(suggestion);
		}

		@Override
		public int getItemCount() {
			return suggestions.size();
		}

		public class SuggestionHolder extends RecyclerView.ViewHolder {
			public final AppCompatTextView textView;

			public SuggestionHolder(View itemView) {
				super(itemView);
				textView = (AppCompatTextView) itemView;
			}
		}
	}


	// Recent searches adapter
	public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.RecentSearchHolder> {
		public final SearchFragment searchFragment = SearchFragment.this;

		@Override
		public RecentSearchAdapter.RecentSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search_menu_item, parent, false);
			return new RecentSearchAdapter.RecentSearchHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecentSearchAdapter.RecentSearchHolder holder, int position) {
			String item = recentSearches.get(position);
			holder.button.setText(item);
			holder.button.setTextColor(getResources().getColor(R.color.white_50));
			holder.button.setBackground(getResources().getDrawable(R.drawable.ic_category_normal));

			// Each bind installs new click, focus and key listeners bound to this holder and
			// position, replacing those of the row the view showed before.
			holder.button.setOnClickListener(new RecentSearchClickListener(this, holder));

			holder.button.setOnFocusChangeListener((v, hasFocus) -> {
				if (hasFocus) {
					holder.button.setTextColor(getResources().getColor(R.color.white));
					holder.button.setBackground(getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
				} else {
					holder.button.setTextColor(getResources().getColor(R.color.white_50));
					holder.button.setBackground(getResources().getDrawable(R.drawable.ic_category_normal));
				}
			});

			holder.button.setOnKeyListener(new RecentSearchKeyListener(this, position));
		}

		@Override
		public int getItemCount() {
			return recentSearches.size();
		}

		public class RecentSearchHolder extends RecyclerView.ViewHolder {
			public final AppCompatButton button;

			public RecentSearchHolder(View itemView) {
				super(itemView);
				button = (AppCompatButton) itemView;
			}
		}
	}

	public class SectionGridPresenter extends androidx.leanback.widget.VerticalGridPresenter {
		public boolean isPopular = true;

		public SectionGridPresenter(int focusZoomFactor, boolean isPopular) {
			super(focusZoomFactor, true);
			this.isPopular  = isPopular;
		}

		@Override
		public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
			// Each bind stores the live grid view in popularGrid or resultsGrid and applies the
			// shared layout settings to it.
			super.onBindViewHolder(holder, item);
			VerticalGridView grid = ((androidx.leanback.widget.VerticalGridPresenter.ViewHolder) holder).getGridView();
			if(isPopular) {
				popularGrid = grid;
				configureGrid(SearchFragment.this, popularGrid);
			}else {
				resultsGrid = grid;
				configureGrid(SearchFragment.this, resultsGrid);
			}
		}
	}
	/**
	 * Pins items to a fixed pixel offset from the top, with no edge alignment, and pads all four
	 * sides by the same dimension.
	 */
	public static void configureGrid(SearchFragment sf, VerticalGridView mGridView) {
		mGridView.setItemAlignmentOffset(0);
		mGridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);

		mGridView.setWindowAlignmentOffset(sf.getResources().getDimensionPixelSize(R.dimen.action_row_margin_top));
		mGridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);

		mGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
		mGridView.setPadding(sf.getResources().getDimensionPixelSize(R.dimen.action_row_margin_top),
				sf.getResources().getDimensionPixelSize(R.dimen.action_row_margin_top),
				sf.getResources().getDimensionPixelSize(R.dimen.action_row_margin_top),
				sf.getResources().getDimensionPixelSize(R.dimen.action_row_margin_top));

	}

	public final Presenter createCardAdapter(PosterType cardType) {
		if (cardType != null) {
			// The choice depends on PosterType declaration order: ordinal 3 gets a
			// TvShowCardAdapter, and every other type, including null, gets a
			// PosterCardPresenter2. Reordering the enum changes which presenter a type receives.
			int ordinal = cardType.ordinal();
			if (ordinal == 3) {
				return new TvShowCardAdapter(activity, "");
			}
			if (ordinal == 15) {
				return new PosterCardPresenter2(activity);
			}
		}
		return new PosterCardPresenter2(activity);

	}
}
