/*
 * Receives the result of the form submission started by FormSubmitClickListener. Both paths first
 * check that the dialog fragment is still added, and do nothing otherwise; each then hides the
 * progress bar. On failure the error message is toasted. On a non-null success response it sets
 * the guide-refresh and record-start flags, derives a series flag from the content id string,
 * stores that string, and dismisses the dialog.
 */
package com.evberen.ott.filter;

import android.app.Dialog;
import android.widget.Toast;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

public class RecordRequestCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final FormSubmitClickListener submitHandler;
    public final String recordInfo;

    public RecordRequestCallback(FormSubmitClickListener submitHandler, String recordInfo) {
        this.submitHandler = submitHandler;
        this.recordInfo = recordInfo;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (submitHandler.dialogContext.dialog.isAdded()) {
            CustomDialogFragment.setProgressVisible(submitHandler.dialogContext.dialog, false, submitHandler.dialogContext.progressBar);
            if (error != null)
                Toast.makeText(submitHandler.dialogContext.dialog.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object responseData) {
        // The cast happens before the added check, so a non-String response throws
        // ClassCastException even when the dialog is gone.
        String response = (String) responseData;
        if (submitHandler.dialogContext.dialog.isAdded()) {
            CustomDialogFragment.setProgressVisible(submitHandler.dialogContext.dialog, false, submitHandler.dialogContext.progressBar);
            if (response != null) {
                AppPreferences appPreferences = AppPreferences.getInstance(submitHandler.dialogContext.dialog.hostActivity);
                appPreferences.editor.putBoolean("pref_key_tv_guide_refresh", true).commit();
                appPreferences.editor.putBoolean("pref_key_player_start_record", true).commit();
                // The series flag is written only when the id contains ':' or ';'. Otherwise the
                // previously stored value stays as it was.
                if (recordInfo != null && !recordInfo.equalsIgnoreCase("") && (recordInfo.contains(":")||recordInfo.contains(";"))){
                    boolean isSeries = false;
                    String tmpRecordInfo = null;
                    String[] recordInfoParts = null;
                    try {
                        recordInfoParts = recordInfo.split(":");
                    } catch (Exception e) {
                    }
                    if (recordInfo.contains(";")) {
                        String working[] = recordInfo.split(";");
                        if (working != null) {
                            for (int ii = 0; ii < working.length; ii++) {
                                if (working[ii].equalsIgnoreCase("contentType:series")) {
                                    isSeries = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (recordInfoParts != null)
                        tmpRecordInfo = recordInfoParts[recordInfoParts.length - 1];
                    // The id counts as a series when a ';'-separated part equals
                    // contentType:series, or when the text after the last ':' is series, ignoring
                    // case either way. Example: show:series gives last part series, so true is
                    // stored. show:movie has no ';' and last part movie, so false is stored.
                    if (!isSeries && (tmpRecordInfo == null || tmpRecordInfo.equalsIgnoreCase("") || !tmpRecordInfo.equalsIgnoreCase("series")) ){
                        appPreferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                    } else {
                        appPreferences.editor.putBoolean("pref_key_tv_guide_series", true).commit();
                    }
                }
                // The id is stored whatever the branch above did, including when it is null or has
                // no separator.
                appPreferences.editor.putString("pref_key_tv_guide_record", recordInfo).commit();
                Dialog dialog = submitHandler.dialogContext.dialog.dialog;
                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }
}
