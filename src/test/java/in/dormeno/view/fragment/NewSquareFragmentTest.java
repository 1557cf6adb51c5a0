/*
 * Checks the square tab against a stub backend started per test, with the app pointed at it and
 * its providers installed. NewSquareFragment is hosted in a bare FragmentActivity, and its first
 * page, a SquareFragment, is read for the served forums. The test checks the top row of the week's
 * gold rank and taps the giver, which must open OtherUserActivity. It then taps the first forum
 * row, which must open BattleFrontierActivity for book 102.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.bean.Book;
import in.dormeno.app.R;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.OtherUserActivity;

/** J34: the square tab lists the week's gold rank and the hot forums of the served books; a forum row opens its forum. */
@RunWith(RobolectricTestRunner.class)
public class NewSquareFragmentTest {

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
    public void squareListsHotForumsAndOpensTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as MainActivity hosts its tab 2
        NewSquareFragment fragment = new NewSquareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.settle(activity);

        // Page 0 of the fragment's list is the SquareFragment that holds the rank pager and the
        // forum list.
        SquareFragment square = (SquareFragment) fragment.fragments.get(0);
        String text = AppStart.visibleText(square.getView());
        assertTrue(text, text.contains("Clockwork Orchard"));

        // the week's coin rank: the most gold given to one book first; its giver's row opens the giver
        assertEquals("reader", square.coinRankAdapter.items.get(0).user.getUsername());
        // The pager's first child is the top entry, and its ll_user area is the part that opens
        // the giver.
        square.coinRankPager.getChildAt(0).findViewById(R.id.ll_user).performClick();
        Intent giver = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherUserActivity.class.getName(), giver.getComponent().getClassName());

        // row 0 is the list's header; row 1 is the hottest forum
        square.hotBrandList.performItemClick(square.hotBrandList.getChildAt(1), 1, 1);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BattleFrontierActivity.class.getName(), next.getComponent().getClassName());
        // The forum row passes its Book as the serializable "book" extra; the hottest forum
        // belongs to book 102.
        assertEquals(102, ((Book) next.getSerializableExtra("book")).getId());
    }
}
