/*
 * Follows a signed-in player from PlayDetailActivity's start button into OnlineGameActivity, with
 * a stub backend from BackendRule. It checks that the share link handed to ShareActivity is the
 * play's page on the stub server without the channel token stored in AccountPrefs. It also checks
 * that the WebView's client sends another host to an ACTION_VIEW intent, refuses a file URL, and
 * loads the game's own scene URL in place.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;
import in.dormeno.backendstub.Store;
import in.dormeno.model.prefs.AccountPrefs;

/** J19's player, signed in: what it hands on and what it lets run beside its client bridge. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aSignedInPlayerSharesNoTokenAndKeepsOtherSitesAwayFromTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account reader = backend.server.getStore().accounts.get(1);
        // A known channel token is stored so the share link can be searched for it.
        AccountPrefs.getPrefs().edit().putString("token", reader.token).putString("channel_token", "ct-7f3a").commit();
        Intent intent = new Intent(app, PlayDetailActivity.class);
        intent.putExtra("play_url", backend.server.getBaseUrl() + "/game/201/");
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().get();
        AppStart.settle(detail);
        detail.findViewById(R.id.start_play).performClick();
        // Built with create, start and postCreate only, without the resume that setup would add.
        OnlineGameActivity game = Robolectric.buildActivity(OnlineGameActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().postCreate(null).get();
        WebView web = game.findViewById(R.id.webview);

        // the shared link is the play's page without the account's channel token
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String link = share.getStringExtra("target_url");
        // startsWith allows further query parameters after scene=1.
        assertTrue(link, link.startsWith(backend.server.getBaseUrl() + "/game/201/play/?scene=1"));
        assertFalse(link, link.contains("ct-7f3a"));

        // another site opens in the browser and a local file not at all; the game's own pages load
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the WebView does not load the URL itself; for this foreign host the
        // app starts a view intent with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ads.example.net/win"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ads.example.net/win", browser.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/notes.html"));
        // The file URL is also overridden, and the WebView must not have loaded it.
        assertNotEquals("file:///sdcard/notes.html", shadowOf(web).getLastLoadedUrl());
        String scene = backend.server.getBaseUrl() + "/game/201/play/?scene=2";
        // The return value is not checked for the game's own scene; the WebView's last loaded URL
        // must be that scene.
        client.shouldOverrideUrlLoading(web, scene);
        assertEquals(scene, shadowOf(web).getLastLoadedUrl());
    }
}
