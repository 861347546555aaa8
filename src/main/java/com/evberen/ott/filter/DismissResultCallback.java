/*
 * Closes the given CustomDialogFragment when an API call finishes, treating success and failure
 * the same and ignoring both the result and the error.
 */
package com.evberen.ott.filter;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class DismissResultCallback implements ApiUtils.ApiCallback {

    public final CustomDialogFragment dialogFragment;

    public DismissResultCallback(CustomDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Skips dismissal once the fragment is no longer added.
        if(dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if(dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }
}
