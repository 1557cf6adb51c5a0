package in.dormeno;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import in.dormeno.base.BaseApplication;
import in.dormeno.model.bean.Counter;
import in.dormeno.model.db.DbHelper;

/**
 * The application: the app-wide Context and the per-book counters of running chapter downloads.
 */
public class DormeNoAppLike extends BaseApplication {

    private static DormeNoAppLike instance;

    private final Map<Integer, Counter> downloadingBooks = new HashMap<>();

    public static DormeNoAppLike getInstance() {
        return instance;
    }

    public static DormeNoAppLike getLikeInstance() {
        return instance;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        instance = this;
        DataDirectory.dataDir = getFilesDir();
        DbHelper.getInstance().open(this);
    }

    public Counter getDownloadBook(int bookId) {
        return downloadingBooks.get(bookId);
    }

    public void addDownLoadingBook(int bookId, int chapterCount) {
        downloadingBooks.put(bookId, new Counter(0, chapterCount));
    }

    public int getDownloadBookLists() {
        return downloadingBooks.size();
    }
}
