/*
 * Gets its server from BackendRule instead of per-test setup and teardown methods. Signed in as
 * the first account, the test opens play 201's page, goes to the gold charge screen and confirms
 * the first offer twice. The first attempt has no gold; the second follows a direct gold grant in
 * the Store. Finally, the page's gold rank opens the rank screen, whose visible text must include
 * the reader's name.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

/** J19: a play's page awards the play gold from the balance (refused when short), and its gold rank lists the giver. */
@RunWith(RobolectricTestRunner.class)
public class PlayChargeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void awardsThePlayFromTheBalanceAndRanksTheGiver() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.server.getStore();
        Store.Account reader = store.accounts.get(1);
        Store.PlayRec play = store.plays.get(201);
        // The belief is read before any award, so both later checks compare against the starting
        // value.
        long belief = play.belief;
        AccountPrefs.getPrefs().edit().putString("token", reader.token).commit();
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class,
                new Intent(app, PlayDetailActivity.class).putExtra("play_id", play.id)).setup().get();
        AppStart.settle(detail);

        detail.findViewById(R.id.charge_gold_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayChargeActivity.class.getName(), next.getComponent().getClassName());
        PlayChargeActivity charge = Robolectric.buildActivity(PlayChargeActivity.class, next).setup().get();
        // no gold: the first offer (9 gold) is refused with the server's reason and the play's belief stays
        charge.findViewById(R.id.confirm).performClick();
        AppStart.settle(charge);
        assertEquals("insufficient gold", ShadowToast.getTextOfLatestToast());
        assertEquals(belief, play.belief);

        // The third argument sets the gold. With 20 gold, the 9-gold offer leaves 20 - 9 = 11 and
        // raises the play's belief by exactly 9.
        store.setBalance(reader.id, 0, 20);
        charge.findViewById(R.id.confirm).performClick();
        AppStart.settle(charge);
        assertEquals(11, reader.gold);
        assertEquals(belief + 9, play.belief);

        // The rank is opened from the detail page built at the start; the charge screen is left
        // open.
        detail.findViewById(R.id.go_gold_rank).performClick();
        next = shadowOf(app).getNextStartedActivity();
        PlayAwardRankActivity rank = Robolectric.buildActivity(PlayAwardRankActivity.class, next).setup().get();
        AppStart.settle(rank);
        String shown = AppStart.visibleText(rank.getWindow().getDecorView());
        assertTrue(shown, shown.contains(reader.username));
    }
}
