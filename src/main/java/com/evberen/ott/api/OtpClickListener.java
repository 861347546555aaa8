/*
 * Forwards clicks to the OtpEditText's clickListener, read at click time, so a listener set later
 * still receives them and a null listener drops the click.
 */
package com.evberen.ott.api;

import android.view.View;

import com.evberen.ott.utils.OtpEditText;

public class OtpClickListener implements View.OnClickListener {
    public final OtpEditText editText;

    public OtpClickListener(OtpEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (editText.clickListener != null) {
            editText.clickListener.onClick(view);
        }
    }
}
