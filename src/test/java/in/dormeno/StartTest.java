/*
 * Each test gets a fresh, quiet BackendServer on a free port and passes it to AppStart.launch,
 * which creates the lazily loaded application against it. The first test checks where the launcher
 * ends up; the second checks what a lookup answer does to later requests.
 */
package in.dormeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.MainActivity;

/** The start (J01): from the launcher through the splash and its ad screen to the main tabs. */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void launcherReachesMainActivityWhoseHomeTabListsTheServedBooks() {
        // Six screens leave room for the splash, the ad screen and the main tabs; launch returns
        // the last one.
        Activity activity = AppStart.launch(server.getBaseUrl(), 6);

        assertEquals(MainActivity.class, activity.getClass());
        String text = AppStart.visibleText(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("The Lantern Keeper"));
    }

    @Test
    public void requestsAfterALookupThatNamesACountryStillLoad() {
        // Set before launch so that the lookup made during the start returns a country.
        server.getStore().lookup.put("country", "China");
        Activity main = AppStart.launch(server.getBaseUrl(), 6);
        // The country from the lookup ends up as ReadingHistoryStore's token.
        assertEquals("China", ReadingHistoryStore.getInstance().token);

        // a book row opens the detail page, which loads the book after the lookup
        Book book = new Book();
        book.setId(102);
        // Only the id is set; the page loads the rest from the server, so the title and author
        // shown come from the served book 102.
        Intent intent = new Intent(main, BookActivity.class).putExtra("book", book);
        Activity page = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        AppStart.settle(page);
        String text = AppStart.visibleText(page.getWindow().getDecorView());
        assertTrue(text, text.contains("Clockwork Orchard") && text.contains("Tomas Reyes"));
    }
}
