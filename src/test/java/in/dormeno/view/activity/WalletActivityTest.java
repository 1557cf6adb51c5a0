package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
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
    public void walletShowsTheServedBalance() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        server.getStore().setBalance(reader.id, 7, 12);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        // the "My" tab refreshes the profile, then its wallet row opens the wallet
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyStatusFragment my = new MyStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        AppStart.settle(host);
        my.getView().findViewById(R.id.wallet_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        AppStart.settle(wallet);

        assertEquals("7", wallet.coinCount.getText().toString());
        assertEquals(String.valueOf(12f), wallet.goldCount.getText().toString());
        assertEquals(app.getString(R.string.activity_wallet_balance, "0.00"), wallet.balance.getText().toString());
    }
}
