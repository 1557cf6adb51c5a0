/*
 * Runnable that calls ContentActivity.exitTts when run, so ending speech can be scheduled for
 * later.
 */
package in.dormeno.view.activity;

final class TtsExitTimer implements Runnable {
    final ContentActivity contentActivity;

    TtsExitTimer(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public final void run() {
        contentActivity.exitTts();
    }
}
