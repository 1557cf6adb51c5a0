/*
 * Keeps the app's local records in the xUtils database it gets from BaseDatabase: books with their
 * volumes and chapters, reading and open history, download task rows, local files and per-book
 * flags. Callers share one lazily created instance. Queries that catch DbException print it and
 * return null, false or nothing, so null means either no row or a failed query. Several saves
 * first read the stored row and copy over values the incoming object does not carry, so saving a
 * freshly built object keeps them. Separate lock objects serialize volume, chapter, book and task
 * work, but only among methods that take the same lock.
 */
package in.dormeno.model.db;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.GameProgress;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.model.bean.MediaPath;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.OpenPlayHistory;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.PlayPost;
import in.dormeno.model.bean.SearchHistory;
import in.dormeno.model.bean.ShowDanmakuBook;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.bean.VolumeHistory;
import in.dormeno.model.bean.BookPost;
import in.dormeno.model.bean.ChapterCheckTime;
import in.dormeno.module.download.BookTask;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.module.download.ContentTask;
import in.dormeno.module.download.DownloadRecord;
import in.dormeno.module.download.VolumeTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every public method is a single self-contained call; no setup is needed beyond getInstance.
 */
public final class DbHelper extends BaseDatabase {
    /**
     * Set on the first getInstance call and never cleared.
     */
    private static DbHelper instance;
    /**
     * Each lock guards one kind of row. Methods that read, delete and rewrite that kind hold it so
     * their steps don't interleave. chapterLock is public, so code outside this class can hold it
     * across its own chapter work.
     */
    private Object volumeLock = new Object();
    private Object bookLock = new Object();
    private Object taskLock = new Object();
    public Object chapterLock = new Object();
    private Object subscribeLock = new Object();

    private DbHelper() {

    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public synchronized static DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    /**
     * -1 keeps the book out of findSubscribedBooks, which only matches values above zero. Only the
     * subscribe_time column is written, so the book's other stored columns stay as they are.
     */
    public void unsubscribeBook(Book book) {
        try{
            book.setSubscribeTime(-1);
            db.update(book, "subscribe_time");
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    /**
     * The stored row is loaded first, and only its subscribe_time column is rewritten. The inner
     * catch covers only the update.
     */
    public void subscribeBook(int bookId) {
        try {
            Book book = db.findById(Book.class, bookId);
            try{
                book.setSubscribeTime(0);
                db.update(book, "subscribe_time");
            }catch (DbException e){
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ascending by subscribe_time. For example, stored values 5, 2 and -1 yield the books with 2
     * and then 5.
     */
    public List<Book> findSubscribedBooks() {
        try {
            return db.findAll(
                    Selector.from(Book.class)
                            .where("subscribe_time", ">", 0)
                            .orderBy("subscribe_time")
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * findHistory looks History up by book id, so each book keeps one bookmark row and a later
     * call replaces the earlier chapter, position and time.
     */
    public void saveBookmark(int bookId, int chapterId, long bookmark) {
        Logger.warn("DBHelper", "setBookmark bookId:" + bookId + " chapterId:" + chapterId
            + " bookmark:" + bookmark);
        try {
            History history = new History();
            history.setTime(System.currentTimeMillis());
            history.setBookId(bookId);
            history.setChapterId(chapterId);
            history.setBookmark(bookmark);
            db.saveOrUpdate(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public History findHistory(int bookId) {
        try {
            return db.findById(History.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One row per book, as with bookmarks. Reopening a book only refreshes its time.
     */
    public void saveOpenBookHistory(int bookId) {
        try {
            OpenBookHistory history = new OpenBookHistory();
            history.setBookId(bookId);
            history.setTime(System.currentTimeMillis());
            db.saveOrUpdate(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OpenBookHistory> findOpenBookHistories() {
        try {
            // The true flag sorts descending, so the most recently opened book comes first.
            return db.findAll(Selector.from(OpenBookHistory.class).orderBy("time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveBook(Book book) {
        if (book == null) {
            return;
        }
        try {
            // The cached chapter count and subscribe time are kept locally and not in the incoming
            // object. Copying them from the stored row stops saveOrUpdate from resetting them.
            Book old = db.findById(Book.class, book.getId());
            if(old != null){
                book.setCachedChapterCount(old.getCachedChapterCount());
                book.setSubscribeTime(old.getSubscribeTime());
            }

            db.saveOrUpdate(book);

            // save category list
            if(book.getCategories() != null && book.getCategories().size() > 0){
                for(Category cat : book.getCategories()){
                    cat.setBookId(book.getId());
                    cat.prepareUniqueId();
                }
            }

            db.saveOrUpdateAll(book.getCategories());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes every volume and chapter row of the book and then writes the given lists. Both steps
     * share one try, so a failure in the volume step leaves the chapter rows untouched.
     */
    public void replaceVolumesAndChapters(Book book, List<Volume> volumeList, List<Chapter> chapterList) {
        try {
            synchronized (volumeLock) {
                db.delete(Volume.class, WhereBuilder.b("book_id", "=", book.getId()));
                db.saveOrUpdateAll(volumeList);
            }
            synchronized (chapterLock) {
                db.delete(Chapter.class, WhereBuilder.b("book_id", "=", book.getId()));
                db.saveOrUpdateAll(chapterList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each chapter is stamped with the volume id before the volume's old chapters are deleted, so
     * the saved rows match the delete key. The lock keeps this from interleaving with
     * replaceVolumesAndChapters or clearChapterTasks.
     */
    public void saveVolumeChapters( Volume volume, List<Chapter>chapterList) {
        try{
            synchronized (chapterLock){
                if(chapterList != null && volume != null){
                    for(Chapter chapter : chapterList){
                        chapter.setVolumeId(volume.getId());
                    }
                }
                db.delete(Chapter.class, WhereBuilder.b("volume_id", "=", volume.getId()));
                db.saveOrUpdateAll(chapterList);
            }
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    /**
     * Merges a new volume list into the stored one under volumeLock. For example, stored volumes
     * 1, 2 and 3 with new volumes 2, 3 and 4: volume 1 is deleted, 2 and 3 are updated and keep
     * their view time, and 4 is inserted. Matching uses the set's equals and hashCode on Volume.
     */
    public void saveVolumes(Book book, List<Volume> volumeList) {
        try {
            synchronized (volumeLock) {
                //delete older volumes
                List<Volume> originVolumes = findVolumes(book);
                Set<Volume> finalVolumes = new HashSet<Volume>();
                finalVolumes.addAll(volumeList);
                for (Volume originVolume : originVolumes) {
                    if (!finalVolumes.contains(originVolume)) {
                        db.delete(Volume.class, WhereBuilder.b("id", "=", originVolume.getId()));
                    }
                }

                for(Volume finalVolume : volumeList){
                    Volume oldVolume = findVolume(finalVolume.getId());
                    if(oldVolume != null){
                        finalVolume.setViewTime(oldVolume.getViewTime());
                    }
                }
                db.saveOrUpdateAll(volumeList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Volume findVolume(int volumeId) {
        try {
            return db.findById(Volume.class, volumeId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Ascending by volume_order, which is the book's reading order.
     */
    public List<Volume> findVolumes(Book book) {
        try {
            return db.findAll(Selector.from(Volume.class).where("book_id", "=", book.getId())
                    .orderBy("volume_order"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the first matching task is returned, and only the chapter id is used.
     */
    public ChapterTask findChapterTask(Chapter chapter) {
        try {
            return db.findFirst(Selector.from(ChapterTask.class).where("chapter_id", "=", chapter.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ChapterTask findChapterTaskById(int chapterId) {
        try {
            return db.findFirst(Selector.from(ChapterTask.class).where("chapter_id", "=", chapterId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes chapter task rows of the volume. The VolumeTask row itself is left.
     */
    public void deleteVolumeTasks(int volumeId) {
        try {
            db.delete(ChapterTask.class, WhereBuilder.b("volume_id", "=", volumeId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A task row alone is not enough: the save path must be non-empty too. TextUtils.isEmpty
     * treats null as empty.
     */
    public boolean isChapterDownloaded(int chapterId) {
        ChapterTask holder = findChapterTaskById(chapterId);
        if (holder != null && !TextUtils.isEmpty(holder.getSavePath())) {
            return true;
        }
        return false;
    }

    /**
     * Goes from the book's VolumeTask rows to their ChapterTask rows by the volume task's taskId.
     * A chapter counts as finished when finishCount reaches totalCount: 3 of 3 is kept, 2 of 3 is
     * not, and 0 of 0 is kept. The returned list is never null. If a query fails, it holds the
     * tasks found before the failure.
     */
    public List<ChapterTask> findFinishedChapterTasks(Book book) {
        List<ChapterTask> result = new ArrayList<ChapterTask>();
        try {
            List<VolumeTask> volumeHolders = db.findAll(Selector.from(VolumeTask.class).where("book_id", "=", book.getId()));
            if (volumeHolders != null && volumeHolders.size() != 0) {
                for (VolumeTask volumeTask : volumeHolders) {
                    List<ChapterTask> chapterHolders = db.findAll(Selector.from(ChapterTask.class).where("volume_id", "=", volumeTask.taskId));
                    if (chapterHolders != null && chapterHolders.size() > 0) {
                        for (ChapterTask task : chapterHolders) {
                            if (task.getFinishCount() >= task.getTotalCount()) {
                                result.add(task);
                            }
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<BookTask> findBookTasks() {
        try {
            return db.findAll(BookTask.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BookTask findBookTask(int bookId) {
        try {
            return db.findById(BookTask.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two lookups through BaseDatabase's findById: the chapter, then the volume named by its
     * volume id. Returns null when the chapter is not stored.
     */
    public Volume findVolumeByChapter(int chapterId) {
        Chapter chapter = findById(Chapter.class, chapterId);
        if (chapter != null) {
            Volume volume = findById(Volume.class, chapter.getVolumeId());
            return volume;
        }
        return null;
    }

    /**
     * Clears bookmarks, volume history and open-book history, but not search or open-play history.
     * A failure stops the deletes that follow it.
     */
    public void clearHistory() {
        try {
            db.deleteAll(History.class);
            db.deleteAll(VolumeHistory.class);
            db.deleteAll(OpenBookHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<SearchHistory> findSearchHistories() {
        try {
            // Ascending by create_time, oldest search first.
            return db.findAll(Selector.from(SearchHistory.class).orderBy("create_time"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteSearchHistory(SearchHistory searchHistory) {
        try {
            db.delete(searchHistory);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * taskLock makes this read wait for any other taskLock holder.
     */
    public VolumeTask findVolumeTask(int volumeId) {
        synchronized (taskLock) {
            try {
                return db.findById(VolumeTask.class, volumeId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public List<VolumeTask> findVolumeTasksByBook(int bookId) {
        synchronized (taskLock) {
            try {
                return db.findAll(Selector.from(VolumeTask.class).where("book_id", "=", bookId).orderBy("volume_order"));
            } catch (DbException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Holding bookLock makes this read wait while increaseCachedChapterCount is mid-update.
     */
    public Book findBook(int bookId) {
        synchronized (bookLock) {
            try {
                return db.findById(Book.class, bookId);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public void saveVolumeTask(VolumeTask volumeHolder) {
        try {
            db.saveOrUpdate(volumeHolder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes only the BookTask row; its volume and chapter tasks are separate rows.
     */
    public void deleteBookTask(int bookId) {
        try {
            db.deleteById(BookTask.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Chapter findChapter(int chapterId) {
        try {
            return db.findById(Chapter.class, chapterId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BookPost findBookExtra(int bookId) {
        try {
            return db.findById(BookPost.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public PlayPost findReadRecord(int playId) {
        try {
            return db.findById(PlayPost.class, playId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One row per book: a later save replaces the earlier one.
     */
    public void saveBookPost(BookPost post) {
        try {
            db.saveOrUpdate(post);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per play: a later save replaces the earlier one.
     */
    public void savePlayPost(PlayPost post) {
        try {
            db.saveOrUpdate(post);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume's download as its task row records it: null when the volume was never queued,
     * else the volume's update time the download was made for.
     */
    public DownloadRecord findDownloadRecord(int volumeId) {
        VolumeTask task = findVolumeTask(volumeId);
        return task == null ? null : new DownloadRecord(volumeId, task.timeStamp);
    }

    public List<LocalBook> findLocalBooks() {
        try {
            return db.findAll(LocalBook.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The whole lookup is inside a catch of any Exception, so any failure, including a null book,
     * returns false.
     */
    public boolean hasLocalBook(Book book) {
        try {
            LocalBook localBook = db.findFirst(Selector.from(LocalBook.class).where("book_id", "=", book.getId()));
            return localBook != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when any local book row has this origin URL.
     */
    public boolean hasLocalBookByUrl(String originUrl) {
        try {
            LocalBook localBook = db.findFirst(Selector.from(LocalBook.class).where("origin_url", "=", originUrl));
            return localBook != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Local books are keyed by file path, not by book id.
     */
    public LocalBook findLocalBook(String filePath) {
        try {
            return db.findById(LocalBook.class, filePath);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteVolumesByBook(int bookId) {
        try {
            db.delete(Volume.class, WhereBuilder.b("book_id", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteChaptersByBook(int bookId) {
        try {
            db.delete(Chapter.class, WhereBuilder.b("book_id", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the Book row. Volumes and chapters are removed through deleteVolumesByBook and
     * deleteChaptersByBook.
     */
    public void deleteBook(int bookId) {
        try {
            db.deleteById(Book.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public MediaPath findLocalPathRecord(String localPath) {
        try {
            MediaPath mediaPath = db.findFirst(Selector.from(MediaPath.class).where("local_path", "=", localPath));
            return mediaPath;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    public ChapterCheckTime findBookMeta(int bookId) {
        try {
            ChapterCheckTime old = db.findFirst(Selector.from(ChapterCheckTime.class).where("book_id", "=", bookId));
            return old;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Records the current time as the book's check time, replacing it on each call if the row's
     * key is the book id.
     */
    public void saveBookMeta(int bookId) {
        try {
            ChapterCheckTime compare = new ChapterCheckTime();
            compare.bookId = bookId;
            compare.time = System.currentTimeMillis();
            db.saveOrUpdate(compare);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The book id is stored as the GameProgress gameId, and findBookPath looks the row up by that
     * same id, so each book keeps one stored path.
     */
    public void saveBookPath(int bookId, String path) {
        try {
            GameProgress progress = new GameProgress();
            progress.gameId = bookId;
            progress.progress = path;
            db.saveOrUpdate(progress);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public GameProgress findBookPath(int bookId) {
        try {
            GameProgress path = db.findById(GameProgress.class, bookId);
            return path;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One row per play, refreshed with the current time, mirroring saveOpenBookHistory.
     */
    public void saveOpenPlayHistory(int playId) {
        try {
            OpenPlayHistory history = new OpenPlayHistory();
            history.setPlayId(playId);
            history.setTime(System.currentTimeMillis());
            db.saveOrUpdate(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void savePlay(Play play) {
        if (play == null) {
            return;
        }
        try {
            // Keeps the stored subscribe time, as saveBook does for books.
            Play old = db.findById(Play.class, play.getId());
            if(old != null){
                play.setSubscribeTime(old.getSubscribeTime());
            }
            db.saveOrUpdate(play);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OpenPlayHistory> findOpenPlayHistories() {
        try {
            // The true flag sorts descending, so the newest open comes first.
            return db.findAll(Selector.from(OpenPlayHistory.class).orderBy("time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same query as findChapterTaskById, using the content task's chapter id.
     */
    public ChapterTask findChapterTaskByContent(ContentTask task){
        try {
            return db.findFirst(Selector.from(ChapterTask.class).where("chapter_id", "=", task.getChapterId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read and write happen under bookLock, so two concurrent calls add two. For example, a count
     * of 4 becomes 5 and not 5 twice. Returns the updated book, or null when it is not stored.
     */
    public Book increaseCachedChapterCount(int bookId){
        synchronized (bookLock){
            Book book = findById(Book.class, bookId);
            if(book != null){
                book.setCachedChapterCount(book.getCachedChapterCount() + 1);
                save(book);
            }
            return book;
        }
    }

    /**
     * Deletes a chapter's content tasks and then its chapter task, under chapterLock. If either
     * lookup finds nothing, nothing is deleted and a warning is logged. In particular, a chapter
     * task with no content tasks is kept. If deleting the content tasks fails, the chapter task is
     * not deleted.
     */
    public void clearChapterTasks(Chapter chapter){
        synchronized (chapterLock){

            ChapterTask chapterTask = findChapterTask(chapter);
            if(chapterTask == null){
                Logger.warn("DBHelper", "chapter task empty, skip clear:" + chapter.getId());
                return;
            }
            List<ContentTask> tasks = findContentTasks(chapter);
            if(tasks != null && tasks.size() != 0){
                try {
                    db.deleteAll(tasks);
                    db.delete(chapterTask);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }else{
                Logger.warn("DBHelper", "content task empty, skip clear:" + chapter.getId());
            }
        }
    }

    private List<ContentTask> findContentTasks(Chapter chapter){
        try{
            return db.findAll(Selector.from(ContentTask.class).where("chapter_id", "=", chapter.getId()));
        }catch (DbException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upsert: a book without a flag row gets a new one with its id, and an existing row is
     * overwritten.
     */
    public void markBookShown(int bookId){
        try {
            ShowDanmakuBook showDanmakuBook = db.findById(ShowDanmakuBook.class, bookId);
            if(showDanmakuBook == null){
                showDanmakuBook = new ShowDanmakuBook();
                showDanmakuBook.setId(bookId);
            }
            showDanmakuBook.setShown(true);
            db.saveOrUpdate(showDanmakuBook);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void markBookHidden(int bookId){
        try {
            ShowDanmakuBook showDanmakuBook = db.findById(ShowDanmakuBook.class, bookId);
            if(showDanmakuBook == null){
                showDanmakuBook = new ShowDanmakuBook();
                showDanmakuBook.setId(bookId);
            }
            showDanmakuBook.setShown(false);
            db.saveOrUpdate(showDanmakuBook);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * A book with no flag row counts as shown, so only an explicit markBookHidden makes this
     * false. A failed query also returns false.
     */
    public boolean isBookShown(int bookId){
        try {
            ShowDanmakuBook showDanmakuBook = db.findById(ShowDanmakuBook.class, bookId);
            if(showDanmakuBook == null || showDanmakuBook.isShown()){
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
