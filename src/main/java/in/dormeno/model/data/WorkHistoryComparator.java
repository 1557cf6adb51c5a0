/*
 * Orders mixed works, each wrapping either a book or a play, by reading history, using the book or
 * play history maps in ReadingHistoryStore. For each side it takes the last open time, or -1 when
 * there is none, together with the update time. time1 and time2 are reused as scratch for both
 * sides and copied out after each. Ordering then matches the book-only comparator: unread works
 * first when requested, then opened before unopened, the newest open first, and unopened works by
 * ascending work id.
 */
package in.dormeno.model.data;

import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.OpenPlayHistory;
import in.dormeno.model.bean.Work;

import java.util.Comparator;

public final class WorkHistoryComparator implements Comparator {
    public boolean unreadFirst;

    @Override
    public final int compare(Object o1, Object o2) {
        Work w1 = (Work)o1;
        Work w2 = (Work)o2;
        String title1;
        String title2;
        long time1;
        long time2;
        if (w1.isBook()) {
            title1 = w1.getBook().getTitle();
        } else {
            title1 = w1.getPlay().getTitle();
        }

        if (w2.isBook()) {
            title2 = w2.getBook().getTitle();
        } else {
            title2 = w2.getPlay().getTitle();
        }

        if (w1.isBook()) {
            OpenBookHistory history = ReadingHistoryStore.getInstance().bookHistories.get(w1.getBook().getId());
            // The value -1 marks a work with no history, and every check below tests for it.
            time1 = history == null ? -1L : history.getTime();
            time2 = w1.getBook().getUpdatedTime();
        } else {
            OpenPlayHistory history = ReadingHistoryStore.getInstance().playHistories.get(w1.getPlay().getId());
            time1 = history == null ? -1L : history.getTime();
            time2 = w1.getPlay().getUpdatedTime();
        }

        long hisdTime1 = time1;
        long updTime1 = time2;
        boolean hasNew1;
        if (w2.isBook()) {
            OpenBookHistory history = ReadingHistoryStore.getInstance().bookHistories.get(w2.getBook().getId());
            time1 = history == null ? -1L : history.getTime();
            time2 = w2.getBook().getUpdatedTime();
        } else {
            OpenPlayHistory history = ReadingHistoryStore.getInstance().playHistories.get(w2.getPlay().getId());
            time1 = history == null ? -1L : history.getTime();
            time2 = w2.getPlay().getUpdatedTime();
        }

        long hisdTime2 = time1;
        long updTime2 = time2;
        boolean hasNew2;
        // Plays count as read once opened; books only when opened after their last update
        if (hisdTime1 == -1L) {
            hasNew1 = true;
        } else {
            // Example: a play opened at 100 and updated at 150 is not new, while a book with the
            // same times is.
            hasNew1 = hisdTime1 < updTime1 && w1.isBook();
        }

        if (hisdTime2 == -1L) {
            hasNew2 = true;
        } else {
            hasNew2 = hisdTime2 < updTime2 && w2.isBook();
        }

        if (this.unreadFirst) {
            if (hasNew1 && !hasNew2) {
                return -1;
            }

            if (!hasNew1 && hasNew2) {
                return 1;
            }
        }

        // When both works are unopened they sort by the Work's own id, not by the book or play id.
        if (hisdTime1 == -1L && hisdTime2 == -1L) {
            int bid1 = w1.getId();
            int bid2 = w2.getId();
            return bid1 - bid2;
        } else if (hisdTime1 != -1L && hisdTime2 == -1L) {
            return -1;
        } else if (hisdTime1 == -1L && hisdTime2 != -1L) {
            return 1;
        } else {
            // The later open time comes first: open times 300 for w1 and 200 for w2 give -1, which
            // keeps w1 ahead.
            return hisdTime2 > hisdTime1 ? 1 : (hisdTime2 < hisdTime1 ? -1 : 0);
        }
    }
}
