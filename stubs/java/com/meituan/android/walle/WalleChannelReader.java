// Stand-in for walle (com.meituan.android.walle), which no registry serves: the APK carries no channel.
package com.meituan.android.walle;
import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the APK's signing block; there is none, so null. */
    public static String getChannel(Context context) {
        // Null even for an APK whose signing block does carry a channel, which walle would return.
        return null;
    }
}
