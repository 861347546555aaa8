package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.RollerCardPresenter;
import com.evberen.ottsdk.model.Card;

import java.util.List;

/**
 * Roller-card row; the title is passed to the presenter. A view-all request caps the list at
 * pageRowCount items.
 */
public class CardPageFactory implements PageFactory {
    public Context context;
    public List<Card> cards;

    public CardPageFactory(List<Card> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        RollerCardPresenter rollerPresenter = new RollerCardPresenter(context, title);
        androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(rollerPresenter);
        if (isViewAll) {
            // Exactly pageRowCount cards still takes the capped path and sets the view-all marker.
            if (cards.size() >= AppConstants.pageRowCount) {
                // subList is a view backed by cards. cards must be non-null.
                listRow.addAll(0, this.cards.subList(0, AppConstants.pageRowCount));
                listRow.add(AppConstants.viewAllValue);
                return listRow;
            }
        }
        listRow.addAll(0, this.cards);
        return listRow;
    }
}
