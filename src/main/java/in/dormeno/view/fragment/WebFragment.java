/*
 * Shows a promotion page in a WebView, after first asking the server for the promotion's details.
 * setupViews registers on the event bus, reads eveUrl from the Assembly argument and posts the
 * promotion-detail request. The callback's onFinish then either shows the empty state or
 * configures the WebView, sets cookies, attaches JsBridge as "client" and loads the promotion's
 * location. Pages call back through JsBridge, and the fragment answers by running JavaScript
 * through loadUrl on the main thread. onDestroyView tears the WebView down and unregisters from
 * the bus.
 */
package in.dormeno.view.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PromotionDetailHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.ShareSuccessEvent;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.InnerType;
import in.dormeno.model.bean.PromotionDetail;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.BuyGoldActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.MainActivity;
import in.dormeno.view.activity.ShareActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.HttpCookie;
import java.util.HashMap;

/**
 * 用于显示web详情
 */
public class WebFragment extends BaseFragment {

    /**
     * Address sent as the url parameter of the promotion-detail request. It stays null when the
     * fragment has no arguments.
     */
    String eveUrl;

    Assembly assembly;

    /**
     * Created once in setupViews and reused by every loadPromotionDetail call, including reloads.
     */
    private PromotionDetailCallback promotionCallback;

    @Bind(R.id.details)
    public WebView webview;

    @Bind(R.id.progress_seek_bar)
    public SeekBar seekBar;

    /**
     * Last promotion returned by the server. It is null until the first success and is never
     * cleared, so after a failed reload onFinish and onResume still use the earlier result.
     */
    PromotionDetail promotion;

    /**
     * URL of the page the WebView most recently started loading. It is volatile because
     * onPageStarted writes it on the main thread while JsBridge methods read it on the WebView's
     * JavaScript bridge thread.
     */
    private volatile String pageUrl;

    /**
     * Gate for every JsBridge method. It returns true only when a page has started, a promotion is
     * loaded, and the current page's host equals the host of the promotion location, compared
     * without regard to case. If either side has no host, the result is false.
     */
    private boolean isTrustedPage() {
        String current = pageUrl;
        if (current == null || promotion == null) return false;
        String host = Uri.parse(promotion.getLocation()).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * setupViews reads back only the assembly argument; this class stores the title but never
     * reads it.
     */
    public static WebFragment newInstance(String title,Assembly assembly) {
        WebFragment webFragment = new WebFragment();
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putSerializable("assembly", assembly);
        webFragment.setArguments(extras);
        return webFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so onLoginSuccess and onShareSuccess
        // run only while the view exists.
        EventBusHelper.getInstance().register(this);

        Bundle extras = getArguments();
        if (extras != null) {
            assembly = (Assembly) extras.getSerializable("assembly");
            eveUrl = assembly.getEveUrl();
        }

        seekBar.setPadding(0, 0, 0, 0);
        promotionCallback = new PromotionDetailCallback();
        // The request goes out before the WebView is configured; all WebView setup waits for the
        // callback's onFinish.
        loadPromotionDetail();
    }


    @Override
    public final void reload() {
        super.reload();
        // Fetches the promotion again. onFinish then reconfigures the WebView and loads the page
        // anew.
        loadPromotionDetail();
    }

    private void loadPromotionDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("url", eveUrl);
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getPromotionDetailUrl(), params, promotionCallback);
    }

    private final class PromotionDetailCallback extends PromotionDetailHandler {

        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onPromotionDetail(PromotionDetail promotion) {
            WebFragment.this.promotion = promotion;
        }

        @Override
        public void onFailure(int status, String msg) {
            Logger.warn(className, "load promotion detail fail:" + status + " " + msg);
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure. A null promotion here means no detail has
            // arrived since this fragment was created.
            if (promotion == null) {
                showEmpty();
            } else {
                showContent();
                WebSettings webSettings = webview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setAppCacheEnabled(false);
                webSettings.setAllowContentAccess(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Mirrors the page's load progress, 0 to 100, on the seekBar. The null check
                // covers a seekBar already cleared by unbind.
                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (null != seekBar) {
                            seekBar.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });

                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links that parseSiteUrl recognises, meaning any type other than NONE,
                        // are handed to IntentActivity, and returning true stops the WebView from
                        // loading them. All other links fall to the default handling, which lets
                        // the WebView load them itself.
                        InnerType type = CommonUtils.parseSiteUrl(url);
                        if (!type.type.equals(InnerType.Type.NONE)) {
                            Bundle extras = new Bundle();
                            extras.putSerializable("url", url);
                            Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, extras);
                            // 创建新的activity打开url
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Updates the address that isTrustedPage checks on every bridge call.
                        pageUrl = url;
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (null != seekBar) {
                            // Hides the bar once a page finishes; nothing in this class makes it
                            // visible again for later loads.
                            seekBar.setVisibility(View.GONE);
                        }
                        super.onPageFinished(view, url);
                    }
                });

                // Session cookies are removed first. Then the promotion's own key=value cookie is
                // set for its location with a domain attribute, so it is sent to that domain and
                // its subdomains.
                if (promotion.getCookie() != null) {
                    CookieSyncManager.createInstance(getContext());//同步
                    CookieManager cookieManager = CookieManager.getInstance();//获取cookie管理器
                    cookieManager.setAcceptCookie(true);//运行携带cookie
                    cookieManager.removeSessionCookie();//移除cookie
                    cookieManager.setCookie(promotion.getLocation(), promotion.getCookie().getKey() + "=" + promotion.getCookie().getValue() + "; domain=.dormeno.in");//设置cookie
                    CookieSyncManager.getInstance().sync();//同步cookie
                }


                // Added before loadUrl so that the page loaded below can see the bridge under the
                // JavaScript name client.
                webview.addJavascriptInterface(new JsBridge(), "client");
                String location = promotion.getLocation();
                try {
                    // Package and application info feed the client-description cookies below. If
                    // the lookup of this app's own package fails, none of those cookies are set,
                    // but the page still loads.
                    PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                    ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                    CookieSyncManager.createInstance(getContext());//同步
                    CookieManager cookieManager = CookieManager.getInstance();//获取cookie管理器
                    cookieManager.setCookie(location, buildCookie("AndroidVersion", android.os.Build.VERSION.RELEASE));
                    cookieManager.setCookie(location, buildCookie("System", "android"));
                    cookieManager.setCookie(location, buildCookie("channel", appInfo.metaData.getString("UMENG_CHANNEL")));
                    cookieManager.setCookie(location, buildCookie("AppVersion", "v3"));
                    cookieManager.setCookie(location, buildCookie("BuildVersion", String.valueOf(pi.versionCode)));
                    cookieManager.setCookie(location, buildCookie("Build", String.valueOf(pi.versionName)));
                    cookieManager.setCookie(location, buildCookie("AppName", "dormeno"));
                    CookieSyncManager.getInstance().sync();//同步cookie
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Every later onResume loads this same location again.
                webview.loadUrl(promotion.getLocation());

            }
        }
    }

    /**
     * Returns the text that HttpCookie.toString produces for a new cookie holding key and value;
     * the cookie block in onFinish passes that text to setCookie.
     */
    private static String buildCookie(String key, String value) {
        return new HttpCookie(key, value).toString();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that onPause paused. Every resume reloads the location, so returning
        // from an opened activity shows a fresh page; while promotion is still null, nothing is
        // loaded.
        webview.onResume();
        if (null != promotion) {
            webview.loadUrl(promotion.getLocation());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }


    /**
     * Handles the profile fetch started by setClientToken. A returned user is saved. On failure,
     * status 4 shows the auth error text, 403 and 405 show the account error text, and any other
     * status shows a generic error toast carrying the status and message.
     */
    private final class LoginCallback extends UserUpdateHandler {
        @Override
        public void onUser(User user) {
            // 保存account数据
            AccountPrefs.saveUser(user);
        }

        @Override
        public void onFailure(int status, String msg) {
            switch (status) {
                case 4:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                case 405:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_login_account_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getContext(), status, msg);
            }
        }
    }

    /**
     * Posted to the main thread because callers include JsBridge methods on the bridge thread as
     * well as bus events, and the page must define WebLogin. String.valueOf turns a null token
     * into the text null, so WebLogin then receives the string "null" rather than JavaScript null.
     */
    public final void sendTokenToWeb(final String token) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // the token is passed as an escaped JS string literal
                webview.loadUrl("javascript:WebLogin(" + JSON.toJSONString(String.valueOf(token)) + ")");
            }
        });
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent e) {
        // Reads the token from AccountPrefs, not from the event. This is how a page that called
        // ReadToken while logged out receives the token once a LoginSuccessEvent is posted.
        sendTokenToWeb(AccountPrefs.getToken());
    }

    @Subscribe
    public void onShareSuccess(ShareSuccessEvent e) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Tells the page that a share succeeded by calling its Webshare function on the
                // main thread.
                webview.loadUrl("javascript:Webshare()");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The WebView first loads blank content and clears its history, then is detached from its
        // parent before destroy. Nulling the field afterwards lets the null checks elsewhere see
        // that it is gone.
        if (null != webview) {
            Log.e("onDetach", webview.getClass().toString());
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }

        EventBusHelper.getInstance().unregister(this);

        super.onDestroyView();
    }

    /**
     * Methods that page JavaScript reaches as client. Each returns at once unless isTrustedPage
     * holds for the page now loaded. They run off the main thread, which is why WebView calls go
     * through sendTokenToWeb or runOnUiThread.
     */
    final class JsBridge {

        @JavascriptInterface
        public void setClientToken(String Token) {
            if (!isTrustedPage()) return;
            // An empty or null token clears the account. Otherwise the token is stored, the
            // profile is fetched with LoginCallback, and push registration runs if AccountPrefs
            // now counts the user as logged in.
            if (TextUtils.isEmpty(Token)) {
                AccountPrefs.clear();
            } else {
                AccountPrefs.setToken(Token);
                ApiHelper.getInstance().fetchProfile(tag, new LoginCallback());
                if (AccountPrefs.isLoggedIn()) {
                    MiPushClient.registerPush(getContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                }
            }
        }

        @JavascriptInterface
        public void ReadToken() {
            if (!isTrustedPage()) return;
            // A logged-in user's token is pushed back through WebLogin. Otherwise LoginActivity
            // opens and nothing is returned to the page now.
            if (AccountPrefs.isLoggedIn()) {
                sendTokenToWeb(AccountPrefs.getToken());
            } else {
                Navigator.openActivity(getActivity(), LoginActivity.class);
            }
        }

        @JavascriptInterface
        public void ExpireToken() {
            if (!isTrustedPage()) return;
            AccountPrefs.clear();
            Navigator.openActivity(getActivity(), LoginActivity.class);
        }

        @JavascriptInterface
        public void SignIn() {
            if (!isTrustedPage()) return;
            Bundle bundle = new Bundle();
            bundle.putInt("index", 3);

            Navigator.openActivityWithExtras(getActivity(), MainActivity.class, bundle);
        }

        @JavascriptInterface
        public void WebCharge() {
            if (!isTrustedPage()) return;
            if (AccountPrefs.isLoggedIn()) {
                Navigator.openActivity(getActivity(), BuyGoldActivity.class);
            } else {
                Navigator.openActivity(getActivity(), LoginActivity.class);
            }
        }

        @JavascriptInterface
        public void Discuss(String name, String url) {
            if (!isTrustedPage()) return;
            Bundle extras = new Bundle();
            extras.putString("bf_url", url);
            extras.putString("name", name);
            extras.putInt("from", 2);

            Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, extras);
        }

        @JavascriptInterface
        public void PostShare(String title, String content, String url, String image) {
            if (!isTrustedPage()) return;
            sendShare(title, content, url, image);
        }

        @JavascriptInterface
        public void routerWithUrlString(final String url) {
            if (!isTrustedPage()) return;
            Logger.warn(className, "routerWithUrlString:" + url);
            // Parsing and navigation run on the UI thread. The body query parameter must be a JSON
            // object with url, title, intro and image keys, and each missing key is logged and
            // ends the call. For example, a body of {"url":u,"title":t,"intro":i,"image":m} opens
            // ShareActivity with target_url u and content i.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "routerWithUrlString error, body empty:" + url);
                        return;
                    }
                    try {
                        JSONObject bodyJson = JSON.parseObject(body);
                        if (!bodyJson.containsKey("url")) {
                            Logger.warn(className, "routerWithUrlString error, url empty:" + url);
                            return;
                        }
                        if (!bodyJson.containsKey("title")) {
                            Logger.warn(className, "routerWithUrlString error, title empty:" + url);
                            return;
                        }
                        if (!bodyJson.containsKey("intro")) {
                            Logger.warn(className, "routerWithUrlString error, intro empty:" + url);
                            return;
                        }
                        if (!bodyJson.containsKey("image")) {
                            Logger.warn(className, "routerWithUrlString error, image empty:" + url);
                            return;
                        }
                        String target_url = bodyJson.getString("url");
                        String content = bodyJson.getString("intro");
                        String title = bodyJson.getString("title");
                        String image = bodyJson.getString("image");
                        Bundle extras = new Bundle();
                        extras.putString("title", title);
                        extras.putString("content", content);
                        extras.putString("target_url", target_url);
                        extras.putString("image", image);
                        Navigator.openActivityWithExtras(getActivity(), ShareActivity.class, extras);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Builds the same extras layout as routerWithUrlString, storing url under target_url, and
     * opens ShareActivity.
     */
    private void sendShare(String title, String content, String url, String image) {
        Bundle extras = new Bundle();

        extras.putString("title", title);
        extras.putString("content", content);
        extras.putString("target_url", url);

        extras.putString("image", image);

        Navigator.openActivityWithExtras(getActivity(), ShareActivity.class, extras);
    }
}
