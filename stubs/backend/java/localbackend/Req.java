package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the handlers read it: its path, query, body fields (JSON, form fields, or the
 * decoded "data" of a /send request) and the session named by its session-id header.
 */
final class Req {

    final String method, path, rawQuery;
    final Map<String, String> query;
    final JsonObject body;
    final String sessionId, boxId;
    final Store store;
    /** The operation of a POST /service/api/v1/send request ("signin", "page/stream", ...), else null. */
    final String op;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.store = store;
        this.rawQuery = ex.getRequestURI().getRawQuery();
        this.query = parseForm(rawQuery);
        this.sessionId = ex.getRequestHeaders().getFirst("session-id");
        this.boxId = ex.getRequestHeaders().getFirst("box-id");
        String text = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject parsed = new JsonObject();
        if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = text.trim().isEmpty() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) parsed = e.getAsJsonObject();
        } else {
            for (Map.Entry<String, String> f : parseForm(text).entrySet()) parsed.addProperty(f.getKey(), f.getValue());
        }
        if (path.equals("service/api/v1/send") && parsed.has("metadata")) {
            // The /send bodies carry Base64 of UTF-8 JSON in "data" and "metadata" (the app's CipherUtils).
            JsonObject metadata = decode(Json.str(parsed, "metadata")).getAsJsonObject();
            this.op = Json.str(metadata, "request");
            JsonElement payload = decode(Json.str(parsed, "data"));
            this.body = payload.isJsonObject() ? payload.getAsJsonObject() : Json.obj("data", payload);
        } else {
            this.op = null;
            this.body = parsed;
        }
    }

    private static JsonElement decode(String base64) {
        return JsonParser.parseString(new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8));
    }

    static String readAll(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A field of the body, else of the query; "" when absent. */
    String s(String key) {
        if (body.has(key) && !body.get(key).isJsonNull()) return Json.str(body, key);
        String q = query.get(key);
        return q == null ? "" : q;
    }

    int i(String key, int fallback) {
        try {
            String v = s(key).trim();
            return v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean has(String key) {
        return !s(key).isEmpty();
    }

    /** The session of the session-id header; an unknown or missing one is answered with 401 (the app then makes a new session). */
    Store.Session session() {
        Store.Session s = sessionId == null ? null : store.sessions.get(sessionId);
        if (s == null) throw new ApiError(401, "Session expired");
        return s;
    }

    Store.User userOrNull() {
        Store.Session s = sessionId == null ? null : store.sessions.get(sessionId);
        return s == null || s.userId == null ? null : store.users.get(s.userId);
    }

    /** The signed-in user of the session; -1000 when the session has none. */
    Store.User user() {
        Store.Session s = session();
        Store.User u = s.userId == null ? null : store.users.get(s.userId);
        if (u == null) throw new ApiError(-1000, "Please sign in to continue");
        return u;
    }
}
