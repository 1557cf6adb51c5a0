/*
 * Buys a mall item as the first seeded account, first with no coins and then with 50, and follows
 * the purchase to the vouchers it creates. pickFirstItem taps the first row of the mall list and
 * builds BuyItemActivity from the intent that tap started. The mall activity stays alive under its
 * controller. Later it is paused and resumed, as a return from the buy screen would do, before its
 * holdings list is read and its first holding opens VoucherActivity.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

/** J23: a mall item is paid from the account's own coins, refused when they are short, then held as vouchers. */
@RunWith(RobolectricTestRunner.class)
public class QingMallActivityTest {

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

    /**
     * Each call consumes the next started intent, so it must follow straight after its own tap.
     * The buy screen it returns is already settled.
     */
    private BuyItemActivity pickFirstItem(QingMallActivity mall) {
        ListView items = (ListView) mall.findViewById(R.id.qing_mall_list);
        // Position and id are both 0. The first row view must already exist, so the mall has to be
        // settled before this helper runs.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BuyItemActivity buy = Robolectric.buildActivity(BuyItemActivity.class, next).setup().get();
        AppStart.settle(buy);
        return buy;
    }

    @Test
    public void anItemIsPaidFromTheCoinsAndHeldAsVouchers() {
        Store store = server.getStore();
        Store.Account reader = store.accounts.get(1);
        AccountPrefs.setToken(reader.token);
        // as MyStatusFragment's property_layout opens it
        ActivityController<QingMallActivity> controller = Robolectric.buildActivity(QingMallActivity.class).setup();
        QingMallActivity mall = controller.get();
        AppStart.settle(mall);
        assertTrue(AppStart.visibleText(mall.findViewById(R.id.qing_mall_list)).contains("Reading voucher"));

        // no coins: refused, nothing taken
        BuyItemActivity buy = pickFirstItem(mall);
        buy.findViewById(R.id.confirm).performClick();
        AppStart.settle(buy);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.vouchers.isEmpty());

        // The second argument sets the coins. increase raises the quantity to 2, and 50 - 10 = 40
        // coins spent for 2 vouchers means 20 coins each.
        store.setBalance(reader.id, 50, 0);
        // A new buy screen is built for the second attempt; the refused one is not reused.
        buy = pickFirstItem(mall);
        buy.findViewById(R.id.increase).performClick();
        AppStart.settle(buy);
        buy.findViewById(R.id.confirm).performClick();
        AppStart.settle(buy);
        assertEquals(10, reader.coin);
        assertEquals(2, reader.vouchers.size());

        // back on the mall, the holdings page lists the item and its vouchers
        controller.pause().resume();
        AppStart.settle(mall);
        ListView holdings = (ListView) mall.findViewById(R.id.holdings);
        assertTrue(AppStart.visibleText(holdings).contains("Reading voucher"));
        holdings.performItemClick(holdings.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, next).setup().get();
        AppStart.settle(vouchers);
        assertEquals(2, vouchers.adapter.getAdapterItemCount());
    }
}
