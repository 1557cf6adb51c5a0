/*
 * Orders books for a history list using the open records in ReadingHistoryStore, looked up by book
 * id. With unreadFirst set, books that were never opened or were updated since they were last
 * opened sort ahead. After that, opened books come before unopened ones, with the newest open
 * first, and unopened books follow in ascending id order.
 */
package in.dormeno.model.data;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OpenBookHistory;

import java.util.Comparator;

public final class BookHistoryComparator implements Comparator {
    public boolean unreadFirst;

    @Override
    public final int compare(Object o1, Object o2) {
        Book book1 = (Book)o1;
        Book book2 = (Book)o2;
        OpenBookHistory history1 = ((OpenBookHistory)ReadingHistoryStore.getInstance().bookHistories.get(book1.getId()));
        OpenBookHistory history2 = ((OpenBookHistory)ReadingHistoryStore.getInstance().bookHistories.get(book2.getId()));
        // A book has new content when it has no history or was updated after it was last opened,
        // e.g. opened at 100 and updated at 150.
        boolean hasNew1 = history1 == null || history1.getTime() < book1.getUpdatedTime();
        boolean hasNew2 = history2 == null || history2.getTime() < book2.getUpdatedTime();
        if (this.unreadFirst) {
            if (hasNew1 && !hasNew2) {
                return -1;
            }

            if (!hasNew1 && hasNew2) {
                return 1;
            }
        }

        if (history1 == null && history2 == null) {
            return book1.getId() - book2.getId();
        } else if (history1 != null && history2 == null) {
            return -1;
        } else if (history1 == null && history2 != null) {
            return 1;
        } else {
            // The comparison is reversed so the most recent open sorts first: open times 100 for
            // o1 and 200 for o2 give 1, which puts o2 ahead.
            return history2.getTime() > history1.getTime() ? 1 : (history2.getTime() < history1.getTime() ? -1 : 0);
        }
    }
}
