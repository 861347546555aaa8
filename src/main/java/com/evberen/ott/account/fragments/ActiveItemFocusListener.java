/*
 * Restyles a device or partner row on focus change by swapping the action button's background and
 * text colour between the focused and default resources. The name text is set white in both
 * states. Resources come from the context of the holder's owning adapter.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.evberen.scope.tvapp.R;

public class ActiveItemFocusListener implements View.OnFocusChangeListener {
    public final SettingsAccountAdapter.ActiveItemViewHolder holder;

    public ActiveItemFocusListener(SettingsAccountAdapter.ActiveItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.nameView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.actionButton.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_action_button_focused, null));
            holder.actionButton.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
        } else {
            // The name colour is the same as in the focused branch, so only the action button
            // visibly changes when focus leaves.
            holder.nameView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.actionButton.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_action_close_screen_default, null));
            holder.actionButton.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.active_screens_border_color));
        }
    }
}
