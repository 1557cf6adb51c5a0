/*
 * Writes a new draft as a book's owner and publishes it into the book's first volume through a
 * sequence of simulated result screens, then checks the stub store: the chapter is the volume's
 * last, holds the text, and no draft is left. A second draft that is only saved must appear in the
 * book's draft list. Last, the published chapter is found in the book's contents and opened in the
 * reader, whose page after the opening one must contain the text. Every result screen is answered
 * by answer(), in the order the edit screen starts them.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.VolumeV4;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewEditDraftActivityTest {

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
    public void aNewDraftPublishedToAVolumeBecomesItsLastChapter() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account author = server.getStore().accounts.get(1);
        // The first book in the store's iteration order is made the author's, so the draft screen
        // acts on a book the signed-in account owns.
        Store.BookRec book = server.getStore().books.values().iterator().next();
        book.ownerId = author.id;
        Store.VolumeRec volume = book.volumes.get(0);
        AccountPrefs.getPrefs().edit().putString("token", author.token).commit();
        // The account is marked phone-bound in prefs before the edit screen is built.
        AccountPrefs.setPhoneBound(true);
        // DraftListActivity's "new draft" passes the book and the chapter type
        Intent intent = new Intent(app, NewEditDraftActivity.class).putExtra("book_id", book.id).putExtra("type", 1);
        NewEditDraftActivity edit = Robolectric.buildActivity(NewEditDraftActivity.class, intent).setup().get();
        edit.titleEdit.setText("Chapter 99: New Ground");
        edit.contentEdit.setText("They crossed the river at dawn.");

        // The three answers must come in this order, since each one is paired with the next intent
        // the screen started: the menu choice 1002, then the target volume, then operation 3.
        edit.findViewById(R.id.menu).performClick();
        answer(edit, new Intent().putExtra("operation", 1002));
        // The VolumeV4 carries only the target volume's id, which is what picks the volume the
        // chapter goes into.
        VolumeV4 target = new VolumeV4();
        target.setId(volume.id);
        answer(edit, new Intent().putExtra("postToVolume", target));
        answer(edit, new Intent().putExtra("operation", 3));
        AppStart.settle(edit);

        // The published chapter must be the last one of the volume, after the chapters it already
        // had.
        Store.ChapterRec last = volume.chapters.get(volume.chapters.size() - 1);
        assertEquals("Chapter 99: New Ground", last.title);
        // The content is compared against the paragraphs joined with newlines, since the store
        // keeps the text as a list of paragraphs.
        assertTrue(String.join("\n", last.paragraphs).contains("They crossed the river at dawn."));
        // Publishing leaves no entry in the book's drafts.
        assertTrue(book.drafts.isEmpty());
        assertTrue(edit.isFinishing());

        // a second draft, only saved, is listed among the book's drafts
        NewEditDraftActivity second = Robolectric.buildActivity(NewEditDraftActivity.class, intent).setup().get();
        second.titleEdit.setText("Chapter 100: Far Bank");
        second.contentEdit.setText("The far bank was quiet.");
        second.findViewById(R.id.menu).performClick();
        answer(second, new Intent().putExtra("operation", 1001));
        AppStart.settle(second);
        // The draft list is given a BookV4 holding only the book's id.
        BookV4 studioBook = new BookV4();
        studioBook.setId(book.id);
        DraftListActivity drafts = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class).putExtra("book", studioBook)).setup().get();
        AppStart.settle(drafts);
        assertTrue(AppStart.visibleText(drafts.draftList).contains("Chapter 100: Far Bank"));

        // the published chapter shows in the book's contents and reads in the reader
        Book read = new Book();
        read.setId(book.id);
        read.setTitle(book.title);
        NewDirectoryActivity contents = Robolectric.buildActivity(NewDirectoryActivity.class,
                new Intent(app, NewDirectoryActivity.class).putExtra("book", read)).setup().get();
        AppStart.settle(contents);
        // Keeps the last row showing the new chapter's title; if none does, row stays null and the
        // click below throws a NullPointerException.
        View row = null;
        for (int i = 0; i < contents.directoryList.getChildCount(); i++) {
            if (AppStart.visibleText(contents.directoryList.getChildAt(i)).contains("Chapter 99: New Ground")) {
                row = contents.directoryList.getChildAt(i);
            }
        }
        row.findViewById(R.id.item_layout).performClick();
        ContentActivity reader = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.settle(reader);
        // The check reads the page after the one the reader opens on, after that page change has
        // settled.
        reader.onNextPage();
        AppStart.settle(reader);
        StringBuilder text = new StringBuilder();
        // The page's lines are concatenated with no separator before the search for the sentence.
        for (Object line : reader.bookView.getCurrentPage().getLines()) {
            text.append(line);
        }
        assertTrue(text.toString(), text.toString().contains("They crossed the river at dawn."));
    }

    /** The screen the activity started for a result answers OK with this data. */
    private static void answer(Activity activity, Intent data) {
        // lets ButterKnife's click debouncer re-arm before the next click
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }
}
