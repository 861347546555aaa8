/*
 * Handles the catalog response for a page of sections in SectionFragment. On success it builds a
 * row for each returned section that has cards, takes that row's metadata from the pending
 * loadMoreSections entry at the same index, and appends it to listRows. It then drops the consumed
 * entries from loadMoreSections and either requests the next page or calls loadRows. On failure it
 * marks rows as pending and shows a retry error only when the adapter is empty. Both callbacks
 * ignore results while the fragment is detached or hidden.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.widget.header.HeaderItemRow;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.List;

public class SectionLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionFragment fragment;

    public SectionLoadCallback(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded() || !fragment.isVisible()) {
            return;
        }
        // The page stays marked as pending. The error screen appears only while rowsAdapter.size() is
        // below 1; otherwise a failure just hides the progress bar.
        fragment.rowsLoadPending = true;
        fragment.setProgressVisible(false);
        if (fragment.rowsAdapter.size() < 1) {
            // The retry button's own click handler hides content and shows progress first; this
            // refresh then hides content again and reloads the sections.
            fragment.showErrorOnUiThread(true, error.getMessage(), "", () -> {
                fragment.setContentVisible(false);
                fragment.reloadSections();
            });
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: the response must be a list of SectionData.
        List<Section.SectionData> sectionList = (List<Section.SectionData>) o;
        if (!fragment.isAdded() || !fragment.isVisible()) {
            return;
        }

        // An empty response does nothing: rowsLoadPending is left as it was and no further load
        // starts.
        int size = sectionList.size();

        if (size > 0) {
            Section section = new Section();

            for (int j = 0; j < size; ++j) {
                Section.SectionData sectionData = sectionList.get(j);
                section.setSectionData(sectionData);
                // Entry j of loadMoreSections supplies the name, code, controls and types for
                // entry j of the response, so the two lists must line up by position.
                if (fragment.loadMoreSections.size() > 0) {
                    List<Card> mCards = sectionData.getCards();

                    // Sections without cards are skipped, so listRows can grow by fewer rows than
                    // the response has. rowIdCounter is post-incremented, so each new row gets the
                    // next id.
                    if (mCards.size() > 0) {
                        HeaderItemWithControls header = new HeaderItemWithControls(fragment.rowIdCounter++, fragment.loadMoreSections.get(j).getSectionInfo().getName(),
                                fragment.loadMoreSections.get(j).getSectionInfo().getCode(), mCards.get(0).getCardType(), fragment.loadMoreSections.get(j).getSectionControls(), fragment.loadMoreSections.get(j).getSectionInfo().getDataType(), fragment.loadMoreSections.get(j).getSectionInfo().getClevertapContentType(), sectionData.getMyRecoTrackingId());
                        HeaderItemRow headerItemRow = new HeaderItemRow("section", header, mCards);
                        fragment.listRows.add(headerItemRow);
                    }
                }
            }

            Logger2.debug(fragment.TAG3, "Pagination issue- Adapter size" + fragment.rowsAdapter.size() + " List size" + fragment.listRows.size());

            try {
                // Removes one pending entry for each returned section. For example, 3 returned
                // with 5 pending leaves 2 pending; 6 returned with 5 pending removes nothing. Any
                // exception here is swallowed.
                if (sectionList.size() <= fragment.loadMoreSections.size()) {
                    fragment.loadMoreSections.subList(0, sectionList.size()).clear();
                }
            } catch (Exception e) {
            }

            // Paging goes on only when the adapter already shows exactly as many rows as listRows
            // holds and sections are still pending. For example, adapter 4 and listRows 6 goes to
            // loadRows instead.
            if (fragment.rowsAdapter != null && fragment.rowsAdapter.size() > 0
                    && fragment.listRows != null && fragment.listRows.size() > 0 && fragment.rowsAdapter.size() == fragment.listRows.size() && fragment.loadMoreSections.size() > 0) {
                fragment.rowsLoadPending = false;
                SectionFragment.loadMoreSections(fragment);
            } else {
                fragment.rowsLoadPending = true;
                fragment.loadRows();
            }
        }
    }
}
