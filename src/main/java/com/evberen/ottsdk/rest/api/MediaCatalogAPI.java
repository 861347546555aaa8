package com.evberen.ottsdk.rest.api;

import h.e.d.v;

import n.j_2;
import n.o1.a;
import n.o1.b;
import n.o1.c;
import n.o1.d;
import n.o1.f_2;
import n.o1.g;
import n.o1.h_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Catalog, page, search, EPG, playlist and upload endpoints. Many methods share one path and
 * differ only in which named values they add, so pick the overload by the values the server should
 * receive.
 */
public interface MediaCatalogAPI {

    @d("/service/api/v1/list/content/filters")
    j_2<v> getContentFilters(@g("brand") String brand);

    @d("service/api/v2/content/filters")
    j_2<v> getContentFiltersWithImages();

    /**
     * Java picks between this and the (String, String) overload by argument type. For example,
     * getPageContent(p, 10) widens the int to long and lands here as time, while getPageContent(p,
     * "10") sends data.
     */
    @d("/service/api/v1/page/content")
    j_2<v> getPageContent(@g("path") String path, @g("time") long time);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContent(@g("path") String path, @g("time") long time, @g("filter") String filter);

    /**
     * This has the same Java signature as the filter overload of getPageContent, which is why the
     * brand variant needs its own name.
     */
    @d("/service/api/v1/page/content")
    j_2<v> getPageContentWithBrand(@g("path") String path, @g("time") long time, @g("brand") String brand);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentWithBrand(@g("path") String path, @g("time") long time, @g("filter") String filter, @g("brand") String brand);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContent(@g("path") String path, @g("data") String data);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentActorSectionPagination(@g("path") String path, @g("offset") int offset, @g("count") int count);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentActorSectionPagination(@g("path") String path, @g("offset") int offset, @g("count") int count, @g("filter") String filter);

    /**
     * Both counts are strings here. The int-based pagination variant is
     * getPageContentActorSectionPagination.
     */
    @d("/service/api/v1/page/content")
    j_2<v> getPageContent(@g("path") String path, @g("section_count") String sectionCount, @g("count") String count);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContent(@g("path") String path, @g("section_count") String sectionCount, @g("count") String count, @g("filter") String filter);

    /**
     * A two-String getPageContent already exists for data, so a count-only request needs this
     * separate name.
     */
    @d("/service/api/v1/page/content")
    j_2<v> getPageContentByCount(@g("path") String path, @g("count") String count);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentByCount(@g("path") String path, @g("count") String count, @g("filter") String filter);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentByCountAndBrand(@g("path") String path, @g("count") String count, @g("brand") String brand);

    @d("/service/api/v1/page/content")
    j_2<v> getPageContentByCountAndBrand(@g("path") String path, @g("count") String count, @g("filter") String filter, @g("brand") String brand);

    @d("/service/api/v1/section/data")
    j_2<v> getPageSectionContent(@g("path") String path, @g("code") String code, @g("offset") int offset, @g("count") int count,
                                 @g("sort") String sort, @g("filter") String filter);

    @d("/service/api/v1/section/data")
    j_2<v> getPageSectionContent(@g("path") String path, @g("code") String code, @g("offset") int offset, @g("count") int count,
                                 @g("sort") String sort, @g("filter") String filter, @g("brand") String brand);

    @d("/service/api/v1/page/stream")
    j_2<v> getPlayerContent(@g("path") String path, @g("code") String code,@g("time") String time);

    //Upload Package
    @d("/service/api/v1/get/categories")
    j_2<v> getUploadCategories();

    /**
     * These two, and several payment calls, post to the same send path with the same body type.
     * Only what the body holds tells them apart.
     */
    @f_2("/service/api/v1/send")
    j_2<v> getUploadDetails(@a RequestBody encryptedData);

    @f_2("/service/api/v1/send")
    j_2<v> getStreamContentEnc(@a RequestBody encryptedData);

    /**
     * These are Integer rather than int, so callers may pass null here, which the int-based
     * pagination methods cannot accept.
     */
    @d("/service/api/v1/get/grouplist/videos")
    j_2<v> getGroupListsData(@g("path") String path, @g("offset") Integer offset,@g("count") Integer count);

    @f_2("/service/api/v1/upload/userdata")
    j_2<v> updateUploadDetails(@a RequestBody encryptedData);

    @f_2("/service/api/v1/common/cards")
    j_2<v> getUserWatchList(@a RequestBody encryptedData);



    @f_2("/service/api/v1/content/download/request")
    j_2<v> updateOfflineDownload(@a RequestBody encryptedData);

    @f_2("/service/api/v1/get/delete/videos") //Content delete
    j_2<v> offlineDownloadSalientDelete(@a RequestBody encryptedData);

    /**
     * Returns the raw OkHttp body instead of a parsed value; read it once and close it.
     */
    @d("/service/api/current/epoch")
    j_2<ResponseBody> getDateTime();

    @d("/service/api/v1/tvguide/channels")
    j_2<v> getTvGuideChannels();

    @d("/service/api/v1/tvguide/channels")
    j_2<v> getTvGuideChannels(@g("filter") String filter);

    /**
     * The signature requires all seven values. The int ones cannot be null, so callers must always
     * pass explicit paging values.
     */
    @d("/service/api/v1/tv/guide")
    j_2<v> getEPG(@g("start_time") String start_time,
                               @g("end_time") String end_time,
                               @g("filter") String filter,
                               @g("page") int page,
                               @g("pagesize") int pagesize,
                               @g("skip_tabs") int skip_tabs,
                               @g("channel_ids") String channel_ids);

    @d("/service/api/v1/static/tv/guide")
    j_2<v> getGenericEPG(@g("skip_tabs") int skip_tabs,
                                      @g("channel_ids") String channel_ids);

    @d("/service/api/v1/form")
    j_2<v> getFormData(@g("code") String code,@g("path") String path);

    @f_2("/service/api/v1/form/submit")
    j_2<v> submitFormData(@a RequestBody encryptedData);

    //Recording
    @d("/service/api/auth/dvr/record")
    j_2<v> updateRecording(@g("content_type") String type,@g("content_id") String id, @g("action") String action);

    /**
     * This uses the same path as the three-value overload above, but everything goes through a
     * single string argument.
     */
    @d("/service/api/auth/dvr/record")
    j_2<v> updateRecording(@h_2 String id);

    @d("/service/api/v1/next/channel")
    j_2<v> getNextChannel(@g("current_channel_id") int channelId, @g("action") String action);

    @d("/service/api/v1/next/channel")
    j_2<v> getNextChannel(@g("current_channel_id") int channelId, @g("action") String action, @g("is_favourite_section") boolean isFavouriteSection);

    @d("evberen/api/v2/section/metadata/list")
    j_2<v> getSectionsMetaData(@g("target_page") String tag, @g("lang") String language);

    @d("/service/api/v1/template")
    j_2<v> getBottomTemplateWithCode(@g("code") String code);

    /**
     * The secs argument is labelled time.
     */
    @d("/service/api/v1/template/data")
    j_2<v> getBottomTemplateWithCodeAndPath(@g("template_code") String template_code, @g("path") String path, @g("time") long secs);

    @d("/service/api/v1/templates")
    j_2<v> getBottomTemplates();

    @c
    @f_2("service/api/v1/alter/recent/searches")
    j_2<v> recentSearch(@b("searchKey") String keyword,
                                            @b("action") String action);

    @d("/service/api/v1/search/query")
    j_2<v> getSearchResults(@g("query") String query);

    /**
     * The offset argument is labelled page and count is labelled pageSize, unlike the offset/count
     * labels used elsewhere in this file.
     */
    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByPageWithBrand(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count,  @g("brand") String brand);

    /**
     * This shares its Java signature with getSearchResultsByPageWithBrand and the filter overload
     * of getSearchResultsByPage. The fourth string is dataType here, and brand or filter there.
     */
    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByCategory(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count,  @g("dataType") String category);

    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByCategory(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count,  @g("dataType") String category, @g("filter") String filter);

    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByPage(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count);

    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByPage(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count,  @g("filter") String filter);

    @d("/service/api/v1/get/search/query")
    j_2<v> getSearchResultsByPage(@g("query") String query,
                                                                      @g("page") Integer offset,
                                                                      @g("pageSize") Integer count,  @g("filter") String filter, @g("brand") String brand);


    @d("/service/api/v1/search/suggestions")
    j_2<v> getSearchSuggestions(@g("query") String query);

    @d("/service/api/v2/get/popular/searches")
    j_2<v> getPopularSearches();

    //Playlist
    @d("/service/api/auth/user/playlist/list")
    j_2<v> getPlaylists(@g("path") String filter, @g("playlist_code") String code);

    @d("/service/api/auth/user/playlist/data")
    j_2<v> getPlaylistsData(@g("code") String code, @g("offset") Integer offset, @g("count") Integer count, @g("path") String path);

    /**
     * action is an int here, while the other action values in this file are strings.
     */
    @d("/service/api/auth/user/playlist/item")
    j_2<v> addOrRemoveItemOfPlayList(@g("code") String code,@g("path") String path,@g("action") int action);

    @d("/service/api/auth/user/playlist/create")
    j_2<v> addToPlayList(@g("name") String name,@g("group_code") String code,@g("is_predefined") boolean isPredefined);

    @d("service/api/auth/user/playlist/delete")
    j_2<v> removeFromPlayList(@g("code") String code);

    @d("/service/api/auth/user/playlist/next/videos")
    j_2<v> getPlaylistNextVideo(@g("path") String path, @g("playlist_code") String code,@g("count") int count);

    @d("/service/api/v1/next/videos")
    j_2<v> getNextVideo(@g("path") String path, @g("count") int count);

    @d("/service/api/v1/next/epgs")
    j_2<v> getNextEPGVideo(@g("path") String path, @g("offset") int offset, @g("count") int count);

    /* My Reco*/
    @f_2("/service/api/v2/send/myreco/events")
    j_2<v> sendMyRecoEvent(@a RequestBody encryptedData);

}
