/*
 * Applies the server's behavior config to StatisticsManager: it sets the upload URL and beat
 * interval, then starts the upload timer. A null, non-200 or empty response goes through onError,
 * which starts the timer with the default interval, so uploads begin either way.
 */
package in.dormeno.iqingstat.service;

import android.util.Log;

import in.dormeno.iqingstat.bean.DataItem;
import in.dormeno.iqingstat.bean.StatConfig;

final class ConfigCallback extends io.reactivex.subscribers.DisposableSubscriber<StatConfig> {
    private final StatisticsManager manager;

    ConfigCallback(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(StatConfig s) {

        if (s!=null && s.code==200 && s.data.size() != 0) {
            DataItem data = s.data.get(0);
            Log.e("wwwConfig", s.data.get(0).requestUrl);
            manager.uploadUrl = data.requestUrl;

            int interval1 = data.beatsTime;
            // A beatsTime of 0 falls back to the default, so beatsStatus true with beatsTime 0
            // gives 60 seconds.
            if (interval1 == 0){interval1 = manager.defaultBeatInterval;}
            // The beat timer reads this when it next starts, so a beat timer that is already
            // running keeps its old period.
            manager.beatInterval = data.beatsStatus ?interval1: manager.defaultBeatInterval;

            // When requestIntervalStatus is false, the upload period falls back to the default
            // beat interval.
            int interval = data.requestIntervalStatus ? data.requestInterval:manager.defaultBeatInterval;
            manager.startUploadTimer(interval);
        }else {
            // Sends invalid configs down the same fallback path as network errors.
            onError(new IllegalAccessException());
        }
    }

    @Override
    public void onError(Throwable e) {
        manager.startUploadTimer(manager.defaultBeatInterval);
    }

    @Override
    public void onComplete() {
    }
}
