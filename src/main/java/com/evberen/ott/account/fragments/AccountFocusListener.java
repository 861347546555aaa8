package com.evberen.ott.account.fragments;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.evberen.scope.tvapp.R;

/**
 * Highlights an account row on focus with white text, the focused button background and the plan
 * colour on the row container. Losing focus restores the normal colours and makes the container
 * transparent.
 */
public class AccountFocusListener implements View.OnFocusChangeListener {

    public final SettingsAccountAdapter.AccountViewHolder holder;

    public AccountFocusListener(SettingsAccountAdapter.AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both branches set the same five properties, so a recycled row never keeps a highlighted
        // look.
        if (hasFocus) {
            holder.a.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.b.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.d.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_action_button_focused, null));
            holder.d.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white));
            holder.c.setBackgroundColor(holder.adapter.context.getResources().getColor(R.color.settings_plan_bg_color));
        } else {
            holder.a.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_day_normal));
            holder.b.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_day_normal));
            holder.d.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.bg_signup_action_button_normal, null));
            holder.d.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.us_manatee1));
            holder.c.setBackgroundColor(holder.adapter.context.getResources().getColor(R.color.transparent));
        }
    }
}
