/*
 * Stand-in for the app's backend (see BackendServer): the state it serves from. Books, volumes,
 * chapters, accounts, shelves, follows, comments, messages, wallet records, the mall and its vouchers,
 * forum posts and their replies, favourite lists and their works, tips and awards, plays, votes, web
 * pages and the start-up settings live here in memory, loaded from
 * seed-books.json, and the handlers read and change them; so do the statistics config, the
 * upgrade offer and what the statistics, upgrade and ad-tracking endpoints received. It grants
 * no currency or VIP by itself, save the daily check-in's coins: balances start at the seeded
 * value (0 unless a seed or a test sets one).
 */
package in.dormeno.backendstub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final class BookRec {
        public int id;
        public String title;
        public String author;
        public String intro;
        public String press;
        public int channel;
        public int isVip;
        public boolean end;
        public long views;
        public long belief;
        public long updatedTime;
        public int followCount;
        /** The book's rank: 6 platinum, 4 gold, 3 silver, 0 none. */
        public int rank;
        /** The account that wrote the book in the author studio; 0 for seeded books. */
        public int ownerId;
        /** The uploaded cover's path, for a book written in the author studio. */
        public String cover = "";
        /** Saved drafts, not yet published to a volume. */
        public List<ChapterRec> drafts = new ArrayList<>();
        /** The running vote the book takes part in (its "extra.vote"); 0 for none. */
        public int vote;
        public List<String> categories = new ArrayList<>();
        public List<VolumeRec> volumes = new ArrayList<>();

        public int wordCount() {
            int n = 0;
            for (VolumeRec v : volumes) {
                for (ChapterRec c : v.chapters) {
                    n += c.wordCount();
                }
            }
            return n;
        }

        public int chapterCount() {
            int n = 0;
            for (VolumeRec v : volumes) {
                n += v.chapters.size();
            }
            return n;
        }
    }

    public static final class VolumeRec {
        public int id;
        public int bookId;
        public String title;
        public int order;
        public List<ChapterRec> chapters = new ArrayList<>();
    }

    public static final class ChapterRec {
        public int id;
        public int bookId;
        public int volumeId;
        public String title;
        public int order;
        /** Price in coins; 0 means free. */
        public int price;
        public long updatedTime;
        /** A draft's scheduled publish time (ms), 0 for none: it stays a draft until then (see releaseDue). */
        public long releaseTime;
        public List<String> paragraphs = new ArrayList<>();

        public int wordCount() {
            int n = 0;
            for (String p : paragraphs) {
                n += p.length();
            }
            return n;
        }
    }

    public static final class Account {
        public int id;
        public String username;
        public String password;
        public String token;
        public String mobile = "";
        public String avatar = "";
        public String signature = "";
        public int gender;
        public long birthday;
        public int coin;
        public int gold;
        public Set<String> boundChannels = new LinkedHashSet<>();
        /**
         * The author's identification record in the app's JSON names (real_name, id_card,
         * wallet_name, wallet_type, wallet_account); null for none.
         */
        public Map<String, Object> identification;
        /** Book ids on the shelf, oldest first, with the time each was added. */
        public Map<Integer, Long> shelf = new LinkedHashMap<>();
        public Set<Integer> purchasedChapters = new LinkedHashSet<>();
        /** Books whose next locked chapters the account buys without asking. */
        public Set<Integer> autoPurchaseBooks = new LinkedHashSet<>();
        /** The last check-in (ms) and the number of check-ins. */
        public long checkinDate;
        public int checkinCount;
        /** Author earnings in cents; the stand-in pays out none. */
        public int earnings;
        /** Renames left (the app's "update_username"): one, used up by a rename. */
        public int renamesLeft = 1;
        /** The push switches the settings screen sends (update_push_settings/). */
        public boolean pushBf = true;
        public boolean pushBook = true;
        /** The push registration id the device signed up with (device_signup/). */
        public String pushId = "";
        /** Ids of the accounts this account follows; its fans are the accounts that follow it. */
        public Set<Integer> following = new LinkedHashSet<>();
        /** The medal the account wears (medal/adorn/), 0 for none. */
        public int adornMedal;
        /** Medal ids of the achievements task/show/ has already announced. */
        public Set<Integer> shownAchievements = new LinkedHashSet<>();
        /** The mall items bought, one voucher per unit. */
        public List<VoucherRec> vouchers = new ArrayList<>();
        /** Play ids on the shelf, oldest first, with the time each was added. */
        public Map<Integer, Long> playShelf = new LinkedHashMap<>();
    }

    /** One unit of a mall item an account bought: valid until overdueTime. */
    public static final class VoucherRec {
        public int itemId;
        public String source;
        public long overdueTime;
        public boolean used;
    }

    /**
     * A change of an account's coin or gold (currency "coin"/"gold", amount below 0 when spent, by
     * senderId), or an author's income from one of their books in cents ("sub" chapter sales,
     * "reward" tips and awards).
     */
    public static final class RecordRec {
        public int accountId;
        public String currency;
        public int amount;
        public int senderId;
        public String reason;
        public long time;
    }

    /** A comment on a book's forum; replyTo is the id of the comment it answers, 0 for none. */
    public static final class CommentRec {
        public int id;
        public int userId;
        public int bookId;
        public int replyTo;
        public String content;
        public long createdTime;
    }

    /** A private message from one account to another. */
    public static final class MessageRec {
        public int id;
        public int fromId;
        public int toId;
        public String content;
        public long createdTime;
        public boolean read;
    }

    public final Map<Integer, BookRec> books = new LinkedHashMap<>();
    public final Map<Integer, VolumeRec> volumes = new LinkedHashMap<>();
    public final Map<Integer, ChapterRec> chapters = new LinkedHashMap<>();
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Whole-book and volume purchases by key (what the pay poll asks about), with the buyer's id. */
    public final Map<String, Integer> payments = new LinkedHashMap<>();
    /** The images uploaded through the tunnel, as received. */
    public final List<String> uploads = new ArrayList<>();
    public final Map<Integer, CommentRec> comments = new LinkedHashMap<>();
    public final List<MessageRec> messages = new ArrayList<>();
    /** The wallet records of all accounts, oldest first. */
    public final List<RecordRec> records = new ArrayList<>();
    /** The mall's items, in the app's JSON names (id, name, category, descriptions, period, price, price_type). */
    public final List<Map<String, Object>> shopItems = new ArrayList<>();
    public final List<Map<String, Object>> splashes = new ArrayList<>();
    public final List<Map<String, Object>> assemblies = new ArrayList<>();
    public final List<Map<String, Object>> subjects = new ArrayList<>();
    public final List<Map<String, Object>> promotions = new ArrayList<>();
    /** The forums that belong to no work (the square's common forum): id -> name. */
    public final Map<String, String> brands = new LinkedHashMap<>();
    public final List<String> shieldWords = new ArrayList<>();
    /** Recommendation slots: the app's recommend "type" -> book ids, in order. */
    public final Map<Integer, List<Integer>> recommend = new LinkedHashMap<>();
    public final Map<String, Object> safeMode = new LinkedHashMap<>();
    public final Map<String, Object> lookup = new LinkedHashMap<>();
    public int shelfLimit = 300;
    /** The last SMS code "sent" to each mobile (sms/), kept until a registration uses it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();
    /**
     * The statistics config (one DataItem of config/behavior_config/): where the uploader sends its
     * batches (relative to its base URL) and how often.
     */
    public final Map<String, Object> statConfig = new LinkedHashMap<>();
    /** The statistics batches received, each as its parsed JSON. */
    public final List<Object> statUploads = new ArrayList<>();
    /**
     * The newest app version the upgrade check offers, in UpgradeInfoResponse's JSON names
     * (versioncode, versionname, url, memo, force, policy, md5). Empty, or not above the asking
     * app's versioncode: no newer version.
     */
    public final Map<String, Object> upgrade = new LinkedHashMap<>();
    /** The upgrade downloads reported finished (config/version/submit/ form fields). */
    public final List<Map<String, String>> upgradeSubmits = new ArrayList<>();
    /** The posts and replies reported (brand/report/ form fields). */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** The ad tracker's hits: the j payload of each, as sent. */
    public final List<String> adTrackerHits = new ArrayList<>();
    /** Gold goods on sale and VIP cards, in the app's JSON names; paying for them answers unpaid. */
    public final List<Map<String, Object>> goods = new ArrayList<>();
    public final List<Map<String, Object>> vipCards = new ArrayList<>();
    public final List<Map<String, Object>> vipPrivileges = new ArrayList<>();

    {
        statConfig.put("id", 1);
        statConfig.put("status", true);
        statConfig.put("environment", "Prd");
        statConfig.put("request_url", "stat/log/");
        statConfig.put("beats_status", false);
        statConfig.put("beats_time", 60);
        statConfig.put("request_interval_status", true);
        statConfig.put("request_interval", 60);
        statConfig.put("request_ontime_status", false);
        statConfig.put("request_ontime", "");
        statConfig.put("limit_log", 100);
        statConfig.put("mask", false);
        statConfig.put("custom_event_list", "");
    }

    @SuppressWarnings("unchecked")
    public static Store fromSeed(Map<String, Object> seed) {
        Store s = new Store();
        for (String key : new String[]{"work", "square", "home", "hot_discuss", "register"}) {
            s.safeMode.put(key, 0);
        }
        s.lookup.put("ret", 1);
        s.lookup.put("country", "");
        long now = System.currentTimeMillis();
        List<Object> books = (List<Object>) seed.get("books");
        if (books != null) {
            for (Object o : books) {
                Map<String, Object> b = (Map<String, Object>) o;
                BookRec book = new BookRec();
                book.id = intOf(b.get("id"));
                book.title = strOf(b.get("title"));
                book.author = strOf(b.get("author"));
                book.intro = strOf(b.get("intro"));
                book.press = strOf(b.get("press"));
                book.channel = intOf(b.get("channel"));
                book.isVip = intOf(b.get("is_vip"));
                book.end = Boolean.TRUE.equals(b.get("end"));
                book.views = intOf(b.get("views"));
                book.belief = intOf(b.get("belief"));
                book.followCount = intOf(b.get("follow_count"));
                book.rank = intOf(b.get("rank"));
                // seed times are "hours ago", so the lists read as recently updated
                book.updatedTime = now - intOf(b.get("updated_hours_ago")) * 3600000L;
                if (b.get("categories") != null) {
                    for (Object c : (List<Object>) b.get("categories")) {
                        book.categories.add(strOf(c));
                    }
                }
                int vOrder = 0;
                for (Object vo : (List<Object>) b.get("volumes")) {
                    Map<String, Object> v = (Map<String, Object>) vo;
                    VolumeRec volume = new VolumeRec();
                    volume.id = intOf(v.get("id"));
                    volume.bookId = book.id;
                    volume.title = strOf(v.get("title"));
                    volume.order = ++vOrder;
                    int cOrder = 0;
                    for (Object co : (List<Object>) v.get("chapters")) {
                        Map<String, Object> c = (Map<String, Object>) co;
                        ChapterRec chapter = new ChapterRec();
                        chapter.id = intOf(c.get("id"));
                        chapter.bookId = book.id;
                        chapter.volumeId = volume.id;
                        chapter.title = strOf(c.get("title"));
                        chapter.order = ++cOrder;
                        chapter.price = intOf(c.get("price"));
                        chapter.updatedTime = book.updatedTime;
                        for (Object p : (List<Object>) c.get("paragraphs")) {
                            chapter.paragraphs.add(strOf(p));
                        }
                        volume.chapters.add(chapter);
                        s.chapters.put(chapter.id, chapter);
                    }
                    book.volumes.add(volume);
                    s.volumes.put(volume.id, volume);
                }
                s.books.put(book.id, book);
            }
        }
        List<Object> accounts = (List<Object>) seed.get("accounts");
        if (accounts != null) {
            for (Object o : accounts) {
                Map<String, Object> a = (Map<String, Object>) o;
                Account account = new Account();
                account.id = intOf(a.get("id"));
                account.username = strOf(a.get("username"));
                account.password = strOf(a.get("password"));
                account.token = strOf(a.get("token"));
                account.mobile = strOf(a.get("mobile"));
                account.signature = strOf(a.get("signature"));
                account.gender = intOf(a.get("gender"));
                account.coin = intOf(a.get("coin"));
                account.gold = intOf(a.get("gold"));
                if (!account.mobile.isEmpty()) {
                    account.boundChannels.add("phone");
                }
                if (a.get("shelf") != null) {
                    for (Object id : (List<Object>) a.get("shelf")) {
                        account.shelf.put(intOf(id), now);
                    }
                }
                if (a.get("following") != null) {
                    for (Object id : (List<Object>) a.get("following")) {
                        account.following.add(intOf(id));
                    }
                }
                if (a.get("bound") != null) {
                    for (Object channel : (List<Object>) a.get("bound")) {
                        account.boundChannels.add(strOf(channel));
                    }
                }
                if (a.get("identification") != null) {
                    account.identification = new LinkedHashMap<>((Map<String, Object>) a.get("identification"));
                }
                s.accounts.put(account.id, account);
            }
        }
        // seed times of comments and messages are "minutes ago"
        if (seed.get("comments") != null) {
            for (Object o : (List<Object>) seed.get("comments")) {
                Map<String, Object> c = (Map<String, Object>) o;
                CommentRec comment = new CommentRec();
                comment.id = intOf(c.get("id"));
                comment.userId = intOf(c.get("user_id"));
                comment.bookId = intOf(c.get("book_id"));
                comment.replyTo = intOf(c.get("reply_to"));
                comment.content = strOf(c.get("content"));
                comment.createdTime = now - intOf(c.get("minutes_ago")) * 60000L;
                s.comments.put(comment.id, comment);
            }
        }
        if (seed.get("messages") != null) {
            for (Object o : (List<Object>) seed.get("messages")) {
                Map<String, Object> m = (Map<String, Object>) o;
                MessageRec message = new MessageRec();
                message.id = intOf(m.get("id"));
                message.fromId = intOf(m.get("from"));
                message.toId = intOf(m.get("to"));
                message.content = strOf(m.get("content"));
                message.createdTime = now - intOf(m.get("minutes_ago")) * 60000L;
                message.read = Boolean.TRUE.equals(m.get("read"));
                s.messages.add(message);
            }
        }
        if (seed.get("plays") != null) {
            for (Object o : (List<Object>) seed.get("plays")) {
                Map<String, Object> m = (Map<String, Object>) o;
                PlayRec play = new PlayRec();
                play.id = intOf(m.get("id"));
                play.title = strOf(m.get("title"));
                play.intro = strOf(m.get("intro"));
                play.authorId = intOf(m.get("author_id"));
                play.views = intOf(m.get("views"));
                play.belief = intOf(m.get("belief"));
                play.followCount = intOf(m.get("follow_count"));
                play.updatedTime = now - intOf(m.get("updated_hours_ago")) * 3600000L;
                for (Object c : (List<Object>) m.get("categories")) {
                    play.categories.add(strOf(c));
                }
                for (Object c : (List<Object>) m.get("scenes")) {
                    play.scenes.add(strOf(c));
                }
                s.plays.put(play.id, play);
            }
        }
        // seed supports (gold awards to a book) are "hours ago"
        if (seed.get("supports") != null) {
            for (Object o : (List<Object>) seed.get("supports")) {
                Map<String, Object> m = (Map<String, Object>) o;
                SupportRec r = new SupportRec();
                r.userId = intOf(m.get("user_id"));
                r.workType = 1;
                r.workId = intOf(m.get("book_id"));
                r.amount = intOf(m.get("gold"));
                r.gold = true;
                r.time = now - intOf(m.get("hours_ago")) * 3600000L;
                s.supports.add(r);
            }
        }
        if (seed.get("votes") != null) {
            for (Object o : (List<Object>) seed.get("votes")) {
                Map<String, Object> m = (Map<String, Object>) o;
                VoteRec vote = new VoteRec();
                vote.id = intOf(m.get("id"));
                vote.title = strOf(m.get("title"));
                vote.freePolls = intOf(m.get("free_polls"));
                for (Object n : (List<Object>) m.get("notes")) {
                    vote.notes.add(strOf(n));
                }
                for (Object id : (List<Object>) m.get("book_ids")) {
                    vote.scores.put(intOf(id), 0);
                    if (s.books.containsKey(intOf(id))) {
                        s.books.get(intOf(id)).vote = vote.id;
                    }
                }
                s.votes.put(vote.id, vote);
            }
        }
        if (seed.get("favourites") != null) {
            for (Object o : (List<Object>) seed.get("favourites")) {
                Map<String, Object> m = (Map<String, Object>) o;
                FavouriteRec f = new FavouriteRec();
                f.id = intOf(m.get("id"));
                f.userId = intOf(m.get("user_id"));
                f.title = strOf(m.get("title"));
                f.intro = strOf(m.get("intro"));
                f.createTime = now;
                s.favourites.put(f.id, f);
                for (Object io : (List<Object>) m.get("works")) {
                    Map<String, Object> w = (Map<String, Object>) io;
                    s.addToFavourite(f, intOf(w.get("work_type")), intOf(w.get("work_id")), strOf(w.get("recommend")));
                }
            }
        }
        if (seed.get("pages") != null) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("pages")).entrySet()) {
                s.pages.put(e.getKey(), strOf(e.getValue()));
            }
        }
        copyMaps(seed.get("splashes"), s.splashes);
        copyMaps(seed.get("assemblies"), s.assemblies);
        copyMaps(seed.get("subjects"), s.subjects);
        // an activity's or topic's days are relative to now; its works are book ids
        for (List<Map<String, Object>> list : java.util.Arrays.asList(s.assemblies, s.subjects)) {
            for (Map<String, Object> e : list) {
                if (e.containsKey("started_days_ago")) {
                    e.put("start_time", now - intOf(e.remove("started_days_ago")) * 86400000L);
                    e.put("end_time", now + intOf(e.remove("ends_in_days")) * 86400000L);
                }
                e.put("work_ids", new ArrayList<Object>(e.get("work_ids") == null
                        ? Collections.emptyList() : (List<Object>) e.get("work_ids")));
            }
        }
        copyMaps(seed.get("promotions"), s.promotions);
        if (seed.get("brands") != null) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("brands")).entrySet()) {
                s.brands.put(e.getKey(), strOf(e.getValue()));
            }
        }
        copyMaps(seed.get("goods"), s.goods);
        copyMaps(seed.get("vip_cards"), s.vipCards);
        copyMaps(seed.get("vip_privileges"), s.vipPrivileges);
        copyMaps(seed.get("shop_items"), s.shopItems);
        // what a seeded account achieved before the stand-in started is not announced again
        for (Account a : s.accounts.values()) {
            s.newAchievements(a);
        }
        if (seed.get("shield_words") != null) {
            for (Object w : (List<Object>) seed.get("shield_words")) {
                s.shieldWords.add(strOf(w));
            }
        }
        if (seed.get("lookup") != null) {
            s.lookup.putAll((Map<String, Object>) seed.get("lookup"));
        }
        if (seed.get("safe_mode") != null) {
            s.safeMode.putAll((Map<String, Object>) seed.get("safe_mode"));
        }
        if (seed.get("recommend") != null) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("recommend")).entrySet()) {
                List<Integer> ids = new ArrayList<>();
                for (Object id : (List<Object>) e.getValue()) {
                    ids.add(intOf(id));
                }
                s.recommend.put(Integer.valueOf(e.getKey()), ids);
            }
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static void copyMaps(Object list, List<Map<String, Object>> into) {
        if (list != null) {
            for (Object o : (List<Object>) list) {
                into.add(new LinkedHashMap<>((Map<String, Object>) o));
            }
        }
    }

    static int intOf(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String && !((String) o).isEmpty()) {
            try {
                return Integer.parseInt((String) o);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    static String strOf(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public synchronized Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!mobile.isEmpty() && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** "Sends" a new six-digit code to a mobile: it is kept here, where a test can read it. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    public synchronized boolean checkSmsCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    /** Opens an account for a mobile whose SMS code checks; its name is made from its id. */
    public synchronized Account register(String mobile, String password) {
        Account a = new Account();
        a.id = accounts.isEmpty() ? 1 : Collections.max(accounts.keySet()) + 1;
        a.username = "user" + a.id;
        a.password = password;
        a.token = java.util.UUID.randomUUID().toString();
        a.mobile = mobile;
        a.boundChannels.add("phone");
        accounts.put(a.id, a);
        smsCodes.remove(mobile);
        return a;
    }

    public synchronized Account accountByName(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    /** A seeded activity (or topic, when subject) by id; null when there is none. */
    public synchronized Map<String, Object> assembly(boolean subject, int id) {
        for (Map<String, Object> e : subject ? subjects : assemblies) {
            if (intOf(e.get("id")) == id) {
                return e;
            }
        }
        return null;
    }

    /** A new volume at the end of the book; its id follows the highest volume id. */
    public synchronized VolumeRec createVolume(BookRec b, String title) {
        VolumeRec v = new VolumeRec();
        v.id = volumes.isEmpty() ? 1 : Collections.max(volumes.keySet()) + 1;
        v.bookId = b.id;
        v.title = title;
        v.order = b.volumes.size() + 1;
        b.volumes.add(v);
        volumes.put(v.id, v);
        return v;
    }

    public synchronized Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The achievements (task_type 1 of task/task_list/) and the medal each earns: medal id, name,
     * what it asks, what it counts (see progress) and how many it takes.
     */
    public static final String[][] ACHIEVEMENTS = {
            {"1", "First check-in", "Check in once", "checkins", "1"},
            {"2", "Regular reader", "Check in on 7 days", "checkins", "7"},
            {"3", "Collector", "Put a book on the shelf", "shelf", "1"},
            {"4", "Patron", "Buy a chapter", "purchases", "1"},
    };

    /** How far an account has come in what an achievement counts. */
    public synchronized int progress(Account a, String counted) {
        switch (counted) {
            case "checkins":
                return a.checkinCount;
            case "shelf":
                return a.shelf.size();
            default:
                return a.purchasedChapters.size();
        }
    }

    /** Books of a channel (0 = all), sorted by the given order. */
    public synchronized List<BookRec> listBooks(int channel, Comparator<BookRec> order) {
        List<BookRec> list = new ArrayList<>();
        for (BookRec b : books.values()) {
            if (channel == 0 || b.channel == channel) {
                list.add(b);
            }
        }
        Collections.sort(list, order);
        return list;
    }

    /** The categories of all books, first seen first; a category's id is its place here plus 1. */
    public synchronized List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (BookRec b : books.values()) {
            for (String c : b.categories) {
                if (!names.contains(c)) {
                    names.add(c);
                }
            }
        }
        return names;
    }

    public synchronized int categoryId(String name) {
        return categoryNames().indexOf(name) + 1;
    }

    /** Whether the book is in the category of this id (0 = any category). */
    public synchronized boolean inCategory(BookRec b, int categoryId) {
        List<String> names = categoryNames();
        return categoryId == 0
                || (categoryId <= names.size() && b.categories.contains(names.get(categoryId - 1)));
    }

    /** The books of a recommendation slot; every book when the seed names none for it. */
    public synchronized List<BookRec> recommended(int type) {
        List<BookRec> list = new ArrayList<>();
        List<Integer> ids = recommend.get(type);
        if (ids == null) {
            list.addAll(books.values());
        } else {
            for (Integer id : ids) {
                if (books.containsKey(id)) {
                    list.add(books.get(id));
                }
            }
        }
        return list;
    }

    /** Adds a book to the shelf; false when the shelf is full. */
    public synchronized boolean subscribe(Account a, int bookId) {
        if (!a.shelf.containsKey(bookId) && a.shelf.size() >= shelfLimit) {
            return false;
        }
        if (!a.shelf.containsKey(bookId)) {
            a.shelf.put(bookId, System.currentTimeMillis());
            BookRec b = books.get(bookId);
            if (b != null) {
                b.followCount++;
            }
        }
        return true;
    }

    public synchronized void unsubscribe(Account a, int bookId) {
        if (a.shelf.remove(bookId) != null) {
            BookRec b = books.get(bookId);
            if (b != null && b.followCount > 0) {
                b.followCount--;
            }
        }
    }

    /**
     * Buys a chapter with the account's own balance. Returns null on success, or the reason it
     * failed; the price is never waived.
     */
    public synchronized String buyChapter(Account a, int chapterId, String currency) {
        ChapterRec c = chapters.get(chapterId);
        if (c == null) {
            return "no such chapter";
        }
        if (c.price <= 0 || a.purchasedChapters.contains(chapterId)) {
            a.purchasedChapters.add(chapterId);
            return null;
        }
        if ("gold".equals(currency)) {
            if (a.gold < c.price) {
                return "insufficient gold";
            }
            a.gold -= c.price;
        } else {
            if (a.coin < c.price) {
                return "insufficient coin";
            }
            a.coin -= c.price;
        }
        spent(a, "gold".equals(currency) ? "gold" : "coin", c.price, "Chapter: " + c.title, books.get(c.bookId), "sub");
        a.purchasedChapters.add(chapterId);
        return null;
    }

    /** The price of the chapters in the list that the account has not bought yet. */
    public synchronized int unpaidPrice(Account a, List<ChapterRec> list) {
        int total = 0;
        for (ChapterRec c : list) {
            if (c.price > 0 && !a.purchasedChapters.contains(c.id)) {
                total += c.price;
            }
        }
        return total;
    }

    /**
     * Buys all the chapters in the list (a whole book or volume) from the account's balance in one
     * currency, all or none: null when bought, else why not.
     */
    public synchronized String buyChapters(Account a, List<ChapterRec> list, String currency) {
        int total = unpaidPrice(a, list);
        if ("gold".equals(currency)) {
            if (a.gold < total) {
                return "insufficient gold";
            }
            a.gold -= total;
        } else {
            if (a.coin < total) {
                return "insufficient coin";
            }
            a.coin -= total;
        }
        if (total > 0) {
            spent(a, "gold".equals(currency) ? "gold" : "coin", total, "Chapters: " + list.size(),
                    books.get(list.get(0).bookId), "sub");
        }
        for (ChapterRec c : list) {
            a.purchasedChapters.add(c.id);
        }
        return null;
    }

    /** Adds a wallet record for the account (see RecordRec). */
    public synchronized void record(int accountId, String currency, int amount, int senderId, String reason) {
        RecordRec r = new RecordRec();
        r.accountId = accountId;
        r.currency = currency;
        r.amount = amount;
        r.senderId = senderId;
        r.reason = reason;
        r.time = System.currentTimeMillis();
        records.add(r);
    }

    /** An account's records in one currency, newest first. */
    public synchronized List<RecordRec> recordsOf(Account a, String currency) {
        List<RecordRec> list = new ArrayList<>();
        for (RecordRec r : records) {
            if (r.accountId == a.id && r.currency.equals(currency)) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** Spent coin or gold, recorded for the buyer; the book's author earns it (a gold is 10 cents, a coin 1). */
    private void spent(Account a, String currency, int amount, String reason, BookRec book, String income) {
        record(a.id, currency, -amount, a.id, reason);
        if (book != null && book.ownerId != 0 && accounts.containsKey(book.ownerId)) {
            int cents = "gold".equals(currency) ? amount * 10 : amount;
            accounts.get(book.ownerId).earnings += cents;
            record(book.ownerId, income, cents, a.id, reason);
        }
    }

    public synchronized Map<String, Object> shopItem(int id) {
        for (Map<String, Object> item : shopItems) {
            if (intOf(item.get("id")) == id) {
                return item;
            }
        }
        return null;
    }

    /** Keeps a finished purchase under a new key for the pay poll; the key's owner is the account. */
    public synchronized String recordPayment(Account a) {
        String key = "pay-" + (payments.size() + 1);
        payments.put(key, a.id);
        return key;
    }

    /**
     * Buys units of a mall item with the account's own coins, one voucher each, valid until the
     * midnight after today plus the item's period less one day. Returns null on success, or the
     * reason it was refused; the price is never waived.
     */
    public synchronized String buyShopItem(Account a, int itemId, int quantity) {
        Map<String, Object> item = shopItem(itemId);
        if (item == null) {
            return "no such item";
        }
        if (quantity < 1) {
            return "invalid quantity";
        }
        int total = (int) (((Number) item.get("price")).floatValue() * quantity);
        if (a.coin < total) {
            return "Not enough coins";
        }
        a.coin -= total;
        spent(a, "coin", total, "Mall: " + item.get("name") + " x" + quantity, null, null);
        java.util.Calendar until = java.util.Calendar.getInstance();
        until.set(java.util.Calendar.HOUR_OF_DAY, 24);
        until.set(java.util.Calendar.MINUTE, 0);
        until.set(java.util.Calendar.SECOND, 0);
        until.set(java.util.Calendar.MILLISECOND, 0);
        until.add(java.util.Calendar.DAY_OF_YEAR, intOf(item.get("period")) - 1);
        for (int i = 0; i < quantity; i++) {
            VoucherRec v = new VoucherRec();
            v.itemId = itemId;
            v.source = "Mall";
            v.overdueTime = until.getTimeInMillis();
            a.vouchers.add(v);
        }
        return null;
    }

    /** The medal ids of the achievements the account has reached since they were last asked for. */
    public synchronized List<Integer> newAchievements(Account a) {
        List<Integer> reached = new ArrayList<>();
        for (String[] m : ACHIEVEMENTS) {
            int id = Integer.parseInt(m[0]);
            if (progress(a, m[3]) >= Integer.parseInt(m[4]) && a.shownAchievements.add(id)) {
                reached.add(id);
            }
        }
        return reached;
    }

    /** The achievements the account has reached. */
    public synchronized int achievedCount(Account a) {
        int n = 0;
        for (String[] m : ACHIEVEMENTS) {
            if (progress(a, m[3]) >= Integer.parseInt(m[4])) {
                n++;
            }
        }
        return n;
    }

    /** Levels: name, what each is called and the experience it starts at. */
    public static final String[][] LEVELS = {
            {"Lv.1", "Newcomer", "0"},
            {"Lv.2", "Reader", "50"},
            {"Lv.3", "Regular", "150"},
            {"Lv.4", "Bookworm", "400"},
            {"Lv.5", "Scholar", "1000"},
    };

    /** Experience: 10 for each check-in, 5 for each chapter bought, 2 for each comment. */
    public synchronized int exp(Account a) {
        int comments = 0;
        for (CommentRec c : this.comments.values()) {
            if (c.userId == a.id) {
                comments++;
            }
        }
        return a.checkinCount * 10 + a.purchasedChapters.size() * 5 + comments * 2;
    }

    /** The index in LEVELS of the account's level. */
    public synchronized int level(Account a) {
        int exp = exp(a);
        int level = 0;
        while (level + 1 < LEVELS.length && exp >= Integer.parseInt(LEVELS[level + 1][2])) {
            level++;
        }
        return level;
    }

    /** Sets an account's balance: the only way the stand-in's accounts get currency. */
    public synchronized void setBalance(int accountId, int coin, int gold) {
        Account a = accounts.get(accountId);
        if (a != null) {
            a.coin = coin;
            a.gold = gold;
        }
    }

    /** The coins a daily check-in awards (the app's reward screen shows at least 10). */
    public static final int CHECKIN_COINS = 10;

    /**
     * Records a check-in and credits its coins (the server's reward rule, not a payment); false
     * when the account has already checked in today.
     */
    public synchronized boolean checkIn(Account a, long now) {
        if (checkedInOn(a, now)) {
            return false;
        }
        a.checkinDate = now;
        a.checkinCount++;
        a.coin += CHECKIN_COINS;
        record(a.id, "coin", CHECKIN_COINS, 0, "Check-in");
        return true;
    }

    /** Whether the account's last check-in falls on the same day as the given time. */
    public synchronized boolean checkedInOn(Account a, long time) {
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.setTimeInMillis(a.checkinDate);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(time);
        return a.checkinDate != 0 && last.get(java.util.Calendar.YEAR) == day.get(java.util.Calendar.YEAR)
                && last.get(java.util.Calendar.DAY_OF_YEAR) == day.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** A new book of the account's, with no volumes yet; its id follows the highest book id. */
    public synchronized BookRec createBook(Account a, String title, String intro, String cover, int channel) {
        BookRec b = new BookRec();
        b.id = books.isEmpty() ? 1 : Collections.max(books.keySet()) + 1;
        b.ownerId = a.id;
        b.title = title;
        b.author = a.username;
        b.intro = intro;
        b.press = "";
        b.cover = cover;
        b.channel = channel;
        b.updatedTime = System.currentTimeMillis();
        books.put(b.id, b);
        return b;
    }

    /** A new draft of the book; its id follows the highest chapter or draft id. */
    public synchronized ChapterRec saveDraft(BookRec b, String title) {
        int max = chapters.isEmpty() ? 0 : Collections.max(chapters.keySet());
        for (BookRec other : books.values()) {
            for (ChapterRec d : other.drafts) {
                max = Math.max(max, d.id);
            }
        }
        ChapterRec c = new ChapterRec();
        c.id = max + 1;
        c.bookId = b.id;
        c.title = title;
        c.updatedTime = System.currentTimeMillis();
        b.drafts.add(c);
        return c;
    }

    /**
     * Moves a draft of the book to the end of the volume, or, for a release time still ahead, keeps
     * it as a draft held for that volume until then; false when the book has no such draft.
     */
    public synchronized boolean publishDraft(BookRec b, int draftId, VolumeRec v, long releaseTime) {
        for (ChapterRec d : b.drafts) {
            if (d.id == draftId) {
                d.releaseTime = releaseTime > System.currentTimeMillis() ? releaseTime : 0;
                if (d.releaseTime != 0) {
                    d.volumeId = v.id;
                    return true;
                }
                b.drafts.remove(d);
                d.volumeId = v.id;
                d.order = v.chapters.size() + 1;
                d.updatedTime = System.currentTimeMillis();
                v.chapters.add(d);
                chapters.put(d.id, d);
                b.updatedTime = d.updatedTime;
                return true;
            }
        }
        return false;
    }

    /** Publishes the held drafts whose release time has come, each to the volume it was held for. */
    public synchronized void releaseDue(long now) {
        for (BookRec b : books.values()) {
            for (ChapterRec d : new ArrayList<>(b.drafts)) {
                if (d.releaseTime != 0 && d.releaseTime <= now && volumes.containsKey(d.volumeId)) {
                    publishDraft(b, d.id, volumes.get(d.volumeId), 0);
                }
            }
        }
    }

    /** Puts a draft's title and text in place of a published chapter of the book; false when it has no such draft. */
    public synchronized boolean overrideChapter(BookRec b, int draftId, ChapterRec target) {
        for (ChapterRec d : b.drafts) {
            if (d.id == draftId) {
                b.drafts.remove(d);
                target.title = d.title;
                target.paragraphs = d.paragraphs;
                target.updatedTime = System.currentTimeMillis();
                b.updatedTime = target.updatedTime;
                return true;
            }
        }
        return false;
    }

    public synchronized boolean canRead(Account a, ChapterRec c) {
        return c.price <= 0 || (a != null && a.purchasedChapters.contains(c.id));
    }

    /** Follows another account; false for oneself or an unknown account. */
    public synchronized boolean follow(Account a, int otherId) {
        if (otherId == a.id || !accounts.containsKey(otherId)) {
            return false;
        }
        a.following.add(otherId);
        return true;
    }

    public synchronized void unfollow(Account a, int otherId) {
        a.following.remove(otherId);
    }

    /** The accounts that follow the given account, in id order. */
    public synchronized List<Account> fansOf(int id) {
        List<Account> fans = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.following.contains(id)) {
                fans.add(a);
            }
        }
        return fans;
    }

    /** A post in a work's forum (its "bf"); forum is the work's path, e.g. "/book/103/". */
    public static final class PostRec {
        public int id;
        public String forum;
        public int userId;
        public String title;
        public String content;
        public long createTime;
        public List<String> illustration = new ArrayList<>();
        public List<ReplyRec> replies = new ArrayList<>();
    }

    /** A reply in a post's thread; refer is the id of the reply it answers, 0 for none. */
    public static final class ReplyRec {
        public int id;
        public int userId;
        public String content;
        public int refer;
        public long createTime;
        public List<String> illustration = new ArrayList<>();
    }

    /** A user's favourite list of works. */
    public static final class FavouriteRec {
        public int id;
        public int userId;
        public String title;
        public String intro;
        public long createTime;
        /** The works in the list, in the order they were added. */
        public List<FavouriteItemRec> items = new ArrayList<>();
    }

    /** A work in a favourite list (work type 1 a book, 2 a play) with the owner's recommendation. */
    public static final class FavouriteItemRec {
        public int id;
        public int workType;
        public int workId;
        public String recommend = "";
        public long createdTime;
    }

    /** A coin tip or gold award one account gave a work (work type 1 a book, 2 a play). */
    public static final class SupportRec {
        public int userId;
        public int workType;
        public int workId;
        public int amount;
        public boolean gold;
        public long time;
    }

    /** An interactive play: its scenes are the pages its web player shows, one after another. */
    public static final class PlayRec {
        public int id;
        public String title;
        public String intro;
        /** The account that wrote it. */
        public int authorId;
        public long views;
        public long belief;
        public int followCount;
        public long updatedTime;
        public List<String> categories = new ArrayList<>();
        public List<String> scenes = new ArrayList<>();
        /** Danmakus sent on its player, oldest first. */
        public List<DanmakuRec> danmakus = new ArrayList<>();
    }

    /** A danmaku an account sent on a play: the player's key and the text. */
    public static final class DanmakuRec {
        public int userId;
        public String key;
        public String text;
    }

    /** A vote among books: each book's score, its notes, and the free polls an account has a day. */
    public static final class VoteRec {
        public int id;
        public String title;
        public List<String> notes = new ArrayList<>();
        public int freePolls;
        /** Book id -> the polls it has got. */
        public Map<Integer, Integer> scores = new LinkedHashMap<>();
        /** Account id -> the free polls it has used. */
        public Map<Integer, Integer> freeUsed = new LinkedHashMap<>();
    }

    public final List<SupportRec> supports = new ArrayList<>();
    public final Map<Integer, PlayRec> plays = new LinkedHashMap<>();
    public final Map<Integer, VoteRec> votes = new LinkedHashMap<>();
    /** Web pages the stand-in serves (path -> HTML), e.g. the square promotion's page. */
    public final Map<String, String> pages = new LinkedHashMap<>();

    public final List<PostRec> posts = new ArrayList<>();
    public final Map<Integer, FavouriteRec> favourites = new LinkedHashMap<>();

    /** The posts of one forum, newest first. */
    public synchronized List<PostRec> postsOf(String forum) {
        List<PostRec> list = new ArrayList<>();
        for (PostRec p : posts) {
            if (p.forum.equals(forum)) {
                list.add(0, p);
            }
        }
        return list;
    }

    public synchronized PostRec addPost(Account a, String forum, String title, String content,
            List<String> illustration) {
        PostRec p = new PostRec();
        p.id = posts.size() + 1;
        p.forum = forum;
        p.userId = a.id;
        p.title = title;
        p.content = content;
        p.createTime = System.currentTimeMillis();
        p.illustration.addAll(illustration);
        posts.add(p);
        return p;
    }

    public synchronized FavouriteRec createFavourite(Account a, String title, String intro) {
        FavouriteRec f = new FavouriteRec();
        f.id = favourites.isEmpty() ? 1 : Collections.max(favourites.keySet()) + 1;
        f.userId = a.id;
        f.title = title;
        f.intro = intro;
        f.createTime = System.currentTimeMillis();
        favourites.put(f.id, f);
        return f;
    }

    /** Adds a work to a favourite list; false when the list already holds it. */
    public synchronized boolean addToFavourite(FavouriteRec f, int workType, int workId, String recommend) {
        if (favouriteItem(f, workType, workId) != null) {
            return false;
        }
        int max = 0;
        for (FavouriteRec other : favourites.values()) {
            for (FavouriteItemRec i : other.items) {
                max = Math.max(max, i.id);
            }
        }
        FavouriteItemRec item = new FavouriteItemRec();
        item.id = max + 1;
        item.workType = workType;
        item.workId = workId;
        item.recommend = recommend;
        item.createdTime = System.currentTimeMillis();
        f.items.add(item);
        return true;
    }

    public synchronized FavouriteItemRec favouriteItem(FavouriteRec f, int workType, int workId) {
        for (FavouriteItemRec i : f.items) {
            if (i.workType == workType && i.workId == workId) {
                return i;
            }
        }
        return null;
    }

    /** The favourite lists that hold a work, newest list first. */
    public synchronized List<FavouriteRec> favouritesHolding(int workType, int workId) {
        List<FavouriteRec> list = new ArrayList<>();
        for (FavouriteRec f : favourites.values()) {
            if (favouriteItem(f, workType, workId) != null) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** Each account's support of one work (coin and gold together), highest first. */
    public synchronized List<Map.Entry<Integer, Integer>> supportPoints(int workType, int workId) {
        return supportPoints(workType, workId, null);
    }

    /** Each account's support of one work in gold (true), coin (false) or both (null), highest first. */
    public synchronized List<Map.Entry<Integer, Integer>> supportPoints(int workType, int workId, Boolean gold) {
        Map<Integer, Integer> points = new LinkedHashMap<>();
        for (SupportRec r : supports) {
            if (r.workType == workType && r.workId == workId && (gold == null || r.gold == gold)) {
                Integer had = points.get(r.userId);
                points.put(r.userId, (had == null ? 0 : had) + r.amount);
            }
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(points.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                return Integer.compare(b.getValue(), a.getValue());
            }
        });
        return list;
    }

    /** A work's sum of supports in gold (true) or coin (false). */
    public synchronized int supportSum(int workType, int workId, boolean gold) {
        int sum = 0;
        for (SupportRec r : supports) {
            if (r.workType == workType && r.workId == workId && r.gold == gold) {
                sum += r.amount;
            }
        }
        return sum;
    }

    /**
     * Casts polls for a book in a vote: the account's free polls first, then one gold each.
     * Returns null on success, or the reason it was refused.
     */
    public synchronized String castVote(Account a, VoteRec v, int bookId, int polls) {
        if (!v.scores.containsKey(bookId)) {
            return "this work is not in the vote";
        }
        if (polls <= 0) {
            return "invalid polls";
        }
        int free = Math.min(polls, freePollsLeft(a, v));
        int paid = polls - free;
        if (a.gold < paid) {
            return "insufficient gold";
        }
        a.gold -= paid;
        v.freeUsed.put(a.id, (v.freeUsed.containsKey(a.id) ? v.freeUsed.get(a.id) : 0) + free);
        v.scores.put(bookId, v.scores.get(bookId) + polls);
        return null;
    }

    public synchronized int freePollsLeft(Account a, VoteRec v) {
        return a == null ? 0 : Math.max(0, v.freePolls - (v.freeUsed.containsKey(a.id) ? v.freeUsed.get(a.id) : 0));
    }

    /** A new reply in a post's thread; its id follows the highest reply id. */
    public synchronized ReplyRec addReply(Account a, PostRec p, String content, int refer, List<String> illustration) {
        int max = 0;
        for (PostRec other : posts) {
            for (ReplyRec r : other.replies) {
                max = Math.max(max, r.id);
            }
        }
        ReplyRec r = new ReplyRec();
        r.id = max + 1;
        r.userId = a.id;
        r.content = content;
        r.refer = refer;
        r.createTime = System.currentTimeMillis();
        r.illustration.addAll(illustration);
        p.replies.add(r);
        return r;
    }

    /**
     * Spends the account's own coin or gold in support of a book (a tip or an award), adding it to
     * the book's belief. Returns null on success, or the reason it was refused.
     */
    public synchronized String support(Account a, int bookId, int amount, String currency) {
        BookRec b = books.get(bookId);
        if (b == null) {
            return "no such book";
        }
        String refused = spend(a, amount, currency);
        if (refused != null) {
            return refused;
        }
        spent(a, "gold".equals(currency) ? "gold" : "coin", amount, "Support: " + b.title, b, "reward");
        b.belief += amount;
        addSupport(a, 1, bookId, amount, currency);
        return null;
    }

    /** Spends the account's own coin or gold in support of a play (a tip or an award), adding it to the play's belief. */
    public synchronized String supportPlay(Account a, int playId, int amount, String currency) {
        PlayRec p = plays.get(playId);
        if (p == null) {
            return "no such play";
        }
        String refused = spend(a, amount, currency);
        if (refused != null) {
            return refused;
        }
        spent(a, "gold".equals(currency) ? "gold" : "coin", amount, "Support: " + p.title, null, null);
        p.belief += amount;
        addSupport(a, 2, playId, amount, currency);
        return null;
    }

    /** Takes a positive amount from the account's coin or gold: null when taken, else why not. */
    private String spend(Account a, int amount, String currency) {
        if (amount <= 0) {
            return "invalid amount";
        }
        if ("gold".equals(currency)) {
            if (a.gold < amount) {
                return "insufficient gold";
            }
            a.gold -= amount;
        } else {
            if (a.coin < amount) {
                return "insufficient coin";
            }
            a.coin -= amount;
        }
        return null;
    }

    private void addSupport(Account a, int workType, int workId, int amount, String currency) {
        SupportRec r = new SupportRec();
        r.userId = a.id;
        r.workType = workType;
        r.workId = workId;
        r.amount = amount;
        r.gold = "gold".equals(currency);
        r.time = System.currentTimeMillis();
        supports.add(r);
    }
}
