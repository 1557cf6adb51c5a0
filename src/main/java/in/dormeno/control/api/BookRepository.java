/*
 * Builds the home page's book request URLs and hands each one to ApiHelper with the caller's tag
 * and handler; the handler does the parsing. The class keeps no state besides its lazily created
 * single instance. Several base URLs are read first from ApiUrls.getPrefs() under a key, so a
 * value stored there replaces the built-in default.
 */
package in.dormeno.control.api;

import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.BrandCallback;
import in.dormeno.control.api.callback.CountHandler;
import in.dormeno.control.api.callback.PromotionHandler;
import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.control.api.callback.RecommendPlayListHandler;
import in.dormeno.model.prefs.ApiUrls;

/**
 * The home page's book requests, built on ApiHelper. Each URL can be overridden by its key in the
 * "api" preferences, like the URLs in ApiUrls.
 */
public final class BookRepository {

    private static BookRepository instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BookRepository getInstance() {
        if (instance == null) {
            instance = new BookRepository();
        }
        return instance;
    }

    /**
     * One page of a book rank. A channel of 0 leaves out the channel filter.
     */
    public void loadBookRank(Object tag, int limit, int page, int channel, int period, int type,
                             int category, BookListHandler handler) {
        StringBuilder url = new StringBuilder();
        // A value stored under "new_rank" replaces the whole default address, and the query below
        // is appended to it.
        url.append(ApiUrls.getPrefs().getString("new_rank", ApiUrls.getRootUrl() + "/statistic/book/book_rank/"));
        url.append("?limit=").append(limit);
        // Pages start at 1. With limit 20, page 3 gives offset 40 and page 1 gives offset 0, while
        // page 0 would give a negative offset.
        url.append("&offset=").append((page - 1) * limit);
        url.append("&period=").append(period);
        url.append("&type=").append(type);
        url.append("&category=").append(category);
        if (channel != 0) {
            url.append("&channel=").append(channel);
        }
        ApiHelper.getInstance().requestGet(tag, url.toString(), handler);
    }

    /**
     * The battle fronts shown on the home page.
     */
    public void loadBrands(Object tag, BrandCallback callback) {
        // Like new_rank, the "recommend_brand" key overrides the default, which here is built on
        // ApiUrls.getBfUrl() rather than the root URL.
        ApiHelper.getInstance().requestGet(tag,
                ApiUrls.getPrefs().getString("recommend_brand", ApiUrls.getBfUrl() + "/v3/brand/recommend/"), callback);
    }

    /**
     * The post count of one battle front. bfUrl must end with '/'.
     */
    public void loadBfCount(Object tag, String bfUrl, CountHandler handler) {
        // No URL is built here; bfUrl goes to ApiHelper.fetchLastCount as given.
        ApiHelper.getInstance().fetchLastCount(tag, bfUrl, handler);
    }

    public void loadSlides(Object tag, int channel, RecommendListHandler handler) {
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getRecommendUrl() + "?type=2&channel=" + channel, handler);
    }

    public void loadEditorRecommends(Object tag, int channel, RecommendListHandler handler) {
        // Uses the same base URL as loadSlides and differs only in the type value and a limit of
        // 6.
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getRecommendUrl() + "?type=3&limit=6&channel=" + channel, handler);
    }

    public void loadPromotion(Object tag, int channel, PromotionHandler handler) {
        // The "?channel=" suffix is appended to whatever the "promotion" key holds, so a stored
        // value must not already carry a query.
        ApiHelper.getInstance().requestGet(tag,
                ApiUrls.getPrefs().getString("promotion", ApiUrls.getRootUrl() + "/climax/") + "?channel=" + channel, handler);
    }

    /**
     * A recommend list from a URL the caller built.
     */
    public void loadRecommends(Object tag, String url, RecommendListHandler handler) {
        ApiHelper.getInstance().requestGet(tag, url, handler);
    }

    public void loadPlayRecommends(Object tag, RecommendPlayListHandler handler) {
        // Always asks for the first six entries: limit 6, offset 0.
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getEditorRecommendPlayUrl() + "?limit=6&offset=0&period=0", handler);
    }
}
