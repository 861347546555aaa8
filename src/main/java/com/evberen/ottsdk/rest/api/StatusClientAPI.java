package com.evberen.ottsdk.rest.api;

import com.evberen.ottsdk.model.SessionInfo;

import h.e.d.v;

import java.util.Map;

import n.j_2;
import n.o1.b;
import n.o1.c;
import n.o1.d;
import n.o1.e_2;
import n.o1.f_2;
import n.o1.g;

/**
 * Session-token, premium-movie verification and device endpoints.
 */
public interface StatusClientAPI {

    /**
     * Argument names and labels differ: deviceId is labelled box_id and imei is labelled
     * device_id, so callers must follow the labels, not the names.
     */
    @d("/service/api/v1/get/token")
    j_2<SessionInfo> getSession(@g("box_id") String deviceId, @g("device_id") String imei, @g("tenant_code") String tenant_code,
                                @g("device_sub_type") String sub_type, @g("product") String product, @g("display_lang_code") String lang_code,
                                 @g("timezone") String timezone, @g("device_brand") String device_brand);

    @c
    @f_2("evberen/yuppflix/api/v1/premium/geoauth/url/resend")
    j_2<v> resendVerificationLink(@b("movie_id") int movie_id, @b("mobile_no") long mobile_no);

    @c
    @f_2("evberen/yuppflix/api/v1/premium/movie/play")
    j_2<v> sendVerificationLink(@b("movie_id") int movie_id, @b("Is_verify") boolean is_verify);

    @d("evberen/yuppflix/api/v1/premium/movie/geo/availability")
    j_2<v> validateZIPCode(@g("movie_id") int movie_id, @g("zip_code") String zip_code);

    @c
    @f_2("evberen/yuppflix/api/v1/premium/movie/stream/status")
    j_2<v> sendStreamStatus(@b("stream_key") String stream_key, @b("status_code") String status_code);

    @c
    @f_2("evberen/yuppflix/api/v1/premium/movie/terms/accept")
    j_2<v> acceptTerms(@b("movie_id") String movie_id, @b("accept") boolean accept);


    /**
     * Takes an open map instead of fixed named values; nothing here limits which keys callers put
     * in it.
     */
    @f_2("auth/api/v2/delink/device")
    j_2<v> delinkDevice(@e_2 Map<String, String> options);

    @f_2("auth/api/v2/freetrials/list")
    j_2<v> getfreeTrialList(@e_2 Map<String, String> options);
}
