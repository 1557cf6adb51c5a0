/*
 * Checks that adding a volume in the book editor asks for the volume's name. BackendRule supplies
 * the stub server, and a stored account token signs in the author. The test builds
 * EditBookActivity from an Audits wrapping a book whose chapter URL lies on that server, moves to
 * the second tab and taps add_volume. The latest dialog must be showing and must contain the
 * volume_name field.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.model.bean.Audits;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.EditBookActivity;

@RunWith(RobolectricTestRunner.class)
public class EditBookContentFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addVolumeAsksForTheVolumesName() {
        Application app = RuntimeEnvironment.getApplication();
        // Account index 2's token makes the editor's requests as that account.
        AccountPrefs.getPrefs().edit().putString("token", backend.server.getStore().accounts.get(2).token).commit();
        // as SubmissionActivity opens a returned submission
        Book book = new Book();
        book.setId(103);
        book.setChapterUrl(backend.server.getBaseUrl() + "/book/103/chapter/");
        Audits audits = new Audits();
        audits.setBook(book);
        audits.setStatus(0);
        Intent intent = new Intent(app, EditBookActivity.class).putExtra("audits", audits);
        EditBookActivity activity = Robolectric.buildActivity(EditBookActivity.class, intent).setup().get();
        AppStart.settle(activity);
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.add_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog returns null when no dialog was shown, so the null check runs before
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.volume_name) != null);
    }
}
