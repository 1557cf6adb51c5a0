/*
 * Checks author-side draft screens against a stub backend started before each test, with the app
 * pointed at it before any activity is built. One test goes from DraftListActivity through the
 * chapter-type dialog into NewEditDraftActivity, then looks for the saved draft in the Store's
 * book record. The other checks that ManageVolumeChaptersActivity's type dialog and its reuse
 * confirmation are rebuilt after recreate and still start the editor with the right extras.
 * Pickers that screens start for a result are never run; the answer helper replays their intents
 * as OK results, and signInAsItsAuthor makes the signed-in account the book's owner.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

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
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.VolumeV4;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {

    /**
     * Created in startBackend and stopped in stopBackend, so each test has its own server and
     * Store.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The app is pointed at whatever address getBaseUrl reports, not a fixed port.
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        // Both setup calls run before any activity is built, so the activities' requests reach
        // this server.
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        // JUnit runs this after a failed test too, so no server outlives its test.
        server.stop();
    }

    @Test
    public void theNewDraftDialogOpensTheEditorWhichSavesTheDraft() {
        Application app = RuntimeEnvironment.getApplication();
        Store.BookRec book = signInAsItsAuthor();
        AccountPrefs.setPhoneBound(true);
        // as NewEditBookActivity's "draft" entry opens the list
        BookV4 shown = new BookV4();
        // Only the id is set; the list loads the rest of the book from the server.
        shown.setId(book.id);
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class).putExtra("book", shown)).setup().get();
        AppStart.settle(list);

        list.findViewById(R.id.menu).performClick();
        // Operation 1001 on this list's picker leads to the chapter-type dialog checked next.
        answer(list, new Intent().putExtra("operation", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is a list dialog, so the latest dialog is cast to AlertDialog to click its
        // items.
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(types.isShowing());
        // the second chapter type, text
        shadowOf(types).clickOnItem(1);
        // The item click starts the editor; its intent is taken from the application's queue of
        // started activities.
        NewEditDraftActivity edit = Robolectric.buildActivity(NewEditDraftActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Chapter 7: Under the Bridge");
        edit.contentEdit.setText("The river kept its own counsel.");
        edit.findViewById(R.id.menu).performClick();
        // The editor's own picker is answered with 1001 too, which here leads to the save checked
        // below.
        answer(edit, new Intent().putExtra("operation", 1001));
        AppStart.settle(edit);

        // Paragraphs are joined with newlines before searching; |= keeps saved true once any draft
        // matches, so other drafts in the book don't matter.
        boolean saved = false;
        for (Store.ChapterRec draft : book.drafts) {
            saved |= draft.title.equals("Chapter 7: Under the Bridge")
                    && String.join("\n", draft.paragraphs).contains("The river kept its own counsel.");
        }
        assertTrue(saved);
    }

    @Test
    public void aVolumesChapterDialogsOutliveARotation() {
        Application app = RuntimeEnvironment.getApplication();
        Store.BookRec book = signInAsItsAuthor();
        // The first served volume; its id and book id are all the screen is given.
        Store.VolumeRec served = book.volumes.get(0);
        VolumeV4 volume = new VolumeV4();
        volume.setId(served.id);
        volume.setBookId(book.id);
        // as the volume list's "chapters" entry opens the screen
        ActivityController<ManageVolumeChaptersActivity> chapters = Robolectric.buildActivity(ManageVolumeChaptersActivity.class,
                new Intent(app, ManageVolumeChaptersActivity.class).putExtra("volume", volume)).setup();
        AppStart.settle(chapters.get());

        // the screen turns while the chapter types are offered; the rebuilt choice opens the editor
        chapters.get().findViewById(R.id.create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chapters.recreate();
        AppStart.settle(chapters.get());
        // Item 1 is the second type, which the editor intent's type extra must then carry as 1.
        shadowOf(rebuiltDialog(chapters.get())).clickOnItem(1);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(NewEditDraftActivity.class.getName(), editor.getComponent().getClassName());
        // Defaults of 0 make a missing extra fail the check instead of throwing.
        assertEquals(book.id, editor.getIntExtra("book_id", 0));
        assertEquals(1, editor.getIntExtra("type", 0));

        // and while it asks before reusing the first chapter's content for a new draft
        chapters.get().chapterList.performItemClick(null, 0, 0);
        answer(chapters.get(), new Intent().putExtra("operation", 1004));
        shadowOf(Looper.getMainLooper()).idle();
        chapters.recreate();
        AppStart.settle(chapters.get());
        // The positive button of the rebuilt confirmation reuses the chapter.
        rebuiltDialog(chapters.get()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor = shadowOf(app).getNextStartedActivity();
        // use_chapter_content carries a serialized ChapterV4 whose id must be the first served
        // chapter's.
        assertEquals(served.chapters.get(0).id, ((ChapterV4) editor.getSerializableExtra("use_chapter_content")).getId());
        assertEquals(book.id, editor.getIntExtra("book_id", 0));
    }

    /** Signs in as the author of a served book, which it returns. */
    private Store.BookRec signInAsItsAuthor() {
        // Takes account 1 and whichever book the Store's map yields first.
        Store.Account author = server.getStore().accounts.get(1);
        Store.BookRec book = server.getStore().books.values().iterator().next();
        // Setting the owner in place on the Store record makes the server treat this account as
        // the book's author.
        book.ownerId = author.id;
        // Only the token is stored; no user id is set here.
        AccountPrefs.getPrefs().edit().putString("token", author.token).commit();
        return book;
    }

    /** The dialog that the recreated activity's fragment manager rebuilt (its loading dialog is newer). */
    private static AlertDialog rebuiltDialog(Activity activity) {
        // Uses the framework fragment manager, not the support one, and returns the first
        // DialogFragment's dialog cast to AlertDialog.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (AlertDialog) ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no dialog was rebuilt");
    }

    /** The screen the activity started for a result answers OK with this data. */
    private static void answer(Activity activity, Intent data) {
        // lets ButterKnife's click debouncer re-arm before the next click
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next intent off the application's queue, so calls must match started
        // pickers one for one and in order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }
}
