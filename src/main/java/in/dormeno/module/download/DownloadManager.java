package in.dormeno.module.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.db.DbHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manager of {@link Volume} download algorithm
 *
 * @param <T>
 *            Content detail, currently always {@link in.dormeno.model.bean.Volume}
 */
public final class DownloadManager<T> implements DownloadListener<T> {

	/**
	 * Instance of this class
	 */
	private static DownloadManager instance;

	/**
	 * Created lazily under the class lock. Creating it starts the "Download" handler thread.
	 */
	public static DownloadManager getInstance() {
		synchronized (DownloadManager.class) {
			if (instance == null) instance = new DownloadManager();
		}

		return instance;
	}

	/**
	 * Download executor
	 */
	ExecutorService executor;


	/**
	 * Handler processing download messages on {@link #handlerThread}
	 */
	private Handler handler;

	/**
	 * Thread running {@link #handler}
	 */
	private HandlerThread handlerThread;

	/**
	 * Contents downloading
	 */
	private Set<T> downloading;

	/**
	 * Messages run on one HandlerThread. The executor has a single thread, so volumes download one
	 * at a time in submission order.
	 */
	private DownloadManager() {
		super();

		handlerThread = new HandlerThread("Download");
		handlerThread.start();

		handler = new DownloadHandler(handlerThread.getLooper());
		downloading = new HashSet<>();
		executor = Executors.newFixedThreadPool(1);
	}

	/**
	 * Add content to download queue, using {@link #executor} to do the work
	 *
	 * <p>
	 * When task is added, put task to {@link #downloading}
	 * </p>
	 *
	 * @param task
	 *            Task to do
	 */
	public final void addDownload(final T task) {
		// Being in downloading marks a task as queued or running; a task already there is skipped.
		if (isDownloading(task)) {
			Logger.warn("DownloadManager", "is downloading skip :" + task);
		} else {
			synchronized (downloading) {
				downloading.add(task); // sign volume downloading, avoid duplicate
			}

			// Message 1 is handled on the handler thread by handleDownloadStart.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = task;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Stop content, remove from {@link #downloading} and delete its files
	 */
	public final void stopDownload(T task) {
		// Runs on the caller's thread. The task must be a Volume, because deleteVolumeFiles casts
		// it.
		Logger.warn("DownloadManager", "stop :" + task.toString());
		removeDownloading(task);
		deleteVolumeFiles(task);
	}

	final class DownloadHandler extends Handler {

		public DownloadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			// Message codes: 1 start, 3 remove from the set, 4 delete files; any other code is
			// ignored.
			switch (msg.what) {
				case 3:
					// remove from map
					removeDownloading((T) msg.obj);
					break;

				case 1:
					DownloadManager.this.handleDownloadStart((T) msg.obj);
					break;

				case 4:
					DownloadManager.deleteVolumeFiles(msg.obj);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Handle download start event
	 *
	 * @param task
	 *            Content to download
	 */
	final void handleDownloadStart(T task) {
		// Checks membership again so that a task stopped between addDownload and this message is
		// not started.
		if (isDownloading(task)) {
			if (task instanceof Volume) {
				DownloadWorker download = new DownloadWorker((Volume) task, this);
				executor.submit(download);
			}
		} else {
			Logger.warn("DownloadManager", "download content has been cancelled :" + task.toString());
		}
	}

	/**
	 * Remove volume from {@link #downloading}
	 *
	 * @param volume
	 *            Volume to remove
	 */
	final void removeDownloading(T volume) {
		synchronized (downloading) {
			downloading.remove(volume);
		}
	}

	/**
	 * is volume in download map
	 *
	 * @param volume
	 *            The volume to check
	 * @return true if in download list
	 */
	public final boolean isDownloading(T volume) {
		synchronized (downloading) {
			return downloading.contains(volume);
		}
	}

	/**
	 * Check a task is queued
	 *
	 * @param task
	 *            Detail of content
	 * @return True if in map, else false
	 */
	@Override
	public final boolean isQueued(T task) {
		// The same check as isDownloading.
		return isDownloading(task);
	}

	@Override
	public final void removeTask(T task) {
		removeDownloading(task);
	}

	/**
	 * delete files of volume & book
	 */
	static void deleteVolumeFiles(Object task) {
		// A task that is not a Volume throws ClassCastException. With no volume task record,
		// nothing is deleted and no event is posted.
		Volume volume = (Volume) task;
		VolumeTask vt = DbHelper.getInstance().findVolumeTask(volume.getId());
		if (vt != null) {
			// delete volume folder
			if (TextUtils.isEmpty(vt.saveDir)) {
				Logger.warn("DownloadManager", "skip delete, save dir empty");
			} else {
				boolean ret = FileUtils.deleteQuietly(new File(vt.saveDir));
				Logger.warn("DownloadManager", "delete dir:" + vt.saveDir + " success:" + ret);
			}
			DbHelper.getInstance().delete(vt);
			DbHelper.getInstance().deleteVolumeTasks(volume.getId());

			// delete book folder(include book.json) when no volume task is left
			boolean deleteBook = false;
			// The book folder and book task go only when the book has no volume task left.
			List<VolumeTask> list = DbHelper.getInstance().findVolumeTasksByBook(volume.getBookId());
			if (list == null || list.size() == 0) deleteBook = true;

			if (deleteBook) {
				String bookPath = DownloadUtil.getBookDir(volume.getBookId());
				if (TextUtils.isEmpty(bookPath)) {
					Logger.error("DownloadManager", "bookPath empty");
				} else {
					boolean ret = FileUtils.deleteQuietly(new File(bookPath));
					Logger.warn("DownloadManager", "delete dir:" + bookPath + " success:" + ret);
				}
				DbHelper.getInstance().deleteBookTask(volume.getBookId());
			}

			EventBusHelper.getInstance().post(new DownloadEvents.VolumeDeleteEvent(volume.getId()));
		}
	}

}
