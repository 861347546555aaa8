/*
 * Copies the clicked view's PlaybackDetails tag into slot 0 of a shared one-element array; the
 * FormDialogCallback argument is not stored.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.model.PlaybackDetails;

public class SelectedTagClickListener implements View.OnClickListener {

    public final PlaybackDetails[] tagHolder;

    public SelectedTagClickListener(FormDialogCallback formDialogCallback, PlaybackDetails[] selectedTag) {
        this.tagHolder = selectedTag;
    }

    @Override
    public void onClick(View v) {
        PlaybackDetails selected = (PlaybackDetails) v.getTag();
        tagHolder[0] = selected;
    }
}
