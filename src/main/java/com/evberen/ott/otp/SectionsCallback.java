/*
 * Loads the first section of a sections response into a GridFragment: it takes the card type from
 * the first card, along with lastIndex, hasMoreData and the cards. The cards are appended to
 * displayedCards before the grid is set up and redrawn.
 */
package com.evberen.ott.otp;

import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;

import java.util.List;

public class SectionsCallback implements ApiUtils.ApiCallback {
    public final  GridFragment fragment;

    public SectionsCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        fragment.setProgressVisible(false);
        fragment.loading = false;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.sectionDataList = (List<Section.SectionData>) result;

        // A null or empty result hides progress but leaves the loading flag set.
        if (fragment.sectionDataList == null || fragment.sectionDataList.size() < 1) {
            fragment.setProgressVisible(false);
            return;
        }

        if (fragment.sectionDataList != null && fragment.sectionDataList.size() > 0) {
            // A first section without cards skips the grid and progress is not hidden here, though
            // loading is cleared; sections after the first are not used.
            if (fragment.sectionDataList.get(0).getCards().size() > 0) {
                fragment.cardType = PosterType.fromValue(fragment.sectionDataList.get(0).getCards().get(0).getCardType());
                fragment.lastIndex = fragment.sectionDataList.get(0).getLastIndex();
                fragment.cards = fragment.sectionDataList.get(0).getCards();
                // addAll appends, so displayed cards grow across responses while cards holds only
                // the latest page.
                fragment.displayedCards.addAll(fragment.cards);
                fragment.hasMoreData = fragment.sectionDataList.get(0).getHasMoreData();
                fragment.hideErrorLayout();
                fragment.setupGridAdapter();
                fragment.updateGridView();
                fragment.setProgressVisible(false);
            }
            fragment.loading = false;
        }
    }
}
