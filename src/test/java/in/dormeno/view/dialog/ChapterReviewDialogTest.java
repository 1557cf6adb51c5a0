/*
 * Tests the chapter review dialog alone, hosted in a bare FragmentActivity with no backend. The
 * show helper builds the dialog for a chapter id, shows it, then flushes pending fragment
 * transactions and the main looper so the dialog is on screen before any assertion. One test
 * closes it with Cancel; the other confirms with chapter id 0.
 */
package in.dormeno.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterReviewDialogTest {

    private ChapterReviewDialog show(int chapterId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChapterReviewDialog dialog = ChapterReviewDialog.newInstance(chapterId);
        dialog.show(activity.getSupportFragmentManager(), "review");
        // DialogFragment.show only commits a transaction, so it is executed here to make getDialog
        // available straight after show returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void dialogShowsItsButtonsAndCancelCloses() {
        ChapterReviewDialog dialog = show(7);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Confirm", dialog.btConfirm.getText().toString());

        dialog.btCancel.performClick();
        ShadowLooper.idleMainLooper();
        // After Cancel and a looper idle, the fragment must no longer be added to its manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmWithoutChapterIdAsksToRetryAndStaysOpen() {
        ChapterReviewDialog dialog = show(0);

        dialog.btConfirm.performClick();
        ShadowLooper.idleMainLooper();

        // The toast text is compared exactly as stored, and the dialog must still be showing, so
        // confirming with id 0 does not dismiss it.
        assertEquals("重新再试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
    }
}
