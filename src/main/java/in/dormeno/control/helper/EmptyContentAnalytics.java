/*
 * Sends analytics events through MobclickAgent when a book has no volumes or a chapter has no
 * content. Each event carries the ids involved and the app's version name as string attributes.
 */
package in.dormeno.control.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.Book;

import java.util.HashMap;
import java.util.Map;

public final class EmptyContentAnalytics {

    /**
     * 统计分集为空
     * @param context
     * @param book
     */
    public static void logEmptyVolume(Context context, Book book) {
        Map<String, String> eventMap = new HashMap<>();
        // book must be non-null; its id is sent as a decimal string.
        eventMap.put("book_id", String.valueOf(book.getId()));
        eventMap.put("version_name", CommonUtils.getVersionName());
        MobclickAgent.onEvent(context, "book_volume_empty", eventMap);
    }

    /**
     * 统计章节为空
     * @param context
     * @param bookId
     * @param chapterId
     */
    public static void logEmptyChapter(Context context, int bookId, int chapterId) {
        Map<String, String> chapterEventMap = new HashMap<>();
        // Both ids are converted to strings because the event map takes only string values.
        chapterEventMap.put("chapter_id", String.valueOf(chapterId));
        chapterEventMap.put("book_id", String.valueOf(bookId));
        chapterEventMap.put("version_name", CommonUtils.getVersionName());
        MobclickAgent.onEvent(context, "chapter_content_empty", chapterEventMap);
    }
}
