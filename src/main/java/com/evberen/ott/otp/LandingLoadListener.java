/*
 * SDK init listener for the landing error shown when page paths are missing: once the SDK is ready
 * it requests the intro page again, on failure it calls setContentVisible(false), and it ignores
 * progress.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.model.Error;

public class LandingLoadListener implements ApiUtils.SdkInitListener {
    public final  LandingFragment landingFragment;


    public LandingLoadListener(LandingFragment landingFragment) {
        this.landingFragment =landingFragment;
    }

    @Override
    public void onSdkReady(String userId) {
        LandingFragment.reloadContent(landingFragment);
    }

    @Override
    public void onFailure(Error error) {
        landingFragment.setContentVisible(false);
    }

    @Override
    public void onProgressChanged(double value) {

    }
}
