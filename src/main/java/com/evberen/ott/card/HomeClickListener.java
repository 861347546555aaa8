package com.evberen.ott.card;

import android.os.Bundle;
import android.view.View;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.NavigationUtils;

public class HomeClickListener implements View.OnClickListener {
    public final BannerAdapter holder;

    public HomeClickListener(BannerAdapter holder) {
        this.holder = holder;
    }

    /**
     * Opens search with an empty query and screen type HOME. The adapter's context must be an
     * FragmentActivity.
     */
    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.screenTypeKey, String.valueOf(ScreenType.HOME));
        NavigationUtils.openSearch((androidx.fragment.app.FragmentActivity) holder.context, "", bundle);
    }
}
