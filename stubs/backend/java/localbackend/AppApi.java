package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static localbackend.Json.obj;
import static localbackend.Json.str;

/** Start-up endpoints: tenant init JSON, location, session token, configuration, reference lists. */
final class AppApi {

    private AppApi() {
    }

    static void register(LocalBackend b) {
        Store st = b.store;

        // Tenant init JSON: clients/tenant/<tenant code>/init.json, not enveloped.
        b.onPrefix("clients/tenant/", r -> {
            String code = r.path.substring("clients/tenant/".length()).replaceAll("/.*", "");
            JsonObject tenant = st.data.getAsJsonObject("tenants").getAsJsonObject(code);
            if (tenant == null) throw new ApiError(404, "Unknown tenant " + code);
            return new LocalBackend.Bare(obj("api", st.base, "location", st.base, "product", str(tenant, "product"),
                    "isSupported", Json.bool(tenant, "isSupported"), "pgURL", st.base, "otpURL", st.base,
                    "heURL", st.base + "service/he/msisdn", "search", st.base, "tvguide", st.base, "tenantCode", code));
        });

        // Location of the caller: the country is the data's default, or -Dott.backend.country read per request.
        b.on("service/location/api/v1/locationinfo", r -> {
            JsonObject c = country(st, System.getProperty("ott.backend.country", str(st.data, "defaultCountry")));
            JsonObject ci = st.data.getAsJsonObject("clientInfo");
            String version = System.getProperty("ott.backend.version", str(ci, "tvVersionNumber"));
            return new LocalBackend.Bare(obj(
                    "ipInfo", obj("country", str(c, "name"), "countryCode", str(c, "code"), "city", str(c, "city"), "region", str(c, "region"),
                            "latitude", str(c, "latitude"), "longitude", str(c, "longitude"), "timezone", str(c, "timezone")),
                    "clientInfo", obj("versionNumber", System.getProperty("ott.backend.version", str(ci, "versionNumber")),
                            "updateType", Json.num(ci, "updateType", 1), "description", str(ci, "description"),
                            "params", obj("name1", str(ci, "name1"), "name2", str(ci, "name2"), "description1", str(ci, "description1"),
                                    "description2", str(ci, "description2"), "tvVersionNumber", version)),
                    "analyticsInfo", obj("tenantCode", r.s("tenant_code"), "client", r.s("client")),
                    "productInfo", obj("product", r.s("product"))));
        });

        // A new session for a device; the body has the envelope's shape itself (SessionInfo).
        b.on("service/api/v1/get/token", r -> {
            Store.Session s = new Store.Session();
            s.id = "ses-" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
            s.boxId = r.s("box_id");
            s.tenant = r.s("tenant_code");
            s.timezone = r.has("timezone") ? r.s("timezone") : null;
            if (r.has("display_lang_code")) s.displayLang = r.s("display_lang_code");
            st.sessions.put(s.id, s);
            String countryCode = System.getProperty("ott.backend.country", str(st.data, "defaultCountry"));
            return new LocalBackend.Bare(obj("status", true, "response", obj("sessionId", s.id, "tenantCode", s.tenant, "countryCode", countryCode)));
        });

        b.on("service/api/v1/system/config", r -> obj(
                "configs", st.data.getAsJsonObject("configs"),
                "clientConfigs", st.data.getAsJsonObject("clientConfigs"),
                "contentLanguages", st.data.getAsJsonArray("contentLanguages"),
                "menus", st.data.getAsJsonArray("menus"),
                "networks", networks(st),
                "resourceProfile", Json.arr(List.of(
                        obj("code", "poster", "isDefault", true, "urlPrefix", st.base + "images/poster/"),
                        obj("code", "logo", "isDefault", false, "urlPrefix", st.base + "images/logo/")))));

        b.on("service/api/v1/get/country", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                list.add(obj("name", str(c, "name"), "code", str(c, "code"), "isdCode", str(c, "isdCode"), "iconUrl", str(c, "iconUrl")));
            }
            return list;
        });

        b.on("service/api/v1/get/timezone", r -> st.data.getAsJsonArray("timezones"));

        b.on("service/api/v1/static/content", r -> new LocalBackend.Bare(obj(
                "contactUs", obj("email", "support@scope-tv.example", "phone", "1800-000-000"),
                "faq", obj("url", st.base + "static/faq"),
                "termsAndConditions", obj("url", st.base + "static/terms"),
                "waysToWatch", obj("devices", "Android TV, Fire TV"))));

        // Remote-control channel numbers, made from the channels of the data.
        b.on("service/api/v1/remote/channels", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.channels()) {
                JsonObject n = st.network(c);
                list.add(obj("keywords", List.of(str(c, "title").toLowerCase(), "channel " + str(c, "number")),
                        "channelName", str(c, "title"), "remoteChannelId", Json.num(c, "number", 0),
                        "networkId", str(c, "networkId"), "networkCode", str(n, "code"), "targetPath", str(c, "path")));
            }
            return obj("data", list, "template", "remote_channel_template");
        });

        // Header enrichment: a TV has no mobile line, so no MSISDN header is given.
        b.on("service/he/msisdn", r -> new LocalBackend.Raw("text/plain", new byte[0]));
    }

    static JsonObject country(Store st, String code) {
        for (JsonElement e : st.data.getAsJsonArray("countries")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return obj("name", code, "code", code.toUpperCase(), "city", "", "region", "", "latitude", "0", "longitude", "0", "timezone", "UTC");
    }

    static JsonArray networks(Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject n : st.networks.values()) {
            JsonObject copy = n.deepCopy();
            copy.addProperty("iconUrl", st.image("partner", str(n, "code")));
            copy.addProperty("bannerImageUrl", st.image("background", "partner-" + str(n, "code")));
            copy.remove("needsActivation");
            list.add(copy);
        }
        return list;
    }
}
