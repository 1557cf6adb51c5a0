/*
 * Checks that the works list filters its books by the channel chosen in a MaterialSpinner, against
 * a stub backend started fresh for each test and stopped after it. Choices go through the
 * spinner's own popup rows, so the screen reacts as it would to a real tap. After each choice the
 * test settles the screen and reads every visible text under the decor view.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;

/** J05: the works list (home page's latest updates) shows a channel's books, and the plays. */
@RunWith(RobolectricTestRunner.class)
public class AllWorksActivityTest {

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
    public void listsTheChannelsBooksAndThePlays() {
        // as RecommendFragment's latest-update button opens it: no extras
        AllWorksActivity works = Robolectric.buildActivity(AllWorksActivity.class).setup().get();
        // Settling lets the first page of books arrive before the text is read.
        AppStart.settle(works);
        String shown = AppStart.visibleText(works.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Small Gods of the Kitchen"));

        // the girls' channel holds one book and no other
        pick(works, works.channelSpinner, 4);
        shown = AppStart.visibleText(works.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Small Gods of the Kitchen"));
        assertFalse(shown, shown.contains("Clockwork Orchard"));

        // Picking again from the narrowed list checks that a second choice reloads the list too.
        pick(works, works.channelSpinner, 3);
        shown = AppStart.visibleText(works.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The Signal Box"));
    }

    /** Picks item i the way the spinner's popup does: a tap on its row (the popup leaves out the selected item). */
    private static void pick(AllWorksActivity works, MaterialSpinner spinner, int i) {
        // Opening the popup is what fills getListView with rows.
        spinner.performClick();
        ListView rows = spinner.getListView();
        Object wanted = spinner.getItems().get(i);
        // With the selected item left out, an item after the selection sits one row above its
        // index, so rows are matched by value, not by position.
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            if (wanted.equals(rows.getAdapter().getItem(row))) {
                // If item i is already selected, no row matches and nothing is clicked.
                rows.performItemClick(null, row, row);
            }
        }
        // Settles so the reloaded list is on screen before the caller reads it.
        AppStart.settle(works);
    }
}
