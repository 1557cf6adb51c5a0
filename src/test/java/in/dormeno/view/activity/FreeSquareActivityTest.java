/*
 * Checks that the free square shows book 101's title and not book 102's, and that the VIP square
 * does the reverse. Both screens are filled from a stub backend that is started before the test
 * and stopped after it.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertFalse;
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

/** J04: the free square lists the original channel's free books, the VIP square its VIP books. */
@RunWith(RobolectricTestRunner.class)
public class FreeSquareActivityTest {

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
    public void freeAndVipSquaresListTheirBooks() {
        // The titles are read from the Store, so the checks follow whatever the stub serves for
        // books 101 and 102.
        String free = server.getStore().books.get(101).title;
        String vip = server.getStore().books.get(102).title;

        // as RecommendFragment's free_layout and vip_layout open them
        FreeSquareActivity freeSquare = Robolectric.buildActivity(FreeSquareActivity.class).setup().get();
        AppStart.settle(freeSquare);
        // On both screens only the text under vpVipBook is read, so a title shown elsewhere on the
        // screen does not count.
        String shown = AppStart.visibleText(freeSquare.vpVipBook);
        assertTrue(shown, shown.contains(free));
        // The absent title matters as much as the present one: a square that listed every book
        // would pass the first check and fail this one.
        assertFalse(shown, shown.contains(vip));

        VipSquareActivity vipSquare = Robolectric.buildActivity(VipSquareActivity.class).setup().get();
        AppStart.settle(vipSquare);
        shown = AppStart.visibleText(vipSquare.vpVipBook);
        assertTrue(shown, shown.contains(vip));
        assertFalse(shown, shown.contains(free));
    }
}
