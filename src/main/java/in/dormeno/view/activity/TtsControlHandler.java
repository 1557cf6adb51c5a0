/*
 * Handler that lets other code show ContentActivity's tvControl by sending a message whose what is
 * 2. It is built with the no-argument constructor, so it is bound to the Looper of the thread that
 * creates it, and the view change runs on that thread.
 */
package in.dormeno.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TtsControlHandler extends Handler {
    final ContentActivity contentActivity;

    TtsControlHandler(ContentActivity contentActivity) {
        super();
        this.contentActivity = contentActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message code 2 is handled, and it makes tvControl visible. All other codes are
        // ignored.
        switch (msg.what) {
            case 2:
                contentActivity.tvControl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
