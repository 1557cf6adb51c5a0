/*
 * Builds and queues Volley HTTP requests for book, chapter-draft, favourite, recommendation and
 * like endpoints, all through one shared request queue. Each public call builds a URL from an
 * ApiUrls base plus ids and query parameters, and sometimes a JSON body. It then hands the request
 * to requestString or requestJson, which tag it and add it to the queue. The passed listener
 * serves as both the success and the error listener. Passing the same tag to cancelRequests later
 * drops every request made with it.
 */
package in.dormeno.control.api;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.dormeno.DormeNoAppLike;
import in.dormeno.control.api.callback.ApiCallback;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.ParagraphListListener;
import in.dormeno.control.api.callback.RecommendWordsCallback;
import in.dormeno.control.api.callback.ReplyListV4Handler;
import in.dormeno.control.api.callback.ResponseListener;
import in.dormeno.control.api.callback.VolumeV4ListCallback;
import in.dormeno.control.a.b.ApiJsonRequest;
import in.dormeno.control.a.b.ApiStringRequest;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.model.bean.Paragraph;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiV4Helper {
    /**
     * Lazily created single instance, guarded by the synchronized getInstance, so every caller
     * shares one request queue.
     */
    private static ApiV4Helper instance;
    /**
     * Created once when the singleton is constructed, from DormeNoAppLike.getInstance() as the
     * Context, so that must already return a usable instance before the first getInstance call.
     */
    private RequestQueue requestQueue = Volley.newRequestQueue(DormeNoAppLike.getInstance());

    public static synchronized ApiV4Helper getInstance() {
        if (instance == null) {
            instance = new ApiV4Helper();
        }
        return instance;
    }

    /**
     * Volley cancels every pending request whose tag equals this object. The request methods below
     * set the tag before queueing, so this reaches only requests made with the same tag.
     */
    public final void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * The listener gets onStart synchronously, before the request is even queued. Volley then
     * routes the string body or the error to that same listener object.
     */
    public final void requestString(Object tag, String url, ResponseListener listener) {
        Logger.warn(getClass(), url);
        listener.onStart();
        ApiStringRequest request = new ApiStringRequest("dormeno-android 33015", url, listener, listener);
        request.setTag(tag);
        // Response caching is turned off for string requests only; requestJson leaves Volley's
        // default setting.
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    /**
     * The three log lines only report the URL and body; no timeout is set in this method. The
     * callback is notified through onEmpty before the request is queued, and Volley later delivers
     * the result and any error to it.
     */
    public final void requestJson(Object tag, String url, JSONObject json, ApiCallback callback) {
        Logger.warn(getClass(), "url:" + url + " json:" + json.toString());
        Logger.warn(getClass(), "url:" + url + " timeout:" + 10000);
        Logger.warn(getClass(), json.toString());
        callback.onEmpty();
        ApiJsonRequest request = new ApiJsonRequest(json, "dormeno-android 33015", url, callback, callback);
        request.setTag(tag);
        this.requestQueue.add(request);
    }

    /**
     * Edits a book's metadata by posting title, cover and intro, plus optional category ids and
     * activity id. Example: comicId 42 posts to the book submit base followed by "42/change/".
     */
    public final void changeComic(Object tag, int comicId, String title, String intro, String cover, List<DormeNoCategory> categories, Assembly assembly, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("cover", cover);
            json.put("intro", intro);
            // Categories are sent as a plain array of their ids, and the key is omitted entirely
            // when the list is null or empty.
            if (categories != null && categories.size() > 0) {
                JSONArray categoriesJSON = new JSONArray();
                for (DormeNoCategory cate : categories) {
                    categoriesJSON.put(cate.getId());
                }
                json.put("categories", categoriesJSON);
            }
            if (assembly != null) {
                json.put("activity", assembly.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestJson(tag, ApiUrls.getPencilBookSubmitUrl() + comicId + "/change/", json, callback);
    }

    /**
     * limit=99999 asks for all paragraphs in one response. This reads from the draft base, while
     * fetchChapterFullContent uses the chapter base with the same path.
     */
    public final void fetchChapterContent(Object tag, ChapterV4 chapter, ParagraphListListener listener) {
        requestString(tag, ApiUrls.getPencilDraftSubmitUrl() + chapter.getId() + "/content/?limit=99999", listener);
    }

    public final void fetchChapterFullContent(Object tag, ChapterV4 chapter, ParagraphListListener listener) {
        requestString(tag, ApiUrls.getPencilChapterSubmitUrl() + chapter.getId() + "/content/?limit=99999", listener);
    }

    /**
     * Posts an empty JSON object as the body; the chapter id in the path alone identifies what to
     * delete.
     */
    public final void deleteChapter(Object tag, ChapterV4 chapter, JsonObjectResponseHandler listener) {
        requestJson(tag, ApiUrls.getPencilDraftSubmitUrl() + chapter.getId() + "/delete/", new JSONObject(), listener);
    }

    /**
     * Creates a draft under a book: title, pay mode as "type" and tip as "whisper", plus the
     * paragraphs. Each paragraph becomes an object like {"type": t, "value": text}.
     */
    public final void saveChapterDraft(Object tag, int comicId, int pay, String title, List<Paragraph> contents, String tip, JsonObjectResponseHandler listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("type", pay);
            json.put("whisper", tip);
            Logger.warn("ApiV4Helper", "break:" + contents);
            JSONArray contentsJSON = new JSONArray();
            // With null or empty contents, "content" is still sent, as an empty array.
            if (contents != null && contents.size() > 0) {
                for (Paragraph content : contents) {
                    JSONObject contentJSON = new JSONObject();
                    contentJSON.put("type", content.getType());
                    contentJSON.put("value", content.getContent());
                    contentsJSON.put(contentJSON);
                }
            }
            json.put("content", contentsJSON);
            requestJson(tag, ApiUrls.getPencilBookSubmitUrl() + comicId + "/chapter_draft/", json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as saveChapterDraft, but posted to an existing draft chapter's content path
     * instead of a book's chapter_draft path.
     */
    public final void updateChapterContent(Object tag, int chapterId, int pay, String title, List<Paragraph> contents, String tip, JsonObjectResponseHandler listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("type", pay);
            json.put("whisper", tip);
            Logger.warn("ApiV4Helper", "break:" + contents);
            JSONArray contentsJSON = new JSONArray();
            if (contents != null && contents.size() > 0) {
                for (Paragraph content : contents) {
                    JSONObject contentJSON = new JSONObject();
                    contentJSON.put("type", content.getType());
                    contentJSON.put("value", content.getContent());
                    contentsJSON.put(contentJSON);
                }
            }
            json.put("content", contentsJSON);
            requestJson(tag, ApiUrls.getPencilDraftSubmitUrl() + chapterId + "/content/", json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fetchVolume(Object tag, int comicId, VolumeV4ListCallback listener) {
        requestString(tag, ApiUrls.getPencilBookSubmitUrl() + comicId + "/volume/", listener);
    }

    /**
     * The offset is 0 * count, which is always 0, so only the first count entries of the user's
     * own works are requested.
     */
    public final void fetchOwnedWorks(Object tag, int senpai, int count, FavouriteResponseListListener listener) {
        requestString(tag, ApiUrls.getFavoriteUrl() + "?own=1&user_id=" + senpai + "&limit=" + count + "&offset=" + (0 * count), listener);
    }

    /**
     * Posts the new order value for one favourite entry.
     */
    public final void setOrder(Object tag, int favoriteId, int order, ErrorInfoJsonHandler listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            requestJson(tag, ApiUrls.getFavoriteUrl() + favoriteId + "/order/", json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the amount and currency as given; neither value is checked here.
     */
    public final void sendReward(Object tag, int favoriteId, int amount, String currency, ErrorInfoJsonHandler listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("amount", amount);
            json.put("currency", currency);
            requestJson(tag, ApiUrls.getFavoriteUrl() + favoriteId + "/reward/", json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * page is 1-based: offset = (page - 1) * count. Example: page 3 with count 20 gives offset 40,
     * and page 1 gives 0.
     */
    public final void fetchRecommend(Object tag, int workType, int workId, int count, int page, RecommendWordsCallback listener) {
        requestString(tag, ApiUrls.getFavoriteUrl() + "item/recommend/?work_type=" + workType + "&work_id=" + workId + "&limit=" + count + "&offset=" + ((page - 1) * count), listener);
    }

    /**
     * type is inserted as a path segment before "/points/". Paging works as in fetchRecommend.
     */
    public final void fetchPoints(Object tag, int type, int count, int page, ReplyListV4Handler listener) {
        requestString(tag, ApiUrls.getFavoriteUrl() + type + "/points/?limit=" + count + "&offset=" + ((page - 1) * count), listener);
    }

    /**
     * Like fetchOwnedWorks, the offset is always 0, so only the first count likes of the given
     * work are fetched.
     */
    public final void fetchLikes(Object tag, int type, int dataId, int count, FavouriteResponseListListener listener) {
        requestString(tag, ApiUrls.getFavoriteUrl() + "like/?limit=" + count + "&offset=" + (0 * count) + "&work_type=" + type + "&work_id=" + dataId, listener);
    }
}
