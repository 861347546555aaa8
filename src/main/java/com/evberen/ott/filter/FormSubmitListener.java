/*
 * On click, takes the PlaybackDetails in the first array slot. If it is present, shows the
 * fragment's progress bar, turns off REST caching and submits its title, format, stream URL and
 * content id through the catalog manager. The result goes to a TvGuideCallback built from this
 * listener and the content id.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.rest.network.RestAdapter;

public class FormSubmitListener implements View.OnClickListener {
    public final PlaybackDetails[] fields;
    public final FormResultCallback fragmentHolder;

    public FormSubmitListener(FormResultCallback holder, PlaybackDetails[] fields) {
        this.fragmentHolder = holder;
        this.fields = fields;
    }

    @Override
    public void onClick(View v) {
        // Only the first element is read; a null there shows an error toast instead.
        final PlaybackDetails field = fields[0];
        if(field != null) {
            CustomDialogFragment.setProgressVisible(fragmentHolder.fragment, true, fragmentHolder.progressBar);
            RestAdapter.enableCache(false);
            final String contentId = field.contentId;
            fragmentHolder.catalogManager.submitFormData(field.title, field.format, field.streamUrl, contentId,
                    new TvGuideCallback(this, contentId));
        }else{
            Toast.makeText(fragmentHolder.fragment.hostActivity, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }
}
