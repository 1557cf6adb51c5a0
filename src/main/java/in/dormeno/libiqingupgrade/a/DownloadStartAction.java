/*
 * Runs when a download starts. It marks the downloader busy, shows a toast and posts a 0% progress
 * notification, then starts listening to the download's status. The notification builder and
 * manager go into the shared NotificationHelper, where ApkDownloader's listener later updates the
 * same notification.
 */
package in.dormeno.libiqingupgrade.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import in.dormeno.libiqingupgrade.R;
import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

import rx.functions.Action1;

/**
 * The constructor captures the downloader, the context and the upgrade response, because call only
 * receives an untyped value from the download stream, which it ignores.
 */
public final class DownloadStartAction implements Action1<Object> {
    final ApkDownloader apkDownloader;
    final Context context;
    final UpgradeInfoResponse response;

    public DownloadStartAction(ApkDownloader apkDownloader, Context context, UpgradeInfoResponse response) {
        this.apkDownloader = apkDownloader;
        this.context = context;
        this.response = response;
    }

    @Override
    public final void call(Object o) {
        apkDownloader.downloading = true;
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        NotificationHelper helper = NotificationHelper.getInstance();
        // Reads the name that ApkDownloader.getApkFile last set. If getApkFile has not run, the
        // title shows "null".
        String fileName = apkDownloader.apkFileName;
        String versionName = response.getVersionname();
        // The manager and builder are replaced on every start, and this must happen before
        // listenDownloadStatus, whose progress handler dereferences both.
        helper.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        helper.builder = new NotificationCompat.Builder(context);
        Notification notification = helper.builder.setContentTitle("下载" + fileName)
                .setContentText("版本" + versionName).setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.icon_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_launcher))
                .setAutoCancel(true).build();
        // Reuses NotificationHelper's single id, so each later progress or finish update replaces
        // this notification instead of adding another.
        helper.manager.notify(helper.notificationId, notification);
        ApkDownloader.listenDownloadStatus(apkDownloader, context, response);
    }
}
