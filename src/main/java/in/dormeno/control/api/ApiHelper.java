/*
 * Builds and queues the app's HTTP calls to its backend through one Volley RequestQueue held by a
 * lazily created singleton. Each public method assembles a URL and then hands off to one of the
 * shared senders. The URL usually comes from an ApiUrls base or from a value read from
 * ApiUrls.getPrefs() under a key. Parameters go in the query string, a form map, a JSON object or
 * multipart parts. The senders are requestGet and requestGetWithTimeout for GETs, requestPost for
 * form POSTs, postJsonWithTimeout for JSON POSTs, and a directly built MultipartRequest for
 * uploads. Calls that need a login read the token from AccountPrefs at call time, and every
 * request carries the caller's tag so cancelAll can drop a group of pending requests at once.
 */
package in.dormeno.control.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.dormeno.DormeNoAppLike;
import in.dormeno.control.api.callback.AdListListener;
import in.dormeno.control.api.callback.ApiCallback;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.api.callback.AuthResultCallback;
import in.dormeno.control.api.callback.AutoSubscribeListHandler;
import in.dormeno.control.api.callback.BeanListListener;
import in.dormeno.control.api.callback.BindingStatusListHandler;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.BookmarkListHandler;
import in.dormeno.control.api.callback.CategoryListHandler2;
import in.dormeno.control.api.callback.CountHandler;
import in.dormeno.control.api.callback.DraftListListener;
import in.dormeno.control.api.callback.EntryListListener;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.FavouriteListListener;
import in.dormeno.control.api.callback.FriendListListener;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.ParagraphListHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.PostListHandler;
import in.dormeno.control.api.callback.RecommendListHandler2;
import in.dormeno.control.api.callback.ReplyListCallback;
import in.dormeno.control.api.callback.ReplyListHandler;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.api.callback.SubscriptionCallback;
import in.dormeno.control.api.callback.TopicListHandler;
import in.dormeno.control.api.callback.UserListCallback;
import in.dormeno.control.api.callback.UserRegisterCallback;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.a.b.AppJsonRequest;
import in.dormeno.control.a.b.AppStringRequest;
import in.dormeno.control.a.b.MultipartRequest;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Goods;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.PostRequest;
import in.dormeno.model.bean.ShareInfo;
import in.dormeno.model.bean.ThirdPartyUser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state apart from the shared queue. Every method builds its request from its
 * arguments plus values read from AccountPrefs and ApiUrls at call time, so nothing from one call
 * carries over to the next.
 */
public final class ApiHelper {

    /**
     * Null until the first getInstance call, then fixed for the life of the process.
     */
    private static ApiHelper sInstance;
    /**
     * Built once, when the singleton is constructed, from DormeNoAppLike.getInstance(). That call
     * must already return a usable context before the first API call is made.
     */
    public RequestQueue requestQueue = Volley.newRequestQueue(DormeNoAppLike.getInstance());

    /**
     * Synchronized so that two threads calling at once cannot both see null and each build an
     * instance with its own RequestQueue.
     */
    public static synchronized ApiHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ApiHelper();
        }
        return sInstance;
    }

    /**
     * Volley removes every queued or running request whose tag equals this one, and a cancelled
     * request delivers neither its response nor its error. Listeners tied to a closing screen are
     * therefore not called after this.
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Plain GET with no body. onRequestStart runs on the calling thread before the request is queued, so
     * it always comes before success or failure.
     */
    public void requestGet(Object tag, String url, final StringResponseListener listener) {
        // The full URL, query string included, is written to the log at warn level, so search
        // keywords and paging values appear there.
        Logger.warn(getClass(), url);
        listener.onRequestStart();
        // Every AppStringRequest and AppJsonRequest in this class gets the same fixed first
        // argument, so a change to it must be made at each construction. listener fills both the
        // success and the error listener slot.
        AppStringRequest request = new AppStringRequest("reader-android 33015",
                url, listener, listener);
        request.setTag(tag);
        // With caching off, every GET goes to the server instead of possibly being answered from
        // Volley's cache, so repeated page loads see current data.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Same as requestGet but with an explicit timeout in milliseconds. Callers here pass 20000 for
     * quick chapters and 10000 for book pages.
     */
    public void requestGetWithTimeout(Object tag, int timeout, String url, final StringResponseListener listener) {
        Logger.warn(getClass(), url);
        listener.onRequestStart();
        AppStringRequest request = new AppStringRequest("reader-android 33015", Request.Method.GET, timeout,
                url, listener, listener);
        request.setTag(tag);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Form POST with a fixed 10000 ms timeout. Volley calls getParams when it builds the body and
     * encodes the map as form fields at send time, so changing params after this call returns
     * would change what is sent.
     */
    public void requestPost(Object tag, String url, final Map<String, String> params, final StringResponseListener listener) {
        Logger.warn(getClass(), "post url:" + url + " timeout:10000");
        // only the parameter names are logged, the values may hold passwords or tokens
        Logger.warn(getClass(), params.keySet().toString());
        listener.onRequestStart();
        AppStringRequest request = new AppStringRequest("reader-android 33015", Request.Method.POST,
                10000,
                url, listener, listener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map as given; an empty map means no form fields are sent.
                return params;
            }
        };

        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * JSON POST with a 2500 ms timeout, a quarter of the 10000 ms that requestPost uses. Calls
     * that need longer go through postJsonWithTimeout directly.
     */
    public void postJson(Object tag, String url, JSONObject object, final ApiCallback listener) {
        postJsonWithTimeout(tag, url, 2500, object, listener);
    }

    public void postJsonWithTimeout(Object tag, String url, int timeout, JSONObject object, final ApiCallback listener) {
        Logger.warn(getClass(), "url:" + url + " timeout:" + timeout);
        // only the field names are logged, the body holds the token
        Logger.warn(getClass(), String.valueOf(object.names()));
        // Called before the request is queued, in the same place where the GET and form paths call
        // onRequestStart.
        listener.onEmpty();
        // object and listener are handed to AppJsonRequest, with listener in both the success and
        // the error slot, as in the string requests.
        AppJsonRequest request = new AppJsonRequest(object, "reader-android 33015", Request.Method.POST, timeout, url, listener, listener);

        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Fetches the whole category list as one page: the very large limit asks for everything at
     * once, and no offset is sent.
     */
    public void fetchAllBooks(Object tag, CategoryListHandler2 listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getCategoryUrl());

        // append page info
        url.append("/?");
        url.append("limit=" + 99999);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * request sms code
     *
     * @param mobile  mobile number
     * @param handler response handler
     */
    public void requestSmsCode(Object tag, String mobile, RequestResultCallback handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // Sent without a token, unlike most of the POSTs in this class.
        requestPost(tag, ApiUrls.getSmsUrl(), params, handler);
    }

    /**
     * register new account
     *
     * @param mobile   mobile number
     * @param code     sms code
     * @param nickname nickname
     * @param password password plain
     * @param handler  response handler
     * @see #requestSmsCode(Object, String, RequestResultCallback)
     */
    public void registerAccount(Object tag,
                                String mobile, String code, String nickname,
                                String password, String uid, UserRegisterCallback handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("username", nickname);
        params.put("password", password);
        // uid is optional. TextUtils.isEmpty is true for both null and "", so either value leaves
        // the key out instead of sending an empty field.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        requestPost(tag, ApiUrls.getRegisterUrl(), params, handler);
    }

    /**
     * load chapters in volume list
     *
     * @param bookId  book id
     * @param handler response handler
     */
    public void fetchChapters(Object tag, final int bookId, ParagraphListHandler handler) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The token is added only when one is stored, so guests can make the same call without a
        // token field.
        if (!TextUtils.isEmpty(AccountPrefs.getToken())) {
            hashMap.put("token", AccountPrefs.getToken());
        }

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getContentUrl());
        url.append("/");
        url.append(bookId);
        // The query string is part of the URL while the token goes in the form body. For example,
        // bookId 42 gives <content url>/42/chapter/?with_ad=1.
        url.append("/chapter/?");
        url.append("with_ad=1");

        requestPost(tag, url.toString(), hashMap, handler);
    }

    /**
     * Sends the same request as fetchChapters plus an optional ad_key form field. With a null or
     * empty adKey, the two methods send identical requests.
     */
    public void fetchChaptersWithAd(Object tag, int bookId, String adKey, ParagraphListHandler handler) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(AccountPrefs.getToken())) {
            hashMap.put("token", AccountPrefs.getToken());
        }
        if (!TextUtils.isEmpty(adKey)) {
            hashMap.put("ad_key", adKey);
        }

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getContentUrl());
        url.append("/");
        url.append(bookId);
        url.append("/chapter/?");
        url.append("with_ad=1");

        requestPost(tag, url.toString(), hashMap, handler);
    }

    /**
     * url must not already carry a query string, because "?limit=99999" is appended directly. The
     * token is put in every case here, even when it is empty, unlike in fetchChapters.
     */
    public void fetchTokenList(Object tag, String url, ParagraphListHandler handler) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", AccountPrefs.getToken());

        url += "?limit=99999";

        requestPost(tag, url, hashMap, handler);
    }

    /**
     * Fetches one page of keyword search results. The keyword is URL-encoded as UTF-8 so spaces
     * and non-ASCII text survive in the query. A null keyword makes URLEncoder throw
     * NullPointerException, which leaves this method because only UnsupportedEncodingException is
     * caught.
     */
    public void searchBooks(Object tag, String keyword,
                            int limit, int page, BookListHandler handler) {
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not reached in practice. If it
            // were, the unencoded keyword would be appended.
            e.printStackTrace();
        }
        // A value stored under "search" replaces the default prefix. It must hold no query string,
        // because "?q=" follows it.
        String searchFormat = ApiUrls.getPrefs().getString("search", ApiUrls.getBookUrl() + "/search/");
        StringBuilder url = new StringBuilder();
        url.append(searchFormat);
        // append keyword
        url.append("?q=");
        url.append(keyword);
        // append page info
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        // Pages are 1-based, with offset = (page - 1) * limit. Limit 20 and page 3 give offset 40,
        // page 1 gives offset 0, and page 0 would give a negative offset.
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * fetch latest books
     *
     * @param limit   how many book per entry get
     * @param page    page number
     * @param channel channel id
     * @param handler response handler
     */
    public void fetchLatestBooks(Object tag, int limit, int page, int channel, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // A stored "latest" value replaces the default /last/ path under the book URL.
        String fetchLatestFormat = ApiUrls.getPrefs().getString("latest", ApiUrls.getBookUrl() + "/last/");
        url.append(fetchLatestFormat);
        url.append("?");
        // append page info
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        // channel 0 means no channel filter, so the parameter is left out entirely; any other
        // value is sent as is.
        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), handler);
    }

    /**
     * user avatar upload
     *
     * @param file    user avatar file
     * @param handler response handler
     */
    public void uploadAvatar(Object tag, String file, StringResponseListener handler) {
        // onRequestStart is called here directly because multipart requests bypass requestGet and
        // requestPost.
        handler.onRequestStart();
        // Builds a multipart upload to the "avatar" preference, or to the root /avatar/ path by
        // default. The path string is wrapped in a File here without an existence check.
        String avatarFormat = ApiUrls.getPrefs().getString("avatar", ApiUrls.getRootUrl() + "/avatar/");
        MultipartRequest request = new MultipartRequest(
                avatarFormat,
                handler);
        // append file part
        request.entity.addFilePart("file", new File(file));
        // The token travels as a text part of the multipart body, alongside the file part.
        request.entity.addTextPart("token", AccountPrefs.getToken());
        // Multipart requests carry the caller's tag like every other call, so cancelAll reaches
        // them too.
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * update profile information, including sex and birthday
     *
     * @param sex     sex value
     * @param handler response handler
     */
    public void updateProfile(Object tag, int sex, long birthday, UserUpdateHandler handler) {
        // sex and birthday are sent as their decimal text. For example, sex 1 becomes "1", and the
        // long birthday is written out in full.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sex", String.valueOf(sex));
        params.put("birth_day", String.valueOf(birthday));
        params.put("token", AccountPrefs.getToken());
        String updateProfile = ApiUrls.getPrefs().getString("update_profile", ApiUrls.getRootUrl() + "/update_profile/");
        requestPost(tag, updateProfile, params, handler);
    }

    /**
     * fetch user profile information
     *
     * @param handler response handler
     */
    public void fetchProfile(Object tag, UserUpdateHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        // Fetches the profile by POST so the token travels in the form body, not the URL. A stored
        // "profile" value replaces the default path.
        String profileUrl = ApiUrls.getPrefs().getString("profile", ApiUrls.getRootUrl() + "/profile/");
        requestPost(tag, profileUrl, params, handler);
    }

    /**
     * fetch liked books
     *
     * @param userId  user id
     * @param limit   page limit
     * @param page    page number
     * @param handler response handler
     */
    public void fetchLikedBooks(Object tag, int userId, int limit, int page, BookListHandler handler) {
        // The id in the path is a user id, not a book id, giving <book
        // url>/<userId>/like/?limit=..&offset=...
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(userId);
        url.append("/like/?");

        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * prefix must end with '/' because "post_list/" is appended straight after it. Paging follows
     * the usual (page - 1) * limit rule.
     */
    public void fetchPosts(Object tag, String prefix, int limit, int page, PostListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(prefix);

        url.append("post_list/?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Same shape as fetchPosts, but for "digest/". prefix again needs a trailing '/'.
     */
    public void fetchDigestPosts(Object tag, String prefix, int limit, int page, PostListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(prefix);

        url.append("digest/?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    public void addPost(Object tag, String prefix, ShareInfo share, List<String> images, ApiCallback handler) {
        JSONArray jsonArray = new JSONArray();
        // Blank image entries are skipped. A null or empty list yields an empty "illustration"
        // array rather than leaving the field out.
        if (images != null && images.size() > 0) {
            for (String item : images) {
                if (!TextUtils.isEmpty(item)) {
                    jsonArray.put(item);
                }
            }
        }

        JSONObject object = new JSONObject();
        // If any put throws JSONException, the request is never queued and handler.onEmpty is
        // never reached, so the caller gets no callback at all.
        try {
            object.put("token", share.token);
            object.put("token", share.token);
            object.put("title", share.title);
            object.put("content", share.content);
            // neta is sent as its string form, for example 3 becomes "3".
            object.put("neta", String.valueOf(share.neta));
            object.put("illustration", jsonArray);
            // prefix must end with '/' for "add_post/" to form a path segment.
            String addPostUrl = prefix + "add_post/";
            postJson(tag, addPostUrl, object, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * fetch reply list
     *
     * @param category post category
     * @param limit    page limit
     * @param page     page number
     * @param lonely   is lonely
     * @param handler  response handler
     */
    public void fetchThreads(Object tag, Post category, int limit, int page, ReplyListCallback handler, boolean lonely) {
        StringBuilder url = new StringBuilder();
        // The base URL comes from the Post passed in. Its getUrl must end with '/' for "lonely/"
        // or "thread/" to join correctly.
        url.append(category.getUrl());
        // append page info
        if (lonely) {
            // hasMore is set on the handler before the request is queued. It therefore already
            // holds true for the lonely branch, or false for the thread branch, when the response
            // arrives.
            handler.hasMore = true;
            url.append("lonely/?limit=");
            url.append(limit);
            url.append("&offset=");
            url.append((page - 1) * limit);
            requestGet(tag, url.toString(), handler);
        } else {
            handler.hasMore = false;
            url.append("thread/?limit=");
            url.append(limit);
            url.append("&offset=");
            url.append((page - 1) * limit);
            requestGet(tag, url.toString(), handler);
        }
    }

    /**
     * Handles images the same way as addPost. The token comes from the PostRequest, not from
     * AccountPrefs, so the caller must fill it in.
     */
    public void addThread(Object tag, String prefix, PostRequest request, List<String> images, JsonObjectResponseHandler listener) {
        JSONArray jsonArray = new JSONArray();
        if (images != null && images.size() > 0) {
            for (String item : images) {
                if (!TextUtils.isEmpty(item)) {
                    jsonArray.put(item);
                }
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("token", request.token);
            object.put("content", request.content);
            object.put("illustration", jsonArray);
            object.put("neta", String.valueOf(request.neta));
            // A refer of 0 leaves the key out; any other value is sent as text.
            if (request.refer != 0) {
                object.put("refer", String.valueOf(request.refer));
            }

            String addPostUrl = prefix + "add_thread/";
            postJson(tag, addPostUrl, object, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * fetch quick chapter list
     *
     * @param bookId  book id
     * @param handler response handler
     */
    @Deprecated
    public void fetchQuickChapters(Object tag, int bookId, VolumeListCallback handler) {
        // Uses the book URL rather than the content URL that fetchChapters uses, and a 20000 ms
        // timeout, twice the form-POST timeout.
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(bookId);
        url.append("/chapter/?");
        url.append("quick=true");
        requestGetWithTimeout(tag, 20000, url.toString(), handler);
    }

    /**
     * fetch last count
     *
     * @param urlPrefix url prefix
     * @param handler   response handler
     */
    public void fetchLastCount(Object tag, String urlPrefix, CountHandler handler) {
        StringBuilder url = new StringBuilder();
        // urlPrefix must end with '/' because "last_count/" is appended directly. No paging is
        // added.
        url.append(urlPrefix);
        url.append("last_count/");
        requestGet(tag, url.toString(), handler);
    }

    /**
     * fetch book page with a 10s timeout
     *
     * @param baseUrl url path
     * @param limit   page limit
     * @param page    page number
     * @param handler response handler
     */
    public void fetchBookPage(Object tag, String baseUrl, int limit, int page, BookListHandler handler) {
        // Builds the same URL as fetchPagedList; only the 10000 ms timeout differs.
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGetWithTimeout(tag, 10000, url.toString(), handler);
    }

    /**
     * fetch page
     *
     * @param baseUrl url path
     * @param limit   page limit
     * @param page    page number
     * @param handler response handler
     */
    public void fetchPagedList(Object tag, String baseUrl, int limit, int page, BookListHandler handler) {
        // baseUrl must hold no query string, because '?' is appended before limit and offset.
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * One page of the books related to a book. A stored "relative_book" preference replaces the
     * default prefix, which must end with '/' because the book id is appended directly.
     */
    public void requestRelativeBook(Object tag, int bookId, int limit, int page, BookListHandler handler) {
        String prefix = ApiUrls.getPrefs().getString("relative_book", ApiUrls.getRootUrl() + "/book/");
        // For example, the default prefix with bookId 7, limit 10 and page 2 gives
        // <root>/book/7/relative/?limit=10&offset=10.
        fetchPagedList(tag, prefix + bookId + "/relative/", limit, page, handler);
    }

    /**
     * fetch by token
     *
     * @param baseUrl url path
     * @param handler response handler
     */
    public void fetchWithToken(Object tag, String baseUrl, AuthResultCallback handler) {
        // headerMap holds form fields: requestPost returns it from getParams, so the token goes in
        // the POST body, not in an HTTP header.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        requestPost(tag, baseUrl, headerMap, handler);
    }

    /**
     * fetch by token
     *
     * @param baseUrl url path
     * @param handler handler
     */
    public void fetchStringWithToken(Object tag, String baseUrl, StringResponseHandler handler) {
        // Sends exactly the request fetchWithToken sends; only the handler type differs.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        requestPost(tag, baseUrl, headerMap, handler);
    }

    /**
     * fetch by token
     *
     * @param baseUrl url path
     * @param handler response handler
     */
    public void loadTokenList(Object tag, String baseUrl, StringResponseHandler handler) {
        // Identical request to fetchStringWithToken, with a token-only body.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        requestPost(tag, baseUrl, headerMap, handler);
    }

    public void fetchTokenPage(
            Object tag,
            String baseUrl,
            int limit,
            int page,
            FriendListListener handler) {
        // Paging goes in the URL and the token in the body. baseUrl must not already hold a query
        // string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();
        url.append(baseUrl);

        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestPost(tag, url.toString(), params, handler);
    }

    public void fetchTokenPageList(
            Object tag,
            String baseUrl,
            int limit,
            int page,
            FriendListListener handler) {
        // Sends the same request as fetchTokenPage for the same arguments.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();
        url.append(baseUrl);

        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestPost(tag, url.toString(), params, handler);
    }

    /**
     * A token-only form POST to the caller's URL, the same as fetchWithToken.
     */
    public void fetchAssemblies(final Object tag, String url, SubscriptionCallback handler) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        requestPost(tag, url, headerMap, handler);
    }

    public void updateBook(Object tag,
                           int volumeId,
                           String title,
                           String intro,
                           String coverUrl,
                           String categories,
                           Assembly activity,
                           StringResponseHandler handler) {
        HashMap<String, String> headerMap = new HashMap<>();

        // title, cover and intro are always put, even when null or empty. categories and activity
        // are added only when given, so an update without them leaves those keys out.
        headerMap.put("token", AccountPrefs.getToken());
        headerMap.put("title", title);
        headerMap.put("cover", coverUrl);
        if (!TextUtils.isEmpty(categories)) {
            headerMap.put("categories", categories);
        }
        if (activity != null) {
            // Only the assembly's id is sent, as text.
            headerMap.put("activity", String.valueOf(activity.getId()));
        }
        headerMap.put("intro", intro);

        StringBuilder url = new StringBuilder();
        // The prefix must end with '/' because the id follows directly. For example, volumeId 12
        // gives <prefix>12/update/.
        url.append(ApiUrls.getSubmitBookUrl());
        url.append(volumeId);
        url.append("/update/");

        requestPost(tag, url.toString(), headerMap, handler);
    }

    /**
     * Same multipart shape as uploadAvatar, but sent to the tunnel URL with a "type" part of
     * "book".
     */
    public void uploadBookCover(Object tag, String file, StringResponseListener handler) {
        handler.onRequestStart();
        MultipartRequest request = new MultipartRequest(
                ApiUrls.getTunnelUrl(),
                handler);
        // append file part
        request.entity.addFilePart("file", new File(file));
        request.entity.addTextPart("token", AccountPrefs.getToken());
        request.entity.addTextPart("type", "book");

        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Differs from uploadBookCover only in sending "content" as the type part.
     */
    public void uploadContent(Object tag, String file, StringResponseListener handler) {
        handler.onRequestStart();
        MultipartRequest request = new MultipartRequest(
                ApiUrls.getTunnelUrl(),
                handler);
        // append file part
        request.entity.addFilePart("file", new File(file));
        request.entity.addTextPart("token", AccountPrefs.getToken());
        request.entity.addTextPart("type", "content");

        request.setTag(tag);
        requestQueue.add(request);
    }

    public void deleteBook(Object tag, int volumeId, StringResponseHandler handler) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        StringBuilder url = new StringBuilder();
        // Uses the submit-volume prefix with the id appended and "/delete/" after it. The token is
        // the only form field.
        url.append(ApiUrls.getSubmitVolumeUrl());
        url.append(volumeId);
        url.append("/delete/");
        requestPost(tag, url.toString(), headerMap, handler);
    }

    /**
     * chapters must not be null: the loop would throw NullPointerException, which the
     * JSONException handler does not catch. Each chapter becomes {id, order} in list order, and an
     * empty list sends an empty array.
     */
    public void reorderChapters(Object tag, List<Chapter> chapters, ApiCallback handler) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", AccountPrefs.getToken());

            JSONArray jsonArray = new JSONArray();
            for (Chapter item : chapters) {
                JSONObject obj = new JSONObject();
                obj.put("id", item.getId());
                obj.put("order", item.getOrder());
                jsonArray.put(obj);
            }

            // append chapter array
            object.put("chapters", jsonArray);

            StringBuilder url = new StringBuilder();
            url.append(ApiUrls.getSubmitChapterUrl());
            url.append("order/");
            postJson(tag, url.toString(), object, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchCategoryBooks(Object tag,
                                   int limit,
                                   int page,
                                   int categoryId,
                                   String field,
                                   int channel,
                                   BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // A stored "book_filter" value replaces the default /category/ prefix. Either way it must
        // end with '/' because the category id follows directly.
        String filterUrl = ApiUrls.getPrefs().getString("book_filter", ApiUrls.getRootUrl() + "/category/");
        url.append(filterUrl);
        url.append(categoryId);
        url.append("/book/?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append filter field
        url.append("&field=");
        // field is appended unencoded, so it must already be text that is safe in a URL.
        url.append(field);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), handler);
    }

    public void fetchMeritRank(Object tag, int bookId, int limit, int page, TopicListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(bookId);
        // Path is <book url>/<bookId>/merit_rank/ with the usual limit and offset.
        url.append("/merit_rank/?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        requestGet(tag, url.toString(), handler);
    }

    public void fetchExplore(Object tag, int limit, int page, BeanListListener handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();

        // Fixed absolute URL, so neither ApiUrls nor any stored preference affects this endpoint.
        url.append("https://api.example/user/explore/?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        // Paging is in the URL and the token in the form body.
        requestPost(tag, url.toString(), params, handler);
    }

    public void fetchNewBookRank(Object tag, int limit, int page, int period, int channel, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // The "hot_new_book" preference, when set, replaces the default path. period is always
        // sent; channel is sent only when non-zero.
        String rechargeFormat = ApiUrls.getPrefs().getString("hot_new_book", ApiUrls.getRootUrl() + "/statistic/book/new_book_rank/");
        url.append(rechargeFormat);
        url.append("?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append period
        url.append("&period=");
        url.append(period);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), handler);
    }

    public void fetchNewBookRally(Object tag, int limit, int page, int channel, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // Same as fetchNewBookRank without the period parameter, using the "new_book_rally"
        // preference key.
        String rechargeFormat = ApiUrls.getPrefs().getString("new_book_rally", ApiUrls.getRootUrl() + "/book/new_book_rally/");
        url.append(rechargeFormat);
        url.append("?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), handler);
    }

    public void fetchGoldRecord(Object tag, int limit, int page, EntryListListener handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();
        // A token-bearing POST with paging in the URL. The "gold_record" preference can replace
        // the default path.
        String rechargeFormat = ApiUrls.getPrefs().getString("gold_record", ApiUrls.getRootUrl() + "/user/gold_record/");
        url.append(rechargeFormat);
        url.append("?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        requestPost(tag, url.toString(), params, handler);
    }

    public void fetchGoldMeritRank(Object tag, int bookId, int limit, int page, AdListListener handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(bookId);
        // Same URL shape as fetchMeritRank but for gold_merit_rank, with a different handler type.
        url.append("/gold_merit_rank/?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        requestGet(tag, url.toString(), handler);
    }

    public void fetchDayRank(Object tag, int limit, int page, int channel, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // The "day_rank" preference can replace the default gold_book_rally path under the book
        // URL.
        String rechargeFormat = ApiUrls.getPrefs().getString("day_rank", ApiUrls.getBookUrl() + "/gold_book_rally/");
        url.append(rechargeFormat);
        url.append("?");
        // append query limit
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), handler);
    }

    public void fetchDrafts(Object tag, int bookId, DraftListListener handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(bookId);
        // Path is <book url>/<bookId>/mydraft/ with the token as the only form field and no
        // paging.
        url.append("/mydraft/");

        requestPost(tag, url.toString(), params, handler);
    }

    /**
     * Each paragraph becomes {type, value}, with value taken from getContent. A null or empty list
     * sends an empty content array. book_id and type are sent as text, while each paragraph's type
     * keeps whatever value getType returns.
     */
    public void submitDraft(Object tag, int bookId, int type, String title, List<Paragraph> paragraphs, JsonObjectResponseHandler handler) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", AccountPrefs.getToken());
            object.put("title", title);
            object.put("book_id", String.valueOf(bookId));
            object.put("type", String.valueOf(type));
            // The whole paragraph list is logged at warn level under the tag "ApiHelper" before
            // the body is built.
            Logger.warn("ApiHelper", "break:" + paragraphs);

            JSONArray jsonArray = new JSONArray();
            if (paragraphs != null && paragraphs.size() > 0) {
                for (Paragraph item : paragraphs) {
                    JSONObject obj = new JSONObject();
                    obj.put("type", item.getType());
                    obj.put("value", item.getContent());
                    jsonArray.put(obj);
                }
            }
            object.put("content", jsonArray);
            // A stored "submit_draft" value replaces the default URL, which already ends with '/'.
            String url = ApiUrls.getPrefs().getString("submit_draft", ApiUrls.getRootUrl() + "/draftchapter/content/");
            postJson(tag, url, object, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same body as submitDraft but without book_id. The draft is named by the id in the
     * path: draftId 5 gives <draft url>5/contentupdate/.
     */
    public void updateDraftContent(Object tag, int draftId, int type, String title, List<Paragraph> paragraphs, JsonObjectResponseHandler handler) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", AccountPrefs.getToken());
            object.put("title", title);
            object.put("type", String.valueOf(type));
            Logger.warn("ApiHelper", "break:" + paragraphs);

            JSONArray jsonArray = new JSONArray();
            if (paragraphs != null && paragraphs.size() > 0) {
                for (Paragraph item : paragraphs) {
                    JSONObject obj = new JSONObject();
                    obj.put("type", item.getType());
                    obj.put("value", item.getContent());
                    jsonArray.put(obj);
                }
            }
            object.put("content", jsonArray);

            StringBuilder url = new StringBuilder();
            url.append(ApiUrls.getSubmitDraftUrl());
            url.append(draftId);
            url.append("/contentupdate/");
            postJson(tag, url.toString(), object, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a token-only POST to <draft url><draftId>/canclerelease/, using the segment spelled
     * exactly as shown.
     */
    public void cancelRelease(Object tag, int draftId, StringResponseHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getSubmitDraftUrl());
        url.append(draftId);
        url.append("/canclerelease/");
        requestPost(tag, url.toString(), params, handler);
    }

    /**
     * Generic paged GET. prefix must hold no query string, because '?' is added here.
     */
    public void fetchStringPage(Object tag, String prefix, int limit, int page, StringResponseHandler handler){
        StringBuilder url = new StringBuilder();
        url.append(prefix);
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Same URL building as fetchStringPage, with a TopicListHandler receiving the result.
     */
    public void fetchRankPage(Object tag, String prefix, int limit, int page, TopicListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(prefix);
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Builds the same URL as fetchStringPage for the same arguments.
     */
    public void fetchBookPageByUrl(Object tag, String prefix, int limit, int page, StringResponseHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(prefix);
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * period is fixed at 0 here, while fetchGameAwardRank takes it as an argument. The same
     * pairing holds for fetchTipRallyRank and fetchTipRank.
     */
    public void fetchGameAwardRallyRank(Object tag, int limit, int page, PlayListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getPrefs().getString("game_award_rally_rank", ApiUrls.getRootUrl() + "/game/awardrallyrank/"));

        // append query limit
        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append period
        url.append("&period=");
        url.append(0);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Same as fetchGameAwardRallyRank except for the preference key, the default path and a
     * caller-supplied period.
     */
    public void fetchGameAwardRank(Object tag, int limit, int page, int period, PlayListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getPrefs().getString("game_award_rank", ApiUrls.getRootUrl() + "/game/awardrankall/"));
        // append query limit
        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append period
        url.append("&period=");
        url.append(period);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Tip counterpart of fetchGameAwardRallyRank, with period fixed at 0.
     */
    public void fetchTipRallyRank(Object tag, int limit, int page, PlayListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getPrefs().getString("tip_rally_rank", ApiUrls.getRootUrl() + "/game/tiprallyrank/"));
        // append query limit
        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append period
        url.append("&period=");
        url.append(0);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Tip counterpart of fetchGameAwardRank, with a caller-supplied period.
     */
    public void fetchTipRank(Object tag, int limit, int page, int period, PlayListHandler handler) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getPrefs().getString("tip_rank", ApiUrls.getRootUrl() + "/game/tiprankall/"));
        // append query limit
        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append period
        url.append("&period=");
        url.append(period);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * Paged latest list with no period or channel parameters.
     */
    public void fetchPlayLatest(Object tag, int limit, int page, PlayListHandler handler) {
        StringBuilder url = new StringBuilder();

        url.append(ApiUrls.getPrefs().getString("play_latest", ApiUrls.getRootUrl() + "/game/gamelast/"));
        // append query limit
        url.append("?limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), handler);
    }

    /**
     * As in searchBooks, only UnsupportedEncodingException is caught, so a null keyword throws
     * NullPointerException out of URLEncoder.
     */
    public void searchPlay(Object tag, String keyword,
                           int limit, int page,
                           PlayListHandler listener) {
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getPrefs().getString("search_play", ApiUrls.getGameUrl() + "/search/"));
        // append keyword
        url.append("?q=");
        url.append(keyword);
        // append query limit
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), listener);
    }

    /**
     * The book id travels as the form field "book", not in the path.
     */
    public void fetchAutoPurchaseList(Object tag, int bookId, AutoSubscribeListHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        params.put("book", String.valueOf(bookId));
        requestPost(tag, ApiUrls.getSubscriberUrl() + "auto_purchase_list/", params, listener);
    }

    /**
     * autoSubscribe becomes auto_purchase "1" or "0", and deductGold picks currency "gold" over
     * "coin". The chapter id goes in the path.
     */
    public void payChapter(Object tag, int chapterId, boolean autoSubscribe, boolean deductGold, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        params.put("auto_purchase", String.valueOf(autoSubscribe ? 1 : 0));
        params.put("currency", deductGold ? "gold" : "coin");
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getSubscriberUrl());
        url.append(chapterId);
        url.append("/chapter_pay/");
        requestPost(tag, url.toString(), params, listener);
    }

    /**
     * Uses the book URL as prefix. fetchPointsRecord builds the same path under the game URL
     * instead.
     */
    public void fetchPoints(Object tag, int thingId, int limit, int page, ReplyListHandler listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookUrl());
        url.append("/");
        url.append(thingId);
        url.append("/points/?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), listener);
    }

    public void fetchPointsRecord(Object tag, int thingId, int limit, int page, ReplyListHandler listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getGameUrl());
        url.append("/");
        url.append(thingId);
        url.append("/points/?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        requestGet(tag, url.toString(), listener);
    }

    /**
     * Asks for all paid chapters at once through limit 99999, with no offset. The volume id is in
     * the path and the token is in the body.
     */
    public void fetchPayedChapters(Object tag, int volumeId, BookmarkListHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());

        StringBuilder url = new StringBuilder();

        url.append(ApiUrls.getSubscriberUrl());
        url.append(volumeId);
        url.append("/chapter_payed_list/?");
        // append query limit
        url.append("limit=");
        url.append(99999);
        requestPost(tag, url.toString(), params, handler);
    }

    /**
     * The token argument is sent as "key", while the login token from AccountPrefs is sent as
     * "token". Uses the short 2500 ms JSON timeout.
     */
    public void checkChapterPay(Object tag, String token, ApiCallback handler) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", token);
            object.put("token", AccountPrefs.getToken());
            StringBuilder url = new StringBuilder();
            String stringFormat = ApiUrls.getPrefs().getString("pay_process", ApiUrls.getRootUrl() + "/subscriber/check_chapter_pay_multi_process/");
            url.append(stringFormat);
            postJson(tag, url.toString(), object, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the goods' id as product_id. purchaseProduct instead sends a goods string plus a
     * separate productId.
     */
    public void purchaseGoods(Object tag, String channel, Goods goods, StringResponseHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "YOUR_APP_ID");
        params.put("token", AccountPrefs.getToken());

        params.put("channel", channel);
        params.put("product_id", String.valueOf(goods.getId()));
        requestPost(tag, ApiUrls.getDormenoPayUrl(), params, listener);
    }

    /**
     * Same endpoint and fixed app_id as purchaseGoods, with the extra "goods" field.
     */
    public void purchaseProduct(Object tag, String channel, String goods, int productId, StringResponseHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "YOUR_APP_ID");
        params.put("token", AccountPrefs.getToken());

        params.put("channel", channel);
        params.put("goods", goods);
        params.put("product_id", String.valueOf(productId));
        requestPost(tag, ApiUrls.getDormenoPayUrl(), params, listener);
    }


    public void fetchBindList(Object tag, BindingStatusListHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        // Token-only POST. A stored "bind_list" value replaces the default URL.
        String bindListFormat = ApiUrls.getPrefs().getString("bind_list", ApiUrls.getRootUrl() + "/bind_list/");
        requestPost(tag, bindListFormat, params, listener);
    }

    /**
     * platform is put as is, while every other field of the third-party user passes through
     * String.valueOf before sending.
     */
    public void bindAccount(Object tag, ThirdPartyUser user, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        params.put("platform", user.platform);
        params.put("access_token", String.valueOf(user.accessToken));
        params.put("openid", String.valueOf(user.openId));
        params.put("unionid", String.valueOf(user.unionId));
        params.put("refresh_token", String.valueOf(user.refreshToken));
        params.put("uid", String.valueOf(user.uid));
        params.put("expires_in", String.valueOf(user.expiresIn));
        requestPost(tag, ApiUrls.getThirdPartyBindUrl(), params, listener);
    }

    public void unbindAccount(Object tag, String state, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        // String.valueOf turns a null state into the text "null" instead of leaving the key out.
        params.put("state", String.valueOf(state));
        String bindListFormat = ApiUrls.getPrefs().getString("unbind", ApiUrls.getRootUrl() + "/account_unbundling/");
        requestPost(tag, bindListFormat, params, listener);
    }

    /**
     * Each String argument passes through String.valueOf, so a null one is sent as the text
     * "null".
     */
    public void changePhone(Object tag, String phone, String code, String password, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        params.put("phone", String.valueOf(phone));
        params.put("code", String.valueOf(code));
        params.put("password", String.valueOf(password));
        String bindListFormat = ApiUrls.getPrefs().getString("change_phone", ApiUrls.getRootUrl() + "/change_phone/");
        requestPost(tag, bindListFormat, params, listener);
    }

    /**
     * order and works are appended unencoded. A channel of 0 leaves the channel filter out.
     */
    public void fetchWorksList(Object tag, int limit, int page, int channel, String order, String works,
                               PlayListHandler listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBookWorksUrl());
        // append page url
        url.append("?");
        url.append("limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        url.append("&order=");
        url.append(order);
        url.append("&works=");
        url.append(works);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), listener);
    }

    public void fetchCategoryRank(Object tag, int channel, int categoryId, RecommendListHandler2 listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getBeliefUrl());
        // Requests a fixed first page of 6 items with period 0. The category id is always sent,
        // and the channel only when non-zero.
        url.append("?limit=6&offset=0&period=0&category=");
        url.append(categoryId);

        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        requestGet(tag, url.toString(), listener);
    }

    public void fetchActivityByFlag(Object tag, boolean isSubject, AssemblyListCallback listener) {
        StringBuilder url = new StringBuilder();
        // isSubject picks between the subject and assembly URLs. No paging parameters are added in
        // either case.
        if (isSubject) {
            url.append(ApiUrls.getSubjectUrl());
        } else {
            url.append(ApiUrls.getAssemblyUrl());
        }
        requestGet(tag, url.toString(), listener);
    }

    public void fetchActiveAssemblies(Object tag, AssemblyListCallback listener) {
        String activeFormat = ApiUrls.getPrefs().getString("active_assembly", ApiUrls.getRootUrl() + "/activity/active/");
        StringBuilder url = new StringBuilder();
        url.append(activeFormat);

        // append page info
        url.append("?");
        // limit 99999 with no offset asks for all active assemblies in one page.
        url.append("limit=99999");
        requestGet(tag, url.toString(), listener);
    }

    /**
     * Unlike searchBooks, any Exception from encoding is caught. A null keyword is therefore
     * printed as a stack trace and then appended as the text "null".
     */
    public void searchBooksAdvanced(Object tag, String keyword,
                                    int channel, String rank, String status, String field,
                                    Category category, int limit, int page, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The default URL already contains a query string, so every parameter after it starts with
        // '&'. A stored "search_book" value must likewise already contain '?'.
        String searchFormat = ApiUrls.getPrefs().getString("search_book",
                ApiUrls.getRootUrl() + "/kensaku/?type=book&fields=index_name,id,title,cover,combat,belief,author_name,count,is_vip");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        // A channel of 0 leaves the channel filter out.
        if (channel != 0) {
            url.append("&channel=");
            url.append(channel);
        }

        // append order key
        url.append("&order=");
        // The rank argument goes out as order, status as rank, and field as end, each unencoded.
        url.append(rank);
        // append rank key
        url.append("&rank=");
        url.append(status);
        // append end key
        url.append("&end=");
        url.append(field);
        // append category id
        if (category != null && category != Category.ALL) {
            url.append("&categories=");
            url.append(category.getId());
        }

        requestGet(tag, url.toString(), handler);
    }

    /**
     * Follows the searchBooksAdvanced pattern with an order parameter but no channel or category
     * filters.
     */
    public void searchGames(Object tag, String keyword, String order,
                            int limit, int page,
                            PlayListHandler listener) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String searchFormat = ApiUrls.getPrefs().getString("new_search_play",
                ApiUrls.getRootUrl() + "/kensaku/?type=game&fields=index_name,id,title,cover,combat,belief,author,count");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append order key
        url.append("&order=");
        url.append(order);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * The same request shape as searchGames, with type=activity in the default URL and
     * "search_activity" as the preference key.
     */
    public void searchActivities(Object tag, String keyword, String order,
                                 int limit, int page,
                                 AssemblyListCallback listener) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String searchFormat = ApiUrls.getPrefs().getString("search_activity",
                ApiUrls.getRootUrl() + "/kensaku/?type=activity&fields=index_name,id,cover,order,started_time,ended_time,title,status,work_count,bf_count");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append order key
        url.append("&order=");
        url.append(order);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * Identical to searchActivities apart from type=topic and the "search_topic" key.
     */
    public void searchTopics(Object tag, String keyword, String order,
                             int limit, int page,
                             AssemblyListCallback listener) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String searchFormat = ApiUrls.getPrefs().getString("search_topic",
                ApiUrls.getRootUrl() + "/kensaku/?type=topic&fields=index_name,id,cover,order,started_time,ended_time,title,status,work_count,bf_count");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append order key
        url.append("&order=");
        url.append(order);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * The same search pattern with no order parameter.
     */
    public void searchUsers(Object tag, String keyword,
                            int limit, int page,
                            UserListCallback listener) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String searchFormat = ApiUrls.getPrefs().getString("search_user",
                ApiUrls.getRootUrl() + "/kensaku/?type=user&fields=index_name,username,id,avatar,sex,profile_url,signature,fans_count,follow_count");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * The same search pattern, with order and the "search_favourite" key.
     */
    public void searchFavourites(Object tag, String keyword, String order,
                                 int limit, int page,
                                 FavouriteListListener listener) {
        StringBuilder url = new StringBuilder();
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String searchFormat = ApiUrls.getPrefs().getString("search_favourite",
                ApiUrls.getRootUrl() + "/kensaku/?type=favorite&fields=id,title,intro,cover,user,work_count,belief,combat,views");

        url.append(searchFormat);
        // append space keyword
        url.append("&q=");
        url.append(keyword);
        // append limit and offset
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append((page - 1) * limit);
        // append order
        url.append("&order=");
        url.append(order);

        requestGet(tag, url.toString(), listener);
    }

    /**
     * Posts the code and mobile with type fixed to "register" to the check-code URL, without a
     * token.
     */
    public void requestRegisterCode(Object tag, String mobile, String code, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", String.valueOf(code));
        params.put("mobile", String.valueOf(mobile));
        params.put("type", "register");
        requestPost(tag, ApiUrls.getCheckCodeUrl(), params, listener);
    }

    /**
     * refer goes into the path, while type is sent as the "refer" query parameter. offset is
     * passed through as given, not derived from a page number.
     */
    public void fetchSendLog(Object tag, int refer, int type, int offset, int limit, StringResponseHandler listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getUserLogUrl());
        url.append(refer);
        url.append("/send_log/?");
        // append parameters
        url.append("refer=");
        url.append(type);
        url.append("&offset=");
        url.append(offset);
        url.append("&limit=");
        url.append(limit);
        requestGet(tag, url.toString(), listener);
    }

    /**
     * Takes offset and limit directly and sends no type. The path segment is used exactly as
     * spelled.
     */
    public void fetchReceiveLog(Object tag, int refer, int offset, int limit, StringResponseHandler listener) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getUserLogUrl());
        url.append(refer);
        url.append("/recive_log/?");
        // append parameters
        url.append("&offset=");
        url.append(offset);
        url.append("&limit=");
        url.append(limit);
        requestGet(tag, url.toString(), listener);
    }

    /**
     * task_type is sent as text alongside the token. A stored "task_list" value replaces the
     * default URL.
     */
    public void fetchTaskList(Object tag, int taskType, StringResponseHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task_type", String.valueOf(taskType));
        params.put("token", AccountPrefs.getToken());
        String taskListUrl = ApiUrls.getPrefs().getString("task_list", ApiUrls.getRootUrl() + "/task/task_list/");
        requestPost(tag, taskListUrl, params, listener);
    }

    /**
     * Same body as fetchTaskList, sent to the "task_finished" URL.
     */
    public void fetchTaskFinished(Object tag, int taskType, StringResponseHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task_type", String.valueOf(taskType));
        params.put("token", AccountPrefs.getToken());
        String taskListUrl = ApiUrls.getPrefs().getString("task_finished", ApiUrls.getRootUrl() + "/task/task_finished/");
        requestPost(tag, taskListUrl, params, listener);
    }

    /**
     * locate and orderBy are appended unencoded, and offset is used as given rather than derived
     * from a page number.
     */
    public void fetchVipBooks(Object tag, String locate, String orderBy, int offset, int limit, StringResponseHandler listener) {
        StringBuilder url = new StringBuilder();
        String vipUrl = ApiUrls.getPrefs().getString("vip_book", ApiUrls.getRootUrl() + "/vipbook/");
        url.append(vipUrl);
        // append parameters
        url.append("?");
        url.append("locate=");
        url.append(locate);
        url.append("&offset=");
        url.append(offset);
        url.append("&limit=");
        url.append(limit);
        url.append("&order_by=");
        url.append(orderBy);
        requestGet(tag, url.toString(), listener);
    }

    /**
     * Same as fetchVipBooks but with the "free_book" URL and a trailing type=free.
     */
    public void fetchFreeBooks(Object tag, String locate, String orderBy, int offset, int limit, StringResponseHandler listener) {
        StringBuilder url = new StringBuilder();
        String freeBookUrl = ApiUrls.getPrefs().getString("free_book", ApiUrls.getRootUrl() + "/spbook/");
        url.append(freeBookUrl);
        // append parameters
        url.append("?");
        url.append("locate=");
        url.append(locate);
        url.append("&offset=");
        url.append(offset);
        url.append("&limit=");
        url.append(limit);
        url.append("&order_by=");
        url.append(orderBy);
        url.append("&type=free");
        requestGet(tag, url.toString(), listener);
    }

    /**
     * Same token-only POST as fetchWithToken.
     */
    public void fetchTokenItems(Object tag, String baseUrl, StringResponseHandler handler) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountPrefs.getToken());
        requestPost(tag, baseUrl, headerMap, handler);
    }

    public void fetchAdChapter(Object tag, int chapterId, StringResponseHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        // The device id is read through CommonUtils using DormeNoAppLike.getInstance() at call
        // time and sent with the token and the chapter id.
        params.put("device_id", CommonUtils.getDeviceId(DormeNoAppLike.getInstance()));
        params.put("token", AccountPrefs.getToken());
        params.put("chapter_id", String.valueOf(chapterId));
        String stringFormat = ApiUrls.getPrefs().getString("ad_chapter", ApiUrls.getRootUrl() + "/ad/chapter/");
        requestPost(tag, stringFormat, params, handler);
    }

}
