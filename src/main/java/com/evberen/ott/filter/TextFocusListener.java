/*
 * Restyles a dialog action's icon and label on focus changes. Focus gain shows the full-colour
 * icon with white text. On focus loss the label turns dark gray, and the icon is grayed only when
 * the subtitle view is absent or empty. A non-empty subtitle keeps the icon in full colour.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.scope.tvapp.R;

public class TextFocusListener implements View.OnFocusChangeListener {
    public final AppCompatImageView icon;
    public final AppCompatTextView label;
    public final Resources resources;
    public final AppCompatTextView subtitle;

    /**
     * Only the views and resources are stored, and the dialog arguments are accepted but not kept.
     */
    public TextFocusListener(CustomDialogFragment.DialogArgs dialogArgs, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, Resources resources, AppCompatTextView appCompatTextView2) {
        this.icon = appCompatImageView;
        this.label = appCompatTextView;
        this.resources = resources;
        this.subtitle = appCompatTextView2;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            this.icon.clearColorFilter();
            this.label.setTextColor(this.resources.getColor(R.color.white));
            return;
        }
        AppCompatTextView subtitle = this.subtitle;
        // These checks run in order, so a null subtitle or null text never reaches toString. Text
        // such as "Rated 4/5" keeps the icon in full colour, while "" grays it.
        if (subtitle == null || subtitle.getText() == null || this.subtitle.getText().toString().isEmpty()) {
            this.icon.setColorFilter(this.resources.getColor(R.color.dark_gray_2));
        } else {
            this.icon.clearColorFilter();
        }
        // The label dims whether or not the subtitle is present, so only the icon depends on the
        // subtitle.
        this.label.setTextColor(this.resources.getColor(R.color.dark_gray_2));
    }
}
