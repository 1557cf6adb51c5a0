/*
 * Walks the login screen through several steps: the password-masking toggles, a cancelled
 * third-party login, a refused password, a reset by SMS code and a successful login. The test
 * object registers itself on the app's event bus, so onLogin collects every LoginSuccessEvent
 * posted during the test. The reset changes the password on the Store's account record, and the
 * final login then uses that password. The last checks read AccountPrefs and the collected events.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    /**
     * Collects the login events; exactly one must arrive, so an event posted twice fails the test.
     */
    private final List<LoginSuccessEvent> logins = new ArrayList<>();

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

    /**
     * The bus calls this for each LoginSuccessEvent posted while the test object is registered.
     */
    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        logins.add(event);
    }

    @Test
    public void aWrongPasswordIsRefusedAResetOneSignsInAndIsAnnounced() {
        Store.Account account = server.getStore().accounts.get(1);
        // Registering before the activity is built means no event posted during the login can be
        // missed.
        EventBusHelper.getInstance().register(this);
        // as a login-gated entry of MyStatusFragment opens it
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppStart.settle(activity);

        // the password starts masked beside Show password; Show shows it and Hide, Hide masks it again
        ImageView show = activity.findViewById(R.id.password_hidden);
        View hide = activity.findViewById(R.id.password_shown);
        // The show icon has an image and the hide control is gone, so the screen opens with the
        // password masked.
        assertNotNull(show.getDrawable());
        assertEquals(View.GONE, hide.getVisibility());
        assertTrue(activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.performClick();
        AppStart.settle(activity);
        assertEquals(View.VISIBLE, hide.getVisibility());
        assertFalse(activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        hide.performClick();
        AppStart.settle(activity);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertTrue(activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The weixin_login button must end in the cancel message, and the latest toast is compared
        // with that string resource.
        activity.findViewById(R.id.weixin_login).performClick();
        AppStart.settle(activity);
        assertEquals(activity.getString(R.string.activity_login_third_party_cancel), ShadowToast.getTextOfLatestToast());

        activity.mobile.setText(account.mobile);
        activity.passwordEdit.setText("notmypassword");
        activity.findViewById(R.id.login).performClick();
        AppStart.settle(activity);
        // The wrong password leaves the app signed out.
        assertFalse(AccountPrefs.isLoggedIn());

        // forgotten: a code sent to the phone sets a new password
        activity.findViewById(R.id.forget_password).performClick();
        // The forgotten-password tap starts ChangePasswordActivity, which is built from that
        // recorded intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        reset.mobile.setText(account.mobile);
        reset.findViewById(R.id.send_verify_code_button).performClick();
        AppStart.settle(reset);
        // The stub keeps the code it sent under the mobile number, so the test reads it from
        // smsCodes instead of from a phone.
        reset.verifyEdit.setText(server.getStore().smsCodes.get(account.mobile));
        reset.password.setText("newpass123");
        reset.confirmPassword.setText("newpass123");
        reset.findViewById(R.id.confirm).performClick();
        AppStart.settle(reset);
        // The new password is written to the Store's account record, so the next login is checked
        // against it.
        assertEquals("newpass123", account.password);
        assertTrue(reset.isFinishing());

        // The mobile field still holds the number from before, so only the password is typed
        // again.
        activity.passwordEdit.setText("newpass123");
        activity.findViewById(R.id.login).performClick();
        AppStart.settle(activity);

        // A successful login stores the account's token and username in AccountPrefs, posts
        // exactly one LoginSuccessEvent and closes the screen.
        assertEquals(account.token, AccountPrefs.getToken());
        assertEquals(account.username, AccountPrefs.getUsername());
        assertEquals(1, logins.size());
        assertTrue(activity.isFinishing());
    }
}
