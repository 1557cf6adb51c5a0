/*
 * Downloads one book's selected volumes for offline reading. run saves the cover and a BookTask,
 * then walks each volume: it saves a VolumeTask and queues a ChapterDownloader on a private
 * ten-thread pool for every chapter whose ChapterTask is missing or unfinished. A
 * ChapterDownloader fetches the chapter's paragraphs through ApiHelper, writes them as
 * content.json and queues a ContentDownloader on the same pool for each image paragraph. Each
 * finished item goes through onContentFinish, which raises the chapter's finish count. When a
 * chapter completes, it calls updateBookProgress, which counts the chapter toward the book and
 * removes the task from the listener once every chapter is cached. Progress events are posted only
 * while the listener still reports the task as queued.
 */
package in.dormeno.module.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.DataDirectory;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ParagraphListHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Volume;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * run returns right after queuing chapters, so the caller's thread is freed while this
 * downloader's pool keeps working; completion is signalled only through listener.removeTask.
 */
public final class BookDownloader implements Runnable {
  private List<Volume> volumes;
  private BookVolumes task;
  Book book;
  private DownloadListener listener;
  /**
   * Serializes updateBookProgress across pool threads so each cached-count increment is paired
   * with its own completion check.
   */
  private Object lock = new Object();
  /**
   * Raised when a chapter download starts and lowered when a chapter completes; it is read only
   * for log output.
   */
  int activeChapterCount;
  ExecutorService executor;

  public BookDownloader(final BookVolumes task, final DownloadListener listener) {
    this.task = task;
    this.volumes = task.volumes;
    this.book = task.book;
    this.listener = listener;
    activeChapterCount = 0;
    // ten threads per downloader, shared by chapter and image tasks. Idle threads end after a
    // minute, so a finished or cancelled download leaves none behind.
    ThreadPoolExecutor pool = new ThreadPoolExecutor(10, 10, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
    pool.allowCoreThreadTimeOut(true);
    executor = pool;
  }

  @Override public final void run() {
    Logger.warn("NewDownloadWorker", "start download book:" + book.getId() + " " + book.getTitle());
    Book book = this.book;
    BookTask bookTask = new BookTask();
    String dataDir = DataDirectory.dataDir.getAbsolutePath();
    String cover = book.getCover();
    // Keeps the last URL segment with its leading slash, e.g. "img/c.jpg" gives "/c.jpg"; a cover
    // with no slash at all falls back to CommonUtils.md5 of the cover string.
    int slash = cover.lastIndexOf("/");
    String fileName = slash < 0 ? "" : cover.substring(slash);
    if (TextUtils.isEmpty(fileName)) {
      fileName = CommonUtils.md5(book.getCover());
    }
    String coverPath = dataDir + "/book/book" + book.getId() + "/" + fileName;
    bookTask.setBookId(book.getId());
    bookTask.setCover(coverPath);
    DownloadUtil.downloadFile(ImageUrls.coverUrl(book.getCover()), coverPath);
    DbHelper.getInstance().save(bookTask);
    Logger.warn("NewDownloadWorker", "download book cover finish book:" + book.getId() + " " +
        book.getTitle() + " " + bookTask.getCover());
    downloadVolumes(volumes);
  }

  /**
   * Active means the listener still holds the task; in DownloadManager2 that is membership in
   * pendingTasks, so removing it there stops chapters that have not started and mutes progress
   * events.
   */
  final boolean isTaskActive() {
    return listener.isQueued(task);
  }

  private void downloadVolumes(List<Volume> volumes) {
    for (Volume volume : volumes) {
      Logger.warn("NewDownloadWorker", "prepare download volume:" + volume.getId() + " " +
          volume.getTitle());
      List<Chapter> chapterList = volume.getChapters();
      // Empty volumes get no VolumeTask and queue nothing.
      if (chapterList == null || chapterList.size() == 0) {
        Logger.warn("NewDownloadWorker", "downloadVolume volume error, empty volume:" +
            volume.getId() + " " + volume.getTitle());
        continue;
      }
      // save volume task
      VolumeTask volumeTask = new VolumeTask();
      volumeTask.taskId = volume.getId();
      volumeTask.bookId = volume.getBookId();
      volumeTask.saveDir = DownloadUtil.getVolumeDir(volume);
      volumeTask.volumeOrder = volume.getOrder();
      volumeTask.timeStamp = System.currentTimeMillis();
      DbHelper.getInstance().save(volumeTask);
      for (Chapter chapter : chapterList) {
        ChapterTask chapterTask = DbHelper.getInstance().findChapterTask(chapter);
        // A chapter whose ChapterTask finish count has reached its total, e.g. 4 of 4, is already
        // on disk: it is not fetched again but is still counted toward the book.
        if (chapterTask == null || chapterTask.getFinishCount() < chapterTask.getTotalCount()) {
          executor.submit(new ChapterDownloader(chapter));
        } else {
          Logger.warn("NewDownloadWorker", "chapter finish, skip download:" +
              chapter.getId() + " " + chapter.getTitle());
          updateBookProgress(chapter.getBookId(), chapter.getId());
        }
      }
    }
  }

  /**
   * @param bookId    for book finish check
   * @param chapterId finished chapter
   */
  private void updateBookProgress(final int bookId, final int chapterId) {
    synchronized (lock) {
      // The Book returned after the increment supplies both numbers for the event and for the
      // completion check below.
      Book book = DbHelper.getInstance().increaseCachedChapterCount(bookId);
      if (isTaskActive()) {
        EventBusHelper.getInstance().post(new DownloadEvents2.BookProgressEvent(
            bookId, chapterId, book.getChapterCount(), book.getCachedChapterCount()));
      }
      // When the cached count equals the chapter count, e.g. 12 of 12, the task leaves the
      // listener, which also makes isTaskActive false for any later callbacks.
      if (book.getCachedChapterCount() == book.getChapterCount()) {
        Logger.warn("NewDownloadWorker", "download book finish");
        listener.removeTask(task);
      }
    }
  }

  /**
   * marks one content task of the chapter finished and reports chapter progress
   */
  private void onContentFinish(final Chapter chapter, final ContentTask contentTask) {
    // Locking on the chapter makes the text and image items of one chapter report one at a time;
    // chapterLock additionally guards the read, increment and column update of finish_count.
    synchronized (chapter) {
      DbHelper dbHelper = DbHelper.getInstance();
      synchronized (dbHelper.chapterLock) {
        ChapterTask chapterTask = dbHelper.findChapterTaskByContent(contentTask);
        if (chapterTask != null) {
          chapterTask.setFinishCount(chapterTask.getFinishCount() + 1);
          DbHelper.getInstance().updateColumns(chapterTask, "finish_count");
        }
      }
      // Re-read so the event and the completion check see the count just stored.
      ChapterTask chapterTask = DbHelper.getInstance().findChapterTaskByContent(contentTask);
      if (chapterTask != null) {
        if (isTaskActive()) {
          EventBusHelper.getInstance().post(new DownloadEvents2.ChapterProgressEvent(
              contentTask.getChapterId(), chapterTask.getTotalCount(), chapterTask.getFinishCount()));
        } else {
          Logger.warn("NewDownloadWorker", "book delete " + contentTask.getBookId() +
              " do not post message");
        }
        // Example: a chapter with three images has total 4; the text item makes 1, and whichever
        // image finishes last brings it to 4, triggering updateBookProgress once.
        if (chapterTask.getTotalCount() == chapterTask.getFinishCount()) {
          Logger.warn("NewDownloadWorker", "download finish:" + chapterTask.getChapterId());
          activeChapterCount--;
          Logger.warn("NewDownloadWorker", "decreaseBookTask " + book.getId() + " ->" + activeChapterCount);
          updateBookProgress(contentTask.getBookId(), contentTask.getChapterId());
        }
      }
    }
  }

  private final class ChapterDownloader implements Runnable {
    Chapter chapter;
    private List<Paragraph> paragraphs; // paragraph data
    private int retryCount;

    public ChapterDownloader(final Chapter chapter) {
      this.chapter = chapter;
      paragraphs = new ArrayList<Paragraph>();
    }

    @Override public final void run() {
      Chapter chapterItem = chapter;
      activeChapterCount++;
      Logger.warn("NewDownloadWorker", "increaseBookTask " + book.getId() + " ->" + activeChapterCount);
      Logger.warn("NewDownloadWorker", "handle download chapter:" + chapterItem.getId() + " " +
          chapterItem.getTitle());

      // Checked at start so chapters still waiting in the pool after the book was cancelled or
      // finished return without touching the network or the DB.
      if (!isTaskActive()) {
        Logger.warn("NewDownloadWorker", "book task stop, cancel download chapter:" +
            chapterItem.getId());
        return;
      }

      // clean saved content task items, for download multi chapter
      DbHelper.getInstance().clearChapterTasks(chapterItem);
      // Blocks this pool thread until the API callback answers, for up to five attempts.
      fetchParagraphs(chapterItem);
      // A null list (every attempt failed) and an empty list are handled alike: an ErrorEvent with
      // an empty message, and no ChapterTask is saved.
      if (paragraphs == null || paragraphs.size() == 0) {
        Logger.warn("NewDownloadWorker", "can not read paragraph from server :" +
            chapterItem.getId() + " " + chapterItem.getTitle());
        int bookId = chapterItem.getBookId();
        EventBusHelper.getInstance().post(new DownloadEvents2.ErrorEvent(bookId, ""));
        return;
      }

      List<ContentTask> tasks = new ArrayList<ContentTask>();
      // Starts at 1 for the text item that writes content.json; each type-1 paragraph adds one and
      // type 0 adds nothing, e.g. three images give 4.
      int totalCount = 1;
      for (Paragraph paragraph : paragraphs) {
        switch (paragraph.getType()) {
          case 0:
            break;
          case 1:
            totalCount++;
            ContentTask task = new ContentTask();
            task.setBookId(chapterItem.getBookId());
            task.setVolumeId(chapterItem.getVolumeId());
            task.setChapterId(chapterItem.getId());
            task.setType(1);
            task.setUrl(paragraph.getContent());
            String saveDir = DataDirectory.dataDir.getAbsolutePath() +
                "/book/book" + task.getBookId() +
                "/volume" + task.getVolumeId() +
                "/chapter" + task.getChapterId() + "/";
            // Same naming rule as the cover: the last URL segment, or CommonUtils.md5 of the URL
            // when there is no slash.
            int slash = task.getUrl().lastIndexOf("/");
            String fileName = slash < 0 ? "" : task.getUrl().substring(slash);
            if (TextUtils.isEmpty(fileName)) {
              fileName = CommonUtils.md5(task.getUrl());
            }
            String savePath = saveDir + fileName;
            // The paragraph now holds the local file path, so the JSON written below points
            // readers at saved images instead of URLs.
            paragraph.setContent(savePath);
            task.setSavePath(savePath);
            DbHelper.getInstance().save(task);
            tasks.add(task);
            break;
        }
      }
      // chapter download task
      ChapterTask chapterTask = new ChapterTask();
      chapterTask.setBookId(chapterItem.getBookId());
      chapterTask.setVolumeId(chapterItem.getVolumeId());
      chapterTask.setChapterId(chapterItem.getId());
      chapterTask.setTotalCount(totalCount);
      chapterTask.setSavePath(DataDirectory.dataDir.getAbsolutePath() +
          "/book/book" + chapterTask.getBookId() +
          "/volume" + chapterTask.getVolumeId() +
          "/chapter" + chapterTask.getChapterId() + "/" + "content.json");
      // Saved before any image item is queued, so onContentFinish can find this ChapterTask when
      // those downloads report back.
      DbHelper.getInstance().save(chapterTask);

      // text content task
      ContentTask textTask = new ContentTask();
      textTask.setBookId(chapterItem.getBookId());
      textTask.setVolumeId(chapterItem.getVolumeId());
      textTask.setChapterId(chapterItem.getId());
      textTask.setSavePath(DataDirectory.dataDir.getAbsolutePath() +
          "/book/book" + textTask.getBookId() +
          "/volume" + textTask.getVolumeId() +
          "/chapter" + textTask.getChapterId() + "/" + "content.json");
      DbHelper.getInstance().save(textTask);
      // The true flag asks fastjson for pretty-printed output.
      String paragraphsJson = JSON.toJSONString(paragraphs, true);
      try {
        FileUtils.writeStringToFile(new File(textTask.getSavePath()), paragraphsJson, "UTF-8");
      } catch (IOException e) {
        Logger.warn("NewDownloadWorker", "save content error");
        e.printStackTrace();
      }

      // text content saved, count it as finished
      onContentFinish(chapterItem, textTask);

      // add image task to download queue
      for (ContentTask task : tasks) {
        // Image downloads share the ten-thread pool with chapter tasks and report back through
        // onContentFinish.
        executor.submit(new ContentDownloader(chapterItem, task));
      }
    } // run method

    private void fetchParagraphs(final Chapter chapterItem) {
      // Starts from null, so only a list delivered by onParagraphs can end the loop.
      paragraphs = null;
      // reset fetch retry count
      retryCount = 0;
      for (; retryCount < 5; retryCount++) {
        // The request goes out while this thread holds the chapter monitor, and wait() releases
        // it, so a callback on another thread must wait for the monitor and cannot notify before
        // this thread is waiting.
        synchronized (chapterItem) { // obtain monitor
          ApiHelper.getInstance().fetchChapters("NewDownloadWorker", chapterItem.getId(),
              new ChapterParagraphCallback(chapterItem));
          try {
            chapterItem.wait(); // release monitor, wait notify()
          } catch (final InterruptedException e) {
            e.printStackTrace();
          }
          if (paragraphs != null) {
            // break loop
            return;
          }
        }
      }
    }

    private final class ChapterParagraphCallback extends ParagraphListHandler {
      Chapter chapter;

      public ChapterParagraphCallback(final Chapter chapter) {
        this.chapter = chapter;
      }

      @Override public final void onParagraphs(final List<Paragraph> paragraphs) {
        synchronized (chapter) {
          // Stores the list in the downloader, which ends the retry loop in fetchParagraphs.
          ChapterDownloader.this.paragraphs = paragraphs;
          chapter.notifyAll(); // wake up
        }
      }

      @Override public final void onFailure(final int status, final String msg) {
        synchronized (chapter) {
          // Wakes fetchParagraphs without a list, so that attempt counts as failed and the loop
          // retries until five attempts are used.
          paragraphs = null;
          chapter.notifyAll(); // wake up
        }
      }
    } // Callback
  } // internal class ChapterDownloader

  private final class ContentDownloader implements Runnable {
    ContentTask contentTask;
    Chapter chapter;

    public ContentDownloader(final Chapter chapter, final ContentTask contentTask) {
      this.contentTask = contentTask;
      this.chapter = chapter;
    }

    @Override public final void run() {
      ContentTask task = contentTask;
      // Fetches the large-image URL to the path chosen in ChapterDownloader, then counts the item
      // finished.
      DownloadUtil.downloadFile(ImageUrls.largeImageUrl(task.getUrl()), task.getSavePath());
      onContentFinish(chapter, contentTask);
    }
  }
}
