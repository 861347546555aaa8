/*
 * Declares the Retrofit endpoints for session tokens, premium movie checks (geo verification, zip
 * validation, stream status, terms acceptance), device delinking and free-trial lists. getSession
 * is the only call that returns a typed SessionInfo, and the rest return raw JSON objects.
 */
package com.evberen.ottsdk.rest.api;

import com.evberen.ottsdk.model.SessionInfo;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatusClientAPI {

    /**
     * All arguments are Strings, so any null one is omitted. The argument named deviceId is sent
     * as box_id, and the one named imei is sent as device_id.
     */
    @GET("/service/api/v1/get/token")
    Call<SessionInfo> getSession(@Query("box_id") String deviceId, @Query("device_id") String imei, @Query("tenant_code") String tenant_code,
                                @Query("device_sub_type") String sub_type, @Query("product") String product, @Query("display_lang_code") String lang_code,
                                 @Query("timezone") String timezone, @Query("device_brand") String device_brand);

    /**
     * Paths without a leading slash, like this one, resolve under the base URL's path.
     */
    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/geoauth/url/resend")
    Call<JsonObject> resendVerificationLink(@Field("movie_id") int movie_id, @Field("mobile_no") long mobile_no);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/play")
    Call<JsonObject> sendVerificationLink(@Field("movie_id") int movie_id, @Field("Is_verify") boolean is_verify);

    /**
     * movie_id is an int and always sent, while a null zip_code is dropped.
     */
    @GET("evberen/yuppflix/api/v1/premium/movie/geo/availability")
    Call<JsonObject> validateZIPCode(@Query("movie_id") int movie_id, @Query("zip_code") String zip_code);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/stream/status")
    Call<JsonObject> sendStreamStatus(@Field("stream_key") String stream_key, @Field("status_code") String status_code);

    @FormUrlEncoded
    @POST("evberen/yuppflix/api/v1/premium/movie/terms/accept")
    Call<JsonObject> acceptTerms(@Field("movie_id") String movie_id, @Field("accept") boolean accept);


    /**
     * The request headers come from the caller's map, the body is empty, and Retrofit rejects a
     * null map.
     */
    @POST("auth/api/v2/delink/device")
    Call<JsonObject> delinkDevice(@HeaderMap Map<String, String> options);

    @POST("auth/api/v2/freetrials/list")
    Call<JsonObject> getfreeTrialList(@HeaderMap Map<String, String> options);
}
