/*
 * Holds a header item and its item list for a header row; the list must be non-null, and
 * selectedHeader starts as the header in one constructor and stays null in the other.
 */
package com.evberen.ott.ui.widget.header;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;

import java.util.List;

public class HeaderItemRow {
    public HeaderItemWithControls header;
    public HeaderItemWithControls selectedHeader;
    public List items;

    /**
     * The fields are assigned before the null check, but a null list throws
     * IllegalArgumentException, so no row object escapes.
     */
    public HeaderItemRow(String s, HeaderItemWithControls header, List items) {
        this.header = header;
        this.items = items;
        this.selectedHeader = header;

        if (items == null) {
            throw new IllegalArgumentException("List cannot be null");
        }
    }

    /**
     * Unlike the other constructor, this one leaves selectedHeader null.
     */
    public HeaderItemRow(HeaderItemWithControls header, List items) {
        this.header = header;
        this.items = items;
        if (items == null) {
            throw new IllegalArgumentException("List cannot be null");
        }
    }
}
