/*
 * If the test has not yet created the application, getApplication in before creates it, so
 * configure runs first and pointAt then overrides what it set.
 */
package in.dormeno;

import android.app.Application;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.prefs.AccountPrefs;

/**
 * Starts the backend stand-in for one test and points the app at it, as a device is configured
 * before the app's process starts; afterwards logs out and stops the stand-in.
 */
public final class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @Override
    protected void after() {
        // Account preferences are cleared before the server stops, so no login carries into the
        // next test.
        AccountPrefs.getPrefs().edit().clear().commit();
        server.stop();
    }
}
