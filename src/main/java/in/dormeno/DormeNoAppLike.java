/*
 * Starts the app's services in a fixed order when the application initializes, then keeps a static
 * handle to itself. onInitialize publishes the instance and the data folder first, opens the
 * database, resolves the build channel and passes it to statistics, to the upgrade check and, on a
 * background thread, to the ad tracker. For the rest of the process, the download counters map
 * book ids to Counter objects.
 */
package in.dormeno;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.meituan.android.walle.WalleChannelReader;
import com.mi.adtracker.AdTracker;

import in.dormeno.base.BaseApplication;
import in.dormeno.iqingstat.service.StatisticsManager;
import in.dormeno.libiqingupgrade.UpgradeManager;
import in.dormeno.model.bean.Counter;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.SettingsPrefs;

/**
 * The application: the app-wide Context and the per-book counters of running chapter downloads. At its
 * start it sets up the parts that the host application must start: statistics, the upgrade check and the
 * ad tracker.
 */
public class DormeNoAppLike extends BaseApplication {

    /** The channel of a build whose APK carries none. */
    private static final String DEFAULT_CHANNEL = "official";

    private static final String UPGRADE_APP_KEY = "YOUR_UPGRADE_APP_KEY";

    private static final String STAT_APP_KEY = "YOUR_STAT_APP_KEY";

    private static DormeNoAppLike instance;

    private final Map<Integer, Counter> downloadingBooks = new HashMap<>();

    public static DormeNoAppLike getInstance() {
        return instance;
    }

    public static DormeNoAppLike getLikeInstance() {
        return instance;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // Until this line runs, getInstance and getLikeInstance both return null.
        instance = this;
        DataDirectory.dataDir = getFilesDir();
        DbHelper.getInstance().open(this);

        String channel = WalleChannelReader.getChannel(this);
        // WalleChannelReader gives null when the APK carries no channel; the fallback gives every
        // service below one non-null value.
        final String appChannel = channel == null ? DEFAULT_CHANNEL : channel;
        SettingsPrefs settings = SettingsPrefs.getInstance(this);
        StatisticsManager.getInstance().init(this, appChannel, false, settings.isEnableStat());
        StatisticsManager.getInstance().setAppKey(STAT_APP_KEY);
        UpgradeManager.init(this, UPGRADE_APP_KEY, settings.isTestServer());
        UpgradeManager.setChannel(appChannel);
        // AdTracker sends its first event on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdTracker.init(DormeNoAppLike.this, appChannel);
                } catch (Exception e) {
                    // Caught here because an uncaught exception on this thread would end the whole
                    // process; a failed tracker init only loses tracking.
                    e.printStackTrace();
                }
            }
        }, "AdTracker.init").start();
    }

    public Counter getDownloadBook(int bookId) {
        // Null when the book has no counter; no method of this class removes entries.
        return downloadingBooks.get(bookId);
    }

    public void addDownLoadingBook(int bookId, int chapterCount) {
        // Puts a fresh Counter(0, chapterCount); a second call for the same book replaces the
        // earlier counter.
        downloadingBooks.put(bookId, new Counter(0, chapterCount));
    }

    public int getDownloadBookLists() {
        // Returns the number of books that have counters, not a list.
        return downloadingBooks.size();
    }
}
