/*
 * Handles the result of a watchlist request for the button held by ConnectionCheckClickListener,
 * updating its icon, progress bar and clickability, and acts only while the owning fragment is
 * still added. On success it shows the returned message, reports a one-item range change to
 * MainActivity if the main browse area holds a GridFragment tagged watchlist, and then refreshes
 * the live fragment. On failure it shows a sign-in prompt or the error message.
 */
package com.evberen.ott.filter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.otp.GridFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Error;
import com.evberen.scope.tvapp.R;

public class WatchlistCallback implements ApiUtils.ApiCallback{
    public final ConnectionCheckClickListener holder;

    public WatchlistCallback(ConnectionCheckClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object element) {
        if(holder.holder.fragment.isAdded()){
            holder.holder.fragment.isCancelled = false;
            // A focused button shows the default icon untinted; an unfocused one gets a dark gray
            // tint.
            if (holder.layout.hasFocus()) {
                holder.icon.setImageDrawable(holder.resources.getDrawable(R.drawable.ic_watchlist_icon_default));
                holder.icon.setColorFilter(null);
            } else {
                holder.icon.setImageDrawable(holder.resources.getDrawable(R.drawable.ic_watchlist_icon_default));
                holder.icon.setColorFilter(holder.resources.getColor(R.color.dark_gray_2));
            }

            if(holder.holder.progressBar!=null) holder.holder.progressBar.setVisibility(View.GONE);
            // The success payload is cast to String; only non-empty text is shown as a toast.
            String res = (String) element;
            if (res != null && !res.isEmpty()) {
                NavigationUtils.showToast(holder.holder.fragment.hostActivity, res, true);
            }

            Fragment gridFragment = holder.holder.fragment.hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (gridFragment instanceof GridFragment) {
                // The tag match ignores case. The host activity must be a MainActivity, and
                // contentPosition is reset to 0 after the range update.
                if (gridFragment.getTag() != null && gridFragment.getTag().equalsIgnoreCase("watchlist")) {
                    ((MainActivity) holder.holder.fragment.hostActivity).onRangeChanged(holder.holder.fragment.contentPosition, 1);
                    holder.holder.fragment.contentPosition = 0;
                }
            }
            ((MainActivity) holder.holder.fragment.hostActivity).refreshLiveFragment();
            holder.layout.setClickable(true);
        }
    }

    @Override
    public void onFailure(Error error) {
        if(holder.holder.fragment.isAdded()){
            if (error != null) {
                // Code -1000 shows the sign-in-for-watchlist string instead of the server message.
                if (error.getCode().intValue() == -1000) {
                    NavigationUtils.showToast(holder.holder.fragment.hostActivity, holder.holder.fragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
                } else if (error.getMessage() != null) {
                    NavigationUtils.showToast(holder.holder.fragment.hostActivity, error.getMessage(), true);
                }
            }
            if(holder.holder.progressBar!=null) holder.holder.progressBar.setVisibility(View.GONE);
            // Clicks on the layout are re-enabled on both the success and the failure path.
            holder.layout.setClickable(true);
        }

    }
}
