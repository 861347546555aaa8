/*
 * Collects channel digits typed on a remote and moves to a channel by target path. Each digit key
 * appends its label to an on-screen number, reparses it, and restarts a two-second
 * RemoteChannelTimer that is given this fragment. The public navigateToChannel and
 * showChannelNotFound methods and the static hideChannelNumber act on the entered number. onAttach
 * sets activity and the remote channel list, and onStop and onDestroy cancel any running timer.
 */
package com.evberen.ott.player.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.callbacks.Selectable;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

public class RemoteKeyFragment extends Fragment {

    public final String tag = RemoteKeyFragment.class.getSimpleName();
    public FragmentActivity activity;
    public TextView channelNumberText;
    /**
     * Last parsed entry: null before any key, and 0 when the text fails to parse.
     */
    public Integer channelNumber;
    public boolean keyPressed = false;
    public CountDownTimer digitTimer = null;
    /**
     * Idle window after the last digit, in seconds; handleNumberKey multiplies it by 1000 for the
     * timer.
     */
    public int timeoutSeconds = 2;
    public PreferenceManager preferenceManager;
    /**
     * Stays null when there is no preference manager or no stored list.
     */
    public SparseArray remoteChannelList;
    public String currentKey = "";
    public HashMap<String, String> extraParams = new HashMap<String, String>();
    /**
     * Must be an ExoPlayerFragment whenever it is set, since navigateToChannel casts it.
     */
    public Selectable host;
    public String savedChannel;
    public String savedTitle;

    public static void hideChannelNumber(RemoteKeyFragment fragment) {
        fragment.setNumberVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // A missing SDK instance is created here. A missing preference manager is only logged, not
        // created.
        if (ApiUtils.getSdk(activity) == null) {
            Logger2.error(tag, "ottsdk instance null scenario");
            ApiUtils.createSdkInstance(activity);
        }
        if (ApiUtils.getPreferenceManager(activity) == null) {
            Logger2.error(tag, "preference manager instance null scenario");
        }
        preferenceManager = ApiUtils.getPreferenceManager(activity);
        // The field is only assigned when a list is present, so an earlier list survives a
        // reattach that finds none.
        if (preferenceManager != null && preferenceManager.getRemoteChannelList() != null) {
            remoteChannelList = preferenceManager.getRemoteChannelList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Logger2.debug(tag, "#onCreateView");
        View rootView = inflater.inflate(R.layout.player_remote_key, container, false);
        channelNumberText = rootView.findViewById(R.id.remote_channel_number);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(tag, "#onDestroy");
        Logger2.debug(tag, "#removeCountDownTimer");
        // Cancelling stops the pending countdown, so its finish callback cannot fire once the
        // fragment is gone.
        if (digitTimer != null) {
            digitTimer.cancel();
            digitTimer = null;
        }
        digitTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug(tag, "#onStop");
        Logger2.debug(tag, "#removeCountDownTimer");
        // Same cancellation as onDestroy; because the field is nulled here, the later onDestroy
        // call finds nothing to cancel.
        if (digitTimer != null) {
            digitTimer.cancel();
            digitTimer = null;
        }
        digitTimer = null;
    }

    public final void showChannelNotFound() {
        Toast.makeText(getActivity(), "Channel Not Found", Toast.LENGTH_SHORT).show();
        channelNumberText.setText("");
        setNumberVisible(false);
    }

    public void setNumberVisible(boolean visible) {
        if (visible) {
            channelNumberText.setVisibility(View.VISIBLE);
        } else {
            channelNumberText.setVisibility(View.GONE);
            // Hiding also clears the text, so the next digit starts a new number instead of
            // appending to the old one.
            channelNumberText.setText("");
        }
    }


    public final void navigateToChannel(String targetPath) {
        Logger2.debug(tag, "targetPath= " + targetPath);
        // A null path does nothing. A null host, or a path equal to the host's current targetPath
        // ignoring case, shows the same-channel toast instead of navigating.
        if (targetPath != null) {
            if (host != null && !targetPath.equalsIgnoreCase(((ExoPlayerFragment) host).targetPath)) {
                ExoPlayerFragment host = (ExoPlayerFragment) this.host;
                // The player overlay reference is dropped unless contentType is 1. The ad overlay
                // reference is always dropped before navigating.
                if (host.contentType != 1) {
                    host.playerOverlayFragment = null;
                }
                if (host.adOverlayFragment != null) {
                    host.adOverlayFragment = null;
                }
                NavigationUtils.handleCardClick(activity, targetPath,
                    "Player>RemoteKeyNavigation", extraParams);
            } else {
                Toast.makeText(activity, getString(R.string.playing_same_channel),
                    Toast.LENGTH_LONG).show();
                Logger2.debug(tag, getString(R.string.playing_same_channel));
            }
        }
    }

    public void handleNumberKey(KeyEvent event) {
        setNumberVisible(true);
        String channel = String.valueOf(event.getDisplayLabel());
        Logger2.debug(tag, "onKeyDown: " + channel);
        // Appends the key's display label, so pressing 1 then 2 shows "12", which parses to 12.
        channelNumberText.setText(channelNumberText.getText().toString().concat(channel.toString()));
        try {
            channelNumber = Integer.parseInt(channelNumberText.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            channelNumber = 0;
        }
        Logger2.debug(tag, "remoteKey " + channelNumber);
        // The timer is reused: each key cancels and restarts it, so the countdown always runs a
        // full 2000 ms from the latest digit, ticking every 1000 ms.
        if (digitTimer == null) {
            digitTimer = new RemoteChannelTimer(this, timeoutSeconds * 1000, 1000L);
        } else {
            digitTimer.cancel();
        }
        digitTimer.start();
    }

}
