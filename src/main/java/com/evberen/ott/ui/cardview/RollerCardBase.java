package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.scope.tvapp.R;

/**
 * A CardView class used for roller items (RollerCardPresenter), on the card_content layout: the
 * program title is the message text, the indicator layout and its status text show the duration,
 * the program image is the overlay the view-all tile hides and the poster field carries the
 * view-all background. The tag and the ranking have no view in card_content and are added to the
 * poster field.
 */
public abstract class RollerCardBase extends EpgCardView {
    public TextView messageTextView;
    public TextView tagView;
    public ViewGroup durationLayout;
    public TextView durationView;
    public TextView rankingView;
    public View viewAllView;
    public ViewGroup infoLayout;
    public View overlayLayout;
    /**
     * A shape drawable: the presenter casts the tag and duration backgrounds to GradientDrawable.
     */
    public int markerBackgroundRes;

    public RollerCardBase(Context context) {
        super(context);
        messageTextView = programTitle;
        tagView = addMarkerView(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_END);
        durationLayout = epgIndicatorLayout;
        durationView = epgStatus;
        rankingView = addMarkerView(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
        viewAllView = posterField;
        infoLayout = infoField;
        overlayLayout = epgProgramImage;
        markerBackgroundRes = R.drawable.tags_rounded_corners;
    }

    public final ImageView getMovieImageView() {
        return epgProgramImage;
    }

    public final ImageView getPartnerLogoImageView() {
        return partnerLogo;
    }

    public final TextView getRakingTextView() {
        return rankingView;
    }

    public final View getTopRankingView() {
        return rankingView;
    }

    public void setCardTitle(String title) {
        setEPGProgramTitle(title);
    }

    public void setMovieImage(Drawable drawable) {
        setEPGProgramImage(drawable);
    }

    public void setPartnerImage(Drawable drawable) {
        partnerLogo.setImageDrawable(drawable);
    }

    /**
     * Shows the rank, or hides it when showRanking is false.
     */
    public void setRanking(String ranking, boolean showRanking) {
        rankingView.setText(ranking);
        rankingView.setVisibility(showRanking ? View.VISIBLE : View.GONE);
    }
}
