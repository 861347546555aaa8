/*
 * Handles a click on a payment option row. It stores the row's adapter position as the fragment's
 * selected option, sets the flag asking for that option to take focus, and has the adapter rebind
 * all rows so the new selection is drawn.
 */
package com.evberen.ott.packages;

import android.view.View;

import androidx.annotation.NonNull;

public class OptionClickListener implements View.OnClickListener {

    public final PaymentFragment.PaymentOptionAdapter.OptionViewHolder holder;

    public OptionClickListener(@NonNull PaymentFragment.PaymentOptionAdapter.OptionViewHolder holder,
                        PaymentFragment.PaymentOptionAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.selectedOption = holder.getAdapterPosition();
        holder.adapter.fragment.shouldFocusOption = true;
        holder.adapter.notifyDataSetChanged();
    }
}
