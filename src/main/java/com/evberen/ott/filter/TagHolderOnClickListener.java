/*
 * Stores the clicked view's PlaybackDetails tag in slot 0 of a caller-owned array.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.model.PlaybackDetails;

public class TagHolderOnClickListener implements View.OnClickListener {

    public final PlaybackDetails[] tagHolders;

    public TagHolderOnClickListener(FormResultCallback holder, PlaybackDetails[] tagHolders) {
        this.tagHolders = tagHolders;
    }

    @Override
    public void onClick(View v) {
        PlaybackDetails details = (PlaybackDetails) v.getTag();
        // Each click overwrites slot 0; a tag that is not a PlaybackDetails fails the cast.
        tagHolders[0] = details;
    }
}
