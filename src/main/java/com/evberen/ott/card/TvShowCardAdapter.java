/*
 * Presenter for TV show poster cards. The constructor resolves the media manager, drawables, Glide
 * manager and fixed poster size once. onCreateViewHolder builds a TvShowCard and, when
 * useFixedSize is set, forces the overlay size. onBindViewHolder handles two kinds of item: a Card
 * gets its image, partner logo, text and markers applied, while the view-all string hides the
 * details and shows a view-all overlay. The rankFilter given for each row decides the rank style
 * by matching it against AppConstants.popularSectionCodes.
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
import android.widget.TextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.cardview.TvShowCardBase;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TvShowCardAdapter extends Presenter {
    /**
     * Read only in onCreateViewHolder, so it must be set before the row creates its views.
     */
    public boolean useFixedSize = false;
    public Context context;
    /**
     * Must be non-null, because isEmpty is called on it whenever a rank marker is bound.
     */
    public String rankFilter;
    public MediaCatalogManager mediaManager;
    public Drawable emptyDrawable;
    public Drawable focusedDrawable, defaultDrawable;
    public com.bumptech.glide.RequestManager imageLoader;
    /**
     * Pixel sizes read from dimension resources and truncated to int, used only when useFixedSize
     * is true.
     */
    public int posterWidth, posterHeight;

    public TvShowCardAdapter(Context context ,String rankFilter) {
        this.context = context;
        this.rankFilter=rankFilter;
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        Resources resources = this.context.getResources();
        emptyDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        imageLoader = com.bumptech.glide.Glide.with(context);
        posterWidth = (int)resources.getDimension(R.dimen.bottom_night_horizontal_card_width);
        posterHeight = (int)resources.getDimension(R.dimen.bottom_night_horizontal_card_height);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TvShowCardBase view = (TvShowCardBase) viewHolder.view;
        if(item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay display = card.getDisplay();
            view.getRakingTextView();

            // The relative image URL becomes an absolute path; emptyDrawable is shown while
            // loading and on error.
            imageLoader.load(mediaManager.getImageAbsolutePath(display.getImageUrl()))
                    .error(emptyDrawable).placeholder(emptyDrawable).into(view.getTVShowCardImageView());
            // Only the first network entry is used for the partner logo.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null &&
                    card.getmNetworkInfo().get(0).getNetworkId() != null ){
                // Example: network id 12 reads "<filesDir>/partnerLogo12.png". Memory and disk
                // caching are off, so a file replaced on disk is re-read on the next bind.
                String str = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                Logger2.debug("SheetPoster", "logo :: " + str);
                com.bumptech.glide.Glide.with(context).load(str).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(view.getPartnerlogoImageView());
            } else {
                // Clearing both the request and the drawable stops a recycled view from keeping
                // the previous card's logo.
                imageLoader.clear(view.getPartnerlogoImageView());
                view.getPartnerlogoImageView().setImageDrawable(null);
            }

            view.getTVShowCardImageView().setVisibility(View.VISIBLE);

            view.setTVShowCardTitle(display.getTitle());
            view.setTVShowCardSubTitle(display.getSubtitle1());

            // These resets undo any view-all styling or marker text left from a previous item on
            // this recycled view.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.overlayView.setBackground(null);
            view.titleView.setVisibility(View.VISIBLE);
            view.subtitleView.setVisibility(View.VISIBLE);
            view.tagTextView.setText("");
            view.badgeTextView.setText("");

            List<Card.PosterDisplay.Marker> markers = display.getMarkers();

            // Cards without markers have their rank views hidden in the else branch below.
            if(null!= markers && !markers.isEmpty()) {
                if (markers != null) {
                    int markersCount = markers.size();

                    if (markersCount > 0) {

                        // Markers are applied in order, so a later marker of the same type
                        // overwrites the text and colours of an earlier one.
                        for (int markerIdx = 0; markerIdx < markersCount; markerIdx++) {

                            Card.PosterDisplay.Marker marker = markers.get(markerIdx);
                            String markerType = marker.getMarkerType();
                            if (markerType.equalsIgnoreCase("tag")) {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();

                                TextView view_tag = view.tagTextView;
                                if (view_tag != null && value != null && !value.trim().isEmpty()) {
                                    // Colours arrive without '#', for example "FF0000" becomes
                                    // "#FF0000"; a malformed value makes Color.parseColor throw
                                    // IllegalArgumentException.
                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        int bkgdRes = view.markerBackgroundRes;
                                        view_tag.setBackgroundResource(bkgdRes);
                                        // mutate() gives this view its own drawable state, so
                                        // recolouring it does not change other views sharing that
                                        // resource; the cast expects a GradientDrawable.
                                        GradientDrawable sd = (GradientDrawable) view_tag.getBackground().mutate();
                                        sd.setColor(Color.parseColor("#" + bgColor));//pass the color here
                                        view_tag.setBackground(sd);
                                    }
                                    if (textColor != null && !textColor.isEmpty()) {
                                        int tColor = Color.parseColor("#" + textColor);
                                        view_tag.setTextColor(tColor);
                                    }
                                    view_tag.setText(value);
                                    view_tag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("badge")) {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();

                                TextView view_tag = view.badgeTextView;
                                if (view_tag != null && value != null && !value.trim().isEmpty()) {
                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        int bkgdRes = view.markerBackgroundRes;
                                        view_tag.setBackgroundResource(bkgdRes);
                                        GradientDrawable sd = (GradientDrawable) view_tag.getBackground().mutate();
                                        sd.setColor(Color.parseColor("#" + bgColor));//pass the color here
                                        view_tag.setBackground(sd);
                                    }
                                    if (textColor != null && !textColor.isEmpty()) {
                                        int tColor = Color.parseColor("#" + textColor);
                                        view_tag.setTextColor(tColor);
                                    }
                                    view_tag.setText(value);
                                    view_tag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("seek")) {
                                String value_seek = marker.getValue();
                                if (value_seek != null) {
                                    // The value is a fraction turned into a truncated percentage:
                                    // "0.45" gives 45 and "0.999" gives 99.
                                    int progress = (int) (Double.parseDouble(value_seek) * 100);
                                    view.setWatchProgress(progress, false);
                                }
                            } else if (markerType.equalsIgnoreCase("duration")) {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();

                                TextView view_tag = view.durationTextView;
                                if (view_tag != null && value != null && !value.trim().isEmpty()) {
                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        int bkgdRes = view.markerBackgroundRes;
                                        view_tag.setBackgroundResource(bkgdRes);
                                        GradientDrawable sd = (GradientDrawable) view_tag.getBackground().mutate();
                                        sd.setColor(Color.parseColor("#" + bgColor));//pass the color here
                                        view_tag.setBackground(sd);
                                    }
                                    if (textColor != null && !textColor.isEmpty()) {
                                        int tColor = Color.parseColor("#" + textColor);
                                        view_tag.setTextColor(tColor);
                                    }
                                    view_tag.setText(value);
                                    view_tag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("rank")) {

                                String rankValue = marker.getValue();
                                // The configured codes are comma-separated, and each entry becomes
                                // a candidate filter.
                                ArrayList<String> myList = new ArrayList<String>(Arrays.asList(AppConstants.popularSectionCodes.split(",")));

                                // The rank style depends on whether this row's filter is in the configured list
                                if (!myList.isEmpty() && myList.size() > 0 && !rankFilter.isEmpty() && myList.contains(rankFilter)) {
                                    view.showRank(rankValue,false);
                                } else {
                                    view.showRank(rankValue,true);
                                }

                            }
                        }
                        // After the loop, every marker view is made visible even without a
                        // matching marker; tag and badge text were cleared earlier, so they show
                        // empty.
                        view.overlayView.setBackground(null);
                        view.titleView.setVisibility(View.VISIBLE);
                        view.subtitleView.setVisibility(View.VISIBLE);
                        view.tagTextView.setVisibility(View.VISIBLE);
                        view.badgeTextView.setVisibility(View.VISIBLE);
                        view.rankTextView.setVisibility(View.VISIBLE);
                        view.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                view.getTopRankingView().setVisibility(View.GONE);
                view.getRakingTextView().setVisibility(View.GONE);}

        }else if(item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.viewAllValue)){
            view.getTopRankingView().setVisibility(View.GONE);
            view.getRakingTextView().setVisibility(View.GONE);
            // Progress is reset to 0 so a recycled card does not show an earlier watch position.
            view.setWatchProgress(0,true);
            view.overlayView.setBackgroundResource(R.drawable.card_overlay_view_all);
            view.subtitleView.setVisibility(View.GONE);
            view.titleView.setVisibility(View.GONE);
            view.progressBar.setVisibility(View.INVISIBLE);
            view.tagTextView.setVisibility(View.INVISIBLE);
            view.badgeTextView.setVisibility(View.INVISIBLE);
            view.rankTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TvShowCardBase cardView = new TvShowCard(this,context);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // The size is applied to the overlay's layout params; if the cast or the update throws,
        // the error is swallowed and the default size is kept.
        if (useFixedSize) {
            int size[] = {posterWidth, posterHeight};
            try {
                FrameLayout.LayoutParams lp = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.overlayView.getLayoutParams();
                lp.width = size[0];
                lp.height = size[1];
                cardView.overlayView.setLayoutParams(lp);
            } catch (Exception e) {
            }
        }

        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        TvShowCardBase view = (TvShowCardBase) viewHolder.view;
        // Drop the card image
        view.setTVShowCardImage(null);
    }
}
