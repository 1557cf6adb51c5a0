/*
 * Drives a book's forum, a post's thread and its operations menu against the stub backend that
 * BackendRule supplies. The first test seeds a post, sends a new one, opens its thread, hands back
 * two generated images as if picked from a gallery and sends a reply with them. It then checks the
 * reply both in the server's Store and on screen, down to the order of the pictures. The second
 * test reports a post through the menu screen and confirms the next menu launch is not marked as
 * pinned. Clicks that start activities are followed by building the recorded intent by hand.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Media;
import in.dormeno.model.prefs.AccountPrefs;

/** J36: a book's forum lists its posts, and the inline composer adds a post to it. */
@RunWith(RobolectricTestRunner.class)
public class BattleFrontierActivityTest {

    /**
     * backend.server gives each test the stub server and its Store.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheForumsPostsAndSendsANewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.server.getStore();
        // Another account writes the seeded post, so it is not the signed-in reader's own.
        store.addPost(store.accounts.get(2), "/book/103/", "", "Who keeps the lighthouse?", new ArrayList<String>());
        Store.Account reader = store.accounts.get(1);
        // signed in with a bound phone, as sending asks
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id)
                .putBoolean("phone_bind", true).commit();
        // as BookActivity's discuss button opens it
        Intent intent = new Intent(app, BattleFrontierActivity.class)
                .putExtra("bf_url", backend.server.getBaseUrl() + "/book/103/bf/")
                .putExtra("name", app.getString(R.string.activity_battle_label));
        // bf_url is the server's base address plus the book's forum path, so the screen loads this
        // book's posts.
        BattleFrontierActivity forum = Robolectric.buildActivity(BattleFrontierActivity.class, intent).setup().get();
        AppStart.settle(forum);
        String shown = AppStart.visibleText(forum.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Who keeps the lighthouse?"));

        ((EditText) forum.findViewById(R.id.post_input)).setText("The keeper is a cat.");
        // The input's text is set before the click, since sending reads it from the field.
        forum.findViewById(R.id.send).performClick();
        AppStart.settle(forum);

        // Index 0 is the post just sent, not the seeded one, so postsOf puts the newer post first.
        assertEquals("The keeper is a cat.", store.postsOf("/book/103/").get(0).content);
        // The author matches the signed-in reader, so the token and userid put in the prefs
        // reached the request.
        assertEquals(reader.id, store.postsOf("/book/103/").get(0).userId);
        shown = AppStart.visibleText(forum.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The keeper is a cat."));

        // the post opens its thread, where the reader replies
        forum.findViewById(R.id.item_post).performClick();
        // Clicking the first post row records an intent with the shadow application; it must name
        // PostDetailActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        AppStart.settle(detail);
        // two pictures come back from the gallery and upload before the reply is sent with them
        ArrayList<Media> picked = new ArrayList<>();
        // Each name becomes a real file under the app's files directory, so each Media path points
        // at a readable image.
        for (String name : new String[] {"shore.png", "dawn.png"}) {
            File file = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 bitmap saved as PNG is the smallest real picture the upload needs.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media media = new Media();
            media.setPath(file.getPath());
            picked.add(media);
        }
        // The pick result goes straight to onActivityResult with request code 1003 and the list
        // under media_set, with no gallery round trip.
        detail.onActivityResult(1003, Activity.RESULT_OK, new Intent().putExtra("media_set", picked));
        AppStart.settle(detail);
        ((EditText) detail.findViewById(R.id.post_input)).setText("Mine is a retired sailor.");
        // The reply text is set first, because send reads it from the field.
        detail.findViewById(R.id.send).performClick();
        AppStart.settle(detail);

        // The thread's post is still first in postsOf, and its first reply is the one sent here.
        Store.PostRec post = store.postsOf("/book/103/").get(0);
        assertEquals("Mine is a retired sailor.", post.replies.get(0).content);
        // the thread the screen loads again holds the reply, and shows it below the post
        assertEquals("Mine is a retired sailor.", detail.replyAdapter.replies.get(0).getContent());
        shown = AppStart.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mine is a retired sailor."));
        // Two illustrations, one for each picked file.
        assertEquals(2, post.replies.get(0).illustration.size());
        List<Object> shownPictures = new ArrayList<>();
        // shownViews gathers every illustration grid inside the reply list, and each grid's
        // adapter items are collected in turn.
        for (View grid : AppStart.shownViews(detail.replyRecycler, R.id.illustration_grid)) {
            Adapter pictures = ((GridView) grid).getAdapter();
            for (int i = 0; i < pictures.getCount(); i++) {
                shownPictures.add(pictures.getItem(i));
            }
        }
        // Comparing whole lists checks order as well as content: the screen must show exactly the
        // stored pictures in the stored order.
        assertEquals(new ArrayList<Object>(post.replies.get(0).illustration), shownPictures);
    }

    @Test
    public void reportingAPostLeavesItUnpinned() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.server.getStore();
        // The post is kept so its id can build the thread's address and be checked against the
        // report.
        Store.PostRec post = store.addPost(store.accounts.get(2), "/book/103/", "", "Who keeps the lighthouse?", new ArrayList<String>());
        AccountPrefs.setToken(store.accounts.get(1).token);
        Intent open = new Intent(app, PostDetailActivity.class)
                .putExtra("post_url", backend.server.getBaseUrl() + "/post/" + post.id + "/");
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        AppStart.settle(detail);

        // Tapping the post opens the operations menu as a separate activity.
        detail.findViewById(R.id.post_layout).performClick();
        Intent operations = shadowOf(app).getNextStartedActivity();
        PostOperationActivity menu = Robolectric.buildActivity(PostOperationActivity.class, operations).setup().get();
        menu.findViewById(R.id.report).performClick();
        // receiveResult hands the menu's result back to the detail screen, as if the menu had
        // finished.
        shadowOf(detail).receiveResult(operations, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        AppStart.settle(detail);
        // The report waits for a confirm dialog; only its positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(detail);
        // The report's uuid field holds the post id as a string.
        assertEquals(String.valueOf(post.id), store.reports.get(0).get("uuid"));

        detail.findViewById(R.id.post_layout).performClick();
        // The default of true means that false here proves is_top was sent as false, not left out.
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("is_top", true));
    }
}
