/*
 * Opens another user's page from a User that carries only a profile URL, as a comment row does,
 * while signed in as the first seeded account. Once the page has loaded, it must show the writer's
 * username and a visible subscribe control. A click on that control must add the writer's id to
 * the reader's following set in the Store and swap the page to the unsubscribe control. Each step
 * that reaches the server is followed by AppStart.settle before its result is read.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class OtherUserActivityTest {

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
    public void showsTheWriterAndFollowsThem() {
        Store store = server.getStore();
        Store.Account me = store.accounts.get(1);
        Store.Account writer = store.accounts.get(2);
        // The token is set before the activity is built, so the follow recorded at the end belongs
        // to this reader and not to another account.
        AccountPrefs.setToken(me.token);
        // as a comment row's avatar (CommentsAdapter) opens the user it was served with
        User user = new User();
        // The URL is built from the server's base URL and the writer's id. The page can only show
        // the writer's name if it loads the profile from this address, since the User holds
        // nothing else.
        user.setProfileUrl(server.getBaseUrl() + "/user/" + writer.id + "/profile/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class)
                .putExtra("user", user);
        OtherUserActivity activity = Robolectric.buildActivity(OtherUserActivity.class, intent).setup().get();
        AppStart.settle(activity);
        assertEquals(writer.username, activity.username.getText().toString());
        assertEquals(View.VISIBLE, activity.subscribe.getVisibility());

        activity.findViewById(R.id.subscribe).performClick();
        AppStart.settle(activity);

        assertTrue(me.following.contains(writer.id));
        assertEquals(View.VISIBLE, activity.unsubscribe.getVisibility());
    }
}
