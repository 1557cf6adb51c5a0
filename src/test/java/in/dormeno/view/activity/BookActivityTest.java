package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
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
public class BookActivityTest {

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
    public void showsTheServedBook() {
        Store.BookRec served = server.getStore().books.get(102);
        Book book = new Book();
        book.setId(served.id);
        // as a book row (RecommendFragment.openBook, HistoryBookFragment) opens the detail page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("book", book);
        BookActivity activity = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        AppStart.settle(activity);

        String shown = AppStart.visibleText(activity.getWindow().getDecorView());
        assertEquals(served.title, activity.bookTitle.getText().toString());
        assertTrue(shown, shown.contains(served.author));
        assertTrue(shown, shown.contains(served.intro.substring(0, 40)));
    }
}
