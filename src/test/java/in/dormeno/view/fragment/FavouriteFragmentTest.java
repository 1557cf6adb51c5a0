/*
 * Checks that a favourites list made on its own screen appears on the Subscribe tab's Favourites
 * page once the main screen resumes. The main screen is launched against a stub backend, a reader
 * is signed in through prefs, and the Subscribe tab is opened and resumed. The test then creates a
 * list in a separately built CreateFavouriteActivity. After pausing and resuming the main screen
 * again, the same ListView's adapter count must go from 0 to 1.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.CreateFavouriteActivity;

/** J17: a list made on its own screen shows on the Subscribe tab's Favourites page on return. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
    }

    @After
    public void stopBackend() {
        // Clearing AccountPrefs keeps this reader's token and user id from carrying into other
        // tests.
        AccountPrefs.getPrefs().edit().clear().commit();
        server.stop();
    }

    @Test
    public void listMadeElsewhereShowsOnReturn() {
        Activity main = AppStart.launch(server.getBaseUrl(), 6);
        Store.Account reader = server.getStore().accounts.get(1);
        // The reader is signed in after launch, so the tab sees the account only after the resume
        // that comeBack performs.
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        main.findViewById(R.id.subscribe_content_layout).performClick();
        comeBack(main);
        View tab = null;
        // The view of the last SubscribeFragment found is used; if there is none, tab stays null
        // and the next line throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeFragment) {
                tab = f.getView();
            }
        }
        ((ViewPager) tab.findViewById(R.id.pager)).setCurrentItem(1);
        AppStart.settle(main);
        ListView lists = (ListView) tab.findViewById(R.id.favourite_list);
        // The reader starts with no lists, so the count after saving isolates the one list created
        // below.
        assertEquals(0, lists.getAdapter().getCount());

        CreateFavouriteActivity create = Robolectric.buildActivity(CreateFavouriteActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.name)).setText("Sea stories");
        ((TextView) create.findViewById(R.id.description)).setText("Books that smell of salt");
        create.findViewById(R.id.save).performClick();
        AppStart.settle(create);
        // The ListView was captured earlier, so the count it reports here comes from the resume
        // refresh and not from a newly built page.
        comeBack(main);
        assertEquals(1, lists.getAdapter().getCount());
    }

    /**
     * Pauses and then resumes the activity through instrumentation, as returning from another
     * screen would, then settles it so requests started on resume have been handled.
     */
    private static void comeBack(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        AppStart.settle(a);
    }
}
