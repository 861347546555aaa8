/*
 * Inflates player_item_description and fills a PlayItemViewHolder from the five strings
 * PlayerHelper.getPageDisplayData returns for an item. These are image, title, description, extra
 * text and tag. The presenter keeps the last bound holder, icon, tag view and strings in its own
 * fields, so those always reflect the most recent bind. The icon's error image, emptyIcon, is set
 * by the holder's constructor.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

public class PlayItemDescriptionPresenter extends Presenter {
    public PlayItemViewHolder viewHolder;
    public ImageView icon;
    public Drawable emptyIcon;
    public AppCompatTextView tagView;
    public String imageUrl, title, description,extraText;

    @Override
    public PlayItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.player_item_description, viewGroup, false);

        return new PlayItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The icon and tag view are looked up again on each bind, so they point at the view being
        // bound rather than at the last one created.
        this.viewHolder = (PlayItemViewHolder) viewHolder;
        icon = this.viewHolder.view.findViewById(R.id.play_item_icon);
        tagView = this.viewHolder.view.findViewById(R.id.tag_premium);
        // Values: image, title, description, extra text, tag
        String[] values = PlayerHelper.getPageDisplayData(item);
        String imageUrl = values[0];
        // An empty image URL skips loading and leaves the icon's image and visibility as an
        // earlier bind left them.
        if (!imageUrl.isEmpty()) {
            // The view's context must be an Activity, because the SDK is fetched through it.
            String imageAbsoluteUrl = ApiUtils.getSdk((Activity) this.viewHolder.view.getContext()).getMediaManager().getImageAbsolutePath(imageUrl);
            this.imageUrl = imageAbsoluteUrl;
            com.bumptech.glide.Glide.with(this.viewHolder.view.getContext()).load(imageAbsoluteUrl)
                    .error(emptyIcon)
                    .into(icon);
            icon.setVisibility(View.VISIBLE);
        }
        title = values[1];
        this.viewHolder.title.setText(title);
        // The description is hidden for empty text, so it takes no room in the layout.
        if (!values[2].isEmpty()) {
            description = values[2];
            this.viewHolder.description.setText(description);
            this.viewHolder.description.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.description.setVisibility(View.GONE);
        }
        // The button label copies the title just set.
        this.viewHolder.buttonText.setText(this.viewHolder.title.getText());

        try {
            extraText = values[3];
        }catch(Exception e){

        }

        // The tag is shown with the expiry background only for non-empty text, and hidden
        // otherwise.
        if (!values[4].isEmpty()) {
            String tagText = values[4];

            if (tagView != null) {
                tagView.setText(tagText);
                tagView.setBackgroundResource(R.drawable.tag_expirey_bg2);

                tagView.setVisibility(View.VISIBLE);

            }

        } else if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
        // Stops any running animations inside the card when it leaves the window.
        Presenter.cancelAnimationsRecursive(viewHolder.view);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
