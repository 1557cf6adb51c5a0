package in.dormeno.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.dormeno.model.bean.Book;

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
        db.save(stored);

        db.saveBook(book(7002, "Fresh"));
        Book found = db.findBook(7002);
        assertEquals("Fresh", found.getTitle());
        assertEquals(5000, found.getSubscribeTime());
        assertEquals(3, found.getCachedChapterCount());
        List<Book> subscribed = db.findSubscribedBooks();
        assertEquals(1, subscribed.size());
        assertEquals(7002, subscribed.get(0).getId());

        db.unsubscribeBook(found);
        assertTrue(db.findSubscribedBooks().isEmpty());
    }
}
