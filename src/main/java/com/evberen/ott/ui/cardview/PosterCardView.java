package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.scope.tvapp.R;

/**
 * A CardView class used for poster items (PosterCardPresenter2), on the card_content layout: the
 * poster field is the image layout and the view-all tile, the info field holds title and subtitle
 * and is the date strip the presenter sizes, record_marker is the badge tag. The marker tag, the
 * ranking and the seek progress have no view in card_content and are added to the poster field.
 */
public abstract class PosterCardView extends EpgCardView {
    public RelativeLayout imageLayout;
    public ViewGroup infoLayout;
    public ViewGroup dateStripView;
    public View footerLayout;
    public View viewAllView;
    public AppCompatTextView badgeTagView;
    public TextView markerTagView;
    public TextView rankingView;
    public ProgressBar progressLayout;
    /**
     * Shape drawables: the presenter casts the badge background to GradientDrawable to recolour it.
     */
    public int badgeBackgroundRes;
    public int viewAllBackgroundRes;

    public PosterCardView(Context context) {
        super(context);
        imageLayout = posterField;
        infoLayout = infoField;
        dateStripView = infoField;
        footerLayout = epgIndicatorLayout;
        viewAllView = posterField;
        badgeTagView = recordMarker;
        markerTagView = addMarkerView(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_START);
        rankingView = addMarkerView(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
        progressLayout = addProgressView();
        badgeBackgroundRes = R.drawable.tags_rounded_corners;
        viewAllBackgroundRes = R.drawable.card_overlay_view_all;
    }

    public final ImageView getChannelImageView() {
        return epgProgramImage;
    }

    public final ImageView getPartnerLogoImageView() {
        return partnerLogo;
    }

    public final View getTopRankingView() {
        return rankingView;
    }

    public void setChannelImage(Drawable drawable) {
        setEPGProgramImage(drawable);
    }

    public void setCardTitle(String title) {
        setEPGProgramTitle(title);
    }

    public void setCardSubTitle(String subTitle) {
        setEPGProgramSubTitle(subTitle);
    }

    /**
     * Shows the seek progress, a percentage from 0 to 100.
     */
    public void setMarker_seekProgressBar(int progress) {
        progressLayout.setProgress(progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void setTVShowRanking(String ranking) {
        rankingView.setText(ranking);
        rankingView.setVisibility(View.VISIBLE);
    }
}
