/*
 * Loads data.json from the classpath once, with every "{base}" replaced by the server's base URL,
 * and builds lookup maps of content by path, networks and packages by id, and templates by code. A
 * template with copyOf becomes a deep copy of one already loaded, renamed to its own code. Each
 * account in the data becomes a user. Entitlement is derived from orders: activeOrders keeps paid
 * orders whose expiry, paidAt plus the trial or duration days, is still ahead, and the network,
 * screen and user-JSON answers are all computed from that list. Programmes are not stored but
 * recomputed from each channel's looping schedule, so a programme's path carries its channel code
 * and start time and can be turned back into the programme. A single counter, nextId, supplies
 * order ids and the numbers of users and OTPs.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import static localbackend.Json.arr;
import static localbackend.Json.bool;
import static localbackend.Json.num;
import static localbackend.Json.obj;
import static localbackend.Json.str;

/**
 * The backend's data (read from data.json) and everything it keeps while it runs: sessions, users,
 * OTPs, pending sign-ups, orders, recordings, stream sessions, search counts and what the
 * analytics receivers got. Callers hold the Store's lock (LocalBackend synchronizes on it).
 */
final class Store {

    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final long OTP_VALIDITY = 5 * MINUTE;
    static final long STREAM_IDLE_LIMIT = 10 * MINUTE;

    final String base;
    final JsonObject data;
    final Map<String, JsonObject> byPath = new LinkedHashMap<>();
    final Map<Integer, JsonObject> networks = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    final Map<String, JsonObject> templates = new LinkedHashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Otp> otps = new HashMap<>();
    final Map<Integer, Registration> registrations = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, StreamSession> streams = new LinkedHashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<String, Integer> clickCounts = new HashMap<>();
    final List<Map<String, String>> heartbeats = new ArrayList<>();
    final List<Map<String, String>> clicks = new ArrayList<>();
    final List<Map<String, String>> recoEvents = new ArrayList<>();
    final Random random = new Random();
    private int nextId = 1000;

    static final class Session {
        String id, boxId, tenant, timezone, displayLang = "eng", languages = "";
        Integer userId;
        final List<String> recentSearches = new ArrayList<>();
    }

    static final class User {
        int id;
        String email = "", mobile = "", password = "", firstName = "", lastName = "", languages = "";
        String partnerTag, blockedPartners = "", payTypes = "";
        boolean emailVerified, mobileVerified, freeTrialAvailed;
        int loginMode = 1;
        final Set<String> favourites = new LinkedHashSet<>();
        final Map<String, String> ratings = new HashMap<>();
        final Set<String> recordings = new LinkedHashSet<>();
        final Set<Integer> activatedNetworks = new TreeSet<>();
        final List<String> recentSearches = new ArrayList<>();
    }

    static final class Otp {
        int ref, resends;
        String target, code, context;
        long expires;
    }

    /** A sign-up waiting for its OTPs (v3/signup), or a mobile sign-in waiting for its OTP (auth/v2/signup). */
    static final class Registration {
        int ref;
        String email = "", mobile = "", password = "", languages = "";
        Integer emailOtpRef, mobileOtpRef;
    }

    static final class Order {
        String id, gateway, status = "P", transactionId = "", payType = "";
        int userId, packageId, linkResends;
        long created, paidAt;
        boolean trial, unsubscribed;
    }

    static final class StreamSession {
        String pollKey, boxId, path, sessionId;
        int userId;
        long started, lastUpdated;
    }

    Store(String base) {
        this.base = base;
        this.data = JsonParser.parseString(readResource("/localbackend/data.json").replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("contents")) byPath.put(str(e.getAsJsonObject(), "path"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("networks")) networks.put(num(e.getAsJsonObject(), "id", 0), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("packages")) packages.put(num(e.getAsJsonObject(), "id", 0), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("copyOf")) {
                JsonObject copy = templates.get(str(t, "copyOf")).deepCopy();
                copy.addProperty("code", str(t, "code"));
                t = copy;
            }
            templates.put(str(t, "code"), t);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            newUser(str(a, "email"), str(a, "mobile"), str(a, "password")).firstName = str(a, "firstName");
        }
    }

    static String readResource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    int newNumber() {
        return nextId++;
    }

    // ---------------------------------------------------------------- people and OTPs

    /** What the forms of one contact share, to compare them: a mobile's last 10 digits ("+91-9876543210" -> "9876543210"); an e-mail in lower case. */
    static String normalize(String emailOrMobile) {
        String s = emailOrMobile == null ? "" : emailOrMobile.trim();
        if (s.contains("@")) return s.toLowerCase();
        String digits = s.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** A contact as it is kept and answered: a mobile in the app's form "<ISD code>-<number>" ("+91-9876543210" -> "91-9876543210"). */
    static String contact(String emailOrMobile) {
        String s = emailOrMobile == null ? "" : emailOrMobile.trim();
        String isd = s.contains("@") || s.lastIndexOf('-') < 0 ? "" : s.substring(0, s.lastIndexOf('-')).replaceAll("[^0-9]", "");
        return (isd.isEmpty() ? "" : isd + "-") + normalize(s);
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    User findUser(String emailOrMobile) {
        String key = normalize(emailOrMobile);
        if (key.isEmpty()) return null;
        for (User u : users.values()) {
            if (key.equals(u.email) || key.equals(normalize(u.mobile))) return u;
        }
        return null;
    }

    User newUser(String email, String mobile, String password) {
        User u = new User();
        u.id = newNumber();
        u.email = email == null || email.isEmpty() ? "" : normalize(email);
        u.mobile = mobile == null || mobile.isEmpty() ? "" : contact(mobile);
        u.password = password == null ? "" : password;
        String handle = !u.email.isEmpty() ? u.email.substring(0, u.email.indexOf('@')) : "Viewer " + u.mobile.substring(Math.max(0, u.mobile.length() - 4));
        u.firstName = handle;
        users.put(u.id, u);
        return u;
    }

    /** Makes an OTP for a target, prints it (the stand-in for the SMS or e-mail it would send) and keeps it. */
    Otp newOtp(String target, String context) {
        Otp o = new Otp();
        o.ref = newNumber();
        o.target = contact(target);
        o.context = context;
        otps.put(o.ref, o);
        renewOtp(o);
        return o;
    }

    void renewOtp(Otp o) {
        int low = (int) Math.pow(10, Json.num(data.getAsJsonObject("configs"), "maxOTPLength", 4) - 1);
        o.code = String.valueOf(low + random.nextInt(9 * low)); // the app sends OTPs as int, so no leading zero
        o.expires = now() + OTP_VALIDITY;
        System.out.println("[backend] OTP " + o.code + " sent to " + o.target + " (" + o.context + ", ref " + o.ref + ", valid 5 min)");
    }

    /** The newest OTP for a target, or null. */
    Otp latestOtp(String target) {
        String key = normalize(target);
        Otp best = null;
        for (Otp o : otps.values()) {
            if (normalize(o.target).equals(key) && (best == null || o.expires >= best.expires)) best = o;
        }
        return best;
    }

    /** Checks a code against an OTP and uses it up; wrong (-101) or expired (-6) codes throw the error the app's OTP screens show at the field. */
    void verifyOtp(Otp o, String code) {
        checkOtp(o, code);
        otps.remove(o.ref);
    }

    /** Like verifyOtp, but leaves the OTP in place (for checks of several codes that must all pass). */
    void checkOtp(Otp o, String code) {
        if (o == null) throw new ApiError(404, "No verification code was sent. Please ask for a new one.");
        if (now() > o.expires) throw new ApiError(-6, "The verification code has expired. Please resend it.");
        if (!o.code.equals(code == null ? "" : code.trim())) throw new ApiError(-101, "The verification code is incorrect.");
    }

    void verifyOtpFor(String target, String code) {
        verifyOtp(latestOtp(target), code);
    }

    // ---------------------------------------------------------------- packages and orders

    JsonObject duration(String code) {
        for (JsonElement e : data.getAsJsonArray("durations")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return obj("code", code, "title", code, "days", 30);
    }

    long expiry(Order o) {
        JsonObject p = packages.get(o.packageId);
        int days = o.trial ? num(p, "trialDays", 0) : num(duration(str(p, "durationCode")), "days", 30);
        return o.paidAt + days * DAY;
    }

    /** Paid orders whose package has not expired: the user's active packages. Nothing else grants one. */
    List<Order> activeOrders(User u) {
        List<Order> list = new ArrayList<>();
        if (u == null) return list;
        for (Order o : orders.values()) {
            if (o.userId == u.id && "S".equals(o.status) && expiry(o) > now()) list.add(o);
        }
        return list;
    }

    Set<Integer> packageNetworks(User u) {
        Set<Integer> set = new TreeSet<>();
        for (Order o : activeOrders(u)) {
            for (JsonElement n : packages.get(o.packageId).getAsJsonArray("networks")) set.add(n.getAsInt());
        }
        return set;
    }

    /** Networks the user can watch now: those of active packages that need no activation, or that were activated. */
    Set<Integer> subscribedNetworks(User u) {
        Set<Integer> set = new TreeSet<>();
        for (int n : packageNetworks(u)) {
            if (!bool(networks.get(n), "needsActivation") || u.activatedNetworks.contains(n)) set.add(n);
        }
        return set;
    }

    /** Free content is open to everyone; paid content to users whose active packages cover its network. */
    boolean entitled(User u, JsonObject item) {
        if ("F".equals(str(item, "payType"))) return true;
        return u != null && packageNetworks(u).contains(num(item, "networkId", 0));
    }

    int maxScreens(User u) {
        int max = num(data, "guestScreens", 1);
        for (Order o : activeOrders(u)) max = Math.max(max, num(packages.get(o.packageId), "screens", 1));
        return max;
    }

    void markPaid(Order o, String transactionId) {
        o.status = "S";
        o.paidAt = now();
        o.transactionId = transactionId == null ? "" : transactionId;
        User u = users.get(o.userId);
        if (o.trial && u != null) u.freeTrialAvailed = true;
        System.out.println("[backend] order " + o.id + " paid: package " + o.packageId + " is active for user " + o.userId + " until " + new java.util.Date(expiry(o)));
    }

    /** The last playback heartbeat of a title (its content_id) from the viewer: any session of the user, else the session; null when none. */
    Map<String, String> lastHeartbeat(Session s, User u, JsonObject item) {
        Map<String, String> last = null;
        for (Map<String, String> beat : heartbeats) {
            Session from = sessions.get(beat.get("session_id"));
            boolean viewer = from != null && (u != null ? Integer.valueOf(u.id).equals(from.userId) : from == s);
            if (viewer && "heart_beat".equals(beat.get("event_type")) && str(item, "id").equals(beat.get("content_id"))) last = beat;
        }
        return last;
    }

    // ---------------------------------------------------------------- content, filters, cards

    JsonObject network(JsonObject item) {
        JsonObject n = networks.get(num(item, "networkId", 0));
        return n != null ? n : new JsonObject();
    }

    String languageName(String code) {
        for (JsonElement e : data.getAsJsonArray("contentLanguages")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return str(e.getAsJsonObject(), "name");
        }
        return code;
    }

    String genreName(String code) {
        for (JsonElement e : data.getAsJsonArray("genres")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return str(e.getAsJsonObject(), "title");
        }
        return code;
    }

    String image(String kind, String name) {
        return base + "images/" + kind + "/" + name.replace('/', '-') + ".png";
    }

    String imageOf(JsonObject item) {
        String type = str(item, "type");
        if (type.equals("channel")) return image("logo", str(item, "code"));
        if (type.equals("program")) return image("program", str(item, "channel") + "-" + str(item, "title").toLowerCase().replace(' ', '-'));
        return image("poster", str(item, "path"));
    }

    static String template(JsonObject item) {
        switch (str(item, "type")) {
            case "movie": return "movie_template";
            case "tvshow": return "tvshow_template";
            case "episode": return "tvshow_episode_template";
            case "channel": return "live_channel_template";
            default: return "epg_program_template";
        }
    }

    /**
     * Parses a filter query "partnerCode:a,b;payType:F;langCode:eng;genreCode:news" into its groups.
     * Empty values, "null" and "all" put no limit.
     */
    static Map<String, Set<String>> parseFilter(String filter) {
        Map<String, Set<String>> groups = new HashMap<>();
        if (filter == null) return groups;
        for (String group : filter.split(";")) {
            int colon = group.indexOf(':');
            if (colon <= 0) continue;
            Set<String> values = new LinkedHashSet<>();
            for (String v : group.substring(colon + 1).split("[,$]")) {
                v = v.trim();
                if (!v.isEmpty() && !v.equalsIgnoreCase("null")) values.add(v);
            }
            if (!values.isEmpty() && !values.contains("all")) groups.put(group.substring(0, colon).trim(), values);
        }
        return groups;
    }

    /** Whether an item passes the session's languages, the user's saved filter and the request's filter query. */
    boolean visible(JsonObject item, Session s, String filterQuery) {
        User u = s == null || s.userId == null ? null : users.get(s.userId);
        String langs = u != null && !u.languages.isEmpty() ? u.languages : s == null ? "" : s.languages;
        Map<String, Set<String>> f = parseFilter(filterQuery);
        if (!langs.isEmpty() && !f.containsKey("langCode")) f.putAll(parseFilter("langCode:" + langs));
        if (u != null && !u.payTypes.isEmpty() && !f.containsKey("payType")) f.putAll(parseFilter("payType:" + u.payTypes));
        String partner = str(network(item), "code");
        if (u != null && !u.blockedPartners.isEmpty() && parseFilter("p:" + u.blockedPartners).getOrDefault("p", Collections.emptySet()).contains(partner)) return false;
        if (f.containsKey("langCode") && !f.get("langCode").contains(str(item, "language"))) return false;
        if (f.containsKey("partnerCode") && !f.get("partnerCode").contains(partner)) return false;
        if (f.containsKey("payType") && !f.get("payType").contains(str(item, "payType"))) return false;
        for (String key : f.keySet()) {
            if (key.toLowerCase().contains("genre") && !f.get(key).contains(str(item, "genre"))) return false;
        }
        return true;
    }

    /** Items matching a section query such as {"type":"movie","genre":"drama"}. */
    List<JsonObject> query(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : byPath.values()) {
            boolean ok = true;
            for (String key : q.keySet()) ok &= str(c, key).equals(str(q, key));
            if (ok) list.add(c);
        }
        return list;
    }

    JsonObject deeplinkInfo(JsonObject item) {
        return obj("networkId", num(item, "networkId", 0), "deeplinkInfo",
                obj("contentCode", str(item, "path").substring(str(item, "path").lastIndexOf('/') + 1), "contentType", str(item, "type")));
    }

    /** The Card the app shows for a content item, a channel or a programme. */
    JsonObject card(JsonObject item) {
        String type = str(item, "type");
        boolean live = type.equals("channel") || (type.equals("program") && bool(item, "onAir"));
        JsonArray markers = new JsonArray();
        if (live) markers.add(obj("markerType", "badge", "value", "live", "bgColor", "E50914", "textColor", "FFFFFF"));
        if (!"F".equals(str(item, "payType"))) markers.add(obj("markerType", "tag", "value", "Premium", "bgColor", "F5A623", "textColor", "000000"));
        String minutes = item.has("minutes") ? str(item, "minutes") + " min" : "";
        JsonObject display = obj("title", str(item, "title"), "imageUrl", imageOf(item),
                "backgroundImageUrl", image("background", str(item, "path")),
                "parentIcon", image("partner", str(network(item), "code")), "parentName", str(network(item), "name"),
                "language", languageName(str(item, "language")), "payType", str(item, "payType"),
                "subtitle1", genreName(str(item, "genre")) + (item.has("year") ? " | " + str(item, "year") : ""),
                "subtitle2", languageName(str(item, "language")), "subtitle3", minutes,
                "subtitle4", type.equals("channel") ? "CH " + str(item, "number") : "", "markers", markers);
        JsonObject target = obj("path", str(item, "path"), "pageType", type.equals("tvshow") ? "details" : "player",
                "pageAttributes", obj("contentType", type, "clevertapContentType", type, "isLive", String.valueOf(live),
                        "startTime", type.equals("program") ? str(item, "start") : ""));
        JsonObject metadata = new JsonObject();
        if (type.equals("channel")) metadata.add("channelID", obj("value", str(item, "id")));
        if (type.equals("program")) metadata.add("channelID", obj("value", str(channelByCode(str(item, "channel")), "id")));
        return obj("display", display, "target", target, "networkInfo", Collections.singletonList(deeplinkInfo(item)),
                "cardType", live ? "live_poster" : "content_poster", "template", template(item), "metadata", metadata);
    }

    JsonObject partnerCard(JsonObject network) {
        JsonObject display = obj("title", str(network, "name"), "imageUrl", image("partner", str(network, "code")),
                "backgroundImageUrl", image("background", "partner-" + str(network, "code")), "parentIcon", "", "parentName", "",
                "language", "", "payType", "", "subtitle1", "", "subtitle2", "", "subtitle3", "", "subtitle4", "", "markers", new JsonArray());
        return obj("display", display, "target", obj("path", "partners/" + str(network, "code"), "pageType", "content", "pageAttributes", obj("contentType", "partner")),
                "networkInfo", Collections.singletonList(obj("networkId", num(network, "id", 0), "deeplinkInfo", obj("contentCode", "", "contentType", "partner"))),
                "cardType", "partner_poster", "template", "", "metadata", new JsonObject());
    }

    // ---------------------------------------------------------------- channels and programmes

    List<JsonObject> channels() {
        List<JsonObject> list = query(obj("type", "channel"));
        list.sort((a, b) -> num(a, "number", 0) - num(b, "number", 0));
        return list;
    }

    JsonObject channelByCode(String code) {
        for (JsonObject c : channels()) if (str(c, "code").equals(code)) return c;
        return null;
    }

    JsonObject channelById(int id) {
        for (JsonObject c : channels()) if (num(c, "id", 0) == id) return c;
        return null;
    }

    /**
     * The channel's programmes overlapping [from, to). A schedule is a loop of slots repeated from
     * midnight UTC, so each programme keeps its times (and its path) from one request to the next;
     * a slot with an empty title is a gap in the schedule.
     */
    List<JsonObject> programmes(JsonObject channel, long from, long to) {
        JsonArray slots = channel.getAsJsonArray("schedule");
        long cycle = 0;
        for (JsonElement s : slots) cycle += num(s.getAsJsonObject(), "minutes", 30) * MINUTE;
        List<JsonObject> list = new ArrayList<>();
        long t = Math.floorDiv(from, DAY) * DAY;
        t -= Math.floorMod(t, cycle);
        long now = now();
        int episode = (int) Math.floorDiv(t, cycle);
        while (t < to) {
            for (JsonElement s : slots) {
                JsonObject slot = s.getAsJsonObject();
                long end = t + num(slot, "minutes", 30) * MINUTE;
                if (end > from && t < to && !str(slot, "title").isEmpty()) {
                    list.add(obj("type", "program", "path", "program/" + str(channel, "code") + "/" + t, "title", str(slot, "title"),
                            "channel", str(channel, "code"), "start", String.valueOf(t), "end", String.valueOf(end),
                            "onAir", now >= t && now < end, "genre", str(channel, "genre"), "language", str(channel, "language"),
                            "networkId", num(channel, "networkId", 0), "payType", str(channel, "payType"),
                            "recordingAllowed", bool(channel, "recordingAllowed"), "minutes", num(slot, "minutes", 30),
                            "description", str(slot, "title") + " on " + str(channel, "title") + " (part " + (episode % 1000) + ")"));
                }
                t = end;
            }
            episode++;
        }
        return list;
    }

    /** A programme from its path "program/<channel code>/<start ms>", or null. */
    JsonObject programme(String path) {
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[0].equals("program")) return null;
        JsonObject channel = channelByCode(parts[1]);
        if (channel == null) return null;
        try {
            long start = Long.parseLong(parts[2]);
            for (JsonObject p : programmes(channel, start, start + 1)) if (str(p, "path").equals(path)) return p;
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    JsonObject onAir(JsonObject channel) {
        long now = now();
        List<JsonObject> list = programmes(channel, now, now + 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A content item, channel or programme by its path, or null. */
    JsonObject item(String path) {
        if (path == null) return null;
        path = path.replaceAll("^/+", "");
        JsonObject item = byPath.get(path);
        return item != null ? item : programme(path);
    }

    static long startOfDay(long time, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---------------------------------------------------------------- users as the app reads them

    JsonObject userJson(User u, Session s) {
        List<Order> active = activeOrders(u);
        JsonArray packs = new JsonArray();
        StringBuilder packageNames = new StringBuilder();
        for (Order o : active) {
            JsonObject p = packages.get(o.packageId);
            packs.add(obj("expiryDate", expiry(o), "gracePeriodInMilliSec", 0, "id", o.packageId, "masterPackId", num(p, "masterId", 0),
                    "mpId", num(p, "masterId", 0), "network", join(p.getAsJsonArray("networks")), "orderId", o.id,
                    "recurrenceStatus", o.trial ? "T" : "A", "status", "A"));
            packageNames.append(packageNames.length() > 0 ? "," : "").append(str(p, "name"));
        }
        String name = (u.firstName + " " + u.lastName).trim();
        String subscribed = joinInts(subscribedNetworks(u));
        return obj("userId", u.id, "credits", 0, "firstName", u.firstName, "lastName", u.lastName, "name", name,
                "phoneNumber", u.mobile, "email", u.email,
                "attributes", obj("currency", str(data.getAsJsonObject("currency"), "code"), "displayLanguage", s == null ? "eng" : s.displayLang,
                        "timezone", s == null || s.timezone == null ? "" : s.timezone, "zoneId", s == null || s.timezone == null ? "" : s.timezone),
                "partnerDetails", obj("code", u.partnerTag == null ? "" : "partner", "imageUrl", "", "name", u.partnerTag == null ? "" : u.partnerTag),
                "message", "", "clevertap", obj("activeNetworks", subscribed, "customerType", active.isEmpty() ? "free" : "paid",
                        "operatorName", "", "packageName", packageNames.toString()),
                "loginMode", u.loginMode, "status", 1, "packages", packs, "languages", u.languages,
                "subscribedNetworks", subscribed, "allNetworks", joinInts(packageNetworks(u)),
                "isFreetrialAvailed", u.freeTrialAvailed, "isEmailVerified", u.emailVerified,
                "isPhoneNumberVerified", u.mobileVerified, "showNpsRatingScale", false);
    }

    static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) sb.append(sb.length() > 0 ? "," : "").append(e.getAsString());
        return sb.toString();
    }

    static String joinInts(Set<Integer> set) {
        return arr(set).toString().replaceAll("[\\[\\] ]", "");
    }
}
