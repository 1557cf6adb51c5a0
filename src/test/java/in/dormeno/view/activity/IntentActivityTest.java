package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {

    @Test
    public void aBookLinkOpensThatBook() {
        Application app = RuntimeEnvironment.getApplication();
        // as AdActivity.onSplashClick and the banners hand over a link
        Intent link = new Intent(app, IntentActivity.class)
                .putExtra("url", "dormeno://book?body=%7B%22id%22%3A102%7D");
        IntentActivity router = Robolectric.buildActivity(IntentActivity.class, link).setup().get();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("book_id", 0));
        assertTrue(router.isFinishing());
    }
}
