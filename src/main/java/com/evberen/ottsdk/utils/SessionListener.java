package com.evberen.ottsdk.utils;

import com.evberen.ottsdk.model.Error;

/**
 * Told by the managers when a response carries code 401 while a user was logged in; the logged
 * user has already been cleared by then.
 */
public interface SessionListener {

    void onSessionExpired(Error error);
}
