// Stand-in for the app vendor's backend server (VpnApi, CleanApi and the ad library's inner-app ad), kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app vendor's backend server (the host behind VpnApiClient / ApiClient / the ad
 * library's AdApiClient). It serves the endpoints of VpnApi, CleanApi and the inner-app ad over
 * plain HTTP on the loopback interface, keeps users, VIP, ad removal, temporary VIP, purchases, ad
 * orders and every uploaded report in memory, and answers in the app's Response envelope
 * {code, msg, data}: code 200 on success, another code and no data when a request is refused or
 * unknown. Nodes come from /backend/nodes.json, settings (products, ad positions, counts) from
 * /backend/backend.json. Identity comes from the "token" header (or the deviceId query parameter)
 * that tapbaselib's LogInterceptor adds.
 * Run: java backend.BackendServer PORT (then point VpnApiClient.BASE_API_URL and its twins at
 * http://127.0.0.1:PORT/).
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** 1x1 PNG served as the inner-app ad icon. */
    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    private final HttpServer server;
    private ExecutorService pool;
    private final JsonObject conf = (JsonObject) load("/backend/backend.json");
    private final Map<String, JsonObject> nodes = new LinkedHashMap<>();
    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    private long nextUserId = 10001, nextOrderId = 1;

    /** A user made by install for one device id. */
    static class User {
        String userId, token, deviceId;
        long vipExpireAt, noAdExpireAt, lastSeenAt;
        int seenAdCount, innerAdIndex;
        boolean removedAd;
        final Map<String, long[]> trials = new HashMap<>(); // nodeId -> {adCount, grantedAt}
    }

    /** A verified purchase. */
    static class Purchase {
        final String orderNum, userId, productId, purchaseToken;
        final int days;
        final long at;

        Purchase(String orderNum, String userId, String productId, String purchaseToken, int days, long at) {
            this.orderNum = orderNum; this.userId = userId; this.productId = productId;
            this.purchaseToken = purchaseToken; this.days = days; this.at = at;
        }
    }

    /** One stored upload: kind is the endpoint's store, name the event name where it has one. */
    public static class Record {
        public final String kind, name, userId, deviceId;
        public final JsonElement body;
        public final long at;

        Record(String kind, String name, String userId, String deviceId, JsonElement body, long at) {
            this.kind = kind; this.name = name; this.userId = userId; this.deviceId = deviceId; this.body = body; this.at = at;
        }
    }

    private static class Reply {
        final int code;
        final Object data;

        Reply(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }

    public BackendServer(int port) throws IOException {
        for (JsonElement n : (JsonArray) load("/backend/nodes.json")) {
            nodes.put(n.getAsJsonObject().get("id").getAsString(), n.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
    }

    public void stop() {
        server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("backend listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- state, for tests ----

    /** Number of stored uploads of a kind (see the kinds in route), or of one event name in it. */
    public synchronized int count(String kind) {
        return count(kind, null);
    }

    public synchronized int count(String kind, String name) {
        int n = 0;
        for (Record r : records) if (r.kind.equals(kind) && (name == null || name.equals(r.name))) n++;
        return n;
    }

    public synchronized List<Record> records(String kind) {
        List<Record> out = new ArrayList<>();
        for (Record r : records) if (r.kind.equals(kind)) out.add(r);
        return out;
    }

    public synchronized int userCount() {
        return byDevice.size();
    }

    /** The User the app would receive for this device now (isVip, seenAdCount, adRemovable, ...), or null. */
    public synchronized JsonObject user(String deviceId) {
        User u = byDevice.get(deviceId);
        return u == null ? null : userJson(u, null);
    }

    /** The device's temporary VIP state for a node, as /api/vpn/temporaryVip reports it, or null. */
    public synchronized JsonObject temporaryVip(String deviceId, String nodeId) {
        User u = byDevice.get(deviceId);
        return u == null || !nodes.containsKey(nodeId) ? null : trialJson(u, nodeId);
    }

    public synchronized int purchaseCount() {
        return purchases.size();
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/ad/icon/")) {
                send(ex, 200, "image/png", ICON);
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            Reply r;
            int http = 200;
            JsonElement body;
            try {
                body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                body = null;
            }
            try {
                synchronized (this) {
                    r = body == null ? err(400) : route(ex, ex.getRequestMethod() + " " + path, q, body);
                }
            } catch (RuntimeException e) { // a field of the wrong type or form
                r = err(400);
            }
            if (r == null) { r = new Reply(404, null); http = 404; }
            JsonObject out = new JsonObject();
            out.addProperty("code", r.code);
            out.addProperty("msg", r.code == 200 ? "ok" : "error");
            out.add("data", r.code == 200 && r.data != null ? GSON.toJsonTree(r.data) : JsonNull.INSTANCE);
            send(ex, http, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String key, Map<String, String> q, JsonElement body) {
        long now = System.currentTimeMillis();
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        User u = who(ex, q);
        if (u != null) u.lastSeenAt = now;
        switch (key) {
            case "POST /api/user/install":
            case "POST /api/v2/user/install": {
                String dev = first(str(b, "deviceId"), str(b, "androidId"), q.get("deviceId"));
                if (dev == null) return err(400);
                User nu = byDevice.get(dev);
                if (nu == null) {
                    nu = new User();
                    nu.deviceId = dev;
                    nu.userId = String.valueOf(nextUserId++);
                    nu.token = UUID.randomUUID().toString().replace("-", "");
                    byDevice.put(dev, nu);
                    byToken.put(nu.token, nu);
                }
                nu.lastSeenAt = now;
                store("install", null, nu, body);
                return ok(userJson(nu, q.get("appVersion")));
            }
            case "POST /api/user/info": {
                if (u == null) return err(401);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.userId);
                o.addProperty("adRemovable", adRemovable(u, now));
                o.addProperty("vip", u.vipExpireAt > now);
                o.addProperty("adRemoveCount", num("adRemoveCount"));
                o.addProperty("seenAdCount", u.seenAdCount);
                return ok(o);
            }
            case "POST /api/user/status": {
                if (u == null) return err(401);
                store("user_status", null, u, body);
                JsonObject o = userJson(u, null);
                o.addProperty("serverTime", now);
                return ok(o);
            }
            case "POST /api/user/removeAd": {
                if (u == null) return err(401);
                adRemovable(u, now); // ends an expired no-ad period first
                if (!u.removedAd && ++u.seenAdCount >= num("adRemoveCount")) {
                    u.removedAd = true;
                    u.noAdExpireAt = now + num("noAdHours") * 3600_000L;
                }
                JsonObject o = new JsonObject();
                o.addProperty("removedAd", u.removedAd);
                o.addProperty("seenAdCount", u.seenAdCount);
                return ok(o);
            }
            case "POST /api/vpn/temporaryVip": {
                if (u == null) return err(401);
                String id = str(b, "nodeId");
                JsonObject node = id == null ? null : nodes.get(id);
                if (node == null) return err(404);
                if (node.get("type").getAsInt() <= 0) return err(400);
                long[] t = expire(u.trials.computeIfAbsent(id, k -> new long[2]), now);
                if (t[1] == 0 && ++t[0] >= node.get("totalAdCount").getAsInt()) t[1] = now;
                return ok(trialJson(u, id));
            }
            case "GET /api/vpn/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : nodes.entrySet()) {
                    JsonObject n = e.getValue(), o = new JsonObject();
                    for (String f : new String[]{"id", "name", "names", "geo", "ip", "type", "totalAdCount"}) o.add(f, n.get(f));
                    o.addProperty("speed", "");
                    JsonObject t = u == null ? trialJson(new User(), e.getKey()) : trialJson(u, e.getKey());
                    o.add("currentAdCount", t.get("currentAdCount"));
                    o.add("temporaryVip", t.get("temporaryVip"));
                    o.add("remainingSeconds", t.get("remainingSeconds"));
                    o.add("temporaryVipTimestamp", t.get("temporaryVipTimestamp"));
                    list.add(o);
                }
                return ok(list);
            }
            case "GET /api/vpn/config": {
                String id = q.get("id");
                if (id == null || id.isEmpty()) return err(400);
                JsonObject n = nodes.get(id);
                if (n == null) return err(404);
                if (u == null) return err(401);
                if (n.get("type").getAsInt() > 0 && u.vipExpireAt <= now && remaining(u.trials.get(id), now) <= 0) return err(403);
                store("vpn_config", id, u, body);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("config", "# " + n.get("name").getAsString() + " (" + n.get("geo").getAsString() + ")\n"
                        + "client\ndev tun\nproto " + n.get("proto").getAsString() + "\nremote " + n.get("ip").getAsString()
                        + " " + n.get("port").getAsInt() + "\nresolv-retry infinite\nnobind\npersist-key\npersist-tun\n"
                        + "remote-cert-tls server\nverb 3\n");
                return ok(o);
            }
            case "GET /api/order/productList": {
                JsonArray list = new JsonArray();
                for (JsonElement p : conf.getAsJsonArray("products")) {
                    JsonObject o = p.deepCopy().getAsJsonObject();
                    o.addProperty("pricePerDays", Math.round(o.get("price").getAsFloat() / o.get("days").getAsInt() * 100) / 100f);
                    list.add(o);
                }
                return ok(list);
            }
            case "POST /api/order/verify": {
                if (u == null) return err(401);
                String order = str(b, "orderNum"), pid = str(b, "productId"), token = str(b, "token");
                JsonObject product = product(pid);
                if (order == null || token == null || product == null) return err(400);
                String pkg = str(b, "packageName");
                if (pkg != null && !pkg.equals(conf.get("packageName").getAsString())) return err(400);
                try { // the Play purchase JSON, when sent, must name the same purchase
                    JsonObject origin = JsonParser.parseString(str(b, "originJson")).getAsJsonObject();
                    String ot = str(origin, "purchaseToken");
                    if (ot != null && !ot.equals(token)) return err(400);
                } catch (Exception ignored) {
                }
                Purchase old = purchases.get(order);
                if (old != null) return old.userId.equals(u.userId) ? ok(null) : err(409);
                int days = product.get("days").getAsInt();
                purchases.put(order, new Purchase(order, u.userId, pid, token, days, now));
                u.vipExpireAt = Math.max(now, u.vipExpireAt) + days * 86_400_000L;
                store("purchase", pid, u, body);
                return ok(null);
            }
            case "POST /api/order/restore": {
                if (u == null) return err(401);
                long exp = 0;
                int n = 0;
                for (Purchase p : purchases.values()) {
                    if (!p.userId.equals(u.userId)) continue;
                    exp = Math.max(p.at, exp) + p.days * 86_400_000L;
                    n++;
                }
                u.vipExpireAt = Math.max(u.vipExpireAt, exp);
                JsonObject o = new JsonObject();
                o.addProperty("restored", n);
                o.addProperty("isVip", u.vipExpireAt > now);
                return ok(o);
            }
            case "GET /api/ad/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : conf.getAsJsonObject("adUnits").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.add("adPlatform", e.getValue().getAsJsonObject().get("platform"));
                    o.add("adType", e.getValue().getAsJsonObject().get("adType"));
                    list.add(o);
                }
                return ok(list);
            }
            case "POST /api/ads-order/getNewOrder": {
                if (u == null) return err(401);
                JsonObject o = new JsonObject();
                o.addProperty("id", nextOrderId);
                o.addProperty("adPlatform", b.has("adPlatform") ? b.get("adPlatform").getAsInt() : 0);
                o.addProperty("adType", b.has("adType") ? b.get("adType").getAsInt() : 0);
                o.addProperty("status", 0);
                o.addProperty("userId", u.userId);
                orders.put(nextOrderId++, o);
                return ok(o);
            }
            case "POST /api/ads-order/updateOrderState": {
                if (u == null) return err(401);
                JsonObject o = b.has("id") ? orders.get(b.get("id").getAsLong()) : null;
                if (o == null) return err(404);
                if (!u.userId.equals(o.get("userId").getAsString())) return err(403);
                int st = b.has("status") ? b.get("status").getAsInt() : 0;
                if (st < 1 || st > 4) return err(400);
                o.addProperty("status", st);
                store("ad_order", String.valueOf(st), u, body);
                return ok(null);
            }
            case "POST /api/user/feedback": {
                String title = str(b, "title"), content = str(b, "content");
                if (title == null || title.isBlank() || content == null || content.isBlank()) return err(400);
                return stored("feedback", title, u, body);
            }
            case "POST /api/event/report": {
                if (str(b, "eventName") == null) return err(400);
                return stored("event", str(b, "eventName"), u, body);
            }
            case "POST /api/event/report_batch": {
                if (!b.has("events") || !b.get("events").isJsonArray()) return err(400);
                for (JsonElement e : b.getAsJsonArray("events")) {
                    store("event", e.isJsonObject() ? str(e.getAsJsonObject(), "eventName") : null, u, e);
                }
                return ok(null);
            }
            case "POST /api/vpn/event": {
                if (str(b, "event") == null) return err(400);
                return stored("vpn_event", str(b, "event"), u, body);
            }
            case "POST /api/heartbeat/report": return stored("heartbeat", str(b, "toServerIp"), u, body);
            case "POST /api/outflow/report": return stored("outflow", null, u, body);
            case "POST /api/user/installReferrer": return stored("install_referrer", str(b, "referrerUrl"), u, body);
            case "POST /api/event/device_info": return stored("device_info", str(b, "model"), u, body);
            case "POST /api/callback/branch/client_attribution": return stored("branch_attribution", null, u, body);
            case "POST /api/callback/adjust/client_attribution": return stored("adjust_attribution", null, u, body);
            case "POST /api/event/app_event": return stored("app_event", first(str(b, "eventName"), str(b, "message")), u, body);
            case "POST /api/event/app_exception": return stored("app_exception", str(b, "message"), u, body);
            case "POST /api/event/ai_pop": return stored("ai_pop", b.has("itemId") ? b.get("itemId").getAsString() : null, u, body);
            case "POST /api/user/basicInfo": return stored("basic_info", null, u, body);
            case "POST /api/user/packageInfo": return stored("package_info", null, u, body);
            case "POST /api/app/drainage_list": return ok(new JsonArray());
            case "GET /api/ad/ensure": {
                JsonArray apps = conf.getAsJsonArray("innerApps");
                int i = u == null ? count("inner_ad") : u.innerAdIndex++;
                JsonObject o = apps.get(i % apps.size()).deepCopy().getAsJsonObject();
                String host = ex.getRequestHeaders().getFirst("Host");
                o.addProperty("icon", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/ad/icon/" + str(o, "packageName") + ".png");
                store("inner_ad", str(o, "packageName"), u, body);
                return ok(o);
            }
            default: return null;
        }
    }

    // ---- helpers ----

    /** The caller: by the "token" header (or Bearer / query token), else by the deviceId query parameter. */
    private User who(HttpExchange ex, Map<String, String> q) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = first(ex.getRequestHeaders().getFirst("token"), q.get("token"),
                auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
        if (token != null) return byToken.get(token);
        String dev = first(ex.getRequestHeaders().getFirst("deviceId"), q.get("deviceId"));
        return dev == null ? null : byDevice.get(dev);
    }

    private JsonObject userJson(User u, String appVersion) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("userId", u.userId);
        o.addProperty("isVip", u.vipExpireAt > now);
        o.addProperty("vipExpireTime", u.vipExpireAt);
        o.addProperty("adRemovable", adRemovable(u, now));
        o.addProperty("adRemoveCount", num("adRemoveCount"));
        o.addProperty("seenAdCount", u.seenAdCount);
        o.addProperty("noAdExpireTime", u.removedAd ? u.noAdExpireAt : 0);
        for (String f : new String[]{"rewardedVideoInterval", "requestFailedInterval", "refreshInterval"}) o.addProperty(f, num(f));
        o.addProperty("forceUpdate", appVersion != null && compareVersion(appVersion, conf.get("minVersion").getAsString()) < 0);
        o.add("latestVersion", conf.get("latestVersion"));
        o.add("downloadLink", conf.get("downloadLink"));
        o.addProperty("popUpAd", 0);
        o.addProperty("outsideAttribution", 0);
        // ad strategy: each of the app's positions with the unit configured for it by name, else for its format
        // (_int, _rew, _nat, _ban); none while the user is VIP or in a no-ad period
        JsonArray placements = new JsonArray();
        boolean noAds = u.vipExpireAt > now || (u.removedAd && u.noAdExpireAt > now);
        for (JsonElement p : noAds ? new JsonArray() : conf.getAsJsonArray("adPositions")) {
            String pos = p.getAsString();
            String fmt = pos.replaceAll("^.*_(int|rew|nat|ban)_\\d+$", "$1");
            JsonObject units = conf.getAsJsonObject("adUnits");
            JsonElement unit = units.has(pos) ? units.get(pos) : units.get(fmt);
            if (unit == null) continue;
            JsonObject pl = unit.deepCopy().getAsJsonObject();
            pl.addProperty("position", pos);
            if (!pl.has("size")) pl.addProperty("size", 0);
            placements.add(pl);
        }
        JsonObject strategy = new JsonObject();
        strategy.add("placements", placements);
        o.add("adData", strategy);
        o.add("adLimit", conf.get("adLimits"));
        return o;
    }

    /** Ends an expired no-ad period, then tells whether the user may still earn ad removal. */
    private boolean adRemovable(User u, long now) {
        if (u.removedAd && u.noAdExpireAt <= now) {
            u.removedAd = false;
            u.seenAdCount = 0;
        }
        return u.vipExpireAt <= now && !u.removedAd;
    }

    private long remaining(long[] t, long now) {
        return t == null || t[1] == 0 ? 0 : Math.max(0, num("trialSeconds") - (now - t[1]) / 1000);
    }

    /** An expired trial starts over: its ad count and grant go back to 0. */
    private long[] expire(long[] t, long now) {
        if (t != null && t[1] != 0 && remaining(t, now) <= 0) {
            t[0] = 0;
            t[1] = 0;
        }
        return t;
    }

    private JsonObject trialJson(User u, String nodeId) {
        long now = System.currentTimeMillis();
        long[] t = expire(u.trials.get(nodeId), now);
        long left = remaining(t, now);
        JsonObject o = new JsonObject();
        o.addProperty("nodeId", Integer.parseInt(nodeId));
        o.addProperty("temporaryVip", left > 0);
        o.addProperty("remainingSeconds", left);
        o.addProperty("temporaryVipTimestamp", t == null ? 0 : t[1]);
        o.addProperty("currentAdCount", t == null ? 0 : t[0]);
        return o;
    }

    private JsonObject product(String pid) {
        if (pid != null) for (JsonElement p : conf.getAsJsonArray("products")) {
            if (pid.equals(str(p.getAsJsonObject(), "productId"))) return p.getAsJsonObject();
        }
        return null;
    }

    private Reply stored(String kind, String name, User u, JsonElement body) {
        store(kind, name, u, body);
        return ok(null);
    }

    private void store(String kind, String name, User u, JsonElement body) {
        records.add(new Record(kind, name, u == null ? null : u.userId, u == null ? null : u.deviceId, body, System.currentTimeMillis()));
    }

    private int num(String key) {
        return conf.get(key).getAsInt();
    }

    private static Reply ok(Object data) {
        return new Reply(200, data);
    }

    private static Reply err(int code) {
        return new Reply(code, null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return null;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonElement load(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("missing resource " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
