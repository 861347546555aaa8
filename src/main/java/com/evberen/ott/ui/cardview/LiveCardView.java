package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.StyleableAttrs;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

/**
 * A CardView class used for live channel items.
 */
public abstract class LiveCardView extends BaseCardView {
    public ImageView liveProgramImage;
    public ImageView channelIcon;
    public TextView premiumTag;
    public TextView liveTag;
    /**
     * Holds a drawable resource id, not a drawable; the constructor stores it but does not apply
     * it to any tag.
     */
    public int tagBackground;
    public ImageView partnerLogo;
    public AppCompatTextView cardTag;
    public RelativeLayout posterField;
    public RelativeLayout channelStrip;
    public ViewGroup infoField;
    public TextView channelTitle;
    /**
     * The names CardPresenter uses for the views above: poster, channel strip, info field, title,
     * tag (with tagBackgroundRes) and live badge. detailsView is the partner logo, footerView the
     * channel icon and secondaryView the premium tag.
     */
    public RelativeLayout posterLayout, channelLayout;
    public ViewGroup infoLayout;
    public TextView titleView, tagView, liveBadgeView, secondaryView;
    public View detailsView, footerView;
    public int tagBackgroundRes;

    public boolean attached;

    public LiveCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        // Focusable in touch mode as well, so the card can take focus in either input mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.card_live, this);

        Context cardViewcontext = getContext();
        TypedArray cardViewStyledAttributes = cardViewcontext.obtainStyledAttributes(null,
                StyleableAttrs.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        channelStrip = findViewById(R.id.channel_strip);
        liveProgramImage = (ImageView) findViewById(R.id.live_program_image);
        channelIcon = findViewById(R.id.channel_icon);
        premiumTag = findViewById(R.id.tag_premium);
        liveTag = findViewById(R.id.tag_live);
        tagBackground = R.drawable.tags_rounded_corners;
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        cardTag = findViewById(R.id.card_tag);
        // The tag starts with no background.
        cardTag.setBackgroundDrawable(null);
        posterField = (RelativeLayout) findViewById(R.id.poster_field);
        infoField = (ViewGroup) findViewById(R.id.info_field);
        channelTitle = findViewById(R.id.channel_title);
        posterLayout = posterField;
        channelLayout = channelStrip;
        infoLayout = infoField;
        titleView = channelTitle;
        tagView = cardTag;
        tagBackgroundRes = tagBackground;
        liveBadgeView = liveTag;
        detailsView = partnerLogo;
        footerView = channelIcon;
        secondaryView = premiumTag;
        // Applied only when the style supplies a drawable at index 0; the array is recycled right
        // after.
        Drawable drawable = cardViewStyledAttributes.getDrawable(0);
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        cardViewStyledAttributes.recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Returns View which shows main image in this view.
     */
    public final ImageView getChannelImageView() {
        return liveProgramImage;
    }

    /**
     * Sets image scale type for the main image view.
     */
    public void setChannelImageScaleType(ImageView.ScaleType scaleType) {
        if (liveProgramImage != null) {
            liveProgramImage.setScaleType(scaleType);
        }
    }

    /**
     * Sets is main image view adjust bounds or not, using
     * {@link ImageView#setAdjustViewBounds(boolean)}.
     */
    public void setChannelImageAdjustViewBounds(boolean adjustViewBounds) {
        if (liveProgramImage != null) {
            liveProgramImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the main image drawable.
     *
     * @param drawable Drawable to use for the main image.
     */
    public void setChannelImage(Drawable drawable) {
        if (liveProgramImage != null) {
            liveProgramImage.setImageDrawable(drawable);
            // A null drawable hides the image but keeps its space. Alpha is reset to 1 so
            // onAttachedToWindow, which fades only at alpha 0, leaves it alone.
            if (drawable == null) {
                liveProgramImage.animate().cancel();
                liveProgramImage.setAlpha(1f);
                liveProgramImage.setVisibility(View.INVISIBLE);
            } else {
                liveProgramImage.setVisibility(View.VISIBLE);
                fadeInChannelImage();
            }
        }
    }

    /**
     * Returns the current Drawable set on the main image view, or null if none is set.
     */
    public Drawable getChannelImage() {
        return liveProgramImage == null ? null : liveProgramImage.getDrawable();
    }

    /**
     * Returns View which shows badge drawable in this view.
     */
    public final ImageView getChannelIconImageView() {
        return channelIcon;
    }

    /**
     * Returns the text of the title {@link TextView}.
     */
    public CharSequence getChannelTitle() {
        // Returns the view's current text, or null when the layout has no title view.
        return channelTitle == null ? null : channelTitle.getText();
    }

    /**
     * Returns partner logo image {@link ImageView}.
     */
    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }

    /**
     * Sets the scale type for Icon's scale type.
     */
    public void setChannelIconImageScaleType(ImageView.ScaleType scaleType) {
        if (channelIcon != null) {
            channelIcon.setScaleType(scaleType);
        }
    }

    public void setChannelIconImageAdjustViewBounds(boolean adjustViewBounds) {
        if (channelIcon != null) {
            channelIcon.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the drawable for the badge.
     */
    public void setChannelIconImage(Drawable drawable) {
        if (channelIcon != null) {
            channelIcon.setImageDrawable(drawable);
            // A null drawable hides the icon with INVISIBLE, so its space is kept, and restores
            // its alpha to 1.
            if (drawable == null) {
                channelIcon.animate().cancel();
                channelIcon.setAlpha(1f);
                channelIcon.setVisibility(View.INVISIBLE);
            } else {
                channelIcon.setVisibility(View.VISIBLE);
                if (attached) {
                    channelIcon.setAlpha(0f);
                    channelIcon.animate().alpha(1f).setDuration(
                            channelIcon.getResources().getInteger(android.R.integer.config_shortAnimTime));
                }
            }
        }
    }

    /**
     * Returns the drawable for the badge.
     */
    public Drawable getChannelIconImage() {
        return channelIcon == null ? null : channelIcon.getDrawable();
    }

    /**
     * Sets the title text for this card.
     *
     * @param title The title text for this card.
     */
    public void setChannelTitle(CharSequence title) {
        if (channelTitle == null) {
            return;
        }
        channelTitle.setText(title);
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

    public Drawable getInfoAreaBackground() {
        return infoField != null ? infoField.getBackground() : null;
    }

    /**
     * liveProgramImage must be non-null. Alpha is set to 0 right away; the animation runs only
     * while attached, and otherwise onAttachedToWindow starts it.
     */
    public final void fadeInChannelImage() {
        liveProgramImage.setAlpha(0.0f);
        if (attached) {
            liveProgramImage.animate().alpha(1.0f).setDuration(
                    liveProgramImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (liveProgramImage.getAlpha() == 0f) {
            fadeInChannelImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Full alpha is restored so a reattached card shows its image without fading again.
        attached = false;
        liveProgramImage.animate().cancel();
        liveProgramImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces only the field reference; the inflated logo view is left in place.
     */
    public void setPartnerLogoImage(ImageView imageView) {
        partnerLogo = imageView;
    }
}
