/*
 * Checks the daily check-in from the status fragment against a stub backend started per test. A
 * reader is signed in by token and the fragment is hosted in a bare FragmentActivity. Tapping the
 * check-in button must record the check-in on the server, hide the button, and start
 * DailyTaskActivity with show_animation set. The test then drains the other started intents: the
 * reward screen must show the check-in text and the achievement intent must name the first
 * check-in.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.AchieveSuccess;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.AchieveSuccessActivity;
import in.dormeno.view.activity.AnimationActivity;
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

        // The store's counter on the same Account object must read 1 after this single tap.
        assertEquals(1, reader.checkinCount);
        // After a successful check-in the button is hidden with GONE and no longer takes space.
        assertEquals(View.GONE, my.checkinButton.getVisibility());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyTaskActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_animation", false));

        // the daily tasks list the check-in as done
        DailyTaskActivity tasks = Robolectric.buildActivity(DailyTaskActivity.class, next).setup().get();
        AppStart.settle(tasks);
        assertTrue(AppStart.visibleText(tasks.getWindow().getDecorView()).contains("Check in"));

        // then the reward screen shows the served check-in text, and the new achievement pops up
        Map<String, Intent> started = new HashMap<>();
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.put(next.getComponent().getClassName(), next);
        }
        // If no AnimationActivity intent was started, the map yields null and the build runs with
        // a null intent.
        AnimationActivity reward = Robolectric.buildActivity(AnimationActivity.class,
                started.get(AnimationActivity.class.getName())).setup().get();
        assertEquals("Checked in 1 day", ((TextView) reward.findViewById(R.id.tv_check_top)).getText().toString());
        next = started.get(AchieveSuccessActivity.class.getName());
        // The achievement arrives as the serializable "achieve" extra, and its task name must
        // match the check-in achievement.
        assertEquals("First check-in", ((AchieveSuccess) next.getSerializableExtra("achieve")).getTaskName());
    }
}
