package com.evberen.ott.ui.fragment.tvguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evberen.ott.tvguide.cache.LogoTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * The guide view LogoTarget loads channel logos for: loaded logos are kept in imageCache by key,
 * and imageRequests holds the loads still running.
 */
public class EPG extends View {
    public final Map<String, Bitmap> imageCache = new HashMap<>();
    public final Map<String, LogoTarget> imageRequests = new HashMap<>();

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
