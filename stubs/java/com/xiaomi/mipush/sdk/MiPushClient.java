// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: push registers nothing.
package com.xiaomi.mipush.sdk;
import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    /** Registers nothing: no push service is reached, so no register result arrives. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
