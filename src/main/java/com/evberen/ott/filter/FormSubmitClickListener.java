/*
 * Starts a form submission from the first PlaybackDetails in the given array. It shows the
 * dialog's progress bar, turns the REST cache off, and sends the title, format, stream URL and
 * content id through the catalog manager. A RecordRequestCallback tied to this listener handles
 * the reply. When slot zero is null, only a short error toast is shown.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.rest.network.RestAdapter;

public class FormSubmitClickListener implements View.OnClickListener {
    public final FormDialogCallback dialogContext;
    public final PlaybackDetails[] options;

    public FormSubmitClickListener(FormDialogCallback dialogContext, PlaybackDetails[] options) {
        this.dialogContext = dialogContext;
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        PlaybackDetails detail = options[0];
        if (detail != null) {
            CustomDialogFragment.setProgressVisible(dialogContext.dialog, true, dialogContext.progressBar);
            RestAdapter.enableCache(false);
            String contentId = detail.contentId;
            dialogContext.catalogManager.submitFormData(detail.title, detail.format, detail.streamUrl, contentId, new RecordRequestCallback(this, contentId));
        } else {
            Toast.makeText(dialogContext.dialog.hostActivity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }
}
