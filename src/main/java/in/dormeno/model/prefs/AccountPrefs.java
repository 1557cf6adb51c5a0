/*
 * Keeps the signed-in account's profile in a private SharedPreferences file named "account",
 * behind static accessors that open the file lazily through getPrefs. saveUser copies a User into
 * the file, clear writes default values back, and isLoggedIn reads login state purely from whether
 * a token is stored. Every setter commits its own edit with apply, so each value is visible to
 * later reads in the process at once while the disk write happens in the background. Getter
 * defaults and the values clear writes agree, so a cleared file reads like one that was never
 * written.
 */
package in.dormeno.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import in.dormeno.DormeNoAppLike;
import in.dormeno.model.bean.User;

public final class AccountPrefs {

    /**
     * Cached handle shared by every accessor; stays null until the first getPrefs call.
     */
    private static SharedPreferences prefs;

    /**
     * Lazily opens the file on first use. DormeNoAppLike.getInstance() must already return a
     * context, so nothing here may run before it is set.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = DormeNoAppLike.getInstance().getSharedPreferences("account",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Private, so only saveUser and clear call it.
     */
    private static void setMobile(String mobile) {
        getPrefs().edit().putString("mobile", mobile).apply();
    }

    public static String getUsername() {
        return getPrefs().getString("username", "");
    }

    public static void setUsername(String username) {
        getPrefs().edit().putString("username", username).apply();
    }

    public static int getUserId() {
        // -1 means no stored id; clear writes -1 back, and saveUser never stores 0 because it
        // skips that value.
        return getPrefs().getInt("userid", -1);
    }

    private static void setUserId(int id) {
        getPrefs().edit().putInt("userid", id).apply();
    }

    public static boolean isLoggedIn() {
        // Login state depends only on the token: an absent key and the empty string that clear
        // writes both read as logged out, whatever the other fields hold.
        return !TextUtils.isEmpty(getToken());
    }

    public static int getGender() {
        // Defaults to 2, the same value clear writes, so a cleared account and one never saved
        // read alike here.
        return getPrefs().getInt("gender", 2);
    }

    public static void setGender(int gender) {
        getPrefs().edit().putInt("gender", gender).apply();
    }

    public static String getToken() {
        return getPrefs().getString("token", "");
    }

    public static void setToken(String token) {
        getPrefs().edit().putString("token", token).apply();
    }

    public static void setBirthday(long birthday) {
        getPrefs().edit().putLong("birthday", birthday).apply();
    }

    public static float getGold() {
        // Kept as a float under "float_gold"; SharedPreferences throws ClassCastException when a
        // key is read with a different type, so keep getter and setter on the same type.
        return getPrefs().getFloat("float_gold", 0);
    }

    public static void setGold(float gold) {
        getPrefs().edit().putFloat("float_gold", gold).apply();
    }

    public static boolean isPhoneBound() {
        return getPrefs().getBoolean("phone_bind", false);
    }

    public static void setPhoneBound(boolean isBound) {
        getPrefs().edit().putBoolean("phone_bind", isBound).apply();
    }

    public static String getAdornMedal() {
        return getPrefs().getString("adorn_medal", "");
    }

    public static String getLevel() {
        return getPrefs().getString("level", "");
    }

    public static int getLevelExp() {
        return getPrefs().getInt("level_exp", 0);
    }

    public static boolean isVip() {
        return getPrefs().getBoolean("vip", false);
    }

    public static String getVipDate() {
        return getPrefs().getString("vip_date", "");
    }

    /**
     * Copies the User into the file; user must not be null, since every field is read from it.
     */
    public static void saveUser(User user) {

        // The fields guarded by these checks are written only when the User carries a value, so a
        // partial User keeps what is stored: a User with an empty token leaves the saved token in
        // place, and isLoggedIn stays true.
        if (!TextUtils.isEmpty(user.getMobile())) {
            setMobile(user.getMobile());
        }
        // 0 counts as absent for the id, birthday and gender, so none of them can be set to 0
        // through saveUser.
        if (user.getId() != 0) {
            setUserId(user.getId());
        }
        if (!TextUtils.isEmpty(user.getUsername())) {
            setUsername(user.getUsername());
        }
        if (!TextUtils.isEmpty(user.getToken())) {
            setToken(user.getToken());
        }
        if (user.getBirthday() != 0) {
            setBirthday(user.getBirthday());
        }
        if (user.getGender() != 0) {
            setGender(user.getGender());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            setAvatar(user.getAvatar());
        }
        if (!TextUtils.isEmpty(user.getBookShelfUrl())) {
            setBookShelfUrl(user.getBookShelfUrl());
        }
        if (!TextUtils.isEmpty(user.getFriendUrl())) {
            setFriendUrl(user.getFriendUrl());
        }
        if (!TextUtils.isEmpty(user.getBookSyncUrl())) {
            setBookSyncUrl(user.getBookSyncUrl());
        }
        if (!TextUtils.isEmpty(user.getFansUrl())) {
            setFansUrl(user.getFansUrl());
        }
        if (!TextUtils.isEmpty(user.getSignature())) {
            setSignature(user.getSignature());
        }
        // From here on each field is written without a check, so a User lacking these values
        // overwrites the stored ones.
        setMedals(user.getMedals());
        setTasks(user.getTasks());
        setArchieve(user.getArchieve());
        setAdornMedal(user.getAdornMedal());
        setUpdateUsername(user.getUpdateUsername());
        setCheckInCount(user.getCheckinCount());
        setCheckInDate(user.getCheckinDate());
        setCoin(user.getCoin());
        setFollowCount(user.getFollowCount());
        // The User's work count is stored under "submit_count".
        setSubmitCount(user.getWorkCount());
        setFansCount(user.getFansCount());
        setGold(user.getGold());
        setCurrency(user.getCurrency());
        setGameshelfUrl(user.getGameshelfUrl());
        setChannelToken(user.getChannelToken());
        setCommentCount(user.getCommentRecive());
        setVip(user.isVip());
        setLevel(user.getLevel());
        setLevelExp(user.getLevel_exp());
        setExp(user.getExp());
        setVipDate(user.getVipDate());
    }

    public static String getAvatar() {
        return getPrefs().getString("avatar", "");
    }

    public static void setAvatar(String avatar) {
        getPrefs().edit().putString("avatar", avatar).apply();
    }

    public static String getBookShelfUrl() {
        return getPrefs().getString("book_shelf_url", "");
    }

    /**
     * Private setters like this one are reached only through saveUser and clear.
     */
    private static void setBookShelfUrl(String bookShelfUrl) {
        getPrefs().edit().putString("book_shelf_url", bookShelfUrl).apply();
    }

    private static void setBookSyncUrl(String bookSyncUrl) {
        getPrefs().edit().putString("book_sync_url", bookSyncUrl).apply();
    }

    public static String getFriendUrl() {
        return getPrefs().getString("friend_url", "");
    }

    private static void setFriendUrl(String friendUrl) {
        getPrefs().edit().putString("friend_url", friendUrl).apply();
    }

    public static String getFansUrl() {
        return getPrefs().getString("fans_url", "");
    }

    private static void setFansUrl(String fansUrl) {
        getPrefs().edit().putString("fans_url", fansUrl).apply();
    }

    public static String getSignature() {
        return getPrefs().getString("signature", "");
    }

    public static void setSignature(String signature) {
        getPrefs().edit().putString("signature", signature).apply();
    }

    private static void setChannelToken(String channelToken) {
        getPrefs().edit().putString("channel_token", channelToken).apply();
    }

    public static int getCoin() {
        return getPrefs().getInt("coin", 0);
    }

    public static void setCoin(int coin) {
        getPrefs().edit().putInt("coin", coin).apply();
    }

    private static void setCheckInDate(long time) {
        getPrefs().edit().putLong("check_in_date", time).apply();
    }

    private static void setCheckInCount(int count) {
        getPrefs().edit().putInt("check_in_count", count).apply();
    }

    /**
     * saveUser does not write this key; clear resets it to the empty string.
     */
    public static void setPushId(String pushId) {
        getPrefs().edit().putString("push_id", pushId).apply();
    }

    private static void setFollowCount(int count) {
        getPrefs().edit().putInt("follow_count", count).apply();
    }

    private static void setFansCount(int count) {
        getPrefs().edit().putInt("fans_count", count).apply();
    }

    private static void setCommentCount(int commentCount) {
        getPrefs().edit().putInt("comment_count", commentCount).apply();
    }

    private static void setSubmitCount(int count) {
        getPrefs().edit().putInt("submit_count", count).apply();
    }

    private static void setCurrency(int currency) {
        getPrefs().edit().putInt("currency", currency).apply();
    }

    private static void setMedals(String medals) {
        getPrefs().edit().putString("medals", medals).apply();
    }

    private static void setTasks(String tasks) {
        getPrefs().edit().putString("tasks", tasks).apply();
    }

    private static void setArchieve(String archieve) {
        getPrefs().edit().putString("archieve", archieve).apply();
    }

    private static void setAdornMedal(String adornMedal) {
        getPrefs().edit().putString("adorn_medal", adornMedal).apply();
    }

    private static void setExp(int exp) {
        getPrefs().edit().putInt("exp", exp).apply();
    }

    private static void setLevel(String level) {
        getPrefs().edit().putString("level", level).apply();
    }

    private static void setLevelExp(int level_exp) {
        getPrefs().edit().putInt("level_exp", level_exp).apply();
    }

    private static void setVip(boolean vip) {
        getPrefs().edit().putBoolean("vip", vip).apply();
    }

    private static void setVipDate (String date) {
        getPrefs().edit().putString("vip_date", date).apply();
    }

    private static void setGameshelfUrl(String gameshelfUrl) {
        getPrefs().edit().putString("gameshelf_url", gameshelfUrl).apply();
    }

    public static void setUpdateUsername(int updateUsername) {
        getPrefs().edit().putInt("update_username", updateUsername).apply();
    }

    /**
     * Resets by writing default values rather than removing keys, so the keys stay in the file
     * holding these defaults. It covers every key saveUser writes, plus push_id and phone_bind.
     * Each value matches its getter's default (-1 id, 2 gender, empty token), so the getters
     * return what they would on an empty file and isLoggedIn turns false.
     */
    public static void clear() {
        setMobile("");
        setUsername("");
        setUserId(-1);
        setToken("");
        setBirthday(0);
        setGender(2);
        setAvatar("");
        setFriendUrl("");
        setBookShelfUrl("");
        setBookSyncUrl("");
        setFansUrl("");
        setSignature("");
        setCoin(0);
        setCheckInCount(0);
        setCheckInDate(0);
        setPushId("");
        setFansCount(0);
        setSubmitCount(0);
        setFollowCount(0);
        setGold(0f);
        setCurrency(0);
        setGameshelfUrl("");
        setChannelToken("");
        setUpdateUsername(0);
        setPhoneBound(false);
        setCommentCount(0);
        setTasks("");
        setArchieve("");
        setMedals("");
        setAdornMedal("");
        setVip(false);
        setLevel("");
        setLevelExp(0);
        setExp(0);
        setVipDate("");
    }
}
