/*
 * Receives a bitmap loaded through Glide, widens it to the screen width when it is narrower while
 * keeping its aspect ratio, and shows it in the background image view of the fragment reached
 * through owner. Clearing the load does nothing.
 */
package com.evberen.ott.filter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class BitmapImageTarget extends CustomTarget<Bitmap> {
    public final CustomDialogFragment.DialogArgs owner;

    public BitmapImageTarget(CustomDialogFragment.DialogArgs owner) {
        this.owner = owner;
    }

    @Override public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Bitmap bitmap1 = bitmap;
        int actualWidth = bitmap1.getWidth();
        int actualHeight = bitmap1.getHeight();
        // Screen metrics stay zeroed when the host activity is null, so width is 0 and no bitmap
        // counts as narrower; the bitmap is then shown unscaled.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = owner.fragment.hostActivity;
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int width = displayMetrics.widthPixels;
        // Stretch images narrower than the screen to full width, keeping the aspect ratio
        if (actualWidth < width) {
            try {
                // A 960x540 bitmap on a 1920-pixel screen gives factor 0.5 and new height 540 /
                // 0.5 = 1080; a zero-width bitmap gives factor 0 and is not scaled.
                float factor = (float) actualWidth / width;
                if (factor != 0) {
                    int newHeight = (int) (actualHeight / factor);
                    bitmap1 = Bitmap.createScaledBitmap(bitmap1, width, newHeight, false);
                }
            } catch (Exception e) {

                // If scaling throws, the unscaled bitmap is still shown below.
                Logger2.log("Exception occured", "here" + e.getMessage());
            }
        }
        owner.fragment.backgroundImage.setImageBitmap(bitmap1);
    }
}
