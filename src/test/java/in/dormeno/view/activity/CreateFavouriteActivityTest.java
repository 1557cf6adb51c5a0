package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

/** J17: creating a favourite list stores it for the account, and its page shows it. */
@RunWith(RobolectricTestRunner.class)
public class CreateFavouriteActivityTest {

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
        AccountPrefs.getPrefs().edit().clear().commit();
        server.stop();
    }

    @Test
    public void createdListIsStoredAndShownOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = server.getStore().accounts.get(1);
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putInt("userid", reader.id).commit();
        // as SelectSubscribeActivity's create button opens it
        CreateFavouriteActivity create = Robolectric.buildActivity(CreateFavouriteActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.name)).setText("Sea stories");
        ((TextView) create.findViewById(R.id.description)).setText("Books that smell of salt");
        create.findViewById(R.id.save).performClick();
        AppStart.settle(create);

        assertTrue(create.isFinishing());
        assertEquals(1, server.getStore().favourites.size());
        Store.FavouriteRec made = server.getStore().favourites.values().iterator().next();
        assertEquals("Sea stories", made.title);
        assertEquals(reader.id, made.userId);

        FavouriteDetailActivity page = Robolectric.buildActivity(FavouriteDetailActivity.class,
                new Intent(app, FavouriteDetailActivity.class).putExtra("favourite_id", made.id)).setup().get();
        AppStart.settle(page);
        String shown = AppStart.visibleText(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Books that smell of salt"));
    }
}
