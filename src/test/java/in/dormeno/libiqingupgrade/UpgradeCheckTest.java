/*
 * Serves a version-check answer from an in-process HttpServer and runs UpgradeManager.checkUpdate
 * against it twice. The test sets the version code the server offers. One above the installed
 * code, the check must start UpgradeActivity2 carrying the offer. At an equal code, it must show a
 * toast and start no activity. Answers arrive asynchronously, so each step polls while idling the
 * main looper until its outcome shows.
 */
package in.dormeno.libiqingupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import in.dormeno.libiqingupgrade.activity.UpgradeActivity2;
import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

/**
 * The upgrade check against the upgrade server (the "upgrade" key of the "api" preferences): the
 * upgrade screen opens only when the server offers a higher version code than the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread changes it
     * between the two checks.
     */
    private volatile int offeredVersion;

    @Before
    public void startServer() throws IOException {
        // Bound to loopback on port 0 so the system picks a free port, which is read back when the
        // base URL is stored.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/version/check/", exchange -> {
            // Every request gets the same shape of body. Only the version code and name follow
            // offeredVersion, with force 0 and an empty memo and url.
            byte[] body = ("{\"versioncode\":" + offeredVersion + ",\"versionname\":\"v"
                    + offeredVersion + "\",\"force\":0,\"memo\":\"\",\"url\":\"\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Stored under the upgrade key of the api preferences so the library sends its check here.
        // commit writes it before any check reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("api", Context.MODE_PRIVATE).edit()
                .putString("upgrade", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void upgradeScreenOpensOnlyForAHigherVersionCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read through the same AppUtils call the library has, so the offers below are exactly one
        // above the installed code and then equal to it.
        int installed = AppUtils.getVersionCode(app);
        UpgradeManager.init(app, "test-key", false);
        UpgradeManager.setChannel("test_channel");

        offeredVersion = installed + 1;
        UpgradeManager.checkUpdate(true, 0);
        Intent upgrade = null;
        // Polls for up to 15 seconds. Each pass idles the main looper and takes the next started
        // activity from the application's shadow.
        for (long end = System.currentTimeMillis() + 15000;
             upgrade == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            upgrade = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(UpgradeActivity2.class.getName(), upgrade.getComponent().getClassName());
        // The offer travels as the serializable extra "update", so the screen receives the parsed
        // response.
        UpgradeInfoResponse offer = (UpgradeInfoResponse) upgrade.getSerializableExtra("update");
        assertEquals(installed + 1, offer.getVersioncode());

        // An equal code is not an upgrade, so this check must answer with a toast and open
        // nothing.
        offeredVersion = installed;
        UpgradeManager.checkUpdate(true, 0);
        for (long end = System.currentTimeMillis() + 15000;
             ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("您已是最新版本!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so the first check's intent is already
        // gone. Null here means the second check started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
