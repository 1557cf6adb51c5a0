/*
 * Robolectric creates the application lazily here. The first test lets launch create it against a
 * BackendServer and reads the tracker hits that server stores. The second has the test create it,
 * waits out the start's init thread, then points the tracker at a local HttpServer that answers
 * with a chosen status and records each j parameter.
 */
package com.mi.adtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.backendstub.BackendServer;

/**
 * The ad tracker's requests: each event, from the application's start on, goes to the tracking
 * address (the "ad_tracker" key of the "api" preferences) as an encoded JSON payload in its j parameter.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    /**
     * The local server that serves as the tracking address in the failure test; it is made fresh
     * for each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Appended on the server's handler thread and read on the test thread, hence the synchronized
     * list.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The status of every tracker answer; volatile, so a change made on the test thread is seen by
     * the handler thread.
     */
    private volatile int status = 200;

    /** The application's start sends its ini event on a thread of its own; waits for it. */
    private static void joinStartThread() throws InterruptedException {
        // Threads are matched by name; if the start thread has already ended, it is not found and
        // nothing waits.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("AdTracker.init")) {
                thread.join();
            }
        }
    }

    @Before
    public void startServer() throws IOException, InterruptedException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1px.gif", exchange -> {
            hits.add(Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("j"));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void theStartSendsItsIniEventToTheConfiguredTracker() throws Exception {
        BackendServer backend = BackendServer.start(0);
        backend.setQuiet(true);
        try {
            // One screen is enough, because the ini event comes from the application's start, not
            // from an activity.
            AppStart.launch(backend.getBaseUrl(), 1);
            joinStartThread();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(AdTracker.requestAd());

            List<String> sent;
            // Copied under the store's lock, so later server writes cannot change what is checked.
            synchronized (backend.getStore()) {
                sent = new ArrayList<>(backend.getStore().adTrackerHits);
            }
            // Exactly two hits: the start's ini and then the req_ad from requestAd.
            assertEquals(2, sent.size());
            JSONObject ini = decode(sent.get(0));
            assertEquals("ini", ini.getString("t"));
            assertEquals("official", ini.getString("ch"));
            assertEquals("a", ini.getString("pl"));
            assertEquals(app.getPackageName(), ini.getString("pn"));
            assertEquals(String.valueOf(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), 0).versionCode), ini.getString("v"));
            assertEquals("req_ad", decode(sent.get(1)).getString("t"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedInitIsTriedThreeTimesAndBlocksLaterEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        joinStartThread();
        // Changed only after the start thread ends, so the start's own ini event never reaches
        // this server.
        app.getSharedPreferences("api", Context.MODE_PRIVATE).edit()
                .putString("ad_tracker", "http://127.0.0.1:" + server.getAddress().getPort()
                        + "/1px.gif?ac=gm_adtracker&j=").commit();
        status = 500;
        // With every answer 500, init fails after three attempts, each recorded as one hit.
        assertFalse(AdTracker.init(app, "test_channel"));
        assertEquals(3, hits.size());

        assertFalse(AdTracker.showAd());
        assertEquals(3, hits.size());
    }

    private static JSONObject decode(String payload) throws Exception {
        return new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE),
                StandardCharsets.UTF_8));
    }
}
