package in.dormeno.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;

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
    public void listsTheTalksOfTheSignedInAccount() {
        Store store = server.getStore();
        AccountPrefs.setToken(store.accounts.get(1).token);
        // as MyStatusFragment.go_message_layout opens it
        NewMessageActivity activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        AppStart.settle(activity);

        String shown = AppStart.visibleText(activity.messageTalkListView);
        assertTrue(shown, shown.contains(store.accounts.get(2).username));
        // the latest message of the talk, from the other account
        assertTrue(shown, shown.contains(store.messages.get(1).content));
    }
}
