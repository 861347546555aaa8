/*
 * Movie card view that restyles its focus overlay when selected. On selection it sizes the overlay
 * to the enlarged card width and the normal card height, gives it the focused background and shows
 * it. On deselection it hides the title, subtitle, overlay and gradient. The presenter argument is
 * not used.
 */
package com.evberen.ott.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.cardview.MovieCardView;
import com.evberen.scope.tvapp.R;

public class EnlargeCardView extends MovieCardView {

    public EnlargeCardView(MovieCardPresenter presenter, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        Logger2.debug("Enlarge_Card", " setSelected called");
        if (selected) {
            // The cast requires focusOverlay's parent to be a ConstraintLayout. getDimension
            // returns pixels as a float, and the int casts below drop the fraction.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) focusOverlay.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.movie_card_width_enlarged);
            layoutParams.height = (int) getResources().getDimension(R.dimen.movie_card_height);
            focusOverlay.setLayoutParams(layoutParams);
            focusOverlay.setBackground(getResources().getDrawable(R.drawable.card_bg_focused_state));
            focusOverlay.setVisibility(View.VISIBLE);
        } else {
            cardTitle.setVisibility(View.GONE);
            cardSubTitle.setVisibility(View.GONE);
            focusOverlay.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        }

    }

}
