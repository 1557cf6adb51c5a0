/*
 * Runs two flows against a new BackendServer per test. The first searches for "train" and checks
 * the tab counts. It then opens the single play row and its start button, and drives the web
 * player's definition choices and a danmaku that must land on play 201 in the Store. The second
 * opens the play page from a play URL alone. It checks that exactly one open-history row, carrying
 * the id taken from that URL, lands in the local database.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.OpenPlayHistory;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;

/**
 * J19: search finds the served plays (and lists, topics and activities on its other tabs); a play
 * row opens the play's page, whose start button opens its web player; there the definition label
 * opens its choices and a choice closes them, and a danmaku typed in the input box is sent to the play.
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
        // The expected titles below come from the same formatted string resources, filled with
        // "1". A wording change in those strings therefore does not break the test; tab 3 is not
        // checked.
        AppStart.settle(search);
        // a play, a favourite list and a topic tell of trains
        assertEquals(app.getString(R.string.activity_search_tab_play, "1"), search.slidingTabs.getTabAt(1).getText().toString());
        assertEquals(app.getString(R.string.activity_search_tab_favourite, "1"), search.slidingTabs.getTabAt(2).getText().toString());
        assertEquals(app.getString(R.string.activity_search_tab_topic, "1"), search.slidingTabs.getTabAt(4).getText().toString());

        // Moving the pager to index 1 puts the play tab on screen, and it is settled before its
        // first row is clicked.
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
        // The player is then built step by step instead of with setup, stopping at postCreate.
        // This way the URL read below is the one loaded at creation, before resume runs.
        next = shadowOf(app).getNextStartedActivity();
        // the player loads the play's first scene as it is created (resuming then calls its script)
        ActivityController<OnlineGameActivity> player = Robolectric.buildActivity(OnlineGameActivity.class, next)
                .create().start().postCreate(null);
        OnlineGameActivity game = player.get();
        String loaded = shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
        // startsWith leaves room for more query parameters after scene=1.
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "/game/201/play/?scene=1"));
        // visible attaches the window, which the isShown checks below need before any view can
        // report true.
        player.resume().visible();

        // the definition choices and the danmaku input show only when asked for
        View low = game.findViewById(R.id.definition_low);
        assertFalse(low.isShown());
        game.findViewById(R.id.definition).performClick();
        AppStart.settle(game);
        assertTrue(low.isShown());
        low.performClick();
        AppStart.settle(game);
        assertFalse(low.isShown());

        Store.Account reader = server.getStore().accounts.get(1);
        // The token is set only now, while the player is already running and before the danmaku is
        // sent. The kept record must therefore carry this reader's id.
        AccountPrefs.setToken(reader.token);
        assertFalse(game.danmakuInput.isShown());
        game.findViewById(R.id.fake_danmaku_input).performClick();
        AppStart.settle(game);
        assertTrue(game.danmakuInput.isShown());
        game.danmakuInput.setText("Pull the second lever!");
        game.findViewById(R.id.send).performClick();
        AppStart.settle(game);
        // get(0) expects play 201 to hold no danmaku before this send; an earlier one would take
        // index 0.
        Store.DanmakuRec kept = server.getStore().plays.get(201).danmakus.get(0);
        assertEquals(reader.id, kept.userId);
        assertEquals("Pull the second lever!", kept.text);
        // cancel_input must hide the input again even after a successful send.
        game.findViewById(R.id.cancel_input).performClick();
        AppStart.settle(game);
        assertFalse(game.danmakuInput.isShown());
    }

    @Test
    public void openedByUrlOnlyRecordsThePlayId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class);
        // Only a URL is passed, with no play_id extra. The page has to take 201 from the
        // /game/201/ path, and the history row checked below must hold that id.
        intent.putExtra("play_url", server.getBaseUrl() + "/game/201/");
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().get();
        AppStart.settle(detail);
        String shown = AppStart.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The Signal Box"));
        List<OpenPlayHistory> histories = DbHelper.getInstance().findOpenPlayHistories();
        // Exactly one row: one opening of the page records one history entry.
        assertEquals(1, histories.size());
        assertEquals(201, histories.get(0).getPlayId());
    }
}
