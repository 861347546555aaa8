/*
 * Clicking a recent search item runs a search for its button label through searchFromVoice, then
 * returns focus to the keyboard view.
 */
package com.evberen.ott.otp;

import android.view.View;

public class RecentSearchClickListener implements View.OnClickListener{
    public final  SearchFragment.RecentSearchAdapter.RecentSearchHolder itemHolder;
    public final  SearchFragment.RecentSearchAdapter recentHolder;

    public RecentSearchClickListener(SearchFragment.RecentSearchAdapter recentHolder, SearchFragment.RecentSearchAdapter.RecentSearchHolder itemHolder) {
        this.recentHolder =recentHolder;
        this.itemHolder =itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The label text itself is the query, so what the button shows is what gets searched.
        recentHolder.searchFragment.searchFromVoice(itemHolder.button.getText().toString());
        recentHolder.searchFragment.keyboardView.requestFocus();
    }
}
