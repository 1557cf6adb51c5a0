package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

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

/**
 * J19: search finds the served plays (and lists, topics and activities on its other tabs); a play
 * row opens the play's page, whose start button opens its web player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {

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
    public void aPlayFoundBySearchOpensAndStarts() {
        Application app = RuntimeEnvironment.getApplication();
        NewSearchActivity2 search = Robolectric.buildActivity(NewSearchActivity2.class).setup().get();
        search.searchEdit.setText("train");
        search.searchButton.performClick();
        AppStart.settle(search);
        // a play, a favourite list and a topic tell of trains
        assertEquals(app.getString(R.string.activity_search_tab_play, "1"), search.slidingTabs.getTabAt(1).getText().toString());
        assertEquals(app.getString(R.string.activity_search_tab_favourite, "1"), search.slidingTabs.getTabAt(2).getText().toString());
        assertEquals(app.getString(R.string.activity_search_tab_topic, "1"), search.slidingTabs.getTabAt(4).getText().toString());

        search.searchPager.setCurrentItem(1);
        AppStart.settle(search);
        search.playFragment.getView().findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, next).setup().get();
        AppStart.settle(detail);
        String shown = AppStart.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The Signal Box"));

        detail.findViewById(R.id.start_play).performClick();
        next = shadowOf(app).getNextStartedActivity();
        // the player loads the play's first scene as it is created (resuming then calls its script)
        OnlineGameActivity game = Robolectric.buildActivity(OnlineGameActivity.class, next).create().start().postCreate(null).get();
        String loaded = shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "/game/201/play/?scene=1"));
    }
}
