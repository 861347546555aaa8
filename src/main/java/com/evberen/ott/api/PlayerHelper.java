/*
 * Static helpers that read a loaded page or stream response for the player. They pull display
 * strings out of the page's content panes, classify the content type, pick the resume position,
 * and start a stream lookup through the SDK's media manager. Results are returned and also stored
 * in static fields (contentTitle, contentTypeCode, playerLabel) and in AppConstants.isFavourite,
 * so other code sees the last page processed. getSeekPosition consumes AppConstants.skipSeekOnce,
 * so two calls in a row can return different positions.
 */
package com.evberen.ott.api;

import android.app.Activity;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.List;

public abstract class PlayerHelper {

    // Player-related fields
    public static String playerTitle = "";
    public static String contentTitle;
    public static String lastContentId = "-1";
    public static String lastItemId = "-1";
    public static String contentCode = "";
    public static String contentSubtitle = "";
    public static int contentTypeCode;
    public static String lastChannelId = "-1";
    public static String lastEpisodeId = "-1";
    public static String lastMovieId = "-1";
    public static String pagePrefix = "p";
    public static String channelName = "";
    public static String playerLabel = "Player";
    public static Integer seekOffset = 0;
    public static Integer startOffset = 0;
    public static String liveTitle = "";
    public static String liveSubtitle = "";

    // --- Functional Methods ---

    // Constructs the player title and stores it as the player label
    public static String buildPlayerTitle() {
        // A local copy, so the null check and the concatenation see the same value.
        String playerTitle = PlayerHelper.playerTitle;
        if (playerTitle != null) {
            // The chained assignment stores the built label in playerLabel and also returns it.
            String playerLabel = PlayerHelper.playerLabel = Logger2.concat(new StringBuilder(), playerTitle, " Player");
            return playerLabel;
        } else {
            // On this path playerLabel is left untouched, so it keeps whatever an earlier call
            // stored.
            return "Player";
        }
    }

    // Extracts page display data
    public static String[] getPageDisplayData(Object pageData) {
        // These defaults are returned when nothing matches: empty strings for the texts, "1" for
        // both channel ids and "true" for the favourite flag. Any argument that is not a
        // ContentPage gets exactly these values.
        String contentTitle = "";
        String subtitle = "";
        String description = "";
        String expiryLabel = "";
        String imageUrl = "";

        String isFavouriteString = "true";
        String channelId = "1";
        String remoteChannelId = "1";

        if (pageData instanceof ContentPage) {
            ContentPage contentPage = (ContentPage) pageData;
            // Page info and its attributes must be present here. Only the isLive value itself may
            // be null, and a null counts as not live.
            boolean isLive = contentPage.getPageInfo().getAttributes().getIsLive() != null &&
                    contentPage.getPageInfo().getAttributes().getIsLive();

            if (isLive) {
                // Every pane of type "content" is scanned. When several panes or elements match,
                // later ones overwrite earlier values, so the last match wins.
                List<PageData> displayPageList = contentPage.getPageData();
                for (int i = 0, n = displayPageList.size(); i < n; i++) {
                    PageData pageDataItem = displayPageList.get(i);
                    if (pageDataItem.getPaneType().equalsIgnoreCase("content")) {
                        // The content title is only a fallback; a live_player_info title element
                        // further on replaces it.
                        contentTitle = pageDataItem.getContent().getTitle();
                        List<Content.DataRow> dataRows = pageDataItem.getContent().getDataRows();
                        for (int m = 0, o = dataRows.size(); m < o; m++) {
                            List<Content.Elements> elements = dataRows.get(m).getElements();
                            for (int p = 0, q = elements.size(); p < q; p++) {
                                Content.Elements element = elements.get(p);
                                String elementType = element.getElementType();
                                String code = element.getContentCode();

                                // On a live page, only elements whose content code is
                                // live_player_info contribute, and each element needs a non-null
                                // type and code because equalsIgnoreCase is called on them.
                                if (elementType.equalsIgnoreCase("image")) {
                                    if (code.equalsIgnoreCase("live_player_info")) {
                                        imageUrl = element.getData();
                                    }
                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (code.equalsIgnoreCase("live_player_info")) {
                                        // Only live pages fill the channel ids; on other pages
                                        // both stay at "1".
                                        if (element.getElementSubtype().equalsIgnoreCase("title")) {
                                            contentTitle = element.getData();
                                        } else if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                            subtitle = element.getData();
                                        } else if (element.getElementSubtype().equalsIgnoreCase("remoteChannelId")) {
                                            remoteChannelId = element.getData();
                                        } else if (element.getElementSubtype().equalsIgnoreCase("channelId")) {
                                            channelId = element.getData();
                                        }
                                    }
                                } else if (elementType.equalsIgnoreCase("description")) {
                                    if (code.equalsIgnoreCase("live_player_info")) {
                                        description = element.getData();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                List<PageData> displayPageList = contentPage.getPageData();
                for (int i = 0, n = displayPageList.size(); i < n; i++) {
                    PageData pageDataItem = displayPageList.get(i);
                    if (pageDataItem.getPaneType().equalsIgnoreCase("content")) {
                        // On a page that is not live, the title comes only from the content
                        // object, because text elements here supply just the subtitle.
                        contentTitle = pageDataItem.getContent().getTitle();
                        List<Content.DataRow> dataRows = pageDataItem.getContent().getDataRows();
                        for (int m = 0, o = dataRows.size(); m < o; m++) {
                            List<Content.Elements> elements = dataRows.get(m).getElements();
                            for (int p = 0, q = elements.size(); p < q; p++) {
                                Content.Elements element = elements.get(p);
                                String elementType = element.getElementType();
                                String elementSubType = element.getElementSubtype();

                                if (elementType.equalsIgnoreCase("image")) {
                                    // Any image element counts, whatever its content code, and the
                                    // last one wins.
                                    imageUrl = element.getData();
                                } else if (elementType.equalsIgnoreCase("text")) {
                                    if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                                        subtitle = element.getData();
                                    }
                                } else if (elementType.equalsIgnoreCase("description")) {
                                    description = element.getData();
                                } else if (elementType.equalsIgnoreCase("marker")) {
                                    // Six marker subtypes count as the expiry label. They are
                                    // matched ignoring case but otherwise exactly as listed,
                                    // including the spelling "exipiryDays". For example, a marker
                                    // with subtype "EXPIRES" sets expiryLabel to its data.
                                    if (elementSubType.equalsIgnoreCase("exipiryDays") ||
                                            elementSubType.equalsIgnoreCase("expires") ||
                                            elementSubType.equalsIgnoreCase("expires_day") ||
                                            elementSubType.equalsIgnoreCase("expires_today") ||
                                            elementSubType.equalsIgnoreCase("available_soon_label") ||
                                            elementSubType.equalsIgnoreCase("expiry")) {
                                        expiryLabel = element.getData();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Favourite status
            if (contentPage.getPageButtons() != null &&
                    contentPage.getPageButtons().getIsFavourite() != null &&
                    contentPage.getPageButtons().getShowFavouriteButton() != null) {
                // This is reached only when the page buttons, isFavourite and showFavouriteButton
                // are all non-null; the value of showFavouriteButton itself plays no part. In
                // every other case AppConstants.isFavourite keeps its previous value, and the
                // returned flag stays "true".
                if (!contentPage.getPageButtons().getIsFavourite()) {
                    AppConstants.isFavourite = Boolean.FALSE;
                    isFavouriteString = "false";
                } else {
                    AppConstants.isFavourite = Boolean.TRUE;
                    isFavouriteString = "true";
                }
            }
        }

        // The title is stored even when it is empty, so a call with a non-ContentPage argument
        // clears the previous title.
        PlayerHelper.contentTitle = contentTitle;
        // Callers read the array by position: 0 image URL, 1 title, 2 subtitle, 3 description, 4
        // expiry label, 5 remote channel id, 6 channel id, 7 favourite "true" or "false".
        // Reordering it breaks every caller.
        return new String[]{imageUrl, contentTitle, subtitle, description, expiryLabel, remoteChannelId, channelId, isFavouriteString};
    }

    // Determines the content type code
    public static int getContentTypeCode(Object pageData) {
        // 0 means no content type matched, including any argument that is not a ContentPage.
        int typeCode = 0;
        if (pageData instanceof ContentPage) {
            PageInfo pageInfo = ((ContentPage) pageData).getPageInfo();
            if (pageInfo != null) {
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if (attributes != null) {
                    String raw = attributes.getContentType();
                    if (raw != null) {
                        // "epg" with isLive present, whether true or false, gives 1. The second
                        // "epg" check below sees only pages without isLive and gives them 2, so
                        // the order of these branches matters. For example, "EPG" with isLive
                        // false gives 1.
                        if (raw.equalsIgnoreCase("epg") && attributes.getIsLive() != null) {
                            typeCode = 1;
                        } else if (raw.equalsIgnoreCase("tvshowepisode") ||
                                raw.equalsIgnoreCase("web_series_episode")) {
                            typeCode = 4;
                        } else if (raw.equalsIgnoreCase("movie")) {
                            typeCode = 3;
                        } else if (raw.equalsIgnoreCase("epg")) {
                            typeCode = 2;
                        }
                    }
                }
            }
        }
        // The code is stored even when it is 0, which replaces the previous page's value.
        contentTypeCode = typeCode;
        return typeCode;
    }

    // Seek position tracking
    public static int getSeekPosition(Object pageData) {
        // A one-shot skip: this call returns 0 and clears the flag, so the next call reads the
        // stored position again.
        if (AppConstants.skipSeekOnce) {
            AppConstants.skipSeekOnce = false;
            return 0;
        }

        int seekMs = 0;
        if (pageData instanceof ContentPage) {
            // The stream status must be present. A positive value such as 90000 is returned as
            // 90000 ms, while 0 or a negative value leaves 0, meaning playback starts from the
            // beginning.
            long seekPos = ((ContentPage) pageData).getStreamStatus().getSeekPositionInMillis();
            if (seekPos > 0) {
                seekMs = (int) seekPos;
            }
        } else if (pageData instanceof StreamResponse) {
            StreamResponse response = (StreamResponse) pageData;
            long seekPos = response.getStreamStatus().getSeekPositionInMillis();
            if (seekPos > 0L) {
                seekMs = (int) seekPos;
            }
        }

        return seekMs;
    }

    // Loads media content for player
    public static void loadMediaContent(Activity activity, String contentCode, String tags, PlaybackCallback playbackCallback) {
        // With no SDK, no task is created and playbackCallback is never called.
        OttSDK sdk = ApiUtils.getSdk(activity);
        if (sdk != null) {
            MediaCatalogManager manager = sdk.getMediaManager();
            // The task is given the media manager, the tags, the callback and the content code, in
            // that argument order.
            new StreamUrlTask(manager, tags, playbackCallback, contentCode).execute();
        }
    }

    // Callback interface for loading media
    public interface PlaybackCallback {
        /**
         * The result arrives typed as Object, so the receiver has to check its actual type before
         * using it.
         */
        void onResult(Object result);
    }
}
