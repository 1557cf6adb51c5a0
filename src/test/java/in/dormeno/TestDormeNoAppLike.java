/*
 * configure runs before super.onCreate so the preferences name the backend before the app reads
 * them; onTerminate stops any server that configure started, after the app's own shutdown.
 */
package in.dormeno;

/**
 * The manifest's application as the host creates it under Robolectric (which uses a class named
 * Test + the application's name, in its package, when there is one): the host's configuration
 * comes first, as a device's settings exist before the process starts, then the real start.
 */
public class TestDormeNoAppLike extends DormeNoAppLike {

    @Override
    public void onCreate() {
        AppStart.configure(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppStart.stopOwnBackend();
    }
}
