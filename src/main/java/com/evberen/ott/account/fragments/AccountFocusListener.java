/*
 * Restyles one account row whenever its focus changes. Gaining focus turns the label, value and
 * button text white, gives the button its focused background and tints the row container with the
 * plan background colour. Losing focus puts every one of those five properties back to its
 * unfocused colour or drawable. All resources are resolved through the context of the holder's
 * owning adapter, so that context must be set before any row can gain or lose focus.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.evberen.scope.tvapp.R;

public class AccountFocusListener implements View.OnFocusChangeListener {

    /**
     * Set once at construction; the holder's views and adapter context are read on each focus
     * change, not when the listener is built.
     */
    public final SettingsAccountAdapter.AccountViewHolder holder;

    public AccountFocusListener(SettingsAccountAdapter.AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.labelView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.valueView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.actionButton.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_action_button_focused, null));
            holder.actionButton.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.itemLayout.setBackgroundColor(holder.adapter.context.getResources().getColor(R.color.settings_plan_bg_color));
        } else {
            // Every property set in the focused branch is reset here, so a row that loses focus
            // looks the same as one that never had it.
            holder.labelView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_day_normal));
            holder.valueView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_day_normal));
            holder.actionButton.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_signup_action_button_normal, null));
            holder.actionButton.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_manatee1));
            holder.itemLayout.setBackgroundColor(holder.adapter.context.getResources().getColor(R.color.transparent));
        }
    }
}
