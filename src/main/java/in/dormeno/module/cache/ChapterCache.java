/*
 * Keeps chapter lists in a single in-memory map, so one screen can pass a list to another by key
 * instead of through an Intent. saveChapters and getChapters are synchronized on the one instance.
 * Nothing in this class removes an entry, so a list stays referenced until another is saved under
 * the same key.
 */
package in.dormeno.module.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.dormeno.model.bean.Chapter;

/**
 * Hands a chapter list from a list screen to the reader without putting it into the Intent: the
 * list is kept in memory under a key (the book id as a string).
 */
public final class ChapterCache {

    private static ChapterCache instance;

    private final Map<String, List<Chapter>> chapters = new HashMap<>();

    private ChapterCache() {
    }

    public static synchronized ChapterCache getInstance() {
        if (instance == null) {
            instance = new ChapterCache();
        }
        return instance;
    }

    /**
     * Replaces what was kept under key.
     */
    public synchronized void saveChapters(String key, List<Chapter> chapterList) {
        chapters.put(key, chapterList);
    }

    /**
     * @return the list saved under key, or null
     */
    public synchronized List<Chapter> getChapters(String key) {
        return chapters.get(key);
    }
}
