/*
 * Terminal callback for sending recommendation events. It writes a debug log on success or failure
 * and passes no result on.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.model.Error;

public class RecoSendCallback implements ApiUtils.ApiCallback {

    public RecoSendCallback() {
    }

    @Override
    public void onSuccess(Object object) {
        Logger2.debug("Recommendation","sendRecoEvents > success");
    }

    @Override
    public void onFailure(Error error) {
        Logger2.debug("Recommendation","sendRecoEvents > onFailure");
    }
}
