/*
 * Binds one settings submenu row and wires its click and focus behavior to the SettingsFragment
 * that owns the adapter. A click stores the row position as selectedMenuIndex, then loads the
 * screen whose ScreenType value is navSettingsItems at that position. Gaining focus scales the
 * text to 1.1 over 250 ms, and losing it scales back to 1.0 over 100 ms. When the host is
 * MainActivity with its slider showing, gaining focus disables the slider and sends focus back to
 * the selected menu item.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.scope.tvapp.R;

public final class SubmenuViewHolder
        extends RecyclerView.ViewHolder {
    public final SettingsFragment.MenuAdapter adapter;
    public AppCompatTextView submenuText;

    public SubmenuViewHolder(final SettingsFragment.MenuAdapter menuAdapter, View itemView) {
        super(itemView);
        this.adapter = menuAdapter;
        submenuText = itemView.findViewById(R.id.submenu_text);
        itemView.setOnClickListener(v -> {
            // The position is read when the row is clicked, not when it is bound, so it follows
            // later changes to the list.
            adapter.fragment.selectedMenuIndex = getAdapterPosition();
            adapter.fragment.loadScreen(ScreenType.fromValue(adapter.fragment.navSettingsItems[getAdapterPosition()]));
        });
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                submenuText.animate().scaleX(1.1F).scaleY(1.1F).setDuration(250).start();
                if (adapter.fragment.activity != null && adapter.fragment.activity instanceof MainActivity) {
                    if (((MainActivity) adapter.fragment.activity).isSliderShowing()) {
                        ((MainActivity) adapter.fragment.activity).setSliderEnabled(false);
                        adapter.fragment.focusSelectedMenu();
                    }
                }
            } else {
                submenuText.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100).start();
            }
        });
    }
}
