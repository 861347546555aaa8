/*
 * Declares the Retrofit endpoints for catalog pages, sections, search, the TV guide, playlists,
 * recording, uploads, downloads, forms and recommendation events. Many overloads share one path
 * and differ only in which query parameters they add, so choosing an overload chooses the shape of
 * the request. Parameters declared as int, long or boolean are always sent. A String, Integer or
 * Long argument passed as null is left out of the query. Paths with a leading slash resolve
 * against the base host root, while the few without one are appended to the base URL's own path.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryName;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface MediaCatalogAPI {

    @GET("/service/api/v1/list/content/filters")
    Call<JsonObject> getContentFilters(@Query("brand") String brand);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. A base
     * ending in /x/ gives /x/service/api/v2/content/filters.
     */
    @GET("service/api/v2/content/filters")
    Call<JsonObject> getContentFiltersWithImages();

    /**
     * time is a primitive long, so it appears in the query even when it is zero.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("time") long time);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("time") long time, @Query("filter") String filter);

    /**
     * This is the same page endpoint with brand added. A null brand is dropped, which gives the
     * same request as the two-argument getPageContent.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentWithBrand(@Query("path") String path, @Query("time") long time, @Query("brand") String brand);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentWithBrand(@Query("path") String path, @Query("time") long time, @Query("filter") String filter, @Query("brand") String brand);

    /**
     * Sends data instead of time; every page/content overload targets this one path.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("data") String data);

    /**
     * offset and count are ints and always go out, so offset 20 and count 10 produce
     * offset=20&count=10.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentActorSectionPagination(@Query("path") String path, @Query("offset") int offset, @Query("count") int count);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentActorSectionPagination(@Query("path") String path, @Query("offset") int offset, @Query("count") int count, @Query("filter") String filter);

    /**
     * section_count and count are passed as strings, so a null for either one is omitted rather
     * than sent as a number.
     */
    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("section_count") String sectionCount, @Query("count") String count);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContent(@Query("path") String path, @Query("section_count") String sectionCount, @Query("count") String count, @Query("filter") String filter);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCount(@Query("path") String path, @Query("count") String count);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCount(@Query("path") String path, @Query("count") String count, @Query("filter") String filter);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCountAndBrand(@Query("path") String path, @Query("count") String count, @Query("brand") String brand);

    @GET("/service/api/v1/page/content")
    Call<JsonObject> getPageContentByCountAndBrand(@Query("path") String path, @Query("count") String count, @Query("filter") String filter, @Query("brand") String brand);

    /**
     * offset and count are primitives and always sent, while sort and filter are omitted when
     * null. The next overload adds brand on the same terms.
     */
    @GET("/service/api/v1/section/data")
    Call<JsonObject> getPageSectionContent(@Query("path") String path, @Query("code") String code, @Query("offset") int offset, @Query("count") int count,
                                 @Query("sort") String sort, @Query("filter") String filter);

    @GET("/service/api/v1/section/data")
    Call<JsonObject> getPageSectionContent(@Query("path") String path, @Query("code") String code, @Query("offset") int offset, @Query("count") int count,
                                 @Query("sort") String sort, @Query("filter") String filter, @Query("brand") String brand);

    /**
     * time is a String here rather than the long used by the page calls, so a null time is left
     * off.
     */
    @GET("/service/api/v1/page/stream")
    Call<JsonObject> getPlayerContent(@Query("path") String path, @Query("code") String code,@Query("time") String time);

    //Upload Package
    @GET("/service/api/v1/get/categories")
    Call<JsonObject> getUploadCategories();

    /**
     * This method and getStreamContentEnc post to the same send endpoint, and only the
     * caller-built body tells the two requests apart.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> getUploadDetails(@Body RequestBody encryptedData);

    @POST("/service/api/v1/send")
    Call<JsonObject> getStreamContentEnc(@Body RequestBody encryptedData);

    /**
     * offset and count are boxed Integers, so passing null drops them from the query instead of
     * failing on unboxing.
     */
    @GET("/service/api/v1/get/grouplist/videos")
    Call<JsonObject> getGroupListsData(@Query("path") String path, @Query("offset") Integer offset,@Query("count") Integer count);

    @POST("/service/api/v1/upload/userdata")
    Call<JsonObject> updateUploadDetails(@Body RequestBody encryptedData);

    @POST("/service/api/v1/common/cards")
    Call<JsonObject> getUserWatchList(@Body RequestBody encryptedData);



    @POST("/service/api/v1/content/download/request")
    Call<JsonObject> updateOfflineDownload(@Body RequestBody encryptedData);

    @POST("/service/api/v1/get/delete/videos") //Content delete
    Call<JsonObject> offlineDownloadSalientDelete(@Body RequestBody encryptedData);

    /**
     * Returns the raw ResponseBody with no converter applied, and the caller must close it after
     * reading.
     */
    @GET("/service/api/current/epoch")
    Call<ResponseBody> getDateTime();

    @GET("/service/api/v1/tvguide/channels")
    Call<JsonObject> getTvGuideChannels();

    @GET("/service/api/v1/tvguide/channels")
    Call<JsonObject> getTvGuideChannels(@Query("filter") String filter);

    /**
     * page, pagesize and skip_tabs are ints and always sent, while start_time, end_time, filter
     * and channel_ids are omitted when null.
     */
    @GET("/service/api/v1/tv/guide")
    Call<JsonObject> getEPG(@Query("start_time") String start_time,
                               @Query("end_time") String end_time,
                               @Query("filter") String filter,
                               @Query("page") int page,
                               @Query("pagesize") int pagesize,
                               @Query("skip_tabs") int skip_tabs,
                               @Query("channel_ids") String channel_ids);

    @GET("/service/api/v1/static/tv/guide")
    Call<JsonObject> getGenericEPG(@Query("skip_tabs") int skip_tabs,
                                      @Query("channel_ids") String channel_ids);

    @GET("/service/api/v1/form")
    Call<JsonObject> getFormData(@Query("code") String code,@Query("path") String path);

    @POST("/service/api/v1/form/submit")
    Call<JsonObject> submitFormData(@Body RequestBody encryptedData);

    //Recording
    @GET("/service/api/auth/dvr/record")
    Call<JsonObject> updateRecording(@Query("content_type") String type,@Query("content_id") String id, @Query("action") String action);

    @GET("/service/api/auth/dvr/record")
    Call<JsonObject> updateRecording(@QueryName String id);

    @GET("/service/api/v1/next/channel")
    Call<JsonObject> getNextChannel(@Query("current_channel_id") int channelId, @Query("action") String action);

    /**
     * is_favourite_section is a primitive boolean, so false is sent explicitly. The two-argument
     * overload leaves the parameter out entirely.
     */
    @GET("/service/api/v1/next/channel")
    Call<JsonObject> getNextChannel(@Query("current_channel_id") int channelId, @Query("action") String action, @Query("is_favourite_section") boolean isFavouriteSection);

    /**
     * This path has no leading slash and starts from a different root segment, so it resolves
     * under the base URL's path.
     */
    @GET("evberen/api/v2/section/metadata/list")
    Call<JsonObject> getSectionsMetaData(@Query("target_page") String tag, @Query("lang") String language);

    @GET("/service/api/v1/template")
    Call<JsonObject> getBottomTemplateWithCode(@Query("code") String code);

    /**
     * secs is a long and always sent as time, even when it is zero.
     */
    @GET("/service/api/v1/template/data")
    Call<JsonObject> getBottomTemplateWithCodeAndPath(@Query("template_code") String template_code, @Query("path") String path, @Query("time") long secs);

    @GET("/service/api/v1/templates")
    Call<JsonObject> getBottomTemplates();

    @FormUrlEncoded
    @POST("service/api/v1/alter/recent/searches")
    Call<JsonObject> recentSearch(@Field("searchKey") String keyword,
                                            @Field("action") String action);

    @GET("/service/api/v1/search/query")
    Call<JsonObject> getSearchResults(@Query("query") String query);

    /**
     * The page and pageSize values come from arguments named offset and count. Because they are
     * Integers, a null leaves them out.
     */
    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByPageWithBrand(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count,  @Query("brand") String brand);

    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByCategory(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count,  @Query("dataType") String category);

    /**
     * Adds filter to the category search on the same path. Each optional String is dropped when it
     * is null.
     */
    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByCategory(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count,  @Query("dataType") String category, @Query("filter") String filter);

    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByPage(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count);

    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByPage(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count,  @Query("filter") String filter);

    /**
     * This is the widest search overload, carrying both filter and brand alongside the paging
     * values.
     */
    @GET("/service/api/v1/get/search/query")
    Call<JsonObject> getSearchResultsByPage(@Query("query") String query,
                                                                      @Query("page") Integer offset,
                                                                      @Query("pageSize") Integer count,  @Query("filter") String filter, @Query("brand") String brand);


    @GET("/service/api/v1/search/suggestions")
    Call<JsonObject> getSearchSuggestions(@Query("query") String query);

    @GET("/service/api/v2/get/popular/searches")
    Call<JsonObject> getPopularSearches();

    //Playlist
    @GET("/service/api/auth/user/playlist/list")
    Call<JsonObject> getPlaylists(@Query("path") String filter, @Query("playlist_code") String code);

    /**
     * offset and count are Integers, so a playlist page request can omit either one by passing
     * null.
     */
    @GET("/service/api/auth/user/playlist/data")
    Call<JsonObject> getPlaylistsData(@Query("code") String code, @Query("offset") Integer offset, @Query("count") Integer count, @Query("path") String path);

    /**
     * action is an int, so it is always present and the caller must pass a value.
     */
    @GET("/service/api/auth/user/playlist/item")
    Call<JsonObject> addOrRemoveItemOfPlayList(@Query("code") String code,@Query("path") String path,@Query("action") int action);

    /**
     * Creates a playlist through a GET request, and is_predefined is always sent as true or false.
     */
    @GET("/service/api/auth/user/playlist/create")
    Call<JsonObject> addToPlayList(@Query("name") String name,@Query("group_code") String code,@Query("is_predefined") boolean isPredefined);

    /**
     * Unlike the other playlist calls, this path has no leading slash, so it is appended to the
     * base URL's path.
     */
    @GET("service/api/auth/user/playlist/delete")
    Call<JsonObject> removeFromPlayList(@Query("code") String code);

    @GET("/service/api/auth/user/playlist/next/videos")
    Call<JsonObject> getPlaylistNextVideo(@Query("path") String path, @Query("playlist_code") String code,@Query("count") int count);

    @GET("/service/api/v1/next/videos")
    Call<JsonObject> getNextVideo(@Query("path") String path, @Query("count") int count);

    @GET("/service/api/v1/next/epgs")
    Call<JsonObject> getNextEPGVideo(@Query("path") String path, @Query("offset") int offset, @Query("count") int count);

    /* My Reco*/
    @POST("/service/api/v2/send/myreco/events")
    Call<JsonObject> sendMyRecoEvent(@Body RequestBody encryptedData);

}
