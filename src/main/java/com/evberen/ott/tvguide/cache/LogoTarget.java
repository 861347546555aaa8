/*
 * Receives a bitmap from a Glide request and files it under its key in the guide view's image
 * cache. It then asks the guide to redraw and re-measure so the logo appears, and drops the key
 * from the guide's pending requests.
 */
package com.evberen.ott.tvguide.cache;

import android.graphics.Bitmap;

import com.evberen.ott.ui.fragment.tvguide.EPG;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class LogoTarget extends SimpleTarget {
    public final EPG guide;
    public final String key;

    public LogoTarget(EPG guide, String key) {
        this.guide = guide;
        this.key = key;
    }

    @Override
    public void onResourceReady(Object arg, Transition glideAnimation) {
        Bitmap resource = (Bitmap) arg;
        guide.imageCache.put(key, resource);
        guide.invalidate();
        guide.requestLayout();
        guide.imageRequests.remove(key);
    }
}
