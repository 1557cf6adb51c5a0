/*
 * Shows a promotion page in a WebView. The promotion's URL and the account token are posted to the
 * gateway, and DetailCallback stores the returned detail. When the request finishes, the screen
 * shows an empty state if no detail arrived; otherwise it sets up the WebView, sets cookies for
 * the detail's location, installs a script bridge named client and loads that location. onResume
 * loads the location again whenever a detail exists, and onPause pauses the WebView and loads an
 * empty URL. Page scripts can use the bridge to open the share screen, but only while the loaded
 * page's host matches the detail location's host.
 */
package in.dormeno.view.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PromotionDetailHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.InnerType;
import in.dormeno.model.bean.Promotion;
import in.dormeno.model.bean.PromotionDetail;

import java.net.HttpCookie;
import java.util.HashMap;

/**
 * 活动
 */
public class PromotionActivity extends BaseActivity {

    /**
     * Passed in the "promotion" extra. It must be present, since setupStatusBar calls toString on
     * it at once.
     */
    Promotion promotion;
    /**
     * Stays null until a gateway response supplies it; while it is null, onFinish shows the empty
     * state and onResume loads nothing.
     */
    PromotionDetail detail;
    @Bind(R.id.details)
    public WebView webview;

    /**
     * Created once in setupStatusBar and reused by every loadDetail call, reloads included.
     */
    private DetailCallback detailCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Starts the detail request; the rest of the screen waits for its result.
        promotion = (Promotion) getIntent().getSerializableExtra("promotion");
        Logger.warn(className, "promotion:" + promotion.toString());
        detailCallback = new DetailCallback();
        loadDetail();
    }

    private void loadDetail() {
        ApiHelper api = ApiHelper.getInstance();
        Object key = ownerKey;
        Promotion promotion = this.promotion;
        DetailCallback callback = this.detailCallback;
        // The gateway receives the account token and the promotion URL as POST parameters. The
        // request is tagged with ownerKey, and its response goes to the shared DetailCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("url", promotion.getUrl());
        api.requestPost(key, ApiUrls.getGatewayUrl(), params, callback);
    }

    @Override
    public final void reload() {
        // Sends the same request again; detail keeps its earlier value until a new response
        // replaces it.
        super.reload();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the request has usually not finished, so the page is loaded by
        // onFinish instead. On later resumes this reloads the location that onPause replaced.
        webview.onResume();
        if (detail != null) {
            webview.loadUrl(detail.getLocation());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
        // Loading an empty URL replaces the current page while the activity is in the background,
        // and onResume loads the location again.
        webview.loadUrl("");
    }

    /**
     * Formats the name and value using HttpCookie's string form, which is then passed to
     * CookieManager.setCookie.
     */
    private static String toCookie(String k, String v) {
        HttpCookie cookie = new HttpCookie(k, v);
        return cookie.toString();
    }

    private final class DetailCallback extends PromotionDetailHandler {

        /**
         * The loading state shown here is later replaced by onFinish with either the empty state
         * or the content.
         */
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onPromotionDetail(PromotionDetail promotionDetail) {
            detail = promotionDetail;
        }

        /**
         * Only logs the failure; detail keeps its current value, so onFinish decides what is
         * shown.
         */
        @Override
        public final void onFailure(int code, String message) {
            Logger.warn(className, "load promotion detail fail:" + code + " " + message);
        }

        @Override
        public final void onFinish() {
            // A null detail means no response has supplied one, and only the empty state is shown.
            if (detail == null) {
                showEmpty();
            } else {
                showContent();
                WebSettings settings = webview.getSettings();
                // Scripts must be enabled for the page to reach the bridge added below; the app
                // cache is turned off.
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setAppCacheEnabled(false);
                settings.setAllowContentAccess(true);
                webview.setWebChromeClient(new WebChromeClient());
                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean override;
                        // A URL that parses as one of the app's own site links opens
                        // IntentActivity with that URL and returns true, so the WebView does not
                        // load it. Any other URL gets the default behaviour.
                        InnerType innerType = CommonUtils.parseSiteUrl(url);
                        if (!innerType.type.equals(InnerType.Type.NONE)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("url", url);
                            Navigator.openActivityWithExtras(PromotionActivity.this, IntentActivity.class, bundle);
                            override = true;
                        } else {
                            override = super.shouldOverrideUrlLoading(view, url);
                        }
                        return override;
                    }
                });
                // When the detail carries a cookie, session cookies are cleared and its key=value
                // pair is set for the location. createInstance has to run before
                // CookieSyncManager.getInstance, which is used to sync afterwards.
                if (detail.getCookie() != null) {
                    CookieSyncManager.createInstance(PromotionActivity.this);
                    CookieManager cm = CookieManager.getInstance();
                    cm.setAcceptCookie(true);
                    cm.removeSessionCookie();
                    cm.setCookie(detail.getLocation(), detail.getCookie().getKey() + "=" + detail.getCookie().getValue());
                    CookieSyncManager.getInstance().sync();
                }
                webview.addJavascriptInterface(new JsBridge(), "client");
                String location = detail.getLocation();
                // Adds cookies describing the client for the location: OS version, system, the
                // channel from manifest meta-data, app and build versions, and the app name. If
                // the package lookup throws, these cookies are skipped, but the page still loads
                // below.
                try {
                    PackageInfo packageInfo =
                            getPackageManager()
                                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                    ApplicationInfo appInfo =
                            getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    CookieSyncManager.createInstance(PromotionActivity.this);
                    CookieManager cm = CookieManager.getInstance();
                    cm.setCookie(location, toCookie("AndroidVersion", Build.VERSION.RELEASE));
                    cm.setCookie(location, toCookie("System", "android"));
                    cm.setCookie(location, toCookie("channel", appInfo.metaData.getString("UMENG_CHANNEL")));
                    cm.setCookie(location, toCookie("AppVersion", "v3"));
                    cm.setCookie(location, toCookie("BuildVersion", String.valueOf(packageInfo.versionCode)));
                    cm.setCookie(location, toCookie("Build", String.valueOf(packageInfo.versionName)));
                    cm.setCookie(location, toCookie("AppName", "readerapp"));
                    CookieSyncManager.getInstance().sync();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                webview.loadUrl(detail.getLocation());
            }
        }
    }

    /**
     * Holds the methods that page scripts call through the client bridge; WebView calls them on a
     * thread other than the UI thread.
     */
    final class JsBridge {

        @JavascriptInterface
        public final void routerWithUrlString(String url) {
            Logger.warn(className, "routerWithUrlString:" + url);
            // The work moves to the UI thread because WebView methods such as getUrl must be
            // called there.
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    String pageUrl = webview == null ? null : webview.getUrl();
                    // The call is ignored unless a detail exists and the host of the page now
                    // loaded equals the host of the detail location. For example, after navigating
                    // to a page on another host, every call is rejected.
                    if (detail == null || pageUrl == null || detail.getLocation() == null
                            || !TextUtils.equals(Uri.parse(pageUrl).getHost(),
                            Uri.parse(detail.getLocation()).getHost())) {
                        Logger.warn(className, "routerWithUrlString error, origin mismatch:" + pageUrl);
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    // The request arrives as a URL whose body query parameter holds a JSON object;
                    // an empty body is only logged.
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "routerWithUrlString error, body empty:" + url);
                    } else {
                        JSONObject jsonObject = JSON.parseObject(body);
                        // All four keys (url, title, intro and image) must be present. The first
                        // one found missing is logged, and nothing opens.
                        if (!jsonObject.containsKey("url")) {
                            Logger.warn(className, "routerWithUrlString error, url empty:" + url);
                        } else if (!jsonObject.containsKey("title")) {
                            Logger.warn(className, "routerWithUrlString error, title empty:" + url);
                        } else if (!jsonObject.containsKey("intro")) {
                            Logger.warn(className, "routerWithUrlString error, intro empty:" + url);
                        } else if (!jsonObject.containsKey("image")) {
                            Logger.warn(className, "routerWithUrlString error, image empty:" + url);
                        } else {
                            String targetUrl = jsonObject.getString("url");
                            String content = jsonObject.getString("intro");
                            String title = jsonObject.getString("title");
                            String image = jsonObject.getString("image");
                            // intro is passed on as content and url as target_url, and the share
                            // screen opens with no animation.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("content", content);
                            bundle.putString("target_url", targetUrl);
                            bundle.putString("image", image);
                            Navigator.openActivityWithExtrasNoAnim(PromotionActivity.this, ShareActivity.class, bundle);
                        }
                    }
                }
            });
        }
    }
}
