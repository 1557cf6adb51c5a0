/*
 * Event payloads that BookDownloader posts through EventBusHelper: ErrorEvent when a chapter's
 * paragraphs cannot be fetched, ChapterProgressEvent for finished items within a chapter, and
 * BookProgressEvent for cached chapters within a book.
 */
package in.dormeno.module.download;

public final class DownloadEvents2 {
  public static final class ErrorEvent {
    public int bookId;
    public String message;
    /**
     * Defaults to 2, and the constructor leaves it unchanged.
     */
    public int type = 2;

    public ErrorEvent(final int bookId, final String message) {
      this.message = message;
      this.bookId = bookId;
    }
  }

  public static final class ChapterProgressEvent {
    public int chapterId;
    /**
     * Counts items: the chapter text plus one per image.
     */
    public int totalCount;
    public int finishCount;

    public ChapterProgressEvent(final int chapterId, final int totalCount, final int finishCount) {
      this.chapterId = chapterId;
      this.totalCount = totalCount;
      this.finishCount = finishCount;
    }
  }

  public static final class BookProgressEvent {
    public int bookId;
    public int chapterId;
    public int chapterCount;
    public int cachedChapterCount;

    public BookProgressEvent(
        final int bookId, final int chapterId, final int chapterCount,
        final int cachedChapterCount) {
      this.bookId = bookId;
      this.chapterId = chapterId;
      this.chapterCount = chapterCount;
      this.cachedChapterCount = cachedChapterCount;
    }
  }
}
