/*
 * Completes a TV guide media catalog request started from a form submit. On failure it hides the
 * progress bar and toasts the error message. On success, when a recording id comes back, it writes
 * record state into app preferences from tagString and rebuilds the dialog from the views in
 * parent.fragmentHolder. Both paths do nothing to the UI once the fragment is no longer added. The
 * Live_TV code decides series, start or stop state, while other codes can only flag a reload of
 * the my-record section.
 */
package com.evberen.ott.filter;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

public class TvGuideCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final FormSubmitListener parent;
    /**
     * tagString is parsed by splitting on ':' and ';', and on the Live_TV path it is also stored
     * whole under pref_key_tv_guide_record.
     */
    public final String tagString;

    public TvGuideCallback(FormSubmitListener parent, String tagString) {
        this.parent = parent;
        this.tagString = tagString;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The isAdded check keeps this callback from touching views or the host activity after the
        // fragment has been removed.
        if (parent.fragmentHolder.fragment.isAdded()) {
            CustomDialogFragment.setProgressVisible(parent.fragmentHolder.fragment, false, parent.fragmentHolder.progressBar);
            // A null error still hides the progress bar but shows no toast.
            if (error != null) {
                Toast.makeText(parent.fragmentHolder.fragment.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String before the isAdded check, so a non-String response throws
        // even for a detached fragment.
        String recordingId = (String) response;

        if (parent.fragmentHolder.fragment.isAdded()) {
            CustomDialogFragment.setProgressVisible(parent.fragmentHolder.fragment, false, parent.fragmentHolder.progressBar);

            // A null recording id skips every preference write and the rebuild, leaving the dialog
            // as it was with progress hidden.
            if (recordingId != null) {
                AppPreferences preferences = AppPreferences.getInstance(parent.fragmentHolder.fragment.hostActivity);
                // Only the fragment code Live_TV, compared case-insensitively, takes the full
                // record-state path.
                if (parent.fragmentHolder.code.equalsIgnoreCase("Live_TV")) {
                    // The refresh flag is set on every Live_TV success, even when tagString is
                    // null or empty.
                    preferences.editor.putBoolean("pref_key_tv_guide_refresh", true).commit();

                    if (tagString != null && !tagString.equalsIgnoreCase("")) {
                        // Parsing needs at least one ':' or ';'; a tag with neither leaves the
                        // series and action preferences unchanged.
                        if (tagString.contains(":") || tagString.contains(";")) {
                            String[] strings = null;
                            try {
                                strings = tagString.split(":");
                            } catch (Exception ignored) {
                            }
                            boolean isTVShow = false;

                            // Example: "x:1;contentType:series" splits on ';' into ["x:1",
                            // "contentType:series"]; the second entry matches, so isTVShow becomes
                            // true.
                            if (tagString.contains(";")) {
                                String[] secondHalves = tagString.split(";");

                                if (secondHalves != null) {
                                    for (int i = 0; i < secondHalves.length; i++) {
                                        String show = secondHalves[i];
                                        if (show.equalsIgnoreCase("contentType:series")) {
                                            isTVShow = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The last ':' field can also mark a series: for "ab:3:series"
                            // lastPart is "series".
                            String lastPart = null;
                            if (strings != null) {
                                lastPart = strings[strings.length - 1];
                            }
                            // The series flag is written on both branches, so each parse replaces
                            // the previous value.
                            if (isTVShow || (lastPart != null && !lastPart.equalsIgnoreCase("") && lastPart.equalsIgnoreCase("series"))) {
                                preferences.editor.putBoolean("pref_key_tv_guide_series", true).commit();
                            } else {
                                preferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                            }

                            // secondHalf is the field after the first ':', or empty when there is
                            // none; for "x:1;contentType:series" it is "1;contentType", which
                            // starts with none of 0, 3 or 4, so "start" is written.
                            String secondHalf = (strings != null && strings.length > 1) ? strings[1] : "";

                            // A leading 0 writes stop. A leading 3 or 4 either flags a my-record
                            // reload, when the my-record section preference is true, or writes
                            // stop. Anything else, including an empty secondHalf, writes start.
                            if (secondHalf.startsWith("0")) {
                                preferences.editor.putString("pref_key_tv_guide_record_action", "stop").commit();
                            } else if (secondHalf.startsWith("3") || secondHalf.startsWith("4")) {
                                // In the 3 or 4 case with the my-record flag set, the record
                                // action preference is left untouched.
                                Boolean isMyRecord = Boolean.valueOf(preferences.preferences.getBoolean("pref_key_my_record_section", false));
                                if (isMyRecord) {
                                    preferences.editor.putBoolean("pref_key_my_record_section_reload", true).commit();
                                } else {
                                    preferences.editor.putString("pref_key_tv_guide_record_action", "stop").commit();
                                }
                            } else {
                                preferences.editor.putString("pref_key_tv_guide_record_action", "start").commit();
                            }
                        }
                    }

                    // The raw tagString is stored after the parsed values on every Live_TV
                    // success, whether or not it was parsed.
                    preferences.editor.putString("pref_key_tv_guide_record", this.tagString).commit();

                    // Containers are emptied before buildDialog, so the rebuild starts from empty
                    // layouts instead of adding to the old children.
                    parent.fragmentHolder.mainLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.footerLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.formLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.buttonContainer.removeAllViewsInLayout();
                    parent.fragmentHolder.radioContainer.removeAllViewsInLayout();

                    // Footer, button and radio containers are hidden; detailsLayout and
                    // actionsLayout are only passed on, not cleared here.
                    parent.fragmentHolder.footerLayout.setVisibility(View.GONE);
                    parent.fragmentHolder.buttonContainer.setVisibility(View.GONE);
                    parent.fragmentHolder.radioContainer.setVisibility(View.GONE);

                    // buildDialog receives every view from fragmentHolder, including the progress
                    // bar that was already hidden above.
                    parent.fragmentHolder.fragment.buildDialog(parent.fragmentHolder.titleView, parent.fragmentHolder.descriptionView,
                            parent.fragmentHolder.imageView,
                            parent.fragmentHolder.mainLayout, parent.fragmentHolder.footerLayout, parent.fragmentHolder.formLayout,
                            parent.fragmentHolder.buttonContainer, parent.fragmentHolder.radioContainer, parent.fragmentHolder.progressBar,
                            parent.fragmentHolder.hintView, parent.fragmentHolder.detailsLayout, parent.fragmentHolder.actionsLayout,
                            parent.fragmentHolder.footerTitleView, parent.fragmentHolder.footerDescriptionView);
                } else {
                    // Outside Live_TV only the ':' form is parsed, and only to decide a my-record
                    // reload; no series, action or raw-tag preference is written.
                    if (tagString != null && !tagString.equalsIgnoreCase("")) {
                        if (tagString.contains(":")) {
                            String[] strings = tagString.split(":");
                            String lastPart = strings[strings.length - 1];
                            String secondHalf = strings.length > 1 ? strings[1] : "";

                            // Example: "id:4" gives secondHalf "4", so the reload flag is set when
                            // the my-record section preference is true, while "id:7" writes
                            // nothing.
                            if (secondHalf.startsWith("0") || secondHalf.startsWith("3") || secondHalf.startsWith("4")) {
                                Boolean isMyRecord = Boolean.valueOf(preferences.preferences.getBoolean("pref_key_my_record_section", false));
                                if (isMyRecord) {
                                    preferences.editor.putBoolean("pref_key_my_record_section_reload", true).commit();
                                }
                            }
                        }
                    }

                    // The same teardown and rebuild as on the Live_TV path follows, so both codes
                    // end with a freshly built dialog.
                    parent.fragmentHolder.mainLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.footerLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.formLayout.removeAllViewsInLayout();
                    parent.fragmentHolder.buttonContainer.removeAllViewsInLayout();
                    parent.fragmentHolder.radioContainer.removeAllViewsInLayout();

                    parent.fragmentHolder.footerLayout.setVisibility(View.GONE);
                    parent.fragmentHolder.buttonContainer.setVisibility(View.GONE);
                    parent.fragmentHolder.radioContainer.setVisibility(View.GONE);

                    parent.fragmentHolder.fragment.buildDialog(parent.fragmentHolder.titleView, parent.fragmentHolder.descriptionView,
                            parent.fragmentHolder.imageView,
                            parent.fragmentHolder.mainLayout, parent.fragmentHolder.footerLayout, parent.fragmentHolder.formLayout,
                            parent.fragmentHolder.buttonContainer, parent.fragmentHolder.radioContainer, parent.fragmentHolder.progressBar,
                            parent.fragmentHolder.hintView, parent.fragmentHolder.detailsLayout, parent.fragmentHolder.actionsLayout,
                            parent.fragmentHolder.footerTitleView, parent.fragmentHolder.footerDescriptionView);
                }
            }
        }
    }
}
