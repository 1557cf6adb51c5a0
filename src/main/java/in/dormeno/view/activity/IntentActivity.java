package in.dormeno.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.InnerType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * App 内跳转 Activity，仅用于转发跳转 Intent
 */
public class IntentActivity extends BaseActivity {

    /**
     * True when the link came from the intent's data rather than the "url" extra. It is forwarded
     * as "from_browser" to BookActivity by both onCreate and processDynamicUrl, so it must be set
     * before either of them routes.
     */
    private boolean fromBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An explicit "url" extra wins. Only when it is null or empty does the intent's data
        // string serve as the link, and that case is treated as coming from a browser.
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
            fromBrowser = true;     // 跳转来自浏览器
        } else {
            fromBrowser = false;    // 非浏览器跳转来源
        }

        // finish and overridePendingTransition sit inside this block, so they run only when a link
        // was found in one of the two sources.
        if (!TextUtils.isEmpty(url)) {
            Logger.warn(className, "processUrl:" + url);
            try {
                // The undecoded link is kept because each branch parses its query with Uri.parse,
                // and getQueryParameter decodes the value itself. Parsing the raw string therefore
                // avoids decoding the body twice; the decoded copy is used only for prefix
                // matching and logging.
                String rawUrl = url;
                url = URLDecoder.decode(url, "UTF-8");
                if (url.startsWith("dormeno://book")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processBook error, body empty:" + url);
                    } else {
                        // The body is a JSON object in which "id" takes precedence over
                        // "book_url". If neither key is present no screen opens, though the
                        // activity still finishes below.
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("id")) {
                            int id = jobj.getInteger("id");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("refresh", true);
                            bundle.putInt("book_id", id);
                            bundle.putBoolean("from_browser", fromBrowser);
                            Navigator.openActivityWithExtras(this, BookActivity.class, bundle);
                        } else if (jobj.containsKey("book_url")) {
                            String book_url = jobj.getString("book_url");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("refresh", true);
                            bundle.putString("book_url", book_url);
                            bundle.putBoolean("from_browser", fromBrowser);
                            Navigator.openActivityWithExtras(this, BookActivity.class, bundle);
                        }
                    }
                } else if (url.startsWith("dormeno://main")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    Navigator.openActivityWithExtras(this, MainActivity.class, bundle);
                } else if (url.startsWith("dormeno://actopiclist")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processActopicList error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("topic")) {
                            int topic = jobj.getInteger("topic");
                            Bundle bundle = new Bundle();
                            // is_subject is true only for topic 1. For example, a body of
                            // {"topic":1} opens AssemblyActivity with is_subject true, while
                            // {"topic":0} or {"topic":2} gives false.
                            bundle.putSerializable("is_subject", topic == 1);
                            Navigator.openActivityWithExtras(this, AssemblyActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processActopicList error, topic empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://actopic")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processActopic error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        // Both assembly_id and topic are required. A missing key logs which one is
                        // absent and opens nothing.
                        if (jobj.containsKey("assembly_id")) {
                            if (jobj.containsKey("topic")) {
                                int id = jobj.getInteger("assembly_id");
                                int topic = jobj.getInteger("topic");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("assembly_id", id);
                                bundle.putSerializable("is_subject", topic == 1);
                                Navigator.openActivityWithExtras(this, AssemblyDetailActivity.class, bundle);
                            } else {
                                Logger.warn(className, "processActopic error, topic empty:" + url);
                            }
                        } else {
                            Logger.warn(className, "processActopic error, id empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://feed")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    Navigator.openActivityWithExtras(this, MainActivity.class, bundle);
                } else if (url.startsWith("dormeno://discussdetail")) {
                    // 论坛帖子
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processDiscuss error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        // The body's "url" value is passed on unchanged as post_url, together with
                        // from = 2. These are the same extras processDynamicUrl builds for a
                        // THREAD link.
                        if (jobj.containsKey("url")) {
                            String postUrl = jobj.getString("url");
                            Logger.warn(className, "discuss intent url:" + url);
                            Bundle bundle = new Bundle();
                            bundle.putString("post_url", postUrl);
                            bundle.putInt("from", 2);
                            Navigator.openActivityWithExtras(this, PostDetailActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processDiscuss error, url empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://discuss")) {
                    // 论坛分区
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processBrand error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        // Only "url" is checked here. "title" is read without a check, so name is
                        // null when the body lacks it.
                        if (jobj.containsKey("url")) {
                            String bfUrl = jobj.getString("url");
                            String name = jobj.getString("title");
                            Logger.warn(className, "brand intent url:" + url + " name:" + name);
                            Bundle bundle = new Bundle();
                            bundle.putString("bf_url", bfUrl);
                            bundle.putString("name", name);
                            bundle.putInt("from", 2);
                            Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processBrand error, url empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://web")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processBrand error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("url")) {
                            String webUrl = jobj.getString("url");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", webUrl);
                            Navigator.openActivityWithExtras(this, WebActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processWebview error, url empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://user")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processBrand error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("profile_url")) {
                            String profile_url = jobj.getString("profile_url");
                            Bundle bundle = new Bundle();
                            bundle.putString("profile_url", profile_url);
                            Navigator.openActivityWithExtras(this, OtherUserActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processUser error, url empty:" + url);

                        }
                    }
                } else if (url.startsWith("dormeno://myMessage")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processMessage error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("page")) {
                            // getIntValue returns a primitive int, so the containsKey check above
                            // is what tells an absent page apart from a present value.
                            int messagePage = jobj.getIntValue("page");
                            Bundle bundle = new Bundle();
                            bundle.putInt("page", messagePage);
                            Navigator.openActivityWithExtras(this, MessageActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processMessage error, page empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://message")) {
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processDialog error, body empty:" + url);
                    } else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("other_id")) {
                            int otherId = jobj.getIntValue("other_id");
                            // other_name is optional and defaults to an empty string, while
                            // other_id is required. exit_to_main is always true for this route.
                            String otherName = "";
                            if (jobj.containsKey("other_name")) {
                                otherName = jobj.getString("other_name");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("other_id", otherId);
                            bundle.putString("other_name", otherName);
                            bundle.putBoolean("exit_to_main", true);
                            Navigator.openActivityWithExtras(this, DialogActivity.class, bundle);
                        } else {
                            Logger.warn(className, "processDialog error, other_id empty:" + url);
                        }
                    }
                } else if (url.startsWith("dormeno://submission")) {
                    // 发布作品
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)) {
                        Logger.warn(className, "processSubmission error, body empty:" + url);
                    } else {
                        // The assembly gets an id and title only when both activity_id and
                        // activity_title are present. Further down it is attached to the bundle
                        // only when its id is non-zero, so a body with activity_id 0 opens the
                        // editor without it.
                        Assembly assembly = new Assembly();
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("activity_id") && jobj.containsKey("activity_title")) {
                            int id = jobj.getIntValue("activity_id");
                            String title = jobj.getString("activity_title");
                            assembly.setId(id);
                            assembly.setTitle(title);
                        }

                        // Signed-out users are sent to LoginActivity instead of the editor, and
                        // the activity data read above is not passed along in that case.
                        if (AccountPrefs.isLoggedIn()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("channel", 10);
                            if (assembly.getId() != 0) {
                                bundle.putSerializable("assembly", assembly);
                            }
                            Navigator.openActivityWithExtras(this, EditBookActivity.class, bundle);
                        } else {
                            Navigator.openActivity(this, LoginActivity.class);
                        }
                    }
                } else if (url.startsWith("dormeno://gamedetail")){
                    // 游戏详情
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)){
                        Logger.warn(className,"processGameDetail error, body empty:" + url);
                    }else {
                        // The game id from the body becomes play_id, the same extra
                        // processDynamicUrl sets for a PLAY link.
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("id")){
                            int id = jobj.getInteger("id");
                            Bundle bundle = new Bundle();
                            bundle.putInt("play_id",id);
                            Navigator.openActivityWithExtras(this,PlayDetailActivity.class,bundle);
                        }else {
                            Logger.warn(className,"processGameDetail error, id empty:"+url);
                        }
                    }
                }else if (url.startsWith("dormeno://game")){
                    // 游戏分区
                    Uri uri = Uri.parse(rawUrl);
                    String body = uri.getQueryParameter("body");
                    if (TextUtils.isEmpty(body)){
                        Logger.warn(className,"processGame error, body empty:" + url);
                    }else {
                        JSONObject jobj = JSON.parseObject(body);
                        if (jobj.containsKey("url")){
                            // The body's "url" is passed to OnlineGameActivity as game_url. A
                            // missing key logs an error and opens nothing.
                            String game_url = jobj.getString("url");
                            Bundle bundle = new Bundle();
                            bundle.putString("game_url", game_url);
                            Navigator.openActivityWithExtras(this,OnlineGameActivity.class, bundle);
                        }else {
                            Logger.warn(className,"processGame error, id empty:"+url);
                        }
                    }
                } else if (url.startsWith("dormeno://dynamic")) {
                    // 动态处理方式
                    processDynamicUrl(url);
                } else if (url.startsWith("dormeno://mycenter")){
                    // 我的页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("index",3);
                    Navigator.openActivityWithExtras(this,MainActivity.class,bundle);
                } else if (url.startsWith("dormeno://pay")){
                    // 充值页面
                    if (AccountPrefs.isLoggedIn()) {
                        // This uses the same login gate as the submission route: signed-out users
                        // get LoginActivity instead of BuyGoldActivity.
                        Navigator.openActivity(this,BuyGoldActivity.class);
                    } else {
                        Navigator.openActivity(this, LoginActivity.class);
                    }
                } else {
                    processDynamicUrl(url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity only forwards, so it finishes right after routing. The zero transitions
            // keep its exit from animating.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 处理动态 URL
     */
    private void processDynamicUrl(String url) {
        Logger.warn(className, "processDynamic:" + url);
        // parseSiteUrl classifies the decoded link into type.type plus a number or a text part.
        // The switch turns that result into extras for the matching screen.
        InnerType type = CommonUtils.parseSiteUrl(url);
        Bundle bundle = new Bundle();
        switch (type.type) {
            case BOOK:
                bundle.putBoolean("refresh", true);
                bundle.putInt("book_id", type.number);
                bundle.putBoolean("from_browser", fromBrowser);
                Navigator.openActivityWithExtras(this, BookActivity.class, bundle);
                break;
            case PLAY:
                bundle.putInt("play_id",type.number);
                Navigator.openActivityWithExtras(this,PlayDetailActivity.class,bundle);
                break;
            case ACTOPIC:
                bundle.putInt("assembly_id", type.number);
                Navigator.openActivityWithExtras(this, AssemblyDetailActivity.class, bundle);
                break;
            // SUBJECT opens the same detail screen as ACTOPIC but also sets is_subject to true.
            case SUBJECT:
                bundle.putInt("assembly_id", type.number);
                bundle.putBoolean("is_subject", true);
                Navigator.openActivityWithExtras(this, AssemblyDetailActivity.class, bundle);
                break;
            case FORUM:
                // Forum and thread links rebuild a full address from ApiUrls.getBfUrl(). For
                // example, type.text "abc" becomes getBfUrl() + "/brand/abc/", and the name comes
                // from the battle label string resource.
                String bfUrl = ApiUrls.getBfUrl() + "/brand/" + type.text + "/";
                bundle.putString("bf_url", bfUrl);
                bundle.putString("name", getString(R.string.activity_battle_label));
                bundle.putInt("from", 2);
                Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
                break;
            case USER:
                // User links are built on the root URL instead. For example, type.number 42 gives
                // getRootUrl() + "/user/42/profile/".
                String profileUrl = ApiUrls.getRootUrl() + "/user/" + type.number + "/profile/";
                bundle.putString("profile_url", profileUrl);
                Navigator.openActivityWithExtras(this, OtherUserActivity.class, bundle);
                break;
            case THREAD:
                String postUrl = ApiUrls.getBfUrl() + "/v3/post/" + type.text + "/";
                bundle.putString("post_url", postUrl);
                bundle.putInt("from", 2);
                Navigator.openActivityWithExtras(this, PostDetailActivity.class, bundle);
                break;
            case READ:
                bundle.putInt("read_from_chapter_id", type.number);
                Navigator.openActivityWithExtras(this, ContentActivity.class, bundle);
                break;
            case FAVOURITE:
                bundle.putInt("favourite_id", type.number);
                Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, bundle);
                break;
            default:
                // Unrecognised types open WebActivity with the decoded link itself.
                bundle.putString("url", url);
                Navigator.openActivityWithExtras(this, WebActivity.class, bundle);
                break;
        }
    }
}
