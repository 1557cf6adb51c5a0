/*
 * Checks the downloaded-book screens with a stub backend from BackendRule, on a tall screen so
 * every list row is laid out. The main test downloads all chapters of book 103 from
 * NewDirectoryActivity, then checks that DownloadActivity lists it and that
 * NewMyDownloadVolumesActivity shows its volume and chapters. It toggles the delete mode's
 * controls, and a cancelled delete confirmation, answered after a rotation, must keep the volume.
 * Finally ContentActivity opens chapters with the server stopped. Each stage uses files and
 * database rows the stage before left, so the order cannot change. The second test opens both
 * download screens without a book extra and expects the empty-holder text.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;

// a screen tall enough for the whole list
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class NewMyDownloadVolumesActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void chaptersDownloadedFromTheContentsAreListedAndReadOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // Only account 1's token is stored.
        AccountPrefs.getPrefs().edit().putString("token", backend.server.getStore().accounts.get(1).token).commit();
        Store.BookRec served = backend.server.getStore().books.get(103);
        // the book as BookActivity has it from the server (and saves it) when it opens the contents
        Book book = new Book();
        book.setId(served.id);
        book.setTitle(served.title);
        // The cover URL is built from the stub server's address and the book's id.
        book.setCover(backend.server.getBaseUrl() + "/cover/" + served.id + ".png");
        DbHelper.getInstance().saveBook(book);
        NewDirectoryActivity contents = Robolectric.buildActivity(NewDirectoryActivity.class,
                new Intent(app, NewDirectoryActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(contents);
        // click idles the looper after each tap, so all three taps are taken: download mode,
        // select all, then subscribe and download.
        click(contents, R.id.download_button);
        click(contents, R.id.select_all);
        click(contents, R.id.subscribe_and_download);
        AppStart.settle(contents);

        // My status > Download lists the downloaded book
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        AppStart.settle(list);
        // Only the recycler view's text is searched, not the whole window.
        String listed = AppStart.visibleText(list.findViewById(R.id.ultimate_recycler_view));
        assertTrue(listed, listed.contains(served.title));

        // as DownloadedBookFragment opens a downloaded book
        ActivityController<NewMyDownloadVolumesActivity> controller = Robolectric.buildActivity(NewMyDownloadVolumesActivity.class,
                new Intent(app, NewMyDownloadVolumesActivity.class).putExtra("book", book)).setup();
        NewMyDownloadVolumesActivity downloads = controller.get();
        AppStart.settle(downloads);

        // Every chapter title of the first volume must appear; the tall screen keeps all rows laid
        // out, so none is missing from the text.
        String shown = AppStart.visibleText(downloads.directoryRecylerView);
        Store.VolumeRec volume = served.volumes.get(0);
        assertTrue(shown, shown.contains(volume.title));
        for (Store.ChapterRec chapter : volume.chapters) {
            assertTrue(shown, shown.contains(chapter.title));
        }

        // the screen opens with Back and Delete; Delete shows the delete mode's controls and Cancel hides them again
        View screen = downloads.getWindow().getDecorView();
        String controls = AppStart.visibleText(screen);
        // Labels are matched with their spaces and newline so one label cannot match inside
        // another; elect all matches both Select all and Deselect all.
        assertTrue(controls, controls.contains("  Back\n") && controls.contains("  Delete\n")
                && !controls.contains("Cancel") && !controls.contains("Confirm") && !controls.contains("elect all"));
        click(downloads, R.id.delete);
        controls = AppStart.visibleText(screen);
        assertTrue(controls, controls.contains("  Cancel\n") && controls.contains("  Confirm\n")
                && controls.contains("  Deselect all\n") && !controls.contains("  Back\n") && !controls.contains("  Delete\n"));
        click(downloads, R.id.deselect_all);
        // After deselecting, the same toggle reads Select all.
        assertTrue(AppStart.visibleText(screen).contains("  Select all\n"));
        click(downloads, R.id.cancel);
        controls = AppStart.visibleText(screen);
        assertTrue(controls, controls.contains("  Back\n") && controls.contains("  Delete\n")
                && !controls.contains("Cancel") && !controls.contains("Confirm") && !controls.contains("elect all"));

        // Confirm asks before deleting; the question outlives a rotation, and its Cancel keeps the volume
        click(downloads, R.id.delete);
        click(downloads, R.id.confirm);
        // The question is open when the activity is recreated; downloads is re-read because the
        // old instance is gone.
        controller.recreate();
        downloads = controller.get();
        AppStart.settle(downloads);
        // The negative button keeps the data, so the volume title must still be listed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.visibleText(downloads.directoryRecylerView).contains(volume.title));

        // offline, the second chapter opens and the first is put before it from the device
        backend.server.stop();
        Store.ChapterRec first = volume.chapters.get(0);
        Store.ChapterRec second = volume.chapters.get(1);
        // Rows are found by their visible text, and only the row showing the second chapter's
        // title is clicked.
        for (int i = 0; i < downloads.directoryRecylerView.getChildCount(); i++) {
            View row = downloads.directoryRecylerView.getChildAt(i);
            if (AppStart.visibleText(row).contains(second.title)) {
                row.findViewById(R.id.chapter_layout).performClick();
            }
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The reader is built from the intent that the row click started.
        ContentActivity reader = Robolectric.buildActivity(ContentActivity.class, opened).setup().get();
        AppStart.settle(reader);
        assertEquals(second.title, reader.bookView.getCurrentPage().getChapterTitle());
        // The first chapter must be placed before the current one as the adapter's first page.
        assertEquals(first.title, reader.bookView.adapter.getPages().get(0).getChapterTitle());
    }

    @Test
    public void openedWithoutABookBothDownloadScreensShowTheirEmptyView() {
        Application app = RuntimeEnvironment.getApplication();
        // With no book extra, each screen must show this empty-holder text instead of failing.
        String empty = app.getString(R.string.widget_empty_holder);
        Activity downloads = Robolectric.buildActivity(NewMyDownloadVolumesActivity.class).setup().get();
        assertTrue(AppStart.visibleText(downloads.getWindow().getDecorView()).contains(empty));
        downloads = Robolectric.buildActivity(MyDownloadVolumesActivity.class).setup().get();
        assertTrue(AppStart.visibleText(downloads.getWindow().getDecorView()).contains(empty));
    }

    /** Taps a view; ButterKnife's listeners take the next tap only after the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
