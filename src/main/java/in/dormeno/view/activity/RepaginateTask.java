/*
 * Wraps a ContentActivity in a Runnable so repaginate can be posted or scheduled. Each create call
 * builds a separate task, and run calls repaginate on whichever thread executes it.
 */
package in.dormeno.view.activity;

/**
 * Runnable that runs ContentActivity.repaginate on the activity captured when it was created.
 */
final class RepaginateTask implements Runnable {
    private final ContentActivity activity;

    private RepaginateTask(ContentActivity contentActivity) {
        this.activity = contentActivity;
    }

    /**
     * Always returns a new task for the given activity.
     */
    public static Runnable create(ContentActivity activity) {
        return new RepaginateTask(activity);
    }

    @Override
    public final void run() {
        this.activity.repaginate();
    }
}
