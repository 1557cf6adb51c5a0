/*
 * Checks how ApiUrls builds URLs from the api preferences, with SettingsPrefs supplying the
 * test-server switch. Each test clears both stores first, so it starts from the defaults. It then
 * writes keys one at a time and reads the affected URLs back after each write.
 */
package in.dormeno.model.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "api" preferences: a stored key wins over the default built from the root, and a stored
 * root moves every URL derived from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @Before
    public void clearPrefs() {
        ApiUrls.getPrefs().edit().clear().commit();
        SettingsPrefs.getInstance().prefs.edit().clear().commit();
    }

    @Test
    public void storedRootMovesDerivedUrlsAndAStoredKeyWins() {
        // With nothing stored, the book URL is the default root plus /book.
        assertEquals("https://api.novel-reader.example/book", ApiUrls.getBookUrl());

        ApiUrls.getPrefs().edit().putString("root", "http://127.0.0.1:9").commit();
        // Changing only the root moves both URLs. The book URL has no trailing slash, while the
        // volume URL has one.
        assertEquals("http://127.0.0.1:9/book", ApiUrls.getBookUrl());
        assertEquals("http://127.0.0.1:9/volume/", ApiUrls.getVolumeUrl());

        ApiUrls.getPrefs().edit().putString("book", "http://127.0.0.1:8/b").commit();
        // A stored book key replaces the book URL whole, while the volume URL still follows the
        // root.
        assertEquals("http://127.0.0.1:8/b", ApiUrls.getBookUrl());
        assertEquals("http://127.0.0.1:9/volume/", ApiUrls.getVolumeUrl());
    }

    @Test
    public void storedRootWinsOverTheTestServerFallback() {
        // The test-server switch selects a different default root while no root is stored.
        SettingsPrefs.getInstance().prefs.edit().putBoolean("is_test_server", true).commit();
        assertEquals("https://api-gate.novel-reader.example", ApiUrls.getRootUrl());

        ApiUrls.getPrefs().edit().putString("root", "http://127.0.0.1:9").commit();
        assertEquals("http://127.0.0.1:9", ApiUrls.getRootUrl());
    }

    @Test
    public void favoriteFallsBackToTheStoredIndex() {
        ApiUrls.getPrefs().edit().putString("index", "http://127.0.0.1:7").commit();
        // With no favorite key, the favorite URL is the stored index plus /favorite/, not the
        // root.
        assertEquals("http://127.0.0.1:7/favorite/", ApiUrls.getFavoriteUrl());

        ApiUrls.getPrefs().edit().putString("favorite", "http://127.0.0.1:6/f/").commit();
        assertEquals("http://127.0.0.1:6/f/", ApiUrls.getFavoriteUrl());
    }
}
