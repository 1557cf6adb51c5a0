/*
 * Opens a book's table of contents from a Book holding only the served book's id and title, and
 * checks that every served volume title and a chapter title are listed. Tapping that chapter's row
 * must start the reader with the chapter's id. The test then switches the screen into download
 * mode and back, checking that the selection sum shows only in that mode and starts at zero. The
 * tall-screen qualifier keeps every row attached to the list, which the row search relies on.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;

// a screen tall enough for the whole list
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class NewDirectoryActivityTest {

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
    public void listsTheServedVolumesAndOpensAChapter() {
        // The store's books are looked up by key; the test relies on key 101 being present in the
        // stub's data.
        Store.BookRec served = server.getStore().books.get(101);
        Book book = new Book();
        book.setId(served.id);
        book.setTitle(served.title);
        // as BookActivity.onDirectoryClick opens the table of contents
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDirectoryActivity.class)
                .putExtra("book", book);
        NewDirectoryActivity activity = Robolectric.buildActivity(NewDirectoryActivity.class, intent).setup().get();
        AppStart.settle(activity);

        // Only id and title go in the extra, so any volume or chapter title found here reached the
        // screen from the server's data.
        String shown = AppStart.visibleText(activity.directoryList);
        for (Store.VolumeRec volume : served.volumes) {
            assertTrue(shown, shown.contains(volume.title));
        }
        // The second chapter of the first volume is used so a match cannot come from the first row
        // alone.
        Store.ChapterRec second = served.volumes.get(0).chapters.get(1);
        assertTrue(shown, shown.contains(second.title));

        rowShowing(activity, second.title).findViewById(R.id.item_layout).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a reader started without the chapter id fails this
        // check.
        assertEquals(second.id, next.getIntExtra("lazy_chapter_id", 0));

        // the download bar (balance, selection sum, subscribe and download) shows only in download mode
        View sum = activity.findViewById(R.id.sum_count);
        // Held as a View so the same widget can be checked hidden, shown and hidden again across
        // the mode changes.
        assertFalse(sum.isShown());
        // Pending main-thread work runs before the tap, so the download button's listener is ready
        // to take it.
        AppStart.settle(activity);
        activity.findViewById(R.id.download_button).performClick();
        AppStart.settle(activity);
        assertTrue(sum.isShown());
        // Both format arguments are 0 because nothing is selected yet; the text must match the
        // resource string formatted that way.
        assertEquals(activity.getString(R.string.activity_new_directory_sum_count, 0, 0), ((TextView) sum).getText().toString());
        activity.findViewById(R.id.cancel_button).performClick();
        AppStart.settle(activity);
        assertFalse(sum.isShown());
    }

    /**
     * Searches only the rows currently attached to the list, hence the tall screen, and returns
     * the first row whose visible text contains the title; if none does, it throws an
     * AssertionError naming the title.
     */
    private static View rowShowing(NewDirectoryActivity activity, String title) {
        for (int i = 0; i < activity.directoryList.getChildCount(); i++) {
            View row = activity.directoryList.getChildAt(i);
            if (AppStart.visibleText(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + title);
    }
}
