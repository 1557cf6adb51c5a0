/*
 * Checks that awarding gold to a book from the charge screen is refused while the reader holds
 * none: a failure toast shows, and neither the reader's gold nor the book's belief changes. The
 * BackendRule supplies the server, and its Store is read before and after.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** J18: awarding gold to a book is refused while the account has none; nothing is spent. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void awardWithoutGoldIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = backend.server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        Store.BookRec served = backend.server.getStore().books.get(103);
        // The belief is saved before the tap so any change can be seen.
        long belief = served.belief;
        Book book = new Book();
        book.setId(served.id);
        // as BookActivity's charge_gold button opens it
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(app, ChargeActivity.class).putExtra("type", 2).putExtra("book", book)).setup().get();
        // The screen is not settled before the tap, since the confirm click reads nothing loaded
        // from the server.
        charge.findViewById(R.id.confirm).performClick();
        AppStart.settle(charge);

        assertEquals("insufficient gold", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reader.gold);
        // The book's belief is unchanged, so the refused award counted nothing.
        assertEquals(belief, served.belief);
        // The charge screen closes even after a refusal.
        assertTrue(charge.isFinishing());
    }
}
