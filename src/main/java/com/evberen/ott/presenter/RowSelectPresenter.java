package com.evberen.ott.presenter;

import f.p.u.a1;
import f.p.u.u0;
import f.p.u.u1;

/**
 * Selects the given position on each row, or the last card when no position is set.
 */
public class RowSelectPresenter extends a1 {
    /**
     * A value of -1 or lower means no position was set; any higher value is applied to every row
     * this presenter binds.
     */
    public int position = -1;
    /**
     * Constructor for rows
     *
     * @param focusZoomFactor The zooming factor used for items in this row when they are focused.
     * @param position        position set for the list
     */
    public RowSelectPresenter(int focusZoomFactor, int position) {
        super(focusZoomFactor);
        this.position = position;
    }

    @Override
    public void n(u1.a vh, Object item) {
        super.n(vh, item);
        a1.a rowViewHolder = (a1.a) vh;
        u0 row = (u0) item;
        // With no position set, selection falls back to one less than row.d.c(); if that returns
        // 5, index 4 is selected.
        if (position > -1) {
            rowViewHolder.n.setSelectedPosition(position);
        } else {
            rowViewHolder.n.setSelectedPosition(row.d.c() - 1);
        }
    }
}
