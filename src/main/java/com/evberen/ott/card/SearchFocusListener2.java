/*
 * Focus listener that swaps the backgrounds of a BannerPresenter's buttonView and bannerView
 * between gradient styles for the focused and unfocused states.
 */
package com.evberen.ott.card;

import android.view.View;

import com.evberen.scope.tvapp.R;

public class SearchFocusListener2 implements  View.OnFocusChangeListener{
    public final BannerPresenter searchBar;
    public SearchFocusListener2(BannerPresenter searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
       // Both views are changed together, so buttonView and bannerView must already be set when
       // focus first changes.
       if(hasFocus){
            searchBar.buttonView.setBackgroundResource(R.drawable.voice_search_gradient_bgd_button);
            searchBar.bannerView.setBackgroundResource(R.drawable.voice_search_gradient_bgd_withfocus);
       }else {
           searchBar.buttonView.setBackgroundResource(R.drawable.voice_search_button_without_focus);
           searchBar.bannerView.setBackgroundResource(R.drawable.voice_search_gradient_bgd);
       }

    }
}
