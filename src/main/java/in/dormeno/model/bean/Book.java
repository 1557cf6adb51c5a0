/*
 * Maps one book both ways: fastjson fills it by the @JSONField names, and the xUtils database
 * stores it in table "book" by the @Column names. Fields with both annotations survive a round
 * trip through either. cached_chapter_count, subscribe and subscribe_time have only @Column, so
 * JSON never sets them; only local code or a database load does. Fields marked @Transient,
 * including the nested Extra, come only from JSON. Because Book is Serializable, Java
 * serialization of a Book takes its lists along, so their elements must be serializable too.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * A book as the server describes it and as the bookshelf stores it. Fields marked @Transient are JSON only and read zero or null after a database load.
 */
@Table(name = "book")
public class Book implements Serializable {

    @Id
    @NoAutoIncrement
    @Column(column = "id")
    @JSONField(name = "id")
    private int id;

    /**
     * Text fields are null when the response omits them.
     */
    @Column(column = "title")
    @JSONField(name = "title")
    private String title;

    @Column(column = "cover")
    @JSONField(name = "cover")
    private String cover;

    @Column(column = "author")
    @JSONField(name = "author")
    private String author;

    @Column(column = "intro")
    @JSONField(name = "intro")
    private String intro;

    @Column(column = "press")
    @JSONField(name = "press")
    private String press;

    @Column(column = "count")
    @JSONField(name = "count")
    private int count;

    @Column(column = "views")
    @JSONField(name = "views")
    private int views;

    @Column(column = "channel")
    @JSONField(name = "channel")
    private int channel;

    @Column(column = "locate")
    @JSONField(name = "locate")
    private int locate;

    @Column(column = "rank")
    @JSONField(name = "rank")
    private int rank;

    @Column(column = "coin")
    @JSONField(name = "coin")
    private int coin;

    /**
     * The only float field, kept as a decimal in both JSON and the column.
     */
    @Column(column = "gold")
    @JSONField(name = "gold")
    private float gold;

    /**
     * Kept as an int in both JSON and the column, and getIsVip returns that int rather than a
     * boolean.
     */
    @Column(column = "is_vip")
    @JSONField(name = "is_vip")
    private int isVip;

    @Column(column = "follow_count")
    @JSONField(name = "follow_count")
    private int followCount;

    /**
     * A boolean column that is false when the key is missing.
     */
    @Column(column = "end")
    @JSONField(name = "end")
    private boolean end;

    /**
     * A long, so large time values do not overflow an int.
     */
    @Column(column = "updated_time")
    @JSONField(name = "updated_time")
    private long updatedTime;

    /**
     * chapterCount comes from the server and cachedChapterCount from local saving, so the two can
     * differ.
     */
    @Column(column = "chapter_count")
    @JSONField(name = "chapter_count")
    private int chapterCount;

    /**
     * The URL fields keep the server's addresses in the row, so a book loaded from the database
     * still has them.
     */
    @Column(column = "chapter_url")
    @JSONField(name = "chapter_url")
    private String chapterUrl;

    /**
     * If it is used with BookRepository.loadBfCount, it must end with '/'; nothing here checks
     * that.
     */
    @Column(column = "bf_url")
    @JSONField(name = "bf_url")
    private String bfUrl;

    @Column(column = "share_url")
    @JSONField(name = "share_url")
    private String shareUrl;

    @Column(column = "state_url")
    @JSONField(name = "state_url")
    private String stateUrl;

    @Column(column = "subscribe_url")
    @JSONField(name = "subscribe_url")
    private String subscribeUrl;

    /**
     * The JSON key is unsubscribe_url, while the field and its accessors spell it unSubscribe.
     */
    @Column(column = "unsubscribe_url")
    @JSONField(name = "unsubscribe_url")
    private String unSubscribeUrl;

    /**
     * Chapters saved for offline reading; column only.
     */
    @Column(column = "cached_chapter_count")
    private int cachedChapterCount;

    /**
     * Column only, like cachedChapterCount, so a fresh parse leaves it false until local code sets
     * it.
     */
    @Column(column = "subscribe")
    private boolean subscribe;

    /**
     * Column only: -1 unsubscribed, 0 subscribed before the time was kept, otherwise when the book was subscribed.
     */
    @Column(column = "subscribe_time")
    private long subscribeTime;

    /**
     * For example, a book saved while the server sent discount 80 reads back discount 0 from the
     * database.
     */
    @Transient
    @JSONField(name = "discount")
    private int discount;

    @Transient
    @JSONField(name = "need_pay")
    private boolean needPay;

    /**
     * The same belief and combat counts as on AssemblyWork, here taken only from JSON.
     */
    @Transient
    @JSONField(name = "belief")
    private int belief;

    @Transient
    @JSONField(name = "combat")
    private int combat;

    /**
     * These lists are null, not empty, when the key is missing and after a database load.
     */
    @Transient
    @JSONField(name = "categories")
    private List<Category> categories;

    @Transient
    @JSONField(name = "contributor")
    private List<User> contributor;

    /**
     * Holds Assembly beans, which are Serializable.
     */
    @Transient
    @JSONField(name = "activity")
    private List<Assembly> activity;

    /**
     * Null when the response has no extra object, so code must check getExtra() for null before
     * calling getVote().
     */
    @Transient
    @JSONField(name = "extra")
    private Extra extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getLocate() {
        return locate;
    }

    public void setLocate(int locate) {
        this.locate = locate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getBfUrl() {
        return bfUrl;
    }

    public void setBfUrl(String bfUrl) {
        this.bfUrl = bfUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStateUrl() {
        return stateUrl;
    }

    public void setStateUrl(String stateUrl) {
        this.stateUrl = stateUrl;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public String getUnSubscribeUrl() {
        return unSubscribeUrl;
    }

    public void setUnSubscribeUrl(String unSubscribeUrl) {
        this.unSubscribeUrl = unSubscribeUrl;
    }

    /**
     * Only the database and local code change this value; JSON never does.
     */
    public int getCachedChapterCount() {
        return cachedChapterCount;
    }

    public void setCachedChapterCount(int cachedChapterCount) {
        this.cachedChapterCount = cachedChapterCount;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Code that wants a subscription time must first rule out both -1 and 0.
     */
    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public int getBelief() {
        return belief;
    }

    public void setBelief(int belief) {
        this.belief = belief;
    }

    public int getCombat() {
        return combat;
    }

    public void setCombat(int combat) {
        this.combat = combat;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<User> getContributor() {
        return contributor;
    }

    public void setContributor(List<User> contributor) {
        this.contributor = contributor;
    }

    public List<Assembly> getActivity() {
        return activity;
    }

    public void setActivity(List<Assembly> activity) {
        this.activity = activity;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * The extra object of a book; vote is the id of its running vote, 0 when there is none.
     */
    public static class Extra implements Serializable {

        /**
         * Filled by the name "vote". It is also 0 when the key is missing, so a missing vote and
         * no vote look the same.
         */
        @JSONField(name = "vote")
        private int vote;

        public int getVote() {
            return vote;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }
    }
}
