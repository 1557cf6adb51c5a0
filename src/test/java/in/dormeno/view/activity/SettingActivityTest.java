/*
 * Opens the settings screen as the first seeded account and taps the book-update push row once.
 * The tap must clear three things: the checkbox, the local SettingsPrefs flag and the account's
 * pushBook flag in the Store. Unlike the other activity tests, no providers are installed here.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertFalse;

import android.app.Application;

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
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void turningOffBookUpdatePushIsStoredAndSentToTheServer() {
        Store.Account account = server.getStore().accounts.get(1);
        AccountPrefs.setToken(account.token);
        // as MyStatusFragment.setting_layout opens it
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // One tap must leave the setting off, so the test relies on it starting on. The screen is
        // settled only after this click, not after setup.
        activity.findViewById(R.id.push_setting_book_update_layout).performClick();
        AppStart.settle(activity);

        assertFalse(activity.pushBookUpdateCheckbox.isChecked());
        assertFalse(SettingsPrefs.getInstance().isNotifyBookUpdate());
        assertFalse(account.pushBook);
    }
}
