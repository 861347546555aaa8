/*
 * Banner card view that, once the base class has handled selection, puts the host adapter's shadow
 * drawable on its focus overlay while selected and clears it otherwise.
 */
package com.evberen.ott.card;

import android.content.Context;

import com.evberen.ott.ui.cardview.BannerCardView;
import com.evberen.scope.tvapp.R;

public class BannerLayout extends BannerCardView {
    public final BannerAdapter host;

    public BannerLayout(BannerAdapter host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(selected ? host.shadowDrawable : null);
    }
}
