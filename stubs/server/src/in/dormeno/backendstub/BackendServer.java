/*
 * Stand-in for the app's backend. The real server can't be had, so this small replacement on the
 * JDK's com.sun.net.httpserver answers the endpoints the app calls along its start path (splash,
 * ad switch and config, safe mode, shield words, country lookup, profile, bind list, the home
 * tab's recommendations and lists, ranks, rallies, the square, the shelf, categories, search) and
 * a book's detail, volumes, chapter list and chapter content for the reader, in the JSON shapes the app's parsers
 * read, from the state that Store keeps, and the wallet, gold goods, VIP cards, check-in and daily
 * tasks, achievements and medals, the free and VIP squares, push sign-up, phone login, registration by SMS code, renaming and push settings, other users' profiles,
 * wallet records and monthly income, the mall (items, buying with coins, holdings, vouchers), newly
 * reached achievements and the worn medal, levels, signature, log-out, password reset, phone and
 * third-party binding, follows and fans, comment logs and message talks and conversations, a work's forum (posts, adding a post, a post's
 * thread and replies), favourite lists and the works in them, tips and gold awards to a book and
 * its side lists (related books, supporters, subscribers, awards), votes, plays (tips, awards, their ranks) and their web
 * player, activities and topics with their pages and works, the works list, and the author studio
 * (cover upload and serving it, my books, a new book, changing it, its volumes, listing and saving
 * drafts and publishing one to a volume). Payment answers unpaid unless the account's own balance
 * covers the price; a charge gets an order for its pay channel, which the pay SDKs answer unpaid;
 * ads are all switched off. It also stands in for the statistics, upgrade and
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
    private static final Pattern BOOK_PAY = Pattern.compile("^/book/(\\d+)/(book_amount|book_pay)/$");
    private static final Pattern VOLUME_PAY = Pattern.compile("^/volume/(\\d+)/volume_pay/$");
    private static final Pattern PAID_CHAPTERS = Pattern.compile("^/subscriber/(\\d+)/chapter_payed_list/$");
    private static final Pattern COVER = Pattern.compile("^/cover/(\\d+)\\.png$");
    private static final Pattern LAST_COUNT = Pattern.compile("^/.*last_count/$");
    private static final Pattern CATEGORY_BOOKS = Pattern.compile("^/category/(\\d+)/book/$");
    private static final Pattern CHAPTER_APPLY = Pattern.compile("^/chapter/(\\d+)/apply/$");
    private static final Pattern UPLOADED = Pattern.compile("^/upload/(\\d+)\\.jpeg/$");
    private static final Pattern SUBMIT_DRAFT = Pattern.compile("^/submit/book/(\\d+)/chapter_draft/$");
    private static final Pattern USER_MEDALS = Pattern.compile("^/medal/(\\d+)/list_medal/$");
    private static final Pattern MEDAL_ICON = Pattern.compile("^/medal_icon/(\\d+)(_black)?\\.png$");
    private static final Pattern FORUM = Pattern.compile(
            "^(/(book|favorite|game|v3/activity|topikku)/(\\d+)/)bf/(top/|post_list/|digest/|add_post/|last_count/|is_author/)?$");
    private static final Pattern BRAND_FORUM = Pattern.compile(
            "^(/brand/(\\w+)/)(top/|post_list/|digest/|add_post/|last_count/|is_author/)?$");
    private static final Pattern POST_BRAND = Pattern.compile(
            "^/v3/brand/(\\w+)/(top/|post_list/|digest/|add_post/|last_count/|is_author/)?$");
    private static final Pattern FAVOURITE = Pattern.compile("^/favorite/(\\d+)/$");
    private static final Pattern FAVOURITE_WORKS = Pattern.compile("^/favorite/(\\d+)/(add|remove|work|change|points|award_new_feed)/$");
    private static final Pattern FAVOURITE_ITEM = Pattern.compile("^/favorite/item/(\\d+)/change/$");
    private static final Pattern BOOK_SUPPORT = Pattern.compile("^/book/(\\d+)/(tip|award)/$");
    private static final Pattern BOOK_SIDE =
            Pattern.compile("^/book/(\\d+)/(relative|points|book_new_feed|award_new_feed)/$");
    private static final Pattern VOTE = Pattern.compile("^/vote/(\\d+)/(item/|item_add/|query_notify/)?$");
    private static final Pattern PLAY = Pattern.compile(
            "^/game/(\\d+)/(state/|relative/|points/|award_new_feed/|subscribe/|unsubscribe/|play/"
                    + "|tip/|award/|tip_rank/|award_rank/|game_tip_place/|game_award_place/|danmu/)?$");
    private static final Pattern ASSEMBLY = Pattern.compile("^/(v3/activity|topikku)/(\\d+)/(order/|page/)?$");
    private static final Pattern POST = Pattern.compile("^(?:/v3)?/post/(\\d+)/(thread/|lonely/|add_thread/)?$");
    private static final Pattern SUBMIT_CHAPTER = Pattern.compile("^/submit/(chapter_draft|chapter)/(\\d+)/(content|delete)/$");
    private static final Pattern SUBMIT_VOLUMES = Pattern.compile("^/submit/book/(\\d+)/(volume|change)/$");
    private static final Pattern SUBMIT_VOLUME = Pattern.compile("^/submit/volume/(\\d+)/(chapter|change)/$");
    private static final Pattern USER_PAGE =
            Pattern.compile("^/user/(\\d+)/(profile|friend|fans|follow|unfollow|relationship|work)/$");
    private static final Pattern AUTHOR = Pattern.compile("^/author/([^/]+)/$");
    private static final Pattern COMMENT_LOG = Pattern.compile("^/v3/post/(\\d+)/(send_log|recive_log)/$");
    private static final Pattern SHOP_BUY = Pattern.compile("^/shop/shop/(\\d+)/buy/$");
    private static final Pattern SHOP_HOLD = Pattern.compile("^/shop/store/(\\d+)/my_hold/$");

    private final HttpServer http;
    private final Store store;
    private volatile boolean quiet;

    /** The merchant's settings at the pay channels: the app ids the app registers, and its own ids. */
    private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /** The merchant's signing keys, made at each start. */
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /**
     * WeChat Pay and QQ wallet check signs against the fixed key the merchant set with them. This
     * key is random at each start, so their servers could not verify the wx and qpay signs made
     * with it.
     */
    private final String merchantKey = Long.toHexString(random.nextLong());
    private java.security.KeyPair alipayKeys;
    private int orders;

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
                byte[] raw = readBytes(exchange.getRequestBody());
                String body = new String(raw, StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    // byte for byte, so an uploaded image can be served again
                    req.params.put("upload", new String(raw, StandardCharsets.ISO_8859_1));
                } else if (type != null && type.contains("json") && body.trim().startsWith("{")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> obj = (Map<String, Object>) Json.parse(body);
                    for (Map.Entry<String, Object> e : obj.entrySet()) {
                        Object v = e.getValue();
                        req.params.put(e.getKey(), v instanceof List || v instanceof Map ? Json.write(v) : Store.strOf(v));
                    }
                } else {
                    parseForm(body, req.params);
                }
            }
            // the author studio's requests carry the token as "Authorization: token ..."
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("token ") && req.param("token").isEmpty()) {
                req.params.put("token", auth.substring(6));
            }
            // a held draft is published once its release time has come
            store.releaseDue(System.currentTimeMillis());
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

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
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
                return linked(req, store.splashes, "image", "link");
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
            case "/login/":
                return login(req);
            case "/sms/":
                return sms(req);
            case "/v3/check_code/":
                return checkCode(req);
            case "/register/":
                return register(req);
            case "/update_user/":
                return updateUser(req);
            case "/logout/":
                return logout(req);
            case "/reset_password/":
                return resetPassword(req);
            case "/levels/":
                return levels(req);
            case "/change_phone/":
                return changePhone(req);
            case "/v3/user_mobile/":
                return userMobile(req);
            case "/account_binding/":
                return bindAccount(req);
            case "/account_unbundling/":
                return unbindAccount(req);
            case "/update_push_settings/":
                return updatePushSettings(req);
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
            case "/v3/brand/recommend/":
                return recommendBrands(req);
            case "/climax/":
                return linked(req, store.promotions, "cover", "url");
            case "/climax/detail/":
            case "/gateway/":
                return promotionDetail(req);
            case "/v3/activity/":
            case "/activity/active/":
                return assemblies(req, false);
            case "/topikku/":
                return assemblies(req, true);
            case "/statistic/game/game_general_rank/":
            case "/game/lastmonth/":
            case "/game/awardrallyrank/":
                return playPage(req, store.plays.values(), false);
            case "/game/gamelast/":
                return playPage(req, store.plays.values(), true);
            case "/game/search/":
                return searchPlays(req);
            case "/book/all_works/":
                return allWorks(req);
            case "/ad/chapter/":
                return adChapter(req);
            case "/subscriber/auto_purchase_list/":
                return autoPurchaseList(req);
            case "/subscriber/check_chapter_pay_multi_process/":
                return payProcess(req);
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
            case "/user/monthlybalance/":
                return monthlyBalance(req);
            case "/user/gold_record/":
                return walletRecords(req, "gold");
            case "/user/detail/":
                return walletRecords(req, "coin");
            case "/shop/shop/":
                synchronized (store) {
                    return Resp.json(page(store.shopItems, req, 99999));
                }
            case "/shop/store/info/":
                return holdings(req);
            case "/check_in/":
                return checkIn(req);
            case "/spbook/":
                return squareBooks(req, false);
            case "/vipbook/":
                return squareBooks(req, true);
            case "/medal/":
                return medals(req, null);
            case "/medal/adorn/":
                return adornMedal(req);
            case "/device_signup/":
                return deviceSignup(req);
            case "/push_settings/":
                return pushSettings(req);
            case "/task/task_list/":
                return taskList(req);
            case "/task/show/":
                return taskShow(req);
            case "/message_interface/":
                return talkList(req);
            case "/message_content/":
                return talk(req);
            case "/tunnel/":
                return upload(req);
            case "/avatar/":
                return avatar(req);
            case "/submit/book/":
                return "POST".equals(req.method) ? createBook(req) : myBooks(req);
            case "/yuzuki/create_charge/":
                return createCharge(req);
            case "/favorite/":
                return "POST".equals(req.method) ? createFavourite(req) : favourites(req);
            case "/favorite/like/":
                return favouritesHolding(req);
            case "/favorite/item/recommend/":
                return recommendWords(req);
            case "/brand/report/":
                return report(req);
            default:
                break;
        }
        Resp forum = forumAt(req, p);
        if (forum != null) {
            return forum;
        }
        if ((m = POST_BRAND.matcher(p)).matches()) {
            // a post's brand (brandKey) names its forum, as PostDetailActivity opens it
            String key = m.group(1);
            String work = store.brands.containsKey(key) ? "/brand/" + key + "/" : "/" + key.replace('_', '/') + "/bf/";
            forum = forumAt(req, work + (m.group(2) == null ? "" : m.group(2)));
            if (forum != null) {
                return forum;
            }
        }
        if ((m = FAVOURITE.matcher(p)).matches()) {
            return favourite(req, Integer.parseInt(m.group(1)));
        }
        if ((m = FAVOURITE_WORKS.matcher(p)).matches()) {
            return favouriteWorks(req, Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = FAVOURITE_ITEM.matcher(p)).matches()) {
            return changeFavouriteItem(req, Integer.parseInt(m.group(1)));
        }
        if ((m = BOOK_SUPPORT.matcher(p)).matches()) {
            return supportBook(req, Integer.parseInt(m.group(1)), "award".equals(m.group(2)));
        }
        if ((m = BOOK_SIDE.matcher(p)).matches()) {
            return bookSide(req, Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = VOTE.matcher(p)).matches()) {
            return vote(req, Integer.parseInt(m.group(1)), m.group(2) == null ? "" : m.group(2));
        }
        if ((m = PLAY.matcher(p)).matches()) {
            return play(req, Integer.parseInt(m.group(1)), m.group(2) == null ? "" : m.group(2));
        }
        if ((m = ASSEMBLY.matcher(p)).matches()) {
            return assembly(req, "topikku".equals(m.group(1)), Integer.parseInt(m.group(2)), m.group(3) == null ? "" : m.group(3));
        }
        if ((m = POST.matcher(p)).matches()) {
            return post(req, Integer.parseInt(m.group(1)), m.group(2) == null ? "" : m.group(2));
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
        if ((m = BOOK_PAY.matcher(p)).matches()) {
            return payBook(req, Integer.parseInt(m.group(1)), "book_amount".equals(m.group(2)));
        }
        if ((m = VOLUME_PAY.matcher(p)).matches()) {
            synchronized (store) {
                Store.VolumeRec v = store.volumes.get(Integer.parseInt(m.group(1)));
                return v == null ? Resp.json(404, error(404, "no such volume")) : payChapters(req, v.chapters);
            }
        }
        if ((m = PAID_CHAPTERS.matcher(p)).matches()) {
            return paidChapters(req, Integer.parseInt(m.group(1)));
        }
        if ((m = CATEGORY_BOOKS.matcher(p)).matches()) {
            return categoryBooks(req, Integer.parseInt(m.group(1)));
        }
        if ((m = USER_PAGE.matcher(p)).matches()) {
            return userPage(req, Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = AUTHOR.matcher(p)).matches()) {
            return authorBooks(req, URLDecoder.decode(m.group(1), "UTF-8"));
        }
        if ((m = COMMENT_LOG.matcher(p)).matches()) {
            return commentLog(req, Integer.parseInt(m.group(1)), "send_log".equals(m.group(2)));
        }
        if ((m = SHOP_BUY.matcher(p)).matches()) {
            return buyShopItem(req, Integer.parseInt(m.group(1)));
        }
        if ((m = SHOP_HOLD.matcher(p)).matches()) {
            return vouchers(req, Integer.parseInt(m.group(1)));
        }
        if ((m = USER_MEDALS.matcher(p)).matches()) {
            return medals(req, Integer.parseInt(m.group(1)));
        }
        if ((m = MEDAL_ICON.matcher(p)).matches()) {
            return cover(Integer.parseInt(m.group(1)));
        }
        if ((m = CHAPTER_APPLY.matcher(p)).matches()) {
            return applyDraft(req, Integer.parseInt(m.group(1)));
        }
        if ((m = SUBMIT_DRAFT.matcher(p)).matches()) {
            return "POST".equals(req.method) ? saveDraft(req, Integer.parseInt(m.group(1)))
                    : drafts(req, Integer.parseInt(m.group(1)));
        }
        if ((m = SUBMIT_VOLUMES.matcher(p)).matches()) {
            return "change".equals(m.group(2)) ? changeBook(req, Integer.parseInt(m.group(1)))
                    : submitVolumes(req, Integer.parseInt(m.group(1)));
        }
        if ((m = SUBMIT_CHAPTER.matcher(p)).matches()) {
            return submitChapter(req, "chapter_draft".equals(m.group(1)), Integer.parseInt(m.group(2)), m.group(3));
        }
        if ((m = SUBMIT_VOLUME.matcher(p)).matches()) {
            return submitVolume(req, Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = COVER.matcher(p)).matches()) {
            return cover(Integer.parseInt(m.group(1)));
        }
        if ((m = UPLOADED.matcher(p)).matches()) {
            return uploaded(Integer.parseInt(m.group(1)));
        }
        synchronized (store) {
            if (store.pages.containsKey(p)) {
                Resp page = Resp.text(store.pages.get(p));
                page.contentType = "text/html; charset=utf-8";
                return page;
            }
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
            // any chapter, also one the server does not hold (an imported book's): no ad
            Store.ChapterRec c = store.chapters.get(req.intParam("chapter_id", -1));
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
            m.put("free_chapter", c == null || c.price <= 0 ? 1 : 0);
            return Resp.json(m);
        }
    }

    /** A book's categories as the app reads them: id and name each. */
    private List<Object> categories(Store.BookRec b) {
        List<Object> cats = new ArrayList<>();
        for (String c : b.categories) {
            Map<String, Object> cat = new LinkedHashMap<>();
            cat.put("id", store.categoryId(c));
            cat.put("name", c);
            cats.add(cat);
        }
        return cats;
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

    /**
     * A seeded list (splashes, promotions) as a page, with each of the given fields that names a
     * path of this server turned into its full address.
     */
    private Resp linked(Req req, List<Map<String, Object>> items, String... fields) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> item : items) {
                Map<String, Object> m = new LinkedHashMap<>(item);
                for (String f : fields) {
                    m.put(f, absolute(req, Store.strOf(m.get(f))));
                }
                list.add(m);
            }
        }
        return Resp.json(page(list, req, 99999));
    }

    private static String absolute(Req req, String path) {
        return path.startsWith("/") ? req.base + path : path;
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

    /** A report of a forum post or reply (POST token, uuid, type 2 post or 1 reply): kept, code 0. */
    private Resp report(Req req) {
        synchronized (store) {
            if (store.accountByToken(req.param("token")) == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            store.reports.add(new LinkedHashMap<>(req.params));
        }
        return Resp.json(error(0, "ok"));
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
        int achieved = store.achievedCount(a);
        u.put("archieve", String.valueOf(achieved));
        // each achievement earns its medal
        u.put("medals", String.valueOf(achieved));
        // the daily tasks done today: the check-in is the one daily task
        u.put("tasks", store.checkedInOn(a, System.currentTimeMillis()) ? "1" : "0");
        u.put("adorn_medal", a.adornMedal == 0 ? "" : req.base + "/medal_icon/" + a.adornMedal + ".png");
        u.put("follow_count", a.following.size());
        u.put("fans_count", store.fansOf(a.id).size());
        u.put("comment_recive", receivedComments(a.id).size());
        int works = 0;
        for (Store.BookRec b : store.books.values()) {
            if (b.ownerId == a.id) {
                works++;
            }
        }
        u.put("work_count", works);
        int level = store.level(a);
        int next = Math.min(level + 1, Store.LEVELS.length - 1);
        u.put("level", Store.LEVELS[level][0]);
        u.put("exp", store.exp(a));
        u.put("level_exp", Math.max(Integer.parseInt(Store.LEVELS[next][2]), store.exp(a)));
        u.put("update_username", a.renamesLeft);
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("update_username", a.renamesLeft);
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
            for (String channel : new String[]{"phone", "weixin", "weibo", "qq"}) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("channel", channel);
                s.put("binding", a.boundChannels.contains(channel));
                list.add(s);
            }
            if (a.identification != null) {
                Map<String, Object> s = new LinkedHashMap<>(a.identification);
                s.put("channel", "identification");
                s.put("binding", true);
                list.add(s);
            }
            return Resp.json(list);
        }
    }

    /** Phone + password login: the account's user JSON, or 403 for a wrong pair. */
    private Resp login(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByMobile(req.param("mobile"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return Resp.json(403, error(403, "wrong account or password"));
            }
            return Resp.json(userJson(req, a));
        }
    }

    /**
     * Sends a code (kept in the store). A new mobile (no type, "register" or "bind") gets its code
     * even when taken: registering or binding it answers 31, which the app words; for
     * "reset_password" and "check_user" code 404 when it has none.
     */
    private Resp sms(Req req) {
        String mobile = req.param("mobile");
        if (mobile.isEmpty()) {
            return Resp.json(error(1, "no mobile"));
        }
        boolean existing = "reset_password".equals(req.param("type")) || "check_user".equals(req.param("type"));
        synchronized (store) {
            if (existing && store.accountByMobile(mobile) == null) {
                return Resp.json(error(404, "no account with this mobile"));
            }
            store.sendSmsCode(mobile);
        }
        return Resp.json(error(0, "ok"));
    }

    private Resp checkCode(Req req) {
        boolean ok = store.checkSmsCode(req.param("mobile"), req.param("code"));
        return Resp.json(ok ? error(0, "ok") : error(6, "wrong verification code"));
    }

    private Resp register(Req req) {
        synchronized (store) {
            String mobile = req.param("mobile");
            if (store.accountByMobile(mobile) != null) {
                return Resp.json(error(31, "mobile already registered"));
            }
            if (!store.checkSmsCode(mobile, req.param("code"))) {
                return Resp.json(error(6, "wrong verification code"));
            }
            return Resp.json(userJson(req, store.register(mobile, req.param("password"))));
        }
    }

    /**
     * Saves a new signature (form token + signature, at most 50 characters; answers the user JSON),
     * or renames the account (JSON body token + username) while it has a rename left; 9 for a
     * taken name.
     */
    private Resp updateUser(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if (req.params.containsKey("signature")) {
                if (req.param("signature").length() > 50) {
                    return Resp.json(400, error(400, "the signature is longer than 50 characters"));
                }
                a.signature = req.param("signature");
                return Resp.json(userJson(req, a));
            }
            String name = req.param("username");
            if (name.isEmpty() || a.renamesLeft <= 0) {
                return Resp.json(error(1, "the name can't be changed"));
            }
            for (Store.Account other : store.accounts.values()) {
                if (other != a && name.equals(other.username)) {
                    return Resp.json(error(9, "this user name is taken"));
                }
            }
            a.username = name;
            a.renamesLeft--;
            return Resp.json(error(0, "user name changed"));
        }
    }

    /** Logs the token's account out: its token stops working, the next login gets a new one. */
    private Resp logout(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            a.token = java.util.UUID.randomUUID().toString();
            return Resp.json(error(0, "logged out"));
        }
    }

    /** Sets a new password (mobile, code sent with type reset_password, password); 400 for a wrong code. */
    private Resp resetPassword(Req req) {
        synchronized (store) {
            String mobile = req.param("mobile");
            Store.Account a = store.accountByMobile(mobile);
            if (a == null) {
                return Resp.json(404, error(404, "no account with this mobile"));
            }
            if (!store.checkSmsCode(mobile, req.param("code"))) {
                return Resp.json(400, error(6, "wrong verification code"));
            }
            if (req.param("password").isEmpty()) {
                return Resp.json(400, error(1, "no password"));
            }
            a.password = req.param("password");
            store.smsCodes.remove(mobile);
            return Resp.json(error(0, "password changed"));
        }
    }

    /** The account's level, the next one, its experience and the table of levels. */
    private Resp levels(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            int level = store.level(a);
            int next = Math.min(level + 1, Store.LEVELS.length - 1);
            int exp = store.exp(a);
            List<Object> levels = new ArrayList<>();
            for (int i = 0; i < Store.LEVELS.length; i++) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("level_name", Store.LEVELS[i][0]);
                l.put("level_brief_text", Store.LEVELS[i][1]);
                l.put("level_intro_text", "From " + Store.LEVELS[i][2] + " exp");
                l.put("level_exp", Integer.parseInt(Store.LEVELS[i][2]));
                l.put("order", i + 1);
                levels.add(l);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_level", Store.LEVELS[level][0]);
            m.put("user_next_level", Store.LEVELS[next][0]);
            m.put("user_exp", String.valueOf(exp));
            m.put("level_exp", Math.max(Integer.parseInt(Store.LEVELS[next][2]), exp));
            m.put("levels", levels);
            return Resp.json(m);
        }
    }

    /**
     * Binds a new mobile to the token's account (phone, code sent to it): 31 when another account
     * has it, 6 for a wrong code.
     */
    private Resp changePhone(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String phone = req.param("phone");
            Store.Account owner = store.accountByMobile(phone);
            if (owner != null && owner != a) {
                return Resp.json(error(31, "mobile already registered"));
            }
            if (!store.checkSmsCode(phone, req.param("code"))) {
                return Resp.json(error(6, "wrong verification code"));
            }
            a.mobile = phone;
            a.boundChannels.add("phone");
            store.smsCodes.remove(phone);
            return Resp.json(error(0, "mobile bound"));
        }
    }

    private Resp userMobile(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobile", a.mobile);
            return Resp.json(m);
        }
    }

    /**
     * Binds a third-party account (platform qq, weixin or weibo) to the token's account; with
     * inquire=-1 only asks whether it may (code 3 when that platform is already bound).
     */
    private Resp bindAccount(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String platform = req.param("platform");
            if (!java.util.Arrays.asList("qq", "weixin", "weibo").contains(platform)) {
                return Resp.json(error(3, "unknown platform"));
            }
            if (a.boundChannels.contains(platform)) {
                return Resp.json(error(3, "this platform is already bound"));
            }
            if (!"-1".equals(req.param("inquire"))) {
                a.boundChannels.add(platform);
            }
            return Resp.json(error(0, "ok"));
        }
    }

    /** Unbinds a third-party account (state: the platform); the account must keep a bound phone. */
    private Resp unbindAccount(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String platform = req.param("state");
            if ("phone".equals(platform) || !a.boundChannels.contains(platform)) {
                return Resp.json(error(3, "this platform is not bound"));
            }
            if (!a.boundChannels.contains("phone")) {
                return Resp.json(error(3, "bind a phone first"));
            }
            a.boundChannels.remove(platform);
            return Resp.json(error(0, "unbound"));
        }
    }

    private Resp updatePushSettings(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            a.pushBf = Boolean.parseBoolean(req.param("bf"));
            a.pushBook = Boolean.parseBoolean(req.param("book"));
            return Resp.json(error(0, "ok"));
        }
    }

    // ---------------------------------------------------------------- books

    private Map<String, Object> bookJson(Req req, Store.BookRec b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("author", b.author);
        m.put("author_name", b.author);
        // a studio book shows its uploaded cover
        m.put("cover", b.cover.isEmpty() ? req.base + "/cover/" + b.id + ".png" : b.cover);
        m.put("intro", b.intro);
        m.put("press", b.press);
        m.put("channel", b.channel);
        m.put("is_vip", b.isVip);
        m.put("end", b.end);
        m.put("views", b.views);
        m.put("belief", b.belief);
        m.put("combat", b.belief);
        m.put("coin", store.supportSum(1, b.id, false));
        m.put("gold", store.supportSum(1, b.id, true));
        m.put("rank", b.rank);
        m.put("discount", 0);
        m.put("need_pay", needsPay(b));
        m.put("count", b.wordCount());
        m.put("chapter_count", b.chapterCount());
        m.put("follow_count", b.followCount);
        m.put("updated_time", b.updatedTime);
        m.put("categories", categories(b));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("vote", b.vote);
        m.put("extra", extra);
        // the account writing under the book's author name, when there is one
        List<Object> contributors = new ArrayList<>();
        Store.Account writer = store.accountByName(b.author);
        if (writer != null) {
            contributors.add(publicUserJson(req, writer));
        }
        m.put("contributor", contributors);
        String url = req.base + "/book/" + b.id + "/";
        m.put("url", url);
        m.put("chapter_url", url + "chapter/");
        m.put("subscribe_url", url + "subscribe/");
        m.put("unsubscribe_url", url + "unsubscribe/");
        m.put("state_url", url);
        // the book's site link, which the app routes to the book page (CommonUtils.parseSiteUrl)
        m.put("share_url", "https://www.bookhub.in.example/book/" + b.id);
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
            Map<String, Object> m = bookJson(req, b);
            // the book's state for the asking account (its state_url is this address)
            Store.Account a = store.accountByToken(req.param("token"));
            m.put("subscription", a != null && a.shelf.containsKey(id));
            return Resp.json(m);
        }
    }

    /**
     * A book page's side lists: other books of its channel (relative), supporters by points, the
     * accounts that shelved it (book_new_feed) and the gold awards (award_new_feed), newest first.
     */
    private Resp bookSide(Req req, int id, String what) {
        synchronized (store) {
            Store.BookRec b = store.books.get(id);
            if (b == null) {
                return Resp.json(404, error(404, "no such book"));
            }
            List<Object> list = new ArrayList<>();
            switch (what) {
                case "relative":
                    for (Store.BookRec other : store.listBooks(b.channel, BY_BELIEF)) {
                        if (other != b) {
                            list.add(bookJson(req, other));
                        }
                    }
                    break;
                case "points":
                    list.addAll(supportPoints(req, 1, id));
                    break;
                case "book_new_feed":
                    for (Store.Account a : store.accounts.values()) {
                        if (a.shelf.containsKey(id)) {
                            Map<String, Object> e = new LinkedHashMap<>();
                            e.put("created_time", a.shelf.get(id));
                            e.put("user", publicUserJson(req, a));
                            list.add(e);
                        }
                    }
                    Collections.sort(list, NEWEST_CREATED);
                    break;
                default:
                    list.addAll(awardFeed(req, 1, id));
                    break;
            }
            return Resp.json(page(list, req, 20));
        }
    }

    private static final Comparator<Object> NEWEST_CREATED = new Comparator<Object>() {
        @Override
        public int compare(Object a, Object b) {
            return Long.compare(((Number) ((Map<?, ?>) b).get("created_time")).longValue(),
                    ((Number) ((Map<?, ?>) a).get("created_time")).longValue());
        }
    };

    /** The supporters of a work by points (coin and gold they gave), as UserPoints rows. */
    private List<Object> supportPoints(Req req, int workType, int workId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : store.supportPoints(workType, workId)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("points", e.getValue());
            row.put("user", publicUserJson(req, store.accounts.get(e.getKey())));
            list.add(row);
        }
        return list;
    }

    /** The gold awards to a work, newest first, as AccountInfo rows. */
    private List<Object> awardFeed(Req req, int workType, int workId) {
        List<Object> list = new ArrayList<>();
        for (Store.SupportRec r : store.supports) {
            if (r.gold && r.workType == workType && r.workId == workId) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user", publicUserJson(req, store.accounts.get(r.userId)));
                row.put("created_time", r.time);
                row.put("gold", r.amount);
                list.add(0, row);
            }
        }
        return list;
    }

    /**
     * The works list (book/all_works/?channel=&order=update|gold|views|follow&works=all|new):
     * books of a channel, or plays for channel 100; "new" keeps the works of one volume or scene
     * list that is not finished.
     */
    private Resp allWorks(Req req) {
        String order = req.param("order");
        boolean fresh = "new".equals(req.param("works"));
        int channel = req.intParam("channel", 0);
        if (channel == 100) {
            return playPage(req, store.plays.values(), "update".equals(order));
        }
        Comparator<Store.BookRec> by = "views".equals(order) ? BY_VIEWS : "gold".equals(order) ? BY_BELIEF
                : "follow".equals(order) ? (a, b) -> Integer.compare(b.followCount, a.followCount) : BY_UPDATED;
        List<Store.BookRec> books = new ArrayList<>();
        synchronized (store) {
            for (Store.BookRec b : store.listBooks(channel, by)) {
                if (!fresh || (!b.end && b.volumes.size() <= 1)) {
                    books.add(b);
                }
            }
        }
        return bookPage(req, books);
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
            for (Map.Entry<Integer, Long> e : a.playShelf.entrySet()) {
                Store.PlayRec p = store.plays.get(e.getKey());
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("id", p.id);
                w.put("work_id", p.id);
                w.put("work_type", 2);
                w.put("created_time", e.getValue());
                w.put("recommend", "");
                w.put("work", playJson(req, p));
                works.add(w);
            }
            // books and plays together, newest first
            Collections.sort(works, NEWEST_CREATED);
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

    /**
     * Creates an order (POST token, channel, product_id; goods=VIP for a VIP card) as the app's pay
     * server does, answered under data in the form that channel's SDK call reads: alipay an order
     * string for PayTask.payV2, wx and qpay the JSON fields PayManager reads. Nothing is paid or
     * granted here: the pay SDKs settle an order, and they answer unpaid.
     */
    private Resp createCharge(Req req) throws IOException {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "not signed in"));
            }
            boolean vip = "VIP".equals(req.param("goods"));
            Map<String, Object> product = null;
            for (Map<String, Object> g : vip ? store.vipCards : store.goods) {
                if (Store.intOf(g.get("id")) == req.intParam("product_id", -1)) {
                    product = g;
                }
            }
            if (product == null) {
                return Resp.json(error(1, "no such product"));
            }
            String amount = String.format(Locale.US, "%.2f",
                    Double.parseDouble(Store.strOf(product.get(vip ? "discount" : "currency"))));
            long now = System.currentTimeMillis();
            String orderNo = String.format(Locale.US, "%tY%<tm%<td%<tH%<tM%<tS%05d%04d", now, a.id, ++orders);
            String nonce = Long.toHexString(random.nextLong());
            Map<String, String> order = new java.util.TreeMap<>();
            Map<String, Object> answer = error(0, "ok");
            try {
                switch (req.param("channel")) {
                    case "alipay":
                        Map<String, Object> biz = new LinkedHashMap<>();
                        biz.put("out_trade_no", orderNo);
                        biz.put("total_amount", amount);
                        biz.put("subject", Store.strOf(product.get(vip ? "card_name" : "name")));
                        biz.put("product_code", "QUICK_MSECURITY_PAY");
                        order.put("app_id", ALIPAY_APP_ID);
                        order.put("biz_content", Json.write(biz));
                        order.put("charset", "utf-8");
                        order.put("method", "alipay.trade.app.pay");
                        order.put("sign_type", "RSA2");
                        order.put("timestamp", String.format(Locale.US, "%tF %<tT", now));
                        order.put("version", "1.0");
                        if (alipayKeys == null) {
                            // Made once per run and kept only in memory. Alipay verifies the sign
                            // with the public key the merchant registered, and this pair's public
                            // half is never sent or shown anywhere.
                            alipayKeys = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair();
                        }
                        java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
                        rsa.initSign(alipayKeys.getPrivate());
                        rsa.update(joined(order, false).getBytes(StandardCharsets.UTF_8));
                        order.put("sign", Base64.getEncoder().encodeToString(rsa.sign()));
                        answer.put("data", joined(order, true));
                        break;
                    case "wx":
                        order.put("appid", WX_APP_ID);
                        order.put("partnerid", MERCHANT_ID);
                        // Made up from the order number; a real prepayid comes from WeChat Pay's
                        // unified-order call, which this server never makes.
                        order.put("prepayid", "wx" + orderNo);
                        order.put("noncestr", nonce);
                        order.put("timestamp", String.valueOf(now / 1000));
                        order.put("package", "Sign=WXPay");
                        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(
                                (joined(order, false) + "&key=" + merchantKey).getBytes(StandardCharsets.UTF_8));
                        order.put("sign", String.format("%032X", new java.math.BigInteger(1, md5)));
                        answer.put("data", Json.write(order));
                        break;
                    case "qpay":
                        order.put("appId", QQ_APP_ID);
                        order.put("bargainorId", MERCHANT_ID);
                        // Made up the same way; QQ wallet issues a real tokenId from its own order
                        // call, which is never made here.
                        order.put("tokenId", "qpay" + orderNo);
                        order.put("pubAcc", "");
                        order.put("nonce", nonce);
                        order.put("timeStamp", String.valueOf(now / 1000));
                        javax.crypto.Mac hmac = javax.crypto.Mac.getInstance("HmacSHA1");
                        hmac.init(new javax.crypto.spec.SecretKeySpec((merchantKey + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                        order.put("sig", Base64.getEncoder().encodeToString(
                                hmac.doFinal(joined(order, false).getBytes(StandardCharsets.UTF_8))));
                        order.put("sigType", "HMAC-SHA1");
                        answer.put("data", Json.write(order));
                        break;
                    default:
                        return Resp.json(error(1, "no such channel"));
                }
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
            return Resp.json(answer);
        }
    }

    /** key=value pairs in key order, joined by &amp;; values URL-encoded when asked. */
    private static String joined(Map<String, String> params, boolean encoded) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encoded ? java.net.URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return sb.toString();
    }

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

    /**
     * One month's author income (POST token, year, month): chapter sales, tips and awards, site
     * rewards and withdrawals, in yuan, in the order the app reads them. The stand-in pays no site
     * rewards and makes no withdrawals.
     */
    private Resp monthlyBalance(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            java.util.Calendar from = java.util.Calendar.getInstance();
            from.clear();
            from.set(req.intParam("year", 0), req.intParam("month", 0) - 1, 1);
            java.util.Calendar to = (java.util.Calendar) from.clone();
            to.add(java.util.Calendar.MONTH, 1);
            List<Object> results = new ArrayList<>();
            for (String kind : new String[]{"sub", "reward", "website", "forward"}) {
                int cents = 0;
                for (Store.RecordRec r : store.recordsOf(a, kind)) {
                    if (r.time >= from.getTimeInMillis() && r.time < to.getTimeInMillis()) {
                        cents += r.amount;
                    }
                }
                Map<String, Object> money = new LinkedHashMap<>();
                money.put("money", cents / 100.0);
                results.add(money);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("results", results);
            return Resp.json(m);
        }
    }

    /** The token's gold or coin records, newest first, paged. */
    private Resp walletRecords(Req req, String currency) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> list = new ArrayList<>();
            for (Store.RecordRec r : store.recordsOf(a, currency)) {
                Map<String, Object> e = new LinkedHashMap<>();
                if ("gold".equals(currency)) {
                    e.put("gold", (r.amount > 0 ? "+" : "") + r.amount);
                    e.put("reason", r.reason);
                } else {
                    // the app shows a coin record as spent when its sender is the account itself
                    e.put("coin", Math.abs(r.amount));
                    e.put("sender", String.valueOf(r.senderId));
                    e.put("detail", r.reason);
                }
                e.put("updated_time", r.time);
                list.add(e);
            }
            return Resp.json(page(list, req, 10));
        }
    }

    /** Buys units (quantity) of a mall item with the token's own coins; code 1 when refused. */
    private Resp buyShopItem(Req req, int itemId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String refused = store.buyShopItem(a, itemId, req.intParam("quantity", 0));
            return Resp.json(refused == null ? error(0, "ok") : error(1, refused));
        }
    }

    /** The mall items the token's account holds, as a bare array of {commodity, count}. */
    private Resp holdings(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Store.VoucherRec v : a.vouchers) {
                counts.put(v.itemId, counts.containsKey(v.itemId) ? counts.get(v.itemId) + 1 : 1);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                Map<String, Object> holding = new LinkedHashMap<>();
                holding.put("commodity", store.shopItem(e.getKey()));
                holding.put("count", e.getValue());
                list.add(holding);
            }
            return Resp.json(list);
        }
    }

    /** The token's vouchers of one mall item, paged. */
    private Resp vouchers(Req req, int itemId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            Map<String, Object> item = store.shopItem(itemId);
            List<Object> list = new ArrayList<>();
            for (Store.VoucherRec v : a.vouchers) {
                if (v.itemId == itemId) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("source", v.source);
                    e.put("category", item == null ? "" : item.get("category"));
                    e.put("is_used", v.used);
                    e.put("overdue_time", v.overdueTime);
                    list.add(e);
                }
            }
            return Resp.json(page(list, req, 10));
        }
    }

    /** A check-in (POST token): recorded once a day with the coins it awards, code 30 after that. */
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
            m.put("coin", Store.CHECKIN_COINS);
            m.put("check_in_count", a.checkinCount);
            m.put("check_in_u_count", a.checkinCount);
            // the reward screen's texts: the check-ins so far and the reward of each of the next five days
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("top_text", "Checked in " + a.checkinCount + (a.checkinCount == 1 ? " day" : " days"));
            text.put("coin_mid", String.valueOf(Store.CHECKIN_COINS));
            for (int i = 1; i <= 5; i++) {
                text.put("coin_" + i, String.valueOf(Store.CHECKIN_COINS));
            }
            m.put("text", text);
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
            if (req.intParam("task_type", 0) == 1) {
                return achievements(a);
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

    /** The chapters of a book the token's account has bought, as {"chapter": id} entries. */
    private Resp paidChapters(Req req, int bookId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> list = new ArrayList<>();
            for (Integer id : a.purchasedChapters) {
                Store.ChapterRec c = store.chapters.get(id);
                if (c != null && c.bookId == bookId) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("chapter", id);
                    list.add(e);
                }
            }
            return Resp.json(page(list, req, 99999));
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

    /**
     * A whole book (POST token): its price, the chapters the account has not bought yet, as
     * Subscribe2 reads it (book_amount), or buying them (book_pay, see payChapters).
     */
    private Resp payBook(Req req, int bookId, boolean amountOnly) {
        synchronized (store) {
            Store.BookRec b = store.books.get(bookId);
            if (b == null) {
                return Resp.json(404, error(404, "no such book"));
            }
            List<Store.ChapterRec> list = new ArrayList<>();
            for (Store.VolumeRec v : b.volumes) {
                list.addAll(v.chapters);
            }
            if (!amountOnly) {
                return payChapters(req, list);
            }
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            int unpaid = 0;
            for (Store.ChapterRec c : list) {
                if (c.price > 0 && !a.purchasedChapters.contains(c.id)) {
                    unpaid++;
                }
            }
            int amount = store.unpaidPrice(a, list);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("book_id", bookId);
            m.put("amount", amount);
            m.put("points", "0");
            m.put("amount_coin", amount);
            m.put("chapter_count", unpaid);
            m.put("battle", 0);
            m.put("can_use_voucher", 0);
            return Resp.json(m);
        }
    }

    /**
     * Buys a whole book or volume from the account's balance (POST token, currency). The purchase
     * is done at once: code 0 with the key the app's pay poll then asks about, or code 1 and why
     * not.
     */
    private Resp payChapters(Req req, List<Store.ChapterRec> list) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String failure = store.buyChapters(a, list, req.param("currency"));
            if (failure != null) {
                return Resp.json(error(1, failure));
            }
            Map<String, Object> m = error(0, "ok");
            m.put("data", store.recordPayment(a));
            return Resp.json(m);
        }
    }

    /** The pay poll (JSON key, token): code 1 when the key names a purchase of the account's, else 2. */
    private Resp payProcess(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            Integer buyer = store.payments.get(req.param("key"));
            if (a == null || buyer == null || buyer != a.id) {
                return Resp.json(error(2, "no such payment"));
            }
            return Resp.json(error(1, "paid"));
        }
    }

    /** The achievements (task_type 1), done and not yet done, from what the account has done. */
    private Resp achievements(Store.Account a) {
        List<Object> done = new ArrayList<>();
        List<Object> undone = new ArrayList<>();
        for (String[] m : Store.ACHIEVEMENTS) {
            int all = Integer.parseInt(m[4]);
            int progress = Math.min(all, store.progress(a, m[3]));
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("task_name", m[1]);
            task.put("task_instruction", m[2]);
            task.put("task_vip_instruction", "");
            task.put("limit_time", "");
            task.put("status", progress >= all ? 1 : 0);
            task.put("all", all);
            task.put("done", progress);
            (progress >= all ? done : undone).add(task);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("done", done);
        data.put("undone", undone);
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("count", done.size() + undone.size());
        resp.put("data", data);
        return Resp.json(resp);
    }

    /** medal/ (token: the own account) or medal/{id}/list_medal/: the medals its achievements earned. */
    private Resp medals(Req req, Integer userId) {
        synchronized (store) {
            Store.Account a = userId == null ? store.accountByToken(req.param("token")) : store.accounts.get(userId);
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> got = new ArrayList<>();
            List<Object> unget = new ArrayList<>();
            for (String[] m : Store.ACHIEVEMENTS) {
                Map<String, Object> medal = new LinkedHashMap<>();
                medal.put("medal_id", Integer.parseInt(m[0]));
                medal.put("medal_name", m[1]);
                medal.put("medal_instruction", m[2]);
                medal.put("medal_remark", "");
                medal.put("updated_time", "");
                medal.put("medal_icon", req.base + "/medal_icon/" + m[0] + ".png");
                medal.put("medal_black_icon", req.base + "/medal_icon/" + m[0] + "_black.png");
                (store.progress(a, m[3]) >= Integer.parseInt(m[4]) ? got : unget).add(medal);
            }
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("user_medals", got);
            resp.put("user_medals_count", got.size());
            resp.put("user_unget", unget);
            resp.put("user_unget_count", unget.size());
            resp.put("user_adorn_medal", a.adornMedal);
            return Resp.json(resp);
        }
    }

    /** Wears (method ADORN) one of the token's earned medals, or takes it off (UNADORN). */
    private Resp adornMedal(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            int medal = req.intParam("medal", 0);
            if ("UNADORN".equals(req.param("method"))) {
                if (a.adornMedal == medal) {
                    a.adornMedal = 0;
                }
                return Resp.json(error(0, "Medal taken off"));
            }
            for (String[] m : Store.ACHIEVEMENTS) {
                if (Integer.parseInt(m[0]) == medal && store.progress(a, m[3]) >= Integer.parseInt(m[4])) {
                    a.adornMedal = medal;
                    return Resp.json(error(0, "Medal worn"));
                }
            }
            return Resp.json(error(1, "This medal is not earned yet"));
        }
    }

    /** The achievements the token's account reached since it last asked, each announced once. */
    private Resp taskShow(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> data = new ArrayList<>();
            for (Integer id : store.newAchievements(a)) {
                for (String[] m : Store.ACHIEVEMENTS) {
                    if (Integer.parseInt(m[0]) == id) {
                        Map<String, Object> e = new LinkedHashMap<>();
                        e.put("task_id", id);
                        e.put("status_id", String.valueOf(id));
                        e.put("task_name", m[1]);
                        e.put("task_instruction", m[2]);
                        e.put("task_conrats", "Medal earned: " + m[1]);
                        e.put("task_image", req.base + "/medal_icon/" + id + ".png");
                        data.add(e);
                    }
                }
            }
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("count", data.size());
            resp.put("data", data);
            return Resp.json(resp);
        }
    }

    /** device_signup/: keeps the push registration id the signed-in device sent. */
    private Resp deviceSignup(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            a.pushId = req.param("registration_id");
            return Resp.json(error(0, "ok"));
        }
    }

    /** push_settings/: the account's push switches, as update_push_settings/ stored them. */
    private Resp pushSettings(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bf", a.pushBf);
            m.put("book", a.pushBook);
            return Resp.json(m);
        }
    }

    // ---------------------------------------------------------------- home and square lists

    /**
     * The free square (spbook/): a channel's ("locate") non-VIP books with no chapter to pay for;
     * the VIP square (vipbook/): its VIP books. Sorted by order_by.
     */
    private Resp squareBooks(Req req, boolean vip) {
        Comparator<Store.BookRec> order = BY_UPDATED;
        if ("belief".equals(req.param("order_by")) || "combat".equals(req.param("order_by"))) {
            order = BY_BELIEF;
        } else if ("follow_count".equals(req.param("order_by"))) {
            order = (a, b) -> Integer.compare(b.followCount, a.followCount);
        }
        List<Store.BookRec> books = new ArrayList<>();
        synchronized (store) {
            for (Store.BookRec b : store.listBooks(req.intParam("locate", 0), order)) {
                if (vip ? b.isVip == 1 : b.isVip == 0 && !needsPay(b)) {
                    books.add(b);
                }
            }
        }
        return bookPage(req, books);
    }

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

    /** This week's gold awards to books, summed by giver and book, most gold first. */
    private Resp weekRank(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            long since = System.currentTimeMillis() - 7 * 24 * 3600000L;
            Map<String, Integer> gold = new LinkedHashMap<>();
            for (Store.SupportRec r : store.supports) {
                if (r.gold && r.workType == 1 && r.time >= since) {
                    String key = r.userId + ":" + r.workId;
                    gold.put(key, (gold.containsKey(key) ? gold.get(key) : 0) + r.amount);
                }
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(gold.entrySet());
            sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
            int rank = 0;
            for (Map.Entry<String, Integer> g : sorted) {
                String[] ids = g.getKey().split(":");
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("rank", ++rank);
                e.put("gold", g.getValue());
                e.put("user", publicUserJson(req, store.accounts.get(Integer.parseInt(ids[0]))));
                e.put("book", bookJson(req, store.books.get(Integer.parseInt(ids[1]))));
                list.add(e);
            }
        }
        return Resp.json(page(list, req, 5));
    }

    /** The category grid (category/?limit=): each category the Store's books name, open to new books. */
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
                // every category takes new books in the author studio
                c.put("submit", true);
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
     * rank, end and categories, "0" ordering by update; users by name; plays and favourite lists by
     * title or intro, and activities and topics by title.
     */
    private Resp search(Req req) {
        String q = req.param("q").trim().toLowerCase(Locale.ROOT);
        String type = req.param("type");
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            if ("book".equals(type)) {
                String end = req.param("end");
                int rank = req.intParam("rank", 0);
                int category = req.intParam("categories", 0);
                Comparator<Store.BookRec> order = "0".equals(req.param("order")) ? BY_UPDATED : BY_BELIEF;
                for (Store.BookRec b : store.listBooks(req.intParam("channel", 0), order)) {
                    if ((b.title + "\n" + b.author).toLowerCase(Locale.ROOT).contains(q)
                            && (rank == 0 || b.rank == rank)
                            && (end.isEmpty() || b.end == "1".equals(end)) && store.inCategory(b, category)) {
                        list.add(bookJson(req, b));
                    }
                }
            } else if ("user".equals(type)) {
                for (Store.Account a : store.accounts.values()) {
                    if (a.username.toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(publicUserJson(req, a));
                    }
                }
            } else if ("activity".equals(type) || "topic".equals(type)) {
                for (Map<String, Object> e : "activity".equals(type) ? store.assemblies : store.subjects) {
                    if (Store.strOf(e.get("title")).toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(assemblyJson(req, e, "topic".equals(type)));
                    }
                }
            } else if ("game".equals(type)) {
                for (Store.PlayRec p : store.plays.values()) {
                    if ((p.title + "\n" + p.intro).toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(playJson(req, p));
                    }
                }
            } else if ("favorite".equals(type)) {
                Store.Account viewer = store.accountByToken(req.param("token"));
                for (Store.FavouriteRec f : store.favourites.values()) {
                    if ((f.title + "\n" + f.intro).toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(favouriteJson(req, f, viewer));
                    }
                }
            }
        }
        return Resp.json(page(list, req, 20));
    }

    // ---------------------------------------------------------------- plays

    private Map<String, Object> playJson(Req req, Store.PlayRec p) {
        Map<String, Object> m = new LinkedHashMap<>();
        String url = req.base + "/game/" + p.id + "/";
        m.put("id", p.id);
        m.put("title", p.title);
        m.put("intro", p.intro);
        m.put("cover", req.base + "/cover/" + p.id + ".png");
        m.put("url", url);
        m.put("bf_url", url + "bf/");
        m.put("like_url", url + "relative/");
        m.put("state_url", url + "state/");
        m.put("subscribe_url", url + "subscribe/");
        m.put("unsubscribe_url", url + "unsubscribe/");
        m.put("tip_url", url + "tip/");
        m.put("award_url", url + "award/");
        m.put("tip_rank_url", url + "tip_rank/");
        m.put("award_rank_url", url + "award_rank/");
        m.put("danmu_send_url", url + "danmu/");
        // the web player's first scene; the app appends "&token=..."
        m.put("content_url", url + "play/?scene=1");
        m.put("scene_count", p.scenes.size());
        m.put("end", 1);
        m.put("type", 0);
        m.put("views", p.views);
        m.put("follow_count", p.followCount);
        m.put("belief", p.belief);
        m.put("combat", p.belief);
        m.put("coin", store.supportSum(2, p.id, false));
        m.put("gold", store.supportSum(2, p.id, true));
        m.put("discount", 100);
        m.put("need_pay", false);
        m.put("updated_time", p.updatedTime);
        m.put("created_time", p.updatedTime);
        List<Object> cats = new ArrayList<>();
        for (String c : p.categories) {
            Map<String, Object> cat = new LinkedHashMap<>();
            cat.put("id", store.categoryId(c));
            cat.put("name", c);
            cats.add(cat);
        }
        m.put("categories", cats);
        List<Object> authors = new ArrayList<>();
        Store.Account author = store.accounts.get(p.authorId);
        if (author != null) {
            Map<String, Object> u = publicUserJson(req, author);
            authors.add(u);
            m.put("follow_url", u.get("follow_url"));
            m.put("unfollow_url", u.get("unfollow_url"));
            m.put("relationship_url", u.get("relationship_url"));
        }
        m.put("author", authors);
        return m;
    }

    /** Plays as a page, by update time or by belief. */
    private Resp playPage(Req req, java.util.Collection<Store.PlayRec> plays, boolean byUpdate) {
        List<Store.PlayRec> sorted;
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            sorted = new ArrayList<>(plays);
            Collections.sort(sorted, byUpdate ? (a, b) -> Long.compare(b.updatedTime, a.updatedTime)
                    : (a, b) -> Long.compare(b.belief, a.belief));
            for (Store.PlayRec p : sorted) {
                list.add(playJson(req, p));
            }
        }
        return Resp.json(page(list, req, 20));
    }

    /** game/search/?q=: plays whose title or intro holds q. */
    private Resp searchPlays(Req req) {
        String q = req.param("q").trim().toLowerCase(Locale.ROOT);
        List<Store.PlayRec> found = new ArrayList<>();
        synchronized (store) {
            for (Store.PlayRec p : store.plays.values()) {
                if ((p.title + "\n" + p.intro).toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(p);
                }
            }
        }
        return playPage(req, found, false);
    }

    /**
     * One play: its detail, the token's subscription (state/) and shelving it, other plays
     * sharing a category (relative/), its supporters, the danmakus sent on it (danmu/), and its
     * web player (play/?scene=n), a page per scene with a link to the next.
     */
    private Resp play(Req req, int id, String what) {
        synchronized (store) {
            Store.PlayRec p = store.plays.get(id);
            if (p == null) {
                return Resp.json(404, error(404, "no such play"));
            }
            Store.Account a = store.accountByToken(req.param("token"));
            switch (what) {
                case "":
                    return Resp.json(playJson(req, p));
                case "relative/":
                    List<Store.PlayRec> others = new ArrayList<>();
                    for (Store.PlayRec other : store.plays.values()) {
                        if (other != p && !Collections.disjoint(other.categories, p.categories)) {
                            others.add(other);
                        }
                    }
                    return playPage(req, others, false);
                case "points/":
                    return Resp.json(page(supportPoints(req, 2, id), req, 20));
                case "award_new_feed/":
                    return Resp.json(page(awardFeed(req, 2, id), req, 20));
                case "tip_rank/":
                case "award_rank/":
                    return Resp.json(page(playGifts(req, id, "award_rank/".equals(what)), req, 20));
                case "play/":
                    int scene = Math.max(1, Math.min(p.scenes.size(), req.intParam("scene", 1)));
                    StringBuilder html = new StringBuilder("<html><head><title>").append(p.title)
                            .append("</title></head><body><h1>").append(p.title).append("</h1><p>")
                            .append(p.scenes.get(scene - 1)).append("</p>");
                    if (scene < p.scenes.size()) {
                        html.append("<a href=\"?scene=").append(scene + 1).append("\">Next</a>");
                    }
                    Resp page = Resp.text(html.append("</body></html>").toString());
                    page.contentType = "text/html; charset=utf-8";
                    return page;
                default:
                    break;
            }
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if ("state/".equals(what)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subscription", a.playShelf.containsKey(id));
                return Resp.json(m);
            }
            if ("tip/".equals(what) || "award/".equals(what)) {
                boolean gold = "award/".equals(what);
                String refused = store.supportPlay(a, id, req.intParam(gold ? "gold" : "coin", 0), gold ? "gold" : "coin");
                Map<String, Object> activities = new LinkedHashMap<>();
                activities.put("data", new ArrayList<Object>());
                activities.put("count", 0);
                Map<String, Object> m = error(refused == null ? 0 : 1, refused == null ? "ok" : refused);
                // the reason under data, which PlayChargeActivity shows, as the book's tip and award answer it
                m.put("data", refused == null ? "" : refused);
                m.put("activity_data", activities);
                return Resp.json(m);
            }
            if ("danmu/".equals(what)) {
                if (req.param("value").trim().isEmpty()) {
                    return Resp.json(error(1, "empty danmaku"));
                }
                Store.DanmakuRec d = new Store.DanmakuRec();
                d.userId = a.id;
                d.key = req.param("key");
                d.text = req.param("value");
                p.danmakus.add(d);
                return Resp.json(error(0, "ok"));
            }
            if ("game_tip_place/".equals(what) || "game_award_place/".equals(what)) {
                int given = 0;
                for (Store.SupportRec r : store.supports) {
                    if (r.workType == 2 && r.workId == id && r.userId == a.id && r.gold == "game_award_place/".equals(what)) {
                        given += r.amount;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("game_award_place/".equals(what) ? "gold" : "coin", given);
                return Resp.json(m);
            }
            if ("subscribe/".equals(what) && !a.playShelf.containsKey(id)) {
                a.playShelf.put(id, System.currentTimeMillis());
                p.followCount++;
            } else if ("unsubscribe/".equals(what) && a.playShelf.remove(id) != null) {
                p.followCount--;
            }
            return Resp.json(error(0, "ok"));
        }
    }

    /** A play's givers of gold (awards, GoldGift rows) or coin (tips, CoinReward rows), each with their sum, most first. */
    private List<Object> playGifts(Req req, int playId, boolean gold) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : store.supportPoints(2, playId, gold)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(gold ? "gold" : "coin", e.getValue());
            row.put("user", publicUserJson(req, store.accounts.get(e.getKey())));
            list.add(row);
        }
        return list;
    }

    // ---------------------------------------------------------------- forums, favourite lists, support

    /** A work's forum (its bf/ path) or a common forum (brand/{id}/); null for any other path. */
    private Resp forumAt(Req req, String p) {
        Matcher m;
        if ((m = FORUM.matcher(p)).matches()) {
            int workType = "favorite".equals(m.group(2)) ? 6 : "game".equals(m.group(2)) ? 2
                    : "book".equals(m.group(2)) ? 1 : "topikku".equals(m.group(2)) ? 4 : 3;
            return forum(req, m.group(1), workType, Integer.parseInt(m.group(3)), m.group(4) == null ? "" : m.group(4));
        }
        if ((m = BRAND_FORUM.matcher(p)).matches()) {
            return forum(req, m.group(1), 5, 0, m.group(3) == null ? "" : m.group(3));
        }
        return null;
    }

    /** The key a post names its forum by: a common forum's id, else the work's path with _ for /. */
    private static String brandKey(String forum) {
        String path = forum.substring(1, forum.length() - 1);
        return path.startsWith("brand/") ? path.substring("brand/".length()) : path.replace('/', '_');
    }

    /**
     * A work's forum: its info (the app's Brand), its posts (none are pinned or digested here), the
     * post count and adding a post (JSON token, title, content, illustration; code 0 on success).
     */
    private Resp forum(Req req, String work, int workType, int workId, String what) {
        synchronized (store) {
            String name;
            int ownerId = -1;
            if (workType == 6) {
                Store.FavouriteRec f = store.favourites.get(workId);
                name = f == null ? null : f.title;
            } else if (workType == 2) {
                Store.PlayRec p = store.plays.get(workId);
                name = p == null ? null : p.title;
                ownerId = p == null ? -1 : p.authorId;
            } else if (workType == 1) {
                Store.BookRec b = store.books.get(workId);
                name = b == null ? null : b.title;
                ownerId = b == null ? -1 : b.ownerId;
                Store.Account author = b == null ? null : store.accountByName(b.author);
                if (ownerId == 0 && author != null) {
                    ownerId = author.id;
                }
            } else if (workType == 5) {
                name = store.brands.get(work.split("/")[2]);
            } else {
                Map<String, Object> e = store.assembly(workType == 4, workId);
                name = e == null ? null : Store.strOf(e.get("title"));
            }
            if (name == null) {
                return Resp.json(404, error(404, "no such forum"));
            }
            List<Store.PostRec> posts = store.postsOf(work);
            switch (what) {
                case "":
                    Map<String, Object> brand = new LinkedHashMap<>();
                    brand.put("id", workType == 5 ? work.split("/")[2] : String.valueOf(workId));
                    brand.put("name", name);
                    brand.put("locked", false);
                    brand.put("url", req.base + work + "bf/");
                    brand.put("cover", "");
                    brand.put("work_type", workType);
                    if (workType != 5) {
                        // a common forum's own id is its key, under id; the app reads work_id as a number
                        brand.put("work_id", workId);
                    }
                    return Resp.json(brand);
                case "last_count/":
                    Map<String, Object> count = new LinkedHashMap<>();
                    count.put("count", posts.size());
                    return Resp.json(count);
                case "is_author/":
                    // whether the token's account wrote the work, as PostDetailActivity asks
                    Store.Account asking = store.accountByToken(req.param("token"));
                    Map<String, Object> author = new LinkedHashMap<>();
                    author.put("author", asking != null && asking.id == ownerId);
                    return Resp.json(author);
                case "post_list/":
                    List<Object> list = new ArrayList<>();
                    for (Store.PostRec post : posts) {
                        list.add(postJson(req, post));
                    }
                    return Resp.json(page(list, req, 10));
                case "add_post/":
                    Store.Account a = store.accountByToken(req.param("token"));
                    if (a == null) {
                        return Resp.json(403, error(403, "not signed in"));
                    }
                    if (req.param("content").trim().isEmpty()) {
                        return Resp.json(error(1, "empty post"));
                    }
                    store.addPost(a, work, req.param("title").trim(), req.param("content"), illustration(req));
                    return Resp.json(error(0, ""));
                default:
                    // top/ and digest/: no post is pinned or marked as digest
                    return Resp.json(page(new ArrayList<Object>(), req, 10));
            }
        }
    }

    /** The uploaded pictures a post or reply names (JSON illustration), served with it. */
    private static List<String> illustration(Req req) {
        List<String> illustration = new ArrayList<>();
        for (Object path : (List<?>) Json.parse(req.param("illustration").isEmpty() ? "[]" : req.param("illustration"))) {
            illustration.add(Store.strOf(path));
        }
        return illustration;
    }

    private Map<String, Object> postJson(Req req, Store.PostRec post) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(post.id));
        m.put("title", post.title);
        m.put("content", post.content);
        m.put("brand", brandKey(post.forum));
        m.put("url", req.base + "/post/" + post.id + "/");
        Store.Account author = store.accounts.get(post.userId);
        if (author != null) {
            m.put("user", publicUserJson(req, author));
        }
        m.put("create_time", post.createTime);
        m.put("count", post.replies.size());
        m.put("top", false);
        m.put("illustration", post.illustration);
        m.put("tags", new ArrayList<Object>());
        return m;
    }

    /**
     * One post (post/{id}/, also under v3/), its thread of replies in order (thread/; lonely/ keeps
     * the starter's own), and replying (add_thread/, JSON token, content, refer, illustration).
     */
    private Resp post(Req req, int id, String what) {
        synchronized (store) {
            Store.PostRec post = null;
            for (Store.PostRec p : store.posts) {
                if (p.id == id) {
                    post = p;
                }
            }
            if (post == null) {
                return Resp.json(404, error(404, "no such post"));
            }
            if ("".equals(what)) {
                return Resp.json(postJson(req, post));
            }
            if ("add_thread/".equals(what)) {
                Store.Account a = store.accountByToken(req.param("token"));
                if (a == null) {
                    return Resp.json(403, error(403, "not signed in"));
                }
                if (req.param("content").trim().isEmpty()) {
                    return Resp.json(error(1, "empty reply"));
                }
                store.addReply(a, post, req.param("content"), req.intParam("refer", 0), illustration(req));
                return Resp.json(error(0, ""));
            }
            List<Object> list = new ArrayList<>();
            int order = 0;
            for (Store.ReplyRec r : post.replies) {
                order++;
                if ("lonely/".equals(what) && r.userId != post.userId) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(r.id));
                m.put("content", r.content);
                Store.Account author = store.accounts.get(r.userId);
                if (author != null) {
                    m.put("user", publicUserJson(req, author));
                }
                m.put("create_time", r.createTime);
                m.put("order", order);
                m.put("refer", r.refer);
                m.put("illustration", r.illustration);
                list.add(m);
            }
            return Resp.json(page(list, req, 20));
        }
    }

    /** The v4 answer shape: code, msg and the payload as JSON text. */
    private static Resp v4(int code, String msg, Object data) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("code", code);
        resp.put("msg", msg);
        resp.put("data", data == null ? "" : Json.write(data));
        return Resp.json(resp);
    }

    private Map<String, Object> favouriteJson(Req req, Store.FavouriteRec f, Store.Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("title", f.title);
        m.put("intro", f.intro);
        List<Object> covers = new ArrayList<>();
        for (Store.FavouriteItemRec i : f.items) {
            if (covers.size() < 3) {
                covers.add(req.base + "/cover/" + i.workId + ".png");
            }
        }
        m.put("cover_list", covers);
        Store.Account owner = store.accounts.get(f.userId);
        if (owner != null) {
            m.put("user", publicUserJson(req, owner));
        }
        m.put("work_count", f.items.size());
        m.put("belief", 0);
        m.put("combat", 0);
        m.put("bf_url", req.base + "/favorite/" + f.id + "/bf/");
        // its owner may add the asked work (work_type, work_id) while the list doesn't hold it
        m.put("can_add", viewer != null && viewer.id == f.userId
                && store.favouriteItem(f, req.intParam("work_type", 1), req.intParam("work_id", 0)) == null);
        m.put("subscribe", false);
        return m;
    }

    /** A work of a list as the app's Work reads it: the item, and the book or play as "work". */
    private Map<String, Object> favouriteItemJson(Req req, Store.FavouriteItemRec i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("work_type", i.workType);
        m.put("work_id", i.workId);
        m.put("recommend", i.recommend);
        m.put("created_time", i.createdTime);
        Store.BookRec b = i.workType == 2 ? null : store.books.get(i.workId);
        Store.PlayRec p = i.workType == 2 ? store.plays.get(i.workId) : null;
        m.put("work", b != null ? bookJson(req, b) : p != null ? playJson(req, p) : null);
        return m;
    }

    /**
     * A list's works: adding one (JSON work_type, work_id, recommend) and removing one, by its
     * owner, listing them (v4 page) and renaming the list (JSON title, intro).
     */
    private Resp favouriteWorks(Req req, int id, String what) {
        synchronized (store) {
            Store.FavouriteRec f = store.favourites.get(id);
            if (f == null) {
                return v4(404, "no such favourite", null);
            }
            if ("work".equals(what)) {
                List<Object> list = new ArrayList<>();
                for (Store.FavouriteItemRec i : f.items) {
                    list.add(favouriteItemJson(req, i));
                }
                return v4(0, "", page(list, req, 20));
            }
            if ("points".equals(what)) {
                return v4(0, "", page(supportPoints(req, 6, id), req, 20));
            }
            if ("award_new_feed".equals(what)) {
                return v4(0, "", page(awardFeed(req, 6, id), req, 20));
            }
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null || a.id != f.userId) {
                return Resp.json(error(403, "not your list"));
            }
            int workType = req.intParam("work_type", 1);
            int workId = req.intParam("work_id", 0);
            if ("change".equals(what)) {
                if (req.param("title").trim().isEmpty()) {
                    return Resp.json(error(1, "empty title"));
                }
                f.title = req.param("title").trim();
                f.intro = req.param("intro");
                return Resp.json(error(0, ""));
            }
            if ("remove".equals(what)) {
                Store.FavouriteItemRec i = store.favouriteItem(f, workType, workId);
                if (i == null) {
                    return Resp.json(error(1, "the list doesn't hold this work"));
                }
                f.items.remove(i);
                return Resp.json(error(0, ""));
            }
            if (workType == 2 ? !store.plays.containsKey(workId) : !store.books.containsKey(workId)) {
                return Resp.json(error(404, "no such work"));
            }
            if (!store.addToFavourite(f, workType, workId, req.param("recommend"))) {
                return Resp.json(error(1, "the list already holds this work"));
            }
            return Resp.json(error(0, ""));
        }
    }

    /** Changes the recommendation of one work of a list (JSON recommend), by the list's owner. */
    private Resp changeFavouriteItem(Req req, int itemId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            for (Store.FavouriteRec f : store.favourites.values()) {
                for (Store.FavouriteItemRec i : f.items) {
                    if (i.id == itemId) {
                        if (a == null || a.id != f.userId) {
                            return Resp.json(error(403, "not your list"));
                        }
                        i.recommend = req.param("recommend");
                        return Resp.json(error(0, ""));
                    }
                }
            }
            return Resp.json(error(404, "no such work in a list"));
        }
    }

    /** favorite/like/?work_type=&work_id=: the lists that hold the work (v4 page). */
    private Resp favouritesHolding(Req req) {
        synchronized (store) {
            Store.Account viewer = store.accountByToken(req.param("token"));
            List<Object> list = new ArrayList<>();
            for (Store.FavouriteRec f : store.favouritesHolding(req.intParam("work_type", 1), req.intParam("work_id", 0))) {
                list.add(favouriteJson(req, f, viewer));
            }
            return v4(0, "", page(list, req, 20));
        }
    }

    /** favorite/item/recommend/?work_type=&work_id=: what the lists holding the work say of it. */
    private Resp recommendWords(Req req) {
        synchronized (store) {
            List<Object> list = new ArrayList<>();
            int workType = req.intParam("work_type", 1);
            for (Store.FavouriteRec f : store.favouritesHolding(workType, req.intParam("work_id", 0))) {
                Store.FavouriteItemRec i = store.favouriteItem(f, workType, req.intParam("work_id", 0));
                if (i.recommend == null || i.recommend.isEmpty()) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("recommend", i.recommend);
                m.put("author", publicUserJson(req, store.accounts.get(f.userId)));
                m.put("favourite_id", f.id);
                m.put("favourite_title", f.title);
                list.add(m);
            }
            return v4(0, "", page(list, req, 20));
        }
    }

    /** Creates a favourite list (v4 JSON title, intro) for the token's account. */
    private Resp createFavourite(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return v4(403, "not signed in", null);
            }
            if (req.param("title").trim().isEmpty()) {
                return v4(1, "empty title", null);
            }
            Store.FavouriteRec f = store.createFavourite(a, req.param("title").trim(), req.param("intro"));
            return v4(0, "", favouriteJson(req, f, a));
        }
    }

    /** The favourite lists of one user (user_id), paged. */
    private Resp favourites(Req req) {
        synchronized (store) {
            Store.Account viewer = store.accountByToken(req.param("token"));
            int userId = req.intParam("user_id", 0);
            List<Object> list = new ArrayList<>();
            for (Store.FavouriteRec f : store.favourites.values()) {
                if (userId == 0 || f.userId == userId) {
                    list.add(favouriteJson(req, f, viewer));
                }
            }
            return v4(0, "", page(list, req, 20));
        }
    }

    private Resp favourite(Req req, int id) {
        synchronized (store) {
            Store.FavouriteRec f = store.favourites.get(id);
            if (f == null) {
                return v4(404, "no such favourite", null);
            }
            return v4(0, "", favouriteJson(req, f, store.accountByToken(req.param("token"))));
        }
    }

    // ---------------------------------------------------------------- votes

    /**
     * A vote (POST token): its title and notes; item/ (POST token, work_type, work_id): the
     * work's place in it and the account's free polls and gold; query_notify/: what polls beyond
     * the free ones cost; item_add/ (POST token, item_id, score): casts the polls.
     */
    private Resp vote(Req req, int id, String what) {
        synchronized (store) {
            Store.VoteRec v = store.votes.get(id);
            if (v == null) {
                return Resp.json(404, error(404, "no such vote"));
            }
            Store.Account a = store.accountByToken(req.param("token"));
            switch (what) {
                case "": {
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("note", Json.write(v.notes));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", v.title);
                    m.put("content", Json.write(content));
                    return Resp.json(m);
                }
                case "query_notify/":
                    return Resp.json(error(0, "Polls beyond your " + v.freePolls + " free ones cost 1 gold each."));
                case "item/": {
                    int bookId = req.intParam("work_id", 0);
                    Store.BookRec b = store.books.get(bookId);
                    if (b == null || !v.scores.containsKey(bookId)) {
                        return Resp.json(404, error(404, "this work is not in the vote"));
                    }
                    int rank = 1;
                    for (Integer score : v.scores.values()) {
                        if (score > v.scores.get(bookId)) {
                            rank++;
                        }
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", bookId);
                    m.put("title", b.title);
                    m.put("score", v.scores.get(bookId));
                    m.put("rank", rank);
                    m.put("gold", a == null ? 0 : a.gold);
                    m.put("balance_info", "Gold: ");
                    m.put("can_poll_score", store.freePollsLeft(a, v));
                    return Resp.json(m);
                }
                default: {
                    if (a == null) {
                        return Resp.json(403, error(403, "not signed in"));
                    }
                    String refused = store.castVote(a, v, req.intParam("item_id", 0), req.intParam("score", 0));
                    if (refused != null) {
                        return Resp.json(error(1, refused));
                    }
                    Map<String, Object> activities = new LinkedHashMap<>();
                    activities.put("data", new ArrayList<Object>());
                    activities.put("count", 0);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("activity_data", activities);
                    Map<String, Object> m = error(0, "ok");
                    m.put("data", Json.write(data));
                    return Resp.json(m);
                }
            }
        }
    }

    // ---------------------------------------------------------------- activities and topics

    /** An activity or topic as the app's Assembly reads it, with its page, works and forum. */
    private Map<String, Object> assemblyJson(Req req, Map<String, Object> e, boolean subject) {
        Map<String, Object> m = new LinkedHashMap<>(e);
        List<?> works = (List<?>) m.remove("work_ids");
        String url = req.base + (subject ? "/topikku/" : "/v3/activity/") + Store.intOf(e.get("id")) + "/";
        m.put("eve_url", url + "page/");
        m.put("bf_url", url + "bf/");
        m.put("bf_enable", true);
        m.put("bf_count", store.postsOf(url.substring(req.base.length())).size());
        m.put("display_works", true);
        m.put("work_count", works == null ? 0 : works.size());
        // works are submitted to activities, not to topics
        m.put("submit_enable", !subject);
        m.put("cover", absolute(req, Store.strOf(e.get("cover"))));
        return m;
    }

    private Resp assemblies(Req req, boolean subject) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> e : subject ? store.subjects : store.assemblies) {
                list.add(assemblyJson(req, e, subject));
            }
        }
        return Resp.json(page(list, req, 99999));
    }

    /**
     * One activity or topic: its detail, its works (order/?order=combat|...: by belief, else by
     * update) and its page (page/), which lists them.
     */
    private Resp assembly(Req req, boolean subject, int id, String what) {
        synchronized (store) {
            Map<String, Object> e = store.assembly(subject, id);
            if (e == null) {
                return Resp.json(404, error(404, "no such activity"));
            }
            List<Store.BookRec> books = new ArrayList<>();
            for (Object bookId : e.get("work_ids") == null ? new ArrayList<Object>() : (List<?>) e.get("work_ids")) {
                if (store.books.containsKey(Store.intOf(bookId))) {
                    books.add(store.books.get(Store.intOf(bookId)));
                }
            }
            Collections.sort(books, "combat".equals(req.param("order")) || "belief".equals(req.param("order"))
                    ? BY_BELIEF : BY_UPDATED);
            if ("".equals(what)) {
                return Resp.json(assemblyJson(req, e, subject));
            }
            if ("page/".equals(what)) {
                StringBuilder html = new StringBuilder("<html><head><title>").append(e.get("title"))
                        .append("</title></head><body><h1>").append(e.get("title")).append("</h1><p>")
                        .append(Store.strOf(e.get("intro"))).append("</p><ul>");
                for (Store.BookRec b : books) {
                    html.append("<li>").append(b.title).append("</li>");
                }
                Resp page = Resp.text(html.append("</ul></body></html>").toString());
                page.contentType = "text/html; charset=utf-8";
                return page;
            }
            List<Object> list = new ArrayList<>();
            for (Store.BookRec b : books) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("work_type", 1);
                w.put("url", req.base + "/book/" + b.id + "/");
                w.put("title", b.title);
                w.put("cover", bookJson(req, b).get("cover"));
                w.put("belief", b.belief);
                w.put("combat", b.belief);
                list.add(w);
            }
            return Resp.json(page(list, req, 20));
        }
    }

    /**
     * climax/detail/ and gateway/ (POST token, url): where the web tab or a promotion loads a page
     * of this server from.
     */
    private Resp promotionDetail(Req req) {
        if (!req.param("url").startsWith(req.base + "/")) {
            return Resp.json(404, error(404, "not a page of this server"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("location", req.param("url"));
        return Resp.json(m);
    }

    /** A coin tip (coin) or gold award (gold) to a book from the token's own balance. */
    private Resp supportBook(Req req, int bookId, boolean gold) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "not signed in"));
            }
            String refused = store.support(a, bookId, req.intParam(gold ? "gold" : "coin", 0), gold ? "gold" : "coin");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", refused == null ? 0 : 1);
            m.put("data", refused == null ? "" : refused);
            return Resp.json(m);
        }
    }

    private Resp hotBrands(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            int rank = 0;
            for (Store.BookRec b : store.listBooks(0, BY_BELIEF)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("rank", ++rank);
                e.put("reply", store.postsOf("/book/" + b.id + "/").size());
                e.put("bf", req.base + "/book/" + b.id + "/bf/");
                e.put("detail", bookJson(req, b));
                list.add(e);
            }
        }
        return Resp.json(list);
    }

    /** The forums the home page offers: those of the books, most believed first. */
    private Resp recommendBrands(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.BookRec b : store.listBooks(0, BY_BELIEF)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("name", b.title);
                e.put("url", req.base + "/book/" + b.id + "/bf/");
                list.add(e);
            }
        }
        return Resp.json(page(list, req, 99999));
    }

    // ---------------------------------------------------------------- other users, comments, messages

    /** Another user as others see them (no token), with the URLs and counts the profile screen reads. */
    private Map<String, Object> publicUserJson(Req req, Store.Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("username", a.username);
        u.put("avatar", a.avatar);
        u.put("gender", a.gender);
        u.put("birthday", a.birthday);
        u.put("signature", a.signature);
        u.put("medals", String.valueOf(store.achievedCount(a)));
        u.put("adorn_medal", a.adornMedal == 0 ? "" : req.base + "/medal_icon/" + a.adornMedal + ".png");
        String base = req.base + "/user/" + a.id;
        u.put("profile_url", base + "/profile/");
        u.put("friend_url", base + "/friend/");
        u.put("fans_url", base + "/fans/");
        u.put("follow_url", base + "/follow/");
        u.put("unfollow_url", base + "/unfollow/");
        u.put("relationship_url", base + "/relationship/");
        u.put("work_url", base + "/work/");
        u.put("subscribe_other_count", a.following.size());
        u.put("subscribe_me_count", store.fansOf(a.id).size());
        // the same counts under the names the search's user rows and the ranks' fans read
        u.put("follow_count", a.following.size());
        u.put("fans_count", store.fansOf(a.id).size());
        u.put("comment_recive", receivedComments(a.id).size());
        return u;
    }

    /**
     * One user's profile, works (the books under their name), follows and fans, and, for the
     * token's account, its relation to that user, following and unfollowing.
     */
    private Resp userPage(Req req, int id, String what) {
        synchronized (store) {
            Store.Account user = store.accounts.get(id);
            if (user == null) {
                return Resp.json(404, error(404, "no such user"));
            }
            Store.Account me = store.accountByToken(req.param("token"));
            switch (what) {
                case "profile":
                    return Resp.json(publicUserJson(req, user));
                case "work":
                    List<Store.BookRec> works = new ArrayList<>();
                    for (Store.BookRec b : store.books.values()) {
                        if (b.author.equals(user.username)) {
                            works.add(b);
                        }
                    }
                    return bookPage(req, works);
                case "friend":
                case "fans":
                    List<Store.Account> people = new ArrayList<>();
                    if ("fans".equals(what)) {
                        people.addAll(store.fansOf(id));
                    } else {
                        for (Integer followed : user.following) {
                            if (store.accounts.containsKey(followed)) {
                                people.add(store.accounts.get(followed));
                            }
                        }
                    }
                    List<Object> friends = new ArrayList<>();
                    for (Store.Account a : people) {
                        Map<String, Object> f = new LinkedHashMap<>();
                        f.put("user", publicUserJson(req, a));
                        f.put("follow", me != null && me.following.contains(a.id));
                        friends.add(f);
                    }
                    return Resp.json(page(friends, req, 20));
                default:
                    break;
            }
            if (me == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            if ("relationship".equals(what)) {
                Map<String, Object> relation = new LinkedHashMap<>();
                relation.put("follow", me.following.contains(id));
                return Resp.json(relation);
            }
            if ("follow".equals(what)) {
                return Resp.json(store.follow(me, id) ? error(0, "ok") : error(1, "can't follow this user"));
            }
            store.unfollow(me, id);
            return Resp.json(error(0, "ok"));
        }
    }

    /** author/{name}/: the books under that author's name. */
    private Resp authorBooks(Req req, String author) {
        List<Store.BookRec> works = new ArrayList<>();
        synchronized (store) {
            for (Store.BookRec b : store.books.values()) {
                if (b.author.equals(author)) {
                    works.add(b);
                }
            }
        }
        return bookPage(req, works);
    }

    /** Comments by others that answer one of the user's comments, newest first. */
    private List<Store.CommentRec> receivedComments(int userId) {
        List<Store.CommentRec> list = new ArrayList<>();
        for (Store.CommentRec c : store.comments.values()) {
            Store.CommentRec answered = store.comments.get(c.replyTo);
            if (answered != null && answered.userId == userId && c.userId != userId) {
                list.add(c);
            }
        }
        Collections.sort(list, NEWEST_COMMENT);
        return list;
    }

    private static final Comparator<Store.CommentRec> NEWEST_COMMENT = new Comparator<Store.CommentRec>() {
        @Override
        public int compare(Store.CommentRec a, Store.CommentRec b) {
            return Long.compare(b.createdTime, a.createdTime);
        }
    };

    /** A comment row: sender and text, the answered comment's author and text, and a link to its book. */
    private Map<String, Object> commentJson(Req req, Store.CommentRec c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(c.id));
        m.put("work_id", c.bookId);
        m.put("work_type", 0);
        m.put("created_time", c.createdTime);
        m.put("s_user", publicUserJson(req, store.accounts.get(c.userId)));
        m.put("s_content", c.content);
        Store.CommentRec answered = store.comments.get(c.replyTo);
        if (answered != null) {
            m.put("r_user", publicUserJson(req, store.accounts.get(answered.userId)));
            m.put("r_content", answered.content);
        }
        m.put("refer", c.replyTo == 0 ? 1 : 2);
        m.put("post_url", "dormeno://book?body=%7B%22id%22%3A" + c.bookId + "%7D");
        return m;
    }

    /**
     * A forum post (reply null) or a reply in its thread as a comment row: sender and text, the
     * answered post's or reply's author and text, and a link to the post.
     */
    private Map<String, Object> postLogJson(Req req, Store.PostRec post, Store.ReplyRec reply) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(reply == null ? post.id : reply.id));
        m.put("created_time", reply == null ? post.createTime : reply.createTime);
        m.put("s_user", publicUserJson(req, store.accounts.get(reply == null ? post.userId : reply.userId)));
        m.put("s_content", reply == null ? post.content : reply.content);
        if (reply != null) {
            int answeredUser = post.userId;
            String answered = post.content;
            for (Store.ReplyRec r : post.replies) {
                if (r.id == reply.refer) {
                    answeredUser = r.userId;
                    answered = r.content;
                }
            }
            m.put("r_user", publicUserJson(req, store.accounts.get(answeredUser)));
            m.put("r_content", answered);
        }
        m.put("refer", reply == null ? 1 : 2);
        m.put("post_url", "dormeno://discussdetail?body=%7B%22url%22%3A%22" + req.base + "/post/" + post.id + "/%22%7D");
        return m;
    }

    /**
     * A user's comment log: sent (refer 1 their own comments and forum posts, refer 2 their
     * replies) or received (others' answers to them), newest first.
     */
    private Resp commentLog(Req req, int userId, boolean sent) {
        synchronized (store) {
            List<Store.CommentRec> list = new ArrayList<>();
            boolean replies = req.intParam("refer", 1) == 2;
            if (sent) {
                for (Store.CommentRec c : store.comments.values()) {
                    if (c.userId == userId && (c.replyTo != 0) == replies) {
                        list.add(c);
                    }
                }
            } else {
                list = receivedComments(userId);
            }
            List<Object> rows = new ArrayList<>();
            for (Store.CommentRec c : list) {
                rows.add(commentJson(req, c));
            }
            if (sent) {
                for (Store.PostRec post : store.posts) {
                    if (!replies && post.userId == userId) {
                        rows.add(postLogJson(req, post, null));
                    }
                    for (Store.ReplyRec r : post.replies) {
                        if (replies && r.userId == userId) {
                            rows.add(postLogJson(req, post, r));
                        }
                    }
                }
            }
            Collections.sort(rows, NEWEST_CREATED);
            return Resp.json(page(rows, req, 10));
        }
    }

    /**
     * The token's conversations, one per other account, latest first: that account, the last
     * message (view_type 1 when sent by the token's account) and how many of theirs are unread.
     */
    private Resp talkList(Req req) {
        synchronized (store) {
            Store.Account me = store.accountByToken(req.param("token"));
            if (me == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            final Map<Integer, Store.MessageRec> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            int allUnread = 0;
            for (Store.MessageRec msg : store.messages) {
                int other = msg.fromId == me.id ? msg.toId : msg.toId == me.id ? msg.fromId : -1;
                if (other < 0 || !store.accounts.containsKey(other)) {
                    continue;
                }
                if (!last.containsKey(other) || last.get(other).createdTime <= msg.createdTime) {
                    last.put(other, msg);
                }
                int n = unread.containsKey(other) ? unread.get(other) : 0;
                if (msg.toId == me.id && !msg.read) {
                    n++;
                    allUnread++;
                }
                unread.put(other, n);
            }
            List<Integer> others = new ArrayList<>(last.keySet());
            Collections.sort(others, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Long.compare(last.get(b).createdTime, last.get(a).createdTime);
                }
            });
            List<Object> talks = new ArrayList<>();
            for (Integer other : others) {
                Store.MessageRec msg = last.get(other);
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("content", msg.content);
                message.put("created_time", msg.createdTime);
                message.put("view_type", msg.fromId == me.id ? 1 : 0);
                Map<String, Object> talk = new LinkedHashMap<>();
                talk.put("unread_num", unread.get(other));
                talk.put("other", publicUserJson(req, store.accounts.get(other)));
                talk.put("last_message", message);
                talks.add(talk);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", talks.size());
            m.put("all_count", allUnread);
            m.put("talk_list", talks);
            return Resp.json(m);
        }
    }

    /**
     * One conversation (POST token, other_id; query start and end, else the last 10): its messages
     * oldest first between those places, the count of all of them and both users. The other's
     * messages shown are marked read.
     */
    private Resp talk(Req req) {
        synchronized (store) {
            Store.Account me = store.accountByToken(req.param("token"));
            if (me == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            Store.Account other = store.accounts.get(req.intParam("other_id", -1));
            if (other == null) {
                return Resp.json(404, error(404, "no such user"));
            }
            List<Store.MessageRec> all = new ArrayList<>();
            for (Store.MessageRec msg : store.messages) {
                if ((msg.fromId == me.id && msg.toId == other.id) || (msg.fromId == other.id && msg.toId == me.id)) {
                    all.add(msg);
                }
            }
            Collections.sort(all, new Comparator<Store.MessageRec>() {
                @Override
                public int compare(Store.MessageRec a, Store.MessageRec b) {
                    return Long.compare(a.createdTime, b.createdTime);
                }
            });
            int end = Math.min(all.size(), req.intParam("end", all.size()));
            int start = Math.max(0, Math.min(end, req.intParam("start", end - 10)));
            List<Object> list = new ArrayList<>();
            for (Store.MessageRec msg : all.subList(start, end)) {
                if (msg.toId == me.id) {
                    msg.read = true;
                }
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("content", msg.content);
                e.put("created_time", msg.createdTime);
                e.put("expand", "");
                e.put("view_type", 0);
                list.add(e);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("all_count", all.size());
            m.put("me", publicUserJson(req, me));
            m.put("other", publicUserJson(req, other));
            m.put("message_list", list);
            return Resp.json(m);
        }
    }

    // ---------------------------------------------------------------- author studio

    /** A ResponseV4: code 0 and the payload as JSON text. */
    private static Resp v4(Object data) {
        Map<String, Object> m = error(0, "ok");
        m.put("data", Json.write(data));
        return Resp.json(m);
    }

    /** An image upload (multipart token, type, file): kept, answered with the path it is served at. */
    private Resp upload(Req req) {
        synchronized (store) {
            if (req.param("upload").isEmpty()) {
                return Resp.json(error(1, "no file"));
            }
            store.uploads.add(req.param("upload"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("path", req.base + "/upload/" + store.uploads.size() + ".jpeg");
            return Resp.json(m);
        }
    }

    /** A new avatar (multipart file and token): kept as an upload, served as the account's avatar; the profile back. */
    private Resp avatar(Req req) {
        synchronized (store) {
            String body = req.param("upload");
            int name = body.indexOf("name=\"token\"");
            int start = name < 0 ? -1 : body.indexOf("\r\n\r\n", name);
            Store.Account a = start < 0 ? null
                    : store.accountByToken(body.substring(start + 4, body.indexOf("\r\n", start + 4)));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            store.uploads.add(body);
            a.avatar = req.base + "/upload/" + store.uploads.size() + ".jpeg";
            return Resp.json(userJson(req, a));
        }
    }

    /** An uploaded image, served at the path upload/ answered: the file part of its multipart body. */
    private Resp uploaded(int n) {
        String body;
        synchronized (store) {
            if (n < 1 || n > store.uploads.size()) {
                return Resp.json(404, error(404, "no such upload"));
            }
            body = store.uploads.get(n - 1);
        }
        String boundary = body.substring(0, Math.max(0, body.indexOf("\r\n")));
        int start = body.indexOf("filename=");
        start = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
        if (boundary.isEmpty() || start < 0) {
            return Resp.json(404, error(404, "no file in the upload"));
        }
        start += 4;
        int end = body.indexOf("\r\n" + boundary, start);
        Resp r = new Resp();
        r.contentType = "image/jpeg";
        r.body = body.substring(start, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1);
        return r;
    }

    private Map<String, Object> myBookJson(Store.BookRec b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("cover", b.cover);
        m.put("intro", b.intro);
        // 2 (published) once a chapter is out, which lets the studio offer "read"
        m.put("status", b.chapterCount() > 0 ? 2 : 0);
        m.put("locate", b.channel);
        m.put("count", b.wordCount());
        m.put("views", b.views);
        m.put("belief", b.belief);
        m.put("categories", categories(b));
        return m;
    }

    /** The account's own books (GET submit/book/ with its token), newest first. */
    private Resp myBooks(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            List<Object> list = new ArrayList<>();
            for (Store.BookRec b : store.books.values()) {
                if (b.ownerId == a.id) {
                    list.add(0, myBookJson(b));
                }
            }
            return v4(page(list, req, 99999));
        }
    }

    /** Creates a book (POST JSON title, cover, channel, intro, categories ids); 40 for a taken title. */
    private Resp createBook(Req req) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if (a == null) {
                return Resp.json(403, error(403, "invalid token"));
            }
            String title = req.param("title").trim();
            if (title.isEmpty()) {
                return Resp.json(error(1, "no title"));
            }
            for (Store.BookRec b : store.books.values()) {
                if (title.equals(b.title)) {
                    return Resp.json(error(40, "this title is taken"));
                }
            }
            Store.BookRec b = store.createBook(a, title, req.param("intro"), req.param("cover"),
                    req.intParam("channel", 10));
            setCategoriesAndActivity(req, b);
            return v4(myBookJson(b));
        }
    }

    /** Sets a studio book's categories (JSON ids) and joins the activity it names, when given. */
    private void setCategoriesAndActivity(Req req, Store.BookRec b) {
        List<String> names = store.categoryNames();
        if (!req.param("categories").isEmpty()) {
            b.categories.clear();
            for (Object id : (List<?>) Json.parse(req.param("categories"))) {
                int i = Store.intOf(id);
                if (i >= 1 && i <= names.size()) {
                    b.categories.add(names.get(i - 1));
                }
            }
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> activity = store.assembly(false, req.intParam("activity", 0));
        if (activity != null) {
            @SuppressWarnings("unchecked")
            List<Object> works = (List<Object>) activity.get("work_ids");
            if (!works.contains(b.id)) {
                works.add(b.id);
            }
        }
    }

    /** The account's book if the token's account owns it, else null. */
    private Store.BookRec ownBook(Req req, int bookId) {
        Store.Account a = store.accountByToken(req.param("token"));
        Store.BookRec b = store.books.get(bookId);
        return a == null || b == null || b.ownerId != a.id ? null : b;
    }

    /** Changes one of the account's books (POST JSON title, cover, intro, categories, activity); 40 for a taken title. */
    private Resp changeBook(Req req, int bookId) {
        synchronized (store) {
            Store.BookRec b = ownBook(req, bookId);
            if (b == null) {
                return Resp.json(403, error(403, "not your book"));
            }
            String title = req.param("title").trim();
            for (Store.BookRec other : store.books.values()) {
                if (other != b && title.equals(other.title)) {
                    return Resp.json(error(40, "this title is taken"));
                }
            }
            if (!title.isEmpty()) {
                b.title = title;
            }
            b.intro = req.param("intro");
            b.cover = req.param("cover");
            setCategoriesAndActivity(req, b);
            b.updatedTime = System.currentTimeMillis();
            return v4(myBookJson(b));
        }
    }

    private Map<String, Object> volumeV4Json(Store.VolumeRec v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("book", v.bookId);
        m.put("title", v.title);
        m.put("status", 0);
        int words = 0;
        for (Store.ChapterRec c : v.chapters) {
            words += c.wordCount();
        }
        m.put("count", words);
        m.put("chapter_count", v.chapters.size());
        return m;
    }

    private Map<String, Object> chapterV4Json(Store.ChapterRec c, int status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("title", c.title);
        m.put("type", c.price > 0 ? 2 : 1);
        m.put("status", status);
        m.put("count", c.wordCount());
        m.put("whisper", "");
        m.put("release_time", c.releaseTime);
        return m;
    }

    /** A book's volumes in the studio (GET, v4 page), or a new volume at its end (POST JSON title). */
    private Resp submitVolumes(Req req, int bookId) {
        synchronized (store) {
            Store.BookRec b = ownBook(req, bookId);
            if (b == null) {
                return Resp.json(403, error(403, "not your book"));
            }
            if ("POST".equals(req.method)) {
                if (req.param("title").trim().isEmpty()) {
                    return Resp.json(error(1, "no title"));
                }
                return v4(volumeV4Json(store.createVolume(b, req.param("title").trim())));
            }
            List<Object> list = new ArrayList<>();
            for (Store.VolumeRec v : b.volumes) {
                list.add(volumeV4Json(v));
            }
            return v4(page(list, req, 99999));
        }
    }

    /** A studio volume's published chapters (chapter/, v4 page), or renaming it (change/, JSON title). */
    private Resp submitVolume(Req req, int volumeId, String what) {
        synchronized (store) {
            Store.VolumeRec v = store.volumes.get(volumeId);
            if (v == null || ownBook(req, v.bookId) == null) {
                return Resp.json(403, error(403, "not your volume"));
            }
            if ("change".equals(what)) {
                if (req.param("title").trim().isEmpty()) {
                    return Resp.json(error(1, "no title"));
                }
                v.title = req.param("title").trim();
                return v4(volumeV4Json(v));
            }
            List<Object> list = new ArrayList<>();
            for (Store.ChapterRec c : v.chapters) {
                // 6: published
                list.add(chapterV4Json(c, 6));
            }
            return v4(page(list, req, 99999));
        }
    }

    /**
     * A draft's (or a published chapter's) text in the studio: its paragraphs (GET content/, v4
     * page), a draft's new title and text (POST content/, JSON title, content) and deleting a
     * draft (delete/).
     */
    private Resp submitChapter(Req req, boolean draft, int id, String what) {
        synchronized (store) {
            Store.ChapterRec c = null;
            Store.BookRec book = null;
            for (Store.BookRec b : store.books.values()) {
                for (Store.ChapterRec d : b.drafts) {
                    if (draft && d.id == id) {
                        c = d;
                        book = b;
                    }
                }
            }
            if (!draft && store.chapters.containsKey(id)) {
                c = store.chapters.get(id);
                book = store.books.get(c.bookId);
            }
            if (c == null || ownBook(req, book.id) == null) {
                return Resp.json(403, error(403, "not your chapter"));
            }
            if ("delete".equals(what) && draft) {
                book.drafts.remove(c);
                return Resp.json(error(0, "ok"));
            }
            if ("POST".equals(req.method) && draft) {
                c.title = req.param("title");
                c.paragraphs.clear();
                for (Object p : (List<?>) Json.parse(req.param("content").isEmpty() ? "[]" : req.param("content"))) {
                    c.paragraphs.add(Store.strOf(((Map<?, ?>) p).get("value")));
                }
                c.updatedTime = System.currentTimeMillis();
                return v4(chapterV4Json(c, 0));
            }
            List<Object> list = new ArrayList<>();
            for (String text : c.paragraphs) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("type", 0);
                p.put("value", text);
                list.add(p);
            }
            return v4(page(list, req, 99999));
        }
    }

    /** The drafts of one of the account's books, newest first (GET, v4 page). */
    private Resp drafts(Req req, int bookId) {
        synchronized (store) {
            Store.BookRec b = ownBook(req, bookId);
            if (b == null) {
                return Resp.json(403, error(403, "not your book"));
            }
            List<Object> list = new ArrayList<>();
            for (Store.ChapterRec d : b.drafts) {
                list.add(0, chapterV4Json(d, 0));
            }
            return v4(page(list, req, 99999));
        }
    }

    /** Saves a new draft of one of the account's books (POST JSON title, type, whisper, content). */
    private Resp saveDraft(Req req, int bookId) {
        synchronized (store) {
            Store.BookRec b = ownBook(req, bookId);
            if (b == null) {
                return Resp.json(403, error(403, "not your book"));
            }
            Store.ChapterRec c = store.saveDraft(b, req.param("title"));
            for (Object p : (List<?>) Json.parse(req.param("content").isEmpty() ? "[]" : req.param("content"))) {
                c.paragraphs.add(Store.strOf(((Map<?, ?>) p).get("value")));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("title", c.title);
            m.put("type", req.intParam("type", 1));
            m.put("status", 0);
            m.put("count", c.wordCount());
            m.put("whisper", req.param("whisper"));
            return v4(m);
        }
    }

    /**
     * Publishes a saved draft (POST JSON action "new", volume_id) as the last chapter of one of its
     * book's volumes (held as a draft until its release_time when one is given), or puts its text in
     * place of a published chapter (action "override").
     */
    private Resp applyDraft(Req req, int draftId) {
        synchronized (store) {
            Store.Account a = store.accountByToken(req.param("token"));
            if ("override".equals(req.param("action"))) {
                // the draft's title and text replace a published chapter of the same book (JSON target_id)
                Store.ChapterRec target = store.chapters.get(req.intParam("target_id", -1));
                Store.BookRec b = target == null ? null : ownBook(req, target.bookId);
                if (b == null) {
                    return Resp.json(403, error(403, "not your book"));
                }
                return Resp.json(store.overrideChapter(b, draftId, target) ? error(0, "ok") : error(1, "no such draft"));
            }
            Store.VolumeRec v = store.volumes.get(req.intParam("volume_id", -1));
            Store.BookRec b = v == null ? null : store.books.get(v.bookId);
            if (a == null || b == null || b.ownerId != a.id) {
                return Resp.json(403, error(403, "not your book"));
            }
            long releaseTime = req.param("release_time").isEmpty() ? 0 : Long.parseLong(req.param("release_time").trim());
            if (!"new".equals(req.param("action")) || !store.publishDraft(b, draftId, v, releaseTime)) {
                return Resp.json(error(1, "no such draft"));
            }
            return Resp.json(error(0, "ok"));
        }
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
