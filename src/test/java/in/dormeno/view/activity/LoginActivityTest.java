package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        logins.add(event);
    }

    @Test
    public void phoneAndPasswordSignInStoresTheTokenAndAnnouncesIt() {
        Store.Account account = server.getStore().accounts.get(1);
        account.mobile = "13800000001";
        EventBusHelper.getInstance().register(this);
        // as a login-gated entry of MyStatusFragment opens it
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppStart.settle(activity);

        activity.findViewById(R.id.weixin_login).performClick();
        AppStart.settle(activity);
        assertEquals(activity.getString(R.string.activity_login_third_party_cancel), ShadowToast.getTextOfLatestToast());

        activity.mobile.setText(account.mobile);
        activity.passwordEdit.setText(account.password);
        activity.findViewById(R.id.login).performClick();
        AppStart.settle(activity);

        assertEquals(account.token, AccountPrefs.getToken());
        assertEquals(account.username, AccountPrefs.getUsername());
        assertEquals(1, logins.size());
        assertTrue(activity.isFinishing());
    }
}
