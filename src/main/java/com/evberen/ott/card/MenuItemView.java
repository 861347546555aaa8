/*
 * Menu card view that shows its selection state by toggling a circular focus background on its
 * focus_overlay child.
 */
package com.evberen.ott.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evberen.ott.ui.cardview.MenuCardView;
import com.evberen.scope.tvapp.R;

public class MenuItemView extends MenuCardView {

    public MenuItemView(MenuPresenter presenter, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);


        Drawable cardBackground;


        cardBackground = getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);


        // The layout set up by MenuCardView must contain this id; otherwise v is null and the next
        // call throws.
        View v = findViewById(R.id.focus_overlay);

        v.setBackground(selected ? cardBackground : null);

    }
}
