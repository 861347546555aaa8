/*
 * Glide bitmap target that puts each loaded bitmap straight into the ImageView held in its field
 * rather than leaving it to the base class.
 */
package com.evberen.ott.card;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CardBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final ImageView imageView;

    public CardBitmapTarget(MenuPresenter adapter, ImageView target, ImageView imageView) {
        super(target);
        this.imageView = imageView;

    }

    @Override
    public void setResource(Bitmap resource) {
        this.imageView.setImageBitmap(resource);
    }

}
