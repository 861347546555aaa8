/*
 * Leanback card that inflates a banner layout into itself and keeps the title, subtitle, button
 * and banner views for callers to fill. The views are looked up once in the constructor and
 * exposed through final getters, though the fields themselves are public and reassignable.
 */
package com.evberen.ott.ui.widget.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.BaseCardView;

public abstract class BannerCardView extends BaseCardView {
    public final ConstraintLayout getBanner() {
        return bannerView;
    }

    public final LinearLayout getButton() {
        return buttonView;
    }

    public final TextView getSubtittle() {
        return subtitleView;
    }

    public final TextView getTittle() {
        return titleView;
    }

    public ConstraintLayout bannerView;
    public LinearLayout buttonView;
    public TextView subtitleView;
    public TextView titleView;

    /**
     * Builds with no attribute set and the image-card style attribute, makes the card focusable in
     * both modes so it can take selection, then inflates and binds its child views.
     */
    public BannerCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(R.layout.single_card_banner, this);
        // The title id comes from the SDK's resource class while the other three ids come from the
        // app's, so the inflated layout must contain views with those ids.
        this.titleView = (TextView)findViewById(com.evberen.ottsdk.R.id.title);
        this.subtitleView = (TextView)findViewById(R.id.subtitle);
        this.buttonView = (LinearLayout)findViewById(R.id.button);
        this.bannerView = (ConstraintLayout)findViewById(R.id.voice_search_banner);
    }
}
