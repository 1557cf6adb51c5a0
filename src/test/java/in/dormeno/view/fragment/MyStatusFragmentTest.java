/*
 * Checks that the status fragment's level bar first draws from the exp values cached in
 * AccountPrefs. No stub backend runs: the profile URL points at a port where nothing listens, so
 * the refresh fails. Values are read straight after commitNow, before any settling. The @After
 * step clears both prefs so the token and URL do not leak into later tests.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class MyStatusFragmentTest {

    @After
    public void signOut() {
        // Both prefs objects are cached statically and outlive this test's application.
        AccountPrefs.getPrefs().edit().clear().commit();
        ApiUrls.getPrefs().edit().remove("profile").commit();
    }

    @Test
    public void levelBarShowsTheUsersExpOutOfTheLevelsExp() {
        // The Picasso content provider is set up by hand, since this test installs no providers
        // through AppStart.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Nothing listens on port 9 here, so the profile refresh fails and the cached values stay.
        ApiUrls.getPrefs().edit().putString("profile", "http://127.0.0.1:9/profile/").commit();
        // With exp 150 and level_exp 200 the bar should hold 150 out of 200, which the assertions
        // below read from its fields.
        AccountPrefs.getPrefs().edit().putString("token", "t").putInt("exp", 150).putInt("level_exp", 200).commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MyStatusFragment fragment = new MyStatusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // What the first draw shows, before the profile refresh answers and draws again.
        assertEquals(200f, fragment.lpbLv.maxProgress, 0.01f);
        assertEquals(150f, fragment.lpbLv.targetProgress, 0.01f);
    }
}
