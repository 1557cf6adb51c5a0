/*
 * Describes one laid-out reader page that is built line by line. A layout step creates the page
 * with its start and end offsets, appends each line with addLine, follows it at once with that
 * line's paragraph number through addLineOwn, and may later move the end with setEnd. The two
 * lists are parallel, so entry i of lineOwns describes entry i of lines only while those calls
 * stay paired. Drawing code then reads the lines, asks getLineSame for all lines of one paragraph,
 * and uses the title, word-count, ad and free-chapter fields set alongside.
 */
package in.dormeno.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the reader, laid out by BookView. start and end are character positions in the
 * chapter text ([start, end)); each line keeps the number of the paragraph it belongs to. type 1
 * is text, 2 an illustration, 3 the chapter title page, 4 an ad page.
 */
public class Page {

    private int start;
    private int end;
    private int index;
    private int type;
    /**
     * Both lists are final and start empty, so they are never null. getLines hands out the live
     * list, so anything added through it is seen by the page.
     */
    private final List<String> lines = new ArrayList<>();
    private final List<Integer> lineOwns = new ArrayList<>();
    private List<String> chapterTitleLines;
    private List<String> volumeTitleLines;
    private boolean chapterStart;
    private boolean volumeStart;
    private String chapterTitle;
    private String volumeTitle;
    private int chapterWordCount;
    private String whisper;
    private long updateTime;
    private boolean showAd;
    private int adLine;
    private int adShowY;
    private int freeChapter;

    /**
     * end is not checked against start. setEnd can change end later, while start stays fixed for
     * the life of the page.
     */
    public Page(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    /**
     * Records the paragraph number of the line added last.
     */
    public void addLineOwn(int owner) {
        // Only appends: the owner's position is simply the list size at call time. Calling this
        // twice for one line therefore shifts every later line's owner by one place.
        lineOwns.add(owner);
    }

    /**
     * The indexes of the lines that belong to paragraph owner, in order.
     */
    public List<Integer> getLineSame(int owner) {
        // Scans every line in order, so the indexes come out ascending. With no match the list is
        // empty, never null. Example: owners [0, 0, 1, 1, 1] and owner 1 give [2, 3, 4].
        List<Integer> same = new ArrayList<>();
        for (int i = 0; i < lineOwns.size(); i++) {
            // The Integer from the list is unboxed before ==, so values compare as numbers, not as
            // object identities.
            if (lineOwns.get(i) == owner) {
                same.add(i);
            }
        }
        return same;
    }

    public List<String> getLines() {
        return lines;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getChapterTitleLines() {
        return chapterTitleLines;
    }

    public List<String> getVolumeTitleLines() {
        return volumeTitleLines;
    }

    public boolean isChapterStart() {
        return chapterStart;
    }

    public boolean isVolumeStart() {
        return volumeStart;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getChapterWordCount() {
        return chapterWordCount;
    }

    public void setChapterWordCount(int chapterWordCount) {
        this.chapterWordCount = chapterWordCount;
    }

    public String getWhisper() {
        return whisper;
    }

    public void setWhisper(String whisper) {
        this.whisper = whisper;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public int getAdLine() {
        return adLine;
    }

    public void setAdLine(int adLine) {
        this.adLine = adLine;
    }

    public int getAdShowY() {
        return adShowY;
    }

    public void setAdShowY(int adShowY) {
        this.adShowY = adShowY;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public void setFreeChapter(int freeChapter) {
        this.freeChapter = freeChapter;
    }
}
