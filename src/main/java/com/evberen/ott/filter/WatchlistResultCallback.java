/*
 * Handles the result of a watchlist request started from a ConnectionCheckClickListener, reaching
 * the fragment, progress bar, icon and layout through that owner. Both outcomes hide the progress
 * bar and make the layout clickable again, but only while the fragment is still added. Success
 * marks the icon as selected, shows any returned message and refreshes the watchlist grid and live
 * fragment; failure only shows a toast.
 */
package com.evberen.ott.filter;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.otp.GridFragment;
import com.evberen.scope.tvapp.R;

public class WatchlistResultCallback implements ApiUtils.ApiCallback {

    public final ConnectionCheckClickListener owner;

    // Updates UI based on watchlist result
    public WatchlistResultCallback(ConnectionCheckClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onSuccess(Object response) {
        if(owner.holder.fragment.isAdded()) {
            owner.holder.fragment.isCancelled = true;
            owner.icon.setImageDrawable(owner.resources.getDrawable(R.drawable.watchlist_selected_icon));
            // Clearing the colour filter lets the selected drawable show its own colours.
            owner.icon.setColorFilter(null);
            if (owner.holder.progressBar != null) {
                owner.holder.progressBar.setVisibility(View.GONE);
            }
            String message = (String) response;
            // The response is treated as a String message, and a null or empty one shows no toast.
            if (message != null && !message.isEmpty()) {
                Activity activity = owner.holder.fragment.hostActivity;
                NavigationUtils.showToast(activity, message, true);
            }
            Fragment fragment = owner.holder.fragment.hostActivity
                    .getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            // onRangeChanged is called only when the browse container holds a GridFragment tagged
            // watchlist, compared case-insensitively; the host activity must be a MainActivity for
            // these casts.
            if (fragment instanceof GridFragment && fragment.getTag() != null &&
                    fragment.getTag().equalsIgnoreCase("watchlist")) {
                ((MainActivity) owner.holder.fragment.hostActivity).onRangeChanged(owner.holder.fragment.contentPosition, 2);
            }
            ((MainActivity) owner.holder.fragment.hostActivity).refreshLiveFragment();
            owner.layout.setClickable(true);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error appError) {
        if(owner.holder.fragment.isAdded()) {
            // Updates view when watchlist update is unsuccessful
            if (appError != null) {
                // Code -1000 shows the sign-in message, other errors show their own message if
                // they have one, and a null error shows nothing.
                if (appError.getCode() == -1000) {
                    Activity activity = owner.holder.fragment.hostActivity;
                    NavigationUtils.showToast(activity, activity.getResources().getString(R.string.sign_in_watchlist), true);
                } else {
                    if(appError.getMessage() != null) {
                        NavigationUtils.showToast(owner.holder.fragment.hostActivity, appError.getMessage(), true);
                    }
                }
            }
            if (owner.holder.progressBar != null) {
                owner.holder.progressBar.setVisibility(View.GONE);
            }
            owner.layout.setClickable(true);
        }
    }
}
