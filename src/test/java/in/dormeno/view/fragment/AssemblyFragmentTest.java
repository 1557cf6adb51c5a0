package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import in.dormeno.AppStart;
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
        long now = System.currentTimeMillis();
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", 7);
        activity.put("title", "Lighthouse Writing Week");
        activity.put("cover", "");
        activity.put("status", 1);
        activity.put("start_time", now - 86400000L);
        activity.put("end_time", now + 7 * 86400000L);
        synchronized (server.getStore()) {
            server.getStore().assemblies.add(activity);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as NewSquareFragment hosts its activities tab
        AssemblyFragment fragment = AssemblyFragment.newInstance("activities", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.settle(host);

        String shown = AppStart.visibleText(fragment.getView());
        assertTrue(shown, shown.contains("Lighthouse Writing Week"));
        fragment.assemblyList.performItemClick(fragment.assemblyList.getChildAt(0), 0, 0);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssemblyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((Assembly) next.getSerializableExtra("assembly")).getId());
    }
}
