/*
 * Reacts to clicks in the player menu row by closing the menu through its host PlayerActivity;
 * focus and scroll events are ignored.
 */
package com.evberen.ott.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.IRecyclerView;

public class MenuItemListener implements IRecyclerView.OnItemListener {

    public final MenuFragment menuFragment;

    public MenuItemListener(MenuFragment fragment) {
        this.menuFragment = fragment;
    }

    // Hands the chosen menu position back to the caller and closes the menu.
    @Override
    public void onItemClick(IRecyclerView parent, View item, int position) {
        // Throws ClassCastException unless the fragment's host is a PlayerActivity.
        PlayerActivity activity = (PlayerActivity) menuFragment.activity;
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent.putExtra("genericitem", position));
        // Set before onBackPressed so the flag is already in place when back handling runs.
        activity.fromDetails = true;
        activity.onBackPressed();
    }

    @Override
    public void onItemFocus(IRecyclerView parent, View item, int position) {

    }

    @Override
    public void onItemScrolled(IRecyclerView parent, View item, int scrollPosition, int adapterPosition) {

    }
}
