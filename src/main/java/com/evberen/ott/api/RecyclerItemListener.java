/*
 * Reacts to clicks and focus changes on items of an IRecyclerView, reading the list's settings and
 * listener from its public fields on each call. Gaining focus scales the item up, may scroll
 * toward it and reports focus gained. Losing focus scales the item back and reports focus lost.
 */
package com.evberen.ott.api;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.utils.IRecyclerView;

public class RecyclerItemListener implements IRecyclerView.OnItemClickFocusListener {

    public final IRecyclerView recyclerView;

    public RecyclerItemListener(final IRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // A click is reported through onItemFocus, not a separate click callback, together with
        // the child's layout position.
        if (recyclerView.onItemListener != null) {
            recyclerView.onItemListener.onItemFocus(recyclerView, v, recyclerView.getChildLayoutPosition(v));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Notify the list when focus enters it, or after a short delay when it leaves
        if (hasFocus && !recyclerView.focusedFromKey) {
            recyclerView.focusHandler.sendEmptyMessage(110);
        } else if (!hasFocus && recyclerView.focusedFromKey) {
            // Message 111 is removed before it is posted again. Rapid focus losses therefore leave
            // a single pending message, sent 100 ms after the last loss.
            recyclerView.focusHandler.removeMessages(111);
            recyclerView.focusHandler.sendEmptyMessageDelayed(111, 100L);
        }
        if (v != null) {
            if (hasFocus) {
                int scaleType = recyclerView.scaleType;
                // A scaleType of 0 leaves the size unchanged, 2 grows the item to 105%, and any
                // other value grows it to 110%, all over 250 ms.
                if (scaleType != 0) {
                    if (scaleType == 2) {
                        v.animate().scaleX(1.05F).scaleY(1.05F).setDuration(250L).start();
                    } else {
                        v.animate().scaleX(1.1F).scaleY(1.1F).setDuration(250L).start();
                    }
                }
                int scrollType = recyclerView.scrollStrategy;
                // A scrollStrategy of 10 never scrolls. Under 11, a horizontal linear list shifts
                // the item to x 300, a vertical linear list does not scroll, and other layouts
                // shift it to y 150. Under 12, the shift to y 150 happens only when the item's y
                // is below 250. For example, an item at x 700 under 11 scrolls by 400.
                if (scrollType != 10) {
                    if (scrollType == 11) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == 0) {
                                recyclerView.smoothScrollBy(Math.round(v.getX()) - 300, Math.round(v.getY()));
                            }
                        } else {
                            recyclerView.smoothScrollBy(Math.round(v.getX()), Math.round(v.getY()) - 150);
                        }
                    } else if (scrollType == 12 && Math.round(v.getY()) < 250) {
                        recyclerView.smoothScrollBy(Math.round(v.getX()), Math.round(v.getY()) - 150);
                    }
                }
                IRecyclerView.OnItemListener listener = recyclerView.onItemListener;
                if (listener != null) {
                    listener.onItemFocusGained(recyclerView, v, recyclerView.getChildLayoutPosition(v), recyclerView.scrollDirection);
                }
            } else {
                v.animate().scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
                IRecyclerView.OnItemListener listener = recyclerView.onItemListener;
                if (listener != null) {
                    listener.onItemFocusLost(recyclerView, v, recyclerView.getChildLayoutPosition(v));
                }
            }
        }
    }
}
