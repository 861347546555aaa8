/*
 * Network card view whose selection drives its look: when selected the title uses the white colour
 * and the overlay the presenter's focused background, otherwise the white_60 colour and the
 * default background.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.tv.widget.NetworkCardView;
import com.evberen.scope.tvapp.R;

public class PosterPresenterCardView extends NetworkCardView {
    public final PosterCardPresenter presenter;

    public PosterPresenterCardView(PosterCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if(selected){
            cardTitle.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            cardTitle.setTextColor(getResources().getColor(R.color.white_60));
        }
        // The drawables are the presenter's shared instances, loaded once in its constructor.
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedBackground : presenter.defaultBackground);
    }
}
