/*
 * Public entry point of the upgrade library. init stores the app key, the server choice and the
 * context in the shared UpdateConfig, and setChannel must be called before checkUpdate.
 * checkUpdate schedules an UpdateCheckTask on the Android main thread after a delay, and that task
 * drives the rest of the flow.
 */
package in.dormeno.libiqingupgrade;

import android.content.Context;
import android.text.TextUtils;

import in.dormeno.libiqingupgrade.a.UpdateCheckTask;
import in.dormeno.libiqingupgrade.a.UpdateConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public final class UpgradeManager {

    /**
     * The fields are written before appKey is validated, so a call rejected for an empty key still
     * leaves its values in UpdateConfig.
     */
    public static synchronized void init(Context context, String appKey, boolean useTestServer) {
        UpdateConfig config = UpdateConfig.getInstance();
        config.appId = 11378;
        config.appKey = appKey;
        config.useTestServer = useTestServer;
        config.context = context;
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("参数不正确");
        }
    }

    public static void setChannel(String channel) {
        UpdateConfig config = UpdateConfig.getInstance();
        config.channel = channel;
    }

    /**
     * Throws unless a non-empty channel was set earlier. The showLatestToast flag is stored in the
     * shared config, where UpdateCheckTask reads it when the server reports nothing newer. A
     * delaySeconds of 0 still posts the task asynchronously to the main thread.
     */
    public static void checkUpdate(boolean showLatestToast, int delaySeconds) {
        UpdateConfig config = UpdateConfig.getInstance();
        config.showLatestToast = showLatestToast;
        if (!TextUtils.isEmpty(config.channel)) {
            UpdateCheckTask task = new UpdateCheckTask(config);
            AndroidSchedulers.mainThread().scheduleDirect(task, delaySeconds, TimeUnit.SECONDS);
        } else {
            throw new IllegalArgumentException("请传入渠道信息");
        }
    }

    /**
     * Must be called before FileLogger.writeLog is used, or log lines are discarded.
     */
    public static void initLogger(Context context){
        FileLogger.initLogPath(context);
    }
}
