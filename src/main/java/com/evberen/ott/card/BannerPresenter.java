/*
 * Binds a list of banners to a banner card and shows the first banner's title and subtitle. Focus
 * is moved off the card and onto its button, and the button gets a focus listener and a click
 * listener that both hold this presenter. Those listeners can reach the bound views and the
 * context through the public fields. The button and banner fields are overwritten on every bind,
 * so they always refer to the most recently bound card.
 */
package com.evberen.ott.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberen.ott.ui.widget.header.BannerCardView;
import com.evberen.ottsdk.model.Banner;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

public class BannerPresenter extends Presenter {

    public LinearLayout buttonView;
    public ConstraintLayout bannerView;

    public Context context;

    public BannerPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be an ArrayList of Banner with at least one element. Only index 0 is read,
        // and an empty list throws at get(0).
        ArrayList<Banner> list = (ArrayList<Banner>) item;
        final BannerCardView v = (BannerCardView) viewHolder.view;

        v.getTittle().setText(list.get(0).getTitle());
        v.getSubtittle().setText(list.get(0).getSubtitle());

        buttonView = v.getButton();
        bannerView = v.getBanner();
        // The card itself is made unfocusable here, even though onCreateViewHolder makes it
        // focusable, so that D-pad focus lands on the button instead.
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);


        buttonView.setFocusable(true);
        buttonView.setFocusableInTouchMode(true);

        buttonView.setOnFocusChangeListener(new SearchFocusListener2(this));
        buttonView.setOnClickListener(new BannerButtonClickListener(this));





    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final SearchBarView bannerView = new SearchBarView(this, parent.getContext());
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);

        return new Presenter.ViewHolder(bannerView);


    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BannerCardView cardView = (BannerCardView) viewHolder.view;

        // Clearing the background on unbind keeps a recycled card from showing a background left
        // by an earlier binding.
        cardView.setBackground(null);
    }
}
