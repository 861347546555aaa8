/*
 * Recolours a text label and its icon as their view gains or loses focus: white text and an
 * untinted icon while focused, dark gray text and a dark gray tint otherwise.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.scope.tvapp.R;

public class FocusColorListener implements View.OnFocusChangeListener {
    public final AppCompatTextView textView;
    public final AppCompatImageView imageView;
    public final Resources resources;

    public FocusColorListener(CustomDialogFragment.DialogArgs owner, AppCompatTextView view, Resources resources, AppCompatImageView imageView) {
        this.textView = view;
        this.resources = resources;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            textView.setTextColor(resources.getColor(R.color.white));
            // Clearing the filter restores the icon's own colours rather than tinting it white.
            imageView.clearColorFilter();
        } else {
            textView.setTextColor(resources.getColor(R.color.dark_gray_2));
            // The tint uses the same gray as the text, so label and icon dim together.
            imageView.setColorFilter(resources.getColor(R.color.dark_gray_2));
        }
    }
}
