package com.evberen.ott.tvguide.grid;

import android.content.Context;

import h.b.a.n_2;
import h.b.a.x.l.a;
import h.b.a.x.l.c;
import h.b.a.z.i_2;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class ImageLoader {

    /**
     * Uses a 12-hour clock with an AM/PM marker; for example, 14:05 formats as "02:05 PM".
     */
    public static final DateTimeFormatter timeFormat
            = DateTimeFormat.forPattern("hh:mm a");


    /**
     * Does nothing when imageTarget is null, and no request is built.
     */
    public static void loadImage(Context ctx, String imageUrl, int resourceWidth, int resourceHeight,
                                  a imageTarget, int drawableId) {
        if (imageTarget == null)
            return;
        n_2 req = (n_2) ((n_2) ((n_2) h.b.a.b.e(ctx).b()
                    .G(imageUrl)
                    .g(drawableId))
                    .l(drawableId))
                    .k(resourceWidth, resourceHeight);
        req.E(imageTarget, null, req, i_2.a);
    }

    /**
     * Makes the same builder calls as loadImage in a different order, for a c target, and skips a
     * null target the same way.
     */
    public static void loadImageTarget(Context ctx, String imageUrl, int resourceWidth, int resourceHeight,
                                 c imageTarget, int drawableId) {
        if (imageTarget == null)
            return;
        n_2 req = (n_2) ((n_2) ((n_2) h.b.a.b.e(ctx).b()
                .l(drawableId))
                .k(resourceWidth, resourceHeight))
                .G(imageUrl)
                .g(drawableId);
        req.E(imageTarget, null, req, i_2.a);
    }
}
