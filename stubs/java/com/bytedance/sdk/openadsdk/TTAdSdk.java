// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: ads never load; the listener hears onError.
package com.bytedance.sdk.openadsdk;
import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Ignores both arguments; Pangle initializes with them.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
