package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.scope.tvapp.R;

/**
 * A CardView class used for TV show items (TvShowCardAdapter), on the card_content layout: program
 * title and subtitle are the card's texts and the poster field is the overlay the presenter sizes
 * and gives the view-all background. Tag, badge, duration, rank and watch progress have no view in
 * card_content and are added to the poster field.
 */
public abstract class TvShowCardBase extends EpgCardView {
    public TextView titleView;
    public TextView subtitleView;
    public TextView tagTextView;
    public TextView badgeTextView;
    public TextView durationTextView;
    public TextView rankTextView;
    public ProgressBar progressBar;
    public View overlayView;
    /**
     * A shape drawable: the presenter casts the marker backgrounds to GradientDrawable.
     */
    public int markerBackgroundRes;
    public int focusedTextColor;
    public int unfocusedTextColor;

    public TvShowCardBase(Context context) {
        super(context);
        titleView = programTitle;
        subtitleView = programSubTitle;
        tagTextView = addMarkerView(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_START);
        badgeTextView = addMarkerView(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_START);
        durationTextView = addMarkerView(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_END);
        rankTextView = addMarkerView(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
        progressBar = addProgressView();
        overlayView = posterField;
        markerBackgroundRes = R.drawable.tags_rounded_corners;
        focusedTextColor = getResources().getColor(R.color.white);
        unfocusedTextColor = getResources().getColor(R.color.white_60);
    }

    public final ImageView getTVShowCardImageView() {
        return epgProgramImage;
    }

    public final ImageView getPartnerlogoImageView() {
        return partnerLogo;
    }

    public final TextView getRakingTextView() {
        return rankTextView;
    }

    public final View getTopRankingView() {
        return rankTextView;
    }

    public void setTVShowCardImage(Drawable drawable) {
        setEPGProgramImage(drawable);
    }

    public void setTVShowCardTitle(String title) {
        setEPGProgramTitle(title);
    }

    public void setTVShowCardSubTitle(String subTitle) {
        setEPGProgramSubTitle(subTitle);
    }

    /**
     * Shows the watched percentage (0 to 100); hide leaves the bar hidden.
     */
    public void setWatchProgress(int progress, boolean hide) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the rank, or hides it when showRank is false.
     */
    public void showRank(String rank, boolean showRank) {
        rankTextView.setText(rank);
        rankTextView.setVisibility(showRank ? View.VISIBLE : View.GONE);
    }
}
