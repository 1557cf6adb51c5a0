/*
 * Picks the ad for each screen slot from server data that other code stores in adData. Each getter
 * takes the slot's id list from adData's control, finds the first id equal to one of the slot's
 * accepted values, and returns the Advertisement whose incId equals that id. A getter returns null
 * when adData or its data list is null, or when nothing matches. The static helpers test a
 * placement string for emptiness and a URL for the https scheme.
 */
package in.dormeno.view.manager;

import android.text.TextUtils;

import in.dormeno.model.bean.Advertisement;
import in.dormeno.model.bean.NewAdvertisement;
import in.dormeno.model.bean.adswitch.AdSwitch;

import java.util.List;

public final class AdManager {
    private static AdManager instance;
    /**
     * The getters read this field at call time, so setting it to new data changes their results at
     * once.
     */
    public NewAdvertisement adData = null;
    public AdSwitch adSwitch = null;
    protected final String className = getClass().getName();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The list order decides the result, not the order of the targets: with ids [5, 2, 0] and
     * targets (0, 2) the result is 2. It returns -1 when no id matches.
     */
    private static int findMatch(List<Integer> ids, int... targets) {
        for (Integer val : ids) {
            for (int target : targets) {
                if (val == target) {
                    return val;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first ad whose incId equals id, or null. With -1 from findMatch it returns null
     * unless some ad has incId -1. The caller must have checked that adData and its data list are
     * not null.
     */
    private Advertisement findAdById(int id) {
        for (Advertisement ad : adData.getData()) {
            if (ad.getIncId() == id) {
                return ad;
            }
        }
        return null;
    }

    public final Advertisement getSplashAd2() {
        // The splash slot accepts only the value 2; most other slots accept 0 or 2.
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getSplashAd(), 2)));
    }

    public final Advertisement getSquareAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getSquareAd(), 0, 2)));
    }

    public final Advertisement getFavoriteAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getFavoriteAd(), 0, 2)));
    }

    public final Advertisement getBrandAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getBrandAd(), 0, 2)));
    }

    public final Advertisement getUpperAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getUpperAd(), 0, 2)));
    }

    public final Advertisement getCheckinAd2() {
        // The checkin and read slots accept 3 or 0; since findMatch goes by list order, listing 3
        // first gives it no priority.
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getCheckinAd(), 3, 0)));
    }

    public final Advertisement getReadAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getReadAd(), 3, 0)));
    }

    public final Advertisement getActiveAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getActiveAd(), 0, 2)));
    }

    public final Advertisement getTopicAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getTopicAd(), 0, 2)));
    }
    public final Advertisement getIndexAd2() {
        return (adData == null) ? null : (adData.getData() == null ? null : findAdById(findMatch(adData.getControl().getIndexAd(), 0, 2)));
    }

    /**
     * A slot's ad string is the provider's placement for that slot; an empty one means the
     * provider serves no ad there.
     */
    public static boolean isAdAvailable(String ad) {
        return !TextUtils.isEmpty(ad);
    }

    public static boolean isInsecureUrl(String url) {
        return !url.startsWith("https://");
    }
}
