/*
 * Drives the wallet flow end to end against a stub backend started per test. Before each test a
 * server starts on a free port, the application is pointed at its base URL and its providers are
 * installed; afterwards the server is stopped. The test seeds balances and purchases in the
 * server's store and signs the reader in by token. It then opens the wallet from the status
 * fragment's wallet row, checks the three totals, and follows the coin row into the records screen
 * to read both of its pages.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.MyStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server choose a free port, so the URL handed to the app is always read
        // back through getBaseUrl rather than assumed.
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        // Pointing and installing happen before any screen is built in the test, so every screen
        // built later talks to this server.
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        // Stopping in @After frees the port and the server even when an assertion has already
        // failed.
        server.stop();
    }

    @Test
    public void walletShowsTheServedBalanceAndRecords() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        // 20 coins go on a mall item and 5 gold on a chapter
        server.getStore().setBalance(reader.id, 27, 17);
        server.getStore().buyShopItem(reader, 1, 1);
        server.getStore().buyChapter(reader, 10213, "gold");
        // The stored token is what the screens send as the signed-in reader; commit writes it
        // synchronously, before the host is built.
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        // the "My" tab refreshes the profile, then its wallet row opens the wallet
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyStatusFragment my = new MyStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        AppStart.settle(host);
        my.getView().findViewById(R.id.wallet_layout).performClick();
        // The click only records an intent and does not launch anything, so the wallet is built by
        // hand from the recorded intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        AppStart.settle(wallet);

        assertEquals("7", wallet.coinCount.getText().toString());
        // Gold is shown as a float, so the expected text is String.valueOf(12f), which is "12.0"
        // and not "12".
        assertEquals(String.valueOf(12f), wallet.goldCount.getText().toString());
        // The expected text is built from the same format resource, so only the formatted amount
        // "0.00" is fixed by this test.
        assertEquals(app.getString(R.string.activity_wallet_balance, "0.00"), wallet.balance.getText().toString());

        // the coin and gold records list what was spent
        wallet.findViewById(R.id.coin_layout).performClick();
        next = shadowOf(app).getNextStartedActivity();
        PossessionActivity records = Robolectric.buildActivity(PossessionActivity.class, next).setup().get();
        AppStart.settle(records);
        // Fragment 0 of the pager adapter holds coin records; the mall purchase must appear as -20
        // together with its item label and count.
        String coins = AppStart.visibleText(records.pagerAdapter.fragments.get(0).getView());
        assertTrue(coins, coins.contains("-20") && coins.contains("Mall: Reading voucher x1"));
        // The pager switches to page 1 without animation, and the screen is settled again so the
        // gold fragment's records have loaded before its text is read.
        records.pager.setCurrentItem(1, false);
        AppStart.settle(records);
        String gold = AppStart.visibleText(records.pagerAdapter.fragments.get(1).getView());
        assertTrue(gold, gold.contains("-5") && gold.contains("Chapter: Chapter 3: The Guild"));
    }
}
