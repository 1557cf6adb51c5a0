package in.dormeno.view.activity;

/**
 * Runnable that runs ContentActivity.access$16500 on the activity captured when it was created.
 */
final class ContentSecondaryTask implements Runnable {
    private final ContentActivity activity;

    private ContentSecondaryTask(ContentActivity contentActivity) {
        this.activity = contentActivity;
    }

    /**
     * Always returns a new task for the given activity.
     */
    public static Runnable create(ContentActivity activity) {
        return new ContentSecondaryTask(activity);
    }

    @Override
    public final void run() {
        ContentActivity.access$16500(this.activity);
    }
}
