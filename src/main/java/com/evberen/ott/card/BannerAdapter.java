/*
 * Leanback presenter for the banner carousel card. onCreateViewHolder builds a BannerLayout.
 * onBindViewHolder fills the title, subtitle, rating, description, button and images from one
 * BannerDeeplink, and attaches a ViewPager with a CirclePageIndicator over the whole deeplinks
 * list. Each bind stores the card's child views in public fields, so these fields always point at
 * the views of the most recently bound card. The listeners created during binding,
 * BannerClickListener and onViewAttachedToWindow all read these fields together with the shared
 * clicked, position and extras state. onViewAttachedToWindow uses the arrow views and drawables
 * set while binding, so it relies on a bind having run first.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PageChangeListener;
import com.evberen.ott.banner.adapter.BannerPagerAdapter;
import com.evberen.ott.ui.cardview.BannerCardView;
import com.evberen.ott.utils.CirclePageIndicator;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BannerDeeplink;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

import java.util.HashMap;
import java.util.List;

public class BannerAdapter extends Presenter {

    /**
     * Must be an Activity, because both the constructor and onBindViewHolder cast it to Activity
     * for SDK and navigation calls.
     */
    public final Context context;

    /**
     * This list is shared with every BannerPagerAdapter created during binding, and its size
     * decides the single-banner layout.
     */
    public List<BannerDeeplink> deeplinks;
    public MediaCatalogManager mediaManager;
    public ViewPager viewPager;
    public PageChangeListener pageIndicator;
    public ImageView sideLeftImageView, sideRightImageView;

    public BannerPagerAdapter pagesAdapter;

    public Button actionButton;
    public TextView descriptionView;
    public TextView subtitleView;
    public TextView titleView;
    public LinearLayout imdbArea;
    public TextView imdbValueView;
    public View gradientView;

    public Drawable shadowDrawable;
    public Drawable leftArrowDrawable;
    public Drawable rightArrowDrawable;
    /**
     * Debounce flag that BannerClickListener sets to true on a handled click; while it is true,
     * further clicks are ignored.
     */
    public boolean clicked = false;
    /**
     * Zero-based banner index. It chooses the arrow layout in onViewAttachedToWindow and is sent
     * as a one-based position in click extras.
     */
    public int position = 0;
    /**
     * Reused across clicks: BannerClickListener writes the same keys each time, so each click
     * overwrites the previous values.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public BannerAdapter(Context context, List<BannerDeeplink> deeplinks) {
        new Handler();
        this.context = context;
        this.deeplinks = deeplinks;

        Resources resources = context.getResources();
        resources.getDrawable(R.drawable.poster_overlay_default_image);
        // A context that is not an Activity throws ClassCastException here, before any view is
        // bound.
        mediaManager = ApiUtils.getSdk( (Activity) context ).getMediaManager();
        shadowDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        BannerCardView view =  (BannerCardView)viewHolder.view;
        ImageView backgroundImageView = view.getBannerImageView();
        final BannerDeeplink deeplink = (BannerDeeplink) item;
        backgroundImageView=view.getBannerImageView();
        backgroundImageView.setVisibility(View.VISIBLE);
        viewPager=view.getViewpager();
        pageIndicator=view.getCirclePageIndicator();
        sideLeftImageView=view.getSideLeftImageView();
        sideRightImageView=view.getSideRightImageView();
        actionButton = view.getmBannerButton();
        descriptionView = view.getBannerdescTxt();
        subtitleView = view.getBannerSubTittle();
        imdbArea = view.getImdbArea();
        imdbValueView = view.getBannerImdbValue();
        titleView = view.getBannerTitle();
        gradientView = view.getViewGradient();
        // A single banner without an image falls back to the configured default TV banner
        if(deeplinks.size()==1 && deeplink.getImageUrl()==null) {
            gradientView.setVisibility(View.GONE);
            // Writing the URL back into the shared deeplink lets the image-loading step below pick
            // it up, and later binds of the same item skip this branch.
            String defaultTvBanner = ApiUtils.getSdk((Activity) context).getApplicationManager().getAppConfigurations().getDefaultTvBanner();
            deeplink.setImageUrl(defaultTvBanner);
        }
        // With one banner there is nothing to page to, so both side arrows are hidden.
        if(deeplinks.size()==1) {
            sideLeftImageView.setVisibility(View.GONE);
            sideRightImageView.setVisibility(View.GONE);
        }
        // A new pager adapter is built on every bind, and the indicator and pager are then reset
        // to page 0.
        pagesAdapter = new BannerPagerAdapter(context, deeplinks);
        viewPager.setAdapter(pagesAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) pageIndicator;
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        viewPager.setCurrentItem(0, true);
        float density = context.getResources().getDisplayMetrics().density;

        Resources resources = context.getResources();
        // These colours are passed to SearchFocusListener to style the card when the search icon
        // gains or loses focus.
        int focusedTextColor = resources.getColor(R.color.search_hover_text_color);
        int unfocusedTextColor = resources.getColor(R.color.search_text_color);
        // Kept in fields because onViewAttachedToWindow assigns them to the side arrows later.
        leftArrowDrawable = resources.getDrawable(R.drawable.arrow_left);
        rightArrowDrawable = resources.getDrawable(R.drawable.arrow_right);

        titleView.setText(deeplink.getTitle());
        subtitleView.setText(deeplink.getSubtitle());
        // The rating area starts hidden and is shown only when both views exist and the rating
        // title is non-empty.
        if(imdbArea!=null) {
            imdbArea.setVisibility(View.GONE);
            if(imdbValueView!=null
                    && imdbArea!=null
                    && deeplink.getImdbTitle()
                    !=null
                    && !deeplink.getImdbTitle().isEmpty()){
                imdbValueView.setText(deeplink.getImdbTitle());
                imdbArea.setVisibility(View.VISIBLE);
            }
        }
        if(deeplink.getMetadata()!=null && deeplink.getMetadata().getDescription() !=null) {
            descriptionView.setText(deeplink.getMetadata().getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so the layout does not
            // shift between banners.
            descriptionView.setVisibility(View.INVISIBLE);
        }
        if(deeplink.getButtonText()!=null && !deeplink.getButtonText().isEmpty()) {
            actionButton.setText(deeplink.getButtonText());
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.INVISIBLE);
        }

        String imageUrl = deeplink.getImageUrl();
        // The stored URL is relative; mediaManager turns it into an absolute path before Glide
        // loads it.
        if(imageUrl != null && !imageUrl.equalsIgnoreCase("")){
               com.bumptech.glide.Glide.with(context)
                    .load(mediaManager.getImageAbsolutePath(deeplink.getImageUrl()))
                    .into(backgroundImageView);
        }

        if(deeplink.getNetworkId() !=null) {
            String networkLogo = NavigationUtils.getNetworkBannerUrl((Activity) context, deeplink.getNetworkId());
            // If the network logo is still loading or fails, the default partner icon is shown
            // instead.
            com.bumptech.glide.Glide.with(context).load(networkLogo).error(R.drawable.banner_partner_default_icon).placeholder(R.drawable.banner_partner_default_icon).into(view.getPartnerImageView());
        }

        // Each listener holds this presenter. The click listener also captures this bind's
        // deeplink, so a click reports the banner that was bound last to that button.
        actionButton.setOnKeyListener(new KeyNavListener(this));
        ImageView searchImageView = view.getSearchicon();
        searchImageView.setBackgroundResource(R.drawable.ic_search_banner);


        searchImageView.setOnFocusChangeListener(new SearchFocusListener(this,view,focusedTextColor,unfocusedTextColor));


        searchImageView.setOnClickListener(new HomeClickListener(this));
        actionButton.setOnClickListener(new BannerClickListener(this,deeplink));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The outer layout is not focusable, so focus lands on its children, such as the action
        // button and the search icon.
        FrameLayout view = new BannerLayout(this,context);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setVisibility(View.VISIBLE);

        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        BannerCardView view = (BannerCardView) viewHolder.view;
        view.setBackground(null);
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder vh) {
        // Example with 3 deeplinks: position 0 uses plain left/right arrows; position 2 swaps the
        // drawables and rotates both by 180; position 1 uses the right drawable on both sides,
        // rotating only the left one.
        Logger2.debug("position",""+position);
        if(position==0)
        {
            sideLeftImageView.setImageDrawable(leftArrowDrawable);
            sideRightImageView.setImageDrawable(rightArrowDrawable);
            sideLeftImageView.setRotation(0);
            sideRightImageView.setRotation(0);
        }else if(position==deeplinks.size()-1)
        {
            sideLeftImageView.setImageDrawable(rightArrowDrawable);
            sideRightImageView.setImageDrawable(leftArrowDrawable);
            sideLeftImageView.setRotation(180);
            sideRightImageView.setRotation(180);
        }
        else {
            sideLeftImageView.setImageDrawable(rightArrowDrawable);
            sideRightImageView.setImageDrawable(rightArrowDrawable);
            sideLeftImageView.setRotation(180);
            sideRightImageView.setRotation(0);
        }
    }
}
