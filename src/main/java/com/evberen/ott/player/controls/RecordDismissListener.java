/*
 * Runs follow-up steps when a player dialog is dismissed, driven by two one-shot preference flags.
 * A pending record start marks recording as in progress and re-allows forward seeking, and a
 * pending pause hides start-over. Each flag is cleared with a synchronous commit once handled.
 * Button clicks do nothing.
 */
package com.evberen.ott.player.controls;

import android.widget.Button;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class RecordDismissListener implements ButtonClickListener {
    public final PlayerOverlayFragment.DismissHost owner;

    public RecordDismissListener(PlayerOverlayFragment.DismissHost owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button actionButton, Object mActionTag) {

    }

    @Override
    public void onDismiss(){
        AppPreferences mPrefs=AppPreferences.getInstance(owner.fragment.activity);
        if(Boolean.valueOf(mPrefs.preferences.getBoolean("pref_key_player_start_record", false)))
        {
            mPrefs.editor.putBoolean("pref_key_player_start_record" ,false).commit();
            if(owner.fragment.playbackState != null){
                owner.fragment.playbackState.setRecordingState(false, "REC_PROGRESS");
            }
            // playerFragment must be an ExoPlayerFragment here, or the cast throws
            // ClassCastException.
            if(owner.fragment.playerFragment!=null){
                ((ExoPlayerFragment)owner.fragment.playerFragment).seekForwardAllowed = true;
            }
        }
        if(Boolean.valueOf(mPrefs.preferences.getBoolean("pref_key_player_need_pause", false))){
            owner.fragment.setStartOverVisible(false);
            mPrefs.editor.putBoolean("pref_key_player_need_pause" ,false).commit();
        }
    }
}
