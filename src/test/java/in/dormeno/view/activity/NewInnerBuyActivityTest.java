/*
 * Opens the purchase screen for a locked chapter as a signed-in reader and taps the coin option
 * twice. With no coins the screen shows the coin tip, stays open and records no purchase. After
 * the store balance and the app's saved coin count are both set to exactly the price, the tap must
 * spend all of it, make the chapter readable in the store, and close the screen with RESULT_OK and
 * okType 1.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewInnerBuyActivityTest {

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
    public void buysTheLockedChapterOnlyWithABalance() {
        Store store = server.getStore();
        Store.Account reader = store.accounts.get(1);
        // The store's chapter at key 10213 serves as the locked one; its book id and price fill
        // the extras below.
        Store.ChapterRec locked = store.chapters.get(10213);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        // as the reader opens the purchase screen for a locked chapter
        Book book = new Book();
        book.setId(locked.bookId);
        Chapter chapter = new Chapter();
        chapter.setId(locked.id);
        chapter.setAmount(locked.price);
        chapter.setCoinAmount(locked.price);
        FullParagraph paragraph = new FullParagraph();
        paragraph.setAmount(locked.price);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewInnerBuyActivity.class)
                .putExtra("book", book).putExtra("chapter", chapter).putExtra("prbean", paragraph);
        NewInnerBuyActivity activity = Robolectric.buildActivity(NewInnerBuyActivity.class, intent).setup().get();
        AppStart.settle(activity);

        // no coins: the purchase is refused
        activity.llCoin.performClick();
        AppStart.settle(activity);
        assertEquals(activity.getString(R.string.activity_new_inner_buy_coin), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(reader.purchasedChapters.contains(locked.id));

        // with coins exactly the price (set here, as the profile refresh would store them) the chapter is bought
        store.setBalance(reader.id, locked.price, 0);
        AccountPrefs.setCoin(locked.price);
        activity.llCoin.performClick();
        AppStart.settle(activity);

        // Exactly the price was held, so price 30 leaves 30 − 30 = 0, on the server and in the
        // prefs.
        assertEquals(0, reader.coin);
        assertTrue(store.canRead(reader, locked));
        assertEquals(0, AccountPrefs.getCoin());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra falls back to 0, so a result without okType fails here.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("okType", 0));
    }
}
