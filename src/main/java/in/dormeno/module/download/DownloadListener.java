package in.dormeno.module.download;

/**
 * DownloadManager2 uses this raw and casts each task to BookVolumes.
 */
public interface DownloadListener<T> {
  /**
   * @param task the download task
   * @return <tt>true</tt> if the task is still queued
   */
  boolean isQueued(T task);

  void removeTask(T task);
}
