// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish;
import android.app.Activity;

import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

/** A reward video that is never prepared. */
public class YumiMedia {
    public YumiMedia(Activity activity, String slotId) {
    }

    public void setChannelID(String channelId) {
    }

    public void setVersionName(String versionName) {
    }

    /** Asks for a video; none ever loads, so the media stays unprepared. */
    public void requestYumiMedia() {
    }

    /**
     * Dropped here, so no media event ever reaches the listener, unlike Yumi.
     */
    public void setMediaEventListner(IYumiMediaListener listener) {
    }

    public boolean isMediaPrepared() {
        return false;
    }

    public void showMedia() {
    }
}
