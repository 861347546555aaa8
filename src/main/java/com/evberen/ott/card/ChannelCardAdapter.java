/*
 * Presenter for channel logo cards. onCreateViewHolder loads shared state into fields: the media
 * manager, placeholder and focus drawables, and a Glide request manager. It then builds a
 * ChannelCardView that reads the focus drawables when selected. onBindViewHolder uses these fields
 * to load each card's parent icon, so it depends on onCreateViewHolder having run first, which
 * Leanback does before binding any holder.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

public class ChannelCardAdapter extends Presenter {
    public Context context;
    /**
     * Set in onCreateViewHolder and read by ChannelCardView.setSelected to switch the focus
     * overlay.
     */
    public Drawable focusedDrawable, defaultDrawable;
    public MediaCatalogManager mediaManager;
    public com.bumptech.glide.RequestManager imageLoader;
    public Drawable placeholderDrawable;

    public ChannelCardAdapter (Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        com.evberen.ott.ui.cardview.ChannelCardView view = (com.evberen.ott.ui.cardview.ChannelCardView) viewHolder.view;
        // Items that are not Cards leave the view exactly as it was.
        if (item instanceof Card){
            Card card = (Card)item;
            Card.PosterDisplay display = card.getDisplay();

            ImageView imgView = view.getCardImageView();
            // Clearing cancels any pending load into this recycled view, so an earlier card's icon
            // cannot appear after the placeholder.
            imageLoader.clear(imgView);
            imgView.setImageDrawable(placeholderDrawable);
            imgView.setVisibility(View.VISIBLE);

            String parentIcon = display.getParentIcon();

            // Icons of 2 characters or fewer are not loaded (for example "ab"), and the
            // placeholder stays shown.
            if(parentIcon != null && !parentIcon.isEmpty() && parentIcon.length() > 2 ){
                view.setImageScaleType(ImageView.ScaleType.FIT_XY);

                String imgPath = mediaManager.getImageAbsolutePath(parentIcon);
                imageLoader.asBitmap()
                        .load(imgPath).centerCrop()
                        .placeholder(placeholderDrawable).error(placeholderDrawable)
                        .into(imgView);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Resources resources = context.getResources();
        // Runs again on every view creation and overwrites the shared fields; the cast requires an
        // Activity context.
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        placeholderDrawable = resources.getDrawable(R.drawable.card_channel_default_image);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        imageLoader = com.bumptech.glide.Glide.with(context);


        ChannelCardView cardView = new ChannelCardView(this, context);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);



        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        com.evberen.ott.ui.cardview.ChannelCardView view = (com.evberen.ott.ui.cardview.ChannelCardView) viewHolder.view;

        // Reset the card image
        view.setCardImage(0);
    }
}
