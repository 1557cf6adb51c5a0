/*
 * Without lazy loading, Robolectric creates the application before the test, through
 * TestDormeNoAppLike and its configure. The test checks that start: the instance DormeNoAppLike
 * holds, a data folder, and the manifest's name and theme.
 */
package in.dormeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.app.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartsTest {

    @Test
    public void applicationStartsWithItsDataFolderAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, DormeNoAppLike.getInstance());
        assertNotNull(DataDirectory.dataDir);
        assertEquals("DormeNo", app.getString(R.string.app_name));
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    }
}
