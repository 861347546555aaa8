package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.PageChangeListener;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

/**
 * A CardView class used for the banner on the main page.
 */
public abstract class BannerCardView extends BaseCardView {

    public ImageView bannerImage;
    public ImageView partnerLogo;
    public ViewPager viewPager;
    public PageChangeListener indicator;
    public ImageView sideLeftImage, sideRightImage;
    public Button mBannerButton;
    public TextView titleText;
    public TextView subTitleText, searchHint;
    public LinearLayout imdbLayout;
    public TextView imdbText;
    public TextView descriptionText;
    public Button languagesButton, settingsButton;
    public ImageView searchIcon;

    public final View getViewGradient() {
        return gradientView;
    }

    public View gradientView;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeInBannerImage starts its
     * animation only while this is true.
     */
    public boolean attached;

    public BannerCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        Logger2.log("BannerPresenter", "buildBannerCardView");
        // Inflating with this view as root puts the layout's children under this card, so the
        // findViewById lookups below must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.card_banner, this);
        bannerImage = findViewById(R.id.banner_image);
        partnerLogo = findViewById(R.id.partner_logo);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        sideLeftImage = findViewById(R.id.iVSideLeft);
        sideRightImage = findViewById(R.id.iVSideRight);
        mBannerButton = findViewById(R.id.watchnowbtn);
        titleText = findViewById(R.id.bannertittle_txt);
        subTitleText = findViewById(R.id.banner_sub_tittle_txt);
        imdbLayout = findViewById(R.id.imdb_layout);
        imdbText = findViewById(R.id.banner_imdb);
        descriptionText = findViewById(R.id.decription_txt);
        gradientView = findViewById(R.id.viewGradient);
        findViewById(R.id.banner_view);
        languagesButton = findViewById(R.id.action_languages);
        settingsButton = findViewById(R.id.action_settings);
        searchHint = findViewById(R.id.search_hint);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
    }

    /**
     * Returns View which shows the banner description.
     */
    public final TextView getBannerdescTxt() {
        return descriptionText;
    }

    /**
     * Returns View which shows Banner in this view.
     */
    public final ImageView getBannerImageView() {
        return bannerImage;
    }

    /**
     * Returns View which shows the banner title.
     */
    public final TextView getBannerTitle() {
        return titleText;
    }

    public final TextView getBannerSubTittle() {
        return subTitleText;
    }

    /**
     * Returns View which shows the IMDb value.
     */
    public final TextView getBannerImdbValue() {
        return imdbText;
    }

    /**
     * Returns the layout holding the IMDb value.
     */
    public final LinearLayout getImdbArea() {
        return imdbLayout;
    }

    /**
     * Returns the left side image view.
     */
    public final ImageView getSideLeftImageView() {
        return sideLeftImage;
    }

    /**
     * Returns the right side image view.
     */
    public final ImageView getSideRightImageView() {
        return sideRightImage;
    }

    /**
     * Returns View which shows the partner logo.
     */
    public ImageView getPartnerImageView() {
        return partnerLogo;
    }

    /**
     * Returns the settings button.
     */
    public Button getAction_settings() {
        return settingsButton;
    }

    /**
     * Sets the settings button.
     */
    public void setAction_settings(Button button) {
        // Replaces only the field reference; the inflated button stays in the layout, but
        // getAction_settings returns the new one.
        this.settingsButton = button;
    }

    /**
     * Returns the languages button.
     */
    public final Button getLanguagebtn() {
        return languagesButton;
    }

    /**
     * Returns the search icon view.
     */
    public final ImageView getSearchicon() {
        return searchIcon;
    }

    /**
     * Returns the watch now button.
     */
    public final Button getmBannerButton() {
        return mBannerButton;
    }

    public final ViewPager getViewpager() {
        return viewPager;
    }

    public final PageChangeListener getCirclePageIndicator() {
        return indicator;
    }

    public final TextView getSerachtxt() {
        return searchHint;
    }

    /**
     * Sets Banner to this card's Banner view.
     */
    public void setBannerImage(Drawable drawable) {
        if (bannerImage != null) {
            bannerImage.setImageDrawable(drawable);
            // With no drawable, any running fade is cancelled and alpha goes back to 1.
            // onAttachedToWindow fades only at alpha exactly 0, so an empty image is never faded
            // on attach. INVISIBLE keeps the image's space in the layout.
            if (drawable == null) {
                bannerImage.animate().cancel();
                bannerImage.setAlpha(1f);
                bannerImage.setVisibility(View.INVISIBLE);
            } else {
                bannerImage.setVisibility(View.VISIBLE);
                fadeInBannerImage();
            }
        }
    }

    /**
     * Sets whether the Banner view adjusts its bounds.
     */
    public void setBannerImageAdjustViewBounds(boolean adjustViewBounds) {
        if (bannerImage != null) {
            bannerImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the partner logo view.
     */
    public void setPartnerImageView(ImageView imageView) {
        // Replaces only the field reference; the inflated logo view is left in place.
        partnerLogo = imageView;
    }

    /**
     * Sets the scale type for Banner's scale type.
     */
    public void setBannerImageScaleType(ImageView.ScaleType scaleType) {
        if (bannerImage != null) {
            bannerImage.setScaleType(scaleType);
        }
    }

    /**
     * Returns the current Drawable associated with the Banner, or null if none is set.
     */
    public Drawable getBannerImage() {
        return bannerImage == null ? null : bannerImage.getDrawable();
    }

    /**
     * Returning false tells the framework this view's content does not overlap, so alpha changes
     * can be drawn without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * bannerImage must be non-null here. Alpha drops to 0 at once. When the card is not attached,
     * it stays at 0 until onAttachedToWindow starts the fade.
     */
    public final void fadeInBannerImage() {
        bannerImage.setAlpha(0.0f);
        if (attached) {
            bannerImage.animate().alpha(1.0f).setDuration(
                    bannerImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Exactly 0 marks a fade that was requested while detached.
        if (bannerImage.getAlpha() == 0f) {
            fadeInBannerImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and restoring full alpha means a detached card is never left transparent. A
        // later attach also does not replay the fade, because alpha is no longer 0.
        attached = false;
        bannerImage.animate().cancel();
        bannerImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }
}
