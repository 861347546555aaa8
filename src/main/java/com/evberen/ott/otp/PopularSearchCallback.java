/*
 * Fills the search screen's popular and recent search areas from a RecentPopularSearchResponse.
 * Popular cards go into a new adapter whose presenter follows the first card's type; it replaces
 * spareAdapter and is set on the popular grid fragment along with the list title. Recent search
 * strings replace the fragment's recentSearches list and are shown, or the recent view is hidden
 * when there are none. Progress is hidden first, and a null response or a detached fragment
 * changes nothing else.
 */
package com.evberen.ott.otp;

import android.view.View;
import android.view.ViewGroup;

import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PopularSearches;
import com.evberen.ottsdk.model.RecentPopularSearchResponse;
import com.evberen.ottsdk.model.RecentSearches;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.List;

public class PopularSearchCallback implements ApiUtils.ApiCallback {
    public final  SearchFragment searchFragment;

    public PopularSearchCallback(SearchFragment searchFragment) {
        this.searchFragment =searchFragment;
    }

    @Override
    public void onFailure(Error error) {
        searchFragment.setProgressVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        RecentPopularSearchResponse data = (RecentPopularSearchResponse) result;
        searchFragment.setProgressVisible(false);
        if (data != null) {
            PopularSearches popularSearches = data.getPopularSearches();
            RecentSearches recentSearches = data.getRecentSearches();
            if (searchFragment.isAdded()) {
                if (popularSearches != null && popularSearches.getCardList() != null && popularSearches.getCardList().size() > 0) {
                    // The presenter is chosen once from the first card's type, so every card in
                    // this list is shown with that poster type.
                    ArrayObjectAdapter gridObjectAdapter = new ArrayObjectAdapter(SearchFragment.createCardAdapterFor(searchFragment, PosterType.fromValue(popularSearches.getCardList().get(0).getCardType())));
                    List<Card> cardList = popularSearches.getCardList();
                    for (Card card : cardList) {
                        gridObjectAdapter.add(card);
                    }
                    // The old adapter is emptied before the reference moves, so a view still bound
                    // to it shows no cards until the new one is set.
                    searchFragment.spareAdapter.clear(); // Clear Prev adapter data set
                    searchFragment.spareAdapter = gridObjectAdapter;
                    if (popularSearches.getTitle() != null && !popularSearches.getTitle().isEmpty()) {
                        searchFragment.popularSearchTitle.setText(popularSearches.getTitle());
                    }
                    Logger2.debug("SearchFragment", "#setPopularSearchGridAdapter");
                    // The grid takes focus only when it holds cards and the popular fragment
                    // exists to show them.
                    if (searchFragment.spareAdapter.size() == 0) {
                        ViewGroup popularGrid = searchFragment.popularGrid;
                        if (popularGrid != null) {
                            popularGrid.setFocusable(false);
                        }
                    } else {
                        VerticalGridSupportFragment popularSearchFragment = searchFragment.popularFragment;
                        if (popularSearchFragment != null) {
                            popularSearchFragment.setAdapter(searchFragment.spareAdapter);
                            searchFragment.setPopularVisible(true, false);
                            ViewGroup popularGrid = searchFragment.popularGrid;
                            if (popularGrid != null) {
                                popularGrid.setFocusable(true);
                            }
                        }
                    }
                }

                // The list is cleared before refilling, so repeated responses do not pile up
                // entries; an absent or empty list hides the view with GONE, which frees its
                // space, whatever the popular part held.
                if (recentSearches != null && recentSearches.getRecentSearchesList() != null && recentSearches.getRecentSearchesList().size() > 0) {
                    searchFragment.recentSearches.clear();
                    List<String> recentSearchList = recentSearches.getRecentSearchesList();
                    searchFragment.recentSearches.addAll(recentSearchList);
                    Logger2.debug("getPopularSearchResult", recentSearchList.toString());
                    searchFragment.showRecentSearches();
                } else {
                    searchFragment.recentSearchView.setVisibility(View.GONE);
                }
            }
        }
    }
}
