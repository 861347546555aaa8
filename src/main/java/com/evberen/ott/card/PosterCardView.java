/*
 * EPG program card view created by EpgCardPresenter. When selected, the program title turns white
 * and the focus_overlay child takes the presenter's focusedBackground. When deselected, the title
 * turns white_60 and the overlay has no background.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.cardview.EpgCardView;
import com.evberen.scope.tvapp.R;

/**
 * A CardView class used to contain the card view of an EPG program card.
 */
public class PosterCardView extends EpgCardView {
    public final EpgCardPresenter presenter;

    public PosterCardView(EpgCardPresenter presenter, Context context) {
        super(context);

        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            programTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            programTitle.setTextColor(getResources().getColor(R.color.white_60));
        }

        // Every card reads the presenter's single focusedBackground field. The layout must contain
        // a focus_overlay view, or this line throws.
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedBackground : null);
    }
}
