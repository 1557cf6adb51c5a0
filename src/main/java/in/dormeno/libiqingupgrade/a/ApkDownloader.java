/*
 * Downloads the new APK with RxDownload, follows the download's status events and acts when it
 * finishes. On finish it checks the file against the server's MD5, starts the system installer and
 * turns the progress notification into a tap-to-install notification. It then reports completion
 * to the server. The singleton holds the APK directory and the last file name. DownloadStartAction
 * fills NotificationHelper before listenDownloadStatus reads it, and getApkFile must run before
 * apkFileName is read.
 */
package in.dormeno.libiqingupgrade.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.dormeno.libiqingupgrade.AppUtils;
import in.dormeno.libiqingupgrade.FileLogger;
import in.dormeno.libiqingupgrade.RetryHandler;
import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadEvent;

public final class ApkDownloader {
    /**
     * One shared RxDownload instance is used for starting downloads, receiving status and
     * resolving saved files.
     */
    static RxDownload downloader = RxDownload.getInstance();

    private static ApkDownloader instance;

    public String apkDir;
    public String apkFileName;
    /**
     * Set to true by DownloadStartAction and cleared here when the finished event arrives.
     */
    public boolean downloading = false;

    private Context context;

    // Follows the download of the response's url, updating the notification and installing when done
    static void listenDownloadStatus(final ApkDownloader apkDownloader, final Context context, final UpgradeInfoResponse response) {
        // Status events are keyed by the download url, so the url must match the one passed to
        // downloadApk.
        String url = response.getUrl();
        Observable<DownloadEvent> statusObservable = downloader.receiveDownloadStatus(url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        statusObservable.subscribe(new Subscriber<DownloadEvent>() {
            @Override
            public final void onNext(DownloadEvent downloadEvent) {
                // 9992: downloading, 9995: finished
                if (downloadEvent.getFlag() == 9992) {
                    NotificationHelper helper = NotificationHelper.getInstance();
                    String percent = downloadEvent.getDownloadStatus().getPercent();
                    // Drops the last four characters of the percent string and parses the rest as
                    // an integer. For example, "37.00%" gives 37. Any other shape throws
                    // NumberFormatException inside onNext.
                    int progress = Integer.parseInt(percent.substring(0, percent.length() - 4));
                    helper.builder.setProgress(100, progress, false);
                    helper.manager.notify(helper.notificationId, helper.builder.build());
                } else if (downloadEvent.getFlag() == 9995) {
                    apkDownloader.downloading = false;
                    // Rebuilds the expected path from the response's version name. This also
                    // resets apkFileName, which the notification step below reads.
                    File apkFile = apkDownloader.getApkFile(response);
                    FileLogger.writeLog("upgrade", "update:" + response.toString() + "localMd5:" + AppUtils.md5Of(apkFile));
                    // The installer starts only if the file exists and its MD5 matches the
                    // server's. A mismatching file is deleted and no install or report follows.
                    if (ApkDownloader.isApkValid(apkFile, response)) {
                        Intent intent = AppUtils.buildInstallIntent(context, apkFile);
                        context.startActivity(intent);
                        NotificationHelper helper = NotificationHelper.getInstance();
                        String fileName = apkDownloader.apkFileName;
                        String dir = apkDownloader.apkDir;
                        // makes sure the downloader singleton exists
                        ApkDownloader.getInstance(context);
                        // The tap target is the file RxDownload reports for the stored name and
                        // directory. That lets the user start the install again from the
                        // notification after the first installer screen was dismissed.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                                AppUtils.buildInstallIntent(context, ApkDownloader.getLocalFile(fileName, dir)), 0);
                        helper.builder.setContentTitle("下载完成").setContentText("点击安装")
                                .setContentIntent(pendingIntent);
                        helper.manager.notify(helper.notificationId, helper.builder.build());

                        // report the finished download on a background thread, retrying on failure
                        int policy = response.getPolicy();
                        UpdateConfig config = UpdateConfig.getInstance();
                        String deviceId = AppUtils.getDeviceId(context);
                        Completable request = config.getApiService().putDownloadFinish(deviceId, policy, config.appKey, config.appId);
                        RetryHandler retryHandler = new RetryHandler();
                        request.retryWhen(retryHandler)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public final void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public final void onComplete() {
                                    }

                                    @Override
                                    public final void onError(Throwable throwable) {
                                    }
                                });
                    }
                }
            }

            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {

            }
        });
    }

    /**
     * Keeps the first context it is given and stores the path of the app-specific "apk" external
     * directory, creating it if it is absent.
     */
    private ApkDownloader(Context context) {
        this.context = context;
        File externalFilesDir = context.getExternalFilesDir("apk");
        apkDir = externalFilesDir.getPath();
        if (!externalFilesDir.exists())
            externalFilesDir.mkdirs();
    }

    /**
     * Creates the instance lazily and without locking. Later calls return the same instance and
     * ignore the context passed in.
     */
    public static ApkDownloader getInstance(Context context) {

        if (instance == null) {
            instance = new ApkDownloader(context);
        }

        return instance;
    }

    /**
     * Starts a service-backed download that RxDownload retries up to two times. Work is subscribed
     * on io and results are delivered on the main thread.
     */
    public static Observable<Object> downloadApk(Context context, String url, String saveName, String savePath) {
        Observable<Object> downloadFlowable = downloader.context(context)
                .maxRetryCount(2)
                .serviceDownload(url, saveName, savePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return downloadFlowable;
    }

    /**
     * Takes the first entry of the files RxDownload associates with this name and directory.
     */
    public static File getLocalFile(String saveName, String savePath) {
        return downloader.getRealFiles(saveName, savePath)[0];
    }

    public final File getApkFile(UpgradeInfoResponse response) {
        // The name depends only on the version name, so the same version always maps to the same
        // file in apkDir.
        apkFileName = "dormeno-" + response.getVersionname() + ".apk";
        File apkFile = new File(apkDir, apkFileName);
        return apkFile;
    }

    /**
     * Returns true only when the file exists, the server sent a non-empty MD5, and it equals the
     * local MD5 ignoring case. md5Of returns lowercase, so an uppercase server value still
     * matches. A null local MD5 never matches, and any existing file that fails the check is
     * deleted.
     */
    public static boolean isApkValid(File apkFile, UpgradeInfoResponse response) {
        if (apkFile.exists()) {
            String localMd5 = AppUtils.md5Of(apkFile);
            if (!TextUtils.isEmpty(response.getMd5()) && response.getMd5().equalsIgnoreCase(localMd5)) {
                return true;
            } else {
                apkFile.delete();
                return false;
            }
        } else {
            return false;
        }
    }
}
