/*
 * Wraps ContentActivity.hideMenus in a Runnable so it can be posted or scheduled. The constructor
 * is private, so create is the only way to build one.
 */
package in.dormeno.view.activity;

/**
 * Runnable that runs ContentActivity.hideMenus on the activity captured when it was created.
 */
final class HideMenusTask implements Runnable {
    private final ContentActivity activity;

    private HideMenusTask(ContentActivity contentActivity) {
        this.activity = contentActivity;
    }

    /**
     * Always returns a new task for the given activity.
     */
    public static Runnable create(ContentActivity activity) {
        return new HideMenusTask(activity);
    }

    @Override
    public final void run() {
        // Calls hideMenus on whatever thread runs the task, without checking the activity's state.
        this.activity.hideMenus();
    }
}
