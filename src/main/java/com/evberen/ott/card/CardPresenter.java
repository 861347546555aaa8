/*
 * Leanback presenter that creates card views for a row and fills them from catalog Card objects or
 * from a view-all marker string. The constructor reads shared default drawables and pixel sizes
 * once. onCreateViewHolder can force those sizes onto each new card. onBindViewHolder resets every
 * part of a recycled view, then fills in the title, live badge, first tag, poster, parent icon and
 * partner logo. Images load asynchronously through Glide, and the catalog manager turns relative
 * paths into absolute ones. onUnbindViewHolder clears the two channel images when a card leaves
 * the row.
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
import android.widget.LinearLayout;

import com.evberen.ott.ui.cardview.LiveCardView;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.List;

public class CardPresenter extends Presenter {

    /**
     * Serves both for resources and as the Glide context; it must be an Activity because the
     * constructor casts it.
     */
    public Context context;

    /**
     * Pixel sizes read once from dimension resources; getDimension returns a float and the cast
     * truncates it, so 180.6px becomes 180.
     */
    public int posterWidth;
    public int posterHeight;
    public int logoWidth;

    /**
     * Fallbacks shared by every bound card: liveDefaultImage for the poster and
     * channelDefaultImage for the parent icon.
     */
    public Drawable liveDefaultImage;
    public Drawable channelDefaultImage;
    public Drawable cardFocusedBackground;
    public Drawable cardDefaultBackground;

    public MediaCatalogManager mediaManager;

    public CardPresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();

        // Throws ClassCastException if the context is not an Activity, because the SDK is looked
        // up through one.
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        liveDefaultImage = resources.getDrawable(R.drawable.livecard_defaultimage);
        channelDefaultImage = resources.getDrawable(R.drawable.channel_default_image);
        cardFocusedBackground = resources.getDrawable(R.drawable.card_bg_focused_state);
        cardDefaultBackground = resources.getDrawable(R.drawable.card_bg_default_state);
        posterWidth = (int) resources.getDimension(R.dimen.poster_card_width);
        posterHeight = (int) resources.getDimension(R.dimen.poster_card_height);
        logoWidth = (int) resources.getDimension(R.dimen.poster_logo_width);
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the row creates its views; views
     * that already exist keep their size.
     */
    public boolean useFixedSize = false;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LabelCardView cardView = new LabelCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // With fixed sizing, the poster and info areas get the poster width, the poster also gets
        // its height, and the channel strip gets the logo width; a 180x100 poster, for example,
        // gives a 180-wide info block.
        if (useFixedSize) {
            int w = posterWidth;
            int h = posterHeight;
            int lw = logoWidth;

            // Any exception here, such as a failed layout-params cast, is swallowed and the card
            // keeps the layout's own sizes; once one step throws, the steps after it are skipped.
            try {

                // BaseCardView.LayoutParams is a subclass of FrameLayout.LayoutParams, so this
                // cast fails only when the poster sits in a different kind of parent.
                FrameLayout.LayoutParams layoutParams_bgImage = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.posterLayout.getLayoutParams();

                layoutParams_bgImage.width = w;
                layoutParams_bgImage.height = h;

                cardView.posterLayout.setLayoutParams(layoutParams_bgImage);

                LinearLayout.LayoutParams layoutParams_channelLayout = (LinearLayout.LayoutParams) cardView.channelLayout.getLayoutParams();

                layoutParams_channelLayout.width = lw;

                cardView.channelLayout.setLayoutParams(layoutParams_channelLayout);

                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.infoLayout.getLayoutParams();
                layoutParams.width = w;

                cardView.infoLayout.setLayoutParams(layoutParams);

            } catch (Exception e) {
                // Sizing is optional; keep the default layout
            }

        }

        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder basePresenterViewHolder, Object obj) {


        if (obj instanceof Card) {

            Card card = (Card) obj;

            // Binding relies on the holder's view being a LiveCardView; any other view type throws
            // here.
            LiveCardView cardView = (LiveCardView) basePresenterViewHolder.view;

            Card.PosterDisplay posterDisplay = card.getDisplay();

            // Views are recycled, so this removes any view-all background left by an earlier bind
            // and restores the plain card color.
            cardView.posterLayout.setBackground(null);
            cardView.posterLayout.setBackgroundColor(cardView.getResources().getColor(R.color.card_background_color));

            // Re-shows the parts that the view-all branch hides or makes invisible.
            cardView.detailsView.setVisibility(View.VISIBLE);
            cardView.tagView.setVisibility(View.VISIBLE);
            cardView.footerView.setVisibility(View.VISIBLE);
            cardView.channelLayout.setVisibility(View.VISIBLE);
            cardView.titleView.setVisibility(View.VISIBLE);

            cardView.setChannelTitle(posterDisplay.getTitle());

            cardView.secondaryView.setVisibility(View.GONE);

            ImageView channelImage = cardView.getChannelImageView();
            ImageView channelIconImage = cardView.getChannelIconImageView();

            com.bumptech.glide.RequestManager picasso = com.bumptech.glide.Glide.with(context);

            List<Card.PosterDisplay.Marker> list = posterDisplay.getMarkers();

            int size = list.size();

            // Show the live badge if any marker is a "live" badge
            for (int i = 0; i < size; i++) {

                Card.PosterDisplay.Marker marker = list.get(i);

                // Both checks ignore case, and the live text comes from a string resource, so it
                // follows the app's locale.
                if (marker.getMarkerType().equalsIgnoreCase("badge")
                        && marker.getValue().equalsIgnoreCase(context.getString(R.string.live))) {
                    cardView.liveBadgeView.setVisibility(View.VISIBLE);
                    break;
                }

                // Each non-matching marker hides the badge before the next one is checked, and the
                // loop stops at the first live badge, so the badge ends up visible only if some
                // marker matches; an empty list leaves it as the previous bind set it.
                cardView.liveBadgeView.setVisibility(View.GONE);

            }

            // Only the first "tag" marker is shown
            for (int i = 0; i < posterDisplay.getMarkers().size(); i++) {
                Card.PosterDisplay.Marker marker = list.get(i);

                if (!marker.getMarkerType().equalsIgnoreCase("tag")) {
                    continue;
                }

                String value = marker.getValue();
                String color = marker.getBgColor();

                if (cardView.tagView != null && value != null && !value.isEmpty()) {
                    // Resetting the resource and then mutating gives this card its own drawable,
                    // so recoloring it does not tint the tag backgrounds of other cards.
                    cardView.tagView.setBackgroundResource(cardView.tagBackgroundRes);
                    GradientDrawable gradientDrawable = (GradientDrawable) cardView.tagView.getBackground().mutate();
                    // The marker color is hex without the hash, so "FF0000" becomes "#FF0000";
                    // parseColor throws on a malformed value.
                    int parsedColor = Color.parseColor("#" + color);
                    gradientDrawable.setColor(parsedColor);
                    cardView.tagView.setBackground(gradientDrawable);
                    cardView.tagView.setText(value);
                    cardView.tagView.setVisibility(View.VISIBLE);
                }

                // The loop ends after the first tag marker even if its value is empty, so later
                // tag markers are never considered.
                break;
            }


            String imagePath = posterDisplay.getImageUrl();
            // A missing or empty URL skips the network load and shows the default poster at once;
            // otherwise the path is made absolute, and the default shows while loading and on
            // error.
            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                picasso.load(mediaManager.getImageAbsolutePath(imagePath)).placeholder(liveDefaultImage).error(liveDefaultImage).into(channelImage);
            } else  {
                channelImage.setImageDrawable(liveDefaultImage);
            }

            String parentIconImagePath = posterDisplay.getParentIcon();
            if (parentIconImagePath != null && !parentIconImagePath.equalsIgnoreCase("")) {
                // The icon is loaded only when its path differs from the poster path, ignoring
                // case; when they match, the icon view keeps whatever it already showed.
                if (!parentIconImagePath.equalsIgnoreCase(imagePath)) {
                    com.bumptech.glide.Glide.with(context).load(mediaManager.getImageAbsolutePath(parentIconImagePath)).placeholder(channelDefaultImage).error(channelDefaultImage).into(channelIconImage);

                    channelIconImage.setVisibility(View.VISIBLE);
                }
            } else  {
                channelIconImage.setImageDrawable(channelDefaultImage);
            }

            // Only the first network entry is used; the checks guard against a null list, an empty
            // list, a null entry and a null id.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0
                    && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                // The logo is a local file named by network id, so id 42 reads
                // filesDir/partnerLogo42.png; memory and disk caching are off, so each bind reads
                // the file as it is now. Cards without network info keep the previous logo.
                com.bumptech.glide.Glide.
                        with(context).
                        load(context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .error(R.drawable.live_card_partner_placeholder)
                        .placeholder(R.drawable.live_card_partner_placeholder)
                        .into(cardView.getPartnerLogoImage());
            }


            // Zero is fully transparent, so the card draws no color of its own behind its parts.
            cardView.setBackgroundColor(0);

            channelImage.setVisibility(View.VISIBLE);


        } else if (obj instanceof String) {

            String stringValue = (String) obj;

            // Any other string leaves the holder exactly as it was last bound.
            if (stringValue.equalsIgnoreCase(AppConstants.viewAllValue)) {

                LiveCardView cardView = (LiveCardView) basePresenterViewHolder.view;

                // Sets up the view-all tile: details and footer collapse, while tag, channel strip
                // and title become INVISIBLE so they still keep their space.
                cardView.detailsView.setVisibility(View.GONE);
                cardView.secondaryView.setVisibility(View.GONE);
                cardView.posterLayout.setBackgroundResource(R.drawable.card_overlay_view_all);
                cardView.liveBadgeView.setVisibility(View.GONE);
                cardView.tagView.setVisibility(View.INVISIBLE);
                cardView.channelLayout.setVisibility(View.INVISIBLE);
                cardView.titleView.setVisibility(View.INVISIBLE);
                cardView.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder basePresenterViewHolder) {
        // Free up resources used by the card images

        LiveCardView cardView = (LiveCardView) basePresenterViewHolder.view;
        // Dropping the bitmaps lets them be released while the view waits in the recycle pool; the
        // next bind sets them again.
        cardView.setChannelImage(null);
        cardView.setChannelIconImage(null);
    }
}
