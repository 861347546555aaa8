/*
 * Handles the result of an active-stream request made for one list position of the account
 * fragment. On success, if the fragment is attached and its activity is present and not finishing,
 * it hides the settings progress bar in active-screens settings mode. It then shows a popup
 * message with a continue button wired to ActiveStreamPopupListener, which gets the server
 * message. On failure it hides the progress bar in that mode and shows the error text as a short
 * toast.
 */
package com.evberen.ott.account.fragments;

import android.widget.Toast;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;

/**
 * The server reply on success is expected to be a String; onFailureList is left empty, so list
 * failures produce no feedback.
 */
public class ActiveStreamCallback implements UserManager.UserCallback {
    public final AccountDetailsFragment fragment;
    public final int position;

    public ActiveStreamCallback(AccountDetailsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object object) {
        String message = (String) object;
        // Guards against showing a dialog on a detached fragment or a closing activity, where
        // showing it could fail or leak.
        if (fragment.isAdded() && (fragment.activity != null && !fragment.activity.isFinishing())) {
            if (fragment.activeScreensSettings) {
                fragment.browseFragment.hideProgressBar();
            }
            HashMap<String, String> map = new HashMap<>();
            if (fragment.activeScreensSettings) {
                map.put("dialog_key_message", message);
            } else {
                // Outside settings mode the message is built locally: the device name of the
                // session at position followed directly by the success string, so position must
                // still index activeStreamSessions here.
                map.put("dialog_key_message", fragment.activeStreamSessions.get(position).getDeviceName() + fragment.getString(R.string.active_stream_success_msg));
            }
            map.put("dialog_key_action_label", fragment.getString(R.string.action_continue));

            NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_POPUP_MESSAGE, map, null,
                    new ActiveStreamPopupListener(ActiveStreamCallback.this, message));
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Only attachment is checked here; the activity's finishing state is not, unlike in
        // onSuccess.
        if (fragment.isAdded()) {
            if (fragment.activeScreensSettings) {
                fragment.browseFragment.hideProgressBar();
            }
            Toast.makeText(fragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureList(List list) {

    }
}
