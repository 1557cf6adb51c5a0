/*
 * Checks that opening a book's page adds the book to the reading history that HistoryActivity
 * shows. A stub backend serves both screens and is stopped after the test.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void listsABookOpenedEarlier() {
        Application app = RuntimeEnvironment.getApplication();
        // Book 103's title is the text expected in the history list.
        Store.BookRec served = server.getStore().books.get(103);
        Book book = new Book();
        book.setId(served.id);
        // opening a book's page records it in the reading history
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                new Intent(app, BookActivity.class).putExtra("book", book)).setup().get();
        // The book page is settled before HistoryActivity is built, so whatever it records on
        // opening is done by the time the history loads.
        AppStart.settle(page);

        // as MyStatusFragment.onHistoryClick opens it
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppStart.settle(history);

        // Only bookFragment's view is searched, so the title must appear in that fragment's list.
        String shown = AppStart.visibleText(history.bookFragment.getView());
        assertTrue(shown, shown.contains(served.title));
    }
}
