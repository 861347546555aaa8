/*
 * Optionally replaces the title and description text, then refreshes the dialog views held by the
 * FormResultCallback.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class RefreshDialogOnClickListener implements View.OnClickListener {

    public final FormResultCallback holder;
    public final boolean visible;
    public final String text1;
    public final String text2;

    public RefreshDialogOnClickListener(FormResultCallback holder, boolean visible, String text1, String text2) {
        this.holder = holder;
        this.visible = visible;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public void onClick(View v) {
        // When visible is false, text1 and text2 are ignored and only the refresh runs; when true,
        // the new texts are set before the refresh.
        if (visible) {
            holder.titleView.setText(text1);
            holder.descriptionView.setText(text2);
        }
        CustomDialogFragment.refreshDialog(holder.fragment, holder.mainLayout, holder.footerLayout, holder.formLayout,
                holder.buttonContainer, holder.radioContainer, holder.titleView, holder.descriptionView, holder.hintView,
                holder.imageView);
    }
}
