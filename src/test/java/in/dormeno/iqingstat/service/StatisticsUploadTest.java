/*
 * Follows tracked events from EventTracker into LogStore and out to the uploads a local
 * BackendServer records. Events tracked while StatisticsManager is disabled must never be stored.
 * The test then creates StatisticsService from the intent the app's start queued. It polls until
 * the server has an upload and the store is empty, so the service must both send the events and
 * delete them.
 */
package in.dormeno.iqingstat.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Json;
import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.db.LogStore;

/**
 * Statistics as the app's start runs them: the application hands the manager its channel and key,
 * events are stored, the service fetches the upload address from the statistics server (the "stat"
 * key of the "api" preferences), uploads the stored events there and deletes them once the upload
 * has gone through.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void eventsAreStoredUploadedThenCleared() throws Exception {
        // Because of @LazyApplication, Robolectric creates the application only when it is first
        // asked for. This lets the start be pointed at the local server before anything uses it.
        AppStart.launch(server.getBaseUrl(), 1);
        Application app = RuntimeEnvironment.getApplication();
        StatisticsManager manager = StatisticsManager.getInstance();
        EventTracker.getInstance().trackEvent("open_book", "book_id", "101");
        // Switching tracking off between two events shows that the switch is checked when an event
        // is tracked: the second event must never reach the store.
        manager.setEnabled(false);
        EventTracker.getInstance().trackEvent("while_disabled", "book_id", "102");
        manager.setEnabled(true);
        List<String> stored = new ArrayList<>();
        // loadAll2 reads every stored item back, and only the names are compared.
        for (LogItem item : LogStore.loadAll2()) {
            stored.add(item.getName());
        }
        assertTrue(stored.contains("open_book"));
        assertFalse(stored.contains("while_disabled"));

        // the host starts the service that the application's start asked for
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been queued first, so intents are taken off the queue until the
        // StatisticsService one appears.
        while (!started.getComponent().getClassName().equals(StatisticsService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Only onCreate is run. The fetch of the upload address, the upload and the delete then go
        // on without further calls from the test.
        Robolectric.buildService(StatisticsService.class, started).create();
        long deadline = System.currentTimeMillis() + 15000;
        // Waits up to 15 seconds for both signs of a finished upload: the server has recorded
        // something and the store has been emptied.
        while ((uploads().equals("[]") || !LogStore.loadAll2().isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        String json = uploads();
        // The uploaded JSON must carry the event's name along with the channel and key that the
        // start handed the manager.
        assertTrue(json, json.contains("\"name\":\"open_book\"")
                && json.contains("official") && json.contains("YOUR_STAT_APP_KEY"));
        assertFalse(json.contains("while_disabled"));
        assertTrue(LogStore.loadAll2().isEmpty());
    }

    /**
     * Serialises the server's recorded uploads while holding the store's lock, so the read does
     * not race the server thread that appends to them. An empty record reads as [].
     */
    private String uploads() {
        synchronized (server.getStore()) {
            return Json.write(server.getStore().statUploads);
        }
    }
}
