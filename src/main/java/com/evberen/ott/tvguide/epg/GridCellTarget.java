/*
 * Receives a bitmap from a Glide request and caches it in the grid view under the channel's title.
 * It then asks the grid to redraw and re-layout and removes the title from its pending image
 * requests. Channels that share a title therefore share one cached bitmap.
 */
package com.evberen.ott.tvguide.epg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evberen.ott.ui.tvguide.model.ChannelInfo;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GridCellTarget extends CustomTarget {
    public final EPGGridView gridView;
    public final ChannelInfo info;

    public GridCellTarget(EPGGridView gridView, ChannelInfo info) {
        this.gridView = gridView;
        this.info = info;
    }

    @Override
    public void onResourceReady(Object arg, Transition glideAnimation) {
        Bitmap resource = (Bitmap) arg;
        gridView.channelBitmapCache.put(info.title, resource);
        gridView.invalidate();
        gridView.requestLayout();
        gridView.channelImageRequests.remove(info.title);
    }

    /**
     * Does nothing, so a bitmap already stored stays in channelBitmapCache after Glide clears this
     * target.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
