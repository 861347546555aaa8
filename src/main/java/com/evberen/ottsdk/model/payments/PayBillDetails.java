package com.evberen.ottsdk.model.payments;

/**
 * Nothing reads its values; the response is only mapped onto it.
 */
public class PayBillDetails {
}
