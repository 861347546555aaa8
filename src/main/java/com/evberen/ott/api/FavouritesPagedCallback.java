/*
 * Forwards the user manager's paged favourites result to an ApiCallback as a raw List, and its
 * errors unchanged. The Crashlytics breadcrumbs name the offset and count variant, which keeps
 * these logs distinct from the unpaged favourites request.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FavouritesPagedCallback implements UserManager.UserCallback {

    public final ApiUtils.ApiCallback callback;

    public FavouritesPagedCallback(final ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // The page is passed on without checking its size, so an empty page is forwarded too.
        List contentItems = (List) object;
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserFavourites(offset,count) > onSuccess");
        callback.onSuccess(contentItems);
    }

    @Override
    public void onFailureList(List objectList) {
        // Not Applicable
    }

    @Override
    public void onFailure(Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getUserFavourites(offset,count) > onFailure");
        callback.onFailure(error);
    }
}
