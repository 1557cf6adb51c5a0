// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: ads never load; the listener hears onError.
package com.bytedance.sdk.openadsdk;
import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    /**
     * Ignores the context, unlike Pangle.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
