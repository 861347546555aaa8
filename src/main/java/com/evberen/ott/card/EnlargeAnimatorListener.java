/*
 * Finishes the card's enlarge animation according to where focus is when the animation ends. If
 * the card is still focused, it applies the focused layout and shows the title and subtitle.
 * Otherwise it puts back the poster image, hides the enlarged image and the texts, and applies the
 * unfocused layout. The focus listener passed to the constructor is not kept.
 */
package com.evberen.ott.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.ott.ui.cardview.MovieCardView;

public class EnlargeAnimatorListener extends AnimatorListenerAdapter {
    public final MovieCardView card;
    public final AppCompatImageView enlargedImage;
    public final AppCompatImageView posterImage;

    public EnlargeAnimatorListener(MovieFocusListener focusListener, MovieCardView card, AppCompatImageView enlargedImage, AppCompatImageView posterImage) {
        this.card = card;
        this.enlargedImage = enlargedImage;
        this.posterImage = posterImage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Focus can leave the card during the 400 ms animation that MovieFocusListener starts, so
        // the outcome is decided at the end rather than at the start.
        if (this.card.hasFocus()) {
            this.card.updateFocusLayout(false, true);
            this.card.getCardTitle().setVisibility(View.VISIBLE);
            this.card.getCardSubTitle().setVisibility(View.VISIBLE);
        } else {
            this.enlargedImage.setVisibility(View.GONE);
            this.posterImage.setVisibility(View.VISIBLE);
            this.card.updateFocusLayout(false, false);
            this.card.getCardTitle().setVisibility(View.GONE);
            this.card.getCardSubTitle().setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to the adapter, so starting the animation has no extra effect here.
     */
    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        super.onAnimationStart(animation, isReverse);
    }
}
