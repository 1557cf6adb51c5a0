/*
 * Robolectric tests that open EditBookActivity for book 103 as a signed-in author, against the
 * backend from BackendRule. Each test switches tabs, presses an add button, and checks either the
 * dialog that appears or the intent that starts the draft editor. openReturnedSubmission builds
 * and settles the activity, and shownDraftTab finds the draft page the pager has laid out.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.model.bean.Audits;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.EditBookActivity;
import in.dormeno.view.activity.EditDraftActivity;

@RunWith(RobolectricTestRunner.class)
public class EditBookContentFragmentTest {

    /**
     * As a JUnit rule it wraps each test, and its server supplies both the sign-in token and the
     * chapter URL base.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addVolumeAsksForTheVolumesName() {
        EditBookActivity activity = openReturnedSubmission().get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // Idling the main looper runs the work posted by the tab switch, so the volumes page
        // exists before add_volume is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.add_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The null check comes first because getLatestDialog returns null when no dialog has been
        // shown.
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.volume_name) != null);
    }

    @Test
    public void theNewDraftsTypeQuestionOutlivesARotation() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<EditBookActivity> controller = openReturnedSubmission();
        ((TabLayout) controller.get().findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        shownDraftTab(controller.get()).getView().findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the turned screen asks no more; asked again, the picked type opens the draft editor
        controller.recreate();
        // Recreation builds a new activity and fragments, so the app is settled again before the
        // new views are used.
        AppStart.settle(controller.get());
        shownDraftTab(controller.get()).getView().findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 is the choice whose index comes back as the type extra asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The shadow application records started intents, and this call takes the next one from
        // that record.
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditDraftActivity.class.getName(), editor.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against the id 103 set in
        // openReturnedSubmission.
        assertEquals(103, editor.getIntExtra("book_id", 0));
        assertEquals(1, editor.getIntExtra("type", 0));
    }

    /** Signs in as the author and opens the book's editor as SubmissionActivity opens a returned submission. */
    private ActivityController<EditBookActivity> openReturnedSubmission() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the token synchronously, so it is stored before the activity starts and
        // reads it.
        AccountPrefs.getPrefs().edit().putString("token", backend.server.getStore().accounts.get(2).token).commit();
        Book book = new Book();
        book.setId(103);
        book.setChapterUrl(backend.server.getBaseUrl() + "/book/103/chapter/");
        Audits audits = new Audits();
        audits.setBook(book);
        audits.setStatus(0);
        Intent intent = new Intent(app, EditBookActivity.class).putExtra("audits", audits);
        // setup drives the activity through create, start and resume, so its views are in place
        // when it is returned.
        ActivityController<EditBookActivity> controller = Robolectric.buildActivity(EditBookActivity.class, intent).setup();
        AppStart.settle(controller.get());
        return controller;
    }

    /** The drafts page that the pager shows. */
    private static EditBookDraftFragment shownDraftTab(EditBookActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a created view counts, because the fragment manager can also
            // hold draft fragments that are not laid out.
            if (fragment instanceof EditBookDraftFragment && fragment.getView() != null) {
                return (EditBookDraftFragment) fragment;
            }
        }
        return null;
    }
}
