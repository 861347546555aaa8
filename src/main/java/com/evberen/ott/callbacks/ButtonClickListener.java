/*
 * Callback contract reporting a clicked button with its attached data, or a dismissal.
 */
package com.evberen.ott.callbacks;

import android.widget.Button;

public interface ButtonClickListener {

    public void onButtonClick(Button button, Object data);
    public void onDismiss();
}
