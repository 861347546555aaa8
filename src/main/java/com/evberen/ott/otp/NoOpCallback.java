/*
 * API callback that ignores success and failure alike; the constructor argument is not stored.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.Error;

public class NoOpCallback implements ApiUtils.ApiCallback {

    public NoOpCallback(SearchFragment fragment) {

    }

    @Override
    public void onFailure(Error error) {

    }

    @Override
    public void onSuccess(Object result) {

    }
}
