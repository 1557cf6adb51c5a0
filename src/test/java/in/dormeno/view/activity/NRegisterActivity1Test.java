/*
 * Walks registration from the login screen through the SMS code step to a created account, using a
 * stub backend whose store records the codes it sends and the accounts it creates. One run covers
 * three cases in order: a new number, a number that already has an account (which must be refused
 * with the app's error text and leave the stored account alone), and a number entered after
 * picking another country in the spinner. The intent that opened the first registration screen is
 * reused to build the later ones.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class NRegisterActivity1Test {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        // The app's base URL and providers are set before any activity is built, so every request
        // the screens make reaches this test's stub server.
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void registersWithTheSmsCodeTheServerSent() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // Robolectric records started activities instead of running them; this intent is kept and
        // reused for all three registration screens below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NRegisterActivity1.class.getName(), next.getComponent().getClassName());
        NRegisterActivity1 activity = Robolectric.buildActivity(NRegisterActivity1.class, next).setup().get();
        AppStart.settle(activity);

        activity.mobileEdit.setText("13900000002");
        activity.sendVerifyButton.performClick();
        AppStart.settle(activity);
        // The store keys codes by the number as the app sent it; for the spinner's default entry
        // that is the typed number with no prefix.
        String code = server.getStore().smsCodes.get("13900000002");
        assertNotNull(code);

        activity.verifyEdit.setText(code);
        activity.passwordEdit.setText("secret99");
        // The privacy box is checked before Next in every case, so the refusal checked later comes
        // from the taken number and not from the box.
        activity.cbprivacyRegistration.setChecked(true);
        activity.findViewById(R.id.next).performClick();
        AppStart.settle(activity);

        // The account must hold the typed password, and the token the server issued must be the
        // one saved in AccountPrefs.
        Store.Account account = server.getStore().accountByMobile("13900000002");
        assertNotNull(account);
        assertEquals("secret99", account.password);
        assertEquals(account.token, AccountPrefs.getToken());
        assertTrue(activity.isFinishing());

        // a mobile that has an account gets a code but is refused when it registers, in the app's words
        String taken = server.getStore().accounts.get(1).mobile;
        NRegisterActivity1 again = Robolectric.buildActivity(NRegisterActivity1.class, next).setup().get();
        again.mobileEdit.setText(taken);
        again.sendVerifyButton.performClick();
        AppStart.settle(again);
        again.verifyEdit.setText(server.getStore().smsCodes.get(taken));
        again.passwordEdit.setText("other123");
        again.cbprivacyRegistration.setChecked(true);
        again.findViewById(R.id.next).performClick();
        AppStart.settle(again);
        assertEquals(app.getString(R.string.common_error_auth_31), ShadowToast.getTextOfLatestToast());
        // The account for the taken number still has id 1, so the refused attempt created or
        // replaced nothing.
        assertEquals(1, server.getStore().accountByMobile(taken).id);

        // a number outside China registers with the code sent to it, the country code included
        NRegisterActivity1 abroad = Robolectric.buildActivity(NRegisterActivity1.class, next).setup().get();
        // Choosing the spinner's second entry and settling lets the screen take the new country
        // before the number is typed.
        abroad.spinner.setSelection(1);
        AppStart.settle(abroad);
        abroad.mobileEdit.setText("91234567");
        abroad.sendVerifyButton.performClick();
        AppStart.settle(abroad);
        // The code is looked up under "+852" joined to the typed digits, which shows that the app
        // sent the full number with its prefix.
        abroad.verifyEdit.setText(server.getStore().smsCodes.get("+85291234567"));
        abroad.passwordEdit.setText("secret99");
        abroad.cbprivacyRegistration.setChecked(true);
        abroad.findViewById(R.id.next).performClick();
        AppStart.settle(abroad);
        assertNotNull(server.getStore().accountByMobile("+85291234567"));
    }
}
