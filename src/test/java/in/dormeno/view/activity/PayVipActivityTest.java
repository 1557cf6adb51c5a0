/*
 * Walks the VIP purchase from the VIP screen to its confirmation screen, signed in as the first
 * seeded account, and checks what happens when the payment is not completed. PayVipActivity
 * preselects the first card the Store serves, and its confirm_pay starts ConfirmVipPayActivity.
 * The confirmation screen is built from that same intent, and its own confirm_pay must end in the
 * failure toast. After that, no further activity may be started and AccountPrefs must still report
 * no VIP.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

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
    public void buyingVipAnswersUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        // as MyStatusFragment's VIP row opens it
        PayVipActivity vip = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        // After settle, selectedItem is compared with the first served card's id through
        // Number.intValue. This keeps the check independent of whether the Store holds that id as
        // an Integer or a Long.
        AppStart.settle(vip);

        // the served card is offered and picked first
        assertEquals(((Number) server.getStore().vipCards.get(0).get("id")).intValue(), vip.selectedItem.getId());
        vip.findViewById(R.id.confirm_pay).performClick();
        // getNextStartedActivity removes the intent it returns. That is why the later assertNull
        // sees only what the confirmation screen started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmVipPayActivity.class.getName(), next.getComponent().getClassName());

        ConfirmVipPayActivity confirm = Robolectric.buildActivity(ConfirmVipPayActivity.class, next).setup().get();
        confirm.findViewById(R.id.confirm_pay).performClick();
        AppStart.settle(confirm);

        // not paid: a failure toast, no finish page, still no VIP
        assertEquals(app.getString(R.string.activity_confirm_pay_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AccountPrefs.isVip());
    }
}
