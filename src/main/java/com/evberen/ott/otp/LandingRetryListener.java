/*
 * SDK init listener for retrying a failed intro page request: it reaches the fragment through the
 * page callback's landingFragment field, requests the page again when the SDK is ready, calls
 * setContentVisible(false) on failure and ignores progress.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.Error;

public class LandingRetryListener implements ApiUtils.SdkInitListener {
    public final  LandingFragment.PageContentCallback pageCallback;

    public LandingRetryListener(LandingFragment.PageContentCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onSdkReady(String userId) {
        LandingFragment.reloadContent(pageCallback.landingFragment);

    }

    @Override
    public void onFailure(Error error) {
        pageCallback.landingFragment.setContentVisible(false);
    }

    @Override
    public void onProgressChanged(double value) {

    }
}
