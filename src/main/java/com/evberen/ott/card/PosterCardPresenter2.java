/*
 * Builds poster cards for a Leanback row and binds them either to a Card or to the view-all
 * string. The constructor reads drawables, card size and the SDK media manager from the context,
 * which must be an Activity. A bind first resets the parts of the recycled view that it owns. It
 * then loads the poster, the parent icon and the partner logo, and applies each display marker in
 * list order. Unbinding clears the channel and badge images, so a recycled card does not keep the
 * last poster.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.ui.cardview.PosterCardView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.List;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView
 */
public class PosterCardPresenter2 extends Presenter {
    public Context context;
    public com.bumptech.glide.RequestManager glide;
    public Drawable emptyDrawable, focusedDrawable, defaultDrawable;
    /**
     * Read from dimension resources in pixels, with the fraction dropped by the int cast.
     */
    public int cardWidth, cardHeight;
    /**
     * When true, onCreateViewHolder sets the image area to cardWidth by cardHeight and the date
     * strip to cardWidth.
     */
    public boolean fixedSize = false;
    /**
     * Turns the relative image paths in card data into absolute URLs for Glide.
     */
    public MediaCatalogManager mediaManager;

    public PosterCardPresenter2(Context context) {
        this.context = context;
        glide = com.bumptech.glide.Glide.with(context);
        Resources resources = context.getResources();

        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();

        emptyDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        cardWidth = (int) resources.getDimension(R.dimen.channel_card_width);
        cardHeight = (int) resources.getDimension(R.dimen.channel_card_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        if(item instanceof Card) {
            Card card = (Card) item;
            // The holder's view must be a PosterCardView, as built by onCreateViewHolder.
            PosterCardView posterCardView = (PosterCardView) viewHolder.view;
            // These resets undo what a view-all bind or an earlier card left on a recycled view.
            posterCardView.infoLayout.setVisibility(View.VISIBLE);
            posterCardView.viewAllView.setBackgroundColor(0xFF2A2A34);
            posterCardView.dateStripView.setVisibility(View.VISIBLE);
            posterCardView.progressLayout.setVisibility(View.GONE);
            if (posterCardView.markerTagView != null) {
                posterCardView.markerTagView.setVisibility(View.GONE);
            }
            // The display and its subtitle must be non-null, because isEmpty is called on the
            // subtitle.
            Card.PosterDisplay display = card.getDisplay();

            posterCardView.setCardTitle(display.getTitle());
            // The subtitle is set when it is non-empty. An empty subtitle clears the view's
            // current subtitle text.
            if (!display.getSubtitle1().isEmpty()) {
                posterCardView.setCardSubTitle(display.getSubtitle1());
            } else {
                posterCardView.setCardSubTitle("");
            }

            posterCardView.badgeTagView.setVisibility(View.GONE);    // Badge Tag
            ImageView channelImageView = posterCardView.getChannelImageView();
            ImageView badgeImageView = posterCardView.getBadgeImageView();
            ImageView partnerLogoImageView =  posterCardView.getPartnerLogoImageView();

            String srcImageUrl = display.getImageUrl();

            // A null or empty image URL shows the empty overlay without a load. The error drawable
            // also covers a failed load.
            if (srcImageUrl == null || srcImageUrl.equalsIgnoreCase("")) {
                channelImageView.setImageDrawable(emptyDrawable);
            } else {

                String imageUrl = mediaManager.getImageAbsolutePath(srcImageUrl);
                glide.load(imageUrl)
                        .placeholder(emptyDrawable)
                        .error(emptyDrawable)
                        .into(channelImageView);

                channelImageView.setVisibility(View.VISIBLE);
            }
            String srcBadgeImageUrl = display.getParentIcon();
            // The badge image is loaded only for a non-empty parent icon and an existing view.
            // Otherwise the view keeps what unbinding left.
            if (srcBadgeImageUrl != null && !srcBadgeImageUrl.equalsIgnoreCase("") && badgeImageView != null) {
                String badgeImageUrl = mediaManager.getImageAbsolutePath(srcBadgeImageUrl);
                glide.load(badgeImageUrl).into(badgeImageView);
                badgeImageView.setVisibility(View.VISIBLE);
            }
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null ) {
                // Partner logo is stored in the app's files directory per network id
                String filelocation = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                // Skipping both caches makes Glide read the file again each time. A logo rewritten
                // under the same name, such as partnerLogo7.png for network 7, then shows its new
                // content.
                com.bumptech.glide.Glide.with(context).load(filelocation).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(partnerLogoImageView);
            } else if (partnerLogoImageView != null) {
                // Clearing the request and the drawable removes a logo a recycled view may still
                // show from its last card.
                glide.clear(partnerLogoImageView);
                partnerLogoImageView.setImageDrawable(null);
            }


            // The top-ranking view is hidden first. A "rank" marker below fills it
            // through setTVShowRanking instead.
            posterCardView.getTopRankingView().setVisibility(View.GONE);

            // Markers apply in list order, so a later marker of the same type overrides an earlier
            // one. Types are matched ignoring case and unknown types are ignored. Each marker type
            // must be non-null.
            List<Card.PosterDisplay.Marker> badges = display.getMarkers();
            if (badges != null) {
                int badgeSize = badges.size();
                if (badgeSize > 0) {
                    for (int i = 0; i < badgeSize; i++) {
                        Card.PosterDisplay.Marker badge = badges.get(i);
                        String type = badge.getMarkerType();
                        if (type.equalsIgnoreCase("badge")) {
                            String tag = badge.getValue();
                            String bgColor = badge.getBgColor();
                            String txtColor = badge.getTextColor();
                            AppCompatTextView badgeTag = posterCardView.badgeTagView;
                            if (badgeTag != null) {
                                badgeTag.setBackgroundResource(posterCardView.badgeBackgroundRes);
                                // mutate gives this view its own drawable state, so setting the
                                // color does not recolor other views that share the background
                                // resource.
                                GradientDrawable drawable = (GradientDrawable) posterCardView.badgeTagView.getBackground().mutate();
                                // Colors come as hex without the hash, e.g. "FF5500" becomes
                                // "#FF5500". parseColor throws IllegalArgumentException on text it
                                // cannot read.
                                drawable.setColor(Color.parseColor("#" + bgColor));
                                posterCardView.badgeTagView.setTextColor(Color.parseColor("#" + txtColor));
                                posterCardView.badgeTagView.setBackground(drawable);
                                posterCardView.badgeTagView.setText(tag);
                                posterCardView.badgeTagView.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equalsIgnoreCase("seek")) {
                            String seekProgressValue = badge.getValue();
                            if (seekProgressValue != null) {
                                // The value is a fraction. "0.45" becomes 45 after multiplying by
                                // 100 and truncating.
                                posterCardView.setMarker_seekProgressBar((int) (Double.parseDouble(seekProgressValue) * 100));
                            }
                        } else if (type.equalsIgnoreCase("exipiryDays")) {
                            String exipiryDays = badge.getValue();
                            TextView markerTag = posterCardView.markerTagView;
                            if (markerTag != null) {
                                markerTag.setText(exipiryDays);
                                posterCardView.markerTagView.setBackgroundResource(R.drawable.tag_expirey_bg);
                                posterCardView.markerTagView.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equalsIgnoreCase("available_soon")) {
                            String available_soon = badge.getValue();
                            TextView markerTag = posterCardView.markerTagView;
                            if (markerTag != null) {
                                markerTag.setText(available_soon);
                                posterCardView.markerTagView.setBackgroundResource(R.drawable.bottom_rendering_button_bg);
                                posterCardView.markerTagView.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equalsIgnoreCase("rank")) {
                            //Ranking View
                            posterCardView.setTVShowRanking(badge.getValue());
                        }
                    }
                }
            }
        }else if(item instanceof String){

            // The view-all string is matched ignoring case. Other strings leave the view as it
            // was.
            if(((String) item).equalsIgnoreCase(AppConstants.viewAllValue))
                {
                    PosterCardView posterCardView = (PosterCardView) viewHolder.view;
                    posterCardView.badgeTagView.setVisibility(View.GONE);

                    // Only the view-all background and its visibility are set. The info parts of
                    // the card are hidden, not reset.
                    posterCardView.viewAllView.setBackgroundResource(posterCardView.viewAllBackgroundRes);
                    posterCardView.viewAllView.setVisibility(View.VISIBLE);

                    posterCardView.dateStripView.setVisibility(View.GONE);
                    posterCardView.progressLayout.setVisibility(View.GONE);
                    posterCardView.markerTagView.setVisibility(View.GONE);
                    posterCardView.footerLayout.setVisibility(View.GONE);

                    posterCardView.getTopRankingView().setVisibility(View.GONE);


            }

        }


    }

    /**
     * Builds a focusable card. With fixedSize, the casts expect layout params of type BaseCardView.LayoutParams,
     * and any exception leaves the sizes from the layout.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        // The card view is built with this presenter, so it can reach the presenter's drawables
        // and sizes.
        PosterPresenter2CardView cardView = new PosterPresenter2CardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // Local copies are taken, so the resize below reads the values current when the holder is
        // made.
        int cardWidth = this.cardWidth;
        int cardHeight = this.cardHeight;

        if (fixedSize) {
            try {
                // Both views get a fixed width and the image also a height. If either cast or
                // update throws, the sizes already applied stay and the rest keep their layout
                // values.
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.imageLayout.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                cardView.imageLayout.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams dateStrip = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.dateStripView.getLayoutParams();
                dateStrip.width = cardWidth;
                cardView.dateStripView.setLayoutParams(dateStrip);

            } catch (Exception e) {
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Dropping the images lets Glide-loaded bitmaps go when the card is recycled.
        PosterCardView cardView = (PosterCardView) viewHolder.view;
        cardView.setChannelImage(null);
        cardView.setBadgeImage(null);
    }


}
