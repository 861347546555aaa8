/*
 * Handles button presses from a content dialog. It resolves a tag from the pressed button, then
 * opens the player or a details page depending on the data the button carries. On dismiss it
 * reloads the main screen once if a preference flag requests it.
 */
package com.evberen.ott.api;

import android.widget.Button;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;

public class DialogActionListener implements ButtonClickListener {

    /**
     * Fallback for buttons without a usable tag. Both start-over choices always use this tag.
     */
    public final String defaultTag;
    public final FragmentActivity fragment;
    public final String contentType;
    /**
     * Passed to every navigation call. The details route writes the selected path into it, and
     * that entry remains for later clicks.
     */
    public final HashMap params;
    public final String targetPath;
    public final ScreenType filter;
    public final String title;
    public final String source;

    public DialogActionListener(final String defaultTag, final FragmentActivity fragment, final String contentType, final HashMap params, final String targetPath, final ScreenType filter, final String title, final String source) {
        this.defaultTag = defaultTag;
        this.fragment = fragment;
        this.contentType = contentType;
        this.params = params;
        this.targetPath = targetPath;
        this.filter = filter;
        this.title = title;
        this.source = source;
    }

    @Override
    public void onButtonClick(Button buttonSelected, Object data) {
        String tag;
        // A missing tag, an empty tag, or a non-String tag (whose cast throws) all fall back to
        // defaultTag.
        try {
            tag = (String) buttonSelected.getTag();
            if (tag == null || tag.equalsIgnoreCase("")) {
                tag = defaultTag;
            }
        } catch (Exception e) {
            tag = defaultTag;
        }
        // Null data opens the player with an empty path and the resolved tag. Data of any other
        // non-String type is ignored.
        if (data == null) {
            NavigationUtils.openPlayer(fragment, contentType, "", tag, params);
        } else if (data instanceof String) {
            String selected = (String) data;
            // Choices are matched against localized labels ignoring case. Any string that matches
            // neither label is treated as a target path.
            if (selected.equalsIgnoreCase(fragment.getString(R.string.start_over_live))) {
                // Play Live with Start Over option
                AppConstants.isSeeking = true;
                NavigationUtils.openPlayer(fragment, contentType, targetPath, defaultTag, params);
            } else if (selected.equalsIgnoreCase(fragment.getString(R.string.start_over))) {
                AppConstants.skipSeekOnce = true;
                NavigationUtils.openPlayer(fragment, contentType, targetPath, defaultTag, params);
            } else {
                // Open Detail page of the selected path
                params.put("dialog_key_target_path", selected);
                NavigationUtils.performPageNavigation(fragment, "details", selected, filter, contentType, title, source, params);
            }
        }
    }

    @Override
    public void onDismiss() {
        try {
            // Nothing happens when the activity is absent or finishing, so the flag is not cleared
            // without a reload.
            if (fragment == null || fragment.isFinishing()) {
                return;
            }

            // Record
            AppPreferences preferences = AppPreferences.getInstance(fragment);
            if (preferences.preferences.getBoolean("pref_key_my_record_section_reload", false)) {
                // The flag is cleared before reloading, so one request triggers at most one
                // reload. Hosts that are not MainActivity clear the flag without reloading.
                preferences.editor.putBoolean("pref_key_my_record_section_reload", false).commit();
                if (fragment instanceof MainActivity) {
                    ((MainActivity) fragment).reloadCurrentFragment();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
