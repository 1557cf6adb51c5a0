/*
 * Runs the daily reading-time task. A ReadingTimerTask ticks on a timer whose Disposable is stored
 * in timerDisposable by other code. submitReadTask reports the task as finished, shows the
 * server's message when the code is 0, marks reading as finished in SettingsPrefs and stops the
 * timer. resetReadState clears the stored count and the finished flag.
 */
package in.dormeno.view.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.RequestResult;
import in.dormeno.model.prefs.SettingsPrefs;
import io.reactivex.disposables.Disposable;

public final class ReadTimeManager {
    private static ReadTimeManager instance;
    protected final String className = getClass().getName();
    Context context;
    /**
     * Public so that the code starting the timer can store its handle here; cancelTimer is the
     * only place this class disposes it.
     */
    public Disposable timerDisposable;

    private ReadTimeManager(Context context) {
        this.context = context;
    }

    public static synchronized ReadTimeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReadTimeManager(context);
        }
        return instance;
    }

    public final void submitReadTask() {
        ApiHelper.getInstance().fetchTaskFinished(className, 2, new StringResponseHandler() {
            @Override
            public void onResponseBody(String response) {
                RequestResult result = JSON.parseObject(response, RequestResult.class);
                if (result.getCode() == 0) {
                    ToastUtils.showCenteredToast(context, result.getMsg());
                }
                // The flag is set for any parsed response, even a nonzero code, so later ticks
                // cancel the timer instead of submitting again.
                SettingsPrefs.getInstance().setReadFinish(true);
                cancelTimer();
            }

            // On failure the flag stays unset and the timer keeps running, so the next tick, still
            // at 60, submits again.
            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public final void cancelTimer() {
        // Does nothing when no timer was stored or it is already disposed, so repeated calls are
        // harmless.
        if ((timerDisposable != null) && (!timerDisposable.isDisposed())) {
            timerDisposable.dispose();
        }
    }

    /**
     * Does not stop a running timer; it only rewinds the stored state.
     */
    public static void resetReadState() {
        SettingsPrefs.getInstance().setReadTime(0);
        SettingsPrefs.getInstance().setReadFinish(false);
    }
}
