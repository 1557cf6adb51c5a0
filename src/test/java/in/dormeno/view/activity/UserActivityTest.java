/*
 * Exercises the account screens against a stub backend started for each test. The first test hosts
 * MyStatusFragment in a bare FragmentActivity and follows its avatar row into UserActivity. From
 * there it renames the user, sets a signature, uploads a cropped avatar and logs out, checking
 * each change both in the Store account and in AccountPrefs. Each activity is built from the
 * intent the one before started, so the steps must run in this order. The second test checks that
 * GetImageActivity's chooser is shown again after recreate and that cancelling it still finishes
 * the activity.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import org.apache.commons.io.FileUtils;

import java.io.File;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.MyStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void myPageOpensTheProfileWhereTheUserRenamesSignsChangesTheAvatarAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = server.getStore().accounts.get(1);
        // Only the token is set; the screens load the rest of the account from the server.
        AccountPrefs.setToken(account.token);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyStatusFragment my = new MyStatusFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // settled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        AppStart.settle(host);
        assertTrue(AppStart.visibleText(my.getView()).contains(account.username));
        // one fan (the writer follows the reader), the shelf medal
        assertEquals("1", ((TextView) my.getView().findViewById(R.id.follow_count)).getText().toString());
        assertEquals("1", ((TextView) my.getView().findViewById(R.id.medal_count)).getText().toString());

        my.getView().findViewById(R.id.avatar_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        AppStart.settle(user);
        user.findViewById(R.id.username_rl).performClick();
        next = shadowOf(app).getNextStartedActivity();
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, next).setup().get();

        modify.et_username.setText("NewName");
        modify.findViewById(R.id.username_save).performClick();
        AppStart.settle(modify);
        // The rename asks first in a support DialogFragment tagged modify; its bt_confirm sends
        // the change.
        DialogFragment confirm = (DialogFragment) modify.getSupportFragmentManager().findFragmentByTag("modify");
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        AppStart.settle(modify);

        // The Store account holds the server's copy, AccountPrefs the app's, and both must carry
        // the new name.
        assertEquals("NewName", account.username);
        assertEquals(0, account.renamesLeft);
        assertEquals("NewName", AccountPrefs.getUsername());
        assertTrue(modify.isFinishing());

        // a signature over 50 characters is refused, a shorter one kept
        user.findViewById(R.id.signature_layout).performClick();
        next = shadowOf(app).getNextStartedActivity();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, next).setup().get();
        // This text is 66 characters, over the limit, so the save is refused and the signature
        // stays the empty string.
        signature.signatureEdit.setText("Reading by the sea every evening, in every weather, all year long.");
        signature.findViewById(R.id.confirm).performClick();
        AppStart.settle(signature);
        assertEquals("", account.signature);
        // At 19 characters this one is kept, on the server and in the prefs.
        signature.signatureEdit.setText("Reading by the sea.");
        signature.findViewById(R.id.confirm).performClick();
        AppStart.settle(signature);
        assertEquals("Reading by the sea.", account.signature);
        assertEquals("Reading by the sea.", AccountPrefs.getSignature());

        // a cropped avatar is uploaded and becomes the account's avatar
        user.findViewById(R.id.avatar).performClick();
        // The crop request's output extra names the file the cropper would write; three bytes
        // written there and an OK answer make UserActivity upload it.
        ShadowActivity.IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
        FileUtils.writeByteArrayToFile(new File(crop.intent.getStringExtra("output")), new byte[]{1, 2, 3});
        shadowOf(user).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AppStart.settle(user);
        // The avatar URL ends with the upload path the stub assigned, and the prefs hold the same
        // URL.
        assertTrue(account.avatar.endsWith("/upload/1.jpeg"));
        assertEquals(account.avatar, AccountPrefs.getAvatar());

        // logging out ends the token
        String token = account.token;
        user.findViewById(R.id.logout).performClick();
        AppStart.settle(user);
        assertFalse(AccountPrefs.isLoggedIn());
        assertNotEquals(token, account.token);
    }

    @Test
    public void theAvatarsImageChooserOutlivesARotation() {
        AccountPrefs.setToken(server.getStore().accounts.get(1).token);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        AppStart.settle(user);
        user.findViewById(R.id.avatar).performClick();
        // GetImageActivity is built from the intent UserActivity started for a result.
        ActivityController<GetImageActivity> image = Robolectric.buildActivity(GetImageActivity.class,
                shadowOf(user).getNextStartedActivityForResult().intent).setup();

        // the turned screen offers gallery and camera once more, and cancelling still closes it
        image.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the latest alert dialog must be the chooser again, with both entries.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        assertEquals(2, chooser.getListView().getCount());
        // cancel runs the chooser's cancel handling, which must finish the activity.
        chooser.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(image.get().isFinishing());
    }
}
