package com.evberen.ottsdk.model.payments;

/**
 * The result type named by PaymentManager.getPaymentGateWays. Nothing reads its values.
 */
public class PaymentGateWay {
}
