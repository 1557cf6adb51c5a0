/*
 * Downloads one volume as a single zip archive and imports it. downloadArchive POSTs the account
 * token, follows redirects, records VolumeTask and BookTask rows, and streams the body to data.zip
 * with throttled progress events. run then unzips into the volume directory and parses the chapter
 * index and each chapter's paragraph file, rewriting image paragraphs to local paths and saving a
 * ChapterTask per chapter. It then copies the cover and marks the VolumeTask complete. A failed
 * download, parse or cover copy goes through reportFailure, which removes the volume from the
 * listener and posts a ChapterFileEvent carrying a reason code.
 */
package in.dormeno.module.download;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.umeng.analytics.MobclickAgent;

import in.dormeno.DormeNoAppLike;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ZipUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Volume;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadWorker implements Runnable {
  private Volume volume;
  private DownloadListener listener;
  /**
   * Starts at 0, so the first chunk read always posts progress.
   */
  private long lastProgressTime; // last progress message time

  public DownloadWorker(final Volume v, final DownloadListener listener) {
    volume = v;
    this.listener = listener;
  }

  @Override public final void run() {
    String remoteUrl = ApiUrls.getRootUrl() + "/volume/" + volume.getId() + "/download/";
    String zipFilePath = DownloadUtil.getVolumeDir(volume) + "data.zip";
    int downloadResult = downloadArchive(remoteUrl, zipFilePath);
    // Archive results map to reasons: 1 imports, 2 (HTTP 400) reports 5, and 3 (connection or
    // package lookup error) reports 3; a failed import or cover copy reports 4.
    switch (downloadResult) {
      case 1:
        // download complete, unzip
        ZipUtils.unzip(zipFilePath, DownloadUtil.getVolumeDir(volume));
        boolean success = parseChapters();
        if (!success) {
          reportFailure(4);
          return;
        } else if (!DownloadUtil.copyCover(volume)) {
          reportFailure(4);
          return;
        }

        Logger.warn("DownloadWorker", "onDownloadFinish");
        // update time stamp, mark download finished
        VolumeTask volumeTask = DbHelper.getInstance().findVolumeTask(volume.getId());
        if (volumeTask != null) {
          // Setting downloadedSize to totalSize marks the volume complete, and timeStamp takes the
          // volume's updated time rather than the current clock.
          volumeTask.downloadedSize = volumeTask.totalSize;
          volumeTask.timeStamp = volume.getUpdatedTime();
          DbHelper.getInstance().save(volumeTask);
        }
        // cancel wait list
        if (listener != null) {
          listener.removeTask(volume);
        }
        EventBusHelper.getInstance().post(new DownloadEvents.VolumeCancelEvent(volume.getId()));
        break;
      case 2:
        reportFailure(5);
        break;
      case 3:
        reportFailure(3);
        break;
      default:
        break;
    }
  }

  /**
   * returns false only when reading the chapter index, or parsing it or a chapter content file,
   * throws. That case is reported as an
   * analytics event with the volume id, message and version name. A null or empty list still
   * reaches saveVolumeChapters.
   */
  private boolean parseChapters() {
    boolean success = true;
    try {
      List<Chapter> chapters = JSON.parseArray(FileUtils.readFileToString(
          new File(DownloadUtil.getChapterIndexFile(volume))), Chapter.class);
      if (chapters != null && chapters.size() > 0) {
        for (Chapter chapter : chapters) {
          // Set before saveChapter because the ChapterTask saved there takes its volume id from
          // the chapter.
          chapter.setVolumeId(volume.getId());
          saveChapter(chapter);
        }
      }
      DbHelper.getInstance().saveVolumeChapters(volume, chapters);
    } catch (IOException | JSONException e) {
      e.printStackTrace();
      Application application = DormeNoAppLike.getInstance();
      Map<String, String> errorMap = new HashMap<>();
      if (volume != null) {
        errorMap.put("volume_id", String.valueOf(volume.getId()));
      }
      errorMap.put("exception", e.getMessage());
      errorMap.put("version_name", CommonUtils.getVersionName());
      MobclickAgent.onEvent(application, "translate_download_fail", errorMap);
      success = false;
    }
    return success;
  }

  private void saveChapter(final Chapter chapter) {
    try {
      // Only IOException is caught here, so a missing or unreadable chapter file skips that
      // chapter and its ChapterTask. A JSONException from bad content escapes to parseChapters and
      // fails the whole import.
      String contentFile = DownloadUtil.getChapterFile(volume, chapter);
      List<Paragraph> paragraphs = JSON.parseArray(FileUtils.readFileToString(new File(contentFile)),
          Paragraph.class);
      if (paragraphs != null && paragraphs.size() > 0) {
        for (Paragraph paragraph : paragraphs) {
          switch (paragraph.getType()) {
            case 1:
              // Type-1 content is resolved through getVolumeFile against the volume directory, so
              // readers open the unzipped file directly.
              paragraph.setContent(DownloadUtil.getVolumeFile(volume, paragraph.getContent()));
              break;
            default:
              break;
          }
        }
      }
      // rewrite the content file with the local paths
      FileUtils.deleteQuietly(new File(contentFile));
      String paragraphsJson = JSON.toJSONString(paragraphs, true);
      try {
        FileUtils.writeStringToFile(new File(contentFile), paragraphsJson, "UTF-8");
      } catch (IOException e) {
        Logger.warn("DownloadWorker", "save content error");
        e.printStackTrace();
      }

      // link offline parsing result with chapter
      ChapterTask chapterTask = new ChapterTask();
      chapterTask.setBookId(chapter.getBookId());
      chapterTask.setChapterId(chapter.getId());
      chapterTask.setVolumeId(chapter.getVolumeId());
      chapterTask.setSavePath(DownloadUtil.getChapterFile(volume, chapter));
      DbHelper.getInstance().save(chapterTask);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * @param savePath file name, including dir
   * @return 1, success; 2, bad request; 3, url connection failure
   */
  private int downloadArchive(final String remoteUrl, final String savePath) {
    Logger.warn("DownloadWorker", "saveRemoteContent remoteUrl:" + remoteUrl +
        " savePath:" + savePath);
    int result;
    HttpURLConnection connection = null;
    InputStream is = null;
    PrintWriter writer = null;
    try {
      PackageInfo packageInfo = DormeNoAppLike.getInstance().getPackageManager().
          getPackageInfo(DormeNoAppLike.getInstance().getPackageName(), 0);
      URL url = new URL(remoteUrl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      // Only the connect timeout is set (3000 ms); no read timeout is set here.
      connection.setRequestMethod("POST");
      connection.setInstanceFollowRedirects(true);
      // Headers carry a fixed API version, the platform name, the device model and OS version, the
      // serial, and the app versionCode taken from PackageInfo.
      connection.setRequestProperty("AppVersion", "v3");
      connection.setRequestProperty("System", "android");
      connection.setRequestProperty("Version",
          android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT + "," +
              android.os.Build.VERSION.RELEASE);
      connection.setRequestProperty("GUID", android.os.Build.SERIAL);
      connection.setRequestProperty("Build", String.valueOf(packageInfo.versionCode));
      connection.setConnectTimeout(3000);
      connection.connect();

      // write data
      writer = new PrintWriter(connection.getOutputStream());
      StringBuilder builder = new StringBuilder();
      builder.append("token=");
      builder.append(AccountPrefs.getToken());
      writer.write(builder.toString());
      writer.flush();

      int status = connection.getResponseCode();
      // A 400 returns 2 at once; the finally block still closes the writer and disconnects.
      if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
        return 2;
      }

      // Any 3xx that automatic following leaves behind, such as a cross-protocol redirect, which
      // HttpURLConnection does not follow, is chased by a recursive call to the Location URL with
      // the same save path.
      boolean isRedirect = (status / 100 == 3);
      if (isRedirect) {
        // get redirect url from "location" header field
        String newUrl = connection.getHeaderField("Location");
        Logger.warn("DownloadWorker", "redirect download to :" + newUrl);
        result = downloadArchive(newUrl, savePath);
      } else {
        is = connection.getInputStream();
        // A missing Content-Length gives 0.
        int totalSize = connection.getHeaderFieldInt("content-Length", 0);

        VolumeTask volumeTask = new VolumeTask();
        volumeTask.taskId = volume.getId();
        volumeTask.bookId = volume.getBookId();
        volumeTask.totalSize = totalSize;
        volumeTask.saveDir = DownloadUtil.getVolumeDir(volume);
        volumeTask.volumeOrder = volume.getOrder();
        // The row is saved with the expected size before any byte is read; run fills
        // downloadedSize only after a successful import.
        DbHelper.getInstance().save(volumeTask);
        Logger.warn("DownloadWorker", "onDownloadStart:" + volumeTask.toString());
        EventBusHelper.getInstance().post(new DownloadEvents.StartEvent(volume.getId()));
        // record book task
        if (DbHelper.getInstance().findBookTask(volume.getBookId()) == null) {
          BookTask bookTask = new BookTask();
          bookTask.setBookId(volume.getBookId());
          DbHelper.getInstance().save(bookTask);
        }

        File savedFile = new File(savePath);
        if (!savedFile.exists()) {
          if (savedFile.getParentFile() != null && !savedFile.getParentFile().exists()) {
            savedFile.getParentFile().mkdirs();
          }
          savedFile.createNewFile();
        }
        // FileOutputStream truncates any data.zip left from an earlier attempt.
        FileOutputStream fos = new FileOutputStream(savedFile);

        try {
          byte[] buf = new byte[2048];
          int readSize = 0;
          int readCount;
          while ((readCount = is.read(buf)) != -1) {
            fos.write(buf, 0, readCount);
            readSize += readCount;
            long time = System.currentTimeMillis();
            // Progress posts at most every 500 ms, plus on every chunk once readSize reaches
            // totalSize; with totalSize 0 (no Content-Length) that is every read of up to 2048
            // bytes.
            if (time - lastProgressTime >= 500 || readSize >= totalSize) {
              lastProgressTime = time;
              EventBusHelper.getInstance().post(
                  new DownloadEvents.VolumeProgress(volume.getId(), totalSize, readSize));
            }
          }
          fos.flush();
          result = 1;
        } finally {
          IOUtils.closeQuietly(fos);
        }
      }
    } catch (IOException e) {
      // Any IOException, such as a connect timeout, a write error or an error status, gives 3.
      result = 3;
    } catch (PackageManager.NameNotFoundException e) {
      result = 3;
    } finally {
      IOUtils.closeQuietly(is);
      IOUtils.closeQuietly(writer);
      if (connection != null) {
        connection.disconnect();
      }
    }
    return result;
  }

  /**
   * Removes the volume from the listener's list and posts the reason code with an empty message.
   */
  private void reportFailure(final int reason) {
    // cancel wait list
    if (listener != null) {
      listener.removeTask(volume);
    }
    EventBusHelper.getInstance().post(new DownloadEvents.ChapterFileEvent(
        volume.getId(), reason, ""));
  }
}
