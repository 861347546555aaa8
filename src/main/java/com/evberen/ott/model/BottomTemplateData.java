/*
 * Holds plain public strings that NavigationUtils fills and the dialog reads, mostly through
 * getters. No setter or logic sits between them, so each getter returns its field exactly as
 * filled, null included. Label fields end in Data and target fields end in Target. Only five
 * actions carry a target: delete record, expiry, record, record upgrade and stop record.
 */
package com.evberen.ott.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One bottom template reduced to what the action dialog needs: the label ("data") and target of
 * each button or content element, filled by NavigationUtils.buildBottomTemplateData.
 * subscriptionTypes lists the button codes / subtypes the template holds, in the order they were
 * found. A label no element filled is null, and the dialog then uses its own default text.
 */
public class BottomTemplateData {

    /**
     * Final and created empty, so readers never see null. Being a list, it keeps order and keeps
     * repeats.
     */
    public final List<String> subscriptionTypes = new ArrayList<>();

    /**
     * Read by getAvailableSoonText, not by a getter with a matching name.
     */
    public String availableData;
    /**
     * Read by getAvailableSoonRecordLabel.
     */
    public String availableRecordData;
    /**
     * Read by getAvailableSoonLabel. The three available-soon getters each return a different
     * field.
     */
    public String availableSoonLabelData;
    public String browseEpisodesData;
    public String deleteRecordData;
    public String deleteRecordTarget;
    public String descriptionSubscribeData;
    public String descriptionUpgradeData;
    public String expiresTodayData;
    public String expiryData;
    public String expiryTarget;
    public String recordData;
    public String recordTarget;
    public String recordUpgradeData;
    public String recordUpgradeTarget;
    public String resumeData;
    public String signInData;
    public String startOverData;
    public String startOverLiveData;
    public String startOverPastData;
    public String stopRecordData;
    public String stopRecordTarget;
    public String streamNotAvailableData;
    public String subscribeData;
    public String upgradeData;
    public String watchData;
    public String watchLatestEpisodeData;
    public String watchLiveData;
    public String watchNowData;
    public String watchNowFreeData;
    public String watchNowHotstarData;
    public String watchNowMxData;
    public String watchNowVootData;
    public String watchNowYoutubeData;
    public String watchNowZee5Data;
    /**
     * Read through getCancelLabel. Since every field is public, code may also read any of them
     * directly.
     */
    public String cancelData;

    public String getAvailableSoonLabel() {
        return availableSoonLabelData;
    }

    public String getAvailableSoonRecordLabel() {
        return availableRecordData;
    }

    public String getAvailableSoonText() {
        return availableData;
    }

    public String getBrowseEpisodesLabel() {
        return browseEpisodesData;
    }

    public String getCancelLabel() {
        return cancelData;
    }

    public String getDeleteRecordLabel() {
        return deleteRecordData;
    }

    /**
     * Targets are separate fields from labels, so a button can have a label with a null target, or
     * a target with no label.
     */
    public String getDeleteRecordTarget() {
        return deleteRecordTarget;
    }

    public String getDescriptionSubscribe() {
        return descriptionSubscribeData;
    }

    public String getDescriptionUpgrade() {
        return descriptionUpgradeData;
    }

    public String getExpiresTodayLabel() {
        return expiresTodayData;
    }

    public String getExpiryLabel() {
        return expiryData;
    }

    public String getExpiryTarget() {
        return expiryTarget;
    }

    public String getRecordLabel() {
        return recordData;
    }

    public String getRecordTarget() {
        return recordTarget;
    }

    public String getRecordUpgradeLabel() {
        return recordUpgradeData;
    }

    public String getRecordUpgradeTarget() {
        return recordUpgradeTarget;
    }

    public String getResumeLabel() {
        return resumeData;
    }

    public String getSignInLabel() {
        return signInData;
    }

    public String getStartOverLabel() {
        return startOverData;
    }

    /**
     * The three start-over labels (plain, live and past) are kept apart. The getter the caller
     * picks decides which text the button shows.
     */
    public String getStartOverLiveLabel() {
        return startOverLiveData;
    }

    public String getStartOverPastLabel() {
        return startOverPastData;
    }

    public String getStopRecordLabel() {
        return stopRecordData;
    }

    public String getStopRecordTarget() {
        return stopRecordTarget;
    }

    public String getStreamNotAvailableLabel() {
        return streamNotAvailableData;
    }

    public String getSubscribeLabel() {
        return subscribeData;
    }

    public String getUpgradeLabel() {
        return upgradeData;
    }

    public String getWatchLabel() {
        return watchData;
    }

    public String getWatchLatestEpisodeLabel() {
        return watchLatestEpisodeData;
    }

    public String getWatchLiveLabel() {
        return watchLiveData;
    }

    public String getWatchNowFreeLabel() {
        return watchNowFreeData;
    }

    public String getWatchNowHotstarLabel() {
        return watchNowHotstarData;
    }

    /**
     * Sits among the per-service getters but returns the generic watchNowData.
     */
    public String getWatchNowLabel() {
        return watchNowData;
    }

    public String getWatchNowMxLabel() {
        return watchNowMxData;
    }

    public String getWatchNowVootLabel() {
        return watchNowVootData;
    }

    public String getWatchNowYoutubeLabel() {
        return watchNowYoutubeData;
    }

    /**
     * Like the other watch-now labels, this is null when no element of the template filled it.
     */
    public String getWatchNowZee5Label() {
        return watchNowZee5Data;
    }
}
