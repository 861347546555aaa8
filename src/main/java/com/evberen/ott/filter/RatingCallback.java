/*
 * Handles the API response for a user rating. When the fragment has a bottom window, a success
 * records the rating in the pending parameters, shows it as a score out of five, and may switch
 * the title to the edit label. It then sends a rating analytics event and cancels the dialog.
 * Without a bottom window, a success instead sends the rating value to the static action listener.
 * A failure hides the progress bar and shows the error message as a toast.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment.RatingArgs;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class RatingCallback implements ApiUtils.ApiCallback {
    public final RatingArgs holder;
    /**
     * The value held here is the chosen rating, and it is both displayed and stored under the
     * action-label key.
     */
    public final int actionLabel;

    public RatingCallback(RatingArgs ratingArgs, int actionLabel) {
        this.holder = ratingArgs;
        this.actionLabel = actionLabel;
    }

    @Override
    public void onSuccess(Object obj) {
        Logger2.log("Rating", this.holder.rating.getRating() + " onSuccess");
        // The progress bar is optional and is hidden as soon as any response arrives.
        if (!(this.holder.progressBar == null)) {
            this.holder.progressBar.setVisibility(View.GONE);
        }
        CustomDialogFragment fragment = this.holder.owner;
        if (fragment.bottomWindow != null) {
            int rating = this.actionLabel;
            BottomTemplateInfo templateInfo = this.holder.templateInfo;
            HashMap extras = this.holder.extras;
            Logger2.log("BottomRenderingDialogUpdated", "reached");
            if (fragment.bottomWindow != null) {
                // The rating is stored in the fragment's pending parameters under the
                // "dialog_key_action_label" key.
                fragment.pendingParams.put("dialog_key_action_label", rating);
                // The lookups assume the bottom window contains the rating layout with these child
                // views. A missing view would cause a NullPointerException further on.
                LinearLayout ratingLayout = (LinearLayout) fragment.bottomWindow.findViewById(R.id.user_rating_button_layout);
                LinearLayout ratedLayout = (LinearLayout) ratingLayout.findViewById(R.id.user_rated_layout);
                ImageView ratingIcon = (AppCompatImageView) ratedLayout.findViewById(R.id.rating_icon);
                TextView ratedValue = (AppCompatTextView) ratedLayout.findViewById(R.id.rated_value);
                AppCompatTextView ratingTitle = (AppCompatTextView) ratingLayout.findViewById(R.id.rating_title);
                // The title still shows the "rate" text for a movie or TV show when no rating has
                // been given before. Any other title means an earlier rating is being edited.
                if (!ratingTitle.getText().equals(fragment.getString(R.string.rate_movie))
                        && !ratingTitle.getText().equals(fragment.getString(R.string.rate_tvshow))) {
                    // The score is written as the value followed by "/5", so a rating of 4 shows
                    // "4/5".
                    ratedValue.setText(String.valueOf(rating) + "/5");
                } else {
                    // first rating: the title switches to the edit label
                    ratedValue.setText(String.valueOf(rating) + "/5");
                    ratingTitle.setText(fragment.getString(R.string.edit_rating));
                }
                // Clearing the colour filter shows the rating icon in its full colours once a
                // rating exists.
                ratingIcon.clearColorFilter();
                ratedValue.setVisibility(View.VISIBLE);
                // The navigation source for the analytics event is taken from the static dialog
                // arguments map under "navigation_fragment".
                Analytics.getInstance().sendUserRating(fragment.hostActivity, (String) CustomDialogFragment.dialogArgs.get("navigation_fragment"), templateInfo, extras);
                // The dialog closes only after the display and the analytics are updated.
                fragment.dialog.cancel();
            }
        } else {
            // If there is no bottom window, the view update is skipped and the integer rating goes
            // to the listener together with the rating button.
            ButtonClickListener buttonClickListener = CustomDialogFragment.actionListener;
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(this.holder.button, this.actionLabel);
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!(this.holder.progressBar == null)) {
            this.holder.progressBar.setVisibility(View.GONE);
        }
        // The toast is skipped when the error or its message is null, so the only visible result
        // is the hidden progress bar.
        if (error != null && error.getMessage() != null) {
            Toast.makeText(this.holder.owner.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
