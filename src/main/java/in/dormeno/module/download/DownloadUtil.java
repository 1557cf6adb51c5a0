package in.dormeno.module.download;

import com.alibaba.fastjson.JSON;

import in.dormeno.DataDirectory;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ZipUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.db.DbHelper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Download tool
 */
public final class DownloadUtil {

	public interface ProgressListener {
		void onProgress(int count, int total);
	}

	/**
	 * Get volume save directory
	 */
	public static String getVolumeDir(Volume volume) {
		// Example: bookId 12 and volume 34 give dataDir/book/book12/volume34/, with a trailing
		// slash.
		return DataDirectory.dataDir.getAbsolutePath() + "/book/book"
				+ volume.getBookId()
				+ "/volume" + volume.getId() + "/";
	}

	/**
	 * Get book save directory
	 */
	public static String getBookDir(int bookId) {
		return DataDirectory.dataDir.getAbsolutePath() + "/book/book" + bookId + "/";
	}

	public static String getVolumeFile(Volume volume, String child) {
		return getVolumeDir(volume) + child;
	}

	/**
	 * Get content file path
	 *
	 * @param volume
	 * @param chapter
	 *            chapter, for generate script name
	 * @return path
	 */
	public static String getChapterFile(Volume volume, Chapter chapter) {
		// The volume dir already ends in "/", so this yields ".../volume34//chapter/56.json".
		// java.io.File collapses the double slash, but the raw string keeps it.
		return getVolumeDir(volume) + "/chapter/" + chapter.getId() + ".json";
	}

	/**
	 * get chapter index json
	 */
	public static String getChapterIndexFile(Volume volume) {
		return getVolumeDir(volume) + "/chapter.json";
	}

	/**
	 * Get cover absolute path
	 *
	 * @param volume
	 *            Cover is taken from book.json of the volume, else
	 *            "cover/[bookId].jpg" in the volume folder
	 *
	 * @return cover path
	 */
	private static String getCoverPath(Volume volume) {
		// The cover path in book.json is relative to the volume folder. Any exception, such as a
		// missing or unparsable file, falls back to cover/[bookId].jpg.
		String source = "";

		try {
			File fileBook = new File(getVolumeDir(volume) + "/book.json");
			Book book = JSON.parseObject(FileUtils.readFileToString(fileBook), Book.class);
			source = getVolumeDir(volume) + book.getCover();

		} catch (Exception e) {
			e.printStackTrace();
			source = getVolumeDir(volume) + "cover/" + volume.getBookId() + ".jpg";
		}

		return source;
	}

	/**
	 * Copy cover.jpg from volume folder to book folder and set it on the
	 * book task, used in volume list
	 *
	 * @param volume
	 *            The volume copy from
	 * @return true if the book task exists and the copy succeeds, else false
	 */
	public static boolean copyCover(Volume volume) {
		// Returns false when there is no book task or the copy throws IOException; the task is
		// then not changed.
		boolean result = false;
		BookTask task = DbHelper.getInstance().findBookTask(volume.getBookId());
		if (task != null) {

			// cover
			String source = getCoverPath(volume);

			// The same location as getBookDir(bookId) + "cover.jpg".
			String destination = DataDirectory.dataDir.getAbsolutePath() + "/book/book"
					+ volume.getBookId() + "/cover.jpg";
			try {
				FileUtils.copyFile(new File(source), new File(destination));
				Logger.warn("DownloadUtil", "copy cover form:" + source + " to:" + destination);
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}

			task.setCover(destination);
			DbHelper.getInstance().save(task);
			result = true;
		}

		return result;
	}

	/**
	 * Recover book & volume info & add task to database
	 *
	 * <p>
	 * blocking method
	 * </p>
	 *
	 * @param bookDir
	 *            offline book folder, it like /book/book[id]/volume[id]/[files]
	 * @param progress
	 *            counts passed to the listener
	 * @param listener
	 *            progress listener
	 */
	public static void recoverBooks(File bookDir, DownloadCounts progress
			, ProgressListener listener) {
		// bookDir is one book folder. Only its subdirectories are treated as volumes, and progress
		// is passed on without being changed here.
		if (bookDir == null || !bookDir.exists()) {
			Logger.warn("DownloadUtil", "book dir empty");
			return;
		}

		// iterate loop to fix file
		final File[] files = bookDir.listFiles();
		if (files == null || files.length == 0) {
			Logger.warn("DownloadUtil", "no content in book dir:" + bookDir.getPath());
			return;
		}

		for (File volumeDir : files) {
			if (volumeDir.isDirectory()) 
				recoverVolume(volumeDir, progress, listener);	
		}
	}

	/**
	 * Recover one volume, these operation will do:
	 * <ul>
	 * <li>create book, volume, chapters</li>
	 * <li>generate content urls of chapters</li>
	 * <li>create volume task and book task</li>
	 * </ul>
	 *
	 * <p>
	 * blocking method
	 * </p>
	 *
	 * @param volumeDir
	 *            data direction of volume to fix
	 */
	private static void recoverVolume(File volumeDir, DownloadCounts progress
			, ProgressListener listener) {
		if (volumeDir == null || !volumeDir.exists()) {
			Logger.warn("DownloadUtil", "volume dir empty");
			return;
		}

		// fixed bookId & volumeId
		int bookId;
		int volumeId;
		String s = volumeDir.getPath();
		// Ids come from the last two path segments: ".../book12/volume34" gives 12 and 34. Any
		// other naming fails to parse, and the volume is skipped.
		String[] ss = s.split("/");
		if (ss != null && ss.length >= 2) {
			try {
				bookId = Integer.parseInt(
						ss[ss.length - 2].replace("book", ""));
				volumeId = Integer.parseInt(
						ss[ss.length - 1].replace("volume", ""));
				Logger.warn("DownloadUtil", "recovering bookId:" + bookId + " volumeId:" + volumeId);

			} catch (Exception e) {
				Logger.warn("DownloadUtil", "recover volume get id fail:" + volumeDir.getPath());
				return;
			}

		} else {
			Logger.warn("DownloadUtil", "recover volume get id fail :" + volumeDir.getPath());
			return;
		}

		// check volume task exist
		if (DbHelper.getInstance().findVolumeTask(volumeId) != null) {
			Logger.warn("DownloadUtil", "volume task exist, skip recover!");
			return;
		}

		// add a book task only when none exists
		boolean addBookTask = DbHelper.getInstance().findBookTask(bookId) == null;
		File fileZip = new File(volumeDir + "/" + "data.zip");
		// A volume without a readable zip is moved aside and not counted in progress.
		if (!fileZip.exists() || !fileZip.canRead()) {
			Logger.warn("DownloadUtil", "missing zip file,skip recover :" + volumeDir.getPath());
			DownloadUtil.moveToTrash(volumeDir, bookId, volumeId);
			return;
		} else {
			if (listener != null) listener.onProgress(progress.count, progress.total);
		}

		// unzip offline files
		ZipUtils.unzip(volumeDir + "/" + "data.zip", volumeDir.getPath() + "/");

		Volume volume = null;
		try {
			Book book = JSON.parseObject(FileUtils.readFileToString(new File(volumeDir.getPath()
					+ "/book.json")), Book.class);
			DbHelper.getInstance().saveBook(book);
			Logger.warn("DownloadUtil", "recover book info finish");

			// volume
			volume = JSON.parseObject(FileUtils.readFileToString(new File(volumeDir.getPath()
					+ "/volume.json")), Volume.class);
			// The bookId from the folder name overrides the one in volume.json.
			volume.setBookId(bookId);

			// Fixed URIs
			// offline urls are relative, so prepend the root url
			volume.setUrl(ApiUrls.getRootUrl() + volume.getUrl());
			volume.setChapterUrl(ApiUrls.getRootUrl() + volume.getChapterUrl());

			DbHelper.getInstance().save(volume);
			Logger.warn("DownloadUtil", "recover volume info finish");

			// chapters
			List<Chapter> chapters = JSON.parseArray(
					FileUtils.readFileToString(new File(getChapterIndexFile(volume))), Chapter.class);

			if (chapters != null && chapters.size() > 0) {
				for (Chapter ch : chapters) {
					ch.setVolumeId(volume.getId());
					// Fixed URIs
					ch.setContentUrl(ApiUrls.getRootUrl() + ch.getContentUrl());
					recoverChapter(volume, ch);
				}
			}
			// Called even when the index was null or empty.
			DbHelper.getInstance().saveVolumeChapters(volume, chapters);
			Logger.warn("DownloadUtil", "recover chapter info finish");

			// create volume task
			VolumeTask volumeTask = new VolumeTask();
			volumeTask.taskId = volume.getId();
			volumeTask.bookId = volume.getBookId();
			volumeTask.saveDir = getVolumeDir(volume);
			volumeTask.volumeOrder = volume.getOrder();
			volumeTask.timeStamp = volume.getUpdatedTime();

			DbHelper.getInstance().saveVolumeTask(volumeTask);
			Logger.warn("DownloadUtil", "recover volume task finish");

			if (addBookTask) {
				BookTask bookTask = new BookTask();
				bookTask.setBookId(volume.getBookId());
				DbHelper.getInstance().save(bookTask);
				Logger.warn("DownloadUtil", "recover book task finish");
			}

			// set cover
			DownloadUtil.copyCover(volume);
			Logger.warn("DownloadUtil", "set cover finish");

		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("DownloadUtil", "recover infos fail bookId:" + bookId + " volumeId:" + volumeId);
			DownloadUtil.moveToTrash(volumeDir, bookId, volumeId);

			if (volume != null) {
				DownloadManager.getInstance().stopDownload(volume);
			}
		}
	}

	/**
	 * Backup file on SD card for user can recover it with manual order
	 *
	 * @param volumeDir
	 *            The volume directory
	 * @param bookId
	 *            book id of moving volume
	 * @param volumeId
	 *            volume id
	 */
	private static void moveToTrash(File volumeDir, int bookId, int volumeId) {
		try {
			// The found/ tree mirrors the book/volume layout, so the files can be restored by
			// hand.
			File trash = new File(DataDirectory.dataDir.getAbsolutePath() + "/found/book/book"
					+ bookId + "/volume" + volumeId + "/");
			Logger.warn("DownloadUtil", "move to trash from:" + volumeDir.getPath() + " to:" + trash.getPath());
			FileUtils.moveDirectory(volumeDir, trash);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * recover a chapter, fixed resource name, create chapter task
	 *
	 * <p>
	 * blocking method
	 * </p>
	 *
	 * @param volume
	 *            Parent volume of chapter, indexes used
	 * @param chapter
	 *            Resource URIs need to be fixed
	 */
	private static void recoverChapter(Volume volume, Chapter chapter) {
		try {
			String contentUrl = getChapterFile(volume, chapter);
			List<Paragraph> paragraphs = JSON.parseArray(FileUtils.readFileToString(new File(contentUrl)), Paragraph.class);
			if (paragraphs != null && paragraphs.size() > 0) {

				// fixed resource of content
				for (Paragraph p : paragraphs) {
					// Only type 1 content is a relative file path: "img/a.jpg" becomes
					// ".../volume34/img/a.jpg". Other types stay as they are.
					switch (p.getType()) {
						case 1: // 图片
							String imgUrl = p.getContent();
							imgUrl = DownloadUtil.getVolumeFile(volume, imgUrl);
							p.setContent(imgUrl);
							break;

						default:

							break;
					}

				}
			}

			// delete the old content file before writing it again
			FileUtils.deleteQuietly(new File(contentUrl));

			// save script again
			String scripts = JSON.toJSONString(paragraphs, true);
			try {
				FileUtils.writeStringToFile(new File(contentUrl), scripts, "UTF-8");
			} catch (IOException e1) {
				Logger.warn("DownloadUtil", "save content error");
				e1.printStackTrace();
			}

			// save chapter task
			ChapterTask task = new ChapterTask();
			task.setBookId(chapter.getBookId());
			task.setChapterId(chapter.getId());
			task.setVolumeId(chapter.getVolumeId());
			task.setSavePath(getChapterFile(volume, chapter));
			DbHelper.getInstance().save(task);

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Delete volume directory
	 *
	 * @param volume
	 *            volume to delete
	 */
	public static void deleteVolumeDir(Volume volume) {
		try {
			String deleteUrl = getVolumeDir(volume);
			File file = new File(deleteUrl);
			FileUtils.deleteDirectory(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * download file link by string url
	 * @param url download url 
	 * @param outputFilePath save file absolute path 
	 */

	public static void downloadFile(String url, String outputFilePath) {
		URL httpurl = null;
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			httpurl = new URL(url);

			connection = (HttpURLConnection) httpurl.openConnection();
			connection.setDoInput(true);
			// The connect and read timeouts are both set, to 3 seconds.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.connect();
			is = connection.getInputStream();
			FileUtils.copyInputStreamToFile(is, new File(outputFilePath));
		} catch (IOException e) {
			// IOException is printed and not rethrown, so the method returns normally either way.
			e.printStackTrace();
		} finally {
			// The stream and connection are released on every path.
			IOUtils.closeQuietly(is);
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * Progress holder for recover
	 */
	public static final class DownloadCounts {

		public int count;
		public int total;

		/**
		 * count and total start at 0; callers set them.
		 */
		private DownloadCounts() {}

		public DownloadCounts(byte marker) {
			this();
		}
	}
}
