/*
 * Holds the one notification builder, manager and id shared by the download start and status
 * handlers. builder and manager stay null until DownloadStartAction.call fills them.
 */
package in.dormeno.libiqingupgrade.a;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

public final class NotificationHelper {
    private static final NotificationHelper instance = new NotificationHelper();
    NotificationCompat.Builder builder; //更新通知
    NotificationManager manager;
    int notificationId = 0;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return instance;
    }
}
