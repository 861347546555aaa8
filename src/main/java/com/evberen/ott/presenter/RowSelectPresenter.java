package com.evberen.ott.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

/**
 * Selects the given position on each row, or the last card when no position is set.
 */
public class RowSelectPresenter extends ListRowPresenter {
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
    public void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) vh;
        ListRow row = (ListRow) item;
        // With no position set, selection falls back to one less than row.getAdapter().size(); if that returns
        // 5, index 4 is selected.
        if (position > -1) {
            rowViewHolder.getGridView().setSelectedPosition(position);
        } else {
            rowViewHolder.getGridView().setSelectedPosition(row.getAdapter().size() - 1);
        }
    }
}
