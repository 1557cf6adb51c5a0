/*
 * Checks that the app, started against a stub backend, shows the main pager's current page with
 * most of the screen's height and with the expected text on it. A new stub server is started
 * before the test and stopped after it. The test finds the page on screen by matching a child's
 * left edge to the pager's scroll offset, then compares its height with the content area's.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;

/** From the start on a phone-sized screen, the main pager gets the room above the tab bar and shows its tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own server, and the app is pointed at that server's base URL when it
        // launches.
        server = BackendServer.start(0);
        server.setQuiet(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void mainPagerShowsTheCurrentTabWithRoom() {
        // The second argument is passed through to AppStart.launch unchanged; the class check
        // fails early if launching ended on another screen.
        Activity activity = AppStart.launch(server.getBaseUrl(), 6);
        assertEquals(MainActivity.class, activity.getClass());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        View page = null;
        // The child whose left edge equals the pager's horizontal scroll is the page in view; if
        // several match, the last one wins, and if none matches, page stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        // the tab bar takes one row; the current tab gets the rest of the screen
        View content = activity.findViewById(android.R.id.content);
        // Integer arithmetic: with content 1600 px tall the page must be taller than 1200 px; the
        // message prints 0 for a null page so the failure still reads clearly.
        assertTrue("page " + (page == null ? 0 : page.getHeight()) + " px of " + content.getHeight(),
                page != null && page.getHeight() > content.getHeight() * 3 / 4);
        String text = AppStart.visibleText(page);
        assertTrue(text, text.contains("The Lantern Keeper"));
    }
}
