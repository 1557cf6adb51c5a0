/*
 * Drives a new book from the author's submission list through choosing a channel, naming it,
 * picking two categories and a cover, and choosing a menu operation, then checks that the stub
 * store holds the book under the author with its channel and both categories. The same edit screen
 * then adds a volume through the volume list, and last, reading a book with no chapter out must
 * show a tip. Screens that return a result are simulated: each click that starts one is answered
 * with answer(), which hands the next recorded started intent back to the caller with RESULT_OK,
 * so clicks and answers must alternate in order.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import in.dormeno.AppStart;
import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewEditBookActivityTest {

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
    public void creatingABookAddsItToTheAuthorsSubmissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account author = server.getStore().accounts.get(1);
        // The token is written straight into the account prefs, so the screens' requests run as
        // the account at key 1 without going through login.
        AccountPrefs.getPrefs().edit().putString("token", author.token).commit();
        NewSubmissionActivity submissions = Robolectric.buildActivity(NewSubmissionActivity.class).setup().get();
        submissions.findViewById(R.id.create).performClick();
        SelectChannelActivity channel = Robolectric.buildActivity(SelectChannelActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The channel this row stands for is what the store later records and the test checks as
        // 10.
        channel.findViewById(R.id.origin_layout).performClick();
        NewEditBookActivity edit = Robolectric.buildActivity(NewEditBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.settle(edit);

        edit.bookName.setText("My First Book");
        edit.introduce.setText("A story of mine.");
        // two of the served categories, picked on the category screen
        edit.findViewById(R.id.select_category).performClick();
        // The debouncer must re-arm before the recorded intent is read, or the next click in the
        // picker may be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pickCategories = shadowOf(app).getNextStartedActivity();
        SelectCategoryActivity picker = Robolectric.buildActivity(SelectCategoryActivity.class, pickCategories).setup().get();
        AppStart.settle(picker);
        // The first two category rows are tapped, idling between taps so each tap is taken; the
        // test later expects exactly 2 categories stored.
        for (int row = 0; row < 2; row++) {
            picker.categoryRecycler.getChildAt(row).findViewById(R.id.category_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.confirm).performClick();
        // The picker's own result intent is delivered to the edit screen against the intent that
        // started the picker, as the framework would match a request.
        shadowOf(edit).receiveResult(pickCategories, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.cover_image).performClick();
        // A three-byte file is written at the path under DataDirectory.dataDir before the cover
        // pick is answered with an empty intent, so a file exists at that path when the edit
        // screen handles the result.
        FileUtils.writeByteArrayToFile(new File(DataDirectory.dataDir + "/create", "cover.jpeg"), new byte[]{1, 2, 3});
        answer(edit, new Intent());
        edit.findViewById(R.id.menu).performClick();
        // The menu screen's answer carries operation 1001; after settling, the book must be found
        // in the store.
        answer(edit, new Intent().putExtra("operation", 1001));
        AppStart.settle(edit);

        // Matches by title, keeping the last match; if no book has the title, created stays null
        // and the next check throws a NullPointerException.
        Store.BookRec created = null;
        for (Store.BookRec b : server.getStore().books.values()) {
            if ("My First Book".equals(b.title)) {
                created = b;
            }
        }
        assertEquals(author.id, created.ownerId);
        assertEquals(10, created.channel);
        assertEquals(2, created.categories.size());
        // A fresh submission screen is built so its list is loaded after the book exists.
        submissions = Robolectric.buildActivity(NewSubmissionActivity.class).setup().get();
        AppStart.settle(submissions);
        assertTrue(AppStart.visibleText(submissions.submissionList).contains("My First Book"));

        // the book gets a volume from its volume list
        edit.findViewById(R.id.volumes).performClick();
        SubmissionVolumeListActivity volumes = Robolectric.buildActivity(SubmissionVolumeListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.settle(volumes);
        volumes.findViewById(R.id.create).performClick();
        // The intent is kept so the volume list can be answered against it after the volume is
        // saved.
        Intent create = shadowOf(app).getNextStartedActivity();
        EditSubmissionVolumeActivity volume = Robolectric.buildActivity(EditSubmissionVolumeActivity.class, create).setup().get();
        volume.volumeTitle.setText("Volume One: Low Tide");
        volume.findViewById(R.id.save).performClick();
        AppStart.settle(volume);
        // created is the store's own record, so the new volume shows up on it as soon as the save
        // request is handled.
        assertEquals("Volume One: Low Tide", created.volumes.get(0).title);
        // The volume list is answered with RESULT_OK and no data, after which it must reload and
        // show the new volume.
        shadowOf(volumes).receiveResult(create, Activity.RESULT_OK, null);
        AppStart.settle(volumes);
        assertTrue(AppStart.visibleText(volumes.volumeList).contains("Volume One: Low Tide"));

        // with no chapter out yet, the book can't be read
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.read).performClick();
        assertEquals(app.getString(R.string.activity_new_edit_book_tip), ShadowToast.getTextOfLatestToast());
    }

    /** The screen the activity started for a result answers OK with this data. */
    private static void answer(Activity activity, Intent data) {
        // lets ButterKnife's click debouncer re-arm before the next click
        shadowOf(Looper.getMainLooper()).idle();
        // Takes whichever intent was started most recently and not yet read, so it must be the one
        // started by the click just before; an extra started screen in between would be answered
        // instead.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }
}
