/*
 * Channel card view that restyles itself on selection. The channel title switches between the
 * white and white_60 colors. The focus_overlay child takes the focused or default background held
 * by the CardPresenter passed in.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.cardview.LiveCardView;
import com.evberen.scope.tvapp.R;

/**
 * A CardView class used to contain the card view of a channel logo card.
 */
public class LabelCardView extends LiveCardView {
    public final CardPresenter presenter;

    public LabelCardView(CardPresenter presenter, Context context) {
        super(context);


        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            channelTitle.setTextColor(getResources().getColor(R.color.white));

        } else {
            channelTitle.setTextColor(getResources().getColor(R.color.white_60));
        }

        // The layout must contain a focus_overlay view, or this line throws. It is looked up again
        // on every selection change.
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.cardFocusedBackground : presenter.cardDefaultBackground);
    }
}
