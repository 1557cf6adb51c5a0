/*
 * Signs in as the account at key 1 and opens the message list, which must show a talk naming the
 * account at key 2 and the talk's latest message. Tapping the first row starts the talk screen,
 * which must list both stored messages, and opening it must mark the other account's message as
 * read in the store.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest {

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
    public void listsTheTalksOfTheSignedInAccountAndOpensOne() {
        Store store = server.getStore();
        // Setting the token alone signs the screens in for the requests they make to the stub.
        AccountPrefs.setToken(store.accounts.get(1).token);
        // as MyStatusFragment.go_message_layout opens it
        NewMessageActivity activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        AppStart.settle(activity);

        // The talk is shown under the other account's username.
        String shown = AppStart.visibleText(activity.messageTalkListView);
        assertTrue(shown, shown.contains(store.accounts.get(2).username));
        // the latest message of the talk, from the other account
        assertTrue(shown, shown.contains(store.messages.get(1).content));

        // the talk opens on both messages, and the other's one is read now
        activity.messageTalkListView.performItemClick(activity.messageTalkListView.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DialogActivity talk = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
        AppStart.settle(talk);
        String said = AppStart.visibleText(talk.dialogListView);
        assertTrue(said, said.contains(store.messages.get(0).content) && said.contains(store.messages.get(1).content));
        // The store's message at index 1 is the other account's one, and it becomes read once the
        // talk has loaded.
        assertTrue(store.messages.get(1).read);
    }
}
