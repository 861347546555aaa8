/*
 * Declares the SDK's catalogue calls: pages and sections, search, EPG data, playlists, streams,
 * uploads, forms and recommendation events. Every call except getImageAbsolutePath, cancel,
 * cancelAll and sessionListener reports through a MediaCatalogCallback typed to its payload. Many
 * calls come as overloads that add a brand, a paging pair or a flag, so the argument list, not the
 * name, decides which one runs.
 */
package com.evberen.ottsdk.managers.MediaCatalog;

import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.model.AWSMap;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentFilter;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.OfflineDownload;
import com.evberen.ottsdk.model.PlayLists;
import com.evberen.ottsdk.model.RecentPopularSearchResponse;
import com.evberen.ottsdk.model.RecoEventResponse;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.Section.SectionData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.TvGuideChannels;
import com.evberen.ottsdk.model.UploadCategoryItem;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages, sections, search, EPG, playlists and streams, implemented by {@link
 * MediaCatalogManagerImpl}.
 */
public interface MediaCatalogManager {

    /**
     * action is a bare int with no enum in this interface; the result is a plain String.
     */
    void addOrRemoveItemOfPlayList(String deviceID, String playListId, int action, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    void addToPlayList(String mediaID, String playListId, boolean createOnMissing, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    /**
     * cancel is keyed by a call-type string; cancelAll needs no key.
     */
    void cancel(String callType);

    void cancelAll();

    void getAllBottomTemplates(MediaCatalogCallback<List<BottomTemplate>> bottomTemplateCallBack);

    void getBottomTemplate(String code, MediaCatalogCallback<BottomTemplate> bottomTemplateCallBack);

    /**
     * getBottomTemplate takes a code alone, getBottomTemplateInfo a code and a path, and
     * getAllBottomTemplates neither.
     */
    void getBottomTemplateInfo(String code, String path, MediaCatalogCallback<BottomTemplateInfo> bottomTemplateCallBack);

    void getContentFilters(String type, MediaCatalogManager.MediaCatalogCallback<List<ContentFilter>> listMediaCatalogCallback);

    void getContentFiltersWithImage(MediaCatalogCallback<List<ContentFilterWithImage>> listMediaCatalogCallback);

    void getDateTime(MediaCatalogCallback<String> timeResponseCallback);

    /**
     * getEPG, getEPGForTV and getEPGResponse take identical parameters and differ only in the
     * payload: EPG, EPGForTV or a raw String.
     */
    void getEPG(String profile, String deviceId, String mediaId, int width, int height, int day, String format, MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback);

    void getEPGForTV(String profile, String deviceId, String mediaId, int width, int height, int day, String format, MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback);

    void getEPGResponse(String profile, String deviceId, String mediaId, int width, int height, int day, String format, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    void getFormData(String code, String path, MediaCatalogCallback<FormData> dataMediaCatalogCallback);

    /**
     * The four generic EPG calls take an int channelCode where the others take day; the TV forms
     * yield EPGForTV and the _Mobile forms EPG, each with a Live counterpart.
     */
    void getGenericEPG(String profile, String deviceId, String mediaId, int width, int height, int channelCode, String format, MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback);

    void getGenericEPGLive(String profile, String deviceId, String mediaId, int width, int height, int channelCode, String format, MediaCatalogManager.MediaCatalogCallback<EPGForTV> dataMediaCatalogCallback);

    void getGenericEPG_Mobile(String profile, String deviceId, String mediaId, int width, int height, int channelCode, String format, MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback);

    void getGenericEPG_MobileLive(String profile, String deviceId, String mediaId, int width, int height, int channelCode, String format, MediaCatalogManager.MediaCatalogCallback<EPG> dataMediaCatalogCallback);

    /**
     * Paged by offset and limit, unlike getPageSectionContent, which takes a page number and a
     * limit.
     */
    void getGroupListsData(String path, int offset, int limit, MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback);

    /**
     * The only method here that returns its result directly instead of through a callback.
     */
    String getImageAbsolutePath(String path);

    /**
     * Overloaded with getNextChannel(int, String, callback) further down; this form adds an
     * isPlaylist flag, and its int is named title here but width there.
     */
    void getNextChannel(int title, String id, boolean isPlaylist, MediaCatalogCallback<Card> dataMediaCatalogCallback);

    void getNextEPGVideo(String path, int width, int height, MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback);

    void getNextVideo(String id, int profileWidth, MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback);

    /**
     * getPageContent has five overloads. Besides path and profile they add a brand, a pagerow
     * flag, both, or a String pageCount with brand, so the all-String forms differ only in
     * argument count.
     */
    void getPageContent(String path, String profile, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    void getPageContentActorSectionPagination(String path, String profile, int offSet, int limit, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    /**
     * Results are a list of SectionData; sort and direction travel as free strings, and a brand
     * overload follows further down.
     */
    void getPageSectionContent(String code, String path, int page, int limit, String sort, String direction, MediaCatalogCallback<List<Section.SectionData>> dataMediaCatalogCallback);

    void getPlaylistNextVideo(String playListId, String id, int profileWidth, MediaCatalogManager.MediaCatalogCallback<SectionData> dataMediaCatalogCallback);

    void getPlaylists(String deviceId, String code, MediaCatalogManager.MediaCatalogCallback<List<PlayLists>> listMediaCatalogCallback);

    /**
     * Pages a playlist by offset and limit and also takes a device token.
     */
    void getPlaylistsData(String playlistId, int offset, int limit, String deviceToken, MediaCatalogManager.MediaCatalogCallback<SectionData> listMediaCatalogCallback);

    void getPopularSearches(MediaCatalogManager.MediaCatalogCallback<RecentPopularSearchResponse> dataMediaCatalogCallback);

    void getSearchResults(String query, MediaCatalogManager.MediaCatalogCallback<List<Card>> listMediaCatalogCallback);

    /**
     * Offsets and limits in the search calls are boxed Integer, unlike the int paging elsewhere,
     * so null compiles.
     */
    void getSearchResultsByCategory(String searchKey, Integer offset, Integer limit, String action, String tab, MediaCatalogManager.MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback);

    void getSearchResultsByPage(String searchKey, Integer offset, Integer limit, String action, MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback);

    void getSearchSuggestions(String searchText, MediaCatalogCallback<List<String>> suggestionResponseCallback);

    /**
     * getStreamContent takes action before path, while getStreamContentEnc takes path before
     * action; both are Strings, so swapped arguments still compile.
     */
    void getStreamContent(String action, String path, MediaCatalogManager.MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback);

    void getStreamContentEnc(String path, String action, MediaCatalogManager.MediaCatalogCallback<StreamResponse> dataMediaCatalogCallback);

    void getTvGuidChannel(String path, MediaCatalogManager.MediaCatalogCallback<TvGuideChannels> dataMediaCatalogCallback);

    void getUploadCategories(MediaCatalogManager.MediaCatalogCallback<List<UploadCategoryItem>> listMediaCatalogCallback);

    void getUploadDetailsEnc(MediaCatalogManager.MediaCatalogCallback<AWSMap> dataMediaCatalogCallback);

    /**
     * Takes the request as a JSONArray, the only call here to do so.
     */
    void getWatchList(JSONArray obj, MediaCatalogManager.MediaCatalogCallback<List<SectionData>> dataMediaCatalogCallback);

    /**
     * offlineDownloadSalientDelete, updateOfflineDownload, updateUploadDetails and sendMyRecoEvent
     * each take a prebuilt JSONObject body.
     */
    void offlineDownloadSalientDelete(JSONObject request, MediaCatalogCallback<OfflineDownload> dataMediaCatalogCallback);

    void recentSearch(String key, String action, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    void removeFromPlayList(String itemId, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    void sendMyRecoEvent(JSONObject jsonObject, MediaCatalogCallback<RecoEventResponse> dataMediaCatalogCallback);

    /**
     * Registers a SessionListener; it has no callback and returns nothing.
     */
    void sessionListener(SessionListener sessionListener);

    void submitFormData(String pageCode, String path, String columnTitle, String inputText, MediaCatalogCallback<String> dataMediaCatalogCallback);

    void updateOfflineDownload(JSONObject request, MediaCatalogCallback<String> dataMediaCatalogCallback);

    /**
     * Two overloads: this one passes the recording id, new title and privacy, the later one only
     * the title.
     */
    void updateRecording(String id, String edittedTitle, String privacy, MediaCatalogCallback<String> listMediaCatalogCallback);

    void updateUploadDetails(JSONObject request, MediaCatalogManager.MediaCatalogCallback<String> dataMediaCatalogCallback);

    void getPageContent(String path, String profile, String brand, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    /**
     * Brand variant of getSearchResultsByPage; the first four arguments keep the same order.
     */
    void getSearchResultsByPage(String searchKey, Integer offset, Integer limit, String action, String brand, MediaCatalogCallback<List<SearchCategoryData>> dataMediaCatalogCallback);

    void updateRecording(String edittedTitle, MediaCatalogCallback<String> listMediaCatalogCallback);

    void getNextChannel(int width, String path, MediaCatalogCallback<Card> dataMediaCatalogCallback);

    void getPageSectionContent(String code, String path, int page, int limit, String sort, String direction, String brand, MediaCatalogCallback<List<SectionData>> dataMediaCatalogCallback);

    void getPageContent(String path, boolean pagerow, String profile, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    void getPageContent(String path, boolean pagerow, String profile, String brand, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    void getPageContent(String path, String profile, String pageCount, String brand, MediaCatalogCallback<ContentPage> dataMediaCatalogCallback);

    /**
     * T is the success payload of each call; errors arrive as the SDK Error model.
     */
    interface MediaCatalogCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }
}
