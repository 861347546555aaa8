/*
 * Opens voice search whenever the banner button is clicked. It casts the presenter's context to a
 * FragmentActivity, so that presenter must be built with one.
 */
package com.evberen.ott.card;

import android.view.View;

import com.evberen.ott.api.NavigationUtils;

public class BannerButtonClickListener implements View.OnClickListener {

    public final BannerPresenter presenter;

    public BannerButtonClickListener(BannerPresenter bannerPresenter) {
        this.presenter = bannerPresenter;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openVoiceSearch((androidx.fragment.app.FragmentActivity) presenter.context);
    }
}
