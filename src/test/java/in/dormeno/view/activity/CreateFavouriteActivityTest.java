/*
 * Drives the favourite-list screens end to end in Robolectric against the stub backend from
 * BackendRule, checking results both in the views and directly in the backend's Store records. The
 * first test signs in through AccountPrefs and creates a list with CreateFavouriteActivity. It
 * then adds book 102 through SelectSubscribeActivity and EditWorkActivity and opens
 * FavouriteDetailActivity, so each step reads Store objects the step before wrote and the order
 * cannot change. The second test seeds the Store directly and checks that removing a work needs a
 * confirmation that outlives recreating the activity, using the two helpers to find the live works
 * tab and to ask for the removal.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Work;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.FavouriteListFragment;

/** J17: creating a favourite list stores it for the account, and its page shows it. */
@RunWith(RobolectricTestRunner.class)
public class CreateFavouriteActivityTest {

    /**
     * A fresh stub backend per test; the test holds Store records such as made and list and reads
     * them after the app's requests, so those records are changed in place by the server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void createdListIsStoredAndShownOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Account at index 1 of the seeded Store plays the signed-in reader.
        Store.Account reader = backend.server.getStore().accounts.get(1);
        // commit writes synchronously, so the token and user id are in the prefs before any
        // activity is built and sends requests.
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        // as SelectSubscribeActivity's create button opens it
        CreateFavouriteActivity create = Robolectric.buildActivity(CreateFavouriteActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.name)).setText("Sea stories");
        ((TextView) create.findViewById(R.id.description)).setText("Books that smell of salt");
        create.findViewById(R.id.save).performClick();
        // The checks below depend on the save's result, so they come only after AppStart.settle.
        AppStart.settle(create);

        assertTrue(create.isFinishing());
        // If several of the reader's lists exist the last one iterated wins; if none does, made
        // stays null and the title check fails with a NullPointerException rather than an
        // assertion message.
        Store.FavouriteRec made = null;
        for (Store.FavouriteRec f : backend.server.getStore().favourites.values()) {
            if (f.userId == reader.id) {
                made = f;
            }
        }
        assertEquals("Sea stories", made.title);

        // a book's subscribe screen lists the new list; its row adds the book with a recommendation
        Book book = new Book();
        // Only the id and a state URL on the stub server are set; the title checked at the end
        // comes from the server's record for 102.
        book.setId(102);
        book.setStateUrl(backend.server.getBaseUrl() + "/book/102/");
        SelectSubscribeActivity select = Robolectric.buildActivity(SelectSubscribeActivity.class,
                new Intent(app, SelectSubscribeActivity.class).putExtra("book", book)).setup().get();
        AppStart.settle(select);
        // The first row of the reader's lists is taken to be the new one; its click starts
        // EditWorkActivity.
        select.selectMyFavouritesList.getChildAt(0).findViewById(R.id.my_subscribe_layout).performClick();
        // getNextStartedActivity hands back the intent the row click started, so the editor gets
        // the extras the subscribe screen chose.
        EditWorkActivity edit = Robolectric.buildActivity(EditWorkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.recommend_text)).setText("Wound trees and a missing key");
        edit.findViewById(R.id.confirm).performClick();
        AppStart.settle(edit);
        // made is the Store's own record, so the server-side add shows in its items without any
        // re-fetch.
        assertEquals(102, made.items.get(0).workId);
        assertEquals("Wound trees and a missing key", made.items.get(0).recommend);

        FavouriteDetailActivity page = Robolectric.buildActivity(FavouriteDetailActivity.class,
                new Intent(app, FavouriteDetailActivity.class).putExtra("favourite_id", made.id)).setup().get();
        AppStart.settle(page);
        // The whole window's text is passed as the failure message, showing what was on screen
        // when the check fails.
        String shown = AppStart.visibleText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Books that smell of salt"));
        // the list's works tab holds the book
        ListView works = (ListView) page.fragments.get(0).getView().findViewById(R.id.list);
        assertEquals(1, works.getAdapter().getCount());
        assertEquals("Clockwork Orchard", ((Work) works.getAdapter().getItem(0)).getBook().getTitle());
    }

    @Test
    public void removingAWorkAsksFirstAndSurvivesARotation() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.server.getStore();
        Store.Account reader = store.accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        // The list and its single work are seeded straight into the Store, bypassing the create
        // screen; addToFavourite gets 1, work id 102 and a recommendation as shown.
        Store.FavouriteRec list = store.createFavourite(reader, "Sea stories", "Books that smell of salt");
        store.addToFavourite(list, 1, 102, "Wound trees");
        // The controller is kept, not just the activity, so recreate can later rebuild it as a
        // configuration change does.
        ActivityController<FavouriteDetailActivity> page = Robolectric.buildActivity(FavouriteDetailActivity.class,
                new Intent(app, FavouriteDetailActivity.class).putExtra("favourite_id", list.id)).setup();
        AppStart.settle(page.get());

        // the row's menu offers "remove", which asks first; the screen turns while it asks
        askToRemove(page.get());
        page.recreate();
        AppStart.settle(page.get());
        // One item still in the Store shows the pending question removed nothing without an
        // answer.
        assertEquals(1, list.items.size());

        // The request is made again on the recreated activity, so the latest dialog is the new
        // confirmation whose positive button removes the work.
        askToRemove(page.get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle(page.get());
        assertTrue(list.items.isEmpty());
        // page.get() is now the recreated activity, whose pager built new fragments, hence
        // shownList.
        ListView works = (ListView) shownList(page.get()).getView().findViewById(R.id.list);
        assertEquals(0, works.getAdapter().getCount());
    }

    /** The works tab that the pager shows; after a rotation it is the one the pager rebuilt. */
    private static FavouriteListFragment shownList(FavouriteDetailActivity page) {
        // Fragments without a view are skipped; the first works tab with one is returned, and none
        // fails the test.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavouriteListFragment && fragment.getView() != null) {
                return (FavouriteListFragment) fragment;
            }
        }
        throw new AssertionError("no works tab is shown");
    }

    /** Taps the first work's menu and answers the operation picker with "remove". */
    private static void askToRemove(FavouriteDetailActivity page) {
        Application app = RuntimeEnvironment.getApplication();
        // findViewById returns the first match in the tab's view, which is the first row's menu.
        shownList(page).getView().findViewById(R.id.menu_layout).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The picker never runs: its started intent is fed back as an OK result carrying operation
        // 1002.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("operation", 1002));
        // Idling lets the result reach the activity; the dialog must then be showing, so the
        // removal waits for an answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
