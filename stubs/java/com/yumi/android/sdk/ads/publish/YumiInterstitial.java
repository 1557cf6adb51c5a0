// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/** requestYumiInterstitial never loads an ad: the listener hears onInterstitialPreparedFailed on the main thread. */
public class YumiInterstitial {
    private IYumiInterstititalListener listener;

    public YumiInterstitial(Activity activity, String slotId, boolean autoReload) {
    }

    public void setChannelID(String channelId) {
    }

    public void setVersionName(String versionName) {
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        this.listener = listener;
    }

    public void requestYumiInterstitial() {
        final IYumiInterstititalListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
            }
        });
    }

    /** Nothing is prepared, so nothing shows. */
    public void showInterstitial(boolean force) {
    }

    /** No interstitial is on screen, so the back key is not taken. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestory() {
    }
}
