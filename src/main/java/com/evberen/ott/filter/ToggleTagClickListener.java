/*
 * Toggles a category tag, read from the holder's titleView, in the fragment's selectedCategories.
 * The fragment and the icon resources are reached through the holder's own adapter.
 */
package com.evberen.ott.filter;

import android.view.View;

public class ToggleTagClickListener implements View.OnClickListener {

    public final CategoriesDialogFragment.CategoryAdapter.CategoryViewHolder itemHolder;

    public ToggleTagClickListener(CategoriesDialogFragment.CategoryAdapter.CategoryViewHolder holder,
                                  CategoriesDialogFragment.CategoryAdapter adapter) {
        itemHolder = holder;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) itemHolder.titleView.getTag();
        // A tag already selected is removed and shows normalIconRes, while an unselected one is
        // added and shows selectedIconRes, so two clicks restore the original state.
        if(itemHolder.adapter.fragment.selectedCategories.contains(tag)) {
            itemHolder.adapter.fragment.selectedCategories.remove(tag);
            itemHolder.selectionIcon.setBackgroundResource(itemHolder.adapter.normalIconRes);
        } else {
            itemHolder.adapter.fragment.selectedCategories.add(tag);
            itemHolder.selectionIcon.setBackgroundResource(itemHolder.adapter.selectedIconRes);
        }
    }
}
