/*
 * Moves input focus to the given dialog fragment's category grid when it runs, as posted from
 * onCreateView.
 */
package com.evberen.ott.filter;

public class FocusRequestRunnable implements Runnable {
    public final CategoriesDialogFragment fragment;

    public FocusRequestRunnable(CategoriesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.requestFocus();
    }
}
