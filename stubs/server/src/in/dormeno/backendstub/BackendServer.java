/*
 * Stand-in for the app's backend. The real server can't be had, so this small replacement on the
 * JDK's com.sun.net.httpserver answers the endpoints the app calls along its start path (splash,
 * ad switch and config, safe mode, shield words, country lookup, profile, bind list, the home
 * tab's recommendations and lists, ranks, rallies, the square, the shelf, categories, search) and
 * a book's detail, volumes, chapter list and chapter content for the reader, in the JSON shapes the app's parsers
 * read, from the state that Store keeps, and the wallet, gold goods, VIP cards, check-in and daily
 * tasks. Payment answers unpaid unless the account's own balance
 * covers the price; ads are all switched off. It also stands in for the statistics, upgrade and
 * ad-tracking servers: it keeps what they receive and offers no newer version unless Store says so.
 *
 * Run: java in.dormeno.backendstub.BackendServer --port 8090 [--seed stubs/server/seed-books.json]
 * In tests: BackendServer server = BackendServer.start(0); ... server.stop();
 * Point the app at it through the "api" preferences (root, pay, bf, pencil, index, ...) set to
 * server.getBaseUrl(), stat, stat_gate, upgrade and upgrade_gate set to getBaseUrl() + "/", and
 * ad_tracker set to getBaseUrl() + "/1px.gif?ac=gm_adtracker&j=".
 */
package in.dormeno.backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    private static final String[] AD_SLOTS = {"checkin_ad", "square_ad", "favorite_ad", "topic_ad",
            "index_ad", "download_ad", "splash_ad", "upper_ad", "brand_ad", "read_ad", "active_ad"};

    private static final Pattern BOOK = Pattern.compile("^/book/(\\d+)/$");
    private static final Pattern BOOK_CHAPTERS = Pattern.compile("^/book/(\\d+)/chapter/$");
    private static final Pattern BOOK_VOLUMES = Pattern.compile("^/book/(\\d+)/listvolumes/$");
    private static final Pattern BOOK_SUBSCRIBE = Pattern.compile("^/book/(\\d+)/(subscribe|unsubscribe)/$");
    private static final Pattern CONTENT = Pattern.compile("^/content/(\\d+)/(chapter/)?$");
    private static final Pattern SHELF = Pattern.compile("^/user/(\\d+)/book_shelf/$");
    private static final Pattern CHAPTER_PAY = Pattern.compile("^/subscriber/(\\d+)/chapter_pay/$");
    private static final Pattern COVER = Pattern.compile("^/cover/(\\d+)\\.png$");
    private static final Pattern LAST_COUNT = Pattern.compile("^/.*last_count/$");
    private static final Pattern CATEGORY_BOOKS = Pattern.compile("^/category/(\\d+)/book/$");

    private final HttpServer http;
    private final Store store;
    private volatile boolean quiet;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the default seed file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static BackendServer start(int port, File seedFile) throws IOException {
        String seedText = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = (Map<String, Object>) Json.parse(seedText);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackendServer server = new BackendServer(http, Store.fromSeed(seed));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    /**
     * The seed file: the "backend.seed" system property, else stubs/server/seed-books.json under
     * the working folder or one of its parents.
     */
    public static File defaultSeed() {
        String prop = System.getProperty("backend.seed");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed-books.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/seed-books.json");
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    /** Turns off the one-line log of each request. */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        File seed = null;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--seed".equals(args[i]) && i + 1 < args.length) {
                seed = new File(args[++i]);
            }
        }
        BackendServer server = start(port, seed != null ? seed : defaultSeed());
        System.out.println("backend stand-in listening on " + server.getBaseUrl()
                + " (" + server.store.books.size() + " books)");
    }

    // ---------------------------------------------------------------- request plumbing

    private static final class Req {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        String base;

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int intParam(String name, int fallback) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final class Resp {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;

        static Resp json(Object value) {
            return text(Json.write(value));
        }

        static Resp json(int status, Object value) {
            Resp r = json(value);
            r.status = status;
            return r;
        }

        static Resp text(String s) {
            Resp r = new Resp();
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Resp resp;
        Req req = new Req();
        try {
            req.method = exchange.getRequestMethod();
            java.net.URI uri = exchange.getRequestURI();
            String rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) {
                // a doubled slash ("//book/1/") reads as an authority; keep it as path
                rawPath = "/" + uri.getRawAuthority() + rawPath;
            }
            String path = rawPath.replaceAll("/{2,}", "/");
            if (!path.endsWith("/") && !path.endsWith(".png")) {
                path = path + "/";
            }
            req.path = path;
            String host = exchange.getRequestHeaders().getFirst("Host");
            req.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            if ("POST".equals(req.method)) {
                String body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("json") && body.trim().startsWith("{")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> obj = (Map<String, Object>) Json.parse(body);
                    for (Map.Entry<String, Object> e : obj.entrySet()) {
                        req.params.put(e.getKey(), Store.strOf(e.getValue()));
                    }
                } else {
                    parseForm(body, req.params);
                }
            }
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, error(500, String.valueOf(e)));
        }
        if (!quiet) {
            System.out.println("[backend] " + req.method + " " + exchange.getRequestURI() + " -> " + resp.status);
        }
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        exchange.sendResponseHeaders(resp.status, resp.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(resp.body);
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> page(List<?> all, Req req, int defaultLimit) {
        int limit = req.intParam("limit", defaultLimit);
        int offset = Math.max(0, req.intParam("offset", 0));
        List<Object> results = new ArrayList<>();
        for (int i = offset; i < all.size() && results.size() < limit; i++) {
            results.add(all.get(i));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", all.size());
        m.put("results", results);
        return m;
    }

    // ---------------------------------------------------------------- routes

    private Resp route(Req req) throws IOException {
        String p = req.path;
        Matcher m;
        switch (p) {
            case "/ad/switch/":
                return adSwitch();
            case "/ad/config/":
                return adConfig();
            case "/config/behavior_config/":
                return statConfig();
            case "/stat/log/":
                return statLog(req);
            case "/config/version/check/":
                return upgradeCheck(req);
            case "/config/version/submit/":
                return upgradeSubmit(req);
            case "/1px.gif/":
                return adTrack(req);
            case "/config/splashscreen/":
                synchronized (store) {
                    return Resp.json(page(store.splashes, req, 99999));
                }
            case "/config/app_switch/":
                synchronized (store) {
                    return Resp.json(store.safeMode);
                }
            case "/shield_word_base64/":
                return shieldWords();
            case "/lookup/":
                synchronized (store) {
                    return Resp.json(store.lookup);
                }
            case "/profile/":
            case "/update_profile/":
                return profile(req);
            case "/bind_list/":
                return bindList(req);
            case "/recommend/":
                return recommend(req);
            case "/category/":
                return categories(req);
            case "/kensaku/":
                return search(req);
            case "/book/last/":
                return bookPage(req, store.listBooks(req.intParam("channel", 0), BY_UPDATED));
            case "/statistic/book/book_rank/":
            case "/statistic/book/gold_book_rank/":
            case "/statistic/book/new_book_rank/":
            case "/book/week_rank/":
            case "/book/gold_book_rally/":
            case "/book/new_book_rally/":
            case "/day_rank/":
                return bookPage(req, store.listBooks(req.intParam("channel", 0), BY_BELIEF));
            case "/v3/statistic/book/week_gold_merit_rank/":
                return weekRank(req);
            case "/v3/brand/brand_hot_rank/":
                return hotBrands(req);
            case "/climax/":
                synchronized (store) {
                    return Resp.json(page(store.promotions, req, 99999));
                }
            case "/v3/activity/":
            case "/activity/active/":
                synchronized (store) {
                    return Resp.json(page(store.assemblies, req, 99999));
                }
            case "/topikku/":
                synchronized (store) {
                    return Resp.json(page(store.subjects, req, 99999));
                }
            case "/statistic/game/game_general_rank/":
            case "/game/lastmonth/":
            case "/game/gamelast/":
                // the stand-in holds no plays
                return Resp.json(page(new ArrayList<Object>(), req, 20));
            case "/ad/chapter/":
                return adChapter(req);
            case "/subscriber/auto_purchase_list/":
                return autoPurchaseList(req);
            case "/gold/":
                synchronized (store) {
                    return Resp.json(page(store.goods, req, 99999));
                }
            case "/vip/card/":
                return dataList(store.vipCards);
            case "/vip/privilege/":
                return dataList(store.vipPrivileges);
            case "/user/wallet/":
                return wallet(req);
            case "/check_in/":
                return checkIn(req);
            case "/task/task_list/":
                return taskList(req);
            case "/yuzuki/create_charge/":
                // charging goes through third-party pay, which answers unpaid
                return Resp.json(error(1, "payment unavailable"));
            default:
                break;
        }
        if ((m = BOOK.matcher(p)).matches()) {
            return book(req, Integer.parseInt(m.group(1)));
        }
        if ((m = BOOK_CHAPTERS.matcher(p)).matches()) {
            return volumes(req, Integer.parseInt(m.group(1)), true);
        }
        if ((m = BOOK_VOLUMES.matcher(p)).matches()) {
            return volumes(req, Integer.parseInt(m.group(1)), false);
        }
        if ((m = BOOK_SUBSCRIBE.matcher(p)).matches()) {
            return subscribe(req, Integer.parseInt(m.group(1)), "subscribe".equals(m.group(2)));
        }
        if ((m = CONTENT.matcher(p)).matches()) {
            return content(req, Integer.parseInt(m.group(1)));
        }
        if ((m = SHELF.matcher(p)).matches()) {
            return shelf(req, Integer.parseInt(m.group(1)));
        }
        if ((m = CHAPTER_PAY.matcher(p)).matches()) {
            return payChapter(req, Integer.parseInt(m.group(1)));
        }
        if ((m = CATEGORY_BOOKS.matcher(p)).matches()) {
            return categoryBooks(req, Integer.parseInt(m.group(1)));
        }
        if ((m = COVER.matcher(p)).matches()) {
            return cover(Integer.parseInt(m.group(1)));
        }
        if (LAST_COUNT.matcher(p).matches()) {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("count", 0);
            return Resp.json(count);
        }
        return Resp.json(404, error(404, "not found: " + p));
    }

    private static final Comparator<Store.BookRec> BY_UPDATED = new Comparator<Store.BookRec>() {
        @Override
        public int compare(Store.BookRec a, Store.BookRec b) {
            return Long.compare(b.updatedTime, a.updatedTime);
        }
    };

    private static final Comparator<Store.BookRec> BY_VIEWS = new Comparator<Store.BookRec>() {
        @Override
        public int compare(Store.BookRec a, Store.BookRec b) {
            return Long.compare(b.views, a.views);
        }
    };

    private static final Comparator<Store.BookRec> BY_BELIEF = new Comparator<Store.BookRec>() {
        @Override
        public int compare(Store.BookRec a, Store.BookRec b) {
            int c = Long.compare(b.belief, a.belief);
            return c != 0 ? c : Long.compare(b.views, a.views);
        }
    };

    // ---------------------------------------------------------------- start-up

    private Resp adSwitch() {
        // Every ad slot is switched off (ad_type 0), so no ad SDK is asked for an ad.
        Map<String, Object> data = new LinkedHashMap<>();
        for (String slot : AD_SLOTS) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ad_type", 0);
            ad.put("ad_image", "");
            ad.put("ad_url", "");
            data.put(slot, ad);
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("code", 0);
        resp.put("msg", "");
        // ResponseV4 carries its payload as JSON text
        resp.put("data", Json.write(data));
        return Resp.json(resp);
    }

    /** The reader's ad settings for one chapter (POST chapter_id): no ad, no wait, no footer ad page. */
    private Resp adChapter(Req req) {
        synchronized (store) {
            Store.ChapterRec c = store.chapters.get(req.intParam("chapter_id", -1));
            if (c == null) {
                return Resp.json(404, error(404, "no such chapter"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ad_type", 0);
            m.put("ad_free", 1);
            m.put("wait_time", 0);
            m.put("insert_ad", 0);
            m.put("insert_page", 0);
            // footing_ad_type 0 would add a footer ad page to the chapter
            m.put("footing_ad_type", 2);
            m.put("footing_ad_url", "");
            m.put("footing_ad_img", "");
            m.put("free_chapter", c.price <= 0 ? 1 : 0);
            return Resp.json(m);
        }
    }

    private Resp adConfig() {
        Map<String, Object> resp = new LinkedHashMap<>();
        // one ad configuration, id 0, that names no provider placement: every slot points at it
        List<Object> data = new ArrayList<>();
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("inc_id", 0);
        data.add(none);
        resp.put("data", data);
        Map<String, Object> control = new LinkedHashMap<>();
        for (String slot : new String[] {"checkin_ad", "square_ad", "favorite_ad", "topic_ad", "index_ad",
                "download_ad", "upper_ad", "splash_ad", "brand_ad", "active_ad", "read_ad"}) {
            control.put(slot, new ArrayList<Object>(Collections.singletonList(0)));
        }
        resp.put("control", control);
        return Resp.json(resp);
    }

    private Resp shieldWords() {
        String words;
        synchronized (store) {
            words = Json.write(store.shieldWords);
        }
        Resp r = Resp.text(Base64.getEncoder().encodeToString(words.getBytes(StandardCharsets.UTF_8)));
        r.contentType = "text/plain; charset=utf-8";
        return r;
    }

    // ---------------------------------------------------------------- statistics, upgrade, ad tracking

    /** The statistics config: code 200 and the one DataItem the Store holds. */
    private Resp statConfig() {
        synchronized (store) {
            List<Object> data = new ArrayList<>();
            data.add(new LinkedHashMap<>(store.statConfig));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("data", data);
            return Resp.json(m);
        }
    }

    /** One statistics batch (GET, the batch as JSON in the json query parameter): stored. */
    private Resp statLog(Req req) {
        Object batch = Json.parse(req.param("json"));
        synchronized (store) {
            store.statUploads.add(batch);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        return Resp.json(m);
    }

    /** The upgrade check (POST versioncode, versionname, ...): the Store's offer if it is newer. */
    private Resp upgradeCheck(Req req) {
        int versionCode = req.intParam("versioncode", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("app", req.param("app_key"));
        m.put("channel", req.param("channel"));
        m.put("memo", "");
        m.put("force", 0);
        m.put("versioncode", versionCode);
        m.put("versionname", req.param("versionname"));
        m.put("url", "");
        m.put("policy", 0);
        m.put("md5", "");
        m.put("updated_time", "");
        synchronized (store) {
            if (Store.intOf(store.upgrade.get("versioncode")) > versionCode) {
                m.putAll(store.upgrade);
            }
        }
        return Resp.json(m);
    }

    /** A finished upgrade download (POST uuid, policy, app_key, app_id): recorded. */
    private Resp upgradeSubmit(Req req) {
        synchronized (store) {
            store.upgradeSubmits.add(new LinkedHashMap<>(req.params));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        return Resp.json(m);
    }

    /** The smallest transparent GIF, the ad tracker's answer. */
    private static final byte[] PIXEL_GIF = Base64.getDecoder()
            .decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /** An ad-tracking hit (GET ac=gm_adtracker&j=payload): recorded, answered 200. */
    private Resp adTrack(Req req) {
        if (!"gm_adtracker".equals(req.param("ac"))) {
            return Resp.json(404, error(404, "unknown ac"));
        }
        synchronized (store) {
            store.adTrackerHits.add(req.param("j"));
        }
        Resp r = new Resp();
        r.contentType = "image/gif";
        r.body = PIXEL_GIF;
        return r;
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> userJson(Req req, Store.Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("username", a.username);
        u.put("token", a.token);
        u.put("avatar", a.avatar);
        u.put("gender", a.gender);
        u.put("sex", a.gender);
        u.put("birthday", a.birthday);
        u.put("signature", a.signature);
        u.put("mobile", a.mobile);
        u.put("coin", a.coin);
        u.put("gold", a.gold);
        u.put("vip", 0);
        u.put("book_shelf_url", req.base + "/user/" + a.id + "/book_shelf/");
        u.put("book_sync_url", req.base + "/user/" + a.id + "/book_shelf/");
        u.put("friend_url", req.base + "/user/" + a.id + "/friend/");
        u.put("fans_url", req.base + "/user/" + a.id + "/fans/");
        u.put("checkin_count", a.checkinCount);
        u.put("checkin_date", a.checkinDate);
        u.put("archieve", "0");
        u.put("medals", "0");
        u.put("tasks", "0");
        u.put("update_username", 0);
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("update_username", 0);
        u.put("user", nested);
        return u;
    }

    private Resp profile(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if ("/update_profile/".equals(req.path)) {
                if (!req.param("sex").isEmpty()) {
                    a.gender = req.intParam("sex", a.gender);
                }
                if (!req.param("birth_day").isEmpty()) {
                    a.birthday = Long.parseLong(req.param("birth_day"));
                }
            }
            return Resp.json(userJson(req, a));
        }
    }

    private Resp bindList(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> list = new ArrayList<>();
            for (String channel : new String[]{"phone", "wechat", "weibo", "qq"}) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("channel", channel);
                s.put("binding", a.boundChannels.contains(channel));
                list.add(s);
            }
            return Resp.json(list);
        }
    }

    // ---------------------------------------------------------------- books

    private Map<String, Object> bookJson(Req req, Store.BookRec b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("author", b.author);
        m.put("author_name", b.author);
        m.put("cover", req.base + "/cover/" + b.id + ".png");
        m.put("intro", b.intro);
        m.put("press", b.press);
        m.put("channel", b.channel);
        m.put("is_vip", b.isVip);
        m.put("end", b.end);
        m.put("views", b.views);
        m.put("belief", b.belief);
        m.put("combat", b.belief);
        m.put("coin", 0);
        m.put("gold", 0);
        m.put("rank", 0);
        m.put("discount", 0);
        m.put("need_pay", needsPay(b));
        m.put("count", b.wordCount());
        m.put("chapter_count", b.chapterCount());
        m.put("follow_count", b.followCount);
        m.put("updated_time", b.updatedTime);
        List<Object> cats = new ArrayList<>();
        for (String c : b.categories) {
            Map<String, Object> cat = new LinkedHashMap<>();
            cat.put("id", store.categoryId(c));
            cat.put("name", c);
            cats.add(cat);
        }
        m.put("categories", cats);
        m.put("contributor", new ArrayList<Object>());
        String url = req.base + "/book/" + b.id + "/";
        m.put("url", url);
        m.put("chapter_url", url + "chapter/");
        m.put("subscribe_url", url + "subscribe/");
        m.put("unsubscribe_url", url + "unsubscribe/");
        m.put("state_url", url);
        m.put("share_url", url);
        m.put("bf_url", url + "bf/");
        return m;
    }

    private static boolean needsPay(Store.BookRec b) {
        for (Store.VolumeRec v : b.volumes) {
            for (Store.ChapterRec c : v.chapters) {
                if (c.price > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private Resp bookPage(Req req, List<Store.BookRec> books) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.BookRec b : books) {
                list.add(bookJson(req, b));
            }
        }
        return Resp.json(page(list, req, 20));
    }

    private Resp book(Req req, int id) {
        synchronized (store) {
            Store.BookRec b = store.books.get(id);
            if (b == null) {
                return Resp.json(404, error(404, "no such book"));
            }
            return Resp.json(bookJson(req, b));
        }
    }

    private Map<String, Object> chapterJson(Req req, Store.ChapterRec c, Store.Account reader) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("title", c.title);
        m.put("book_id", c.bookId);
        m.put("volume_id", c.volumeId);
        m.put("order", c.order);
        m.put("type", 0);
        m.put("word_count", c.wordCount());
        // the app's Chapter reads the word count from "count"
        m.put("count", c.wordCount());
        m.put("amount", c.price);
        m.put("amount_coin", c.price);
        m.put("need_pay", c.price > 0);
        m.put("paid", store.canRead(reader, c));
        m.put("updated_time", c.updatedTime);
        m.put("release_time", c.updatedTime);
        m.put("url", req.base + "/content/" + c.id + "/");
        m.put("content_url", req.base + "/content/" + c.id + "/");
        return m;
    }

    private Map<String, Object> volumeJson(Req req, Store.VolumeRec v, boolean withChapters, Store.Account reader) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("book_id", v.bookId);
        m.put("title", v.title);
        m.put("order", v.order);
        m.put("count", v.chapters.size());
        long updated = 0;
        for (Store.ChapterRec c : v.chapters) {
            updated = Math.max(updated, c.updatedTime);
        }
        m.put("updated_time", updated);
        m.put("url", req.base + "/book/" + v.bookId + "/listvolumes/");
        m.put("chapter_url", req.base + "/book/" + v.bookId + "/chapter/");
        if (withChapters) {
            List<Object> chapters = new ArrayList<>();
            for (Store.ChapterRec c : v.chapters) {
                chapters.add(chapterJson(req, c, reader));
            }
            m.put("chapters", chapters);
        }
        return m;
    }

    private Resp volumes(Req req, int bookId, boolean withChapters) {
        synchronized (store) {
            Store.BookRec b = store.books.get(bookId);
            if (b == null) {
                return Resp.json(404, error(404, "no such book"));
            }
            Store.Account reader = store.accountByToken(req.param("token"));
            List<Object> list = new ArrayList<>();
            for (Store.VolumeRec v : b.volumes) {
                list.add(volumeJson(req, v, withChapters, reader));
            }
            return Resp.json(page(list, req, 99999));
        }
    }

    private Resp content(Req req, int chapterId) {
        synchronized (store) {
            Store.ChapterRec c = store.chapters.get(chapterId);
            if (c == null) {
                return Resp.json(404, error(404, "no such chapter"));
            }
            Store.VolumeRec v = store.volumes.get(c.volumeId);
            Store.Account reader = store.accountByToken(req.param("token"));
            boolean readable = store.canRead(reader, c);
            List<Object> paragraphs = new ArrayList<>();
            if (readable) {
                int i = 0;
                for (String text : c.paragraphs) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("id", c.id * 1000 + (++i));
                    p.put("type", 0);
                    p.put("value", text);
                    paragraphs.add(p);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("results", paragraphs);
            m.put("count", paragraphs.size());
            m.put("book_id", c.bookId);
            m.put("volume_id", c.volumeId);
            m.put("c_volume_id", c.volumeId);
            m.put("volume_count", store.books.get(c.bookId).volumes.size());
            m.put("volume_chapter_count", v == null ? 0 : v.chapters.size());
            // a locked chapter sends no text, only its price
            m.put("amount", readable ? 0 : c.price);
            m.put("amount_coin", readable ? 0 : c.price);
            m.put("buy_type", 0);
            m.put("points", 0);
            m.put("battle", 0);
            m.put("can_use_voucher", 0);
            m.put("free_chapter", c.price <= 0 ? 1 : 0);
            m.put("ad_type", 0);
            m.put("ad_free", 1);
            m.put("insert_ad", 0);
            m.put("insert_page", 0);
            m.put("wait_time", 0);
            m.put("ad_key", "");
            return Resp.json(m);
        }
    }

    private Resp subscribe(Req req, int bookId, boolean add) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if (!store.books.containsKey(bookId)) {
                return Resp.json(error(404, "no such book"));
            }
            if (add) {
                if (!store.subscribe(a, bookId)) {
                    return Resp.json(error(29, "shelf is full"));
                }
            } else {
                store.unsubscribe(a, bookId);
            }
            return Resp.json(error(0, "ok"));
        }
    }

    private Resp shelf(Req req, int userId) {
        synchronized (store) {
            Store.Account a = store.accounts.get(userId);
            if (a == null) {
                return Resp.json(404, error(404, "no such user"));
            }
            List<Object> works = new ArrayList<>();
            List<Map.Entry<Integer, Long>> entries = new ArrayList<>(a.shelf.entrySet());
            // newest first
            for (int i = entries.size() - 1; i >= 0; i--) {
                Store.BookRec b = store.books.get(entries.get(i).getKey());
                if (b == null) {
                    continue;
                }
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("id", b.id);
                w.put("work_id", b.id);
                w.put("work_type", 1);
                w.put("created_time", entries.get(i).getValue());
                w.put("recommend", "");
                w.put("work", bookJson(req, b));
                works.add(w);
            }
            return Resp.json(page(works, req, 300));
        }
    }

    /** The account's auto-purchase settings (POST token, book): the asked book only when one is named. */
    private Resp autoPurchaseList(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            int only = req.intParam("book", 0);
            List<Object> list = new ArrayList<>();
            for (Integer bookId : a.autoPurchaseBooks) {
                Store.BookRec b = store.books.get(bookId);
                if (b != null && (only == 0 || only == bookId)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("book", b.id);
                    e.put("title", b.title);
                    e.put("auto_subscribe", true);
                    list.add(e);
                }
            }
            return Resp.json(page(list, req, 99999));
        }
    }

    // ---------------------------------------------------------------- wallet, VIP, check-in

    private Resp dataList(List<Map<String, Object>> items) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 0);
            m.put("count", items.size());
            m.put("data", new ArrayList<Object>(items));
            return Resp.json(m);
        }
    }

    /** The author's earnings (POST token), as the strings WithdrawBalance reads. */
    private Resp wallet(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String yuan = String.format(java.util.Locale.ROOT, "%d.%02d", a.earnings / 100, a.earnings % 100);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("current", yuan);
            m.put("total", yuan);
            m.put("withdraw_balance", yuan);
            return Resp.json(m);
        }
    }

    /** A check-in (POST token): recorded once a day, code 30 after that; it grants no currency. */
    private Resp checkIn(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if (!store.checkIn(a, System.currentTimeMillis())) {
                return Resp.json(error(30, "already checked in"));
            }
            Map<String, Object> m = error(0, "ok");
            m.put("coin", 0);
            m.put("check_in_count", a.checkinCount);
            m.put("check_in_u_count", a.checkinCount);
            return Resp.json(m);
        }
    }

    /** The daily tasks (POST token, task_type): the check-in task, done once today's is recorded. */
    private Resp taskList(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            boolean done = store.checkedInOn(a, System.currentTimeMillis());
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("task_name", "Check in");
            task.put("task_instruction", "Check in once a day");
            task.put("task_vip_instruction", "");
            task.put("limit_time", "");
            task.put("status", done ? 1 : 0);
            task.put("all", 1);
            task.put("done", done ? 1 : 0);
            List<Object> data = new ArrayList<>();
            data.add(task);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", data.size());
            m.put("data", data);
            return Resp.json(m);
        }
    }

    private Resp payChapter(Req req, int chapterId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String failure = store.buyChapter(a, chapterId, req.param("currency"));
            return Resp.json(failure == null ? error(0, "ok") : error(1, failure));
        }
    }

    // ---------------------------------------------------------------- home and square lists

    private Resp recommend(Req req) {
        int type = req.intParam("type", 0);
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            int i = 0;
            for (Store.BookRec b : store.recommended(type)) {
                Map<String, Object> book = bookJson(req, b);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", type * 1000 + (++i));
                r.put("title", b.title);
                r.put("cover", book.get("cover"));
                r.put("recommend_words", b.intro);
                if (type == 11) {
                    // the works slot: RecommendWork entries holding the book as "work"
                    r.put("work_type", 1);
                    r.put("work", book);
                } else {
                    List<Object> books = new ArrayList<>();
                    books.add(book);
                    r.put("href", "");
                    r.put("url", book.get("url"));
                    r.put("recommend_books", books);
                    r.put("books", books);
                }
                list.add(r);
            }
        }
        return Resp.json(page(list, req, 20));
    }

    private Resp weekRank(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            int rank = 0;
            for (Store.BookRec b : store.listBooks(0, BY_BELIEF)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("rank", ++rank);
                e.put("gold", 0);
                e.put("book", bookJson(req, b));
                list.add(e);
            }
        }
        return Resp.json(page(list, req, 5));
    }

    /** The category grid (category/?limit=): each category the Store's books name. */
    private Resp categories(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (String name : store.categoryNames()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", store.categoryId(name));
                c.put("name", name);
                c.put("cover", "");
                c.put("order", store.categoryId(name));
                c.put("url", req.base + "/category/" + store.categoryId(name) + "/book/");
                list.add(c);
            }
        }
        return Resp.json(page(list, req, 99999));
    }

    /** One category's books (category/ID/book/?field=views|updated_time&channel=). */
    private Resp categoryBooks(Req req, int categoryId) {
        List<Store.BookRec> books = new ArrayList<>();
        synchronized (store) {
            Comparator<Store.BookRec> order = "updated_time".equals(req.param("field")) ? BY_UPDATED : BY_VIEWS;
            for (Store.BookRec b : store.listBooks(req.intParam("channel", 0), order)) {
                if (store.inCategory(b, categoryId)) {
                    books.add(b);
                }
            }
        }
        return bookPage(req, books);
    }

    /**
     * The search (kensaku/?type=...&q=): books whose title or author holds q, filtered by channel,
     * end and categories, "0" ordering by update; users by name; the stand-in holds no plays or
     * favourite lists, and activities and topics match on their title.
     */
    private Resp search(Req req) {
        String q = req.param("q").trim().toLowerCase(Locale.ROOT);
        String type = req.param("type");
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            if ("book".equals(type)) {
                String end = req.param("end");
                int category = req.intParam("categories", 0);
                Comparator<Store.BookRec> order = "0".equals(req.param("order")) ? BY_UPDATED : BY_BELIEF;
                for (Store.BookRec b : store.listBooks(req.intParam("channel", 0), order)) {
                    if ((b.title + "\n" + b.author).toLowerCase(Locale.ROOT).contains(q)
                            && (end.isEmpty() || b.end == "1".equals(end)) && store.inCategory(b, category)) {
                        list.add(bookJson(req, b));
                    }
                }
            } else if ("user".equals(type)) {
                for (Store.Account a : store.accounts.values()) {
                    if (a.username.toLowerCase(Locale.ROOT).contains(q)) {
                        Map<String, Object> u = new LinkedHashMap<>();
                        u.put("id", a.id);
                        u.put("username", a.username);
                        u.put("avatar", a.avatar);
                        u.put("sex", a.gender);
                        u.put("signature", a.signature);
                        list.add(u);
                    }
                }
            } else if ("activity".equals(type) || "topic".equals(type)) {
                for (Map<String, Object> e : "activity".equals(type) ? store.assemblies : store.subjects) {
                    if (Store.strOf(e.get("title")).toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(e);
                    }
                }
            }
        }
        return Resp.json(page(list, req, 20));
    }

    private Resp hotBrands(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            int rank = 0;
            for (Store.BookRec b : store.listBooks(0, BY_BELIEF)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("rank", ++rank);
                e.put("reply", 0);
                e.put("bf", req.base + "/book/" + b.id + "/bf/");
                e.put("detail", bookJson(req, b));
                list.add(e);
            }
        }
        return Resp.json(list);
    }

    // ---------------------------------------------------------------- images

    private Resp cover(int bookId) throws IOException {
        // a plain placeholder: a solid colour per book, written as a small PNG without AWT
        int w = 60;
        int h = 80;
        int[] palette = {0xC0504D, 0x4F81BD, 0x9BBB59, 0x8064A2, 0xF79646, 0x4BACC6};
        int rgb = palette[Math.abs(bookId) % palette.length];
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat);
        z.write(raw);
        z.close();
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        Resp r = new Resp();
        r.contentType = "image/png";
        r.body = png.toByteArray();
        return r;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
