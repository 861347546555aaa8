/*
 * Receives the SDK's bottom templates, caches a BottomTemplateData for each template code in
 * AppConstants.bottomTemplates, and then forwards the original list. Both outcomes leave a
 * Crashlytics breadcrumb first.
 */
package com.evberen.ott.api;

import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class BottomTemplatesCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ApiUtils.ApiCallback callback;

    public BottomTemplatesCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getAllBottomTemplates > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object data) {
        // This is an unchecked cast; an element that is not a BottomTemplate fails only when it is
        // read inside the loop.
        List<BottomTemplate> templates = (List<BottomTemplate>) data;
        FirebaseCrashlytics.getInstance().log("APIUtils > getAllBottomTemplates > onSuccess");

        // A null or empty list adds nothing to the cache, but it is still forwarded. Entries from
        // earlier responses are never removed, only replaced when the same code comes back.
        if (templates != null) {
            int size = templates.size();
            if (size > 0) {
                BottomTemplateData templateData;
                for (int i = 0; i < size; i++) {
                    BottomTemplate item = templates.get(i);
                    templateData = NavigationUtils.buildBottomTemplateData(item.getRows());
                    // If two templates share a code, the one later in the list wins.
                    AppConstants.bottomTemplates.put(item.getCode(), templateData);
                }
            }
        }
        // The callback receives the list exactly as it arrived, even when it is null.
        callback.onSuccess(templates);
    }
}
