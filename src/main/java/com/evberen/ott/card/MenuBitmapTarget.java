/*
 * Glide bitmap target for menu cards: when a bitmap arrives it goes into the stored ImageView and
 * the card's text title is blanked, so the image takes the place of the label.
 */
package com.evberen.ott.card;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evberen.ott.ui.cardview.MenuCardView;

public class MenuBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final ImageView imageView;
    public final MenuCardView menuView;

    public MenuBitmapTarget(MenuPresenter adapter, ImageView target, ImageView imageView, MenuCardView menuView) {
        super(target);
        this.imageView = imageView;
        this.menuView = menuView;

    }


    @Override
    public void setResource(Bitmap resource) {
        this.imageView.setImageBitmap(resource);
        this.menuView.setMenuTitle("");
    }

}
