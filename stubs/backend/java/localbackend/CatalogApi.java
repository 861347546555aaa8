package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static localbackend.Json.bool;
import static localbackend.Json.num;
import static localbackend.Json.obj;
import static localbackend.Json.str;

/**
 * The catalogue: pages and sections, search, TV guide, bottom templates and their per-user data,
 * recording forms, streams and what plays next, filters, images, media and the analytics receivers.
 */
final class CatalogApi {

    static final int SECTION_PAGE = 10;

    private CatalogApi() {
    }

    static void register(LocalBackend b) {
        Store st = b.store;

        // ---- pages and sections
        b.on("service/api/v1/page/content", r -> page(st, r, r.s("path")));
        b.on("service/api/v1/section/data", r -> {
            JsonArray list = new JsonArray();
            for (String code : r.s("code").split(",")) {
                JsonObject def = findSection(st, r, clean(r.s("path")), code.trim());
                if (def != null) list.add(sectionData(st, r, def, r.i("offset", 0), r.i("count", SECTION_PAGE)));
            }
            return list;
        });

        // ---- search
        b.on("service/api/v1/search/suggestions", r -> {
            List<String> titles = new ArrayList<>();
            for (JsonObject c : matches(st, r, r.s("query"))) {
                if (titles.size() < 10 && str(c, "title").toLowerCase().contains(r.s("query").trim().toLowerCase())) titles.add(str(c, "title"));
            }
            return Json.arr(titles);
        });
        b.on("service/api/v1/search/query", r -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : matches(st, r, r.s("query"))) cards.add(st.card(c));
            return Json.arr(cards);
        });
        b.on("service/api/v1/get/search/query", r -> {
            String[][] categories = {{"movie", "Movies"}, {"tvshow", "TV Shows"}, {"episode", "Episodes"}, {"channel", "Channels"}};
            int page = Math.max(0, r.i("page", 0)), size = Math.max(1, r.i("pageSize", 20));
            JsonArray list = new JsonArray();
            for (String[] cat : categories) {
                if (r.has("dataType") && !r.s("dataType").equalsIgnoreCase(cat[0])) continue;
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : matches(st, r, r.s("query"))) if (str(c, "type").equals(cat[0])) found.add(c);
                if (found.isEmpty()) continue;
                List<JsonObject> cards = new ArrayList<>();
                for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) cards.add(st.card(found.get(i)));
                if (!cards.isEmpty()) list.add(obj("displayName", cat[1], "count", found.size(), "sourceType", cat[0], "data", cards));
            }
            if (list.size() == 0) throw new ApiError(404, page == 0 ? "No results for " + r.s("query") : "No more results");
            return list;
        });
        b.on("service/api/v2/get/popular/searches", r -> {
            Store.Session s = r.session();
            Store.User u = r.userOrNull();
            List<JsonObject> items = new ArrayList<>(st.byPath.values());
            items.removeIf(c -> str(c, "type").equals("episode") || !st.visible(c, s, null));
            items.sort(Comparator.comparingInt((JsonObject c) -> -popularity(st, c)));
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : items.subList(0, Math.min(8, items.size()))) cards.add(st.card(c));
            return obj("popularSearches", obj("title", "Popular Searches", "cardList", cards),
                    "recentSearches", obj("title", "Recent Searches", "cards", u != null ? u.recentSearches : s.recentSearches));
        });
        b.on("service/api/v1/alter/recent/searches", r -> {
            Store.Session s = r.session();
            Store.User u = r.userOrNull();
            List<String> recent = u != null ? u.recentSearches : s.recentSearches;
            String key = r.s("searchKey").trim();
            String action = r.s("action").toLowerCase();
            if (action.startsWith("clear")) {
                recent.clear();
            } else if (action.startsWith("del") || action.startsWith("remove")) {
                recent.removeIf(x -> x.equalsIgnoreCase(key));
            } else if (!key.isEmpty()) {
                recent.removeIf(x -> x.equalsIgnoreCase(key));
                recent.add(0, key);
                while (recent.size() > 10) recent.remove(recent.size() - 1);
                st.searchCounts.merge(key.toLowerCase(), 1, Integer::sum);
            }
            return obj("response", "Recent searches: " + String.join(", ", recent));
        });

        // ---- TV guide
        b.on("service/api/current/epoch", r -> new LocalBackend.Raw("text/plain", String.valueOf(Store.now()).getBytes(StandardCharsets.UTF_8)));
        b.on("service/api/v1/tvguide/channels", r -> {
            Store.Session s = r.session();
            List<Integer> ids = new ArrayList<>();
            for (JsonObject c : st.channels()) if (st.visible(c, s, r.s("filter"))) ids.add(num(c, "id", 0));
            return obj("channelIds", ids);
        });
        LocalBackend.Route guide = r -> {
            Store.Session s = r.session();
            TimeZone zone = zone(s);
            long today = Store.startOfDay(Store.now(), zone);
            long from = r.has("start_time") ? parseTime(r.s("start_time"), today) : today;
            long to = r.has("end_time") ? parseTime(r.s("end_time"), today + Store.DAY) : today + Store.DAY;
            List<JsonObject> channels = new ArrayList<>();
            String ids = r.s("channel_ids");
            for (JsonObject c : st.channels()) {
                boolean listed = ids.isEmpty() ? st.visible(c, s, r.s("filter")) : ("," + ids.replace(" ", "") + ",").contains("," + str(c, "id") + ",");
                if (listed) channels.add(c);
            }
            JsonArray data = new JsonArray();
            for (JsonObject c : channels) {
                JsonArray programs = new JsonArray();
                for (JsonObject p : st.programmes(c, from, to)) programs.add(programCard(st, r, p, zone));
                data.add(obj("channel", obj("display", obj("title", str(c, "title"), "imageUrl", st.imageOf(c), "subtitle3", "CH " + str(c, "number")),
                        "metadata", obj("id", obj("value", str(c, "id")))), "programs", programs));
            }
            JsonArray tabs = new JsonArray();
            String[] titles = {"Yesterday", "Today", "Tomorrow"};
            for (int d = -1; d <= 1; d++) tabs.add(obj("title", titles[d + 1], "startTime", today + d * Store.DAY, "endTime", today + (d + 1) * Store.DAY - 1));
            return obj("data", data, "tabs", tabs);
        };
        b.on("service/api/v1/static/tv/guide", guide);
        b.on("service/api/v1/tv/guide", guide);

        // ---- bottom templates
        b.on("service/api/v1/templates", r -> Json.arr(new ArrayList<>(st.templates.values())));
        b.on("service/api/v1/template", r -> {
            JsonObject t = st.templates.get(r.s("code"));
            if (t == null) throw new ApiError(404, "Unknown template " + r.s("code"));
            return t;
        });
        b.on("service/api/v1/template/data", r -> obj("data", templateData(st, r, item(st, r.s("path"))), "templateCode", r.s("template_code")));

        // ---- recordings
        b.on("service/api/v1/form", r -> form(st, r, r.s("code"), recordable(st, item(st, r.s("path")))));
        b.on("service/api/v1/form/submit", r -> {
            JsonObject fields = r.body.has("fields") && r.body.get("fields").isJsonObject() ? r.body.getAsJsonObject("fields") : new JsonObject();
            String code = r.has("code") ? r.s("code") : r.s("path");
            String path = fields.has("path") ? str(fields, "path") : r.s("path");
            return UserApi.message(record(st, r, code, recordable(st, item(st, path))));
        });
        b.on("service/api/auth/dvr/record", r -> {
            String action = r.has("action") ? r.s("action") : "record";
            String id = r.has("content_id") ? r.s("content_id") : r.rawQuery == null ? "" : java.net.URLDecoder.decode(r.rawQuery, StandardCharsets.UTF_8);
            return UserApi.message(record(st, r, action.contains("delete") ? "delete_record" : action.contains("stop") ? "stop_record" : "record",
                    recordable(st, item(st, id))));
        });

        // ---- streams and what plays next
        LocalBackend.Route stream = r -> stream(st, r, item(st, r.s("path")));
        b.op("page/stream", stream);
        b.on("service/api/v1/page/stream", stream);
        b.on("service/api/v1/next/videos", r -> next(st, r, nextVideos(st, item(st, r.s("path"))), r.i("count", 1)));
        b.on("service/api/v1/next/epgs", r -> {
            JsonObject p = item(st, r.s("path"));
            JsonObject channel = st.channelByCode(str(p, "channel").isEmpty() ? str(p, "code") : str(p, "channel"));
            if (channel == null) throw new ApiError(404, "No guide for " + r.s("path"));
            long from = str(p, "type").equals("program") ? Long.parseLong(str(p, "end")) : Store.now();
            List<JsonObject> list = st.programmes(channel, from, from + Store.DAY);
            int offset = Math.max(0, r.i("offset", 0));
            return next(st, r, list.subList(Math.min(offset, list.size()), list.size()), Math.max(1, r.i("count", 1)));
        });
        b.on("service/api/v1/next/channel", r -> {
            List<JsonObject> channels = st.channels();
            int at = 0;
            for (int i = 0; i < channels.size(); i++) if (num(channels.get(i), "id", 0) == r.i("current_channel_id", 0)) at = i;
            int step = r.s("action").toLowerCase().startsWith("prev") ? -1 : 1;
            return st.card(channels.get(Math.floorMod(at + step, channels.size())));
        });
        b.on("service/api/v2/send/myreco/events", r -> {
            Map<String, String> event = new LinkedHashMap<>();
            for (String key : r.body.keySet()) event.put(key, str(r.body, key));
            Store.User u = r.userOrNull();
            event.put("userId", u == null ? "" : String.valueOf(u.id));
            st.recoEvents.add(event);
            System.out.println("[backend] recommendation event " + event);
            return obj("code", 200, "message", "Event received", "status", "ok");
        });

        // ---- filters
        LocalBackend.Route filters = r -> contentFilters(st, r);
        b.on("service/api/v2/content/filters", filters);
        b.on("service/api/v1/list/content/filters", filters);
        b.on("service/api/v1/get/categories", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement g : st.data.getAsJsonArray("genres")) list.add(obj("code", str(g.getAsJsonObject(), "code"), "name", str(g.getAsJsonObject(), "title")));
            return Json.arr(list);
        });

        // ---- images, media and the playback analytics receiver
        b.onPrefix("images/", r -> new LocalBackend.Raw("image/png", Media.png(r.path)));
        b.onPrefix("media/", r -> new LocalBackend.Raw("audio/wav", Media.wav(r.path)));
        b.on("analytics/heartbeat", r -> {
            Map<String, String> beat = new LinkedHashMap<>();
            if (r.query.containsKey("data")) {
                JsonObject data = com.google.gson.JsonParser.parseString(r.query.get("data")).getAsJsonObject();
                for (String key : data.keySet()) beat.put(key, str(data, key));
                beat.put("analytics_id", r.s("analytics_id"));
            } else {
                for (String key : r.body.keySet()) beat.put(key, str(r.body, key));
            }
            st.heartbeats.add(beat);
            System.out.println("[backend] playback analytics " + beat);
            return new LocalBackend.Raw("text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }

    static String clean(String path) {
        String p = path == null ? "" : path.replaceAll("^/+", "");
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    static JsonObject item(Store st, String path) {
        JsonObject item = st.item(clean(path));
        if (item == null) throw new ApiError(404, "This title is not available");
        return item;
    }

    static TimeZone zone(Store.Session s) {
        return s != null && s.timezone != null && !s.timezone.isEmpty() ? TimeZone.getTimeZone(s.timezone) : TimeZone.getDefault();
    }

    static long parseTime(String text, long fallback) {
        try {
            long t = Long.parseLong(text.trim());
            return t < 100_000_000_000L ? t * 1000 : t;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int popularity(Store st, JsonObject c) {
        int score = st.clickCounts.getOrDefault(str(c, "path"), 0);
        for (Map.Entry<String, Integer> e : st.searchCounts.entrySet()) {
            if (str(c, "title").toLowerCase().contains(e.getKey())) score += e.getValue();
        }
        return score;
    }

    /** Content, shows, episodes and channels whose title (or genre, or cast) contains the query, within the caller's filters. */
    static List<JsonObject> matches(Store st, Req r, String query) {
        String q = query.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        if (q.isEmpty()) return list;
        Store.Session s = r.session();
        String filter = r.has("filter") ? r.s("filter") : r.s("brand");
        for (JsonObject c : st.byPath.values()) {
            String text = (str(c, "title") + " " + st.genreName(str(c, "genre")) + " " + str(c, "cast")).toLowerCase();
            if (text.contains(q) && st.visible(c, s, filter)) list.add(c);
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> str(c, "title").toLowerCase().startsWith(q) ? 0 : 1));
        return list;
    }

    // ---------------------------------------------------------------- pages

    static JsonObject page(Store st, Req r, String rawPath) {
        String path = clean(rawPath);
        Store.Session s = r.session();
        JsonObject def = st.data.getAsJsonObject("pages").getAsJsonObject(path);
        JsonArray panes = new JsonArray(), banners = new JsonArray(), filters = new JsonArray();
        JsonObject attributes = obj("contentType", "page", "clevertapContentType", path, "isLive", false, "isRecorded", "false",
                "isRecordingAllowed", "false", "recordingForm", "", "startTime", "", "endTime", "", "payType", "", "deeplinkInfo", "");
        String pageType = "content";
        String title;
        JsonObject pageButtons = null, streamStatus = null;
        JsonArray tabs = new JsonArray();
        if (def != null && def.has("content")) {
            title = str(def, "title");
            panes.add(contentPane(st, path, title, def.getAsJsonObject("content")));
        } else if (def != null || path.startsWith("partners/") || path.startsWith("section/") || path.startsWith("actor/") || path.equals("watchlist")) {
            title = def != null ? str(def, "title") : path.startsWith("actor/") ? actorName(st, path) : path;
            List<JsonObject> sections = sections(st, r, path);
            int offset = r.has("offset") ? r.i("offset", 0) : 0;
            int rows = r.has("offset") ? Integer.MAX_VALUE : Math.max(1, r.i("count", Integer.MAX_VALUE));
            int perSection = r.has("offset") ? r.i("count", SECTION_PAGE) : SECTION_PAGE;
            for (JsonObject sec : sections) {
                if (panes.size() >= rows) break;
                JsonObject pane = sectionPane(st, r, path, sec, offset, perSection);
                if (pane != null) panes.add(pane);
            }
            if (def != null && def.has("banners")) {
                for (JsonElement e : def.getAsJsonArray("banners")) {
                    JsonObject item = st.item(e.getAsString());
                    if (item != null && st.visible(item, s, r.s("filter"))) banners.add(banner(st, item));
                }
            }
            if (def != null && bool(def, "genreFilter")) {
                filters.add(obj("code", "genreCode", "multiSelectable", false, "filterItems", st.data.getAsJsonArray("genres")));
            }
            if (path.startsWith("section/")) pageType = "list";
            if (path.startsWith("actor/")) { // an actor's page: the actor as its header, the titles as its grid
                if (title == null) throw new ApiError(404, "The page " + path + " was not found");
                pageType = "details";
                panes.add(contentPane(st, path, title, obj("description", "Movies and shows with " + title)));
            }
        } else {
            JsonObject item = st.item(path);
            if (item == null) throw new ApiError(404, "The page " + path + " was not found");
            Store.User u = r.userOrNull();
            String type = str(item, "type");
            JsonObject on = type.equals("channel") ? st.onAir(item) : type.equals("program") ? item : null;
            title = str(item, "title");
            pageType = type.equals("tvshow") ? "details" : "player";
            boolean entitled = st.entitled(u, item);
            attributes = obj("contentType", type.equals("program") ? "epg" : type.equals("channel") ? "live" : type, "clevertapContentType", type,
                    "isLive", type.equals("channel") || (type.equals("program") && bool(item, "onAir")),
                    "isRecorded", String.valueOf(u != null && on != null && u.recordings.contains(str(on, "path"))),
                    "isRecordingAllowed", String.valueOf(bool(item, "recordingAllowed") || bool(st.channelByCode(str(item, "channel")), "recordingAllowed")),
                    "recordingForm", "record", "startTime", on == null ? "" : str(on, "start"), "endTime", on == null ? "" : str(on, "end"),
                    "payType", str(item, "payType"), "deeplinkInfo", obj("data", List.of(st.deeplinkInfo(item))).toString());
            if (type.equals("movie") || type.equals("episode")) attributes.remove("isRecorded"); // no recording state: the player lets it seek forward
            // the page's one action for this viewer, which the deeplink routes act on (sign in / subscribe -> details, else play)
            String action = !entitled ? (u == null ? "signin" : "subscribe") : type.equals("tvshow") ? "browse_episodes"
                    : type.equals("channel") || (on != null && Long.parseLong(str(on, "start")) <= Store.now()) ? "watchlive" : "watchnow";
            JsonObject titled = item.deepCopy();
            titled.add("buttons", Json.arr(List.of(obj("subtype", action, "label", action.equals("signin") ? "Sign In" : action.equals("subscribe") ? "Subscribe"
                    : action.equals("browse_episodes") ? "Browse Episodes" : action.equals("watchlive") ? "Watch Live" : "Watch Now", "target", path))));
            panes.add(contentPane(st, path, title, titled));
            for (JsonObject sec : relatedSections(st, item)) {
                JsonObject pane = sectionPane(st, r, path, sec, 0, SECTION_PAGE);
                if (pane != null) panes.add(pane);
                // a show's details page shows its sections as tabs, each a grid of the section
                if (pane != null && type.equals("tvshow")) tabs.add(obj("code", str(sec, "code"), "title", str(sec, "name"), "sectionCodes", List.of(str(sec, "code")), "infiniteScroll", false));
            }
            pageButtons = obj("isFavourite", u != null && u.favourites.contains(str(item, "path")), "showFavouriteButton", u != null);
            streamStatus = obj("hasAccess", entitled, "message", entitled ? "" : "Subscribe to watch " + title,
                    "totalDurationInMillis", num(item, "minutes", 0) * Store.MINUTE, "errorCode", entitled ? 0 : 402, "seekPositionInMillis", 0);
        }
        JsonObject page = obj("pageInfo", obj("path", path, "pageType", pageType, "attributes", attributes, "title", title),
                "pageData", panes, "banners", banners, "filters", filters,
                "tabsInfo", obj("hints", "", "selectedTab", tabs.size() > 0 ? str(tabs.get(0).getAsJsonObject(), "code") : "", "showTabs", tabs.size() > 0, "tabs", tabs));
        if (pageButtons != null) page.add("pageButtons", pageButtons);
        if (streamStatus != null) page.add("streamStatus", streamStatus);
        return page;
    }

    /** The section definitions of a page path: from the data, a partner's own page, a "view all" page or the watchlist. */
    static List<JsonObject> sections(Store st, Req r, String path) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject def = st.data.getAsJsonObject("pages").getAsJsonObject(path);
        if (def != null && def.has("sections")) {
            for (JsonElement e : def.getAsJsonArray("sections")) list.add(e.getAsJsonObject());
        } else if (path.startsWith("partners/")) {
            for (JsonObject n : st.networks.values()) {
                if (!("partners/" + str(n, "code")).equals(path)) continue;
                String[][] kinds = {{"channel", "Live Channels"}, {"movie", "Movies"}, {"tvshow", "TV Shows"}};
                for (String[] k : kinds) list.add(obj("code", k[0], "name", str(n, "name") + " " + k[1], "query", obj("type", k[0], "networkId", str(n, "id"))));
            }
        } else if (path.startsWith("section/")) {
            int cut = path.lastIndexOf('/'); // section/<page path>/<section code>; a title's page path has a '/' of its own
            if (cut > "section/".length()) {
                JsonObject sec = findSection(st, r, path.substring("section/".length(), cut), path.substring(cut + 1));
                if (sec != null) list.add(sec);
            }
        } else if (path.startsWith("actor/")) {
            String name = actorName(st, path);
            if (name != null) list.add(obj("code", "titles", "name", "Movies and shows with " + name, "cast", name));
        } else if (path.equals("watchlist")) {
            Store.User u = r.user();
            JsonArray items = new JsonArray();
            for (String p : u.favourites) items.add(p);
            list.add(obj("code", "watchlist", "name", "Watchlist", "items", items));
        }
        if (list.isEmpty() && !path.equals("watchlist")) {
            JsonObject item = st.item(path);
            if (item != null) list.addAll(relatedSections(st, item));
        }
        return list;
    }

    static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    /** The cast member whose page is actor/<slug>, from the titles' cast lists; null when no title names them. */
    static String actorName(Store st, String path) {
        for (JsonObject c : st.byPath.values()) {
            for (String name : str(c, "cast").split(", ")) if (!name.isEmpty() && ("actor/" + slug(name)).equals(path)) return name;
        }
        return null;
    }

    static JsonObject actorCard(Store st, String name) {
        JsonObject display = obj("title", name, "imageUrl", st.image("actor", slug(name)), "backgroundImageUrl", "", "parentIcon", "", "parentName", "",
                "language", "", "payType", "", "subtitle1", "", "subtitle2", "", "subtitle3", "", "subtitle4", "", "markers", new JsonArray());
        return obj("display", display, "target", obj("path", "actor/" + slug(name), "pageType", "list", "pageAttributes", obj("contentType", "actor")),
                "networkInfo", new JsonArray(), "cardType", "actor_poster", "template", "", "metadata", new JsonObject());
    }

    static JsonObject findSection(Store st, Req r, String pagePath, String code) {
        for (JsonObject sec : sections(st, r, pagePath)) if (str(sec, "code").equals(code)) return sec;
        return null;
    }

    /** Sections under a title's own page: its episodes, what is on next, and more of its genre. */
    static List<JsonObject> relatedSections(Store st, JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        String type = str(item, "type");
        if (type.equals("tvshow")) list.add(obj("code", "episodes", "name", "Episodes", "query", obj("type", "episode", "show", str(item, "path"))));
        if (type.equals("episode")) list.add(obj("code", "episodes", "name", "More Episodes", "query", obj("type", "episode", "show", str(item, "show"))));
        if (type.equals("channel") || type.equals("program")) {
            JsonObject channel = type.equals("channel") ? item : st.channelByCode(str(item, "channel"));
            JsonArray upcoming = new JsonArray();
            for (JsonObject p : st.programmes(channel, Store.now(), Store.now() + 6 * Store.HOUR)) upcoming.add(str(p, "path"));
            list.add(obj("code", "schedule", "name", "On " + str(channel, "title"), "items", upcoming));
        }
        list.add(obj("code", "more_like_this", "name", "More Like This", "query", obj("genre", str(item, "genre")), "exclude", str(item, "path")));
        return list;
    }

    /** The items of a section, already within the caller's languages and filters. */
    static List<JsonObject> sectionCards(Store st, Req r, JsonObject sec) {
        List<JsonObject> cards = new ArrayList<>();
        if (sec.has("actors")) {
            for (JsonElement e : sec.getAsJsonArray("actors")) cards.add(actorCard(st, e.getAsString()));
            return cards;
        }
        if (bool(sec, "partners")) {
            for (JsonObject n : st.networks.values()) cards.add(st.partnerCard(n));
            return cards;
        }
        List<JsonObject> items = new ArrayList<>();
        if (sec.has("items")) {
            for (JsonElement e : sec.getAsJsonArray("items")) {
                JsonObject item = st.item(e.getAsString());
                if (item != null) items.add(item);
            }
        } else if (sec.has("cast")) {
            for (JsonObject c : st.byPath.values()) if (List.of(str(c, "cast").split(", ")).contains(str(sec, "cast"))) items.add(c);
        } else {
            items = st.query(sec.getAsJsonObject("query"));
        }
        Store.Session s = r.session();
        for (JsonObject item : items) {
            if (str(item, "path").equals(str(sec, "exclude"))) continue;
            if (st.visible(item, s, r.has("filter") ? r.s("filter") : r.s("brand"))) cards.add(st.card(item));
        }
        return cards;
    }

    static JsonObject sectionData(Store st, Req r, JsonObject sec, int offset, int count) {
        List<JsonObject> cards = sectionCards(st, r, sec);
        int from = Math.min(Math.max(0, offset), cards.size()), to = Math.min(cards.size(), from + Math.max(1, count));
        return obj("dataRequestDelay", 0, "section", str(sec, "code"), "data", cards.subList(from, to), "lastIndex", to,
                "hasMoreData", to < cards.size(), "myRecoTrackingId", "");
    }

    /** A section pane, or null when nothing in it passes the caller's filters. */
    static JsonObject sectionPane(Store st, Req r, String pagePath, JsonObject sec, int offset, int count) {
        JsonObject data = sectionData(st, r, sec, offset, count);
        if (data.getAsJsonArray("data").size() == 0 && offset == 0) return null;
        boolean more = bool(data, "hasMoreData");
        JsonObject info = obj("name", str(sec, "name"), "description", "", "dataSubType", "", "bannerImage", "", "showLanguageFilter", false,
                "code", str(sec, "code"), "id", Math.abs(str(sec, "code").hashCode() % 10000), "showGenreFilter", false,
                "dataType", str(sec, "name"), "iconUrl", "", "clevertapContentType", str(sec, "code")); // the app titles the section's view-all grid with its dataType
        JsonObject controls = obj("showViewAll", more, "viewAllTargetPath", pagePath.startsWith("section/") ? pagePath : "section/" + pagePath + "/" + str(sec, "code"),
                "infiniteScroll", pagePath.startsWith("section/"));
        if (pagePath.contains("/") && !pagePath.startsWith("section/")) controls.addProperty("showViewAll", false);
        return obj("paneType", "section", "section", obj("sectionInfo", info, "sectionControls", controls, "sectionData", data));
    }

    /** The content pane of a title page or of an intro page: text, image and button rows. */
    static JsonObject contentPane(Store st, String path, String title, JsonObject item) {
        JsonArray rows = new JsonArray();
        JsonArray texts = new JsonArray();
        texts.add(obj("elementType", "text", "elementSubtype", "title", "data", title, "target", path));
        if (item.has("genre")) {
            texts.add(obj("elementType", "text", "elementSubtype", "subtitle", "data",
                    st.genreName(str(item, "genre")) + " | " + st.languageName(str(item, "language")) + (item.has("minutes") ? " | " + str(item, "minutes") + " min" : "")));
        }
        texts.add(obj("elementType", "text", "elementSubtype", "description", "data", str(item, "description")));
        if (item.has("cast")) texts.add(obj("elementType", "text", "elementSubtype", "cast", "data", str(item, "cast")));
        if (item.has("networkId")) texts.add(obj("elementType", "text", "elementSubtype", "deeplink_info", "data", obj("data", List.of(st.deeplinkInfo(item))).toString()));
        if (str(item, "type").equals("channel")) { // a live page: the player reads only the live_player_info elements
            texts.add(obj("elementType", "text", "elementSubtype", "channelId", "data", str(item, "id")));
            texts.add(obj("elementType", "text", "elementSubtype", "remoteChannelId", "data", str(item, "number")));
            for (JsonElement e : texts) e.getAsJsonObject().addProperty("contentCode", "live_player_info");
        }
        if (item.has("type")) {
            rows.add(obj("rowDataType", "content", "rowNumber", 1, "elements", texts)); // "content": the details screens read a title's texts from such rows
            rows.add(obj("rowDataType", "image", "rowNumber", 2, "elements", List.of(obj("elementType", "image", "elementSubtype",
                    str(item, "type").equals("channel") ? "channellogo" : "poster", "contentCode", str(item, "type").equals("channel") ? "live_player_info" : "", "data", st.imageOf(item)))));
        } else { // a static page (intro, usp): its title in row 2 and its text in row 3, as the landing reads them
            rows.add(obj("rowDataType", "text", "rowNumber", 2, "elements", List.of(texts.get(0))));
            rows.add(obj("rowDataType", "text", "rowNumber", 3, "elements", List.of(texts.get(texts.size() - 1))));
        }
        if (item.has("buttons")) {
            JsonArray buttons = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("buttons")) {
                JsonObject bt = e.getAsJsonObject();
                buttons.add(obj("elementType", "button", "elementSubtype", str(bt, "subtype"), "contentCode", str(bt, "subtype"), "data", str(bt, "label"), "target", str(bt, "target")));
            }
            rows.add(obj("rowDataType", "button", "rowNumber", item.has("type") ? 3 : 4, "elements", buttons));
        }
        return obj("paneType", "content", "content", obj("title", title, "backgroundImage", st.image("background", path), "dataRows", rows));
    }

    static JsonObject banner(Store st, JsonObject item) {
        JsonObject card = st.card(item);
        String type = str(item, "type");
        return obj("id", num(item, "id", 0), "title", str(item, "title"), "subtitle", card.getAsJsonObject("display").get("subtitle1"),
                "imageUrl", st.image("background", str(item, "path")), "buttonText", type.equals("channel") ? "Watch Live" : type.equals("tvshow") ? "Explore" : "Watch Now",
                "code", str(item, "path"), "template", Store.template(item), "target", card.get("target"), "networkId", num(item, "networkId", 0),
                "isInternal", !bool(st.network(item), "isDeepLinking"), "deeplinkUrl", st.deeplinkInfo(item).get("deeplinkInfo"),
                "payType", str(item, "payType"), "language", st.languageName(str(item, "language")), "imdbTitle", "",
                "metadata", obj("description", str(item, "description")));
    }

    static JsonObject programCard(Store st, Req r, JsonObject p, TimeZone zone) {
        Store.User u = r.userOrNull();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        hm.setTimeZone(zone);
        JsonArray markers = new JsonArray();
        markers.add(obj("markerType", "startTime", "value", str(p, "start")));
        markers.add(obj("markerType", "endTime", "value", str(p, "end")));
        if (u != null && u.recordings.contains(str(p, "path"))) {
            JsonObject configs = st.data.getAsJsonObject("configs");
            long now = Store.now();
            String label = now < Long.parseLong(str(p, "start")) ? str(configs, "recordStatusScheduled")
                    : now < Long.parseLong(str(p, "end")) ? str(configs, "recordStatusRecording") : str(configs, "recordStatusRecorded");
            markers.add(obj("markerType", "recordingLabel", "value", label));
        }
        if (!st.entitled(u, p)) markers.add(obj("markerType", "special", "value", u == null ? "SignIn" : "Subscribe"));
        String times = hm.format(new Date(Long.parseLong(str(p, "start")))) + " - " + hm.format(new Date(Long.parseLong(str(p, "end"))));
        return obj("display", obj("title", str(p, "title"), "imageUrl", st.imageOf(p), "language", st.languageName(str(p, "language")),
                        "payType", str(p, "payType"), "subtitle5", times, "markers", markers),
                "target", obj("path", str(p, "path"), "pageType", "player",
                        "pageAttributes", obj("contentType", "epg", "clevertapContentType", "epg", "isLive", String.valueOf(bool(p, "onAir")), "startTime", str(p, "start"))),
                "template", "epg_program_template", "networkInfo", List.of(st.deeplinkInfo(p)));
    }

    // ---------------------------------------------------------------- bottom template data

    /** What the action sheet may offer for this title to this caller; "true"/"false" texts as the app reads them. */
    static JsonObject templateData(Store st, Req r, JsonObject item) {
        Store.User u = r.userOrNull();
        String type = str(item, "type"), path = str(item, "path");
        boolean signedIn = u != null, entitled = st.entitled(u, item), hasPlan = !st.activeOrders(u).isEmpty();
        boolean vod = type.equals("movie") || type.equals("episode");
        long[] watched = vod && entitled ? watched(st, r, item) : new long[]{0, 1};
        boolean resume = watched[0] > 0;
        JsonObject channel = type.equals("channel") ? item : type.equals("program") ? st.channelByCode(str(item, "channel")) : null;
        JsonObject programme = type.equals("channel") ? st.onAir(item) : type.equals("program") ? item : null;
        long now = Store.now();
        boolean past = programme != null && Long.parseLong(str(programme, "end")) <= now;
        boolean future = programme != null && Long.parseLong(str(programme, "start")) > now;
        boolean onAir = programme != null && !past && !future;
        boolean catchup = past && now - Long.parseLong(str(programme, "end")) < num(st.data.getAsJsonObject("configs"), "catchupTvMaxDays", 7) * Store.DAY;
        boolean recordingAllowed = channel != null && bool(channel, "recordingAllowed") && programme != null;
        boolean recorded = signedIn && programme != null && u.recordings.contains(str(programme, "path"));
        JsonObject latest = null;
        if (type.equals("tvshow")) {
            for (JsonObject e : st.query(obj("type", "episode", "show", path))) if (latest == null || num(e, "episode", 0) > num(latest, "episode", 0)) latest = e;
        }
        Store.Order expiring = null;
        if (entitled && !"F".equals(str(item, "payType"))) {
            for (Store.Order o : st.activeOrders(u)) {
                boolean covers = st.packages.get(o.packageId).getAsJsonArray("networks").contains(item.get("networkId"));
                if (covers && (expiring == null || st.expiry(o) > st.expiry(expiring))) expiring = o;
            }
        }
        boolean expiresSoon = expiring != null && st.expiry(expiring) - now < 3 * Store.DAY;
        SimpleDateFormat day = new SimpleDateFormat("d MMM yyyy");
        day.setTimeZone(zone(r.session()));

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("show_watchnow", vod && entitled && !resume);
        d.put("target_watchnow", path);
        d.put("show_resume", resume);
        d.put("target_resume", path);
        d.put("show_startover", resume);
        d.put("show_watch", false);
        d.put("show_watchnow_free", false); // the templates offer no free watch of a paid title
        d.put("show_watchlive", channel != null && entitled && (type.equals("channel") || onAir));
        d.put("target_watchlive", channel == null ? "" : str(channel, "path"));
        d.put("show_startover_live", onAir && entitled);
        d.put("target_startover_live", programme == null ? "" : str(programme, "path"));
        d.put("show_startover_past", catchup && entitled);
        d.put("target_startover_past", programme == null ? "" : str(programme, "path"));
        d.put("target_startover", programme == null ? path : str(programme, "path"));
        d.put("show_stream_not_available", type.equals("channel") && programme == null);
        d.put("show_available_soon", future);
        d.put("show_available_soon_label", future);
        d.put("show_record", signedIn && entitled && recordingAllowed && !past && !recorded);
        d.put("show_stop_record", recorded && !past);
        d.put("show_delete_record", recorded && past);
        d.put("show_record_upgrade", signedIn && !entitled && recordingAllowed && !past);
        d.put("show_available_soon_record", future && recordingAllowed);
        d.put("show_signin", !entitled && !signedIn);
        d.put("show_subscribe", !entitled && !hasPlan);
        d.put("show_upgrade", !entitled && signedIn && hasPlan);
        d.put("show_description_subscribe", !entitled && !hasPlan);
        d.put("show_description_upgrade", !entitled && signedIn && hasPlan);
        d.put("show_browse_episodes", type.equals("tvshow"));
        d.put("target_browse_episodes", path);
        d.put("show_watch_latest_episode", latest != null && st.entitled(u, latest));
        d.put("target_watch_latest_episode", latest == null ? "" : str(latest, "path"));
        d.put("show_expires", expiring != null);
        d.put("expires", expiring == null ? "" : "Your plan expires on " + day.format(new Date(st.expiry(expiring))));
        d.put("expiryTime", expiring == null ? "" : String.valueOf(st.expiry(expiring)));
        d.put("show_expiry", expiresSoon);
        d.put("show_expires_today", expiring != null && Store.startOfDay(st.expiry(expiring), zone(r.session())) == Store.startOfDay(now, zone(r.session())));
        d.put("show_expires_day", false);
        d.put("show_add_to_favourites", signedIn);
        d.put("user_favourite", signedIn && u.favourites.contains(path));
        d.put("show_rateThisContent", signedIn && vod && !u.ratings.containsKey(path));
        d.put("show_editRating", signedIn && u.ratings.containsKey(path));
        d.put("user_rating", signedIn && u.ratings.containsKey(path) ? u.ratings.get(path) : "");
        d.put("show_user_rating", signedIn && u.ratings.containsKey(path));
        d.put("show_form_cancel", true);
        d.put("name", str(item, "title"));
        d.put("programName", programme == null ? "" : str(programme, "title"));
        d.put("description", str(item, "description"));
        d.put("image", st.imageOf(item));
        d.put("subtitle", st.genreName(str(item, "genre")));
        d.put("subtitle2", st.languageName(str(item, "language")));
        d.put("subtitle3", channel != null ? str(channel, "title") : item.has("year") ? str(item, "year") : "");
        d.put("duration", item.has("minutes") ? str(item, "minutes") + " min" : "");
        d.put("cast", str(item, "cast"));
        d.put("language", st.languageName(str(item, "language")));
        d.put("payType", str(item, "payType"));
        d.put("contentType", type);
        d.put("ClevertapContentType", type);
        d.put("isLive", String.valueOf(type.equals("channel") || onAir));
        d.put("networkId", str(item, "networkId"));
        d.put("deeplink_info", obj("data", List.of(st.deeplinkInfo(item))).toString());
        d.put("watchedPosition", String.valueOf((double) watched[0] / watched[1])); // the share watched, as the sheet's progress bar reads it
        d.put("resume", resume ? String.format("Resume from %d:%02d", watched[0] / Store.MINUTE, watched[0] / 1000 % 60) : "");
        for (String shown : new String[]{"show_name", "show_image", "show_description", "show_subtitle", "show_subtitle2", "show_subtitle3",
                "show_duration", "show_cast", "show_language", "show_payType", "show_contentType", "show_deeplink_info"}) {
            d.put(shown, true);
        }
        JsonObject info = new JsonObject();
        for (Map.Entry<String, Object> e : d.entrySet()) info.addProperty(e.getKey(), String.valueOf(e.getValue()));
        return info;
    }

    /** Where the viewer stopped a title and its length (ms), from the last heartbeat the backend received; {0, 1} when none or at its end. */
    static long[] watched(Store st, Req r, JsonObject item) {
        Map<String, String> beat = st.lastHeartbeat(r.session(), r.userOrNull(), item);
        long at = beat == null ? 0 : Long.parseLong(beat.get("player_position")), length = beat == null ? 0 : Long.parseLong(beat.get("video_length"));
        return at > 0 && at < length ? new long[]{at, length} : new long[]{0, 1};
    }

    // ---------------------------------------------------------------- recordings

    /** The programme a recording applies to: the programme itself, or what a channel has on air. */
    static JsonObject recordable(Store st, JsonObject item) {
        if (str(item, "type").equals("program")) return item;
        if (str(item, "type").equals("channel")) {
            JsonObject on = st.onAir(item);
            if (on == null) throw new ApiError(404, str(item, "title") + " has nothing on air to record");
            return on;
        }
        throw new ApiError(400, str(item, "title") + " can't be recorded");
    }

    static JsonObject form(Store st, Req r, String code, JsonObject p) {
        List<JsonObject> el = new ArrayList<>();
        String title = str(p, "title");
        switch (code) {
            case "record_upgrade":
                el.add(obj("fieldType", "label", "elementCode", "title", "formCode", code, "data", "Record " + title));
                el.add(obj("fieldType", "label", "elementCode", "description_upgrade", "formCode", code, "data", "Your plan doesn't include recording on this channel. Upgrade to record it."));
                el.add(obj("fieldType", "button", "elementCode", "upgrade", "formCode", code, "data", "Upgrade"));
                break;
            case "record":
            case "stop_record":
            case "delete_record":
                String verb = code.equals("record") ? "Record" : code.equals("stop_record") ? "Stop recording" : "Delete the recording of";
                el.add(obj("fieldType", "label", "elementCode", "title", "formCode", code, "data", verb + " " + title + "?"));
                el.add(obj("fieldType", "radio-button", "elementCode", "path", "formCode", code, "value", str(p, "path"), "data", "This programme"));
                el.add(obj("fieldType", "submit", "elementCode", "submit", "formCode", code, "data", code.equals("record") ? "Record" : code.equals("stop_record") ? "Stop" : "Delete"));
                break;
            default:
                throw new ApiError(404, "Unknown form " + code);
        }
        el.add(obj("fieldType", "cancel", "elementCode", "cancel", "formCode", code, "data", "Cancel"));
        return obj("code", code, "elements", el);
    }

    static String record(Store st, Req r, String code, JsonObject p) {
        Store.User u = r.user();
        String path = str(p, "path");
        boolean ended = Long.parseLong(str(p, "end")) <= Store.now();
        switch (code) {
            case "record":
                if (!st.entitled(u, p)) throw new ApiError(402, "Your plan doesn't include this channel");
                if (!bool(p, "recordingAllowed")) throw new ApiError(403, "Recording is not allowed on this channel");
                if (ended) throw new ApiError(409, str(p, "title") + " has already ended");
                u.recordings.add(path);
                return str(p, "title") + " will be recorded";
            case "stop_record":
            case "delete_record":
                if (!u.recordings.remove(path)) throw new ApiError(404, str(p, "title") + " is not recorded");
                return code.equals("stop_record") ? "Recording of " + str(p, "title") + " is cancelled" : "The recording of " + str(p, "title") + " is deleted";
            default:
                throw new ApiError(400, "Unknown recording action " + code);
        }
    }

    // ---------------------------------------------------------------- streams

    static JsonObject stream(Store st, Req r, JsonObject item) {
        Store.Session s = r.session();
        Store.User u = r.userOrNull();
        String type = str(item, "type");
        if (type.equals("tvshow")) throw new ApiError(400, "Choose an episode of " + str(item, "title"));
        if (!st.entitled(u, item)) {
            throw new ApiError(402, "Subscribe to watch " + str(item, "title"), "subscription",
                    obj("title", "Subscribe to watch", "subTitle1", str(item, "title") + " is part of " + str(st.network(item), "name") + " plans.",
                            "buttonText", u == null ? "Sign In" : "Subscribe"));
        }
        if (type.equals("program") && Long.parseLong(str(item, "start")) > Store.now()) throw new ApiError(404, str(item, "title") + " has not started yet");
        UserApi.pruneStreams(st);
        st.streams.values().removeIf(x -> s.id.equals(x.sessionId));
        if (u != null) {
            int watching = 0;
            for (Store.StreamSession x : st.streams.values()) if (x.userId == u.id) watching++;
            int max = st.maxScreens(u);
            if (watching >= max) {
                throw new ApiError(409, "You are already watching on " + watching + " screen(s); your plan allows " + max + ".", "stream_limit",
                        obj("title", "Too many screens", "buttonText", "View active screens"));
            }
        }
        Store.StreamSession x = new Store.StreamSession();
        x.pollKey = "poll-" + st.newNumber();
        x.sessionId = s.id;
        x.boxId = s.boxId;
        x.userId = u == null ? 0 : u.id;
        x.path = str(item, "path");
        x.started = x.lastUpdated = Store.now();
        st.streams.put(x.pollKey, x);
        boolean live = type.equals("channel");
        String media = st.base + "media/" + (live ? "live-" : "vod-") + x.path.replace('/', '-') + ".wav";
        JsonObject channel = live ? item : type.equals("program") ? st.channelByCode(str(item, "channel")) : null;
        JsonObject on = live ? st.onAir(item) : null;
        JsonObject analytics = obj("channelId", channel == null ? 0 : num(channel, "id", 0), "contentType", live ? "live" : "vod", "dataKey", x.path, "dataType", type.equals("program") ? "epg" : type,
                "genre", str(item, "genre"), "id", num(item, "id", Math.abs(x.path.hashCode() % 100000)), "image", st.imageOf(item),
                "lang", str(item, "language"), "payType", str(item, "payType"), "programName", on != null ? str(on, "title") : str(item, "title"),
                "showName", str(item, "show"), "subtitle", st.genreName(str(item, "genre")));
        return obj("analyticsInfo", analytics, "count", 1, "maxBitrateAllowed", 4_000_000L,
                "sessionInfo", obj("pollIntervalInMillis", 60_000, "streamPollKey", x.pollKey),
                "streamStatus", obj("hasAccess", true, "message", "", "totalDurationInMillis", Media.seconds(media) * 1000L, "errorCode", 0, "seekPositionInMillis", live || type.equals("program") ? 0 : watched(st, r, item)[0]),
                "streams", List.of(obj("closeCaptions", obj("ccList", new JsonArray(), "defaultLang", "", "loadDefault", false), "isDefault", true,
                        "streamType", "progressive", "keys", obj("certificate", "", "licenseKey", ""), "url", media)));
    }

    /** What plays after a title: the next episodes of its show, else more of its genre. */
    static List<JsonObject> nextVideos(Store st, JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        if (str(item, "type").equals("episode")) {
            for (JsonObject e : st.query(obj("type", "episode", "show", str(item, "show")))) if (num(e, "episode", 0) > num(item, "episode", 0)) list.add(e);
            list.sort(Comparator.comparingInt((JsonObject e) -> num(e, "episode", 0)));
        }
        for (JsonObject c : st.query(obj("type", str(item, "type").equals("episode") ? "movie" : str(item, "type"), "genre", str(item, "genre")))) {
            if (!str(c, "path").equals(str(item, "path"))) list.add(c);
        }
        return list;
    }

    static JsonObject next(Store st, Req r, List<JsonObject> items, int count) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject i : items) {
            if (cards.size() >= Math.max(1, count)) break;
            if (st.visible(i, r.session(), null)) cards.add(st.card(i));
        }
        return obj("dataRequestDelay", 0, "section", "next", "data", cards, "lastIndex", cards.size(), "hasMoreData", items.size() > cards.size(), "myRecoTrackingId", "");
    }

    // ---------------------------------------------------------------- filters

    static JsonArray contentFilters(Store st, Req r) {
        r.session();
        Store.User u = r.userOrNull();
        java.util.Set<Integer> subscribed = u == null ? java.util.Collections.emptySet() : st.subscribedNetworks(u);
        java.util.Set<String> blocked = Store.parseFilter("p:" + (u == null ? "" : u.blockedPartners)).getOrDefault("p", java.util.Collections.emptySet());
        java.util.Set<String> payTypes = Store.parseFilter("p:" + (u == null ? "" : u.payTypes)).getOrDefault("p", java.util.Collections.emptySet());
        List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>();
        for (JsonObject n : st.networks.values()) {
            JsonObject p = obj("id", num(n, "id", 0), "name", str(n, "name"), "defaultSelection", !blocked.contains(str(n, "code")),
                    "imageUrl", st.image("partner", str(n, "code")), "code", str(n, "code"), "display", true);
            (subscribed.contains(num(n, "id", 0)) ? mine : others).add(p);
        }
        List<JsonObject> pay = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("payTypes")) {
            JsonObject p = e.getAsJsonObject();
            pay.add(obj("name", str(p, "name"), "defaultSelection", payTypes.isEmpty() || payTypes.contains(str(p, "code")),
                    "imageUrl", st.image("icon", "paytype-" + str(p, "code")), "code", str(p, "code"), "display", true));
        }
        JsonArray list = new JsonArray();
        list.add(obj("isMultiSelectionSupported", true, "filterName", "Partners", "filterCode", "partnerCode",
                "subscribedPartners", mine, "notSubscribedPartners", others, "data", new JsonArray()));
        list.add(obj("isMultiSelectionSupported", true, "filterName", "Content", "filterCode", "payType",
                "subscribedPartners", new JsonArray(), "notSubscribedPartners", new JsonArray(), "data", pay));
        return list;
    }
}
