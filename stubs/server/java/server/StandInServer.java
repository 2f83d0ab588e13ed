/*
 * Backend stand-in for the app (not the real server): a small HTTP server on the JDK's
 * com.sun.net.httpserver answering the app's /api/app/... routes with {code,message,data}
 * (1 success, 0 error, 200 not logged in) from in-memory state seeded by stubs/server/seed.json;
 * serves stubs/server/media at /uploads and /media; SMS codes are printed to System.out; payments
 * stay unpaid until a test calls markPaid(orderSn). Run alone: see README.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Routes that need a logged-in user (a known jwt_token); without one they answer code 200. */
    private static final Set<String> USER_ROUTES = new HashSet<>(Arrays.asList(
            "userIndex", "sign", "integralList", "myCard", "niceComment", "publishComment",
            "updateCourseRecord", "timesWatched", "studyList/recordList", "studyList/cleanStudy",
            "studyList/cleanOverStudy", "myFinishCourse", "addOrder", "myOrderList", "myOrderDetail",
            "orderStatus", "payOrderInfo", "checkIntergral", "checkCode", "unifiedorder", "alipaywap",
            "accessToken", "user/message", "user/agencyCourse", "user/agencyCourseDetail",
            "bindMobile", "untyingMobile"));

    // Page sizes: comments by 10, as the app pages them; the others small, so that paging shows
    // with the little seed data.
    private static final int COMMENT_PAGE = 10;
    private static final int ORDER_PAGE = 3;
    private static final int ARTICLE_PAGE = 3;
    private static final int NOTICE_PAGE = 3;
    private static final int POINTS_PAGE = 5;
    private static final int FINISHED_PAGE = 2;
    private static final int LIVE_PAGE = 2;

    private final HttpServer http;
    private final Path dir;
    private final JsonObject seed;
    private final Random random = new Random();

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** uid -> "type:id" of everything bought (course, package, live). */
    private final Map<Integer, Set<String>> owned = new HashMap<>();
    private final Map<Integer, Set<LocalDate>> signs = new HashMap<>();
    /** jwt_token -> uid. */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** One-time deep-link login token_id -> uid. */
    private final Map<String, Integer> linkTokens = new HashMap<>();
    /** phone -> last SMS code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> lives = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> study = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> pointsLog = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> agency = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    /** comment id -> uids that liked it. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** "uid:noticeId" of notices read. */
    private final Set<String> readNotices = new HashSet<>();
    private int nextId = 10000;

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in listening on " + server.getHost());
        Thread.currentThread().join();
    }

    private StandInServer(int port) throws IOException {
        dir = findDir();
        seed = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** For tests: pays the unpaid order with this number (the only way an order with a price gets paid). */
    public synchronized void markPaid(String orderSn) {
        for (JsonObject o : orders) {
            if (str(o, "order_sn").equals(orderSn) && num(o, "status") == 0) {
                complete(o);
            }
        }
    }

    /** The -Dstandin.dir folder, else stubs/server in the working directory or the nearest parent having it. */
    private static Path findDir() {
        String set = System.getProperty("standin.dir");
        if (set != null) {
            return Paths.get(set);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.exists(d.resolve("stubs/server/seed.json"))) {
                return d.resolve("stubs/server");
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstandin.dir");
    }

    private void load() {
        LocalDate today = LocalDate.now();
        for (JsonObject u : objs(seed, "users")) {
            int uid = num(u, "uid");
            users.put(uid, u);
            owned.put(uid, new HashSet<>(strings(u.getAsJsonArray("owned"))));
            Set<LocalDate> days = new HashSet<>();
            for (int ago : ints(u, "signed_days_ago")) {
                days.add(today.minusDays(ago));
            }
            signs.put(uid, days);
        }
        seed.getAsJsonObject("jwt_tokens").entrySet().forEach(e -> sessions.put(e.getKey(), e.getValue().getAsInt()));
        seed.getAsJsonObject("login_tokens").entrySet().forEach(e -> linkTokens.put(e.getKey(), e.getValue().getAsInt()));
        for (JsonObject c : objs(seed, "courses")) {
            courses.put(num(c, "cid"), c);
        }
        for (JsonObject k : objs(seed, "packages")) {
            packages.put(num(k, "id"), k);
        }
        for (JsonObject l : objs(seed, "lives")) {
            lives.put(num(l, "id"), l);
        }
        for (JsonObject a : objs(seed, "articles")) {
            articles.put(num(a, "id"), a);
        }
        for (JsonObject c : objs(seed, "vip_cards")) {
            cards.put(num(c, "id"), c);
        }
        for (JsonObject c : objs(seed, "comments")) {
            comments.add(c);
            likes.put(num(c, "id"), new HashSet<>(ints(c, "likes")));
        }
        study.addAll(objs(seed, "study"));
        orders.addAll(objs(seed, "orders"));
        pointsLog.addAll(objs(seed, "points_history"));
        notices.addAll(objs(seed, "notices"));
        agency.addAll(objs(seed, "agency_courses"));
        coupons.addAll(objs(seed, "discount_codes"));
    }

    /**
     * One request at a time. Query and form parameters are merged; full URLs in answers are built
     * from the request's Host header. An unknown /api/app/ route is a 404, a failure a 500.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/uploads/") || path.startsWith("/media/")) {
                serveFile(ex, path);
            } else if (path.startsWith("/pay/") || path.startsWith("/share/")) {
                // The pages a payment or share link opens: a line of text.
                JsonObject order = findOrder(query(ex).getOrDefault("order_sn", ""));
                String text = path.startsWith("/share/")
                        ? "分享页面（模拟）"
                        : "订单 " + (order == null ? "不存在"
                                : str(order, "order_sn") + (num(order, "status") == 1 ? " 已支付" : " 未支付"));
                send(ex, 200, "text/html; charset=utf-8",
                        ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/app/")) {
                Map<String, String> p = query(ex);
                if ("POST".equals(ex.getRequestMethod())) {
                    parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                }
                String route = path.substring("/api/app/".length());
                JsonObject me = users.get(sessions.get(p.getOrDefault("jwt_token", "")));
                JsonObject reply;
                if (USER_ROUTES.contains(route)) {
                    reply = me == null ? envelope(200, "请先登录", null) : userRoute(route, p, base, me);
                } else {
                    reply = publicRoute(route, p, base, me);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", "no such route".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Every path gets the placeholder media file of its kind (.mp4, .mp3, .apk, anything else the
     * image). Honours "Range: bytes=N-" with a 206 answer.
     */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = mediaFile(path);
        byte[] all = Files.readAllBytes(dir.resolve("media").resolve(name));
        String type = name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "image/png";
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6).split("-", 2)[0];
            from = Math.min(all.length, start.isEmpty() ? 0 : Integer.parseInt(start));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, range == null ? 200 : 206, type, Arrays.copyOfRange(all, from, all.length));
    }

    private static String mediaFile(String path) {
        return path.endsWith(".mp4") ? "video.mp4"
                : path.endsWith(".mp3") ? "audio.mp3"
                : path.endsWith(".apk") ? "update.apk"
                : "image.png";
    }

    /** A HEAD request gets the headers (with Content-Length) but no body. */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static JsonObject ok(Object data) {
        return envelope(1, "success", data);
    }

    private static JsonObject fail(String message) {
        return envelope(0, message, null);
    }

    /** Routes open to everyone; me (null when not logged in) only marks what the user owns. Null for an unknown route. */
    private JsonObject publicRoute(String route, Map<String, String> p, String base, JsonObject me) {
        switch (route) {
            case "sendcode":
            case "sendMessage": {
                // A random 4-6 digit code, kept per phone and printed to the log.
                String phone = p.getOrDefault(route.equals("sendcode") ? "phone" : "mobile", "").trim();
                if (!phone.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号");
                }
                int len = 4 + random.nextInt(3);
                String code = String.valueOf((int) Math.pow(10, len - 1) + random.nextInt(9 * (int) Math.pow(10, len - 1)));
                codes.put(phone, code);
                System.out.println("[stand-in] SMS code for " + phone + ": " + code);
                return envelope(1, "验证码已发送", "验证码已发送");
            }
            case "appLogin": {
                // A phone not seen before becomes a new user.
                String phone = p.getOrDefault("uname", "").trim();
                if (phone.isEmpty() || !p.getOrDefault("code", "").equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                JsonObject u = userByPhone(phone);
                if (u == null) {
                    int uid = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
                    u = obj("uid", uid, "phone", phone, "name", "学员" + phone.substring(phone.length() - 4),
                            "face", "/uploads/avatar.png", "points", 0, "vip_expire", "");
                    users.put(uid, u);
                    owned.put(uid, new HashSet<>());
                    signs.put(uid, new HashSet<>());
                }
                return envelope(1, "登录成功", login(u));
            }
            case "accountLogin": {
                // A deep-link token logs in once.
                Integer uid = linkTokens.remove(p.getOrDefault("token_id", ""));
                if (uid == null) {
                    return fail("登录链接已失效");
                }
                return envelope(1, "登录成功", login(users.get(uid)));
            }
            case "checkToken": {
                Integer uid = linkTokens.get(p.getOrDefault("token_id", ""));
                if (uid == null) {
                    return fail("登录链接已失效");
                }
                return ok(obj("result", str(users.get(uid), "phone")));
            }
            case "appAudit":
                return ok(obj("result", seed.get("app_audit")));
            case "startImg":
                return ok(seed.get("guide_images"));
            case "versionInfo": {
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                v.addProperty("url", base + "/media/update.apk");
                return ok(v);
            }
            case "share": {
                JsonObject s = seed.getAsJsonObject("share").deepCopy();
                for (String k : new String[]{"live", "packages", "video_course", "audio_course"}) {
                    s.addProperty(k, base + "/share/" + k + "?from=app");
                }
                return ok(s);
            }
            case "user/Linkour":
                return ok(seed.get("about"));
            case "index": {
                JsonArray sections = new JsonArray();
                for (JsonObject s : objs(seed, "home")) {
                    JsonObject o = obj("type", num(s, "type"), "type_name", str(s, "type_name"),
                            "show_type", num(s, "show_type"), "show_more", num(s, "show_more"));
                    if (s.has("text")) {
                        o.addProperty("text", str(s, "text"));
                    }
                    JsonArray content = new JsonArray();
                    for (int id : ints(s, "courses")) {
                        content.add(courseItem(courses.get(id), me));
                    }
                    for (int id : ints(s, "packages")) {
                        content.add(packageItem(packages.get(id), me));
                    }
                    for (int id : ints(s, "lives")) {
                        content.add(liveItem(lives.get(id), me));
                    }
                    if (content.size() > 0) {
                        o.add("content", content);
                    }
                    sections.add(o);
                }
                return ok(obj("result", sections));
            }
            case "courseCate":
                return ok(seed.get("course_categories"));
            case "artcate":
                return ok(seed.get("article_categories"));
            case "searchCourse": {
                // sort is "price" or anything else (= heat), optionally followed by ",up"/",asc"; default descending.
                String kw = p.getOrDefault("keywords", "").trim();
                String category = p.getOrDefault("category", "");
                int cate = category.isEmpty() ? 0 : toInt(category.split(",")[0], 0);
                List<JsonObject> found = courses.values().stream()
                        .filter(c -> kw.isEmpty() || str(c, "title").contains(kw) || str(c, "desc").contains(kw))
                        .filter(c -> cate == 0 || ints(c, "cate").contains(cate))
                        .collect(Collectors.toList());
                String[] sort = p.getOrDefault("sort", "").split(",");
                if (!sort[0].isEmpty()) {
                    Comparator<JsonObject> by = sort[0].equals("price")
                            ? Comparator.comparingDouble(c -> toDouble(str(c, "price")))
                            : Comparator.comparingInt(c -> num(c, "virtual_amount") + num(c, "study_count"));
                    boolean up = sort.length > 1 && (sort[1].equals("up") || sort[1].equals("asc"));
                    found.sort(up ? by : by.reversed());
                }
                return ok(page(found.stream().map(c -> courseItem(c, me)).collect(Collectors.toList()),
                        toInt(p.get("page"), 1), toInt(p.get("size"), 10)));
            }
            case "recommendClasses": {
                int cate = toInt(p.get("state"), 0);
                JsonObject data = page(courses.values().stream()
                        .filter(c -> cate == 0 || ints(c, "cate").contains(cate))
                        .map(c -> courseItem(c, me))
                        .collect(Collectors.toList()), toInt(p.get("page"), 1), 10);
                return ok(obj("data", data.get("list"), "page_num", data.get("last_page")));
            }
            case "courseDetail": {
                JsonObject c = courses.get(toInt(p.get("id"), -1));
                return c == null ? fail("课程不存在") : ok(courseDetail(c, me, base));
            }
            case "courseComment": {
                // Newest first; is_comment tells whether the user has commented on the course.
                int cid = toInt(p.get("id"), -1);
                if (!courses.containsKey(cid)) {
                    return fail("课程不存在");
                }
                List<JsonObject> list = new ArrayList<>();
                boolean commented = false;
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (num(c, "cid") != cid) {
                        continue;
                    }
                    list.add(commentItem(c, me));
                    commented |= me != null && num(c, "uid") == uid(me);
                }
                JsonObject data = page(list, toInt(p.get("page"), 1), COMMENT_PAGE);
                data.addProperty("is_comment", commented ? 1 : 0);
                data.addProperty("size", num(data, "last_page"));
                return ok(data);
            }
            case "package": {
                List<JsonObject> list = packages.values().stream().map(k -> packageItem(k, me)).collect(Collectors.toList());
                if ("down".equals(p.get("sort"))) {
                    Collections.reverse(list);
                }
                return ok(page(list, toInt(p.get("page"), 1), toInt(p.get("size"), 10)));
            }
            case "packageDetail": {
                JsonObject k = packages.get(toInt(p.get("id"), -1));
                if (k == null) {
                    return fail("课程包不存在");
                }
                JsonArray list = new JsonArray();
                for (int cid : ints(k, "courses")) {
                    list.add(courseItem(courses.get(cid), me));
                }
                return ok(obj("package_info", packageItem(k, me), "course_list", list,
                        "isBuy", owns(me, "package", num(k, "id")) ? 1 : 0,
                        "is_vip", vipFor(me, k), "vip_switch", num(k, "vip_switch")));
            }
            case "lives": {
                // The app's type 1 lists live_status 2 and type 2 live_status 1; 0 lists all.
                int type = toInt(p.get("type"), 0);
                int status = type == 1 ? 2 : type == 2 ? 1 : type;
                List<JsonObject> list = lives.values().stream()
                        .filter(l -> status == 0 || num(l, "live_status") == status)
                        .map(l -> liveItem(l, me))
                        .collect(Collectors.toList());
                return ok(page(list, toInt(p.get("page"), 1), toInt(p.get("size"), LIVE_PAGE)));
            }
            case "livedetail": {
                JsonObject l = lives.get(toInt(p.get("id"), -1));
                return l == null ? fail("直播不存在") : ok(obj("live", liveItem(l, me), "lecturer", l.get("lecturer")));
            }
            case "articles": {
                // Newest first, unless time_type / heat_type ("asc" or anything else = descending) ask otherwise.
                int cate = toInt(p.get("id"), 0);
                String kw = p.getOrDefault("key_word", "");
                List<JsonObject> list = articles.values().stream()
                        .filter(a -> cate == 0 || num(a, "category") == cate)
                        .filter(a -> kw.isEmpty() || str(a, "title").contains(kw))
                        .sorted(Comparator.comparing((JsonObject a) -> str(a, "create_time")).reversed())
                        .collect(Collectors.toList());
                String time = p.getOrDefault("time_type", "");
                String heat = p.getOrDefault("heat_type", "");
                if (!time.isEmpty()) {
                    list.sort(time.equals("asc")
                            ? Comparator.comparing(a -> str(a, "create_time"))
                            : Comparator.comparing((JsonObject a) -> str(a, "create_time")).reversed());
                }
                if (!heat.isEmpty()) {
                    list.sort(heat.equals("asc")
                            ? Comparator.comparingInt(a -> num(a, "views"))
                            : Comparator.comparingInt((JsonObject a) -> num(a, "views")).reversed());
                }
                List<JsonObject> items = list.stream()
                        .map(a -> obj("id", num(a, "id"), "title", str(a, "title"), "create_time", str(a, "create_time"),
                                "views", num(a, "views"), "photopath", str(a, "photopath")))
                        .collect(Collectors.toList());
                return ok(page(items, toInt(p.get("page"), 1), ARTICLE_PAGE));
            }
            case "artinfo": {
                // Counts a view; links the articles with the next lower and higher ids.
                int id = toInt(p.get("id"), -1);
                JsonObject a = articles.get(id);
                if (a == null) {
                    return fail("文章不存在");
                }
                a.addProperty("views", num(a, "views") + 1);
                JsonObject d = obj("id", id, "title", str(a, "title"), "content", str(a, "content"),
                        "create_time", str(a, "create_time"), "update_time", str(a, "create_time"), "views", num(a, "views"));
                articles.keySet().stream().filter(k -> k < id).max(Integer::compare)
                        .ifPresent(k -> d.add("prev_article", obj("id", k, "title", str(articles.get(k), "title"))));
                articles.keySet().stream().filter(k -> k > id).min(Integer::compare)
                        .ifPresent(k -> d.add("next_article", obj("id", k, "title", str(articles.get(k), "title"))));
                return ok(d);
            }
        }
        return null;
    }

    /** Routes of USER_ROUTES, for the logged-in user me. Null for an unknown route. */
    private JsonObject userRoute(String route, Map<String, String> p, String base, JsonObject me) {
        int uid = uid(me);
        switch (route) {
            case "userIndex": {
                // The week runs Monday to Sunday; "study" marks the days signed in.
                LocalDate today = LocalDate.now();
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                JsonArray week = new JsonArray();
                String[] names = {"一", "二", "三", "四", "五", "六", "日"};
                for (int i = 0; i < 7; i++) {
                    LocalDate d = monday.plusDays(i);
                    week.add(obj("week", names[i], "date", d.format(DateTimeFormatter.ofPattern("MM.dd")),
                            "study", signs.get(uid).contains(d) ? 1 : 0, "is_day", d.equals(today) ? 1 : 0));
                }
                return ok(obj("is_agent", 0, "agent_img", "", "week", week,
                        "user", obj("uid", String.valueOf(uid), "nickname", str(me, "name"), "face", str(me, "face")),
                        "is_rebate", 0, "now_integral", num(me, "points"), "study_complete", finished(uid).size(),
                        "vip", vipStatus(me), "is_sign", signs.get(uid).contains(today) ? 1 : 0,
                        "havecard", str(me, "vip_expire").isEmpty() ? 0 : 1, "expire_time", str(me, "vip_expire"),
                        "new_comment_num", unread(uid, 1), "message_num", unread(uid, 0)));
            }
            case "sign": {
                if (!signs.get(uid).add(LocalDate.now())) {
                    return fail("今天已经签到过了");
                }
                int reward = seed.getAsJsonObject("points").get("sign_reward").getAsInt();
                addPoints(me, reward, "每日签到");
                return envelope(1, "签到成功",
                        obj("msg", "签到成功，获得" + reward + "积分", "data", reward));
            }
            case "integralList": {
                // type 0 = all, 1 = points gained, anything else = points spent; newest first.
                int type = toInt(p.get("type"), 0);
                List<JsonObject> list = pointsLog.stream()
                        .filter(e -> num(e, "uid") == uid)
                        .filter(e -> type == 0 || (type == 1) == (num(e, "integral") > 0))
                        .sorted(Comparator.comparing((JsonObject e) -> str(e, "create_time")).reversed())
                        .map(e -> obj("config_name", str(e, "config_name"), "create_time", str(e, "create_time"),
                                "integral", num(e, "integral")))
                        .collect(Collectors.toList());
                JsonObject data = page(list, toInt(p.get("page"), 1), POINTS_PAGE);
                data.addProperty("now_integral", num(me, "points"));
                return ok(data);
            }
            case "myCard": {
                JsonArray list = new JsonArray();
                cards.values().forEach(c -> list.add(obj("id", num(c, "id"), "title", str(c, "title"),
                        "price", str(c, "price"), "months", num(c, "months"))));
                return ok(obj("user", obj("nickname", str(me, "name"), "face", str(me, "face")),
                        "vip", vipStatus(me), "expire_time", str(me, "vip_expire"),
                        "explain", str(seed, "vip_explain"), "card_list", list));
            }
            case "niceComment": {
                // Toggles the user's like.
                int id = toInt(p.get("comment_id"), -1);
                if (!likes.containsKey(id)) {
                    return fail("评论不存在");
                }
                Set<Integer> who = likes.get(id);
                boolean liked = !who.remove(uid);
                if (liked) {
                    who.add(uid);
                }
                return envelope(1, liked ? "点赞成功" : "已取消点赞",
                        obj("is_like", liked ? 1 : 0, "supnum", who.size()));
            }
            case "publishComment": {
                // 1 to 140 characters (code points) after trimming.
                String content = p.getOrDefault("content", "").trim();
                int cid = toInt(p.get("cid"), -1);
                if (!courses.containsKey(cid)) {
                    return fail("课程不存在");
                }
                if (content.isEmpty()) {
                    return fail("评论内容不能为空");
                }
                if (content.codePointCount(0, content.length()) > 140) {
                    return fail("评论内容不能超过140字");
                }
                int id = ++nextId;
                comments.add(obj("id", id, "cid", cid, "uid", uid, "content", content, "create_time", now(), "reply", ""));
                likes.put(id, new HashSet<>());
                return envelope(1, "评论成功", null);
            }
            case "updateCourseRecord": {
                // Keeps the play position (study_time, seconds) of one video (vid) or audio (aid) of the course.
                JsonObject c = courses.get(toInt(p.get("course_id"), -1));
                if (c == null) {
                    return fail("课程不存在");
                }
                String type = p.getOrDefault("type", "video");
                int mid = toInt(p.get(type.equals("audio") ? "aid" : "vid"), -1);
                if (media(c).stream().noneMatch(m -> num(m, "id") == mid)) {
                    return fail("课程内容不存在");
                }
                JsonObject r = record(uid, num(c, "cid"), mid);
                if (r == null) {
                    r = obj("uid", uid, "cid", num(c, "cid"), "type", type, "id", mid);
                    study.add(r);
                }
                r.addProperty("time", toInt(p.get("study_time"), 0));
                r.addProperty("long_time", toInt(p.get("long_time"), 0));
                r.addProperty("update_time", now());
                return envelope(1, "操作成功", null);
            }
            case "timesWatched": {
                int cid = toInt(p.get("course_id"), -1);
                if (!courses.containsKey(cid)) {
                    return fail("课程不存在");
                }
                JsonObject r = record(uid, cid, toInt(p.get("type_id"), -1));
                return ok(obj("last_time", r == null ? 0 : num(r, "time")));
            }
            case "studyList/recordList": {
                // One row per course studied, most recent first, naming the last item played.
                JsonArray list = new JsonArray();
                for (int cid : studiedCourses(uid)) {
                    JsonObject c = courses.get(cid);
                    JsonObject last = study.stream()
                            .filter(r -> num(r, "uid") == uid && num(r, "cid") == cid)
                            .max(Comparator.comparing(r -> str(r, "update_time")))
                            .get();
                    String title = media(c).stream()
                            .filter(m -> num(m, "id") == num(last, "id"))
                            .map(m -> str(m, "title"))
                            .findFirst().orElse("");
                    list.add(obj("cid", cid, "goods_type", num(c, "goods_type"), "course_title", str(c, "title"),
                            "desc", "上次学到：" + title, "banner", banner(c, "course", cid),
                            "update_time", str(last, "update_time"), "percentage", percentage(uid, c)));
                }
                return ok(obj("list", list));
            }
            case "studyList/cleanStudy": {
                // cid is a comma-separated list of course ids.
                Set<Integer> cids = Arrays.stream(p.getOrDefault("cid", "").split(","))
                        .map(s -> toInt(s.trim(), -1))
                        .collect(Collectors.toSet());
                study.removeIf(r -> num(r, "uid") == uid && cids.contains(num(r, "cid")));
                return envelope(1, "删除成功", null);
            }
            case "studyList/cleanOverStudy": {
                study.removeIf(r -> num(r, "uid") == uid);
                return envelope(1, "清空成功", null);
            }
            case "myFinishCourse": {
                List<JsonObject> list = finished(uid).stream().map(cid -> {
                    JsonObject o = courseItem(courses.get(cid), me);
                    o.addProperty("expire_month", LocalDate.now().plusMonths(12).toString());
                    return o;
                }).collect(Collectors.toList());
                return ok(page(list, toInt(p.get("page"), 1), FINISHED_PAGE));
            }
            case "payOrderInfo": {
                // What the pay screen shows for an item (order_type course / package / live / usercard).
                String type = p.getOrDefault("order_type", "");
                JsonObject it = item(type, toInt(p.get("item_id"), -1));
                if (it == null) {
                    return fail("商品不存在");
                }
                double price = toDouble(str(it, "price"));
                JsonObject info = obj("title", str(it, "title"), "price", str(it, "price"),
                        "banner", banner(it, type, toInt(p.get("item_id"), -1)), "goods_type", num(it, "goods_type"),
                        "studyUser", num(it, "virtual_amount") + num(it, "study_count") + num(it, "join"),
                        "expire_time_str", type.equals("usercard") ? num(it, "months") + "个月会员" : "12个月",
                        "courseNumbers", ints(it, "courses").size());
                return ok(obj("alipay_app_audit", 1, "orderInfo", info,
                        "integral_data", obj("status", 1, "deducted_integral", usablePoints(me, price),
                                "consume_integral", (int) price)));
            }
            case "checkIntergral": {
                // The price after the coupon, less the points' worth when is_switch=1.
                double rest = Math.max(0.0, toDouble(p.get("old_price")) - toDouble(p.get("coupon_minus")));
                int usable = usablePoints(me, rest);
                double money = (double) usable / perYuan();
                double pay = "1".equals(p.get("is_switch")) ? rest - money : rest;
                return ok(obj("deducted_integral", usable, "deducted_money", money(money),
                        "order_price", money(pay), "consume_integral", (int) pay));
            }
            case "checkCode": {
                String type = p.getOrDefault("order_type", "");
                JsonObject code = coupon(p.get("coupon_code"), type, toInt(p.get("item_id"), -1));
                if (code == null) {
                    return fail("优惠码错误");
                }
                double price = toDouble(p.get("price"));
                double minus = Math.min(price, code.get("minus").getAsDouble());
                int usable = usablePoints(me, price - minus);
                double pay = price - minus - ("1".equals(p.get("is_switch")) ? (double) usable / perYuan() : 0.0);
                return ok(obj("minus", minus, "tip", str(code, "tip"), "minus_name", "-¥" + money(minus),
                        "order_price", "¥" + money(pay),
                        "checkData", obj("deducted_integral", usable, "consume_integral", (int) pay)));
            }
            case "addOrder":
                return addOrder(p, me);
            case "myOrderList": {
                // Newest first.
                List<JsonObject> mine = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (num(orders.get(i), "uid") == uid) {
                        mine.add(orders.get(i));
                    }
                }
                JsonObject data = page(mine, toInt(p.get("page"), 1), ORDER_PAGE);
                data.addProperty("count", num(data, "last_page"));
                return ok(data);
            }
            case "myOrderDetail": {
                int id = toInt(p.get("id"), -1);
                return orders.stream()
                        .filter(o -> num(o, "id") == id && num(o, "uid") == uid)
                        .findFirst()
                        .map(StandInServer::ok)
                        .orElse(fail("订单不存在"));
            }
            case "orderStatus":
            case "unifiedorder":
            case "alipaywap": {
                // orderStatus answers "1" paid / "0" unpaid; the payment starts never pay anything.
                JsonObject o = findOrder(p.getOrDefault("order_sn", ""));
                if (o == null || num(o, "uid") != uid) {
                    return fail("订单不存在");
                }
                String sn = str(o, "order_sn");
                if (route.equals("orderStatus")) {
                    return ok(String.valueOf(num(o, "status")));
                }
                if (num(o, "status") == 1) {
                    return fail("订单已支付");
                }
                if (route.equals("alipaywap")) {
                    // Unlike a real Alipay WAP payment, which hands back a link to Alipay's own
                    // cashier page, this link opens this server's /pay/alipay page, which only
                    // shows whether the order is paid and takes no payment.
                    return ok(obj("url", base + "/pay/alipay?order_sn=" + sn));
                }
                return ok(obj("appid", "wx-stand-in", "partnerid", "0", "prepayid", "prepay-" + sn,
                        "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", "stand-in", "package", "Sign=WXPay", "mweb_url", base + "/pay/wechat?order_sn=" + sn));
            }
            case "accessToken": {
                // Only for a live the user bought, or may watch as VIP.
                int id = toInt(p.get("id"), -1);
                JsonObject l = lives.get(id);
                if (l == null) {
                    return fail("直播不存在");
                }
                if (!owns(me, "live", id) && vipFor(me, l) == 0) {
                    return fail("请先报名或购买该直播");
                }
                return ok(obj("access_token", "live-" + id + "-" + uid + "-" + Integer.toHexString(random.nextInt())));
            }
            case "user/message": {
                // With an id: one message, which is then read. Without: the list of a type (0 notices, 1 replies).
                if (!p.getOrDefault("id", "").isEmpty()) {
                    int id = toInt(p.get("id"), -1);
                    JsonObject notice = myNotices(uid, -1).stream().filter(x -> num(x, "id") == id).findFirst().orElse(null);
                    if (notice == null) {
                        return fail("消息不存在");
                    }
                    readNotices.add(uid + ":" + id);
                    return ok(obj("id", id, "title", str(notice, "title"), "content", str(notice, "content"),
                            "create_time", str(notice, "create_time"), "update_time", str(notice, "create_time"), "views", 0));
                }
                List<JsonObject> list = myNotices(uid, toInt(p.get("type"), 0)).stream()
                        .map(n -> obj("id", num(n, "id"), "title", str(n, "title"), "content", str(n, "content"),
                                "create_time", str(n, "create_time"), "tips", str(n, "tips"), "face", str(n, "face"),
                                "isread", readNotices.contains(uid + ":" + num(n, "id")) ? 1 : 0))
                        .collect(Collectors.toList());
                JsonObject data = page(list, toInt(p.get("page"), 1), NOTICE_PAGE);
                data.addProperty("notice", unread(uid, 0));
                data.addProperty("replay", unread(uid, 1));
                return ok(data);
            }
            case "user/agencyCourse": {
                JsonArray list = new JsonArray();
                for (JsonObject a : agency) {
                    if (num(a, "uid") != uid) {
                        continue;
                    }
                    JsonObject o = courseItem(courses.get(num(a, "cid")), me);
                    o.addProperty("sid", num(a, "sid"));
                    list.add(o);
                }
                return ok(obj("list", list));
            }
            case "user/agencyCourseDetail": {
                int cid = toInt(p.get("cid"), -1);
                int sid = toInt(p.get("sid"), -1);
                JsonObject a = agency.stream()
                        .filter(x -> num(x, "uid") == uid && num(x, "cid") == cid && num(x, "sid") == sid)
                        .findFirst().orElse(null);
                if (a == null) {
                    return fail("机构课程不存在");
                }
                JsonObject c = courses.get(cid);
                return ok(obj("agency_name", str(a, "agency_name"),
                        "course", obj("cid", cid, "banner", banner(c, "course", cid), "title", str(c, "title"),
                                "goods_type", num(c, "goods_type"), "price", str(c, "price"),
                                "create_time", str(a, "create_time"), "expire_time", str(a, "expire_time"))));
            }
            case "bindMobile":
            case "untyingMobile": {
                // Both need the SMS code sent to that phone; unbinding only the user's own phone.
                String phone = p.getOrDefault("phone", "").trim();
                if (phone.isEmpty() || !p.getOrDefault("code", "").equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                if (route.equals("untyingMobile")) {
                    if (!phone.equals(str(me, "phone"))) {
                        return fail("该手机号不是当前绑定的手机号");
                    }
                    me.addProperty("phone", "");
                    return envelope(1, "解绑成功", "解绑成功");
                }
                JsonObject other = userByPhone(phone);
                if (other != null && other != me) {
                    return fail("该手机号已绑定其他账号");
                }
                me.addProperty("phone", phone);
                return envelope(1, "绑定成功", "绑定成功");
            }
        }
        return null;
    }

    /**
     * Creates an unpaid order. Price less a coupon (coupon_code) and, with is_switch=1, the points'
     * worth; only an order for a free item (price 0) is completed at once, whatever a code or points
     * take off a priced one. Owned items (but VIP cards) cannot be bought again.
     */
    private JsonObject addOrder(Map<String, String> p, JsonObject me) {
        String type = p.getOrDefault("order_type", "");
        int id = toInt(p.get("item_id"), -1);
        JsonObject it = item(type, id);
        if (it == null) {
            return fail("商品不存在");
        }
        if (!type.equals("usercard") && owns(me, type, id)) {
            return fail("您已拥有该内容，无需重复购买");
        }
        double price = toDouble(str(it, "price"));
        double minus = 0.0;
        String code = p.get("coupon_code");
        if (code != null && !code.isEmpty() && !code.equals("null")) {
            JsonObject c = coupon(code, type, id);
            if (c == null) {
                return fail("优惠码错误");
            }
            minus = Math.min(price, c.get("minus").getAsDouble());
        }
        int points = "1".equals(p.get("is_switch")) ? usablePoints(me, price - minus) : 0;
        double cash = (double) points / perYuan();
        double pay = Math.max(0.0, price - minus - cash);
        String sn = "SN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ++nextId;
        JsonObject o = obj("id", nextId, "order_sn", sn, "uid", uid(me), "type_id", id, "order_type", type,
                "c_type", num(it, "goods_type"), "title", str(it, "title"), "banner", banner(it, type, id),
                "price", money(price), "old_price", money(price), "pay_price", money(pay),
                "rebate_deducted", "0.00", "coupon_deducted", money(minus), "cash_deducted", money(cash),
                "used_points", points, "course_count", ints(it, "courses").size(),
                "course_counts", ints(it, "courses").size(), "live_state", num(it, "live_status"),
                "is_spell", 0, "totality", 0, "link", "", "create_time", now(), "status", 0);
        orders.add(o);
        if (price <= 0.0) {
            complete(o);
        }
        return envelope(1, num(o, "status") == 1 ? "购买成功" : "订单已创建",
                obj("order_sn", sn, "pay_price", money(pay), "status", num(o, "status")));
    }

    /**
     * Marks an order paid and gives what it bought: a VIP card adds its months (from the current expiry
     * if that is still ahead), anything else becomes owned. The points used are taken, and one point
     * per whole yuan paid is given.
     */
    private void complete(JsonObject o) {
        JsonObject u = users.get(num(o, "uid"));
        o.addProperty("status", 1);
        String type = str(o, "order_type");
        if (type.equals("usercard")) {
            LocalDate from = LocalDate.now();
            String cur = str(u, "vip_expire");
            if (!cur.isEmpty() && LocalDate.parse(cur).isAfter(from)) {
                from = LocalDate.parse(cur);
            }
            String until = from.plusMonths(num(cards.get(num(o, "type_id")), "months")).toString();
            u.addProperty("vip_expire", until);
            o.addProperty("expire_time", until);
        } else {
            owned.get(num(u, "uid")).add(type + ":" + num(o, "type_id"));
        }
        int used = Math.min(num(o, "used_points"), num(u, "points"));
        if (used > 0) {
            addPoints(u, -used, "积分抵扣");
        }
        int earned = (int) toDouble(str(o, "pay_price"));
        if (earned > 0) {
            addPoints(u, earned, "购买赠送");
        }
    }

    private JsonObject courseItem(JsonObject c, JsonObject me) {
        int cid = num(c, "cid");
        int heat = num(c, "virtual_amount") + num(c, "study_count");
        return obj("id", cid, "cid", cid, "title", str(c, "title"), "desc", desc(c), "banner", banner(c, "course", cid),
                "price", str(c, "price"), "goods_type", num(c, "goods_type"), "virtual_amount", num(c, "virtual_amount"),
                "study_count", num(c, "study_count"), "users", heat, "vip_switch", num(c, "vip_switch"),
                "is_vip", vipFor(me, c), "is_buy", owns(me, "course", cid) ? 1 : 0);
    }

    /** A course with its chapters of videos and its audios; play and download URLs point at this server. */
    private JsonObject courseDetail(JsonObject c, JsonObject me, String base) {
        int cid = num(c, "cid");
        int uid = me == null ? -1 : uid(me);
        JsonObject d = courseItem(c, me);
        d.remove("id");
        d.addProperty("content", c.has("content") ? str(c, "content") : "<p>" + desc(c) + "</p>");
        d.addProperty("checkbuy", owns(me, "course", cid) ? 1 : 0);
        d.addProperty("download", c.has("download") ? num(c, "download") : 1);
        d.addProperty("comment_total", (int) comments.stream().filter(x -> num(x, "cid") == cid).count());
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : objs(c, "chapters")) {
            JsonArray videos = new JsonArray();
            for (JsonObject v : objs(ch, "videos")) {
                JsonObject o = mediaItem(v, cid, uid, base + "/media/video/" + num(v, "id") + ".mp4");
                o.addProperty("tid", num(ch, "id"));
                o.addProperty("live_state", 0);
                videos.add(o);
            }
            chapters.add(obj("id", num(ch, "id"), "tid", num(ch, "id"), "cid", cid, "cate_name", str(ch, "cate_name"),
                    "open_type", 0, "video_list", videos));
        }
        JsonArray audios = new JsonArray();
        for (JsonObject a : objs(c, "audios")) {
            audios.add(mediaItem(a, cid, uid, base + "/media/audio/" + num(a, "id") + ".mp3"));
        }
        d.add("chapter_video", chapters);
        d.add("chapter_audio", audios);
        return d;
    }

    /**
     * study_status: 0 not started, 1 started, 2 played to the end. download_path is the encrypted URL.
     * size is that of the file served at url, in M as the app shows it.
     */
    private JsonObject mediaItem(JsonObject m, int cid, int uid, String url) {
        int id = num(m, "id");
        int duration = num(m, "duration");
        JsonObject r = record(uid, cid, id);
        int status = r == null ? 0 : num(r, "time") >= duration ? 2 : 1;
        long bytes;
        try {
            bytes = Files.size(dir.resolve("media").resolve(mediaFile(url)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return obj("id", id, "vid", id, "cid", cid, "title", str(m, "title"), "free", num(m, "free"),
                "lenght", String.format("%02d:%02d", duration / 60, duration % 60),
                "size", String.format(Locale.ROOT, "%.4f", bytes / 1048576.0),
                "is_new", num(m, "is_new"), "study_status", status, "transcoding_path", url,
                "download_path", encrypt(url));
    }

    private JsonObject packageItem(JsonObject k, JsonObject me) {
        int id = num(k, "id");
        return obj("id", id, "title", str(k, "title"), "desc", desc(k), "banner", banner(k, "package", id),
                "price", str(k, "price"), "course_num", ints(k, "courses").size(), "vip_switch", num(k, "vip_switch"),
                "is_vip", vipFor(me, k), "is_buy", owns(me, "package", id) ? 1 : 0);
    }

    private JsonObject liveItem(JsonObject l, JsonObject me) {
        int id = num(l, "id");
        return obj("id", id, "title", str(l, "title"), "banner", banner(l, "live", id), "price", str(l, "price"),
                "live_status", num(l, "live_status"), "s_time_title", str(l, "s_time_title"),
                "e_time_title", str(l, "e_time_title"), "s_title", str(l, "s_title"), "join", num(l, "join"),
                "join_text", num(l, "join") + "人已报名", "details", str(l, "details"),
                "remarks", str(l, "remarks"), "hty_course_id", str(l, "hty_course_id"),
                "vip_switch", num(l, "vip_switch"), "is_vip", vipFor(me, l), "is_buy", owns(me, "live", id) ? 1 : 0);
    }

    private JsonObject commentItem(JsonObject c, JsonObject me) {
        JsonObject author = users.get(num(c, "uid"));
        Set<Integer> who = likes.get(num(c, "id"));
        return obj("id", num(c, "id"), "nickname", str(author, "name"), "face", str(author, "face"),
                "content", str(c, "content"), "create_time", str(c, "create_time"), "reply", str(c, "reply"),
                "is_like", me != null && who.contains(uid(me)) ? 1 : 0, "supnum", who.size());
    }

    /** A new session token for the user; userName is the phone. */
    private JsonObject login(JsonObject u) {
        String token = "jwt-" + UUID.randomUUID();
        sessions.put(token, uid(u));
        return obj("token", token, "userName", str(u, "phone"));
    }

    private JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> str(u, "phone").equals(phone)).findFirst().orElse(null);
    }

    /** The item an order_type and id name, or null. */
    private JsonObject item(String type, int id) {
        switch (type) {
            case "course":
                return courses.get(id);
            case "package":
                return packages.get(id);
            case "live":
                return lives.get(id);
            case "usercard":
                return cards.get(id);
        }
        return null;
    }

    /** Bought directly; a course is also owned through a bought package holding it or an agency course. */
    private boolean owns(JsonObject me, String type, int id) {
        if (me == null) {
            return false;
        }
        int uid = uid(me);
        Set<String> own = owned.get(uid);
        if (own.contains(type + ":" + id)) {
            return true;
        }
        if (!type.equals("course")) {
            return false;
        }
        return packages.values().stream().anyMatch(k -> own.contains("package:" + num(k, "id")) && ints(k, "courses").contains(id))
                || agency.stream().anyMatch(a -> num(a, "uid") == uid && num(a, "cid") == id);
    }

    /** 0 never VIP, 1 VIP, -1 expired. */
    private static int vipStatus(JsonObject u) {
        String until = str(u, "vip_expire");
        if (until.isEmpty()) {
            return 0;
        }
        return LocalDate.parse(until).isBefore(LocalDate.now()) ? -1 : 1;
    }

    /** 1 when the user is a VIP and the item is free for VIPs (vip_switch 1). */
    private static int vipFor(JsonObject me, JsonObject item) {
        return me != null && vipStatus(me) == 1 && num(item, "vip_switch") == 1 ? 1 : 0;
    }

    /** The discount code, if it exists and (when it names them) fits the order type and item. */
    private JsonObject coupon(String code, String type, int id) {
        if (code == null) {
            return null;
        }
        return coupons.stream()
                .filter(c -> str(c, "code").equals(code.trim()))
                .filter(c -> !c.has("order_type") || str(c, "order_type").equals(type))
                .filter(c -> !c.has("item_id") || num(c, "item_id") == id)
                .findFirst().orElse(null);
    }

    /** Points worth one yuan. */
    private int perYuan() {
        return seed.getAsJsonObject("points").get("per_yuan").getAsInt();
    }

    /** The points that may pay for amount: as many as the user has, up to the amount's worth. */
    private int usablePoints(JsonObject me, double amount) {
        return (int) Math.min(num(me, "points"), Math.floor(Math.max(0.0, amount) * perYuan() + 1e-6));
    }

    private void addPoints(JsonObject u, int amount, String reason) {
        u.addProperty("points", num(u, "points") + amount);
        pointsLog.add(obj("uid", uid(u), "config_name", reason, "integral", amount, "create_time", now()));
    }

    /** A course's audios and then the videos of all its chapters. */
    private static List<JsonObject> media(JsonObject c) {
        List<JsonObject> all = new ArrayList<>(objs(c, "audios"));
        for (JsonObject ch : objs(c, "chapters")) {
            all.addAll(objs(ch, "videos"));
        }
        return all;
    }

    private JsonObject record(int uid, int cid, int mediaId) {
        return study.stream()
                .filter(r -> num(r, "uid") == uid && num(r, "cid") == cid && num(r, "id") == mediaId)
                .findFirst().orElse(null);
    }

    /** Ids of the courses the user studied, most recently studied first. */
    private List<Integer> studiedCourses(int uid) {
        return study.stream()
                .filter(r -> num(r, "uid") == uid)
                .sorted(Comparator.comparing((JsonObject r) -> str(r, "update_time")).reversed())
                .map(r -> num(r, "cid"))
                .distinct()
                .filter(courses::containsKey)
                .collect(Collectors.toList());
    }

    /** Share of the course's total duration played (0..1, two decimals). */
    private double percentage(int uid, JsonObject c) {
        double total = 0.0;
        double done = 0.0;
        for (JsonObject m : media(c)) {
            JsonObject r = record(uid, num(c, "cid"), num(m, "id"));
            total += num(m, "duration");
            done += r == null ? 0.0 : Math.min(num(r, "time"), num(m, "duration"));
        }
        return total == 0.0 ? 0.0 : Math.round(done / total * 100.0) / 100.0;
    }

    private List<Integer> finished(int uid) {
        return studiedCourses(uid).stream()
                .filter(cid -> percentage(uid, courses.get(cid)) >= 1.0)
                .collect(Collectors.toList());
    }

    /** The user's notices of a type (-1 = all types), newest first; a notice without uid is for everyone. */
    private List<JsonObject> myNotices(int uid, int type) {
        List<JsonObject> list = notices.stream()
                .filter(n -> type < 0 || num(n, "type") == type)
                .filter(n -> !n.has("uid") || num(n, "uid") == uid)
                .collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private int unread(int uid, int type) {
        return (int) myNotices(uid, type).stream().filter(n -> !readNotices.contains(uid + ":" + num(n, "id"))).count();
    }

    private JsonObject findOrder(String sn) {
        return orders.stream().filter(o -> str(o, "order_sn").equals(sn)).findFirst().orElse(null);
    }

    /** One page of all (page counts from 1); last_page and total are both the page count (at least 1). */
    private static JsonObject page(List<JsonObject> all, int page, int size) {
        size = Math.max(1, size);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        JsonArray list = new JsonArray();
        all.subList(from, Math.min(all.size(), from + size)).forEach(list::add);
        return obj("list", list, "last_page", pages, "total", pages, "current_page", page);
    }

    /** A JSON object from key, value, key, value, ... (values through Gson; null stays null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static List<Integer> ints(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsInt()));
        }
        return list;
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    /** The field as text; "" when the object or field is missing or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The field as int; 0 when the object or field is missing or null. */
    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int uid(JsonObject u) {
        return num(u, "uid");
    }

    private static String desc(JsonObject o) {
        return o.has("desc") ? str(o, "desc") : str(o, "title");
    }

    /** The item's banner, else a placeholder path under /uploads. */
    private static String banner(JsonObject o, String type, int id) {
        return o.has("banner") ? str(o, "banner") : "/uploads/" + type + "_" + id + ".png";
    }

    /** def for null or text that is not a number. */
    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** 0 for null or text that is not a number. */
    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0.0;
        }
    }

    /** Two decimals, never negative (the tiny addend rounds halves up despite binary fractions). */
    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.max(0.0, v) + 1e-9);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** As the app's download-path decryption expects: DES/ECB/PKCS5Padding with key "12345678", then Base64. */
    private static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678".getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
