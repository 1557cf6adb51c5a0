/*
 * Runs the achievement and medal screens against a local stub backend and checks what the seeded
 * reader has earned, then wears an earned medal. Each test starts a fresh BackendServer, points
 * the app at its address and installs providers before any activity is built. The server is
 * stopped afterwards, so no server outlives its test. Every screen is settled before its lists are
 * read, and server-side state is checked straight from the server's Store.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.prefs.AccountPrefs;

/** J25: a reader with books on the shelf has the shelf achievement and its medal, not the buying one, and wears it. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port; the real address comes back through
        // getBaseUrl.
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        // Both calls must run before the first activity is built, so that the screens' requests
        // reach this server.
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void shelfAchievementAndMedalAreEarned() {
        // the seeded reader keeps two books on the shelf and has neither checked in nor bought anything
        AccountPrefs.setToken(server.getStore().accounts.get(1).token);

        // as MyStatusFragment's achievement_layout and medal_layout open them
        AchievementActivity achievements = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        // Without settling, the recycler views may not yet hold the loaded rows.
        AppStart.settle(achievements);
        String achieved = AppStart.visibleText(achievements.rvAchievement);
        // Passing the text as the message shows the whole list on failure.
        assertTrue(achieved, achieved.contains("Collector"));
        assertFalse(achieved, achieved.contains("Patron"));
        assertTrue(AppStart.visibleText(achievements.rvUnachievement).contains("First check-in"));

        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class).setup().get();
        AppStart.settle(medals);
        String earned = AppStart.visibleText(medals.rvMedal);
        assertTrue(earned, earned.contains("Collector"));
        assertFalse(earned, earned.contains("Patron"));
        assertTrue(AppStart.visibleText(medals.rvNoMedal).contains("First check-in"));

        // the earned medal opens and is worn
        medals.rvMedal.getChildAt(0).findViewById(R.id.rv_medal).performClick();
        // The click only records an intent with the shadow application, so the test builds
        // MedalInfoActivity from that intent by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MedalInfoActivity info = Robolectric.buildActivity(MedalInfoActivity.class, next).setup().get();
        info.findViewById(R.id.iv_adorn).performClick();
        AppStart.settle(info);
        // The worn medal is read from the server's account record, so this checks that the request
        // reached the backend and not only the screen.
        assertEquals(3, server.getStore().accounts.get(1).adornMedal);
        // The info screen closes itself once the medal is worn.
        assertTrue(info.isFinishing());
    }
}
