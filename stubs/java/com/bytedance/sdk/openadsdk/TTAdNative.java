// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: ads never load; the listener hears onError.
package com.bytedance.sdk.openadsdk;
import android.os.Handler;
import android.os.Looper;

/** loadRewardVideoAd never loads an ad: the listener hears onError on the main thread. */
public class TTAdNative {

    /** The error code reported with every request: no ad to show. */
    public static final int NO_AD = 20001;

    TTAdNative() {
    }

    /**
     * Pangle requests an ad by the slot's code ID; here the slot is never read.
     */
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
