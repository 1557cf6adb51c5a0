/*
 * Holds reader and app settings in a private SharedPreferences file named "settingsp", wrapped by
 * one lazily created shared instance. Each getter supplies its default inline, so a missing key
 * reads as that default, and each setter commits its own edit with apply. Flags such as
 * isTestServer are read by ApiUrls to pick server addresses. A list of TitledIndex entries is kept
 * as one JSON string, rewritten whole on each add or remove.
 */
package in.dormeno.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import in.dormeno.DormeNoAppLike;
import in.dormeno.model.data.TitledIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsPrefs {

    /**
     * Created at most once by either getInstance overload; both are synchronized on the class, so
     * concurrent first calls still build one object.
     */
    private static SettingsPrefs instance;
    /**
     * Public, so other code can read or edit the same file directly, bypassing the accessors
     * below.
     */
    public SharedPreferences prefs;

    private SettingsPrefs(Context context) {
        prefs = context.getSharedPreferences("settingsp", Context.MODE_PRIVATE);
    }

    /**
     * The context only matters on the first call; once the instance exists, a later context is
     * ignored and the file stays bound to the first one.
     */
    public static synchronized SettingsPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsPrefs(context);
        }
        return instance;
    }

    public static synchronized SettingsPrefs getInstance() {
        if (instance == null) {
            // Falls back to DormeNoAppLike.getInstance(), which must already return a context.
            instance = new SettingsPrefs(DormeNoAppLike.getInstance());
        }
        return instance;
    }

    public final int getSize() {
        return prefs.getInt("size", 2);
    }

    public final void setSize(int size) {
        prefs.edit().putInt("size", size).apply();
    }

    public final int getTheme() {
        return prefs.getInt("theme", 1);
    }

    /**
     * The reader's theme: 1 day, 2 night, 3 cyan blue, 4 pink.
     */
    public final void setTheme(int theme) {
        prefs.edit().putInt("theme", theme).apply();
    }

    public final boolean isAlwaysOn() {
        return prefs.getBoolean("alwayson", false);
    }

    public final int getTextType() {
        return prefs.getInt("text_type", 0);
    }

    public final void setTextType(int textType) {
        prefs.edit().putInt("text_type", textType).apply();
    }

    public final void setBrightness(float brightness) {
        prefs.edit().putFloat("brightness", brightness).apply();
    }

    public final float getBrightness() {
        return prefs.getFloat("brightness", 128);
    }

    public final boolean isIllustrationGuide() {
        return prefs.getBoolean("illustration_guide", true);
    }

    public final boolean isHideNavBar() {
        return prefs.getBoolean("hide_nav_bar", false);
    }

    public final boolean isNotifyBookUpdate() {
        return prefs.getBoolean("notify_book_update", true);
    }

    public final void setNotifyBookUpdate(boolean notifyBookUpdate) {
        prefs.edit().putBoolean("notify_book_update", notifyBookUpdate).apply();
    }

    public final boolean isNotifyBf() {
        return prefs.getBoolean("notify_bf", true);
    }

    public final void setNotifyBf(boolean notifyBf) {
        prefs.edit().putBoolean("notify_bf", notifyBf).apply();
    }

    public final boolean isInsertNotice() {
        return prefs.getBoolean("insert_notice", true);
    }

    public final boolean isBooknameGuide() {
        // Defaults to true; within this class only dismissBooknameGuide writes it, and always to
        // false.
        return prefs.getBoolean("bookname_guide", true);
    }

    public final void dismissBooknameGuide() {
        prefs.edit().putBoolean("bookname_guide", false).apply();
    }

    public final void setAssemblyTime(long time) {
        prefs.edit().putLong("assembly_time", time).apply();
    }

    public final long getAssemblyTime() {
        return prefs.getLong("assembly_time", 0);
    }

    public final boolean isDev() {
        return prefs.getBoolean("is_dev", false);
    }

    public final boolean isTestServer() {
        return prefs.getBoolean("is_test_server", false);
    }

    public final boolean isEnableLog() {
        return prefs.getBoolean("enable_log", false);
    }

    public final boolean isEnableStat() {
        return prefs.getBoolean("enable_stat", true);
    }

    public final boolean isEnableVolume() {
        return prefs.getBoolean("enable_volume", true);
    }

    public final boolean isFavouriteTipShown() {
        // Stays false until setFavouriteTipShown, which can only write true.
        return prefs.getBoolean("is_favourite_tip_shown", false);
    }

    public final void setFavouriteTipShown() {
        prefs.edit().putBoolean("is_favourite_tip_shown", true).apply();
    }

    public final String getSpeedPreference() {
        return prefs.getString("speed_preference", "5");
    }

    public final void setSpeedPreference(String preference) {
        prefs.edit().putString("speed_preference", preference).apply();
    }

    public final String getSpeakType() {
        String type;
        try {
            // getString throws ClassCastException when the key holds a non-String value; removing
            // the key lets the next read fall back to "0" without the exception.
            type = prefs.getString("speak_type", "0");
        } catch (ClassCastException e) {
            prefs.edit().remove("speak_type").apply();
            type = "0";
        }
        return type;
    }

    public final void setSpeakType(String speakType) {
        prefs.edit().putString("speak_type", speakType).apply();
    }

    public final void addPaypalDrop(String title, int index, String value) {
        // A null or empty title is ignored; duplicates are not checked, so adding the same title
        // twice stores two entries.
        if (!TextUtils.isEmpty(title)) {
            TitledIndex titledIndex = new TitledIndex(title, index, value);
            List<TitledIndex> list = getPaypalDrops();
            list.add(titledIndex);
            savePaypalDrops(list);
        }
    }

    public final List<TitledIndex> getPaypalDrops() {
        String data = prefs.getString("drop_paypal", "");
        // Returns a freshly parsed list on each call, or a new empty ArrayList when nothing is
        // stored, so changes to it are kept only after savePaypalDrops.
        return TextUtils.isEmpty(data) ? new ArrayList<TitledIndex>() :
                JSON.parseObject(data, new TypeReference<List<TitledIndex>>() {
                });
    }

    private void savePaypalDrops(List<TitledIndex> drops) {
        String info = JSON.toJSONString(drops);
        prefs.edit().putString("drop_paypal", info).apply();
    }

    public final void removePaypalDrop(String value) {
        // The argument is matched case-insensitively against each entry's title, not its value,
        // and only the first match is removed: with titles "A" and "a" stored, removing "A" leaves
        // "a".
        if (!TextUtils.isEmpty(value)) {
            List<TitledIndex> drops = getPaypalDrops();
            Iterator<TitledIndex> it = drops.iterator();
            while (it.hasNext()) {
                if (it.next().title.equalsIgnoreCase(value)) {
                    it.remove();
                    break;
                }
            }
            // Rewrites the list even when nothing matched.
            savePaypalDrops(drops);
        }
    }

    public final void setReadTime(int sec) {
        prefs.edit().putInt("read_time", sec).apply();
    }
    
    public final void setReadFinish(boolean isFinish) {
        prefs.edit().putBoolean("read_finish", isFinish).apply();
    }

    /**
     * The channel the user prefers: 10 for boys, 11 for girls.
     */
    public final int getPreferredChannel() {
        return prefs.getInt("preferred_channel", 10);
    }

    public final void setPreferredChannel(int channel) {
        prefs.edit().putInt("preferred_channel", channel).apply();
    }

    /**
     * Which of the four in-page ad positions the reader uses, 1 to 4.
     */
    public final int getAdPlacement() {
        return prefs.getInt("ad_placement", 1);
    }
}
