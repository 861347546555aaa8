/*
 * Creates and binds the views for EPG program cards, plus a "view all" tile. The constructor
 * caches the drawables, the catalog manager, a Glide request manager and the poster card size.
 * Binding a Card loads the program image, the optional badge icon and the partner logo, then
 * applies marker badges and titles. Binding the view-all string turns the same view into a plain
 * tile. Views are built as PosterCardView, which is an EpgCardView, so the casts in the bind and
 * unbind methods hold.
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
import com.evberen.ott.ui.cardview.EpgCardView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.List;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView.
 */
public class EpgCardPresenter extends Presenter {

    public Context context;
    public com.bumptech.glide.RequestManager imageLoader;
    public Drawable emptyOverlay;
    public Drawable focusedBackground;
    public MediaCatalogManager mediaCatalogManager;

    public boolean fixedSize = false;
    public int cardWidth;
    public int cardHeight;

    public EpgCardPresenter(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws.
        mediaCatalogManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        Resources res = this.context.getResources();
        emptyOverlay = res.getDrawable(R.drawable.card_overlay_empty);
        focusedBackground = res.getDrawable(R.drawable.card_bg_focused_state);

        res.getDrawable(R.drawable.card_bg_default_state);

        res.getString(R.string.record);
        res.getString(R.string.stop_recording);


        // Glide.with(context) gives a request manager tied to this context. It is reused for every
        // image loaded on bind.
        imageLoader = com.bumptech.glide.Glide.with(context);

        // These sizes are applied only when fixedSize is true while a view is being created.
        cardWidth = (int) res.getDimension(R.dimen.poster_card_width);
        cardHeight = (int) res.getDimension(R.dimen.poster_card_height);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        // Only two item kinds are handled. Any other item leaves the view exactly as it was last
        // bound.
        if (item instanceof Card) {
            Card card = (Card) item;
            final Card.PosterDisplay display = card.getDisplay();
            final EpgCardView cardView = (EpgCardView) viewHolder.view;
            final ImageView dayImage = cardView.getEPGProgramImageView();
            final ImageView partnerLogoImage = cardView.getPartnerLogoImage();
            // The display URL is resolved to an absolute path by the catalog manager. emptyOverlay
            // is used as both placeholder and error image, so a failed load looks the same as one
            // still in progress.
            String url = mediaCatalogManager.getImageAbsolutePath(display.getImageUrl());
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) imageLoader.load(url).error(emptyOverlay)).placeholder(emptyOverlay)).into(dayImage);
            // thumbnail(0.1f) makes Glide show a tenth-size version first. With a null or empty
            // parent icon, nothing here touches the badge view.
            String parentIcon = (display.getParentIcon());
            if (parentIcon != null && !parentIcon.isEmpty()) {
                if (cardView.getBadgeImageView() != null) {
                    imageLoader.load(mediaCatalogManager.getImageAbsolutePath(parentIcon)).thumbnail(0.1f).into(cardView.getBadgeImageView());
                    (cardView.getBadgeImageView()).setVisibility(View.VISIBLE);
                }
            }

            // The partner logo comes from a local file keyed by the first network entry's id. For
            // id 42 the path is <filesDir>/partnerLogo42.png. Cards without such an id get the
            // logo view cleared.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {


                // skipMemoryCache and DiskCacheStrategy.NONE make Glide read the file again on
                // every bind, so a replaced logo file shows up on the next bind.
                String channelLogoPath =context.getFilesDir()+"/partnerLogo"+card.getmNetworkInfo().get(0).getNetworkId()+".png";
                ((com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(context).load(channelLogoPath).skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).into(partnerLogoImage);
            } else {
                // Clearing cancels any pending Glide load into this view. Without it, a recycled
                // view could later receive another card's logo.
                imageLoader.clear(partnerLogoImage);
                partnerLogoImage.setImageDrawable(null);
            }

            // The EPG indicator is reset before the markers are read because views are recycled
            // between cards.
            cardView.setEPGLayoutVisibility(View.GONE);
            cardView.setEPGIndicatorLayoutBackground(0);
            cardView.setEpgStatus("");
            // Every marker is checked, and each "badge" marker shows the layout and sets its
            // value, so the last one wins. For markers [badge "LIVE", other, badge "NEW"], the
            // card shows "NEW". A null or empty marker list leaves the indicator hidden.
            List<Card.PosterDisplay.Marker> markers = display.getMarkers();
            if (markers != null) {
                int numOfmarker = markers.size();
                if (numOfmarker > 0) {
                    for (int iMark = 0; iMark < numOfmarker; iMark++) {
                        Card.PosterDisplay.Marker marker = markers.get(iMark);
                        String markerType = marker.getMarkerType();

                        if (!(markerType == null || markerType.equalsIgnoreCase("")) && markerType.equalsIgnoreCase("badge")) {
                            cardView.setEPGLayoutVisibility(View.VISIBLE);
                            cardView.setBadgeMarker(marker.getValue());


                        }
                    }

                }
            }

            cardView.setEPGProgramTitle(display.getTitle());
            cardView.setEPGProgramSubTitle(display.getSubtitle1());
            dayImage.setVisibility(View.VISIBLE);

            // The opaque ARGB color replaces the view-all drawable that a recycled view may still
            // carry on its poster field.
            cardView.posterField.setBackgroundColor(0xFF2A2A34);
            cardView.infoField.setVisibility(View.VISIBLE);
            cardView.epgProgramImage.setVisibility(View.VISIBLE);
            cardView.partnerLogo.setVisibility(View.VISIBLE);
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.viewAllValue)) {
            final EpgCardView cardView = (EpgCardView) viewHolder.view;
            cardView.posterField.setBackgroundResource(R.drawable.card_overlay_view_all);
            cardView.infoField.setVisibility(View.GONE);
            cardView.epgProgramImage.setVisibility(View.INVISIBLE);
            cardView.partnerLogo.setVisibility(View.GONE);
            if (cardView.recordMarker != null)
                cardView.recordMarker.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        PosterCardView cardView = new PosterCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // fixedSize is read only when a view is created, so changing it affects only views built
        // afterwards.
        if (fixedSize) {
            int width = cardWidth;
            int height = cardHeight;
            // If the image's params are not BaseCardView.LayoutParams, or reading them fails, the
            // exception is ignored and the image keeps its layout size.
            try {
                FrameLayout.LayoutParams lp = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.epgProgramImage.getLayoutParams();
                lp.width = width;
                lp.height = height;
                cardView.epgProgramImage.setLayoutParams(lp);
            } catch (Exception e) {
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Releasing the program and badge images when a view is unbound lets their drawables go
        // before the view is reused.
        EpgCardView cardView = (EpgCardView) viewHolder.view;
        cardView.setEPGProgramImage(null);
        cardView.setBadgeImage(null);
    }
}
