/*
 * Applies a home page response to a GridFragment: when applySectionPage accepts the page the grid
 * is redrawn, the loading flag is cleared while the fragment is attached, and progress is hidden
 * in every case.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

public class HomePageCallback implements ApiUtils.ApiCallback {
    public final GridFragment fragment;

    public HomePageCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) fragment.loading = false;
        fragment.setProgressVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        // A detached fragment or a result of another type leaves loading set.
        if (fragment.isAdded() && result instanceof ContentPage) {
            ContentPage page = (ContentPage) result;
            if (page != null && GridFragment.applySectionPage(fragment, page)) {
                fragment.updateGridView();
            }
            fragment.loading = false;
        }
        fragment.setProgressVisible(false);
    }
}
