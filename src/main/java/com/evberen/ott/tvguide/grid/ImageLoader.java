/*
 * Static helpers that load an image URL as a bitmap with Glide, resized to the given width and
 * height. One drawable serves as both the placeholder and the error image, and the result goes to
 * the given target. A null target skips the load.
 */
package com.evberen.ott.tvguide.grid;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.CustomTarget;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class ImageLoader {

    /**
     * Joda formatters are immutable, so this one can be shared. The pattern gives a 12-hour time
     * with an AM/PM marker, such as "02:05 PM".
     */
    public static final DateTimeFormatter timeFormat
            = DateTimeFormat.forPattern("hh:mm a");


    public static void loadImage(Context ctx, String imageUrl, int resourceWidth, int resourceHeight,
                                  BaseTarget imageTarget, int drawableId) {
        if (imageTarget == null)
            return;
        // The casts are needed because the raw builder's option methods return a raw options type,
        // and load and into are only on RequestBuilder.
        RequestBuilder req = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(ctx).asBitmap()
                    .load(imageUrl)
                    .error(drawableId))
                    .placeholder(drawableId))
                    .override(resourceWidth, resourceHeight);
        // Starts the load. The target's onResourceReady receives a Bitmap because of asBitmap(),
        // which LogoTarget and GridCellTarget rely on when they cast.
        req.into(imageTarget);
    }

    /**
     * Makes the same builder calls as loadImage in a different order, for a CustomTarget target, and skips a
     * null target the same way.
     */
    public static void loadImageTarget(Context ctx, String imageUrl, int resourceWidth, int resourceHeight,
                                 CustomTarget imageTarget, int drawableId) {
        if (imageTarget == null)
            return;
        RequestBuilder req = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(ctx).asBitmap()
                .placeholder(drawableId))
                .override(resourceWidth, resourceHeight))
                .load(imageUrl)
                .error(drawableId);
        req.into(imageTarget);
    }
}
