/*
 * Click handler for the payment-gateway info dialog: a button click passes the button's tag to the
 * owning PaymentGatewayCallback's ApiCallback as a success, and dismissing does nothing.
 */
package com.evberen.ott.api;

import android.widget.Button;

import com.evberen.ott.callbacks.ButtonClickListener;

public class DialogButtonListener implements ButtonClickListener {
    public final PaymentGatewayCallback owner;

    public DialogButtonListener(PaymentGatewayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        owner.callback.onSuccess(button.getTag());
    }

    @Override
    public void onDismiss() {
    }
}
