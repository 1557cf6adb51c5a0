/*
 * Holds one process-wide instance with public change flags and times for the shelf and the reading
 * history. getInstance is synchronized, so only one instance is ever made. The fields themselves
 * are read and written directly, without locking.
 */
package in.dormeno.model.data;

/**
 * Process-wide flags telling the subscribe list whether the shelf or the reading history changed
 * since it last loaded, and when.
 */
public final class UpdateState {
    private static UpdateState instance;

    public boolean subscribeChanged;
    public long subscribeChangedTime;
    public boolean historyChanged;
    public long historyChangedTime;

    private UpdateState() {
    }

    public static synchronized UpdateState getInstance() {
        if (instance == null) {
            instance = new UpdateState();
        }
        return instance;
    }
}
