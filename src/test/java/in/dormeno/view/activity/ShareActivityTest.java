/*
 * Shares a book to WeChat with the extras BookActivity's share button passes, and checks that the
 * screen closes. No BackendServer is started; only AppStart.installProviders runs. Once the
 * share_to_weixin click has settled, the activity must be finishing.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.app.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharingABookToWeChatThatReportsCancelClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.installProviders(app);
        // the extras BookActivity's share button passes
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("title", "A book").putExtra("content", "Its intro")
                .putExtra("target_url", "http://www.novel-site.example/book/1/")
                .putExtra("image", "").putExtra("miniType", "book").putExtra("id", 1);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        share.findViewById(R.id.share_to_weixin).performClick();
        AppStart.settle(share);

        // isFinishing is already true once finish has been called, before the activity is
        // destroyed.
        assertTrue(share.isFinishing());
    }
}
