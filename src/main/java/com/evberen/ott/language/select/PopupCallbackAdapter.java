/*
 * Button listener passed to the save-failure dialog on the language screen; its constructor takes
 * a user callback, and both handlers take no action.
 */
package com.evberen.ott.language.select;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ottsdk.managers.User.UserManager;

public class PopupCallbackAdapter implements ButtonClickListener {


    public PopupCallbackAdapter(UserManager.UserCallback userCallback) {
    }

    @Override
    public void onButtonClick(Button button, Object buttonLabelText) {
        //nothing
    }

    @Override
    public void onDismiss() {
        //Nothing
    }
}
