/*
 * Wraps the card_channel layout as a card with one main image that fades in when set, plus a focus
 * overlay frame that callers style. setCardImage shows or hides the image and starts the fade. The
 * attached flag, kept by the window attach and detach callbacks, decides whether the fade animates
 * now. Otherwise onAttachedToWindow reruns the fade while the alpha is still 0.
 */
package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

/**
 * A CardView class used for channel items.
 */
public abstract class ChannelCardView extends BaseCardView {
    public FrameLayout focusOverlay;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fadeInCardImage only animates
     * while it is set.
     */
    public boolean attached;
    public ImageView cardImage;

    public ChannelCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.card_channel, this);
        focusOverlay = (FrameLayout) findViewById(R.id.focus_overlay);
        cardImage = rootView.findViewById(R.id.card_image);
        // Stays hidden until setCardImage supplies a positive resource id.
        cardImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns View which shows main image in this view.
     */
    public final ImageView getCardImageView() {
        return cardImage;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Sets image scale type for the main image view.
     */
    public void setImageScaleType(ImageView.ScaleType type) {
        if (cardImage != null) {
            cardImage.setScaleType(type);
        }
    }

    /**
     * Sets the resource id of the main image drawable.
     *
     * @param resourceId Resource id for the main image.
     */
    public void setCardImage(int resourceId) {
        if (cardImage != null) {
            cardImage.setImageResource(resourceId);
            // Ids of 0 or below count as no image, so 0 hides the view at full alpha, while a
            // positive id makes it visible and fades it in.
            if (resourceId <= 0) {
                cardImage.animate().cancel();
                cardImage.setAlpha(1f);
                cardImage.setVisibility(View.INVISIBLE);
            } else {
                cardImage.setVisibility(View.VISIBLE);
                fadeInCardImage();
            }
        }
    }

    public final void fadeInCardImage() {
        cardImage.setAlpha(0.0f);
        if (attached) {
            cardImage.animate().alpha(1.0f).setDuration(
                    cardImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (cardImage.getAlpha() == 0f) {
            fadeInCardImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling the fade and restoring alpha 1 keeps a detached card from staying
        // transparent; on reattach no fade reruns, since the alpha is no longer 0.
        cardImage.animate().cancel();
        cardImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Returns Overlay FrameLayout.
     */
    public FrameLayout getFocusOverlay() {
        return focusOverlay;
    }

}
