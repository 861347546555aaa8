package com.evberen.ottsdk.model.user;

/**
 * Nothing reads its values; the response is only mapped onto it.
 */
public class UserLinkedDevices {
}
