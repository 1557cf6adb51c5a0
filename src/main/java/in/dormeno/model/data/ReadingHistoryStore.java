/*
 * Holds one lazily created, process-wide instance of the user's reading state: open-history maps
 * for books and plays keyed by id, the matching book and play lists, search history, and sync
 * bookkeeping fields. The comparators in this package read the history maps through getInstance().
 */
package in.dormeno.model.data;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.OpenPlayHistory;
import in.dormeno.model.bean.Play;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReadingHistoryStore {
    private static ReadingHistoryStore instance;
    public long lastClearTime;
    public boolean syncing;

    private ReadingHistoryStore() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ReadingHistoryStore getInstance() {
        if (instance == null) {
            instance = new ReadingHistoryStore();
        }

        return instance;
    }

    public String userId;
    public String token;
    public HashMap<Integer, OpenBookHistory> bookHistories = new HashMap();
    public UniqueList<Book> books = new UniqueList();
    public HashMap<Integer, OpenPlayHistory> playHistories = new HashMap();
    public UniqueList<Play> plays = new UniqueList();
    public List<String> searchHistory = new ArrayList();
    public long lastSyncTime;
    public boolean loaded;

    public final void clear() {
        // Only book data is reset, and the lock is the book history map itself; play histories,
        // plays and search history are kept.
        synchronized (this.bookHistories) {
            this.bookHistories.clear();
            this.books.clear();
            this.lastClearTime = System.currentTimeMillis();
        }
    }
}
