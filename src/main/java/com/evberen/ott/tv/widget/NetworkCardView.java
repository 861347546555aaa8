package com.evberen.ott.tv.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.ott.ui.cardview.EpgCardView;

/**
 * A CardView class used for network posters (PosterCardPresenter), on the card_content layout: the
 * poster field is the card and image container, the program image the card image, the program
 * title the card title and the partner logo the logo view.
 */
public abstract class NetworkCardView extends EpgCardView {
    public RelativeLayout cardContainer;
    public RelativeLayout imageContainer;
    public TextView cardTitle;
    public ImageView logoView;

    public NetworkCardView(Context context) {
        super(context);
        cardContainer = posterField;
        imageContainer = posterField;
        cardTitle = programTitle;
        logoView = partnerLogo;
    }

    public final ImageView getCardImageView() {
        return epgProgramImage;
    }

    public void setCardTitle(String title) {
        setEPGProgramTitle(title);
    }

    /**
     * Sets the card image from a resource id; ids of zero or below hide the image.
     */
    public void setCardImage(int resourceId) {
        epgProgramImage.setImageResource(resourceId);
        epgProgramImage.setVisibility(resourceId > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
