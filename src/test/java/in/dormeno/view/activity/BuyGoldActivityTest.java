/*
 * Checks buying gold packs: the goods grid lists what the stub server serves, and picking one
 * shows its price. Confirming moves on to a confirm-pay screen, whose payment is not completed, so
 * a failure toast appears and the balance stays untouched. The backend is started fresh for each
 * test and stopped afterwards.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class BuyGoldActivityTest {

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
    public void chargingAnswersUnpaidAndLeavesTheBalance() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        // as MyStatusFragment's gold label opens it
        BuyGoldActivity buy = Robolectric.buildActivity(BuyGoldActivity.class).setup().get();
        AppStart.settle(buy);

        // the served goods are listed; picking the second shows its price
        assertEquals(server.getStore().goods.size(), buy.goodsGrid.getAdapter().getCount());
        // A null view is enough for performItemClick; position 1 is the second pack.
        buy.goodsGrid.performItemClick(null, 1, 1);
        // The total shows the second pack's seeded price as plain text.
        assertEquals("30", buy.total.getText().toString());
        buy.findViewById(R.id.confirm_pay).performClick();
        // The confirm tap only records an intent, so ConfirmPayActivity is built from it by hand
        // below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());

        ConfirmPayActivity confirm = Robolectric.buildActivity(ConfirmPayActivity.class, next).setup().get();
        confirm.findViewById(R.id.confirm_pay).performClick();
        AppStart.settle(confirm);

        // the payment is not made: a failure toast, no finish page, no gold
        assertEquals(app.getString(R.string.activity_confirm_pay_fail), ShadowToast.getTextOfLatestToast());
        // The intent read above is already taken, so null here means the confirm screen started
        // nothing further.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The server's account still holds no gold.
        assertEquals(0, reader.gold);
    }
}
