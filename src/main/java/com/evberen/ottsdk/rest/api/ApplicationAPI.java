package com.evberen.ottsdk.rest.api;

import com.evberen.ottsdk.model.AppInitialData;

import h.e.d.v;

import n.j_2;
import n.o1.d;
import n.o1.g;

import okhttp3.ResponseBody;

/**
 * Startup endpoints: system configuration, location, country and timezone lists, and static
 * content.
 */
public interface ApplicationAPI {

    @d("/service/api/v1/system/config")
    j_2<v> getConfigurationInfo(@g("version") String version,
                                             @g("isEvbeRenDeeplinkingSupported") boolean isEvbeRenDeeplinkingSupported);

    /**
     * No path is given in the annotation, so the url argument is the only location this call
     * receives.
     */
    @d
    j_2<AppInitialData> getInitialInfo(@n.o1.j_2 String url);

    @d("/service/api/v1/get/country")
    j_2<v> getCountriesList();

    @d("/service/location/api/v1/locationinfo")
    j_2<v> getLocationInfo(@g("tenant_code") String url,@g("product") String product,@g("client") String client);

    @d("/service/api/v1/get/timezone")
    j_2<v> getTimeZones();

    /**
     * Returns the raw OkHttp body rather than a parsed value; the caller must read it once and
     * close it.
     */
    @d
    j_2<ResponseBody> getMsisdnFromHeaders(@n.o1.j_2 String url);

    @d("/service/api/v1/static/content")
    j_2<v> getStaticContent();

    @d("/service/api/v1/static/content")
    j_2<v> getStaticContent(@g("tenant_code") String url);

    @d("/service/api/v1/remote/channels")
    j_2<v> getRemoteChannels();

}
