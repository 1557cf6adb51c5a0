/*
 * Drives UserLevelProgressButton the way its screens do: the test writes maxProgress,
 * targetProgress and animator directly, calls setState, and reads the progress field by
 * reflection. Animations are finished by idling the main looper for 500 ms, so the first test
 * checks where the bar ends after each run, and the second checks setState(4) and setState(1) with
 * no idle.
 */
package in.dormeno.view.widget;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLevelProgressButtonTest {

    /**
     * The field is looked up by the name progress, so renaming it makes every test throw
     * NoSuchFieldException.
     */
    private static float progressOf(UserLevelProgressButton button) throws Exception {
        Field field = UserLevelProgressButton.class.getDeclaredField("progress");
        field.setAccessible(true);
        return field.getFloat(button);
    }

    /** What the level screens do with a user's exp: set the target, show progress, animate. */
    private static void showProgress(UserLevelProgressButton button, float target) {
        button.targetProgress = target;
        button.setState(2);
        if (button.animator.isRunning()) {
            button.animator.end();
        }
        button.animator.start();
        // The 500 ms idle must cover the whole animation; a longer animation would leave progress
        // short of the target and fail the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void barAnimatesUpToItsTargetAndJumpsDownToALowerOne() throws Exception {
        UserLevelProgressButton button = new UserLevelProgressButton(RuntimeEnvironment.getApplication());
        button.maxProgress = 200;

        showProgress(button, 150);
        assertEquals(150f, progressOf(button), 0.01f);

        // 40 is below the 150 just reached; only the end value after the idle is checked.
        showProgress(button, 40);
        assertEquals(40f, progressOf(button), 0.01f);
    }

    @Test
    public void doneFillsTheBarAndIdleEmptiesIt() throws Exception {
        UserLevelProgressButton button = new UserLevelProgressButton(RuntimeEnvironment.getApplication());
        button.maxProgress = 200;
        showProgress(button, 80);

        button.setState(4);
        // No idle here: state 4 must set progress to maxProgress (200) at once, whatever the
        // earlier target of 80.
        assertEquals(200f, progressOf(button), 0.01f);

        button.setState(1);
        assertEquals(0f, progressOf(button), 0.01f);
        // State 1 clears the target as well, so a later animation does not resume toward 80.
        assertEquals(0f, button.targetProgress, 0.01f);
    }
}
