/*
 * Turns app and screen lifecycle callbacks and custom calls into log records. Each record goes to
 * StatisticsManager.saveLog with a type, a name and a small JSON payload. Every method is
 * synchronized on the single instance, which guards the two start-time fields shared between a
 * resume and the following pause. A resume stores the current time and logs ViewAppear; the
 * matching pause logs ViewDisappear with the seconds since the last resume of the same kind.
 * Activities and fragments keep separate start times, but each kind holds only its most recent
 * resume.
 */
package in.dormeno.iqingstat.service;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import in.dormeno.iqingstat.modle.EventName;
import in.dormeno.iqingstat.modle.EventType;

import java.util.HashMap;
import java.util.Map;

/** 发送事件 */
public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    /**
     * Milliseconds at the last activity resume; it stays zero until the first resume.
     */
    private long activityStartTime = 0;
    /**
     * Milliseconds at the last fragment resume, kept apart from activities so the two durations do
     * not mix.
     */
    private long fragmentStartTime = 0;

    private EventTracker() {}

    public static EventTracker getInstance() {
        return instance;
    }

    /**
     * StatisticsManager calls this when the started-activity count drops to zero; the view is the
     * activity that stopped last.
     */
    public synchronized void onAppGoBackground(Activity activity) {
        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.AppGoBackground.getName(),
                        toJsonPair("view", activity.getClass().getSimpleName()));
    }

    /**
     * Called when the first activity starts while none were started; the view is that activity.
     */
    public synchronized void onAppBeActive(Activity activity) {
        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.AppBeActive.getName(),
                        toJsonPair("view", activity.getClass().getSimpleName()));
    }

    /**
     * Heartbeat record with no payload, so its data is stored as null.
     */
    public synchronized void sendBeats() {
        StatisticsManager.getInstance().saveLog(
                EventType.Beats.getType(),
                EventName.Beats.getName(),
                null);
    }

    public synchronized void onFragmentResumed(Fragment resumed) {
        this.fragmentStartTime = System.currentTimeMillis();

        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.ViewAppear.getName(),
                        toJsonPair("view", resumed.getClass().getSimpleName()));
    }

    public synchronized void onFragmentPaused(Fragment paused) {
        // Example: a resume at 10000 ms and a pause at 12500 ms give 2500 ms, sent as view_time
        // 2.5.
        long time = System.currentTimeMillis() - this.fragmentStartTime;

        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.ViewDisappear.getName(),
                        toJson(buildViewTimeMap(paused.getClass().getSimpleName(), time / 1000.0)));
    }

    public synchronized void onActivityResumed(Activity activity) {
        this.activityStartTime = System.currentTimeMillis();

        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.ViewAppear.getName(),
                        toJsonPair("view", activity.getClass().getSimpleName()));
    }

    public synchronized void onActivityPaused(Activity activity) {
        // Same elapsed-time calculation as for fragments, but measured from the last activity
        // resume.
        long time = System.currentTimeMillis() - this.activityStartTime;

        StatisticsManager.getInstance()
                .saveLog(
                        EventType.Event.getType(),
                        EventName.ViewDisappear.getName(),
                        toJson(
                                buildViewTimeMap(
                                        activity.getClass().getSimpleName(), time / 1000.0)));
    }

    /**
     * The caller's name becomes the event name, so custom names sit beside the built-in ones under
     * the CustomEvent type.
     */
    public synchronized void trackEvent(String eventName, String key, String value) {
        StatisticsManager.getInstance()
                .saveLog(EventType.CustomEvent.getType(), eventName, toJsonPair(key, value));
    }

    /**
     * The raw map is serialized as it is, so values of any type become JSON values.
     */
    public synchronized void trackEvent(String eventName, Map data) {
        StatisticsManager.getInstance()
                .saveLog(EventType.CustomEvent.getType(), eventName, toJson(data));
    }

    /**
     * Produces a payload such as {"view":"MainActivity","view_time":2.5}; the key order is not
     * fixed, because it follows HashMap order.
     */
    private static Map buildViewTimeMap(String view, double viewTime) {
        Map map = new HashMap();
        map.put("view", view);
        map.put("view_time", viewTime);
        return map;
    }

    /**
     * Wraps a single key and value into a one-entry JSON object.
     */
    private static String toJsonPair(String key, String value) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return gson.toJson(map);
    }

    private static String toJson(Map map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
