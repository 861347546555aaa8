/*
 * Declares a single call, generateSession, whose SessionInfo or Error comes back through
 * StatusCallback.
 */
package com.evberen.ottsdk.managers.Status;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;

/**
 * Session creation, implemented by {@link StatusManagerImp}.
 */
public interface StatusManager {

    void generateSession(StatusCallback<SessionInfo> callback);

    interface StatusCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }
}
