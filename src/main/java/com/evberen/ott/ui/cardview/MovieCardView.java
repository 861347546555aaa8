/*
 * Builds a focusable movie card from the card_enlarge layout, holding a main image, an enlarged
 * image, a title, a subtitle, a partner logo, a gradient view and a focus overlay. The main image
 * and partner logo start hidden when the layout gives them no drawable. setMovieImage shows the
 * main image and fades it in. The attached flag, kept by the window callbacks, decides whether
 * that fade animates now or waits for onAttachedToWindow. updateFocusLayout resizes and shows the
 * overlay when focus is gained and hides it when focus is lost.
 */
package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberen.ott.StyleableAttrs;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

/**
 * A CardView class used for movie items with an enlarged image.
 */
public abstract class MovieCardView extends BaseCardView {
    public AppCompatImageView movieImage;
    public AppCompatImageView movieEnlargeImage;
    public FrameLayout focusOverlay;
    public AppCompatTextView cardTitle;
    public AppCompatTextView cardSubTitle;
    public AppCompatImageView partnerLogo;
    public View gradientView;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeInMovieImage reads it.
     */
    public boolean attached;

    public MovieCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        // Focusable in touch mode as well, so the card can hold focus outside D-pad navigation.
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.card_enlarge, this);

        Context cardViewcontext = getContext();
        TypedArray cardViewStyledAttributes = cardViewcontext.obtainStyledAttributes(null,
                StyleableAttrs.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        movieImage = (AppCompatImageView) findViewById(R.id.card_movie_image);
        movieEnlargeImage = (AppCompatImageView) findViewById(R.id.card_movie_enlarge_image);
        // An image view with no drawable yet stays hidden until setMovieImage supplies one.
        if(movieImage.getDrawable() == null){
            movieImage.setVisibility(View.INVISIBLE);
        }
        focusOverlay = (FrameLayout) findViewById(R.id.focus_overlay);
        cardTitle = (AppCompatTextView) findViewById(R.id.card_movie_title);
        cardSubTitle = (AppCompatTextView) findViewById(R.id.card_movie_sub_title);
        partnerLogo = (AppCompatImageView) findViewById(R.id.partner_logo);
        gradientView = findViewById(R.id.gradient_bcg);

        // The partner logo is likewise hidden when the layout gives it no drawable.
        if(partnerLogo.getDrawable() == null){
            partnerLogo.setVisibility(View.INVISIBLE);
        }

        cardViewStyledAttributes.recycle();
    }

    /**
     * Returns the title {@link TextView}.
     */
    public final AppCompatTextView getCardTitle() {
        return cardTitle;
    }

    /**
     * Returns Square Grid Image {@link AppCompatImageView}.
     */
    public final AppCompatImageView getMovieImageView() {
        return movieImage;
    }

    /**
     * Returns Enlarge Image {@link AppCompatImageView}.
     */
    public final AppCompatImageView getMovieEnlargeImageView() {
        return movieEnlargeImage;
    }

    /**
     * Returns partner logo image {@link AppCompatImageView}.
     */
    public final AppCompatImageView getPartnerLogoImageView() {
        return partnerLogo;
    }

    /**
     * Returns card sub title {@link TextView}
     */
    public final AppCompatTextView getCardSubTitle() {
        return cardSubTitle;
    }

    /**
     * Sets the main image drawable.
     *
     * @param drawable Drawable to use for the main image.
     */
    public void setMovieImage(Drawable drawable) {
        if (movieImage != null) {
            movieImage.setImageDrawable(drawable);
            // A null drawable cancels any fade and hides the image at alpha 1; a drawable shows
            // the image and fades it in from alpha 0.
            if (drawable == null) {
                movieImage.animate().cancel();
                movieImage.setAlpha(1f);
                movieImage.setVisibility(View.INVISIBLE);
            } else {
                movieImage.setVisibility(View.VISIBLE);
                fadeInMovieImage();
            }
        }
    }

    public void setPartnerImage(Drawable drawable) {
       // Only swaps the drawable and leaves visibility alone, so a logo hidden by the constructor
       // stays hidden until a caller makes it visible.
       partnerLogo.setImageDrawable(drawable);
    }

    /**
     * Sets the title text for this card.
     *
     * @param title The title text for this card.
     */
    public void setCardTitle(CharSequence title) {
        if (cardTitle == null) {
            return;
        }
        cardTitle.setText(title);
    }

    /**
     * Sets the subtitle text for this card.
     *
     * @param title The subtitle text for this card.
     */
    public void setCardSubTitle(CharSequence title) {
        if (cardSubTitle == null) {
            return;
        }
        cardSubTitle.setText(title);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public final void fadeInMovieImage() {
        // Alpha is zeroed even when detached, so onAttachedToWindow can tell that a fade is still
        // pending.
        movieImage.setAlpha(0.0f);
        if (attached) {
            movieImage.animate().alpha(1.0f).setDuration(
                    movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A still-zero alpha means the image was set before attach, so the fade runs now.
        if (movieImage.getAlpha() == 0f) {
            fadeInMovieImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Stopping the animation and restoring alpha 1 leaves a detached card fully opaque, so
        // reattaching does not fade it again.
        movieImage.animate().cancel();
        movieImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    // Sizes the focus overlay from the card's dimension resources.
    public void updateFocusLayout(boolean cardViewGroupItem, boolean hasFocus) {
        // Without focus the overlay is only hidden, and its size is kept from the last focused
        // call.
        if (hasFocus) {
            if (cardViewGroupItem) {
                // The cast requires focusOverlay to sit directly in a ConstraintLayout; otherwise
                // it throws ClassCastException.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) focusOverlay.getLayoutParams();
                // When cardViewGroupItem is true the overlay uses movie_card_width; getDimension
                // returns pixels as a float and the cast truncates, so 180.75 becomes 180.
                layoutParams.width = (int) getResources().getDimension(R.dimen.movie_card_width);
                layoutParams.height = (int) getResources().getDimension(R.dimen.movie_card_height);
                focusOverlay.setLayoutParams(layoutParams);
                focusOverlay.setBackground(getResources().getDrawable(R.drawable.card_bg_focused_state));
                focusOverlay.setVisibility(View.VISIBLE);
            } else {
                // When cardViewGroupItem is false the overlay takes movie_card_width_enlarged with
                // the same height as the other case; it is hidden while its size changes and shown
                // again at the end.
                focusOverlay.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) focusOverlay.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.movie_card_width_enlarged);
                layoutParams.height = (int) getResources().getDimension(R.dimen.movie_card_height);
                focusOverlay.setLayoutParams(layoutParams);
                focusOverlay.setBackground(getResources().getDrawable(R.drawable.card_bg_focused_state));
                focusOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            focusOverlay.setVisibility(View.GONE);
        }
    }
}
