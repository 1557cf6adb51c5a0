/*
 * Follows links from the splash, the square's promotion and a post's text to the screens they
 * open, with a stub backend for each test. The first test chains SplashActivity, AdActivity and
 * IntentActivity to book 102, and opens the square's promotion in WebActivity. It then hands
 * IntentActivity a thread link and a forum link. Each step builds the next activity from the start
 * the application recorded, so the assertions follow the order of those starts. The second test
 * checks that the page's client does not take over a favourite link whose last segment is a word.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.backendstub.Store;
import in.dormeno.view.fragment.SquareFragment;

/**
 * J02: the served splash links into the app, the square's promotion opens the served page, and site links in a
 * post open the linked thread or common forum.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
        AppStart.grantPermissions(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theSplashLinkOpensItsBookThePromotionItsPageAndAPostsLinksTheirPostAndForum() {
        Application app = RuntimeEnvironment.getApplication();
        // Settling lets the splash finish its startup before its recorded start is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppStart.settle(splash);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next).setup().get();
        // Tapping the splash image starts IntentActivity with the link the served splash carries.
        ad.findViewById(R.id.splash_image).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentActivity.class.getName(), next.getComponent().getClassName());
        // IntentActivity routes during setup: it starts BookActivity with book_id 102 and finishes
        // itself, as the next checks confirm.
        IntentActivity router = Robolectric.buildActivity(IntentActivity.class, next).setup().get();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("book_id", 0));
        assertTrue(router.isFinishing());

        // A bare FragmentActivity hosts SquareFragment; commitNow attaches it synchronously, so
        // its view exists before the settle.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareFragment square = SquareFragment.newInstance("square");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        AppStart.settle(host);
        square.getView().findViewById(R.id.promotion_layout).performClick();
        next = shadowOf(app).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        AppStart.settle(web);
        // The shadow WebView records the last URL loaded, which must be the promotion page's path
        // on this server.
        assertEquals(server.getBaseUrl() + "/novel/square-guide/", shadowOf(web.details).getLastLoadedUrl());

        // links in a post's text, as PostDetailActivity hands them on: a thread's opens that post
        Store store = server.getStore();
        Store.PostRec post = store.addPost(store.accounts.get(2), "/book/101/", "", "The lantern hums at dawn.", new ArrayList<String>());
        // Earlier starts are cleared, so the next read returns the start that this IntentActivity
        // makes.
        shadowOf(app).clearNextStartedActivities();
        // The link is passed without a scheme; the router still has to pick out the post id
        // appended to the thread path and open PostDetailActivity for it.
        Robolectric.buildActivity(IntentActivity.class, new Intent(app, IntentActivity.class)
                .putExtra("url", "www.bookhub.in.example/thread/" + post.id)).setup();
        next = shadowOf(app).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        AppStart.settle(detail);
        String shown = AppStart.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The lantern hums at dawn."));

        // a common forum's link opens it; it belongs to no work, so Back closes it and opens nothing
        Robolectric.buildActivity(IntentActivity.class, new Intent(app, IntentActivity.class)
                .putExtra("url", "www.bookhub.in.example/forum/55dfe20f9d2fd159f2bbc125")).setup();
        next = shadowOf(app).getNextStartedActivity();
        BattleFrontierActivity forum = Robolectric.buildActivity(BattleFrontierActivity.class, next).setup().get();
        AppStart.settle(forum);
        // Starts are cleared before Back, so the null check sees only what closing the forum
        // started.
        shadowOf(app).clearNextStartedActivities();
        forum.findViewById(R.id.back).performClick();
        assertTrue(forum.isFinishing());
        // Null means that closing a forum which belongs to no work starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFavouriteLinkWithAWordForItsIdStaysInTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("url", server.getBaseUrl() + "/novel/square-guide/")).setup().get();
        AppStart.settle(web);
        // The client that the activity installed decides how links are handled; false from
        // shouldOverrideUrlLoading means the WebView loads the link itself.
        WebViewClient links = shadowOf(web.details).getWebViewClient();
        assertFalse(links.shouldOverrideUrlLoading(web.details, "http://www.bookhub.in.example/favorite/like/"));
        // The activity stays open, so the link did not send the user to another screen.
        assertFalse(web.isFinishing());
    }
}
