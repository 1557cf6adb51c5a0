package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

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
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.DailyTaskActivity;

@RunWith(RobolectricTestRunner.class)
public class MyStatusFragmentCheckinTest {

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
    public void checkingInIsRecordedAndOpensTheDailyTasks() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyStatusFragment my = new MyStatusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        AppStart.settle(host);

        my.checkinButton.performClick();
        AppStart.settle(host);

        assertEquals(1, reader.checkinCount);
        assertEquals(View.GONE, my.checkinButton.getVisibility());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyTaskActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_animation", false));

        // the daily tasks list the check-in as done
        DailyTaskActivity tasks = Robolectric.buildActivity(DailyTaskActivity.class, next).setup().get();
        AppStart.settle(tasks);
        assertTrue(AppStart.visibleText(tasks.getWindow().getDecorView()).contains("Check in"));
    }
}
