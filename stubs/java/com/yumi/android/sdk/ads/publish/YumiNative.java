// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiNativeListener;

/** requestYumiNative never loads an ad: the listener hears onLayerFailed on the main thread. */
public class YumiNative {
    private IYumiNativeListener listener;

    public YumiNative(Activity activity, String slotId) {
    }

    public void setChannelID(String channelId) {
    }

    public void setVersionName(String versionName) {
    }

    public void setNativeEventListener(IYumiNativeListener listener) {
        this.listener = listener;
    }

    public void requestYumiNative() {
        final IYumiNativeListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onLayerFailed(LayerErrorCode.ERROR_NO_FILL);
            }
        });
    }

    /** No content is ever loaded. */
    public NativeContent nextContent() {
        return null;
    }
}
