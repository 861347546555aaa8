package com.evberen.ottsdk.model.StaticContent;

/**
 * Nothing reads its values; the response is only mapped onto it.
 */
public class ContactUs {
}
