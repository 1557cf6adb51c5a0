/*
 * Keeps no state of its own: the config request goes into the manager's compositeDisposable
 * alongside the timers, so onDestroy ends them together. onBind returns null, so the service runs
 * only when started, never bound.
 */
package in.dormeno.iqingstat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.schedulers.Schedulers;

/**
 * Started by StatisticsManager.init: fetches the statistics config once, and ConfigCallback then
 * starts the upload timer. Stopping the service ends the timers.
 */
public class StatisticsService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        StatisticsManager manager = StatisticsManager.getInstance();
        // onCreate runs once per service instance, so starting a service that is already running
        // does not fetch the config again. The request runs on the io scheduler.
        manager.compositeDisposable.add(manager.getApiService().getStatConfig()
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ConfigCallback(manager)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // clear disposes everything that was added but leaves the container usable for the next
        // start.
        StatisticsManager.getInstance().compositeDisposable.clear();
        super.onDestroy();
    }
}
