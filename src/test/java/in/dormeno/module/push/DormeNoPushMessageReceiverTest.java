/*
 * Feeds DormeNoPushMessageReceiver a registration result and checks the effects on the local
 * BackendServer's account record and on SettingsPrefs. The token of a seeded account is stored
 * locally. On the server that account's pushBf switch is off, while the local notifyBf setting is
 * on. After the receiver runs and AppStart.settle returns, the server must hold the registration
 * id and the local switch must follow the server's.
 */
package in.dormeno.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.SettingsPrefs;

/**
 * J41: the push registration result signs the device up and takes the account's push switches.
 * (Pass-through and clicked messages are only logged by the receiver; the push SDK opens a
 * clicked notification's intent_uri itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class DormeNoPushMessageReceiverTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        AppStart.pointAt(RuntimeEnvironment.getApplication(), server.getBaseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void registrationSignsUpAndTakesTheServersSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        // The account at index 1 of the server's seeded accounts. Storing its token below makes
        // the receiver's requests act for it.
        Store.Account reader = server.getStore().accounts.get(1);
        reader.pushBf = false;
        AccountPrefs.setToken(reader.token);
        // The local switch starts opposite to the server's, so the assert below can only pass if
        // the server's value was taken.
        SettingsPrefs.getInstance().setNotifyBf(true);
        MiPushCommandMessage result = new MiPushCommandMessage();
        // The first command argument is the registration id, which must end up as the account's
        // pushId.
        result.getCommandArguments().add("reg-42");

        new DormeNoPushMessageReceiver().onReceiveRegisterResult(app, result);
        // Called before the asserts so the receiver's requests are done when the server record and
        // settings are read.
        AppStart.settle(null);

        assertEquals("reg-42", reader.pushId);
        assertFalse(SettingsPrefs.getInstance().isNotifyBf());
        assertTrue(SettingsPrefs.getInstance().isNotifyBookUpdate());
    }
}
