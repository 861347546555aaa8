/*
 * LocalBackend: the local stand-in for the platform's backend.
 *
 * The platform's real backend can't be had, so this plain JDK HTTP server (com.sun.net.httpserver)
 * serves the endpoints the app's jobs call, computed from its own data file
 * (resources/localbackend/data.json) and the state it keeps while it runs: sessions, users, OTPs
 * (printed to standard output as the stand-in for the SMS or e-mail they would be), favourites,
 * searches, recordings, stream sessions and orders. Nothing is a recorded answer.
 *
 * The payment gateway behind an order's QR code and pay link is a plain stand-in that answers
 * unpaid: an order stays pending until a test's own call markOrderPaid(orderId) pays it. In-app purchase
 * receipts are refused: no Appstore can verify them here. Where a viewer may resume a title comes from the
 * last playback heartbeat received for that viewer and title.
 *
 * Accounts in the data: viewer@example.com / secret1 (mobile 91-9810550147) and forgetful@example.com / oldpass1
 * (mobile 91-9810550148); mobiles are kept and answered in the app's form "<ISD code>-<number>" and compared by number.
 * Signing in with a new mobile number and its OTP makes a new account. OTPs have the configs' maxOTPLength digits.
 *
 * Start: LocalBackend.start() (port from -Dott.backend.port, else a free port) sets
 * ott.init.url, ott.base.url and ott.analytics.url to itself, so the app in the same JVM uses it, and the
 * playback heartbeat to every 5 s (ott.analytics.interval, unless given) so a run shows it.
 * Standalone: java localbackend.LocalBackend (prints its URL).
 * Per-request settings: -Dott.backend.country=FR (the location's country), -Dott.backend.version=45
 * (the client version in the location answer; above 39 asks the app to update).
 * An unsupported tenant: the init JSON at clients/tenant/retired/init.json says isSupported false.
 */
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalBackend {

    /** A handler: returns a JsonElement (sent in the success envelope), a Bare or a Raw answer. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** JSON sent as it is, without the {"status":true,"response":...} envelope. */
    static final class Bare {
        final JsonElement json;

        Bare(JsonElement json) {
            this.json = json;
        }
    }

    /** Bytes with their content type (images, media, plain text). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static LocalBackend running;

    private final HttpServer server;
    private final String baseUrl;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Route> ops = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        AppApi.register(this);
        UserApi.register(this);
        CatalogApi.register(this);
        PaymentApi.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the backend once per JVM (later calls return the running one) and points the app at it. */
    public static synchronized LocalBackend start() {
        if (running != null) return running;
        try {
            LocalBackend b = new LocalBackend(Integer.getInteger("ott.backend.port", 0));
            b.server.start();
            System.setProperty("ott.init.url", b.baseUrl + "clients/tenant/scope/init.json");
            System.setProperty("ott.base.url", b.baseUrl);
            System.setProperty("ott.analytics.url", b.baseUrl + "analytics/heartbeat");
            if (System.getProperty("ott.analytics.interval") == null) System.setProperty("ott.analytics.interval", "5");
            running = b;
            System.out.println("[backend] local backend running at " + b.baseUrl);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("local backend could not start", e);
        }
    }

    /** The running backend, or null. */
    public static synchronized LocalBackend get() {
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        server.stop(0);
        synchronized (LocalBackend.class) {
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        LocalBackend b = start();
        System.out.println("Init JSON: " + System.getProperty("ott.init.url"));
        System.out.println("Press Ctrl+C to stop.");
        Thread.currentThread().join();
        b.stop();
    }

    // ---------------------------------------------------------------- test hooks

    /** Whether a request is being answered now or was answered in the last 300 ms (the host waits for quiet). */
    public boolean busy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastAnswered < 300;
    }

    /** The payment gateway stand-in's only way to pay: marks a pending order paid, which activates its package. */
    public boolean markOrderPaid(String orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null || !"P".equals(o.status)) return false;
            store.markPaid(o, "test-payment-" + orderId);
            return true;
        }
    }

    /** Another TV of the user, on box boxId, starts playing the title at path: its session and stream session, as page/stream makes them. */
    public void watchOnAnotherScreen(String emailOrMobile, String boxId, String path) {
        synchronized (store) {
            Store.Session s = new Store.Session();
            s.id = "ses-" + boxId;
            s.boxId = boxId;
            s.userId = store.findUser(emailOrMobile).id;
            store.sessions.put(s.id, s);
            Store.StreamSession x = new Store.StreamSession();
            x.pollKey = "poll-" + store.newNumber();
            x.sessionId = s.id;
            x.boxId = boxId;
            x.userId = s.userId;
            x.path = path;
            x.started = x.lastUpdated = Store.now();
            store.streams.put(x.pollKey, x);
        }
    }

    /** The newest OTP the backend "sent" to an e-mail or mobile number, or null. */
    public String lastOtp(String emailOrMobile) {
        synchronized (store) {
            Store.Otp o = store.latestOtp(emailOrMobile);
            return o == null ? null : o.code;
        }
    }

    /** Every playback heartbeat and playback event received at the analytics URL, oldest first. */
    public List<Map<String, String>> receivedHeartbeats() {
        synchronized (store) {
            return new ArrayList<>(store.heartbeats);
        }
    }

    /** Every click-data post: content_path, userId and sessionId. */
    public List<Map<String, String>> receivedClickData() {
        synchronized (store) {
            return new ArrayList<>(store.clicks);
        }
    }

    /** Every recommendation event (the top-level fields of each posted JSON body). */
    public List<Map<String, String>> receivedRecoEvents() {
        synchronized (store) {
            return new ArrayList<>(store.recoEvents);
        }
    }

    /** Each channel's title (in channel-number order) and the title of what it airs at the time, "" when off air. */
    public Map<String, String> onAirAt(long time) {
        synchronized (store) {
            Map<String, String> result = new LinkedHashMap<>();
            for (JsonObject c : store.channels()) {
                List<JsonObject> on = store.programmes(c, time, time + 1);
                result.put(Json.str(c, "title"), on.isEmpty() ? "" : Json.str(on.get(0), "title"));
            }
            return result;
        }
    }

    // ---------------------------------------------------------------- routing

    /** Registers a path (without its leading "/"), whatever the method. */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    void onPrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Registers an operation of POST /service/api/v1/send. */
    void op(String op, Route route) {
        ops.put(op, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        Object out;
        int status = 200;
        try {
            Req r = new Req(ex, path, store);
            Route route = r.op != null ? ops.get(r.op) : routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            if (route == null) {
                System.out.println("[backend] no endpoint for " + ex.getRequestMethod() + " /" + path + (r.op != null ? " op " + r.op : ""));
                status = 404;
                out = new Raw("text/plain", ("no endpoint /" + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("images/") || path.startsWith("media/")) {
                out = route.handle(r);
            } else {
                synchronized (store) {
                    out = route.handle(r);
                }
            }
        } catch (ApiError e) {
            out = e.toJson();
            out = new Bare((JsonObject) out);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Bare(new ApiError(500, "Server error: " + e).toJson());
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).contentType;
        } else if (out instanceof Bare) {
            bytes = ((Bare) out).json.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = Json.obj("status", true, "response", out).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
