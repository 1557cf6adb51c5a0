/*
 * Holds the host code the tests share. launch keeps its backend in launchBackend just around the
 * getApplication call, which is when a lazily created application runs configure from
 * TestDormeNoAppLike. configure otherwise falls back to a BackendServer of its own, kept in
 * ownBackend until stopOwnBackend. pointAt writes the "api" preferences that BackendRule and
 * AdTrackerTest also use, and settle, visibleText and shownViews let tests wait for a screen and
 * read it.
 */
package in.dormeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.prefs.ApiUrls;

/**
 * The start: does the host's part under Robolectric. Before the application is created
 * (TestDormeNoAppLike) it grants the manifest's permissions and points the app's own "api" preferences
 * at the backend (-Dbackend=http://127.0.0.1:PORT, or a stand-in started here); then it starts the
 * manifest's launcher activity, lets the main looper and the network run until each screen settles,
 * follows every activity the app starts, and prints each screen's class and the visible text of its views.
 * A test that goes through launch has Robolectric create the application lazily, so that launch creates
 * it after the backend is known; otherwise Robolectric creates it before the test and it gets a stand-in
 * of its own, until a test points it elsewhere.
 * Run: mvn -q test -Dtest=AppStart [-Dbackend=http://127.0.0.1:8090]
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The "api" preference keys whose default is a server of the app's own. */
    private static final String[] SERVER_KEYS = {"root", "pay", "message_root", "bf", "index"};

    /** The statistics, upgrade and author-studio ("pencil") keys, which take a base URL with a trailing slash. */
    private static final String[] SLASHED_KEYS = {"stat", "stat_gate", "upgrade", "upgrade_gate", "pencil"};

    /** The backend that launch hands the application it creates. */
    private static String launchBackend;

    /** The stand-in started for an application that was given no backend. */
    private static BackendServer ownBackend;

    @Test
    public void start() throws Exception {
        // A server is started on port 0, which means any free port, only when no -Dbackend is
        // given, and it is stopped in finally even if a screen fails.
        String backend = System.getProperty("backend");
        BackendServer server = null;
        if (backend == null || backend.isEmpty()) {
            server = BackendServer.start(0);
            backend = server.getBaseUrl();
        }
        try {
            Activity activity = launch(backend, 12);
            System.out.println("Settled on " + activity.getClass().getName());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Starts the launcher activity and follows started activities, at most maxScreens of them. */
    public static Activity launch(String backend, int maxScreens) {
        // configure reads this if getApplication creates the application now. It is cleared right
        // after, so an application created later by another test does not pick up this backend.
        launchBackend = backend;
        Application app = RuntimeEnvironment.getApplication();
        launchBackend = null;
        // An application created before this call had configure point it elsewhere, so providers,
        // permissions and preferences are set again here.
        installProviders(app);
        grantPermissions(app);
        pointAt(app, backend);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        // Each pass starts one activity, waits for it, prints its class and text, and takes the
        // next activity of the app's own that was started. The loop ends at maxScreens or when
        // none was started, leaving the last screen in current.
        for (int i = 0; i < maxScreens && intent != null; i++) {
            current = start(intent);
            settle(current);
            System.out.println("== " + current.getClass().getName());
            System.out.println(visibleText(current.getWindow().getDecorView()));
            intent = nextOwnActivity(app);
        }
        // current stays null only when the package has no launch intent or maxScreens is 0 or
        // less.
        if (current != null) {
            showPages(current);
        }
        return current;
    }

    /**
     * The host's configuration, before the application starts: the backend that launch was given, else
     * -Dbackend, else a stand-in started for this application (an application created by a test that
     * has not started its own backend yet).
     */
    static void configure(Application app) {
        // launchBackend wins over -Dbackend, so a test's own server is used even when the run
        // names another.
        String backend = launchBackend != null ? launchBackend : System.getProperty("backend");
        if (backend == null || backend.isEmpty()) {
            try {
                // Port 0 gives a free port; the server lives until the application's onTerminate
                // calls stopOwnBackend.
                ownBackend = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ownBackend.setQuiet(true);
            backend = ownBackend.getBaseUrl();
        }
        grantPermissions(app);
        pointAt(app, backend);
    }

    /**
     * Clears the field so a later application starts a server of its own instead of reusing a
     * stopped one.
     */
    static void stopOwnBackend() {
        if (ownBackend != null) {
            ownBackend.stop();
            ownBackend = null;
        }
    }

    /** Selects each page (tab) of the screen's first ViewPager in turn and prints what that page shows. */
    private static void showPages(Activity activity) {
        ViewPager pager = findPager(activity.getWindow().getDecorView());
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Remembered so the screen is left on the page it showed.
        int start = pager.getCurrentItem();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // false skips the animation, so the page is in place once the looper runs.
            pager.setCurrentItem(i, false);
            settle(activity);
            System.out.println("-- page " + i + " of " + activity.getClass().getSimpleName());
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // The pager keeps neighbouring pages as children too; only the page whose left
                // edge equals the scroll offset is on screen.
                if (page.getLeft() == pager.getScrollX()) {
                    System.out.println(visibleText(page));
                }
            }
        }
        pager.setCurrentItem(start, false);
        settle(activity);
    }

    /**
     * Searches depth-first from view and returns the first ViewPager met, so one nested in an
     * earlier child wins over a later sibling.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** The next activity the app started that is one of its own; others (e.g. a browser) are only named. */
    private static Intent nextOwnActivity(Application app) {
        Intent intent;
        // Drains the queue of started activities. An intent with no component or another package
        // is printed and passed over, and null means none of the app's own were started.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return intent;
            }
            System.out.println("(not followed: " + intent + ")");
        }
        return null;
    }

    /** The user grants what the manifest asks for. */
    public static void grantPermissions(Application app) {
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the manifest's content providers, as Android does when the process starts. */
    @SuppressWarnings("unchecked")
    public static void installProviders(Application app) {
        try {
            // The manifest's providers: each class is loaded by name and created with its
            // ProviderInfo, so one missing class stops the start with an IllegalStateException.
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider(
                        (Class<? extends android.content.ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void pointAt(Context context, String backend) {
        SharedPreferences.Editor editor = context.getSharedPreferences("api", Context.MODE_PRIVATE).edit();
        for (String key : SERVER_KEYS) {
            editor.putString(key, backend);
        }
        for (String key : SLASHED_KEYS) {
            editor.putString(key, backend + "/");
        }
        editor.putString("ad_tracker", backend + "/1px.gif?ac=gm_adtracker&j=");
        // commit writes synchronously, so a read right after sees the new addresses.
        editor.commit();
        // A new process reads its settings afresh: ApiUrls must not keep an earlier test's preferences.
        ReflectionHelpers.setStaticField(ApiUrls.class, "prefs", null);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // Loads the target activity by class name and runs it through create, start, resume
            // and visible with setup.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and gives the network threads real time until the screen has settled. */
    public static void settle(Activity activity) {
        // Each of 40 rounds runs 250 ms of main-looper time and sleeps 50 ms of real time, about
        // 10 s of app time and 2 s of wall time, so network threads can post their results back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and stops the wait early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Each shown, non-empty TextView gives one line indented by two spaces, with line breaks in
     * its text turned into spaces; Buttons and EditTexts are TextViews and count too.
     */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** The shown views with the given id under view, in drawing order, as a user finds them. */
    public static List<View> shownViews(View view, int id) {
        // Views are checked in child order; a hidden view and everything under it are left out,
        // since isShown also looks at ancestors.
        List<View> found = new ArrayList<>();
        collect(view, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence value = ((TextView) view).getText();
            if (value != null && value.length() > 0) {
                text.append("  ").append(value.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
