/*
 * Poster card view that, after the base class handles selection, swaps its focus overlay between
 * the owning PosterCardPresenter2's focused and default drawables.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.cardview.PosterCardView;
import com.evberen.scope.tvapp.R;

public class PosterPresenter2CardView extends PosterCardView {
    public final PosterCardPresenter2 presenter;

    public PosterPresenter2CardView(PosterCardPresenter2 presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedDrawable : presenter.defaultDrawable);
    }
}
