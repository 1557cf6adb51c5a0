package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import in.dormeno.AppStart;
import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;

/** From the start on a phone-sized screen, the main pager gets the room above the tab bar and shows its tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void mainPagerShowsTheCurrentTabWithRoom() {
        Activity activity = AppStart.launch(server.getBaseUrl(), 6);
        assertEquals(MainActivity.class, activity.getClass());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        // the tab bar takes one row; the current tab gets the rest of the screen
        View content = activity.findViewById(android.R.id.content);
        assertTrue("page " + (page == null ? 0 : page.getHeight()) + " px of " + content.getHeight(),
                page != null && page.getHeight() > content.getHeight() * 3 / 4);
        String text = AppStart.visibleText(page);
        assertTrue(text, text.contains("The Lantern Keeper"));
    }

    @Test
    public void leavingWhileDownloadsAreRecoveredLeavesNoDialogBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
        // a downloaded volume left on the device, which the main screen recovers as it starts
        File volume = new File(DataDirectory.dataDir, "book/book7/volume9");
        assertTrue(volume.mkdirs());
        new ZipOutputStream(new FileOutputStream(new File(volume, "data.zip"))).close();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the user leaves before the recovery reports its progress
        main.get().finish();
        main.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // no progress dialog goes up on the closed screen
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
