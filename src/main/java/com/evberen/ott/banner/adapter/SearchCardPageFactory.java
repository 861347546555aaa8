/*
 * Wraps the cards in a row presented by MovieCardPresenter, which also receives the title. On the
 * capped path it returns the first pageRowCount cards without appending a view-all marker.
 */
package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.MovieCardPresenter;
import com.evberen.ottsdk.model.Card;

import java.util.List;

/**
 * Search-card row. A view-all request caps the list at pageRowCount items.
 */
public class SearchCardPageFactory implements PageFactory {
    public Context context;
    public List<Card> cards;

    public SearchCardPageFactory(List<Card> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        MovieCardPresenter cardPresenter = new MovieCardPresenter(context, title);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
        if (isViewAll) {
            // A list of exactly pageRowCount cards comes back whole either way, since the sublist
            // then spans every card. cards must be non-null.
            if (cards.size() >= AppConstants.pageRowCount) {
                listRow.addAll(0, this.cards.subList(0, AppConstants.pageRowCount));
                return listRow;
            }
        }
        listRow.addAll(0, this.cards);
        return listRow;
    }
}
