/*
 * Handles a click on the watchlist action of a dialog and adds or removes the content from the
 * user's favourites. With a connection, it disables the action, shows the dialog's progress bar if
 * there is one, and calls the favourites API. The owner's isCancelled flag chooses removal or
 * addition. It also records the change through analytics as the string "false" or "true". Without
 * a connection, it only shows an error toast.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

public class ConnectionCheckClickListener implements View.OnClickListener {
    public final CustomDialogFragment.DialogArgs holder;
    public final LinearLayout layout;
    public final AppCompatImageView icon;
    public final Resources resources;
    public final BottomTemplateInfo info;

    /**
     * The layout, icon and resources are kept as public fields because the watchlist callbacks
     * receive this listener instance.
     */
    public ConnectionCheckClickListener(CustomDialogFragment.DialogArgs dialogArgs, LinearLayout linearLayout, AppCompatImageView appCompatImageView, Resources resources, BottomTemplateInfo bottomTemplateInfo) {
        this.holder = dialogArgs;
        this.layout = linearLayout;
        this.icon = appCompatImageView;
        this.resources = resources;
        this.info = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isConnected(this.holder.owner.hostActivity)) {
            // The action is made unclickable before the request starts, so repeated presses cannot
            // queue several add or remove calls.
            this.layout.setClickable(false);
            // The progress bar is optional in the dialog arguments and is shown only when present.
            if (!(this.holder.progressBar == null)) {
                this.holder.progressBar.setVisibility(View.VISIBLE);
            }
            // toggles the item in the favourites list
            if (this.holder.owner.isCancelled) {
                androidx.fragment.app.FragmentActivity fragmentActivity = this.holder.owner.hostActivity;
                // The host activity is passed twice, once as the context and once in the position
                // just before the callback.
                ApiUtils.removeFromFavourites(fragmentActivity, this.holder.owner.targetPath, fragmentActivity, new WatchlistCallback(this));
                // Analytics records the new watchlist state after the request is issued, without
                // waiting for its result.
                Analytics.getInstance().updateWatchlist(this.holder.owner.hostActivity, this.holder.contentId, "false", this.info, this.holder.owner.trackingParams);
                return;
            }
            androidx.fragment.app.FragmentActivity fragmentActivity2 = this.holder.owner.hostActivity;
            ApiUtils.addToFavourites(fragmentActivity2, this.holder.owner.targetPath, fragmentActivity2, new WatchlistResultCallback(this));
            Analytics.getInstance().updateWatchlist(this.holder.owner.hostActivity, this.holder.contentId, "true", this.info, this.holder.owner.trackingParams);
            return;
        }
        // An offline click leaves the layout clickable and the progress bar untouched, because
        // only the toast is shown.
        NavigationUtils.showToast(this.holder.owner.hostActivity, this.holder.owner.hostActivity.getResources().getString(R.string.error_checkinternet), true);
    }
}
