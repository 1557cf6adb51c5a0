/*
 * Supplies a chapter's paragraphs to reader callbacks, fetching through ApiHelper and keeping
 * results in an LruCache keyed by chapter id. loadParagraphs first evicts the chapter's cached
 * entry. For a logged-in account it hands the chapter straight to onChapterLoaded; otherwise it
 * requests the ad-bearing content with sessionKey. prefetchParagraphs requests plain content only
 * when nothing is cached and attaches no listener, so it just fills the cache. ParagraphCallback
 * writes response values onto the Chapter, clears sessionKey, caches non-null lists and notifies
 * its listener if one was given.
 */
package in.dormeno.module.content;

import android.util.LruCache;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ParagraphListHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.AdChapter;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.Paragraph;

import java.util.List;

/**
 * ParagraphLoader will load the paragraph of a chapter.
 */
public final class ParagraphLoader {
    // cache key: chapterId
    LruCache<Integer, List<Paragraph>> paragraphCache = new LruCache<>(1024 * 1024 * 1024);
    ChapterCallback callback;
    public FullParagraph fullParagraph;
    /**
     * Sent with the ad-bearing request and reset to an empty string by every successful paragraph
     * response, so a value applies to one response unless set again.
     */
    public String sessionKey;

    public interface ParagraphListener {
        void onParagraphsLoaded(final List<Paragraph> paragraphs);
    }

    public interface ChapterCallback extends ParagraphListener {
        void onChapterLoaded(Chapter chapter);
    }

    public interface AdChapterListener {
        void onAdChapterLoaded(AdChapter adChapter);

        void onLoadError(int code, String message);
    }

    public final void loadParagraphs(final Chapter chapter, final ChapterCallback loader) {
        callback = loader;
        paragraphCache.remove(chapter.getId());
        List<Paragraph> paragraphs = paragraphCache.get(chapter.getId());
        if (paragraphs == null) {
            Logger.warn("DataHelper", "read paragraph from server");
            if(AccountPrefs.isLoggedIn()){
                loader.onChapterLoaded(chapter);
            }else {
                // The callback wraps the caller's loader, so parsed paragraphs reach its
                // onParagraphsLoaded.
                ApiHelper.getInstance().fetchChaptersWithAd(chapter.getContentUrl(), chapter.getId(), sessionKey, new ParagraphCallback(loader, chapter));
            }
        } else {
            Logger.warn("DataHelper", "read paragraph from cache");
            loader.onParagraphsLoaded(paragraphs);
        }
    }

    public final void prefetchParagraphs(final Chapter chapter) {
        if (paragraphCache.get(chapter.getId()) == null) {
            Logger.warn("DataHelper", "prepare paragraph from server");
            ApiHelper.getInstance().fetchChapters(chapter.getContentUrl(), chapter.getId(), new ParagraphCallback(null, chapter));
        } else {
            Logger.warn("DataHelper", "chapter already in cache:" + chapter.getId());
        }
    }

    final class ParagraphCallback extends ParagraphListHandler {

        ParagraphListener listener;
        Chapter chapter;

        public ParagraphCallback(ParagraphListener listener, Chapter chapter) {
            this.listener = listener;
            this.chapter = chapter;
        }

        final
        @Override
        public void onParagraphs(List<Paragraph> paragraphs) {
            sessionKey ="";
            ParagraphLoader.this.fullParagraph = fullParagraph;
            // Price, points, coin, battle and voucher values are copied onto the same Chapter
            // object the caller passed, before the listener runs.
            chapter.setAmount(amount);
            chapter.setPoints(points);
            chapter.setCoinAmount(amountCoin);
            chapter.setBattle(battle);
            chapter.setCanUseVoucherCount(canUseVoucher);
            if (paragraphs != null) {
                // Null lists are not cached, so the next prefetch for this chapter fetches again.
                paragraphCache.put(chapter.getId(), paragraphs);
            }
            if (listener != null) {
                listener.onParagraphsLoaded(paragraphs);
            }
        }

        final
        @Override
        public void onFailure(int statusCode, String message) {
            // Failure passes emptyParagraphs through the same callback and caches nothing, so a
            // later prefetch retries.
            if (listener != null) listener.onParagraphsLoaded(emptyParagraphs);
        }
    }
}
