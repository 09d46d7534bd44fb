/*
 * Backend stand-in for the app's PHP backend (m/user.php, m/con_notice.php, m/index.php under
 * /11111/). A small HTTP server on the JDK's com.sun.net.httpserver with Gson, keeping its state in
 * memory: this class holds the HTTP side, the state model and the hooks that tests use; Actions
 * answers the actions; Images draws pictures with Java2D. Fixed reference data comes from
 * backend-data.json (classpath resource "/backend-data.json", or the file beside the sources).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    static final String ROOT = "/11111/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- state (plain, public for tests) ----
    public final JsonObject data;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Contract> contracts = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final List<String[]> feedback = new ArrayList<>();
    /** SMS codes by mobile + "|" + purpose (the getCode type). */
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastPurpose = new HashMap<>();
    /** Served files by name (under /11111/files/). */
    public final Map<String, byte[]> files = new HashMap<>();
    int seq = 1000;
    long clock;

    private HttpServer http;
    private final Actions actions = new Actions(this);

    /** A stored item of a user; lists show items newest first by stamp (creation, or resending a post). */
    public static class Item {
        public String id, userId, time;
        public long stamp;
    }

    public static class Account {
        public String userId, mobile, password, type, name = "", province = "", city = "", district = "";
        public String weixin = "", idCardFront = "", idCardVerso = "", headerImg = "", txBank = "", txName = "";
        public String superiorId = "", sn = "", locProvince = "", locCity = "", locDistrict = "";
        public String latitude = "", longitude = "";
        public double balance, deposit;
        /** VIP until this time (ms); VIP while it lies in the future. */
        public long vipUntil;
        public int is_dj, isFull, agency = 1;
        public final Set<String> readNotices = new HashSet<>();

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    /** A post: kind "driver" (job), "boss_zhaopin" (recruit), "car_service" or "deal" (trading). */
    public static class Post extends Item {
        public String kind, content = "", licence = "", year = "", company = "";
        public String province = "", city = "", district = "", latitude = "", longitude = "";
        public String title = "", img = "", vehicleId = "", brandId = "", money = "", mileage = "", register = "";
        public String weight = "", standard = "", soup = "", trailer = "", isDB = "0", isGK = "0", isFQ = "0";
        public List<String> imgs = new ArrayList<>();
    }

    public static class Report extends Item {
        public String postId, type, content;
    }

    public static class Comment extends Item {
        public String postId, content;
    }

    public static class Message extends Item {
        public String title, content;
        public boolean read;
    }

    /** type "0" recharge, "1" withdrawal, "2" invitation reward; status "0" review, "1" done, "2" failed. */
    public static class Record extends Item {
        public String type, type1 = "", money, status = "1", reason = "";
    }

    /** userId is party A; state 0 waiting for party B, 1 signed, 2 abolished. */
    public static class Contract extends Item {
        public String bId;
        public final Map<String, String> f = new LinkedHashMap<>();
        public int state;
    }

    public BackendServer(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, com.google.gson.JsonElement> e : data.getAsJsonObject("images").entrySet()) {
            files.put(e.getKey(), Images.solid(240, 160, e.getValue().getAsString()));
        }
        JsonObject up = data.getAsJsonObject("update");
        files.put(up.get("apk").getAsString(),
                ("update package " + up.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(loadData());
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        log("backend stand-in listening on port " + port);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18808);
    }

    static JsonObject loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/backend-data.json").toPath());
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ---- test hooks ----

    /** Requests for this act or action answer HTTP 500, as a failing server would; null for none. */
    public volatile String failing;

    /** The newest SMS code sent to this mobile, of any purpose. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile + "|" + lastPurpose.get(mobile));
    }

    /** The account of this mobile, or null. */
    public synchronized Account account(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** Registers an account directly (as reg_do does, without the SMS step); superiorId null for none. */
    public synchronized Account register(String mobile, String type, String province, String city, String district,
                                         String superiorId) {
        Account a = new Account();
        a.userId = nextId();
        a.mobile = mobile;
        a.password = data.get("initialPassword").getAsString();
        a.type = type;
        a.province = province;
        a.city = city;
        a.district = district;
        a.superiorId = superiorId == null ? "" : superiorId;
        accounts.put(a.userId, a);
        return a;
    }

    /** Makes the account a VIP for the given days from now. */
    public synchronized void makeVip(String userId, int days) {
        accounts.get(userId).vipUntil = System.currentTimeMillis() + days * 86400000L;
    }

    /** Decides a withdrawal under review: done, or failed with a reason (the money goes back). */
    public synchronized void decideWithdrawal(String recordId, boolean ok, String reason) {
        for (Record r : records) {
            if (r.id.equals(recordId) && "1".equals(r.type) && "0".equals(r.status)) {
                r.status = ok ? "1" : "2";
                r.reason = ok ? "" : reason;
                if (!ok) {
                    accounts.get(r.userId).balance += Double.parseDouble(r.money);
                }
                notify(r.userId, ok ? "提现成功" : "提现失败",
                        ok ? "您提现的" + r.money + "元已到账" : "您提现的" + r.money + "元未通过审核：" + reason);
            }
        }
    }

    /** Posts a form to this server over HTTP (as the app does) and returns the reply envelope. */
    public JsonObject call(String path, String... keyValues) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + http.getAddress().getPort()
                + ROOT + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ---- helpers used by Actions ----

    long tick() {
        return ++clock;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    static String day(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Stores a new item of the user, stamped now. */
    <T extends Item> T add(List<T> list, T item, String userId) {
        item.id = nextId();
        item.userId = userId;
        item.time = now();
        item.stamp = tick();
        list.add(item);
        return item;
    }

    void notify(String userId, String title, String content) {
        Message m = add(messages, new Message(), userId);
        m.title = title;
        m.content = content;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(ROOT)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.substring(ROOT.length());
            if (rel.startsWith("files/")) {
                byte[] body;
                synchronized (this) {
                    body = files.get(rel.substring(6));
                }
                if (body == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, rel.endsWith(".png") ? "image/png" : rel.endsWith(".jpg") ? "image/jpeg"
                            : "application/octet-stream", body);
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
            parse(buf.toString("UTF-8"), p);
            Req req = new Req(p, "http://" + ex.getRequestHeaders().getFirst("Host") + ROOT);
            String file = rel.startsWith("m/") ? rel.substring(2).replace(".php", "") : rel;
            String act = p.containsKey("act") ? p.get("act") : p.get("action");
            if (act != null && act.equals(failing)) {
                send(ex, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (this) {
                out = actions.dispatch(file, act == null ? "" : act, req);
            }
            if (out instanceof Actions.Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Actions.Page) out).html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", "1");
            m.put("msg", "服务器错误");
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** One request: its parameters (query and form) and the base URL built from its Host header. */
    static final class Req {
        final Map<String, String> p;
        final String base;

        Req(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(s("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** Absolute URL for a path under the base ("" stays ""). */
        String url(String rel) {
            return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + rel;
        }
    }
}
