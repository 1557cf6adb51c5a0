// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: ads never load; the listener hears onNoAD.
package com.qq.e.ads.splash;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Asks for a splash ad at once, as the SDK does; none loads, so the listener hears onNoAD on the main thread. */
public class SplashAD {

    /**
     * Ignores the ids, the container and fetchDelay, which in the GDT SDK caps how long the ad
     * fetch may take.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        this(activity, container, appId, posId, listener, 0);
    }
}
