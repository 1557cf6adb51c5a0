/*
 * Checks the reading-history screen against a stub backend started for each test. Opening a served
 * book's BookActivity records it, so openABook must run before HistoryActivity is built, which
 * then lists it. Clearing the history through a confirmation that is left open across recreate
 * must empty both the DbHelper history and what the screen shows.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.db.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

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
    public void listsABookOpenedEarlier() {
        // Book 103 must be in the seeded Store; its title is what the list is searched for.
        Store.BookRec served = openABook();

        // as MyStatusFragment.onHistoryClick opens it
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppStart.settle(history);

        // Only the book fragment's view is searched.
        String shown = AppStart.visibleText(history.bookFragment.getView());
        assertTrue(shown, shown.contains(served.title));
    }

    @Test
    public void theClearConfirmationOutlivesARotationAndStillClears() {
        Store.BookRec served = openABook();
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        AppStart.settle(controller.get());

        // The clear confirmation is left open while the activity is recreated, so the latest alert
        // dialog is the one the new activity shows.
        controller.get().findViewById(R.id.clear).performClick();
        AppStart.settle(controller.get());
        // the screen turns while the user is asked to confirm
        controller.recreate();
        AppStart.settle(controller.get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(controller.get());

        // The database is checked directly before the screen, so a failure separates storage from
        // display.
        assertTrue(DbHelper.getInstance().findOpenBookHistories().isEmpty());
        // the list that the rebuilt pager shows reads the cleared history when it comes back
        controller.pause().resume();
        AppStart.settle(controller.get());
        // The whole window is searched, so any page still showing the title fails the test.
        String shown = AppStart.visibleText(controller.get().getWindow().getDecorView());
        assertFalse(shown, shown.contains(served.title));
    }

    /** Opens a served book's page, which records it in the reading history. */
    private Store.BookRec openABook() {
        Application app = RuntimeEnvironment.getApplication();
        // get returns null if the seed lacks id 103, and served.id then throws.
        Store.BookRec served = server.getStore().books.get(103);
        Book book = new Book();
        book.setId(served.id);
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                new Intent(app, BookActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(page);
        return served;
    }
}
