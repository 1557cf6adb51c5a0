/*
 * Walks the app's first screens against a backend stub. It launches the main screen, touches each
 * of the four tabs and checks that the pager moved to that page. It then touches the My tab's
 * avatar to reach sign-in, and sign-in's register control to reach registration. Every touch goes
 * through touch, which first asserts the control is fully on screen, then sends a down and an up
 * at its middle, then draws frames so that a pager scroll can finish. touchAndFollow also checks
 * that the touch started the expected activity, then builds that activity from the started intent.
 */
package in.dormeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.NRegisterActivity1;
import in.dormeno.view.fragment.MyStatusFragment;

/**
 * The first screens on a phone of 360 by 740 dp, walked from the start by touches at each control's place, so a
 * control that has no size, lies off the screen or under another view fails.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SmallScreenWalkTest {

    /**
     * A new backend is started before each test and stopped after it, so no test shares a backend
     * with another.
     */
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
    public void tabsSignInAndRegisterAreReachedByTouch() {
        Activity main = AppStart.launch(server.getBaseUrl(), 6);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        // Each row pairs a tab's touch target with its label, in page order, so touching row i's
        // layout must leave the pager on page i.
        int[][] tabs = {{R.id.subscribe_content_layout, R.id.subscribe_content_text}, {R.id.main_page_layout, R.id.main_page_text},
                {R.id.square_layout, R.id.square_text}, {R.id.my_status_layout, R.id.my_status_text}};
        for (int i = 0; i < tabs.length; i++) {
            assertWord(main.findViewById(tabs[i][1]));
            touch(main, main.findViewById(tabs[i][0]));
            assertEquals(i, pager.getCurrentItem());
        }

        // the My tab's avatar signs in
        View myTab = null;
        // If several MyStatusFragment instances are listed, the view of the last one found is
        // used.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyStatusFragment) {
                myTab = tab.getView();
            }
        }
        Activity login = touchAndFollow(main, myTab.findViewById(R.id.avatar_layout), LoginActivity.class);
        for (int id : new int[] {R.id.mobile_edit, R.id.password_edit, R.id.login}) {
            assertOnScreen(login.findViewById(id));
        }

        Activity register = touchAndFollow(login, login.findViewById(R.id.register), NRegisterActivity1.class);
        assertWord(register.findViewById(R.id.send_verify_code_button));
        assertOnScreen(register.findViewById(R.id.mobile_edit));
    }

    private static Activity touchAndFollow(Activity from, View control, Class<? extends Activity> expected) {
        touch(from, control);
        // getNextStartedActivity takes the oldest started intent off the queue, so that intent
        // must belong to the activity this touch opened. The new activity is then built from that
        // same intent, so it receives the intent's extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        AppStart.settle(activity);
        return activity;
    }

    /** A finger at the control's middle: the window hands the touch to whatever lies on top there. */
    private static void touch(Activity activity, View control) {
        assertOnScreen(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The middle of the control in window coordinates: a control at (40, 600) sized 90 by 56
        // gets the touch at (85, 628).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // The events go to the decor view rather than to the control, so hit-testing picks the
        // receiver, and a view lying over the control would take the touch instead.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle(activity);
        // the display draws frames, and a pager scrolls to its new page while it is drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames 16 ms apart advance the main looper's clock by about 960 ms, with a draw
        // before each step.
        for (int i = 0; i < 60; i++) {
            window.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void assertOnScreen(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. A partly clipped
        // view gives a smaller rect, for example 150 of 200 pixels wide, so both sizes must match.
        assertTrue(name + " is off the screen: " + seen, view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }

    private static void assertWord(View view) {
        assertOnScreen(view);
        // The cast requires a TextView, and trimming makes text of only spaces count as empty.
        CharSequence word = ((TextView) view).getText();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " has no word", word.toString().trim().length() > 0);
    }
}
