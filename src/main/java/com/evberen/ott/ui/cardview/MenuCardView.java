package com.evberen.ott.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A CardView class used for menu items, on the card_content layout: the program image is the
 * menu's background image, the channel icon its small icon and the program title its title.
 */
public abstract class MenuCardView extends EpgCardView {

    public MenuCardView(Context context) {
        super(context);
    }

    public final ImageView getBgMenuImageView() {
        return epgProgramImage;
    }

    public final ImageView getMenuIconView() {
        return channelIcon;
    }

    /**
     * A null drawable hides the image, as setEPGProgramImage does.
     */
    public void setBgMenuImage(Drawable drawable) {
        setEPGProgramImage(drawable);
    }

    public void setMenuTitle(String title) {
        setEPGProgramTitle(title);
    }
}
