/*
 * Builds the tracking address and sends one encoded event through TrackingTask on the calling
 * thread. getTrackerUrl reads AdTracker.appContext, so the preference override takes effect only
 * once that context is set.
 */
package com.mi.adtracker.net;

import android.content.Context;

import com.mi.adtracker.AdTracker;

/**
 * 发送上报请求
 */
public final class AdRequestSender {
    /**
     * The tracking address the encoded payload is appended to. The "ad_tracker" key of the private
     * "api" preferences overrides it.
     */
    static final String DEFAULT_TRACKER_URL = "https://data.tracker.example/1px.gif?ac=gm_adtracker&j=";

    private AdRequestSender() {
    }

    static String getTrackerUrl() {
        // Before AdTracker.appContext is set there are no preferences to read, so the built-in
        // address is used.
        if (AdTracker.appContext == null) {
            return DEFAULT_TRACKER_URL;
        }
        return AdTracker.appContext.getSharedPreferences("api", Context.MODE_PRIVATE)
                .getString("ad_tracker", DEFAULT_TRACKER_URL);
    }

    /**
     * Sends one encoded event on the calling thread, with TrackingTask's retries.
     *
     * @return true when the tracking server answered 200
     */
    public static boolean send(String payload) {
        // The task runs on this thread, so send blocks until the task, retries included, has
        // finished.
        TrackingTask task = new TrackingTask(payload);
        task.run();
        return task.sent;
    }
}
