/*
 * Fires once after the countdown to resolve the number typed on the remote into a target path in
 * fragment.currentKey. When a path is found, it stores routing values in extraParams and requests
 * the bottom template, whose reply ChannelTemplateCallback handles. Ticks are ignored, so all work
 * happens in onFinish.
 */
package com.evberen.ott.player.controls;

import android.os.CountDownTimer;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.RemoteChannel;

import java.util.HashMap;

public class RemoteChannelTimer extends CountDownTimer {
    public final RemoteKeyFragment fragment;
    public RemoteChannelTimer(RemoteKeyFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // channelNumber is unboxed here and converted with toString below, so it must not be null.
        int channelNumber = fragment.channelNumber;
        boolean channelFound = false;
        // With keyPressed set, only an exact key counts, and its entry must also carry network id
        // "1". Anything else shows channel not found.
        if(fragment.keyPressed){
            if (fragment.remoteChannelList.get(channelNumber) == null) {
                fragment.showChannelNotFound();
            } else {
                channelFound = true;
                // indexOfKey finds the entry already confirmed by get, so valueAt reads that same
                // channel.
                RemoteChannel channel = (RemoteChannel) fragment.remoteChannelList.valueAt(fragment.remoteChannelList.indexOfKey(channelNumber));
                if(channel.getNetworkId()!=null && channel.getNetworkId().equalsIgnoreCase("1")){
                    fragment.currentKey = channel.getTargetPath();
                }else{
                    channelFound = false;
                    fragment.showChannelNotFound();
                }
            }
        } else {
            // Without an exact match the first higher channel is taken; if there is none, "not found" is shown.
            channelFound = true;
            if (fragment.remoteChannelList.get(channelNumber) == null) {
                // If no key is at or above the number, nothing is sent.
                channelFound = false;
                for (int i = 0; i < fragment.remoteChannelList.size(); i++) {
                    int loopNumber = fragment.remoteChannelList.keyAt(i);
                    // The first entry in index order with a key at least the input wins. For
                    // example, with keys 5, 10, 20 and input 12, the target path of 20 is taken.
                    if (loopNumber >= channelNumber) {
                        fragment.currentKey = ((RemoteChannel) fragment.remoteChannelList.valueAt(i)).getTargetPath();
                        channelFound = true;
                        break;
                    }
                }
                if (!channelFound) {
                    fragment.showChannelNotFound();
                }
                Logger2.debug(fragment.tag, "channelFound= " + channelFound + "  " + fragment.currentKey);
            } else {
                fragment.currentKey = ((RemoteChannel) fragment.remoteChannelList.valueAt(fragment.remoteChannelList.indexOfKey(channelNumber))).getTargetPath();
            }
        }
        // Only a resolved path triggers the request. extraParams carry the target path and origin
        // positions of 1 to the dialog the reply may show.
        if(channelFound) {
            Logger2.info(fragment.tag, "RemoteChannels TEMPLATE :: " + fragment.preferenceManager.getRemoteChannelTemplate());
            Logger2.info(fragment.tag, "RemoteID :: " + channelNumber + " Target Path :: " + fragment.currentKey);
            fragment.extraParams.put("dialog_key_target_path", fragment.currentKey);
            fragment.extraParams.put("sectionOriginPos","1");
            fragment.extraParams.put("sectionContentOriginPos","1");
            // Each request gets its own ChannelTemplateCallback, which reads the fragment state
            // set here when the reply arrives.
            ApiUtils.getBottomTemplateInfo(fragment.activity, fragment.preferenceManager.getRemoteChannelTemplate(), fragment.currentKey, new ChannelTemplateCallback(fragment));
        }

        // The event parameters are built but not sent anywhere.
        Analytics.getInstance();
        String remoteChannelNumber = fragment.channelNumber.toString();
        new HashMap<String, String>().put("Remote_Channel_Number", remoteChannelNumber);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //do nothing
    }

}
