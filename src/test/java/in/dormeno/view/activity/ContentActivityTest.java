/*
 * Checks that the reader, opened for a served book, shows the first chapter's title page and then
 * turns to the chapter's text. It also checks that once the page-turn scroll ends, the next
 * chapter's pages are loaded. Before each test a stub backend is started, the app is pointed at it
 * and providers are installed; the backend is stopped after the test. finishScroll stands in for
 * the animation frames the runner never draws.
 */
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
import in.dormeno.model.bean.Page;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 is passed, and the app reaches the server through getBaseUrl rather than through
        // a fixed address.
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        // pointAt runs before any activity is built, so every request the reader sends goes to
        // this server.
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void opensTheServedChapterAndTurnsToItsText() {
        // The first chapter of book 101's first volume supplies the title and opening paragraph
        // that the assertions look for.
        Store.BookRec served = server.getStore().books.get(101);
        Store.ChapterRec first = served.volumes.get(0).chapters.get(0);
        // The bean carries only the id and the title, so the chapter text the assertions find has
        // to come from the server.
        Book book = new Book();
        book.setId(served.id);
        book.setTitle(served.title);
        // as BookActivity opens the reader
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("book", book)
                .putExtra("from_bookmark", true);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        AppStart.settle(activity);

        // the chapter opens on its title page
        assertEquals(0, activity.bookView.pager.getCurrentItem());
        assertTrue(AppStart.visibleText(activity.bookView).contains(first.title));

        // onNextPage is the page turn a tap triggers; settling again lets the work of that turn
        // run.
        activity.onNextPage();
        AppStart.settle(activity);

        // Item 0 is the chapter's title page and item 1 is its first text page.
        assertEquals(1, activity.bookView.pager.getCurrentItem());
        Page page = activity.bookView.getCurrentPage();
        StringBuilder text = new StringBuilder();
        // The lines are joined without separators, so a paragraph that wrapped over several lines
        // reads as one string again.
        for (Object line : page.getLines()) {
            text.append(line);
        }
        assertTrue(text.toString(), text.toString().contains(first.paragraphs.get(0)));

        // the scroll comes to rest on the chapter's last page, which preloads the next chapter
        finishScroll(activity);
        Store.ChapterRec second = served.volumes.get(0).chapters.get(1);
        // Pages 0 and 1 are chapter one's title page and text page, so index 2 is the first page
        // of chapter two, loaded once the scroll rests.
        assertEquals(second.title, activity.bookView.adapter.getPages().get(2).getChapterTitle());
    }

    /** Lets the pager's page-turn scroll end, as the frames Robolectric does not draw would. */
    private static void finishScroll(ContentActivity activity) {
        // Each computeScroll advances the pager's scroll as a drawn frame would; the settle
        // afterwards runs the work started when the scroll comes to rest.
        activity.bookView.pager.computeScroll();
        activity.bookView.pager.computeScroll();
        AppStart.settle(activity);
    }
}
