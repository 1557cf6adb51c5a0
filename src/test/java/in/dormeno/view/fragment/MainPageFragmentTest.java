/*
 * Checks that signing in and out rebuild the home and square tabs when the backend's safe mode
 * limits those pages to signed-in users. The main screen is launched against a stub backend, and
 * its pager adapter gives tabs 1, 2 and 3 (home, square, My). The test logs in through
 * LoginActivity with the account's mobile and password, then logs out from UserActivity. After
 * each step it checks the first page of the home and square tabs with assertShown.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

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
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.UserActivity;

@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void loginAndLogoutRebuildTheHomeAndSquareTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = server.getStore().accounts.get(1);
        // The account gets a mobile number so the login form can submit it with the account's
        // password.
        account.mobile = "13800000001";
        // safe mode 1: the home and square pages only for a signed-in user, notices otherwise
        server.getStore().safeMode.put("home", 1);
        server.getStore().safeMode.put("square", 1);
        Activity main = AppStart.launch(server.getBaseUrl(), 6);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter();
        MainPageFragment home = (MainPageFragment) tabs.getItem(1);
        NewSquareFragment square = (NewSquareFragment) tabs.getItem(2);
        Fragment my = tabs.getItem(3);
        // Signed out, both tabs must show NoticeShowFragment as their first page.
        assertShown(NoticeShowFragment.class, home.fragments.get(0));
        assertShown(NoticeShowFragment.class, square.fragments.get(0));

        // While signed out, the avatar row opens LoginActivity, which is built from the recorded
        // intent.
        my.getView().findViewById(R.id.avatar_layout).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(account.mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText(account.password);
        login.findViewById(R.id.login).performClick();
        // The main screen is settled, not the login screen, because the rebuilt pages live in its
        // tabs.
        AppStart.settle(main);
        assertShown(RecommendFragment.class, home.fragments.get(0));
        assertShown(SquareFragment.class, square.fragments.get(0));

        // Now signed in, the same avatar row opens UserActivity, which holds the logout button.
        my.getView().findViewById(R.id.avatar_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        AppStart.settle(user);
        user.findViewById(R.id.logout).performClick();
        AppStart.settle(main);
        assertShown(NoticeShowFragment.class, home.fragments.get(0));
        assertShown(NoticeShowFragment.class, square.fragments.get(0));
    }

    /** The tab's first page is of this kind and its pager has built its view. */
    private static void assertShown(Class<?> kind, Fragment page) {
        assertTrue(page.getClass().getSimpleName(), kind.isInstance(page));
        assertNotNull(kind.getSimpleName() + " has no view", page.getView());
    }
}
