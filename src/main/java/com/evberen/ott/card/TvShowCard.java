/*
 * TV show card view that restyles itself on selection, using white versus 60%-white titles and the
 * base class's focused or unfocused subtitle colours, and swaps its focus overlay between the
 * owner's drawables.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.cardview.TvShowCardBase;
import com.evberen.scope.tvapp.R;

public class TvShowCard extends TvShowCardBase {
    public final TvShowCardAdapter owner;


    public TvShowCard(TvShowCardAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if(selected){
            titleView.setTextColor( getResources().getColor(R.color.white) );
            subtitleView.setTextColor( focusedTextColor );
        }else{
            titleView.setTextColor( getResources().getColor(R.color.white_60) );
            subtitleView.setTextColor( unfocusedTextColor );
        }

        // The owner sets these drawables in its constructor, so they exist before any card is
        // created.
        findViewById(R.id.focus_overlay).setBackground( selected ? owner.focusedDrawable : owner.defaultDrawable );
    }
}
