/*
 * Subscribes to book 102 from its page and then unsubscribes, checking the reader's shelf in the
 * Store after each step. The book page is built from a Book that holds only its id.
 * subscribe_layout starts SelectSubscribeActivity, where my_subscribe_layout toggles the
 * subscription. Between the two rounds, SubscribeFragment is hosted in a bare FragmentActivity and
 * must show the served title. BackendRule supplies the server and stops it.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.SubscribeFragment;

@RunWith(RobolectricTestRunner.class)
public class SelectSubscribeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void subscribingFromTheBookPageShelvesTheBook() {
        Application app = RuntimeEnvironment.getApplication();
        // Three keys are written below in one edit: the token, the userid, and a book_shelf_url
        // under /user/<reader id>/book_shelf/ on this server.
        Store.Account reader = backend.server.getStore().accounts.get(1);
        // signed in as the stand-in's reader, as LoginActivity leaves it
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id)
                .putString("book_shelf_url", backend.server.getBaseUrl() + "/user/" + reader.id + "/book_shelf/").commit();
        Store.BookRec served = backend.server.getStore().books.get(102);
        Book book = new Book();
        book.setId(served.id);
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                new Intent(app, BookActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(page);

        page.findViewById(R.id.subscribe_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSubscribeActivity.class.getName(), next.getComponent().getClassName());
        SelectSubscribeActivity select = Robolectric.buildActivity(SelectSubscribeActivity.class, next).setup().get();
        AppStart.settle(select);
        select.findViewById(R.id.my_subscribe_layout).performClick();
        AppStart.settle(select);

        assertTrue(reader.shelf.containsKey(served.id));
        // commitNow attaches the fragment at once, so it already has a view when settle runs.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SubscribeFragment.newInstance()).commitNow();
        AppStart.settle(main);
        String shown = AppStart.visibleText(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains(served.title));

        // opened again, the screen shows the book as subscribed, and a tap takes it off the shelf
        page.findViewById(R.id.subscribe_layout).performClick();
        // The first SelectSubscribeActivity is never finished. A new one is built from the intent
        // the second tap started, and its checkbox must already be checked.
        SelectSubscribeActivity again = Robolectric.buildActivity(SelectSubscribeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.settle(again);
        assertTrue(again.mySubscribeCheckbox.isChecked());
        // The same control now removes the subscription, so the served id must leave the shelf
        // map.
        again.findViewById(R.id.my_subscribe_layout).performClick();
        AppStart.settle(again);
        assertFalse(reader.shelf.containsKey(served.id));
    }
}
