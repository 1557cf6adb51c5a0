// Stand-in for the iFlytek auto-update SDK (com.iflytek.autoupdate), which no registry serves: there is never an update.
package com.iflytek.autoupdate;
import android.app.Activity;
import android.content.Context;

public class IFlytekUpdate {
    private static IFlytekUpdate instance;

    private IFlytekUpdate() {
    }

    public static synchronized IFlytekUpdate getInstance(Context context) {
        if (instance == null) {
            instance = new IFlytekUpdate();
        }
        return instance;
    }

    /**
     * Ignored here; the iFlytek SDK applies each parameter to its update check.
     */
    public void setParameter(String key, String value) {
    }

    /** Answers at once: no error, no update needed. */
    public void autoUpdate(Activity activity, IFlytekUpdateListener listener) {
        if (listener != null) {
            listener.onResult(0, new UpdateInfo(UpdateType.NoNeed));
        }
    }

    public void showUpdateInfo(Context context, UpdateInfo info) {
    }
}
