/*
 * Checks the book page against a stub backend started fresh for each test: it shows a served
 * book's details and side lists, and it follows and unfollows the book's author. Both tests open
 * the page with a Book that holds only an id and let the page load the rest. The Store is set up
 * before the activity is built and read afterwards to check what the server holds. After each test
 * the account prefs are cleared and the server stopped, so no token carries into the next test.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
import in.dormeno.app.R;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;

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
        // Clearing the prefs first keeps the token signed in here from reaching later tests.
        AccountPrefs.getPrefs().edit().clear().commit();
        server.stop();
    }

    @Test
    public void showsTheServedBook() {
        Store store = server.getStore();
        Store.BookRec served = store.books.get(102);
        Store.Account reader = store.accounts.get(1);
        // the reader shelves the book, awards it gold and a list recommends it
        store.subscribe(reader, served.id);
        // The third argument sets the gold, and 9 matches the 9-gold support made just below.
        store.setBalance(reader.id, 0, 9);
        store.support(reader, served.id, 9, "gold");
        store.addToFavourite(store.favourites.get(1), 1, served.id, "Wind it and listen.");
        // Only the id is set, so every shown field must come from the server.
        Book book = new Book();
        book.setId(served.id);
        // as a book row (RecommendFragment.openBook, HistoryBookFragment) opens the detail page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("book", book);
        BookActivity activity = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        AppStart.settle(activity);

        String shown = AppStart.visibleText(activity.getWindow().getDecorView());
        // The title is read from the bookTitle view itself, not from the combined text.
        assertEquals(served.title, activity.bookTitle.getText().toString());
        assertTrue(shown, shown.contains(served.author));
        // Only the first 40 characters of the intro are matched, so the check does not depend on
        // how much of it is shown.
        assertTrue(shown, shown.contains(served.intro.substring(0, 40)));
        // the side lists: the channel's two other books, the list's words, the subscriber, the seeded award and
        // this one, and the reader's points
        assertTrue(shown, shown.contains("Related (2)"));
        assertTrue(shown, shown.contains("Recommendations (1)"));
        assertEquals(1, activity.subscribeList.getAdapter().getCount());
        assertEquals(2, activity.awardList.getAdapter().getCount());
        assertEquals(1, activity.pointsListView.getAdapter().getCount());
    }

    @Test
    public void readerFollowsAndUnfollowsTheBooksAuthor() {
        Store store = server.getStore();
        Store.Account reader = store.accounts.get(1);
        Store.Account writer = store.accounts.get(2);
        // Only the token is set; following needs no userid in the prefs.
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        Book book = new Book();
        book.setId(101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("book", book);
        BookActivity activity = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        AppStart.settle(activity);

        // Following is checked on the server's account record, not on the button state.
        activity.findViewById(R.id.subscribe_author).performClick();
        AppStart.settle(activity);
        assertTrue(reader.following.toString(), reader.following.contains(writer.id));
        // Drains queued main-thread work before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.unsubscribe_author).performClick();
        AppStart.settle(activity);
        // Unfollowing removes the writer again, so the same page handles both directions.
        assertFalse(reader.following.toString(), reader.following.contains(writer.id));
    }
}
