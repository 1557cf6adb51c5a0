/*
 * Runs once a second on the main thread while the ad wait is shown. It counts ContentActivity's
 * adMinutes and adSeconds down and disposes its own schedule when both reach zero.
 */
package in.dormeno.view.activity;

import android.view.View;

/**
 * Holds the activity so it can reach its package-private fields directly.
 */
final class AdCountdownTick implements Runnable {
    final ContentActivity contentActivity;

    AdCountdownTick(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * One tick of the ad countdown. When seconds reach 0 with no minutes left, llAd is hidden and
     * the ticker is disposed. Otherwise the seconds wrap to 60 and one minute is taken off. The
     * labels are not updated on a tick that reaches 0, so "1:01" jumps straight to "0:59" on
     * screen.
     */
    @Override
    public final void run() {
        contentActivity.adSeconds--;
        if (contentActivity.adSeconds == 0) {
            if (contentActivity.adMinutes == 0) {
                contentActivity.llAd.setVisibility(View.GONE);
                contentActivity.countdownDisposable.dispose();
            } else {
                // Wrapping to 60 rather than 59 works because the decrement comes first, so the
                // next tick shows 59.
                contentActivity.adSeconds = 60;
                contentActivity.adMinutes--;
            }
        } else {
            contentActivity.tvSecond.setText(contentActivity.adSeconds + "");
            contentActivity.tvMinute.setText(contentActivity.adMinutes + "");
        }
    }
}
