package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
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
public class UserActivityTest {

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
    public void myPageOpensTheProfileWhereTheUserRenamesThemself() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = server.getStore().accounts.get(1);
        AccountPrefs.setToken(account.token);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyStatusFragment my = new MyStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        AppStart.settle(host);
        assertTrue(AppStart.visibleText(my.getView()).contains(account.username));

        my.getView().findViewById(R.id.avatar_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        AppStart.settle(user);
        user.findViewById(R.id.username_rl).performClick();
        next = shadowOf(app).getNextStartedActivity();
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, next).setup().get();

        modify.et_username.setText("NewName");
        modify.findViewById(R.id.username_save).performClick();
        AppStart.settle(modify);
        DialogFragment confirm = (DialogFragment) modify.getSupportFragmentManager().findFragmentByTag("modify");
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        AppStart.settle(modify);

        assertEquals("NewName", account.username);
        assertEquals(0, account.renamesLeft);
        assertEquals("NewName", AccountPrefs.getUsername());
        assertTrue(modify.isFinishing());
    }
}
