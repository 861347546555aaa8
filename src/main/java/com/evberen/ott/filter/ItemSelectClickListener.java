/*
 * Marks a tapped partner row as selected in its adapter.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class ItemSelectClickListener implements View.OnClickListener {
    public final CustomDialogFragment.PartnerAdapter.PartnerViewHolder holder;

    public ItemSelectClickListener(CustomDialogFragment.PartnerAdapter.PartnerViewHolder holder, CustomDialogFragment.PartnerAdapter owner) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // getAdapterPosition can be -1 while a layout is pending; such a tap is
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        // The adapter position is read at tap time, so the selection follows rows that moved after
        // binding.
        holder.adapter.selectedIndex = position;
        // A full refresh redraws both the newly selected row and the one selected before.
        holder.adapter.notifyDataSetChanged();
    }
}
