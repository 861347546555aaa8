/*
 * Builds a focusable EPG program card from the card_content layout: a program image that fades in,
 * a title and subtitle, a channel badge, a status text inside an indicator frame, a badge marker
 * and a record marker. The constructor looks up each view and applies the styled info-area
 * background, and the setters null-check their view before writing. Extra markers and a progress
 * bar can be added to the poster field at run time. The attached flag, set and cleared by the
 * window callbacks, decides whether fadeInEpgImage animates at once or leaves the image at alpha 0
 * for onAttachedToWindow to fade later.
 */
package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.evberen.ott.StyleableAttrs;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

/**
 * A CardView class used for EPG program items.
 */
public abstract class EpgCardView extends BaseCardView {

    public ImageView epgProgramImage;
    public ImageView partnerLogo;
    public RelativeLayout posterField;
    public ViewGroup infoField;
    public TextView programTitle;
    public TextView programSubTitle;
    public ImageView channelIcon;
    public FrameLayout epgIndicatorLayout;
    public TextView epgStatus;
    public TextView badgeMarker;
    public AppCompatTextView recordMarker;

    /**
     * Kept in step with window attachment by onAttachedToWindow and onDetachedFromWindow, and read
     * by fadeInEpgImage.
     */
    public boolean attached;

    public EpgCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        // Focusable in both modes, so the card can take focus from D-pad navigation and from
        // touch.
        setFocusable(true);
        setFocusableInTouchMode(true);
        Context cardViewcontext = getContext();
        LayoutInflater.from(cardViewcontext).inflate(R.layout.card_content, this);
        // Resolves the leanback image card style through the imageCardViewStyle theme attribute,
        // falling back to Widget_Leanback_ImageCardView; only its first entry is read before
        // recycling.
        TypedArray cardViewStyledAttributes = cardViewcontext.obtainStyledAttributes(null, StyleableAttrs.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        // getting views using id
        epgProgramImage = findViewById(R.id.epg_program_image);
        // Keeps an empty image slot hidden until setEPGProgramImage gives it a drawable.
        if(epgProgramImage.getDrawable() == null){
            epgProgramImage.setVisibility(View.INVISIBLE);
        }
        partnerLogo = findViewById(R.id.partner_logo);
        posterField = findViewById(R.id.poster_field);
        infoField = findViewById(R.id.info_field);
        programTitle = findViewById(R.id.epg_program_title);
        programSubTitle = findViewById(R.id.epg_program_sub_title);
        channelIcon = findViewById(R.id.epg_channel_icon);
        epgIndicatorLayout = findViewById(R.id.epg_indicator_layout);
        epgStatus = findViewById(R.id.epg_status);
        badgeMarker = findViewById(R.id.badge_marker);
        recordMarker = findViewById(R.id.record_marker);

        // setting drawable
        Drawable drawable = cardViewStyledAttributes.getDrawable(0);
        // Only a drawable found in the style replaces the info area background; otherwise the
        // layout's own background stays.
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        cardViewStyledAttributes.recycle();
    }


    public final ImageView getEPGProgramImageView() {
        return epgProgramImage;
    }

    public final ImageView getBadgeImageView() {
        return channelIcon == null ? null : channelIcon;
    }


    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }


    public Drawable getInfoAreaBackground() {
        return infoField != null ? infoField.getBackground() : null;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public final void setEPGIndicatorLayoutBackground(int backgroundRes) {
        if (epgIndicatorLayout == null) {
            return;
        }
        epgIndicatorLayout.setBackgroundResource(backgroundRes);
    }

    /**
     * A null drawable stops any running fade and hides the image at alpha 1 while keeping its
     * space in the layout; a drawable shows the image and fades it in from alpha 0.
     */
    public void setEPGProgramImage(Drawable drawable) {
        if (epgProgramImage != null) {
            epgProgramImage.setImageDrawable(drawable);
            if (drawable == null) {
                epgProgramImage.animate().cancel();
                epgProgramImage.setAlpha(1f);
                epgProgramImage.setVisibility(View.INVISIBLE);
            } else {
                epgProgramImage.setVisibility(View.VISIBLE);
                fadeInEpgImage();
            }
        }
    }

    /**
     * Sets the program title.
     * @param title
     */
    public void setEPGProgramTitle(CharSequence title) {
        if (programTitle == null) {
            return;
        }
        programTitle.setText(title);
    }

    public void setEPGProgramSubTitle(CharSequence title) {
        if (programSubTitle == null) {
            return;
        }
        programSubTitle.setText(title);
    }

    /**
     * Sets bagde for EPG
     */
    public void setBadgeImage(Drawable drawable) {
        if (channelIcon == null) {
            return;
        }
        channelIcon.setImageDrawable(drawable);
        // Unlike the program image, a missing badge uses GONE, so it gives up its space in the
        // layout.
        if (drawable != null) {
            channelIcon.setVisibility(View.VISIBLE);
        } else {
            channelIcon.setVisibility(View.GONE);
        }
    }

    public void setPartnerLogoImage(ImageView imageView) {
        partnerLogo = imageView;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public final void setEPGLayoutVisibility(int status) {
        if(epgIndicatorLayout == null){
            return;
        }
        epgIndicatorLayout.setVisibility(status);
    }

    public final void setEpgStatus(String status) {
        if(epgStatus == null){
            return;
        }
        epgStatus.setText(status);
    }

    public final void setBadgeMarker(String status) {
        if(badgeMarker == null){
            return;
        }
        // Setting text always makes the marker visible as well, even when the text is empty.
        badgeMarker.setText(status);
        badgeMarker.setVisibility(VISIBLE);
    }

    /**
     * Sets background drawable for the info area.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    /**
     * Sets background color for the info area.
     */
    public void setInfoAreaBackgroundColor(int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    /**
     * Adds a hidden text marker to the poster field, for the cards built on card_content that show
     * more markers than the layout holds. The rules are RelativeLayout rules placing it, e.g.
     * ALIGN_PARENT_BOTTOM and ALIGN_PARENT_START.
     */
    public final TextView addMarkerView(int... rules) {
        AppCompatTextView marker = new AppCompatTextView(getContext());
        TextViewCompat.setTextAppearance(marker, R.style.lya_Small);
        // Padding is in pixels: 8 on each side, none on top or bottom.
        marker.setPadding(8, 0, 8, 0);
        // Starts hidden, so the caller must set it VISIBLE before it can be seen.
        marker.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each rule is added as a plain verb with no anchor view; with no rules the marker sits in
        // the field's top-left corner.
        for (int rule : rules) {
            params.addRule(rule);
        }
        // Each call adds a new view to posterField, so repeated calls stack up further markers.
        posterField.addView(marker, params);
        return marker;
    }

    /**
     * Adds a hidden horizontal progress bar (0 to 100) along the bottom of the poster field, for the
     * cards that show watch progress.
     */
    public final ProgressBar addProgressView() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, setProgress(40) fills 40 percent of the bar's width.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom edge and stretched across the poster field's full width.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        posterField.addView(progressBar, params);
        return progressBar;
    }

    public final void fadeInEpgImage() {
        // Alpha drops to 0 even when detached, which lets onAttachedToWindow detect a pending
        // fade.
        epgProgramImage.setAlpha(0.0f);
        if (attached) {
            epgProgramImage.animate().alpha(1.0f).setDuration(
                    epgProgramImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // An alpha of exactly 0 marks a fade set up while detached, so the fade runs now.
        if (epgProgramImage.getAlpha() == 0f) {
            fadeInEpgImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Stops a running fade and restores full alpha, so a reattached card shows the image at
        // once without fading again.
        epgProgramImage.animate().cancel();
        epgProgramImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }
}
