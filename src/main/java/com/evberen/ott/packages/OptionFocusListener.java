/*
 * Shows a payment option row's description view while the row holds focus. When focus leaves, the
 * view is set to GONE rather than INVISIBLE, so it also gives up its layout space.
 */
package com.evberen.ott.packages;

import android.view.View;

import androidx.annotation.NonNull;

public class OptionFocusListener implements View.OnFocusChangeListener {

    public final PaymentFragment.PaymentOptionAdapter.OptionViewHolder holder;

    public OptionFocusListener(@NonNull PaymentFragment.PaymentOptionAdapter.OptionViewHolder holder,
                        PaymentFragment.PaymentOptionAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }
    }
}
