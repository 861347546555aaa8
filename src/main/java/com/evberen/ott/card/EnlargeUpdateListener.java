/*
 * Resizes the enlarged image on every animation frame. The width follows the animated value, while
 * the height stays fixed at the movie card height taken from the presenter's resources.
 */
package com.evberen.ott.card;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.scope.tvapp.R;

public class EnlargeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MovieFocusListener focusListener;
    public final AppCompatImageView imageView;

    public EnlargeUpdateListener(MovieFocusListener focusListener, AppCompatImageView imageView) {
        this.focusListener = focusListener;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Integer holds only because MovieFocusListener builds the animator with
        // ValueAnimator.ofInt.
        int val = (Integer) valueAnimator.getAnimatedValue();
        this.imageView.getLayoutParams().width = val;
        this.imageView.getLayoutParams().height = (int) this.focusListener.presenter.context.getResources().getDimension(R.dimen.movie_card_height);
        // The layout params are changed in place, and the view does not see that change until
        // requestLayout is called.
        this.imageView.requestLayout();
    }
}
