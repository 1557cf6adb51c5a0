/*
 * Wraps one xUtils DbUtils handle for the app's SQLite store: open creates the database at schema
 * version 18 along with each entity table, and the generic save, delete and lookup helpers print
 * failures instead of throwing them. Upgrades happen in two phases. The nested upgrader receives
 * the stored version and walks the version steps in order, applying column changes directly and
 * recording a pending TransferRequest for steps that move data. migrate later reads those pending
 * requests, does the data work and writes each step as finished. open must be called first,
 * because every other method uses the handle it sets.
 */
package in.dormeno.model.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import in.dormeno.control.helper.Logger;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.GameProgress;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.model.bean.BookPost;
import in.dormeno.model.bean.ChapterCheckTime;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.model.bean.LocalBookHistory;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.SearchHistory;
import in.dormeno.model.bean.ShowDanmakuBook;
import in.dormeno.model.bean.TransferRequest;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.bean.VolumeHistory;
import in.dormeno.module.download.BookTask;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.module.download.ContentTask;
import in.dormeno.module.download.DownloadUtil;
import in.dormeno.module.download.VolumeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseDatabase {

    protected Context context;

    /**
     * Set only by open. Every method needs it, so calls made before open fail; save, saveAll and
     * delete only print the resulting exception.
     */
    protected DbUtils db;

    /**
     * Serialises save, saveAll, delete and findById against each other; updateColumns,
     * getPendingTransfers and migrate run without it.
     */
    private Object lock = new Object();

    /**
     * Instances come only from subclasses, which must call open before any other method.
     */
    protected BaseDatabase() {
    }

    public final void open(Context context) {
        // Stored before DbUtils.create so that the upgrader, which reads settings through this
        // field, never sees it unset.
        this.context = context;
        // 18 is the schema target. A database stored at a lower version is handed to DbUpgrader
        // with its old number, so raising this value needs a matching step there.
        db = DbUtils.create(context, "dormeno", 18, new DbUpgrader());
        try {
            db.configDebug(false);
            db.configAllowTransaction(true);
            // Each table is created only when absent, so existing rows survive reopening. All
            // calls share one try, so a failure on one class skips every table after it.
            db.createTableIfNotExist(Book.class);
            db.createTableIfNotExist(Category.class);
            db.createTableIfNotExist(History.class);
            db.createTableIfNotExist(Volume.class);
            db.createTableIfNotExist(Chapter.class);
            db.createTableIfNotExist(ChapterTask.class);
            db.createTableIfNotExist(BookTask.class);
            db.createTableIfNotExist(DormeNoCategory.class);
            db.createTableIfNotExist(SearchHistory.class);
            db.createTableIfNotExist(VolumeHistory.class);
            db.createTableIfNotExist(VolumeTask.class);
            db.createTableIfNotExist(ContentTask.class);
            db.createTableIfNotExist(TransferRequest.class);
            db.createTableIfNotExist(OpenBookHistory.class);
            db.createTableIfNotExist(BookPost.class);
            db.createTableIfNotExist(LocalBook.class);
            db.createTableIfNotExist(LocalBookHistory.class);
            db.createTableIfNotExist(ChapterCheckTime.class);
            db.createTableIfNotExist(GameProgress.class);
            db.createTableIfNotExist(ShowDanmakuBook.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates by the entity's key. Errors are printed and swallowed, so the caller
     * cannot tell whether the write happened.
     */
    public final <T> void save(T o) {
        synchronized (lock) {
            try {
                db.saveOrUpdate(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Batch form of save in a single library call; a failure is printed, and the items are not
     * retried one by one.
     */
    public final <T> void saveAll(List<T> list) {
        synchronized (lock) {
            try {
                db.saveOrUpdateAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the row matching the entity; a failure is printed, not thrown.
     */
    public final <T> void delete(T o) {
        synchronized (lock) {
            try {
                db.delete(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws a DbException, so null
     * does not tell the two apart.
     */
    public final <T> T findById(Class<T> clz, int id) {
        synchronized (lock) {
            T result = null;
            try {
                result = db.findById(clz, id);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Writes only the named columns of o. Unlike the other write helpers it runs outside the lock,
     * so it can interleave with a concurrent save.
     */
    public final void updateColumns(Object o, String... columns) {
        try {
            db.update(o, columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each version has its own loop over the whole list, so the steps run in the fixed order 6, 7,
     * 8 through 14 whatever the list order. A step runs once for every pending request with that
     * fromVersion. Each step ends in finishTransfer through a finally block, so even a step that
     * threw is written back as finished.
     */
    public final void migrate(ProgressListener listener) {
        List<TransferRequest> transfers = getPendingTransfers();
        // Null means getPendingTransfers' query failed. When nothing is pending, the method
        // returns without calling the listener.
        if (transfers == null || transfers.size() == 0) {
            return;
        }
        transferLoop:
        for (TransferRequest t : transfers) {
            // Step 6 to 7 copies chapter histories into per-volume histories, rewrites volume
            // URLs, then builds a VolumeTask for each volume of a book with cached chapters.
            if (t.fromVersion == 6) {
                try {
                    Logger.warn("BaseDB", "transferFrom6To7");
                    List<History> historyList = db.findAll(History.class);
                    if (historyList != null && historyList.size() > 0) {
                        for (History history : historyList) {
                            // A history whose chapter or volume row is gone is skipped rather than
                            // saved with a dangling id.
                            Chapter chapter = db.findById(Chapter.class, history.getChapterId());
                            if (chapter == null) {
                                continue;
                            }
                            Volume volume = db.findById(Volume.class, chapter.getVolumeId());
                            if (volume == null) {
                                continue;
                            }
                            VolumeHistory volumeHistory = new VolumeHistory();
                            volumeHistory.volumeId = volume.getId();
                            volumeHistory.time = history.getTime();
                            volumeHistory.chapterId = history.getChapterId();
                            volumeHistory.bookmark = history.getBookmark();
                            db.saveOrUpdate(volumeHistory);
                            Logger.warn("BaseDB", "translate history:" + volumeHistory.toString());
                        }
                    }
                    List<Volume> volumeList = db.findAll(Selector.from(Volume.class));
                    if (volumeList != null && volumeList.size() > 0) {
                        for (Volume volume : volumeList) {
                            // Both URLs are rebuilt from the current API base and the volume id.
                            // For id 42 they become base + "42/" and base + "42/chapter/".
                            volume.setUrl(ApiUrls.getVolumeUrl() + volume.getId() + "/");
                            volume.setChapterUrl(ApiUrls.getVolumeUrl() + volume.getId() + "/chapter/");
                        }
                    }
                    db.saveOrUpdateAll(volumeList);

                    // Only books with at least one cached chapter have download tasks to convert.
                    List<Book> bookList = db.findAll(Selector.from(Book.class).where("cached_chapter_count", ">", 0));
                    if (bookList == null || bookList.size() == 0) {
                        // This continue leaves the try for the current transfer, but the finally
                        // block still records 6 to 7 as finished.
                        continue;
                    }
                    int i = -1;
                    for (Book book : bookList) {
                        i++;
                        // Progress is reported before each book with a zero-based index, so 3
                        // books give (3,0), (3,1) and (3,2), never (3,3). There is no null check
                        // on this path, so listener must be non-null whenever cached books exist.
                        listener.onProgress(bookList.size(), i);
                        List<Volume> volumes = db.findAll(Selector.from(Volume.class).where("book_id", "=", book.getId())
                                .orderBy("volume_order"));
                        if (volumes == null || volumes.size() == 0) {
                            continue;
                        }
                        for (Volume volume : volumes) {
                            List<ChapterTask> tasks = new ArrayList<>();
                            try {
                                List<ChapterTask> chapterTaskList = db.findAll(Selector.from(
                                        ChapterTask.class).where("volume_id", "=", volume.getId()));
                                if (chapterTaskList != null && chapterTaskList.size() > 0) {
                                    for (ChapterTask task : chapterTaskList) {
                                        // Keeps tasks whose total is at least their finished
                                        // count; a task with more finished than total is left out.
                                        if (task.getTotalCount() >= task.getFinishCount()) {
                                            tasks.add(task);
                                        }
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            if (tasks.size() == 0) {
                                continue;
                            }
                            // Ends as the path of the last chapter in this volume that has a type
                            // 0 ContentTask. Chapters without one keep their old save path.
                            String savePath = "";
                            for (ChapterTask task : tasks) {
                                Selector selector = Selector.from(ContentTask.class).where("chapter_id", "=",
                                        task.getChapterId()).and("type", "=", 0);
                                ContentTask contentTask = (ContentTask) db.findFirst(selector);
                                if (contentTask == null) {
                                    continue;
                                }
                                savePath = contentTask.getSavePath();
                                task.setSavePath(contentTask.getSavePath());
                                Logger.warn("BaseDB", "chapter:" + task.getChapterId()
                                        + " path:" + contentTask.getSavePath());
                            }
                            db.saveOrUpdateAll(tasks);
                            VolumeTask volumeTask = new VolumeTask();
                            volumeTask.bookId = volume.getBookId();
                            if (!TextUtils.isEmpty(savePath)) {
                                // The volume's directory is the parent of that file, so /a/b/7.txt
                                // gives /a/b. When no chapter had a content task, saveDir stays
                                // unset.
                                volumeTask.saveDir = new File(savePath).getParentFile().getAbsolutePath();
                            }
                            // A non-zero timeStamp is what migrate7To8 uses to pick the tasks
                            // whose covers it copies.
                            volumeTask.timeStamp = System.currentTimeMillis();
                            // The volume id doubles as the task id, which lets migrate7To8 find
                            // the volume again through taskId.
                            volumeTask.taskId = volume.getId();
                            volumeTask.volumeOrder = volume.getOrder();
                            db.saveOrUpdate(volumeTask);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(6, 7, this.db);
                }
            }
        }

        // 7
        for (TransferRequest t : transfers) {
            // Runs after the 6-to-7 loop, so the VolumeTasks created there are included.
            if (t.fromVersion == 7) {
                migrate7To8();
            }
        }

        // 8
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 8) {
                migrate8To9(listener);
            }
        }

        // 9
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 9) {
                try {
                    Logger.warn("BaseDB", "transferFrom9To10");
                    // If the first ALTER fails, the second is skipped, yet the step is still
                    // written as finished in the finally block.
                    db.execNonQuery("ALTER TABLE Book ADD COLUMN coin int default 0");
                    db.execNonQuery("ALTER TABLE Book ADD COLUMN locate int default 10");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(9, 10, this.db);
                }
            }
        }

        // 10
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 10) {
                try {
                    Logger.warn("BaseDB", "transferFrom10To11");
                    // Adds count to the chapter table; like the other ALTER steps, a failure is
                    // printed and the step still counts as done.
                    db.execNonQuery("ALTER TABLE chapter ADD COLUMN count int default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(10, 11, this.db);
                }
            }
        }

        // 11
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 11) {
                try {
                    Logger.warn("BaseDB", "transferFrom11To12");
                    db.execNonQuery("ALTER TABLE Book ADD COLUMN rank int default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(11, 12, this.db);
                }
            }
        }

        // 12
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 12) {
                migrate12To13();
            }
        }

        // 13
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 13) {
                try {
                    Logger.warn("BaseDB", "transferFrom13To14");
                    db.execNonQuery("ALTER TABLE Book ADD COLUMN channel int default 10");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(13, 14, this.db);
                }
            }
        }

        // 14
        for (TransferRequest t : transfers) {
            if (t.fromVersion == 14) {
                try {
                    Logger.warn("BaseDB", "transferFrom14To15");
                    // Step 14 to 15 changes no tables; it only clears the stored account
                    // preferences.
                    AccountPrefs.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishTransfer(14, 15, this.db);
                }
            }
        }
    }

    /**
     * Copies the cover of each volume behind a VolumeTask with a non-zero timeStamp. Tasks whose
     * volume row is gone are skipped.
     */
    private void migrate7To8() {
        try {
            Logger.warn("BaseDB", "transferFrom7To8");
            List<VolumeTask> volumeTasks = db.findAll(Selector.from(VolumeTask.class));
            if (volumeTasks == null || volumeTasks.size() == 0) {
                finishTransfer(7, 8, this.db);
                return;
            }
            for (VolumeTask task : volumeTasks) {
                if (task.timeStamp == 0) {
                    continue;
                }
                Volume volume = db.findById(Volume.class, task.taskId);
                if (volume != null) {
                    DownloadUtil.copyCover(volume);
                }
            }
            Logger.warn("BaseDB", "transferFrom7To8 finish");

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            finishTransfer(7, 8, this.db);
        }
    }

    /**
     * Turns each chapter History into an OpenBookHistory that carries only book id and time, and
     * reports progress per entry when a listener is given.
     */
    private void migrate8To9(ProgressListener listener) {
        try {
            Logger.warn("BaseDB", "transferFrom8To9");
            List<History> histories = db.findAll(
                    Selector.from(History.class).orderBy("time", true));
            if (histories == null || histories.size() == 0) {
                // Returning here still passes through the finally block, so an empty history table
                // marks 8 to 9 finished.
                return;
            }
            List<OpenBookHistory> ohs = new ArrayList<>();
            for (int i = 0; i < histories.size(); i++) {
                History h = histories.get(i);
                OpenBookHistory oh = new OpenBookHistory();
                oh.setBookId(h.getBookId());
                oh.setTime(h.getTime());
                ohs.add(oh);

                if (listener != null) {
                    listener.onProgress(histories.size(), i);
                }
            }
            // All new rows are written in one call after the loop. An exception there is printed,
            // and the step is still marked finished.
            db.saveOrUpdateAll(ohs);
            Logger.warn("BaseDB", "transferFrom8To9 finish");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finishTransfer(8, 9, this.db);
        }
    }

    /**
     * Renames the chapter files of local books by replacing the last four characters of each saved
     * path with .localtxt, so books/3.txt becomes books/3.localtxt, then stores the new paths.
     */
    private void migrate12To13() {
        try {
            Logger.warn("BaseDB", "transferFrom12To13");
            List<LocalBook> localBooks = db.findAll(LocalBook.class);
            if (localBooks == null || localBooks.size() == 0) {
                Logger.warn("BaseDB", "no local book to transfer");
                return;
            }
            for (LocalBook localBook : localBooks) {
                List<ChapterTask> tasks = db.findAll(Selector.from(ChapterTask.class)
                        .where("book_id", "=", localBook.getBookId()));
                if (tasks == null || tasks.size() == 0) {
                    Logger.warn("BaseDB", "no chapter task bookId:" + localBook.getBookId());
                    continue;
                }
                for (ChapterTask task : tasks) {
                    String oldPath = task.getSavePath();
                    String path = oldPath;
                    // Paths of four characters or fewer stay unchanged, and the next check then
                    // skips them.
                    if (!TextUtils.isEmpty(oldPath) && oldPath.length() > 4) {
                        path = oldPath.substring(0, oldPath.length() - 4) + ".localtxt";
                    }
                    Logger.warn("BaseDB", oldPath + "->" + path);
                    // Skips empty paths, paths equal to their target, and files no longer on disk.
                    if (TextUtils.isEmpty(oldPath) || path.equals(oldPath) || !new File(oldPath).exists()) {
                        continue;
                    }
                    // Copies, then deletes the old file. If the copy throws, the outer catch ends
                    // the step, so later books and this book's task updates are not processed.
                    // deleteQuietly never throws.
                    org.apache.commons.io.FileUtils.copyFile(new File(oldPath), new File(path));
                    org.apache.commons.io.FileUtils.deleteQuietly(new File(oldPath));
                    task.setSavePath(path);
                }
                // Saves every task of the book, unchanged ones included.
                db.saveOrUpdateAll(tasks);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finishTransfer(12, 13, this.db);
        }
    }

    /**
     * Called from the upgrader to record a step as pending, so migrate can do its data work once
     * the database is open.
     */
    private static void postTransferRequest(int from, int to, DbUtils db) {
        Logger.warn("BaseDB", "postTransferDataRequest from:" + from + " to:" + to);
        try {
            TransferRequest request = new TransferRequest();
            request.fromVersion = from;
            request.toVersion = to;
            request.finished = false;
            db.saveOrUpdate(request);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same from/to pair with finished set; getPendingTransfers returns only rows whose
     * is_finish is false.
     */
    private static void finishTransfer(int from, int to, DbUtils db) {
        Logger.warn("BaseDB", "finishTransferDataRequest from:" + from + " to:" + to);
        try {
            TransferRequest request = new TransferRequest();
            request.fromVersion = from;
            request.toVersion = to;
            request.finished = true;
            db.saveOrUpdate(request);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending requests come back ordered by from_version; the result is null when the query fails.
     */
    public final List<TransferRequest> getPendingTransfers() {
        List<TransferRequest> requests = null;
        try {
            requests = db.findAll(Selector.from(TransferRequest.class)
                    .where("is_finish", "=", false).orderBy("from_version"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return requests;
    }

    /**
     * Runs schema upgrades as a cascade: each block moves version one step, so the next block
     * fires too. Starting from 5, the 5-to-6 block sets 6, which triggers 6 to 7, and so on
     * through 17 to 18.
     */
    private final class DbUpgrader implements DbUtils.DbUpgradeListener {

        @Override
        public final void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
            Logger.warn("BaseDB", "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            int version = oldVersion;

            //1 to 2
            if (version == 1) {
                Logger.warn("BaseDB", "updateFrom1To2");
                // Maps the old size setting 1, 2, 3 and 4 to 0, 2, 4 and 6; any other stored value
                // falls back to 2.
                int legacyFontSize = 2;
                switch (SettingsPrefs.getInstance(context).getSize()) {
                    case 1:
                        legacyFontSize = 0;
                        break;
                    case 2:
                        legacyFontSize = 2;
                        break;
                    case 3:
                        legacyFontSize = 4;
                        break;
                    case 4:
                        legacyFontSize = 6;
                        break;
                }
                SettingsPrefs.getInstance(context).setSize(legacyFontSize);
                version = 2;
            }

            //2 to 3
            if (version == 2) {
                migrate2To3(dbUtils);
                version = 3;
            }

            //3 to 4
            if (version == 3) {
                try {
                    // Drops and recreates the Category table, so its rows are discarded rather
                    // than migrated.
                    dbUtils.dropTable(Category.class);
                    dbUtils.createTableIfNotExist(Category.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                version = 4;
            }

            //4 to 5
            if (version == 4) {
                Logger.warn("BaseDB", "update db from 4 to 5");
                try {
                    // Failures are printed, and version still advances, so later blocks run even
                    // when this ALTER did not apply.
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN bf_url TEXT");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Logger.warn("BaseDB", "update db from 4 to 5 finish");
                version = 5;
            }

            //5 to 6
            if (version == 5) {
                Logger.warn("BaseDB", "update db from 5 to 6");
                try {
                    // The three ALTERs share one try, so once one throws, the ones after it in
                    // this block are skipped.
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN subscribe_url TEXT");
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN unsubscribe_url TEXT");
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN state_url TEXT");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Logger.warn("BaseDB", "update db from 5 to 6 finish");
                version = 6;
            }

            //6 to 7
            if (version == 6) {
                Logger.warn("BaseDB", "update db from 6 to 7");
                try {
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN view_time long default 0");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN word_count int default 0");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN views int default 0");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN is_official boolean default true");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN intro TEXT");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN chapter_url TEXT");
                    dbUtils.execNonQuery("ALTER TABLE chapter_task ADD COLUMN save_path TEXT");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN status int default 2");
                    dbUtils.execNonQuery("ALTER TABLE Volume ADD COLUMN volume_url TEXT");
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN follow_count int default 0");
                    Logger.warn("BaseDB", "shouldDelayUpdateFrom6To7->true");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Logger.warn("BaseDB", "update db from 6 to 7 finish");
                // From here through 14 to 15 each step queues a TransferRequest. The data changes
                // for those steps run later in migrate, and 6 to 7 and 7 to 8 first apply their
                // ALTERs here.
                postTransferRequest(6, 7, dbUtils);
                version = 7;
            }

            //7 to 8
            if (version == 7) {
                try {
                    Logger.warn("BaseDB", "updateFrom7To8");
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN count int default 0");
                    Logger.warn("BaseDB", "updateFrom7To8 finish");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                postTransferRequest(7, 8, dbUtils);
                version = 8;
            }

            //8 to 9
            if (version == 8) {
                postTransferRequest(8, 9, dbUtils);
                version = 9;
            }

            //9 to 10
            if (version == 9) {
                postTransferRequest(9, 10, dbUtils);
                version = 10;
            }

            //10 to 11
            if (version == 10) {
                postTransferRequest(10, 11, dbUtils);
                version = 11;
            }

            //11 to 12
            if (version == 11) {
                postTransferRequest(11, 12, dbUtils);
                version = 12;
            }

            //12 to 13
            if (version == 12) {
                postTransferRequest(12, 13, dbUtils);
                version = 13;
            }

            //13 to 14
            if (version == 13) {
                postTransferRequest(13, 14, dbUtils);
                version = 14;
            }

            //14 to 15
            if (version == 14) {
                postTransferRequest(14, 15, dbUtils);
                version = 15;
            }

            //15 to 16
            if (version == 15) {
                // Steps from 15 onward only change the schema and queue no transfer request.
                try {
                    Logger.warn("BaseDB", "updateFrom15To16");
                    dbUtils.execNonQuery("ALTER TABLE chapter ADD COLUMN whisper TEXT");
                    Logger.warn("BaseDB", "updateFrom15To16 finish");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                version = 16;
            }

            //16 to 17
            if (version == 16) {
                try {
                    Logger.warn("BaseDB", "updateFrom16To17");
                    dbUtils.execNonQuery("ALTER TABLE chapter ADD COLUMN buy_type int default 0");
                    Logger.warn("BaseDB", "updateFrom16To17 finish");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                version = 17;
            }

            //17 to 18
            if (version == 17) {
                // The last block leaves version unchanged because no block follows it.
                try {
                    Logger.warn("BaseDB", "updateFrom17To18");
                    dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN is_vip int default 0");
                    Logger.warn("BaseDB", "updateFrom17To18");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Adds subscribe_time and stamps each subscribed book with the same current time.
         */
        private void migrate2To3(DbUtils dbUtils) {
            Logger.warn("BaseDB", "update db from 2 to 3");
            try {
                dbUtils.execNonQuery("ALTER TABLE book ADD COLUMN subscribe_time long default 0");
                List<Book> mList = dbUtils.findAll(Selector.from(Book.class)
                        .where("subscribe", "=", true));
                if (mList != null && mList.size() > 0) {
                    long subTime = System.currentTimeMillis();
                    for (Book book : mList) {
                        book.setSubscribeTime(subTime);
                    }
                }
                // Writes back only the subscribe_time column of the fetched books.
                dbUtils.updateAll(mList, "subscribe_time");
            } catch (DbException e) {
                e.printStackTrace();
            }
            Logger.warn("BaseDB", "update db from 2 to 3 finish");
        }
    }

    /**
     * max is the item count and progress the zero-based index of the current item, so progress
     * never reaches max.
     */
    public interface ProgressListener {
        void onProgress(int max, int progress);
    }
}
