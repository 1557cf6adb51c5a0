/*
 * Singleton coordinator for book downloads. Callers post messages to its Handler, which runs on
 * the "Download" HandlerThread and either starts a BookDownloader, drops a task from pendingTasks,
 * or deletes saved volumes. pendingTasks is the shared record of live tasks: message 1 starts a
 * download only if its BookVolumes is in the set, and BookDownloader asks through isQueued whether
 * to go on and calls removeTask when the book completes. BookDownloader.run calls execute one at a
 * time on a single-thread executor, though each one hands its chapters to its own pool and
 * returns.
 */
package in.dormeno.module.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Volume;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager2 implements DownloadListener {
  /**
   * task handler
   */
  public Handler handler;
  private HandlerThread workerThread = new HandlerThread("Download");
  /**
   * Membership decides whether a task may start or continue; it relies on BookVolumes' equals and
   * hashCode, and the reads and removals below lock on the set itself.
   */
  public Set<BookVolumes> pendingTasks; // queued volumes download task message
  private static DownloadManager2 instance;
  ExecutorService executor;

  /**
   * delete saved files and records of the given volumes
   */
  static void deleteVolumes(final BookVolumes bookVolumes) {
    List<Volume> deletedVolumes = bookVolumes.volumes;
    // A null or empty list does nothing, and a volume with no VolumeTask record is skipped without
    // a delete event.
    if ((deletedVolumes != null && deletedVolumes.size() > 0)) {
      for (Volume volume : deletedVolumes) {
        VolumeTask volumeTask = DbHelper.getInstance().findVolumeTask(volume.getId());
        if (volumeTask != null) {
          // An empty saveDir only skips the directory delete; the record is still removed below.
          if (TextUtils.isEmpty(volumeTask.saveDir)) {
            Logger.warn("DownloadManager", "skip delete, save dir empty");
          } else {
            File volumeFile = new File(volumeTask.saveDir);
            boolean res = FileUtils.deleteQuietly(volumeFile);
            Logger.warn("DownloadManager", "delete dir:" + volumeTask.saveDir +
                " success:" + res);
          }
          DbHelper.getInstance().delete(volumeTask);

          // if no volume tasks saved, remove book dir
          DbHelper.getInstance().deleteVolumeTasks(volume.getId());
          List<VolumeTask> bookVolumeTasks =
              DbHelper.getInstance().findVolumeTasksByBook(volume.getBookId());
          // The book's directory and BookTask go only when no VolumeTask is left for the book,
          // e.g. deleting the last of two downloaded volumes clears the whole book folder.
          if (bookVolumeTasks == null || bookVolumeTasks.size() == 0) {
            String bookPath = DownloadUtil.getBookDir(volume.getBookId());
            if (TextUtils.isEmpty(bookPath)) {
              Logger.error("DownloadManager", "bookPath empty");
            } else {
              File bookFile = new File(bookPath);
              boolean result = FileUtils.deleteQuietly(bookFile);
              Logger.warn("DownloadManager", "delete dir:" + bookPath + " success:" + result);
            }
            // delete book task
            DbHelper.getInstance().deleteBookTask(volume.getBookId());
          }
          // notify volume deleted
          EventBusHelper.getInstance().post(new DownloadEvents.VolumeDeleteEvent(volume.getId()));
        }
      }
    }
  }

  /**
   * The raw interface type makes the argument an Object, so it must be a BookVolumes or the cast
   * throws ClassCastException.
   */
  @Override public final boolean isQueued(Object bookList) {
    return isTaskQueued((BookVolumes) bookList);
  }

  @Override public final void removeTask(Object bookList) {
    removePending((BookVolumes) bookList);
  }

  /**
   * Synchronized so concurrent first calls create one instance, and so one worker thread.
   */
  public static synchronized DownloadManager2 getInstance() {
    if (instance == null) {
      instance = new DownloadManager2();
    }
    return instance;
  }

  private DownloadManager2() {
    // Started first because HandlerThread.getLooper returns null for a thread that is not running;
    // once the thread is started, getLooper blocks until the looper exists.
    workerThread.start();
    handler = new TaskHandler(workerThread.getLooper());
    pendingTasks = new HashSet<BookVolumes>();
    // One thread, so book downloads start one after another in submission order.
    executor = Executors.newFixedThreadPool(1);
  }

  /**
   * remove task from pending tasks, this means it will not start downloading
   */
  final void removePending(final BookVolumes bookVolumes) {
    synchronized (pendingTasks) {
      pendingTasks.remove(bookVolumes);
    }
  }

  public final boolean isTaskQueued(final BookVolumes volume) {
    synchronized (pendingTasks) {
      return pendingTasks.contains(volume);
    }
  }

  final class TaskHandler extends Handler {
    public TaskHandler(final Looper looper) {
      super(looper);
    }

    @Override public final void handleMessage(final Message msg) {
      switch (msg.what) {
        case 1:
          // New download task
          DownloadManager2 downloadManager = DownloadManager2.this;
          BookVolumes bookVolumes = (BookVolumes)msg.obj;
          // A task removed by message 3 before this message is handled is skipped, which is how a
          // queued download is cancelled.
          if (downloadManager.isTaskQueued(bookVolumes)) {
            BookDownloader worker =
                new BookDownloader(bookVolumes, downloadManager);
            downloadManager.executor.submit(worker);
          } else {
            Logger.warn("DownloadManager", "download content has been cancelled :" + bookVolumes.toString());
          }
          break;
        case 3:
          // remove from pending tasks
          DownloadManager2.this.removePending((BookVolumes)msg.obj);
          break;
        case 4:
          // delete and free saved file
          DownloadManager2.deleteVolumes((BookVolumes) msg.obj);
          break;
        default:
          break;
      }
    }
  }
}
