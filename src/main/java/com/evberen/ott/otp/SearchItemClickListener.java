/*
 * Reacts to focus on a suggestion item by searching for it; clicks and scrolls do nothing.
 */
package com.evberen.ott.otp;

import android.view.View;

import com.evberen.ott.utils.IRecyclerView;

public class SearchItemClickListener implements IRecyclerView.OnItemListener {
    public final  SearchFragment searchFragment;

    public SearchItemClickListener(SearchFragment searchFragment) {
        this.searchFragment =searchFragment;
    }

    @Override
    public void onItemFocus(IRecyclerView parent, View view, int position) {
        // The view tag is taken as the suggestion text; any exception, such as a tag that is not a
        // String, is ignored.
        try {
            String suggestion = (String) view.getTag();
            searchFragment.searchBar.setText(suggestion);

            // With non-empty text, old results are cleared and each runnable is removed before
            // being posted, so only one pending copy of suggestions and search runs for the latest
            // text.
            if (searchFragment.searchBar.length() > 0) {
                searchFragment.clearResults(true);
                searchFragment.currentAdapter.clear();
                searchFragment.mainHandler.removeCallbacks(searchFragment.suggestionsRunnable);
                searchFragment.mainHandler.post(searchFragment.suggestionsRunnable);
                searchFragment.mainHandler.removeCallbacks(searchFragment.searchRunnable);
                searchFragment.mainHandler.post(searchFragment.searchRunnable);
                searchFragment.progressBar3.setVisibility(View.VISIBLE);
                searchFragment.suggestionClick = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(IRecyclerView recyclerView, View view, int position) {

    }

    @Override
    public void onItemScrolled(IRecyclerView recyclerView, View view, int position, int direction) {

    }
}
