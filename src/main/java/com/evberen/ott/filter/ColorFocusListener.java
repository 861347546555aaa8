/*
 * Restyles a dialog action's icon and label as focus moves, which gives TV remote users a visible
 * highlight. Focus gain shows the full-colour icon with white text. Focus loss turns the text dark
 * gray, and the icon is grayed too unless the owning fragment's isCancelled flag is set.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.scope.tvapp.R;

public class ColorFocusListener implements View.OnFocusChangeListener {
    public final CustomDialogFragment.DialogArgs holder;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;
    public final Resources resources;

    public ColorFocusListener(CustomDialogFragment.DialogArgs dialogArgs, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, Resources resources) {
        this.holder = dialogArgs;
        this.icon = appCompatImageView;
        this.label = appCompatTextView;
        this.resources = resources;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // The parameter `z` is the new focus state, and true means the view just gained focus.
        if (z) {
            this.icon.clearColorFilter();
            this.label.setTextColor(this.resources.getColor(R.color.white));
            return;
        }
        // When isCancelled is true, the icon keeps its untinted colours even while unfocused. That
        // same flag makes the connection check listener remove the item from favourites rather
        // than add it.
        if (!this.holder.owner.isCancelled) {
            this.icon.setColorFilter(this.resources.getColor(R.color.dark_gray_2));
        }
        this.label.setTextColor(this.resources.getColor(R.color.dark_gray_2));
    }
}
