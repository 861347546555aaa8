/*
 * Creates and binds the movie cards that enlarge on focus. The constructor caches the fallback
 * images, the normal and enlarged widths, the catalog manager and a Glide request manager. Binding
 * a Card loads the poster into the normal image and the background art into the enlarged image,
 * hides the enlarged image and the titles, and loads the partner logo. It then attaches a
 * MovieFocusListener, which reads this presenter's widths and context to run the enlarge
 * animation. The flowType argument is not used.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.cardview.MovieCardView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView.
 */
public class MovieCardPresenter extends Presenter {

    public Context context;
    public com.bumptech.glide.RequestManager imageLoader;
    public MediaCatalogManager mediaCatalogManager;
    public Drawable defaultPoster;
    public Drawable defaultEnlargeImage;
    /**
     * MovieFocusListener animates the enlarged image from normalWidth to enlargedWidth, both in
     * pixels.
     */
    public int enlargedWidth, normalWidth;

    public MovieCardPresenter(Context context, String flowType) {
        this.context = context;
        Resources res = context.getResources();
        defaultPoster = res.getDrawable(R.drawable.roller_default_card);
        defaultEnlargeImage = res.getDrawable(R.drawable.default_enlarge_card);
        // The context must be an Activity, or this cast throws.
        mediaCatalogManager = ApiUtils.getSdk((Activity) context).getMediaManager();
        res.getDrawable(R.drawable.card_bg_focused_state);
        res.getDrawable(R.drawable.card_bg_default_state);
        enlargedWidth = (int) context.getResources().getDimension(
                R.dimen.movie_card_width_enlarged);
        normalWidth = (int) context.getResources().getDimension(
                R.dimen.movie_card_width);
        imageLoader = com.bumptech.glide.Glide.with(context);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        MovieCardView cardView = (MovieCardView) viewHolder.view;
        // Non-Card items leave the view untouched.
        if (item instanceof Card) {
            Card card = ((Card) item);

            Card.PosterDisplay display = ((Card) item).getDisplay();
            final AppCompatImageView movieImageView = cardView.getMovieImageView();
            final AppCompatImageView movieEnlargeImageView = cardView.getMovieEnlargeImageView();
            final ImageView partnerLogoImageView = cardView.getPartnerLogoImageView();

            cardView.cardTitle.setVisibility(View.GONE);
            cardView.cardSubTitle.setVisibility(View.GONE);

            // A null URL starts no request. When a load does run, defaultPoster is used both while
            // loading and on failure.
            if (display.getImageUrl() != null) {
                final String url = mediaCatalogManager.getImageAbsolutePath(display.getImageUrl());
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) imageLoader.load(url).error(defaultPoster)).placeholder(defaultPoster)).into(movieImageView);
            }
            // The background art goes into the enlarged image, which MovieFocusListener shows one
            // second after the card gains focus.
            if (display.getBackgroundImageUrl() != null) {
                final String url = mediaCatalogManager.getImageAbsolutePath(display.getBackgroundImageUrl());
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) imageLoader.load(url).error(defaultEnlargeImage)).placeholder(defaultEnlargeImage)).into(movieEnlargeImageView);
            }
            // The enlarged image starts hidden each bind, so a recycled view never shows up
            // already enlarged.
            movieEnlargeImageView.setVisibility(View.GONE);


            // The titles are set but kept hidden. EnlargeAnimatorListener shows them only if the
            // card still has focus when the animation ends.
            if (display.getTitle() != null)
                cardView.setCardTitle(display.getTitle());
            if (display.getSubtitle1() != null)
                cardView.setCardSubTitle(display.getSubtitle1());

            cardView.getCardTitle().setVisibility(View.GONE);
            cardView.getCardSubTitle().setVisibility(View.GONE);

            // The logo path follows the same rule as the EPG cards: network id 7 gives
            // <filesDir>/partnerLogo7.png, read with caching turned off.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {


                String channelLogoPath =context.getFilesDir()+"/partnerLogo"+card.getmNetworkInfo().get(0).getNetworkId()+".png";
                ((com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(context).load(channelLogoPath).skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).into(cardView.getPartnerLogoImageView());
            }

            cardView.setBackgroundColor(Color.TRANSPARENT);
            movieImageView.setVisibility(View.VISIBLE);
            partnerLogoImageView.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and replaces the old one, so it always
            // holds this binding's image views.
            cardView.setOnFocusChangeListener(new MovieFocusListener(this, cardView, movieEnlargeImageView, movieImageView));


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is built with the presenter's context rather than the parent's. EnlargeCardView
        // is a MovieCardView, so the casts in the bind and unbind methods hold.
        EnlargeCardView cardView = new EnlargeCardView(this, context);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);


        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        MovieCardView cardView = (MovieCardView) viewHolder.view;
        // Dropping the poster and partner images on unbind releases them before the view is
        // reused.
        cardView.setMovieImage(null);
        cardView.setPartnerImage(null);

    }
}
