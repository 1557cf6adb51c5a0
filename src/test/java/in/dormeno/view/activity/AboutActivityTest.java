/*
 * Checks the about screen under Robolectric: both update labels carry the shown version, and quick
 * logo taps turn on dev mode in SettingsPrefs only at the eighth tap. Each test builds its own
 * activity through the full setup lifecycle.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.dormeno.app.R;
import in.dormeno.model.prefs.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void screenBindsItsViewsAndShowsTheVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // Both asserts hold only while the shown version reads 1.0, so a new version string breaks
        // them.
        assertEquals("Check for updates (current 1.0)", activity.checkUpdateText.getText().toString());
        assertEquals("Check for beta updates (current 1.0)", activity.checkBetaUpdateText.getText().toString());
    }

    @Test
    public void eighthQuickLogoTapUnlocksDevMode() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = activity.findViewById(R.id.logo);
        // commit writes at once, so the first assertFalse does not depend on a flag left in the
        // shared prefs by an earlier test.
        SettingsPrefs.getInstance().prefs.edit().putBoolean("is_dev", false).commit();

        // The first tap only starts the count; each quick tap after it counts one.
        for (int i = 0; i < 7; i++) {
            activity.onLogoClick(logo);
        }
        // Seven taps count six, which is still short of unlocking.
        assertFalse(SettingsPrefs.getInstance().isDev());

        activity.onLogoClick(logo);
        // The eighth tap counts the seventh and crosses the limit.
        assertTrue(SettingsPrefs.getInstance().isDev());
    }
}
