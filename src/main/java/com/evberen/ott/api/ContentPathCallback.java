/*
 * Terminal handler for a content-path request that reports nothing to any caller. It only writes
 * an info log: the text send on success, or the error's message on failure.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class ContentPathCallback implements UserManager.UserCallback {

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        Logger2.info("contentPath","send");
    }

    @Override
    public void onFailureList(List objectList) {
        // Not Applicable
    }

    @Override
    public void onFailure(Error error) {
        Logger2.info("contentPath",error.getMessage());
    }
}
