package com.evberen.ottsdk.model;

/**
 * Nothing reads its values; the response is only mapped onto it.
 */
public class AWSMap {
}
