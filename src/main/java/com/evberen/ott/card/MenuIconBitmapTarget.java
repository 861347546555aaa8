/*
 * Glide bitmap target used for the menu image named after the menu code; on a successful load it
 * shows the bitmap in the stored ImageView and clears the card's title text.
 */
package com.evberen.ott.card;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evberen.ott.ui.cardview.MenuCardView;

public class MenuIconBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final ImageView imageView;
    public final MenuCardView menuView;

    public MenuIconBitmapTarget(MenuPresenter adapter, ImageView target, ImageView imageView, MenuCardView menuView) {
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
