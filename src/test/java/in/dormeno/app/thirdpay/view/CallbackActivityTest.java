/*
 * Builds CallbackActivity from a VIEW intent that carries a wallet pay result, with no payment
 * started beforehand, and expects the activity to be finishing as soon as setup returns.
 */
package in.dormeno.app.thirdpay.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackActivityTest {

    @Test
    public void aQqWalletResultWithNoPayStartedInThisProcessClosesTheScreen() {
        // setClass makes the intent explicit, so Robolectric builds this activity for it.
        Intent result = new Intent(Intent.ACTION_VIEW, Uri.parse("qwalletYOUR_QQ_APP_ID://pay"))
                .setClass(RuntimeEnvironment.getApplication(), CallbackActivity.class);
        CallbackActivity activity = Robolectric.buildActivity(CallbackActivity.class, result).setup().get();
        assertTrue(activity.isFinishing());
    }
}
