package in.dormeno.iqingstat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.db.LogStore;

/**
 * Statistics as the app runs them: events are stored, the service fetches the upload address from
 * the statistics server (the "stat" key of the "api" preferences), uploads the stored events there
 * and deletes them once the upload has gone through.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    private static final String CONFIG = "{\"code\":200,\"data\":[{\"request_url\":\"log/\","
            + "\"beats_status\":false,\"request_interval_status\":true,\"request_interval\":3600}]}";

    private HttpServer server;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/behavior_config/", exchange -> answer(exchange, CONFIG));
        server.createContext("/log/", exchange -> {
            uploads.add(Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("json"));
            answer(exchange, "{}");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        RuntimeEnvironment.getApplication().getSharedPreferences("api", Context.MODE_PRIVATE).edit()
                .putString("stat", base).putString("stat_gate", base).commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void eventsAreStoredUploadedThenCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatisticsManager manager = StatisticsManager.getInstance();
        manager.init(app, "test_channel", false, true);
        manager.setAppKey("test-key");
        EventTracker.getInstance().trackEvent("open_book", "book_id", "101");
        manager.setEnabled(false);
        EventTracker.getInstance().trackEvent("while_disabled", "book_id", "102");
        manager.setEnabled(true);
        List<String> stored = new ArrayList<>();
        for (LogItem item : LogStore.loadAll2()) {
            stored.add(item.getName());
        }
        assertTrue(stored.contains("open_book"));
        assertFalse(stored.contains("while_disabled"));

        // the host starts the service that init asked for
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatisticsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(StatisticsService.class, started).create();
        long deadline = System.currentTimeMillis() + 15000;
        while ((uploads.isEmpty() || !LogStore.loadAll2().isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        String json = String.join("\n", uploads);
        assertTrue(json, json.contains("\"name\":\"open_book\"")
                && json.contains("test_channel") && json.contains("test-key"));
        assertFalse(json.contains("while_disabled"));
        assertTrue(LogStore.loadAll2().isEmpty());
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
