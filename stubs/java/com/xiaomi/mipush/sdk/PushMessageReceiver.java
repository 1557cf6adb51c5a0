// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: push registers nothing.
package com.xiaomi.mipush.sdk;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver base the app's push receiver extends. No push service sends it anything. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here; Xiaomi's receiver hands each push intent on to the callbacks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
