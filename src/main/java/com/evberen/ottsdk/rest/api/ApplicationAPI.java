/*
 * Declares the Retrofit endpoints for app start-up data: configuration, initial info, countries,
 * location, time zones, static content and remote channels. Each method returns a Call that sends
 * nothing until execute or enqueue is called. Paths that begin with a slash resolve against the
 * base URL's host root.
 */
package com.evberen.ottsdk.rest.api;

import com.evberen.ottsdk.model.AppInitialData;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ApplicationAPI {

    @GET("/service/api/v1/system/config")
    Call<JsonElement> getConfigurationInfo(@Query("version") String version,
                                             @Query("isEvbeRenDeeplinkingSupported") boolean isEvbeRenDeeplinkingSupported);

    /**
     * The address comes from the caller, and a full URL replaces the base URL entirely.
     */
    @GET
    Call<AppInitialData> getInitialInfo(@Url String url);

    @GET("/service/api/v1/get/country")
    Call<JsonElement> getCountriesList();

    @GET("/service/location/api/v1/locationinfo")
    Call<JsonElement> getLocationInfo(@Query("tenant_code") String url,@Query("product") String product,@Query("client") String client);

    @GET("/service/api/v1/get/timezone")
    Call<JsonElement> getTimeZones();

    /**
     * Returns the raw ResponseBody without conversion, so the caller reads it and must close it.
     */
    @GET
    Call<ResponseBody> getMsisdnFromHeaders(@Url String url);

    @GET("/service/api/v1/static/content")
    Call<JsonElement> getStaticContent();

    @GET("/service/api/v1/static/content")
    Call<JsonElement> getStaticContent(@Query("tenant_code") String url);

    @GET("/service/api/v1/remote/channels")
    Call<JsonElement> getRemoteChannels();

}
