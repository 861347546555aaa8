/*
 * Leanback presenter that creates focusable poster card views and binds either a catalog Card or
 * the view-all marker string to them. The constructor loads the drawables, card dimensions, media
 * catalog manager and Glide request manager once, and every bound view reuses them. Binding a Card
 * resizes the container, shows the placeholder, then loads the poster and, when a network id is
 * present, a partner logo file from app storage. Binding the view-all string stretches the
 * container and hides the title and logo, and unbinding resets the card image.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.tv.widget.NetworkCardView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

public class PosterCardPresenter extends Presenter {

    /**
     * Fixed poster size in pixels, applied to new views only when useFixedSize is true.
     */
    public int cardWidth, cardHeight;

    public Context context;
    public MediaCatalogManager mediaManager;

    /**
     * Shown on the poster while loading, when the URL is unusable, and when a load fails.
     */
    public Drawable placeholder;
    /**
     * Focus-overlay backgrounds that PosterPresenterCardView switches between when its selection
     * changes.
     */
    public Drawable focusedBackground;
    public Drawable defaultBackground;

    public com.bumptech.glide.RequestManager imageLoader;
    /**
     * Read only in onCreateViewHolder, so it must be set before views are created; views that
     * already exist keep their size.
     */
    public boolean useFixedSize = false;

    public PosterCardPresenter(Context context) {
        this.context = context;
        Resources r = context.getResources();
        // The context is cast to Activity for the SDK lookup, so any other Context type throws
        // ClassCastException here.
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        imageLoader = com.bumptech.glide.Glide.with(context);
        placeholder = r.getDrawable(R.drawable.channel_default_image);
        focusedBackground = r.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = r.getDrawable(R.drawable.card_bg_default_state);
        // getDimension returns a float pixel value, and the cast drops its fractional part.
        cardWidth = (int) r.getDimension(R.dimen.home_card_width);
        cardHeight = (int) r.getDimension(R.dimen.home_card_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Views come from onCreateViewHolder as PosterPresenterCardView, a NetworkCardView
        // subclass, so this cast holds.
        NetworkCardView cardView = (NetworkCardView) viewHolder.view;

        if (item instanceof Card) {

            // Card items always get the network-card size, which replaces the MATCH_PARENT size a
            // recycled view may keep from a view-all binding.
            int width = cardView.getResources().getDimensionPixelOffset(R.dimen.card_presenter_network_card_size_width);
            int height = cardView.getResources().getDimensionPixelOffset(R.dimen.card_presenter_network_card_size_height);
            ViewGroup.LayoutParams params = cardView.cardContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            cardView.cardContainer.setLayoutParams(params);
            cardView.cardContainer.setBackgroundResource(R.color.network_card_background_color);
            // Visibility is restored explicitly because a recycled view may still have its title
            // and logo hidden by a view-all binding.
            cardView.cardContainer.setVisibility(View.VISIBLE);
            cardView.cardTitle.setVisibility(View.VISIBLE);
            cardView.logoView.setVisibility(View.VISIBLE);
            Card data = (Card) item;
            Card.PosterDisplay posterDisplay = data.getDisplay();
            ImageView cardImageView = cardView.getCardImageView();
            // Cancels any pending logo load and blanks the logo, so a recycled view doesn't keep
            // the previous card's partner logo when this card has none.
            imageLoader.clear(cardView.getPartnerLogoImage());
            cardView.getPartnerLogoImage().setImageDrawable(null);
            cardView.setCardTitle(posterDisplay.getTitle());

            // Set first so the placeholder shows during the load and remains when the URL is
            // skipped.
            cardImageView.setImageDrawable(placeholder);
            cardImageView.setVisibility(View.VISIBLE);

            String img =  posterDisplay.getImageUrl();
            // Values of two characters or fewer count as absent, so those cards keep the
            // placeholder and also get no partner logo.
            if (img != null && !img.isEmpty() && img.length() > 2) {
                // The stored path is resolved through the media manager before Glide loads it; on
                // error the placeholder stays.
                imageLoader.load(mediaManager.getImageAbsolutePath(img))
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(cardImageView);
                // Only the first network entry is consulted, and only when the list, that entry
                // and its id are all non-null.
                if (data.getmNetworkInfo() != null && data.getmNetworkInfo().size() > 0 && data.getmNetworkInfo().get(0) != null
                        && data.getmNetworkInfo().get(0).getNetworkId() != null) {
                    // Logo files sit in the app files directory, named by network id: id 7 gives
                    // filesDir + "/partnerLogo7.png".
                    String path = context.getFilesDir() + "/partnerLogo" + data.getmNetworkInfo().get(0).getNetworkId() + ".png";
                    // With memory and disk caching off, each bind reads the file's current
                    // contents from that path.
                    com.bumptech.glide.Glide.with(context).load(path).skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .into(cardView.getPartnerLogoImage());
                }
                Logger2.log("NetWorkPoster ImageURL", "++++++++:: " + mediaManager.getImageAbsolutePath(img));
            }


        } else if (item instanceof String) {
            String title = (String) item;
            if (title.equalsIgnoreCase(AppConstants.viewAllValue)) {
                ViewGroup.LayoutParams params = cardView.cardContainer.getLayoutParams();
                // The container fills the card so the view-all overlay background covers it.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                cardView.cardContainer.setLayoutParams(params);
                cardView.cardContainer.setBackgroundResource(R.drawable.card_overlay_view_all);
                cardView.cardContainer.setVisibility(View.VISIBLE);
                cardView.cardTitle.setVisibility(View.GONE);
                cardView.logoView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each card keeps this presenter so it can read the focus backgrounds when selected.
        PosterPresenterCardView cardView = new PosterPresenterCardView(this, context);
        // Focusable in both modes so D-pad navigation and touch can both select the card.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (useFixedSize) {
            int width = cardWidth;
            int height = cardHeight;
            try {
                // The cast assumes BaseCardView layout params, a FrameLayout.LayoutParams
                // subclass; any exception is swallowed and the container keeps its layout size.
                FrameLayout.LayoutParams params = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.imageContainer.getLayoutParams();
                params.width = width;
                params.height = height;
                cardView.imageContainer.setLayoutParams(params);
            } catch (Exception ignore) {
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        NetworkCardView cardView = (NetworkCardView) viewHolder.view;
        // Resets the card image with resource id 0 when the view is recycled.
        cardView.setCardImage(0);
    }

}
