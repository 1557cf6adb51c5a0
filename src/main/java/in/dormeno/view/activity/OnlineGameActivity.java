/*
 * Runs a web-based game in a WebView and connects it to native login, follow state, payments,
 * sharing and danmaku. Startup runs from setupStatusBar. With a Play extra the game loads at once;
 * with only a game URL, PlayLoader fetches the Play first; with neither, the empty view shows.
 * loadGame configures the WebView, sets cookies, requests follow state and related plays, and
 * loads the content URL. Native code reaches the page through javascript: URLs, and the page calls
 * back through JsBridge. The subscribed flag is shared by click handlers and three callbacks, and
 * request codes 1002 to 1004 bring results back into the page or the Play.
 */
package in.dormeno.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.api.callback.PlayHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.api.callback.SubscriptionCallback;
import in.dormeno.control.adapter.RelativePlayAdapter;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.GameProgress;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.ReadingHistoryStore;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在线游戏
 */
public class OnlineGameActivity extends BaseActivity {

    private final static Pattern URL_PATTERN = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.menu)
    View menu;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.danmaku_input)
    EditText danmakuInput;

    @Bind(R.id.game_end_layout)
    View gameEndLayout;

    @Bind(R.id.subscribe_layout)
    View subscribeLayout;
    @Bind(R.id.has_subscribe_layout)
    View hasSubscribeLayout;

    @Bind(R.id.no_content_layout)
    View noContentLayout;
    @Bind(R.id.relative_books_layout)
    View relativeBooksLayout;

    @Bind(R.id.relative_grid)
    GridView relativeGrid;

    @Bind(R.id.progress_seek_bar)
    SeekBar progressSeekBar;
    @Bind(R.id.percent)
    TextView percentText;

    @Bind(R.id.definition_layout)
    View definitionLayout;

    @Bind(R.id.definition_high)
    TextView definitionHigh;

    @Bind(R.id.definition_low)
    TextView definitionLow;

    @Bind(R.id.definition)
    TextView definitionText;

    @Bind(R.id.switch_orientation)
    ImageView switchImage;

    @Bind(R.id.input_layout)
    View inputLayout;
    @Bind(R.id.play)
    View playButton;
    @Bind(R.id.pause)
    View pauseButton;

    /**
     * Comes from the "game_url" extra and is used only to fetch a Play when none was passed;
     * loadGame declares a local with the same name.
     */
    private String gameUrl;
    /**
     * Set from the "play" extra or by PlayLoader before loadGame runs; when logged in, loadGame
     * appends a token to its content URL.
     */
    private Play play;
    /**
     * Filled once in loadGame; share() sends it as target_url.
     */
    private String shareUrl;

    /**
     * Set by RelatedPlaysLoader, or null after a failed fetch; onRelativePlayClick indexes it by
     * grid position.
     */
    private List<Play> relativePlays;
    /**
     * Copied from the handler's count when plays arrive.
     */
    private int relativeTotal;

    private PlayListHandler relativeCallback;
    private RelativePlayAdapter relativeAdapter;

    /**
     * Whether the user follows this play. Clicks flip it before any response arrives, then the
     * request callbacks overwrite it, and updateSubscribeButtons mirrors it in the two subscribe
     * views.
     */
    private boolean subscribed;

    // 1 low ,2 high
    int definition = 2;

    /**
     * Lets onDefinitionClick toggle the menu without reading the view's visibility.
     */
    boolean definitionMenuShown;

    /**
     * Supplied by the page through JsBridge.setKey and sent with every danmaku post; stays empty
     * until the page calls setKey.
     */
    private String danmakuKey = "";

    /**
     * Only inflates the layout; view wiring and game loading happen in setupStatusBar.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.warn("OnlineGameActivity", "setContentView");
        setContentView(R.layout.activity_online_game);
    }

    /**
     * Besides the status bar, this wires the seek bar, chooses how the game is loaded from the
     * intent extras, and draws the initial definition label and colours. The three branches cover
     * every case: Play present, URL only, or neither.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 0-100
                final float progress = seekBar.getProgress() / 100f;
                // Sent only when the drag ends, so the page seeks once per drag; a progress of 45
                // becomes clientSetStep(0.45).
                webview.loadUrl("javascript:clientSetStep(" + progress + ")");
            }
        });

        play = (Play) getIntent().getSerializableExtra("play");
        gameUrl = getIntent().getStringExtra("game_url");
        if (play == null && !TextUtils.isEmpty(gameUrl)) {
            // 拿到URL，没有Play对象
            final ApiHelper apiHelper = ApiHelper.getInstance();
            // PlayLoader is passed as a StringResponseListener. It shows loading, then runs
            // loadGame once a Play arrives, or shows the empty view.
            apiHelper.requestGet(ownerKey, gameUrl, (StringResponseListener) new PlayLoader());
        } else if (play != null) {
            // 有Play对象，直接用
            loadGame();
        } else if (play == null && TextUtils.isEmpty(gameUrl)) {
            // 没有Play对象，也没有Url
            showEmpty();
        }

        // Runs on every path, so the label and colours match the default of 2 (high) before any
        // click.
        updateDefinitionText();
        updateDefinitionColors();
    }

    /**
     * Resumes only page sound through its IQA object; the skip and auto-play paused in onPause are
     * not restarted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webview.loadUrl("javascript:IQA.Sound.resumeAllSound()");
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Three page calls stop sound, skip and auto-play before the WebView itself is paused.
        webview.loadUrl("javascript:IQA.Sound.pauseAllSound()");
        webview.loadUrl("javascript:IQA.NativeCall.pauseSkip()");
        webview.loadUrl("javascript:IQA.NativeCall.pauseAuto()");  // 暂停自动播放
        webview.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears down the activity.
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Requires play to be non-null, since it reads the title, the URLs and the content URL. The
     * bridge and client are registered before the first loadUrl, so the page can reach
     * window.client from its first script.
     */
    @SuppressLint("AddJavascriptInterface")
    @SuppressWarnings("deprecation")
    private void loadGame() {
        // Exposes JsBridge's @JavascriptInterface methods to page script under the name "client".
        webview.addJavascriptInterface(new JsBridge(), "client");
        webview.setWebViewClient(new GameWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes resources come from the network even though the app cache is enabled
        // above.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        title.setText(play.getTitle());
        relativeCallback = new RelatedPlaysLoader();
        // Follow state is fetched only for a logged-in user; otherwise subscribed keeps its false
        // default.
        if (AccountPrefs.isLoggedIn() && play != null)
            ApiHelper.getInstance().fetchAssemblies(ownerKey, play.getStateUrl(), new FollowStateCallback());
        // RelatedPlaysLoader fills or empties the related grid when this request finishes.
        ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getLikeUrl(), 3, 1, relativeCallback);

        // Shared without the account's channel token, which the game page alone receives.
        shareUrl = play.getContentUrl();
        if (AccountPrefs.isLoggedIn()) {
            // The token comes from the "channel_token" preference with an empty default, so a
            // missing value still appends "&token=". The "&" assumes the content URL already has a
            // query string.
            play.setContentUrl(play.getContentUrl() + "&token=" + AccountPrefs.getPrefs().getString("channel_token", ""));
        }

        // This local hides the field of the same name, so the cookies are scoped to play.getUrl(),
        // not to the intent URL.
        final String gameUrl = play.getUrl();
        // Both package lookups come before any setCookie call, so a NameNotFoundException skips
        // every cookie; the page still loads below.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            // Each name and value goes through buildCookie and is set against the game URL.
            // Together they report the OS release, platform, channel, app version, build code and
            // name, and a game flag.
            cookieManager.setCookie(gameUrl, buildCookie("AndroidVersion", android.os.Build.VERSION.RELEASE));
            cookieManager.setCookie(gameUrl, buildCookie("System", "android"));
            cookieManager.setCookie(gameUrl, buildCookie("channel", info.metaData.getString("UMENG_CHANNEL")));
            cookieManager.setCookie(gameUrl, buildCookie("AppVersion", "v3"));
            cookieManager.setCookie(gameUrl, buildCookie("BuildVersion", String.valueOf(packageInfo.versionCode)));
            cookieManager.setCookie(gameUrl, buildCookie("Build", String.valueOf(packageInfo.versionName)));
            cookieManager.setCookie(gameUrl, buildCookie("AppName", "dormeno"));
            cookieManager.setCookie(gameUrl, buildCookie("ngame", "1"));
            // Asks for the cookies set above to be synced before the page is loaded.
            CookieSyncManager.getInstance().sync();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Loads the content URL, which carries the token suffix when logged in, rather than
        // play.getUrl().
        webview.loadUrl(play.getContentUrl());
        loadToken();
    }

    /**
     * Also rerun after a successful login (request 1004), so a page that asked for a token
     * receives it later.
     */
    private void loadToken() {
        if (AccountPrefs.isLoggedIn()) {
            webview.loadUrl("javascript:windowSetToken('" + AccountPrefs.getToken() + "')");
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View backClick) {
        finish();
    }

    /**
     * Both the discuss button and its layout open the same BattleFrontierActivity with the play's
     * bf_url.
     */
    @OnClick(R.id.discuss)
    public void onDiscussClick(View discuss) {
        final Bundle bundle = new Bundle();
        bundle.putString("bf_url", play.getBfUrl());
        bundle.putString("name", getString(R.string.activity_battle_label));
        Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
    }

    @OnClick(R.id.discuss_layout)
    public void onDiscussLayoutClick(View discuss) {
        final Bundle bundle = new Bundle();
        bundle.putString("bf_url", play.getBfUrl());
        bundle.putString("name", getString(R.string.activity_battle_label));
        Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
    }

    /**
     * Tapping the menu overlay hides it; the holder view or the page's showClientMenu shows it
     * again.
     */
    @OnClick(R.id.menu)
    public void onMenuClick(View menuClick) {
        menu.setVisibility(View.GONE);
    }

    @OnClick(R.id.input_layout)
    public void onInputLayoutClick(View inputLayoutClick) {
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Empty input is ignored. For a logged-in user the text is shown locally at once, then posted;
     * a failed post is only logged, so the local danmaku stays. A logged-out user is sent to login
     * and the text stays in the box.
     */
    @OnClick(R.id.send)
    public void onSendClick(View send) {
        final String danmu = danmakuInput.getText().toString();
        if (TextUtils.isEmpty(danmu))
            return;

        if (AccountPrefs.isLoggedIn()) {
            danmakuInput.setText("");
            // 转义后再放入JS字符串
            webview.loadUrl(String.format("javascript:showDanmu('%s')",
                    danmu.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")));
            menu.setVisibility(View.GONE);
            final ApiHelper apiHelper = ApiHelper.getInstance();
            // Sends token, page key and text as form fields, built by an anonymous HashMap
            // subclass.
            apiHelper.requestPost(ownerKey, play.getSendDanmakuUrl(), new HashMap<String, String>() {

                {
                    put("token", AccountPrefs.getToken());
                    put("key", danmakuKey);
                    put("value", danmu);
                }
            }, new StringResponseHandler() {

                @Override
                public void onResponseBody(String result) {
                    Logger.warn("OnlineGameActivity", "send success");
                }

                @Override
                public void onFailure(int httpCode, String msg) {
                    Logger.warn("OnlineGameActivity", "send fail:" + httpCode + " " + msg);
                }
            });
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.share)
    public void onShareClick(View sharedClick) {
        share();
    }

    @OnClick(R.id.share_layout)
    public void onShareLayoutClick(View sharedClick) {
        share();
    }

    /**
     * Tapping the holder view brings the menu back.
     */
    @OnClick(R.id.holder)
    public void onGameEndViewClick(View menuClick) {
        menu.setVisibility(View.VISIBLE);
    }

    /**
     * Flips subscribed and redraws before the response arrives. SubscribeCallback then settles the
     * flag, and a limit error or failure reverts it to false.
     */
    @OnClick(R.id.subscribe_layout)
    public void onSubscribeLayoutClick(View subscribeLayoutClick) {
        if (AccountPrefs.isLoggedIn()) {
            final ApiHelper apiHelper = ApiHelper.getInstance();
            apiHelper.requestPost(ownerKey, play.getSubscribeUrl(), new HashMap<String, String>() {

                {
                    put("token", AccountPrefs.getToken());
                }
            }, new SubscribeCallback());

            subscribed = !subscribed;
            updateSubscribeButtons();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Mirror of the subscribe click: the flag flips at once, then UnsubscribeCallback settles it
     * to false on success or true on failure.
     */
    @OnClick(R.id.has_subscribe_layout)
    public void onHasSubscribeLayoutClick(View subscribeLayoutClick) {
        if (AccountPrefs.isLoggedIn()) {
            final ApiHelper apiHelper = ApiHelper.getInstance();
            apiHelper.requestPost(ownerKey, play.getUnSubscribeUrl(), new HashMap<String, String>() {

                {
                    put("token", AccountPrefs.getToken());
                }
            }, new UnsubscribeCallback());

            subscribed = !subscribed;
            updateSubscribeButtons();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Opens the charge screen with type 2 and request 1002; onActivityResult adds the charged
     * amount to the play's coin or gold.
     */
    @OnClick(R.id.toss_layout)
    public void onTossClick(View tossLayoutClick) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("play", play);
            Navigator.openActivityForResultNoAnim(this, PlayChargeActivity.class, bundle, 1002);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.switch_orientation)
    public void onPortraitToLandscapeClick(View switchClick) {
        final int orientation = getResources().getConfiguration().orientation;
        Logger.warn("OnlineGameActivity", "orientation:" + orientation);
        // Configuration orientation 1 is portrait, and requested orientation 0 is landscape and 1
        // portrait. So portrait switches to landscape, and any other value switches to portrait.
        setRequestedOrientation(orientation == 1 ? 0 : 1);
    }

    /**
     * The high and low handlers call this too, so picking an option closes the open menu.
     */
    @OnClick(R.id.definition)
    public void onDefinitionClick(View definitionClick) {
        definitionMenuShown = !definitionMenuShown;
        definitionLayout.setVisibility(definitionMenuShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the field, label and colours, closes the menu, then tells the page; the low handler
     * follows the same order with value 1.
     */
    @OnClick(R.id.definition_high)
    public void onDefinitionHighClick(View definitionHighClick) {
        definition = 2;
        updateDefinitionText();
        updateDefinitionColors();
        onDefinitionClick(definitionHighClick);
        setDefinition2(definition);
    }

    @OnClick(R.id.definition_low)
    public void onDefinitionLowClick(View definitionLowClick) {
        definition = 1;
        updateDefinitionText();
        updateDefinitionColors();
        onDefinitionClick(definitionLowClick);
        setDefinition2(definition);
    }

    /**
     * Swaps the menu for the real input layout; no text is entered here.
     */
    @OnClick(R.id.fake_danmaku_input)
    public void onFakeDanmakuInputClick(View fakeDanmakuInputClick) {
        menu.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.cancel_input)
    public void onCancelInputClick(View cancelInputClick) {
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps the play and pause buttons so only the opposite action is offered, then tells the page
     * the new status.
     */
    @OnClick(R.id.play)
    public void onPlayClick(View playClick) {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        webview.loadUrl("javascript:clientSetPlayerStatus('play')");
    }

    @OnClick(R.id.pause)
    public void onPauseClick(View pauseClick) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        webview.loadUrl("javascript:clientSetPlayerStatus('pause')");
    }

    /**
     * Any value other than 2 shows the low label.
     */
    private void updateDefinitionText() {
        definitionText.setText(definition == 2 ? R.string.activity_online_game_definition_high : R.string.activity_online_game_definition_low);
    }

    /**
     * For 1 or 2 exactly one option is highlighted; any other value would leave both white.
     */
    private void updateDefinitionColors() {
        definitionHigh.setTextColor(getResources().getColor(definition == 2 ? R.color.dormeno_red_lv2 : R.color.white));
        definitionLow.setTextColor(getResources().getColor(definition == 1 ? R.color.dormeno_red_lv2 : R.color.white));
    }

    /**
     * Shares the token-free shareUrl, with a poster URL derived from the cover by ImageUrls.
     */
    private void share() {
        final Bundle bundle = new Bundle();
        bundle.putString("title", play.getTitle());
        bundle.putString("content", play.getIntro());
        bundle.putString("target_url", shareUrl);
        bundle.putString("image", ImageUrls.posterUrl(play.getCover()));
        Navigator.openActivityWithExtrasNoAnim(this, ShareActivity.class, bundle);
    }

    /**
     * Sends the chosen value to the page, e.g. setDefinition(1) for low.
     */
    private void setDefinition2(int definition) {
        webview.loadUrl("javascript:setDefinition(" + definition + ")");
    }

    /**
     * The two layouts are always opposite, so exactly one of them is visible.
     */
    private void updateSubscribeButtons() {
        hasSubscribeLayout.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        subscribeLayout.setVisibility(subscribed ? View.GONE : View.VISIBLE);
    }

    /**
     * Positions map straight into relativePlays, the list given to the adapter. The local play
     * hides the field, and only its id goes to the detail screen.
     */
    @OnItemClick(R.id.relative_grid)
    public void onRelativePlayClick(AdapterView<?> parent, View view, int position, long id) {
        final Play play = relativePlays.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("play_id", play.getId());
        Navigator.openActivityWithExtras(this, PlayDetailActivity.class, bundle);
    }

    /**
     * For 1001 to 1003, state changes only on RESULT_OK with data; 1004 reacts to any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
            case 1002:
                if (resultCode == RESULT_OK && data != null) {
                    final int count = data.getIntExtra("charge_count", 0);
                    // The type extra picks the currency. 1001, also the default, adds charge_count
                    // to coin; 1002 adds it to gold. For example, type 1002 with count 50 raises
                    // gold by 50, and a missing count adds 0.
                    switch (data.getIntExtra("type", 1001)) {
                        case 1001:
                            play.setCoin(play.getCoin() + count);
                            break;
                        case 1002:
                            play.setGold(play.getGold() + count);
                            break;
                    }
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK && data != null) {
                    // Maps the purchase result to a page status: 1 becomes '0', 2 becomes '1', and
                    // 3, a missing result or any other value becomes '2'.
                    int result = data.getIntExtra("result", 3);
                    switch (result) {
                        case 1:
                            webview.loadUrl("javascript:iqa.root.payStatus('0')");
                            break;
                        case 2:
                            webview.loadUrl("javascript:iqa.root.payStatus('1')");
                            break;
                        case 3:
                            webview.loadUrl("javascript:iqa.root.payStatus('2')");
                            break;
                        default:
                            webview.loadUrl("javascript:iqa.root.payStatus('2')");
                            break;
                    }
                }
                break;
            case 1004:
                // A successful login pushes the new token into the page; any other result shows a
                // failure toast.
                if (resultCode == RESULT_OK) {
                    loadToken();
                } else {
                    ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.activity_login_third_party_fail));
                }
                break;
        }
    }

    /**
     * Resolves a Play when the activity started with only a URL. On success it stores the Play in
     * the activity, shows content and runs loadGame; a null Play or a failed request shows the
     * empty view.
     */
    private final class PlayLoader extends PlayHandler {

        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onPlay(Play play) {
            if (play != null) {
                OnlineGameActivity.this.play = play;
                showContent();
                OnlineGameActivity.this.loadGame();
                webview.loadUrl(play.getContentUrl());
            } else
                showEmpty();
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            showEmpty();
        }
    }

    /**
     * Stores the list, or null on failure. onFinish then builds a new adapter either way, so the
     * grid reflects the last fetch.
     */
    private final class RelatedPlaysLoader extends PlayListHandler {

        @Override
        public void onPlays(List<Play> plays) {
            relativePlays = plays;
            relativeTotal = count;
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            relativePlays = null;
            Logger.warn("OnlineGameActivity", "load relative plays fail:" + httpCode + " msg:" + msg);
        }

        @Override
        public void onFinish() {
            relativeAdapter = new RelativePlayAdapter(OnlineGameActivity.this.getApplicationContext());
            relativeGrid.setAdapter(relativeAdapter);

            // Null and empty lists are treated alike: the placeholder shows, the grid hides and
            // the related layout is disabled.
            if (relativePlays == null || relativePlays.size() == 0) {
                relativeBooksLayout.setEnabled(false);
                noContentLayout.setVisibility(View.VISIBLE);
                relativeGrid.setVisibility(View.GONE);
            } else {
                relativeAdapter.setItems(relativePlays);
                relativeAdapter.notifyDataSetChanged();
                noContentLayout.setVisibility(View.GONE);
                relativeGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used after the page hands over a token. It saves the fetched profile; on failure, 403 and
     * 405 give an account error, 4 an auth error, and anything else a generic error toast.
     */
    private final class UserInfoCallback extends UserUpdateHandler {

        @Override
        public void onUser(User user) {
            AccountPrefs.saveUser(user);
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            switch (httpCode) {
                case 403:
                case 405:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), httpCode, msg);
                    break;
            }
        }
    }

    /**
     * Any parsed body without code 29, including one that parses to null, counts as success and
     * raises the follow count by one. A body that fails to parse is ignored, so the flag keeps the
     * value flipped by the click.
     */
    private final class SubscribeCallback extends StringResponseHandler {

        @Override
        public void onResponseBody(String result) {
            try {
                final OperationResult operationResult = JSON.parseObject(result, OperationResult.class);
                if (operationResult != null && operationResult.code == 29) {   // 超过订阅数量上限
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_exceed_limit);
                    subscribed = false;
                } else {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_subscribe_success);
                    subscribed = true;
                    play.setFollowCount(play.getFollowCount() + 1);
                    updateSubscribeButtons();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_subscribe_fail);
            subscribed = false;
        }

        /**
         * Redraws the buttons from whatever value the handlers above left in subscribed.
         */
        @Override
        public void onFinish() {
            updateSubscribeButtons();
        }
    }

    /**
     * Success lowers the follow count by one and clears the flag; failure restores it to true.
     * onFinish redraws and sets ReadingHistoryStore's loaded flag.
     */
    private final class UnsubscribeCallback extends StringResponseHandler {

        @Override
        public void onResponseBody(String result) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_success);
            // update follow count
            play.setFollowCount(play.getFollowCount() - 1);
            subscribed = false;
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_fail);
            subscribed = true;
        }

        @Override
        public void onFinish() {
            updateSubscribeButtons();
            ReadingHistoryStore.getInstance().loaded = true;
        }
    }

    /**
     * Formats one cookie with java.net.HttpCookie for CookieManager.setCookie.
     */
    private static String buildCookie(String name, String value) {
        return new HttpCookie(name, value).toString();
    }

    /**
     * Page script calls these methods on a WebView background thread, so each view change is
     * posted to the UI thread through a view's post. The progress methods touch only the database.
     */
    final class JsBridge {

        @JavascriptInterface
        public final String getGameProgress(String gameId) {
            Logger.warn("OnlineGameActivity", "getGameProgress:" + gameId);
            // An id that does not parse is logged and falls back to 0, so the record for id 0 is
            // read; a missing record returns an empty string.
            int id = 0;
            try {
                id = Integer.parseInt(gameId);
            } catch (Exception e) {
                Logger.warn("OnlineGameActivity", "getGameProgress error :" + gameId);
            }
            GameProgress gameProgress = DbHelper.getInstance().findBookPath(id);
            return gameProgress == null ? "" : gameProgress.progress;
        }

        @JavascriptInterface
        public final void setGameProgress(String gameId, String path) {
            Logger.warn("OnlineGameActivity", "setGameProgress:" + gameId + " " + path);
            // As in getGameProgress, a bad id falls back to 0, so the path is saved under id 0.
            int id = 0;
            try {
                id = Integer.parseInt(gameId);
            } catch (Exception e) {
                Logger.warn("OnlineGameActivity", "getGameProgress error :" + gameId);
            }
            DbHelper.getInstance().saveBookPath(id, path);
        }

        @JavascriptInterface
        public final void showClientMenu() { // 打开菜单
            menu.post(new Runnable() {
                @Override
                public void run() {
                    menu.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Kept for the next danmaku post; written on the bridge thread and read on the UI thread.
         */
        @JavascriptInterface
        public final void setKey(String key) {
            danmakuKey = key;
        }


        @JavascriptInterface
        public final void showEnd() { // 游戏结束
            Logger.warn("OnlineGameActivity", "show end");
            gameEndLayout.post(new Runnable() {
                @Override
                public void run() {
                    gameEndLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public final void setGameStep(final float step) { // 进度
            Logger.warn("OnlineGameActivity", "setGameStep :" + step);
            int newStep = (int) (100f * step);
            // 0. -> 1%
            // 0.49510701 -> 49%
            // 0.5 -> 50%
            // 0.999999977648258 -> 99%
            // 1 -> 100%
            if (newStep == 0) {
                newStep = 1;
            }
            // Values above 100 are capped, e.g. a step of 1.2 gives 120, shown as 100. The result
            // is copied into a final local so the posted Runnable can use it.
            final int percent = newStep > 100 ? 100 : newStep;
            progressSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    progressSeekBar.setProgress(percent);
                    percentText.setText(percent + "%");
                }
            });
        }

        /**
         * Posts finish to the UI thread through the menu view.
         */
        @JavascriptInterface
        public final void backToApp() {
            menu.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * An empty token logs the user out by clearing preferences. Otherwise the token is stored,
         * UserInfoCallback saves the fetched profile, and push registration runs if isLoggedIn now
         * holds.
         */
        @JavascriptInterface
        public final void setClientToken(String token) {
            if (TextUtils.isEmpty(token)) {
                AccountPrefs.clear();
            } else {
                AccountPrefs.setToken(token);
                final ApiHelper apiHelper = ApiHelper.getInstance();
                apiHelper.fetchProfile(ownerKey, new UserInfoCallback());
                if (AccountPrefs.isLoggedIn()) {
                    MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                }
            }
        }

        /**
         * Returns the token, or the string "false" when logged out. In that case login opens with
         * request 1004, and after a successful login loadToken sends the token to the page later
         * instead of as this return value.
         */
        @JavascriptInterface
        public final String getClientToken() {
            String token;
            if (AccountPrefs.isLoggedIn()) {
                token = AccountPrefs.getToken();
            } else {
                token = "false";
                Navigator.openActivityForResultCode(OnlineGameActivity.this, LoginActivity.class, 1004);
            }
            return token;
        }

        /**
         * Both strings must parse as ints; a bad value is only logged and no purchase screen
         * opens. Otherwise the chapter purchase opens with request 1003, and its result returns to
         * the page through payStatus.
         */
        @JavascriptInterface
        public final void showSubscribeWithChapterIdAndGold(final String chapterId, final String amount) {
            Logger.warn("OnlineGameActivity", "showSubscribeWithChapterIdAndGold:" + chapterId + " " + amount);
            menu.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int cid = Integer.parseInt(chapterId);
                        int a = Integer.parseInt(amount);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chapter_id", cid);
                        bundle.putInt("amount", a);
                        bundle.putInt("game_id", play.getId());
                        Navigator.openActivityForResultNoAnim(OnlineGameActivity.this, BuyPlayChapterActivity.class, bundle, 1003);
                    } catch (Exception e) {
                        Logger.warn("OnlineGameActivity", "start pay fail");
                    }
                }
            });
        }
    }

    private final class GameWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Matcher matcher = URL_PATTERN.matcher(url);
            // Another site or a local file would run beside the client bridge: web links open in
            // the browser, anything else stays unopened.
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(play.getContentUrl()).getHost())) {
                if (URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
            // Same-host links matching URL_PATTERN load in this WebView. Any other same-host URL,
            // such as one ending in a period, returns false and is left to the WebView's default
            // handling.
            if (matcher.matches()) {
                view.loadUrl(url);
                return true;
            } else
                return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    /**
     * Settles the initial follow state from the server: a failure counts as not subscribed, and
     * onFinish redraws the buttons.
     */
    private final class FollowStateCallback extends SubscriptionCallback {

        @Override
        protected void onSubscription(boolean hasSubscribed) {
            subscribed = hasSubscribed;
        }

        @Override
        public void onFailure(int httpCode, String msg) {
            subscribed = false;
        }

        @Override
        public void onFinish() {
            updateSubscribeButtons();
        }
    }
}
