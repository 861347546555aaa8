/*
 * Builds roller cards and binds them either to a Card or to the view-all string. The constructor
 * takes drawables, Glide and the SDK media manager from the context, which must be an Activity. A
 * Card bind resets the tag and duration views, loads the poster with a cross-fade and a partner
 * logo from local files, then applies the tag, duration and rank markers in order. rollerType
 * decides how a rank marker is drawn. Unbinding clears the movie and partner images.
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

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.ui.cardview.RollerCardBase;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView
 */
public class RollerCardPresenter extends Presenter {

    public boolean fixedSize = false;

    public Context context;

    public Drawable emptyDrawable, focusedDrawable, defaultDrawable;

    public com.bumptech.glide.RequestManager glide;
    public MediaCatalogManager mediaManager;
    /**
     * Compared case-sensitively against the entries of AppConstants.popularSectionCodes when a
     * rank marker is bound.
     */
    public String rollerType;

    /**
     * The context must be an Activity. rollerType decides how rank markers are shown; see the
     * popularSectionCodes check below.
     */
    public RollerCardPresenter(Context context, String rollerType) {

        this.context = context;

        Resources resources = context.getResources();
        emptyDrawable = resources.getDrawable(R.drawable.roller_default_card);

        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();

        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        this.rollerType = rollerType;
        String record = resources.getString(R.string.record),
                stop_recording = resources.getString(R.string.stop_recording);
        glide = com.bumptech.glide.Glide.with(context);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object object) {
        // The holder's view must be a RollerCardBase, as built by onCreateViewHolder.
        RollerCardBase view = (RollerCardBase) viewHolder.view;
        if (object instanceof Card) {
            Card card = (Card) object;

            final Card.PosterDisplay display = card.getDisplay();
            ImageView channelImg = view.getMovieImageView();
            ImageView partnerLogo = view.getPartnerLogoImageView();
            view.getRakingTextView();

            // The message and tag views are made visible again, because a view-all bind sets them
            // INVISIBLE.
            view.messageTextView.setVisibility(View.VISIBLE);
            view.tagView.setVisibility(View.VISIBLE);
            // A recycled view drops the previous card's tag; a "tag" marker below sets it again.
            view.tagView.setText("");
            view.tagView.setBackground(null);
            view.setCardTitle(display.getTitle());
            view.viewAllView.setBackgroundColor(0xFF2A2A34);
            view.infoLayout.setVisibility(View.VISIBLE);
            view.overlayLayout.setVisibility(View.VISIBLE);
            if (view.durationLayout != null) {
                // The duration strip stays hidden unless a "duration" marker with text shows it
                // again below.
                view.durationLayout.setVisibility(View.GONE);
            }
            String imageUrl = null;
            // The display's image path is resolved without an empty check. The placeholder and
            // error drawable cover a load that has no image.
            imageUrl = mediaManager.getImageAbsolutePath(display.getImageUrl());
            com.bumptech.glide.RequestBuilder request = glide.load(imageUrl).centerCrop()
                    .error(emptyDrawable)
                    .placeholder(emptyDrawable);
            // Cross-fade of 300 ms when the image is shown
            com.bumptech.glide.TransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
            // With cross-fade off, the placeholder is not faded out while the image fades in.
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory fadeFactory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            // The 300 ms cross-fade factory must be non-null before it is handed to the transition
            // options.
            java.util.Objects.requireNonNull(fadeFactory, "Argument must not be null");
            transitionOptions.transition(fadeFactory);
            request.transition(transitionOptions).into(channelImg);

            // A card without network info loads no partner logo here. The logo view then keeps
            // what onUnbindViewHolder cleared.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null
                    && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                // Partner logo is stored in the app's files directory per network id
                String filelocation = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                com.bumptech.glide.Glide.with(context).load(filelocation).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(view.getPartnerLogoImageView());
            }


            // The card background is set transparent, so only the image and overlays show.
            view.setBackgroundColor(Color.TRANSPARENT);
            channelImg.setVisibility(View.VISIBLE);
           partnerLogo.setVisibility(View.VISIBLE);
            //setting ranking View
            if (display.getMarkers() == null || !hasRankMarker(display.getMarkers())) {
                // With no "rank" marker both ranking views are hidden. Otherwise a "rank" marker
                // calls setRanking.
                view.getTopRankingView().setVisibility(View.GONE);
                view.getRakingTextView().setVisibility(View.GONE);
            }

            // Markers apply in list order, and unknown types are skipped. Each marker type must be
            // non-null here, unlike in hasRankMarker.
            List<Card.PosterDisplay.Marker> badges = display.getMarkers();

            if (badges != null) {
                int badgeSize = badges.size();
                if (badgeSize > 0) {
                    for (int i = 0; i < badgeSize; i++) {
                        Card.PosterDisplay.Marker badge = badges.get(i);
                        String type = badge.getMarkerType();
                        if (type.equalsIgnoreCase("tag")) {
                            String tag = badge.getValue();
                            String bgColor = badge.getBgColor();
                            String txtColor = badge.getTextColor();
                            // A tag is applied only for text that is non-blank after trimming.
                            // Colors are applied only when given, so a tag without colors keeps
                            // the defaults reset above.
                            if (view.tagView != null && tag != null && !tag.trim().isEmpty()) {

                                if (bgColor != null && !bgColor.isEmpty()) {
                                    view.tagView.setBackgroundResource(view.markerBackgroundRes);

                                    // mutate keeps the color change on this view's own drawable
                                    // instead of the shared resource state.
                                    GradientDrawable drawable = (GradientDrawable) view.tagView.getBackground().mutate();
                                    // The hex value gets a "#" prefix, e.g. "1A1A1A" becomes
                                    // "#1A1A1A". parseColor throws on text it cannot read.
                                    drawable.setColor(Color.parseColor("#" + bgColor));
                                    view.tagView.setBackground(drawable);
                                }

                                if (txtColor != null && !txtColor.isEmpty()) {
                                    view.tagView.setTextColor(Color.parseColor("#" + txtColor));
                                }

                                view.tagView.setText(tag);
                                view.tagView.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equalsIgnoreCase("duration")) {
                            String tag = badge.getValue();
                            String bgColor = badge.getBgColor();
                            String txtColor = badge.getTextColor();
                            // A duration needs both duration views and non-blank text. Its color
                            // handling follows the tag case above.
                            if (view.durationLayout != null && tag != null && !tag.trim().isEmpty() && view.durationView != null) {

                                if (bgColor != null && !bgColor.isEmpty()) {
                                    view.durationView.setBackgroundResource(view.markerBackgroundRes);

                                    GradientDrawable drawable = (GradientDrawable) view.durationView.getBackground().mutate();
                                    drawable.setColor(Color.parseColor("#" + bgColor));
                                    view.durationView.setBackground(drawable);
                                }

                                if (txtColor != null && !txtColor.isEmpty()) {
                                    view.durationView.setTextColor(Color.parseColor("#" + txtColor));
                                }

                                view.durationView.setText(tag);
                                view.durationView.setVisibility(View.VISIBLE);
                                view.durationLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equalsIgnoreCase("rank")) {
                            String ranking = badge.getValue();
                            // popularSectionCodes is split on commas, e.g. "a,b" gives [a, b]. When
                            // rollerType equals one entry exactly, case included, setRanking gets
                            // false.
                            ArrayList<String> productTypeEmpty = new ArrayList<String>(Arrays.asList(AppConstants.popularSectionCodes.split(",")));

                            if (productTypeEmpty.size() > 0 && productTypeEmpty.contains(rollerType)) {
                                // For rollerType "top" with codes "top,new", contains matches and
                                // setRanking gets false. For "Top", the case differs and it gets
                                // true.
                                view.setRanking(ranking, false);
                            } else {

                                view.setRanking(ranking, true);
                            }


                        }
                    }
                }
            }
            // Restated after the markers, so the message and tag views end visible whatever the
            // loop set.
            view.messageTextView.setVisibility(View.VISIBLE);
            view.tagView.setVisibility(View.VISIBLE);

        } else if (object instanceof String) {
            // The view-all string is matched ignoring case. It hides the ranking and info layers
            // and shows the view-all art.
            if (((String) object).equalsIgnoreCase(AppConstants.viewAllValue)) {
                view.getTopRankingView().setVisibility(View.GONE);
                view.getRakingTextView().setVisibility(View.GONE);
                view.viewAllView.setBackgroundResource(R.drawable.roller_view_all);
                view.viewAllView.setVisibility(View.VISIBLE);
                view.messageTextView.setVisibility(View.INVISIBLE);
                view.tagView.setVisibility(View.INVISIBLE);
                view.infoLayout.setVisibility(View.GONE);
                view.overlayLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Null entries are skipped, and the type is compared ignoring case with "rank" on the left, so
     * a null type counts as no match.
     */
    private static boolean hasRankMarker(List<Card.PosterDisplay.Marker> markers) {
        for (Card.PosterDisplay.Marker marker : markers) {
            if (marker != null && "rank".equalsIgnoreCase(marker.getMarkerType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is built with this presenter, so it can read the focus drawables.
        FrameLayout cardView = new RollerCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // The images are cleared, so a recycled card does not show the last poster or partner
        // logo.
        RollerCardBase holder = (RollerCardBase) viewHolder.view;
        holder.setMovieImage(null);
        holder.setPartnerImage(null);
    }
}
