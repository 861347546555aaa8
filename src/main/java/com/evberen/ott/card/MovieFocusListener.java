/*
 * Drives the movie card's enlarge effect from focus changes. When the card gains focus, the
 * focused layout is applied at once. One second later, if the card still has focus, the enlarged
 * image replaces the poster and its width animates from normalWidth to enlargedWidth over 400 ms.
 * EnlargeUpdateListener resizes the image each frame, and EnlargeAnimatorListener settles the
 * final layout based on focus at the end. Losing focus puts the poster back straight away.
 */
package com.evberen.ott.card;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.ott.ui.cardview.MovieCardView;
import com.evberen.scope.tvapp.R;

public class MovieFocusListener implements View.OnFocusChangeListener {

    public final MovieCardPresenter presenter;
    public final MovieCardView card;
    public final AppCompatImageView enlargedImage;
    public final AppCompatImageView posterImage;

    public MovieFocusListener(MovieCardPresenter movieCardPresenter, MovieCardView imageCardView, AppCompatImageView enlargedImage, AppCompatImageView posterImage) {
        this.presenter = movieCardPresenter;
        this.card = imageCardView;
        this.enlargedImage = enlargedImage;
        this.posterImage = posterImage;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Enlarge the card image a second after it gains focus; restore it when focus is lost
        if (hasFocus) {
            this.card.updateFocusLayout(true, true);
            // The no-argument Handler posts to the current thread's Looper, which is the UI thread
            // for focus callbacks. Posted runnables are not removed when focus is lost, so the
            // hasFocus check below is what keeps a card from enlarging after focus has moved on.
            new Handler().postDelayed(() -> {
                if (card.hasFocus()) {
                    // The values are pixel widths, for example 200 to 400 if those are the
                    // dimension values, fed to EnlargeUpdateListener on each frame.
                    ValueAnimator enlargeAnimator = ValueAnimator.ofInt(new int[]{presenter.normalWidth, presenter.enlargedWidth});
                    enlargeAnimator.setDuration(400);
                    enlargeAnimator.addUpdateListener(new EnlargeUpdateListener(this, enlargedImage));
                    enlargeAnimator.addListener(new EnlargeAnimatorListener(this, card, enlargedImage, posterImage));
                    this.card.updateFocusLayout(false, false);
                    enlargeAnimator.start();
                    this.enlargedImage.setVisibility(View.VISIBLE);
                    this.posterImage.setVisibility(View.GONE);
                    // View.setForeground exists only from API 23. On older devices the enlarged
                    // image gets no foreground drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.enlargedImage.setForeground(presenter.context.getResources().getDrawable(R.drawable.enlarge_card_bcg));
                    }
                }
            }, 1000);
        } else {
            // This restores the same state as the unfocused branch of EnlargeAnimatorListener.
            this.enlargedImage.setVisibility(View.GONE);
            this.posterImage.setVisibility(View.VISIBLE);
            this.card.updateFocusLayout(false, false);
            this.card.getCardTitle().setVisibility(View.GONE);
            this.card.getCardSubTitle().setVisibility(View.GONE);
        }
    }
}
