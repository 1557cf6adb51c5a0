/*
 * Drives the search screen as it opens from the main page, with no intent extras, against a
 * BackendServer started before the test and stopped after it. The query goes into searchEdit and
 * is sent with searchButton. After AppStart.settle, the test checks the book fragment's visible
 * text and the first tab's title.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;

/** J08: a typed query lists the served books that match it, and the book tab counts them. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivity2Test {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // A new server is started for each test and stopped in stopBackend, so no server outlives
        // the test that started it.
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
    public void typedQueryListsOnlyTheMatchingBooks() {
        // as MainPageFragment's search icon opens it: no extras
        NewSearchActivity2 activity = Robolectric.buildActivity(NewSearchActivity2.class).setup().get();
        activity.searchEdit.setText("night train");
        activity.searchButton.performClick();
        AppStart.settle(activity);

        String text = AppStart.visibleText(activity.bookFragment.getView());
        assertTrue(text, text.contains("Letters from the Night Train"));
        assertFalse(text, text.contains("The Lantern Keeper"));
        // The count in the title must equal the books listed: "night train" matches one title and
        // not The Lantern Keeper, so the tab reads "Books (1)".
        assertEquals("Books (1)", activity.slidingTabs.getTabAt(0).getText().toString());
    }
}
