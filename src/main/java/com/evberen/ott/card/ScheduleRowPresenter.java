/*
 * Row presenter for schedule rows that picks which program starts out selected. Rows headed
 * "Today" (any case) select their last item. Other rows run a binary search over the programs'
 * start times for the one at or just before 18:00. The constructor passes 2 as the
 * ListRowPresenter focus zoom factor.
 */
package com.evberen.ott.card;

import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.Card;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleRowPresenter extends ListRowPresenter {

    public ScheduleRowPresenter() {
        super(2);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ListRowPresenter.ViewHolder rvh = (ListRowPresenter.ViewHolder) holder;
        final ListRow row = (ListRow) item;
        Logger2.debug("ContentListRowPresenter", "header name " + row.getHeaderItem().getName());
        // The header name must be non-null, or equalsIgnoreCase throws here.
        if (!row.getHeaderItem().getName().equalsIgnoreCase("Today")) {

            androidx.leanback.widget.BaseGridView horizontalGridView = rvh.getGridView();
            ObjectAdapter data = row.getAdapter();
            int mid;
            int start, end;
            start = 0;
            end = data.size() - 1;
            // An empty adapter gives end = -1, so no selection is set at all.
            if (end < 0) {
                return;
            }
            mid = (start+end)/2;
            boolean setSelection = false;
            // Binary search over the programs' start times for the one closest to 18:00
            while (true) {
                int idx = mid;
                Object obj = data.get(idx);
                if (obj instanceof Card) {
                    Card card = (Card) obj;
                    if (card.getTarget() != null) {
                        if (card.getTarget().getPageAttributes() != null) {
                            if (card.getTarget().getPageAttributes().getStartTime() != null) {
                                // The start time must be a numeric string of epoch milliseconds,
                                // or parseLong throws. It is formatted as HH:mm in the default
                                // time zone. Zero-padded 24-hour text sorts the same way as the
                                // times, so comparing strings works.
                                long time = Long.parseLong(card.getTarget().getPageAttributes().getStartTime());
                                Date date = new Date(time);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                String timeStr = dateFormat.format(date);
                                if (timeStr.compareToIgnoreCase("18:00") > 0) {
                                    end = mid;
                                    mid = (end + start) / 2;
                                } else if (timeStr.compareToIgnoreCase("18:00") < 0) {
                                    start = mid;
                                    mid = (end + start) / 2;
                                } else {
                                    setSelection = true;
                                    mid = idx;
                                    break;
                                }
                                // The search stops when mid reaches either bound. For start times
                                // 12:00, 15:00, 17:00, 19:00, 21:00: mid=2 (17:00) sets start=2
                                // and mid=3; 19:00 sets end=3 and mid=2, which equals start. So
                                // index 2, 17:00, is selected.
                                if (mid == start || mid == end) {
                                    break;
                                }
                                continue;
                            }
                        }
                    }
                }
                if (setSelection) {
                    mid = idx;
                    break;
                }
                // A non-Card item, or one with no target, page attributes or start time, ends the
                // search with the current mid selected.
                break;


            }

            horizontalGridView.setSelectedPosition(mid);
        } else {
            rvh.getGridView().setSelectedPosition(row.getAdapter().size() - 1);
        }
    }

}
