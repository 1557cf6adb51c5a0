/*
 * Starts a local backend before each test, points the app at its base URL and installs providers.
 * It then hosts a RallyFragment in a bare FragmentActivity and checks the text the fragment shows.
 * Titles are read from the backend's store, so the assertions follow whatever data it holds. Each
 * radio click is followed by AppStart.settle before the text is read again, and the backend is
 * stopped after every test.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

/** J07: the rally tab lists the books of all channels, and a channel radio narrows it to that channel. */
@RunWith(RobolectricTestRunner.class)
public class RallyFragmentTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        // The app is pointed at the server only after start, because the base URL is read back
        // from the running server.
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void listsTheRallyAndNarrowsItToAChannel() {
        // the rally ranks by belief: the original channel's VIP book leads it
        String original = server.getStore().books.get(102).title;
        String girl = server.getStore().books.get(104).title;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as MainPageFragment hosts its "rally" tab
        RallyFragment rally = RallyFragment.newInstance("rally");
        // commitNow adds the fragment at once, so getView() already has a view when settle and
        // visibleText read it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rally).commitNow();
        AppStart.settle(host);
        String shown = AppStart.visibleText(rally.getView());
        // The shown text is the failure message, so a failed check prints what was actually
        // visible.
        assertTrue(shown, shown.contains(original));

        rally.getView().findViewById(R.id.radio_channel_girl).performClick();
        AppStart.settle(host);
        shown = AppStart.visibleText(rally.getView());
        assertTrue(shown, shown.contains(girl));
        // This negative check is what proves the narrowing: the girl channel's list must no longer
        // hold the title of book 102.
        assertFalse(shown, shown.contains(original));

        // the plays' rally, led by the play with the most belief
        rally.getView().findViewById(R.id.radio_channel_play).performClick();
        AppStart.settle(host);
        shown = AppStart.visibleText(rally.getView());
        // The play channel is checked against store.plays, not store.books.
        assertTrue(shown, shown.contains(server.getStore().plays.get(201).title));
    }
}
