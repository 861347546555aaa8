/*
 * On success it takes no action; on failure it disables the guide of a NewEpgFragment that is
 * still attached.
 */
package com.evberen.ott.tvguide.epg;

import com.evberen.ott.api.ApiUtils;

public class LoadingCallback implements ApiUtils.ApiCallback {
    public final NewEpgFragment screen;

    public LoadingCallback(NewEpgFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object response) {
        screen.isAdded();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!screen.isAdded()) return;
        screen.setGuideEnabled(false);
    }
}
