/*
 * Forwards any click to ContentActivity.showDanmakuInput on the activity passed at construction.
 */
package in.dormeno.view.activity;

import android.view.View;

final class DanmakuInputClickListener implements View.OnClickListener {
    /**
     * Strong reference, so the listener keeps the activity reachable while attached.
     */
    final ContentActivity contentActivity;

    DanmakuInputClickListener(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * The clicked view is not used.
     */
    @Override
    public final void onClick(View view) {
        contentActivity.showDanmakuInput();
    }
}
