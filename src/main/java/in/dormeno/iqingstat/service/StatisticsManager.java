/*
 * Central singleton for the statistics module. init stores the app settings, registers activity
 * lifecycle callbacks and starts StatisticsService. saveLog writes events from EventTracker to
 * LogStore. A periodic upload timer reads up to batchSize records, wraps them in a Statistics
 * envelope, sends them as JSON and deletes them once the request completes, then repeats until the
 * store is drained. A separate beat timer runs while at least one activity is started and logs a
 * heartbeat on each tick when the app is in the foreground. Fields without modifiers are shared
 * with ConfigCallback in the same package.
 */
package in.dormeno.iqingstat.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.bean.Statistics;
import in.dormeno.iqingstat.db.LogStore;
import in.dormeno.iqingstat.net.ApiClient;
import in.dormeno.iqingstat.net.ApiService;
import in.dormeno.iqingstat.rx.AppInfoUtil;
import in.dormeno.iqingstat.rx.RetryWithDelay;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableDelaySubscriptionOther;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    /**
     * When false, saveLog drops new events, but uploads of records already stored continue.
     */
    private boolean enabled = true;
    boolean debugMode;
    Application application;
    String appKey;
    /**
     * setAppKey sets this to a fixed number; uploadLogs refuses to send while it is 0.
     */
    int appId;
    int userId;
    String uploadUrl;
    String channel;
    private Disposable uploadDisposable;
    Disposable beatDisposable;
    /**
     * Holds both the upload and the beat timers.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * True while no activity is started; it flips on the first start, so only one beat timer is
     * created per foreground period.
     */
    boolean beatStopped = true;
    /**
     * Started minus stopped activities; reaching 0 means the app has moved to the background.
     */
    int activeActivityCount;

    /**
     * In seconds; ConfigCallback also uses it as the fallback upload period.
     */
    int defaultBeatInterval =60;
    /**
     * Read only when the beat timer starts, so a new value from ConfigCallback applies from the
     * next foreground period.
     */
    int beatInterval= defaultBeatInterval;

    /**
     * Records per upload; it drops to 40 after an HTTP 414 response, because the whole batch
     * travels in the URL query, and nothing raises it again.
     */
    private int batchSize = 50;

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * Stamps the record with the current Unix time in seconds and inserts it; application must
     * already be set by init.
     */
    protected final void saveLog(String type, String name, String data) {
        if (!enabled) return;
        LogItem logItem = new LogItem();
        logItem.setTimestamp(System.currentTimeMillis() / 1000);
        logItem.setType(type);
        logItem.setName(name);
        logItem.setData(data);

        LogStore.getInstance(application).insert(logItem);
    }
    public final void stopService() {
        Intent intent = new Intent(this.application, StatisticsService.class);
        this.application.stopService(intent);
    }
    /**
     * Stores the settings first, because the callbacks and the service started below read them.
     */
    public final void init(Application application, String channel, boolean debugMode, boolean enabled) {
        this.debugMode = debugMode;
        this.channel = channel;
        this.application = application;
        this.enabled = enabled;

        this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(final Activity activity) {
                activeActivityCount++;
                // Only the first start after a background period starts the beat timer and logs
                // AppBeActive.
                if (beatStopped){
                    beatStopped = false;
                    Log.e("wwwBeat","startBeat");
                    startBeatTimer(beatInterval);
                    EventTracker.getInstance().onAppBeActive(activity);
                }
            }
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;
                // Example: going from activity A to B, B starts (count 2) before A stops (count
                // 1), so switching screens fires no background event.
                if (activeActivityCount==0){
                    beatStopped = true;
                    Log.e("wwwBeat","stopBeat");
                    // Stops the heartbeats; the next first start creates a new timer with the
                    // current beatInterval.
                    if (beatDisposable!=null && !beatDisposable.isDisposed())beatDisposable.dispose();
                    EventTracker.getInstance().onAppGoBackground(activity);
                }
            }
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });

        Intent intent = new Intent(this.application, StatisticsService.class);
        this.application.startService(intent);
    }
    /**
     * appId is set to a fixed value whatever the key is; uploadLogs checks both before sending.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
        this.appId = 11378;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Runs uploadLogs at once and then every interval seconds on the IO scheduler; each call adds
     * a new periodic task, and uploadDisposable keeps only the latest one.
     */
    public final void startUploadTimer(int interval) {
        this.uploadDisposable = Schedulers.io().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                uploadLogs();
            }
        }, 0, interval, TimeUnit.SECONDS);
        this.compositeDisposable.add(uploadDisposable);
    }

    private void startBeatTimer(int interval){
        // First tick runs immediately, so a heartbeat is logged as soon as the app comes to the
        // foreground.
        this.beatDisposable = Schedulers.io().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                boolean issBackground;
                Context context = application;
                ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
                // Above KITKAT_WATCH, getRunningTasks is restricted to the caller's own tasks, so
                // this branch instead looks for a foreground process whose package list contains
                // this app's package.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                            .getRunningAppProcesses();
                    issBackground = true;
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {// 前台程序
                            String[] activityNames = appProcess.pkgList;
                            for (String activityName : activityNames) {
                                if (activityName.equals(context.getPackageName())) {
                                    issBackground = false;
                                }
                            }
                        }
                    }
                } else {
                    // On older versions, the app counts as foreground when the top activity of the
                    // most recent task belongs to this package.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                    ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
                    if (componentInfo.getPackageName().equals(context.getPackageName())) {
                        issBackground = false;
                    } else {
                        issBackground = true;
                    }
                }
                // A heartbeat is saved only when the foreground check passes; ticks while another
                // app is on top record nothing.
                if (!issBackground){
                    EventTracker.getInstance().sendBeats();
                    Log.e("www","saveBeat");
                }
            }
        }, 0, interval, TimeUnit.SECONDS);
        this.compositeDisposable.add(beatDisposable);
    }

    public void uploadLogs() {
            // The batch is read eagerly when just() is built, on the calling thread, not on the IO
            // scheduler that subscribeOn sets.
            Flowable.just(LogStore.getInstance(application).loadLimited(batchSize))
                    .flatMap(new Function<List<LogItem>, Publisher<List<LogItem>>>() {
                        @Override
                        public Publisher<List<LogItem>> apply(List<LogItem> dataList) throws Exception {
                            // Throwing ends this pass through onError; retryWhen resubscribes to
                            // the same list already loaded, so an empty batch stays empty on
                            // retries.
                            if (dataList.size()==0) throw new IllegalArgumentException("data zero");
                            // Sending needs appKey, a non-zero appId and channel; without them
                            // nothing is sent and the records stay stored.
                            final boolean b= TextUtils.isEmpty(appKey)||appId==0||TextUtils.isEmpty(channel);
                            if (b) throw new IllegalArgumentException("参数异常");
                            Statistics statistics = new Statistics();

                            statistics.setChannel(channel);
                            statistics.setTimestamp(System.currentTimeMillis() / 1000);
                            statistics.setPaltform("Android");
                            statistics.setVersion(String.valueOf(AppInfoUtil.getVersionCode(application)));
                            // Device id is the Android ID with the hardware serial appended.
                            statistics.setUdid(Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL);
                            // The id is new on every pass, including each retry, because retryWhen
                            // runs this function again.
                            statistics.setId(UUID.randomUUID().toString());

                            statistics.setEnvironment(debugMode ? "Dev" : "Prd");

                            statistics.setBundleId(AppInfoUtil.getBundleId(application));
                            statistics.setUserId(userId);
                            statistics.setApiVersion(" v1.0.2");
                            statistics.setSystemVersion(Build.VERSION.RELEASE);
                            statistics.setAppKey(appKey);
                            statistics.setAppId(appId);
                            statistics.setLog(dataList);

                            GsonBuilder builder = new GsonBuilder();
                            // Skips any field named _id at any nesting level, so the _id of each
                            // log record is left out of the sent JSON.
                            builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
                                @Override
                                public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                                    return fieldAttributes.getName().equals("_id");
                                }

                                @Override
                                public boolean shouldSkipClass(Class<?> clazz) {
                                    return false;
                                }
                            });

                            Gson gson = builder.create();
                            String jsonString = gson.toJson(statistics);
                            // Only builds the request; Retrofit's Completable sends it when
                            // subscribed, which the delay-subscription operator below does.
                            Completable postCall = getApiService().postDormeNoLog(uploadUrl, jsonString);
                            Flowable next = Flowable.just(dataList);
                            ObjectHelper.requireNonNull(next, "next is null");

                            // emits the batch only after the upload has completed
                            FlowableDelaySubscriptionOther o = new FlowableDelaySubscriptionOther(next,postCall.toFlowable());
                            return RxJavaPlugins.onAssembly(o);
                        }
                    })
                    .retryWhen(new RetryWithDelay())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<List<LogItem>, Boolean>() {
                        @Override
                        public Boolean apply(List<LogItem> logItems) throws Exception {
                            LogStore.getInstance(application);
                            Log.e("wwwAll", LogStore.loadAll2().size()+"");
                            // Deletes exactly the records that were uploaded; a true result
                            // triggers the next batch.
                            return LogStore.getInstance(application).delete(logItems);
                        }
                    })

                    .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // Drains the store batch by batch. Example: 120 records with
                                // batchSize 50 go out as 50, 50 and 20, and then the empty read
                                // ends in onError.
                                uploadLogs();
                            }
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            // A 414 means the URL was too long, so later passes send smaller
                            // batches; all errors are otherwise only logged, and the next timer
                            // tick tries again.
                            if (throwable instanceof HttpException){
                                if (((HttpException) throwable).code()==414){
                                    batchSize = 40;
                                }
                            }
                            Log.e("www", String.valueOf(throwable.getMessage()));
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
    }
    ApiService getApiService() {
        // The service is chosen on each call: debug mode sends to the gate service, otherwise to
        // the main one.
        return debugMode ? ApiClient.getGateService() : ApiClient.getApiService();
    }
}
