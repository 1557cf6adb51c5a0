/*
 * Wraps a Volume or a Chapter as one directory row. The private constructor allows creation only
 * through the three factories, which fix the type and its objects for good, so only the expand
 * flag changes afterwards.
 */
package in.dormeno.model.bean;

/**
 * One row of a book's directory: a volume header or one of its chapters. A chapter row may keep
 * its volume too; expand tells whether a volume row shows its chapters.
 */
public class DirectoryItem {

    public enum Type {
        VOLUME, CHAPTER
    }

    private final Type type;
    private final Volume volume;
    private final Chapter chapter;
    /**
     * The only mutable state; it starts false, so a new volume row does not show its chapters.
     */
    private boolean expand;

    private DirectoryItem(Type type, Volume volume, Chapter chapter) {
        this.type = type;
        this.volume = volume;
        this.chapter = chapter;
    }

    public static DirectoryItem fromVolume(Volume volume) {
        return new DirectoryItem(Type.VOLUME, volume, null);
    }

    public static DirectoryItem fromChapter(Chapter chapter) {
        return new DirectoryItem(Type.CHAPTER, null, chapter);
    }

    /**
     * Keeps the volume on a chapter row, so getVolume is non-null here but null for rows from the
     * one-argument factory.
     */
    public static DirectoryItem fromChapter(Volume volume, Chapter chapter) {
        return new DirectoryItem(Type.CHAPTER, volume, chapter);
    }

    public Type getType() {
        return type;
    }

    public Volume getVolume() {
        return volume;
    }

    public Chapter getChapter() {
        return chapter;
    }

    /**
     * The volume's title on a volume row, the chapter's on a chapter row.
     */
    public String getTitle() {
        // The branch follows type, not which object is set: a chapter row built with its volume
        // still returns the chapter title. A missing object yields null instead of throwing.
        if (type == Type.VOLUME) {
            return volume == null ? null : volume.getTitle();
        }
        return chapter == null ? null : chapter.getTitle();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
