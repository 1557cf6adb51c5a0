/*
 * Checks the square's activities tab against a stub backend started per test, with the app pointed
 * at it and its providers installed. The fragment is hosted in a bare FragmentActivity and
 * settled. The test then taps the first row and checks that the recorded intent targets the detail
 * screen and carries the served Assembly. That intent builds the detail screen, whose pager must
 * have three pages; the works page must list the seeded book.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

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
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.activity.AssemblyDetailActivity;

/** J35: the square's activities tab lists the served activities; a row opens the activity. */
@RunWith(RobolectricTestRunner.class)
public class AssemblyFragmentTest {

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
    public void listsActivitiesAndOpensTheTappedOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as NewSquareFragment hosts its activities tab
        AssemblyFragment fragment = AssemblyFragment.newInstance("activities", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.settle(host);

        String shown = AppStart.visibleText(fragment.getView());
        assertTrue(shown, shown.contains("Lighthouse Writing Week"));
        // performItemClick with the first child at position 0 fires the list's item listener the
        // way a tap on the first row would.
        fragment.assemblyList.performItemClick(fragment.assemblyList.getChildAt(0), 0, 0);
        // The cast picks the Application overload of shadowOf, whose shadow records started
        // activities.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssemblyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row passes its Assembly as the serializable "assembly" extra; the first
        // served activity has id 1.
        assertEquals(1, ((Assembly) next.getSerializableExtra("assembly")).getId());

        // the activity's page, its works (the seeded book) and its forum
        AssemblyDetailActivity detail = Robolectric.buildActivity(AssemblyDetailActivity.class, next).setup().get();
        AppStart.settle(detail);
        ViewPager tabs = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(3, tabs.getAdapter().getCount());
        // Page 1 is the works page; it is settled before the whole window's text is read so its
        // books have loaded.
        tabs.setCurrentItem(1);
        AppStart.settle(detail);
        String works = AppStart.visibleText(detail.getWindow().getDecorView());
        assertTrue(works, works.contains("The Lantern Keeper"));
    }
}
