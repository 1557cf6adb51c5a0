/*
 * Works DbHelper's shared database through three cases. The first saves, replaces and deletes a
 * book by id. The second resaves a book while keeping its shelf fields, then lists and drops
 * subscribed books. The third picks the chapter tasks of a book that have every part done. Each
 * test uses ids of its own.
 */
package in.dormeno.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.dormeno.model.bean.Book;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.module.download.VolumeTask;

/**
 * The bookshelf's book rows through DbHelper on the xUtils replacement (the application opens the
 * database at its start).
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private static Book book(int id, String title) {
        Book book = new Book();
        book.setId(id);
        book.setTitle(title);
        return book;
    }

    @Test
    public void savedBookIsFoundUpdatedAndDeleted() {
        DbHelper db = DbHelper.getInstance();
        // Saving again under an id already stored replaces that row. The second save changes the
        // title in place rather than adding a second book.
        db.saveBook(book(7001, "First"));
        assertEquals("First", db.findBook(7001).getTitle());

        db.saveBook(book(7001, "Second"));
        assertEquals("Second", db.findBook(7001).getTitle());

        db.deleteBook(7001);
        assertNull(db.findBook(7001));
    }

    @Test
    public void resavingAServerCopyKeepsTheShelfStateAndUnsubscribeHidesIt() {
        DbHelper db = DbHelper.getInstance();
        Book stored = book(7002, "Shelf");
        stored.setSubscribeTime(5000);
        stored.setCachedChapterCount(3);
        // Plain save stores the shelf state as given. saveBook below is the call a fresh copy of
        // the book goes through.
        db.save(stored);

        // The fresh copy carries no subscribe time or cached count, yet the stored 5000 and 3
        // survive. saveBook keeps them from the existing row and takes only the new title.
        db.saveBook(book(7002, "Fresh"));
        Book found = db.findBook(7002);
        assertEquals("Fresh", found.getTitle());
        assertEquals(5000, found.getSubscribeTime());
        assertEquals(3, found.getCachedChapterCount());
        // The book stored with subscribe time 5000 is the only subscribed book in this test.
        List<Book> subscribed = db.findSubscribedBooks();
        assertEquals(1, subscribed.size());
        assertEquals(7002, subscribed.get(0).getId());

        // unsubscribeBook takes the bean, not the id. Afterwards the book is no longer listed as
        // subscribed.
        db.unsubscribeBook(found);
        assertTrue(db.findSubscribedBooks().isEmpty());
    }

    @Test
    public void onlyChapterTasksWithEveryPartDoneAreFinished() {
        DbHelper db = DbHelper.getInstance();
        VolumeTask volume = new VolumeTask();
        volume.taskId = 8001;
        volume.bookId = 7003;
        // The volume task ties volume 8001 to book 7003. Through it, the book passed to
        // findFinishedChapterTasks reaches the chapter tasks that name volume 8001.
        db.saveVolumeTask(volume);
        ChapterTask pending = new ChapterTask();
        pending.setChapterId(9001);
        pending.setVolumeId(8001);
        // Total count 2 with no finish count set: this task has parts still to do and must not be
        // returned.
        pending.setTotalCount(2);
        db.save(pending);
        ChapterTask done = new ChapterTask();
        done.setChapterId(9002);
        done.setVolumeId(8001);
        done.setTotalCount(2);
        // Two of two parts done, so this is the one finished task.
        done.setFinishCount(2);
        db.save(done);

        List<ChapterTask> finished = db.findFinishedChapterTasks(book(7003, "Tasks"));
        assertEquals(1, finished.size());
        assertEquals(9002, finished.get(0).getChapterId());
    }
}
