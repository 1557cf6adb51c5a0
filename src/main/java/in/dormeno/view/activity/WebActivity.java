/*
 * Displays a URL from the "url" extra, either by handing it to the system browser or in an
 * embedded WebView. In the WebView case setupStatusBar enables JavaScript, attaches
 * TitleChromeClient for the toolbar title and InnerLinkViewClient for in-app links, exposes
 * JsBridge to page scripts, and sets app cookies on the URL before loading it. The page is
 * reloaded from webUrl on every resume, and the toolbar menu offers opening it externally.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;

import java.net.HttpCookie;

public class WebActivity extends BaseActivity {
    @Bind(R.id.details)
    public WebView details;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView titleTextView;

    /**
     * Kept from the intent so onResume and openInBrowser can reuse it.
     */
    String webUrl;
    /**
     * From the "use_system" extra, false when absent.
     */
    boolean useSystemBrowser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, so the up arrow and hidden default title are only set when
        // it exists; the page title is shown in titleTextView instead.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        webUrl = getIntent().getStringExtra("url");
        useSystemBrowser = getIntent().getBooleanExtra("use_system", false);
        // In browser mode none of the WebView setup below runs.
        if (useSystemBrowser) {
            openInBrowser();
        } else {
            WebSettings settings = details.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAppCacheEnabled(false);
            settings.setAllowContentAccess(true);
            details.setWebChromeClient(new TitleChromeClient(this));
            details.setWebViewClient(new InnerLinkViewClient(this));
            // Page scripts reach JsBridge under the global name client.
            details.addJavascriptInterface(new JsBridge(), "client");
            String url = webUrl;
            try {
                // Both package lookups throw NameNotFoundException for a missing package. If
                // either fails, no cookies are set but the page still loads.
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

                // Cookies are set on the exact URL before loadUrl so the first request already
                // carries the platform, channel and version values.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie(url, buildCookie("AndroidVersion", Build.VERSION.RELEASE));
                cookieManager.setCookie(url, buildCookie("System", "android"));
                cookieManager.setCookie(url, buildCookie("channel", appInfo.metaData.getString("UMENG_CHANNEL")));
                cookieManager.setCookie(url, buildCookie("AppVersion", "v3"));
                cookieManager.setCookie(url, buildCookie("BuildVersion", String.valueOf(pi.versionCode)));
                cookieManager.setCookie(url, buildCookie("Build", String.valueOf(pi.versionName)));
                cookieManager.setCookie(url, buildCookie("AppName", "dormeno"));

                CookieSyncManager.getInstance().sync();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            details.loadUrl(webUrl);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both this menu item and use_system mode open webUrl through openInBrowser; the
            // selection still falls through to the superclass.
            case R.id.action_explorer:
                openInBrowser();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An ACTION_VIEW intent lets the system pick an app for the URL; startActivity throws if none
     * can handle it.
     */
    private void openInBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webUrl));
        startActivity(intent);
    }

    /**
     * Formats one name/value pair through HttpCookie.toString for CookieManager.setCookie.
     */
    private static String buildCookie(String key, String value) {
        HttpCookie cookie = new HttpCookie(key, value);
        return cookie.toString();
    }

    /**
     * Methods here are called by page JavaScript on a background thread, so the work is posted to
     * the UI thread before touching activity state.
     */
    final class JsBridge
    {
        @JavascriptInterface
        public final void routerWithUrlString(final String urlString) {
            Logger.warn(className, "routerWithUrlString:" + urlString);
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The query parameter body arrives URL-decoded and must be a JSON object with
                    // url, title, intro and image keys; any missing key logs and stops.
                    Uri uri = Uri.parse(urlString);
                    String body = uri.getQueryParameter("body");
                    if(TextUtils.isEmpty(body)) {
                        Logger.warn(className, "routerWithUrlString error, body empty:" + urlString);
                        return;
                    }
                    try {
                        JSONObject bodyJson = JSON.parseObject(body);
                        if(!bodyJson.containsKey("url")) {
                            Logger.warn(className, "routerWithUrlString error, url empty:" + urlString);
                            return;
                        }
                        if(!bodyJson.containsKey("title")) {
                            Logger.warn(className, "routerWithUrlString error, title empty:" + urlString);
                            return;
                        }
                        if(!bodyJson.containsKey("intro")) {
                            Logger.warn(className, "routerWithUrlString error, intro empty:" + urlString);
                            return;
                        }
                        if(!bodyJson.containsKey("image")) {
                            Logger.warn(className, "routerWithUrlString error, image empty:" + urlString);
                            return;
                        }
                        String url = bodyJson.getString("url");
                        String intro = bodyJson.getString("intro");
                        String title = bodyJson.getString("title");
                        String image = bodyJson.getString("image");
                        // Example: body {"url":"u","title":"t","intro":"i","image":"m"} gives
                        // extras title=t, content=i, target_url=u, image=m for ShareActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("content", intro);
                        bundle.putString("target_url", url);
                        bundle.putString("image", image);
                        Navigator.openActivityWithExtrasNoAnim(WebActivity.this, ShareActivity.class, bundle);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        details.onResume();
        // The page is loaded again from webUrl each time the activity resumes.
        if(!TextUtils.isEmpty(webUrl)) {
            details.loadUrl(webUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        details.onPause();
        details.loadUrl("");
    }
}
