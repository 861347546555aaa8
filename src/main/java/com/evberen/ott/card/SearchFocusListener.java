/*
 * Focus listener that restyles a banner header's search entry. Gaining focus shows the hover
 * search icon and the focused text colour, losing it shows the plain icon and the unfocused
 * colour. Both colours and the header are fixed at construction, so each listener serves one
 * header.
 */
package com.evberen.ott.card;

import android.view.View;

import com.evberen.ott.ui.cardview.BannerCardView;
import com.evberen.scope.tvapp.R;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final int focusedTextColor;
    public final int unfocusedTextColor;
    public final BannerCardView header;

    public SearchFocusListener(BannerAdapter host, BannerCardView header, int focusedTextColor, int unfocusedTextColor) {
        this.header = header;
        this.focusedTextColor = focusedTextColor;
        this.unfocusedTextColor = unfocusedTextColor;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // b is the new focus state of the view.
        if (b) {
            header.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner_hover);
            header.getSerachtxt().setTextColor(focusedTextColor);
        } else {
            header.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner);
            header.getSerachtxt().setTextColor(unfocusedTextColor);
        }
    }
}
