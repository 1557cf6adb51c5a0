/*
 * Holds a user profile as fastjson reads it from JSON: counters, balances, level data, and links
 * to related lists. Each field maps from the key named in its annotation, which sometimes differs
 * from the field name, so the key, not the Java name, has to match the server. Absent int, long,
 * float and boolean keys give 0 or false, and absent strings give null; only updateUsername is an
 * Integer and can stay null. Being Serializable, a user can be passed whole or nested inside Post,
 * Reply and RecommendWords.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A user as the server describes it.
 */
public class User implements Serializable {

    /**
     * An id of 0 results both from a missing key and from an explicit 0, so the field alone cannot
     * tell them apart.
     */
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "username")
    private String username;

    @JSONField(name = "mobile")
    private String mobile;

    @JSONField(name = "token")
    private String token;

    @JSONField(name = "avatar")
    private String avatar;

    @JSONField(name = "signature")
    private String signature;

    /**
     * gender is an int code here, while ThirdPartyUser keeps both gender and sex as Strings, so a
     * value moved between the two classes needs converting.
     */
    @JSONField(name = "gender")
    private int gender;

    /**
     * A long whose unit is whatever the server sends; the class does no date handling.
     */
    @JSONField(name = "birthday")
    private long birthday;

    /**
     * coin and currency are ints, while gold is a float, so gold can hold fractions and carries
     * the usual binary rounding of floats; for example, 0.1 is not stored exactly.
     */
    @JSONField(name = "coin")
    private int coin;

    @JSONField(name = "gold")
    private float gold;

    @JSONField(name = "currency")
    private int currency;

    /**
     * vip and vipDate come from separate keys, and nothing here keeps them consistent, so vip can
     * be true while vipDate is null.
     */
    @JSONField(name = "vip")
    private boolean vip;

    @JSONField(name = "vip_date")
    private String vipDate;

    /**
     * level is text, while level_exp and exp are ints; the class does no arithmetic on any of
     * them.
     */
    @JSONField(name = "level")
    private String level;

    /**
     * The field keeps the key's underscore, and its accessors follow it as getLevel_exp and
     * setLevel_exp, so code looking for a camel-case getter will not find one.
     */
    @JSONField(name = "level_exp")
    private int level_exp;

    @JSONField(name = "exp")
    private int exp;

    /**
     * medals, tasks, archieve and adornMedal each arrive as one string; any inner structure must
     * be parsed by whoever reads them.
     */
    @JSONField(name = "medals")
    private String medals;

    @JSONField(name = "tasks")
    private String tasks;

    @JSONField(name = "archieve")
    private String archieve;

    @JSONField(name = "adorn_medal")
    private String adornMedal;

    /**
     * The only boxed number in the class: null means the key was missing, so unboxing it into an
     * int without a check throws NullPointerException.
     */
    @JSONField(name = "update_username")
    private Integer updateUsername;

    @JSONField(name = "checkin_count")
    private int checkinCount;

    /**
     * A long, while vipDate is a String, so the two dates need different handling before they can
     * be compared.
     */
    @JSONField(name = "checkin_date")
    private long checkinDate;

    @JSONField(name = "follow_count")
    private int followCount;

    @JSONField(name = "fans_count")
    private int fansCount;

    @JSONField(name = "work_count")
    private int workCount;

    /**
     * The annotation matches the key spelled comment_recive exactly; changing the spelling in
     * either place breaks the mapping.
     */
    @JSONField(name = "comment_recive")
    private int commentRecive;

    @JSONField(name = "submission_count")
    private int submissionCount;

    /**
     * subscribeMeCount and subscribeOtherCount are separate keys, each 0 when absent.
     */
    @JSONField(name = "subscribe_me_count")
    private int subscribeMeCount;

    @JSONField(name = "subscribe_other_count")
    private int subscribeOtherCount;

    @JSONField(name = "channel_token")
    private String channelToken;

    /**
     * The link fields from here down are stored as given, with no check that they hold a valid
     * address, and each is null when its key is absent.
     */
    @JSONField(name = "profile_url")
    private String profileUrl;

    @JSONField(name = "book_shelf_url")
    private String bookShelfUrl;

    @JSONField(name = "book_sync_url")
    private String bookSyncUrl;

    @JSONField(name = "friend_url")
    private String friendUrl;

    @JSONField(name = "fans_url")
    private String fansUrl;

    @JSONField(name = "follow_url")
    private String followUrl;

    @JSONField(name = "unfollow_url")
    private String unfollowUrl;

    /**
     * The key relationship_url is bound to relationShipUrl only through this annotation, so
     * renaming the field is safe, but removing the annotation would stop the key from matching.
     */
    @JSONField(name = "relationship_url")
    private String relationShipUrl;

    @JSONField(name = "work_url")
    private String workUrl;

    @JSONField(name = "gameshelf_url")
    private String gameshelfUrl;

    /**
     * count is its own key, separate from the named counters above, and defaults to 0.
     */
    @JSONField(name = "count")
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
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

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevel_exp() {
        return level_exp;
    }

    public void setLevel_exp(int level_exp) {
        this.level_exp = level_exp;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getMedals() {
        return medals;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getArchieve() {
        return archieve;
    }

    public void setArchieve(String archieve) {
        this.archieve = archieve;
    }

    public String getAdornMedal() {
        return adornMedal;
    }

    public void setAdornMedal(String adornMedal) {
        this.adornMedal = adornMedal;
    }

    /**
     * Returns the boxed value, which may be null; callers must check for null before unboxing it.
     */
    public Integer getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(Integer updateUsername) {
        this.updateUsername = updateUsername;
    }

    public int getCheckinCount() {
        return checkinCount;
    }

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    public long getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(long checkinDate) {
        this.checkinDate = checkinDate;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getCommentRecive() {
        return commentRecive;
    }

    public void setCommentRecive(int commentRecive) {
        this.commentRecive = commentRecive;
    }

    public int getSubmissionCount() {
        return submissionCount;
    }

    public void setSubmissionCount(int submissionCount) {
        this.submissionCount = submissionCount;
    }

    public int getSubscribeMeCount() {
        return subscribeMeCount;
    }

    public void setSubscribeMeCount(int subscribeMeCount) {
        this.subscribeMeCount = subscribeMeCount;
    }

    public int getSubscribeOtherCount() {
        return subscribeOtherCount;
    }

    public void setSubscribeOtherCount(int subscribeOtherCount) {
        this.subscribeOtherCount = subscribeOtherCount;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getBookShelfUrl() {
        return bookShelfUrl;
    }

    public void setBookShelfUrl(String bookShelfUrl) {
        this.bookShelfUrl = bookShelfUrl;
    }

    public String getBookSyncUrl() {
        return bookSyncUrl;
    }

    public void setBookSyncUrl(String bookSyncUrl) {
        this.bookSyncUrl = bookSyncUrl;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public void setFriendUrl(String friendUrl) {
        this.friendUrl = friendUrl;
    }

    public String getFansUrl() {
        return fansUrl;
    }

    public void setFansUrl(String fansUrl) {
        this.fansUrl = fansUrl;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public void setFollowUrl(String followUrl) {
        this.followUrl = followUrl;
    }

    public String getUnfollowUrl() {
        return unfollowUrl;
    }

    public void setUnfollowUrl(String unfollowUrl) {
        this.unfollowUrl = unfollowUrl;
    }

    public String getRelationShipUrl() {
        return relationShipUrl;
    }

    public void setRelationShipUrl(String relationShipUrl) {
        this.relationShipUrl = relationShipUrl;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }

    public String getGameshelfUrl() {
        return gameshelfUrl;
    }

    public void setGameshelfUrl(String gameshelfUrl) {
        this.gameshelfUrl = gameshelfUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
