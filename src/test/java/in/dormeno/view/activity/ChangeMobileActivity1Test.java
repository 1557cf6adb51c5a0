/*
 * Changes the reader's bound mobile through two steps against a fresh stub backend: a code sent to
 * the old number, then a code sent to the new one. Each step's screen is built from the intent the
 * step before it started, and the codes are read from the server Store's smsCodes, which is keyed
 * by number. A wrong code is tried first and must leave the number unchanged; the right one
 * changes it and moves on to a third screen.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

/** J29: the profile's phone row changes the bound mobile after codes to the old and the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivity1Test {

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
    public void theBoundMobileIsChangedWithTheRightCode() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = server.getStore();
        Store.Account reader = store.accounts.get(1);
        // The old number is kept to read its code and to check that the wrong code changed
        // nothing.
        String oldMobile = reader.mobile;
        AccountPrefs.setToken(reader.token);
        // as MyStatusFragment's avatar opens the profile
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        AppStart.settle(user);

        user.findViewById(R.id.bind_mobile_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ChangeMobileActivity1 step1 = Robolectric.buildActivity(ChangeMobileActivity1.class, next).setup().get();
        // The code goes to the number already on the account; the step needs no number typed in.
        step1.sendVerifyButton.performClick();
        AppStart.settle(step1);
        // The code is read from the server's record, as the phone would receive it.
        step1.verifyEdit.setText(store.smsCodes.get(oldMobile));
        step1.findViewById(R.id.next).performClick();
        AppStart.settle(step1);

        next = shadowOf(app).getNextStartedActivity();
        ChangeMobileActivity2 step2 = Robolectric.buildActivity(ChangeMobileActivity2.class, next).setup().get();
        step2.mobileEdit.setText("13700000033");
        step2.sendVerifyButton.performClick();
        AppStart.settle(step2);
        String code = store.smsCodes.get("13700000033");
        // Picks a code that is sure to be wrong: if the real code is 000000 it types 111111,
        // otherwise 000000.
        step2.verifyEdit.setText(code.equals("000000") ? "111111" : "000000");
        step2.findViewById(R.id.next).performClick();
        AppStart.settle(step2);
        // The wrong code leaves the server's number as it was.
        assertEquals(oldMobile, reader.mobile);

        step2.verifyEdit.setText(code);
        step2.findViewById(R.id.next).performClick();
        AppStart.settle(step2);
        // The right code saves the new number on the server's account record.
        assertEquals("13700000033", reader.mobile);
        assertEquals(ChangeMobileActivity3.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
