/*
 * Opens the rank screen with no extras, as the recommend page does, and checks its first fragment,
 * the "all" tab. The first visible row must be the book with the highest belief. Tapping it must
 * start BookActivity with that book as a serializable extra.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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
import in.dormeno.model.bean.Book;

/** J06: the rank screen's "all" tab ranks the served books by belief and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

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
    public void allTabRanksTheServedBooksByBeliefAndOpensTheTappedOne() {
        // as RecommendFragment's rank_layout opens it: no extras
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        AppStart.settle(activity);

        // the first row is the most believed book (seeded: Clockwork Orchard 610, the others less)
        View allTab = activity.fragments.get(0).getView();
        String text = AppStart.visibleText(allTab);
        // startsWith, not contains, so the order is tested and not just presence. The two leading
        // spaces are part of the expected text.
        assertTrue(text, text.startsWith("  Clockwork Orchard"));

        // findViewById returns the first item_layout in the tab, which is the top-ranked row, so
        // the book it sends must have id 102.
        allTab.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, ((Book) next.getSerializableExtra("book")).getId());
    }
}
