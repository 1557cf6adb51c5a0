package in.dormeno.view.activity;

/**
 * Runnable that runs ContentActivity.access$16400 on the activity captured when it was created.
 */
final class ContentPrimaryTask implements Runnable {
    private final ContentActivity activity;

    private ContentPrimaryTask(ContentActivity contentActivity) {
        this.activity = contentActivity;
    }

    /**
     * Always returns a new task for the given activity.
     */
    public static Runnable create(ContentActivity activity) {
        return new ContentPrimaryTask(activity);
    }

    @Override
    public final void run() {
        ContentActivity.access$16400(this.activity);
    }
}
