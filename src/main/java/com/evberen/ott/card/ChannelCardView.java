/*
 * Channel card view that switches its focus_overlay background between the owning presenter's
 * focused and default drawables as its selection state changes.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.scope.tvapp.R;

public class ChannelCardView extends com.evberen.ott.ui.cardview.ChannelCardView {
    public final ChannelCardAdapter owner;

    public ChannelCardView(ChannelCardAdapter owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // The owner's drawables are assigned in onCreateViewHolder before this view is built, so
        // they are set whenever selection changes.
        findViewById(R.id.focus_overlay).setBackground( selected ? owner.focusedDrawable : owner.defaultDrawable );
    }
}
