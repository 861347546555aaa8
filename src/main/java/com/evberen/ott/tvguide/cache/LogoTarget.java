package com.evberen.ott.tvguide.cache;

import android.graphics.Bitmap;

import com.evberen.ott.ui.fragment.tvguide.EPG;

import h.b.a.x.l.g;
import h.b.a.x.m.f_2;

public class LogoTarget extends g {
    public final EPG guide;
    public final String key;

    public LogoTarget(EPG guide, String key) {
        this.guide = guide;
        this.key = key;
    }

    @Override
    public void onResourceReady(Object arg, f_2 glideAnimation) {
        Bitmap resource = (Bitmap) arg;
        guide.imageCache.put(key, resource);
        guide.invalidate();
        guide.requestLayout();
        guide.imageRequests.remove(key);
    }
}
