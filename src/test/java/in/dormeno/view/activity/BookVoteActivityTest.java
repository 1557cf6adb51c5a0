/*
 * Checks voting for a book from its page: free polls are counted, and a request beyond the free
 * ones is confirmed and then refused for want of gold. The page is built once, and each voting
 * round opens a new BookVoteActivity from the page's vote button through openVote. Scores are read
 * from the server's vote record after each round. Native graphics mode is set for the whole class.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.prefs.AccountPrefs;

/** J18: a book in a vote offers it; free polls are cast, and polls beyond them need gold. */
// the book page blurs its cover from the pixels, which only native graphics keep
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BookVoteActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void freePollsCountAndPollsBeyondThemNeedGold() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = backend.server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        Store.VoteRec vote = backend.server.getStore().votes.get(1);
        Book book = new Book();
        book.setId(102);
        BookActivity page = Robolectric.buildActivity(BookActivity.class,
                new Intent(app, BookActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(page);
        // The vote button must be visible once the page has settled, or the rest of the test has
        // nothing to tap.
        assertEquals(View.VISIBLE, page.voteButton.getVisibility());

        BookVoteActivity voting = openVote(page);
        assertTrue(AppStart.visibleText(voting.getWindow().getDecorView()).contains(vote.title));
        // two of the three free polls
        voting.findViewById(R.id.add).performClick();
        // Idling lets the add tap update the count before vote is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        voting.findViewById(R.id.vote).performClick();
        AppStart.settle(voting);
        // The poll count starts at one and each add raises it: one tap gives two here, and two
        // taps below give three.
        assertEquals(2, (int) vote.scores.get(102));

        // three more, with one free poll left and no gold: confirmed, then refused
        voting = openVote(page);
        voting.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        voting.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        voting.findViewById(R.id.vote).performClick();
        AppStart.settle(voting);
        // Three polls are more than the one free poll left, so a confirm dialog appears before
        // anything is sent.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(voting);
        assertEquals("insufficient gold", ShadowToast.getTextOfLatestToast());
        // The score stays at 2, so the refused request counted nothing.
        assertEquals(2, (int) vote.scores.get(102));
    }

    private static BookVoteActivity openVote(BookActivity page) {
        // Drains pending main-thread work first, so the page handles the vote tap from a settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        page.voteButton.performClick();
        BookVoteActivity voting = Robolectric.buildActivity(BookVoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppStart.settle(voting);
        return voting;
    }
}
