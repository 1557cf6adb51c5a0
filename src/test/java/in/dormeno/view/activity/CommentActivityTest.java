/*
 * Drives the comment screen and a forum post's closing chain against the stub backend that
 * BackendRule supplies, so the test reads and changes the Store that server serves. The test signs
 * in as account 1 and opens CommentActivity with that account's id. It then reads the two pager
 * pages for the account's own comments and the replies it received. Next it adds a post to an
 * event's forum and follows the activities that finishing each screen starts: PostDetailActivity
 * leads to BattleFrontierActivity, and that leads on to AssemblyDetailActivity.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.backendstub.Store;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * The rule gives the test a running stub server, whose Store the assertions read and mutate
     * through backend.server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsMyCommentsAndTheRepliesIReceived() {
        Store store = backend.server.getStore();
        Store.Account me = store.accounts.get(1);
        // The token is set before the activity is built, so the requests its setup sends carry
        // this account's credentials.
        AccountPrefs.setToken(me.token);
        // as MyStatusFragment.comment_label_layout opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("userId", me.id);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Views are read only after AppStart.settle, because the pages are filled from the
        // backend's answers.
        AppStart.settle(activity);

        // Page 0 of the pager holds the account's own comments and page 1 the replies it received;
        // both fragments have views once setup has run.
        SimpleFragmentPagerAdapter pages = (SimpleFragmentPagerAdapter) activity.commentPager.getAdapter();
        String mine = AppStart.visibleText(pages.getItem(0).getView());
        // The assertions assume this seeding: comment 1 is the account's own, comment 3 is the one
        // it answered and comment 2 is a reply it received. The page text is the message, so a
        // failure prints what was shown.
        assertTrue(mine, mine.contains(store.comments.get(1).content));
        // the writer's comment that I answered is not mine
        assertFalse(mine, mine.contains(store.comments.get(3).content));
        String received = AppStart.visibleText(pages.getItem(1).getView());
        assertTrue(received, received.contains(store.comments.get(2).content));

        // my post in an event's forum opens from its row as IntentActivity opens it; closing it opens its forum
        Store.PostRec post = store.addPost(me, "/v3/activity/1/", "", "The lantern hums at dawn.", new ArrayList<String>());
        // The post's forum path names activity 1, which is why the event reached at the end must
        // carry assembly_id 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post_url", backend.server.getBaseUrl() + "/post/" + post.id + "/").putExtra("from", 2);
        // The post_url built from the server's base URL and the from extra of 2 are what make
        // finishing this screen start the post's forum, as the checks after finish() show.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        AppStart.settle(detail);
        detail.finish();
        // getNextStartedActivity removes and returns the next recorded start, so this call sees
        // the start caused by the finish just before it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BattleFrontierActivity.class.getName(), next.getComponent().getClassName());
        // The forum is built from the very intent the detail screen sent, so it must be the forum
        // that holds the new post.
        BattleFrontierActivity forum = Robolectric.buildActivity(BattleFrontierActivity.class, next).setup().get();
        AppStart.settle(forum);
        String shown = AppStart.visibleText(forum.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The lantern hums at dawn."));
        // closing the forum opens its event
        forum.finish();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssemblyDetailActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the fallback value, so a missing assembly_id extra fails this check instead of
        // passing.
        assertEquals(1, next.getIntExtra("assembly_id", 0));
    }
}
