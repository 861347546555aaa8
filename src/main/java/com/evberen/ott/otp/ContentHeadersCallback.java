/*
 * Refreshes the rows of a section screen from a list of section data returned by an API call. It
 * walks the fragment's sectionPositions map and turns each stored position into an index into
 * listRows and rowsAdapter. When the entry's key equals that row's selected header code, the entry
 * is paired with the next result item through the counter j. A section with cards replaces its row
 * in place with a newly built ListRow, while an empty favourites section removes its row once.
 * Progress is hidden first on both success and failure.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.banner.adapter.PageFactoryProvider;
import com.evberen.ott.ui.widget.header.HeaderItemRow;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.List;
import java.util.Map;

public class ContentHeadersCallback implements ApiUtils.ApiCallback {
    public final  SectionFragment contentFragment;

    public ContentHeadersCallback(SectionFragment contentFragment) {
        this.contentFragment =contentFragment;
    }

    @Override
    public void onFailure(Error error) {
        contentFragment.setProgressVisible(false);
        Logger2.debug(contentFragment.TAG3, "on failure");
    }

    @Override
    public void onSuccess(Object result) {
        contentFragment.setProgressVisible(false);

        // Progress is hidden before these checks, so a detached or hidden fragment still clears
        // its spinner but its rows are left untouched.
        if (!contentFragment.isAdded()) {
            return;
        }
        if (!contentFragment.isVisible()) {
            return;
        }
        // The result is cast to a list of section data; a null or empty list changes nothing.
        List<Section.SectionData> headersList = (List<Section.SectionData>) result;
        if (headersList == null || headersList.size() < 1) {
            return;
        }

        // j walks headersList and moves on only for entries whose key matches their row's selected
        // header; removedAt holds the listRows index of the removed favourites row, or -1 while
        // none was removed in this pass.
        int j = 0;
        int removedAt = -1;
        for (Map.Entry<String, Integer> entry : contentFragment.sectionPositions.entrySet()) {
            int i = entry.getValue();
            // Example: with the favourites row removed at index 2, an entry stored at 5 now reads
            // index 4, while entries stored at 2 or below keep their value.
            if (removedAt >= 0 && i > removedAt) i--;
            Logger2.debug("mContentHeaderCode", entry.getKey());
            // Positions past the end of listRows are skipped, and j does not advance for them.
            if (i < contentFragment.listRows.size()) {
                HeaderItemWithControls header = contentFragment.listRows.get(i).header;
                HeaderItem mGridPresenter = new HeaderItem(header.name);
                if (entry.getKey().equals(contentFragment.listRows.get(i).selectedHeader.code)) {
                    if (headersList.get(j)  != null) {
                        Logger2.debug("mContentHeaderCode", contentFragment.listRows.get(i).selectedHeader.code + " " +  " code");
                        HeaderItemRow headerItemRow = new HeaderItemRow("section", header, headersList.get(j) .getCards());
                        if (headersList.get(j) .getCards().size() > 0) {
                            if (headersList.get(j) .getCards().size() == 1) {
                                // After favourites were removed, a single-card section is skipped.
                                // Because continue also skips the j++ below, j is advanced here so
                                // the next entry reads the next headersList item.
                                if (contentFragment.favouritesRemoved) {
                                    j++;
                                    continue;
                                }
                            }
                            // Remove the position if the adapter holds it as an item, then replace the row in place
                            ArrayObjectAdapter previousAdapter = contentFragment.rowsAdapter;
                            Integer position = i;
                            int indexOf = previousAdapter.indexOf(position);
                            if (indexOf >= 0) {
                                previousAdapter.removeItems(indexOf, 1);
                            }
                            ArrayObjectAdapter rowsAdapter = contentFragment.rowsAdapter;
                            // The page is built by a PageFactoryProvider for the activity and
                            // keyed by the header code; replace keeps the row at index i, so the
                            // rows after it do not shift.
                            ListRow newRow = new ListRow(header.id, mGridPresenter, new PageFactoryProvider(contentFragment.activity).createPageFactory(
                                    headerItemRow).createPage(true, header.code));
                            rowsAdapter.replace(i, newRow);
                        } else if (entry.getKey().equalsIgnoreCase("user_favourites")) {
                            // The empty favourites row is removed at most once. Later indices in
                            // listRows shift down while sectionPositions keeps the old values, so
                            // later entries in this pass step their position back by one.
                            if (!contentFragment.favouritesRemoved) {
                                contentFragment.rowsAdapter.removeItems(i, 1);
                                contentFragment.listRows.remove(i);
                                contentFragment.favouritesRemoved = true;
                                removedAt = i;
                            }
                        }
                        // Every matched non-null item advances j once, whichever branch it took.
                        // Example: for entries A, B and C where only A and C match their rows, A
                        // reads item 0 and C reads item 1.
                        j++;
                    }
                }
            }
        }
    }
}
