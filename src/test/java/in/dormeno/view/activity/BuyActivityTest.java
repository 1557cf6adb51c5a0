/*
 * Checks buying a book's locked chapter from the book page: the buy screen prices it in gold and
 * refuses it while the balance is empty. It then succeeds once gold is set in the server's Store.
 * The BackendRule's server holds the reader and chapter, and both the server records and the app's
 * stored balance are checked after buying.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void buysTheWholeBookFromTheBalanceOnlyWhenItCoversThePrice() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.server.getStore();
        Store.Account reader = store.accounts.get(1);
        // The locked chapter fixes both the price and, through bookId, which book page opens.
        Store.ChapterRec locked = store.chapters.get(10213);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        Book book = new Book();
        book.setId(locked.bookId);
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                new Intent(app, BookActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(page);
        page.findViewById(R.id.buy_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The buy_layout tap must start BuyActivity and no other screen.
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, next).setup().get();
        AppStart.settle(buy);
        // the price is the book's one locked chapter, in gold (the default choice)
        assertEquals(buy.getString(R.string.activity_buy_use_gold, (float) locked.price, "0"),
                buy.goldRadio.getText().toString());

        // no gold: the purchase is refused
        buy.findViewById(R.id.confirm).performClick();
        AppStart.settle(buy);
        assertEquals("insufficient gold", ShadowToast.getTextOfLatestToast());
        // A refused purchase keeps the buy screen open.
        assertFalse(buy.isFinishing());
        // Nothing was bought, so the chapter stays out of the reader's purchases.
        assertFalse(reader.purchasedChapters.contains(locked.id));

        // with gold (set through the Store) the book is bought and the new balance comes back
        store.setBalance(reader.id, 0, locked.price + 2);
        buy.findViewById(R.id.confirm).performClick();
        AppStart.settle(buy);
        assertEquals(2, reader.gold);
        // canRead asks the Store itself, so this checks that the server unlocked the chapter.
        assertTrue(store.canRead(reader, locked));
        // The app's stored gold takes the balance the server sent back; a delta of 0 demands the
        // exact value.
        assertEquals(2f, AccountPrefs.getGold(), 0f);
        // Only a successful purchase closes the screen.
        assertTrue(buy.isFinishing());
    }
}
