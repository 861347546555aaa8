/*
 * Handles keys on a details tab: a first D-pad down press asks the details fragment's content
 * fragment, taken to be a GridFragment, to load data.
 */
package com.evberen.ott.otp;

import android.view.KeyEvent;
import android.view.View;

public class DownKeyListener implements View.OnKeyListener{
    public final  DetailsFragment.TabsAdapter.TabViewHolder outerHolder;

    public DownKeyListener( DetailsFragment.TabsAdapter.TabViewHolder outerHolder, DetailsFragment.TabsAdapter tabsAdapter) {
        this.outerHolder = outerHolder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Every down-key event, including repeats and releases, is consumed, so focus never
            // leaves the tab downward; only the first press loads.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                ((GridFragment) outerHolder.tabsAdapter.detailsFragment.contentFragment).loadData();
            }
            return true;
        }
        return false;
    }

}
