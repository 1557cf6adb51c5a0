/*
 * Asks the server whether a newer build exists and, if so, opens UpgradeActivity2 with the
 * response. Otherwise it can show a "latest version" toast. The local version code and name and
 * the device id are gathered on the calling thread, which is the main thread when scheduled by
 * UpgradeManager. The request runs on io and results return to the main thread.
 */
package in.dormeno.libiqingupgrade.a;

import android.content.Intent;
import android.widget.Toast;

import in.dormeno.libiqingupgrade.AppUtils;
import in.dormeno.libiqingupgrade.activity.UpgradeActivity2;
import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class UpdateCheckTask implements Runnable {
    final UpdateConfig updateConfig;

    public UpdateCheckTask(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    @Override
    public final void run() {
        final UpdateConfig config = updateConfig;
        // Kept final because onNext compares the server's code with it.
        final int versionCode = AppUtils.getVersionCode(config.context);
        String versionName = AppUtils.getVersionName(config.context);
        String deviceId = AppUtils.getDeviceId(config.context);
        config.getApiService()
                .getUpgradeInfo(config.appKey, config.appId, versionCode, versionName, deviceId, config.channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.subscribers.DisposableSubscriber<UpgradeInfoResponse>() {
                    @Override
                    public final void onNext(UpgradeInfoResponse body) {
                        // A server versioncode of 0 means no update. Otherwise an update is
                        // offered only when the server's code is strictly higher. For example,
                        // installed 5 and server 6 opens the screen, while installed 6 and server
                        // 6 does not.
                        if (body.getVersioncode() != 0 && body.getVersioncode() > versionCode) {
                            final Intent intent = new Intent(config.context, UpgradeActivity2.class);
                            // config.context may not be an Activity, and starting an activity from
                            // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("update", body);
                            config.context.startActivity(intent);
                        } else if (config.showLatestToast) {
                            Toast.makeText(config.context, "您已是最新版本!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // A failed check shows the same "already latest" toast when toasts were
                        // requested. It does nothing otherwise.
                        if (config.showLatestToast) {
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public final void run() {
                                    Toast.makeText(config.context, "您已是最新版本!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
    }
}
