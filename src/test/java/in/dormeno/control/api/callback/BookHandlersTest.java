/*
 * Runs requests through ApiHelper against a local BackendServer and records what the handlers'
 * hooks receive. Before each test, the server starts on a free port and the api preferences' root
 * points at it, so every URL ApiUrls derives goes there. After each test the server stops. Answers
 * reach the hooks on the main looper, so awaitHeard keeps draining it until something is recorded.
 */
package in.dormeno.control.api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.dormeno.backendstub.BackendServer;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.ApiUrls;

/**
 * The book callback bases as ApiHelper drives them against the backend stand-in: a server answer
 * reaches the caller's onLoaded as beans, a server error code reaches its onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class BookHandlersTest {

    private BackendServer server;
    /**
     * Shared by both hooks of each handler: beans on success, the Integer code on failure. A test
     * can tell which hook ran by an element's type.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getBaseUrl then reports.
        server = BackendServer.start(0);
        ApiUrls.getPrefs().edit().putString("root", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 15 seconds, idling the main looper every 20 ms. It returns on the first
     * recorded item or at the deadline, and if nothing came the caller's assertions fail.
     */
    private void awaitHeard() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000;
             heard.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listAnswerReachesTheHookAsBooks() throws Exception {
        BookListHandler handler = new BookListHandler() {
            @Override
            public void onLoaded(List<Book> items) {
                heard.addAll(items);
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add(code);
            }
        };
        // The server's latest list holds five books, so the hook gets five beans and the handler's
        // count field also reads 5.
        ApiHelper.getInstance().fetchLatestBooks(this, 20, 1, 0, handler);
        awaitHeard();

        assertEquals(5, heard.size());
        assertEquals(5, handler.count);
        List<String> titles = new ArrayList<>();
        for (Object book : heard) {
            titles.add(((Book) book).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("The Lantern Keeper"));
    }

    @Test
    public void serverErrorCodeReachesTheFailureHook() throws Exception {
        BookHandler handler = new BookHandler() {
            @Override
            public void onLoaded(Book book) {
                heard.add(book);
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add(code);
            }
        };
        // Book 9999 is not on the server, so the 404 status reaches onFailure as its code.
        ApiHelper.getInstance().requestGet(this, ApiUrls.getBookUrl() + "/9999/", handler);
        awaitHeard();
        assertEquals(404, heard.get(0));

        // an answer that carries a code is an error whatever the HTTP status
        heard.clear();
        // Calling onResponse directly skips the network. A body with a code field goes to
        // onFailure with that code, 7, instead of being parsed as a book.
        handler.onResponse("{\"code\":7,\"msg\":\"gone\"}");
        assertEquals(7, heard.get(0));
    }
}
