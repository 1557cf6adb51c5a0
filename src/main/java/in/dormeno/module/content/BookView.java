/*
 * Shows a book chapter as swipeable pages: a DormeNoViewPager fills this FrameLayout, and a
 * BookPagerAdapter holds the laid-out pages as one section per chapter. Loading and layout run on
 * a background HandlerThread through ChapterHandler. It reads a downloaded chapter from disk or
 * asks ParagraphLoader for it, turns the paragraphs into Page objects with paginate, and posts
 * them to PageHandler on the thread that built the view, which installs a fresh adapter. When the
 * pager settles on the first or last page of the current section, the neighbouring chapter's ad
 * settings and then its paragraphs are fetched, and its pages are prepended or appended.
 * layoutConfig carries the paints and sizes that paginate measures with and the adapter draws
 * with.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.helper.EmptyContentAnalytics;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ChineseUtils;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DimensionUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.AdChapter;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.Page;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Volume;
import in.dormeno.view.activity.ContentActivity;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be built with a ContentActivity as its context, because initLayout casts getContext() to
 * that class and dispatchTouchEvent reads its TTS fields.
 */
public class BookView extends FrameLayout {
    /**
     * Resolved once from the theme in initLayout and copied into the paints there, so a later
     * theme change does not reach text already set up.
     */
    private int textColor;
    private int infoColor;
    /**
     * One instance is shared: paginate measures with its paints and sizes, and every adapter gets
     * it as its listener, so line breaks and drawing use the same metrics.
     */
    public PageLayoutConfig layoutConfig;
    /**
     * Several calls below (PageHandler, the tap handlers, onChapterLoaded) use it without a null
     * check, so it has to be set before a book is loaded or touched.
     */
    public ContentViewListener listener;
    /**
     * Replaced by a new instance on every full load in PageHandler, so callers should read this
     * field each time rather than keep a reference.
     */
    public BookPagerAdapter adapter;
    /**
     * Bound to the looper of handlerThread, so disk reads and pagination started through it stay
     * off the thread that built the view.
     */
    Handler chapterHandler;
    public DormeNoViewPager pager;
    /**
     * Set by loadBook and read both on the background thread and on the thread that built the
     * view; positions in it are what chapterIndex counts.
     */
    private List<Chapter> chapters;
    /**
     * True when DbHelper reports the book as a local book; paginate then skips paragraph splitting
     * and the leading indent.
     */
    private boolean skipIndent;
    /**
     * Position in chapters of the chapter shown by the adapter's current section; onPageSnapped
     * moves it when the pager crosses into a neighbouring section.
     */
    public int chapterIndex;
    /**
     * When false, TouchListener bypasses the gesture detector and turns every finger lift into a
     * centre tap.
     */
    public boolean gestureEnabled;
    private GestureDetector gestureDetector;
    /**
     * Created without a looper, so it runs on the looper of the thread that calls the constructor;
     * results from the background thread come back through it.
     */
    private Handler pageHandler;
    public ParagraphLoader contentLoader;
    private ContentActivity activity;

    private Book book;
    private HandlerThread handlerThread;

    /**
     * Ad settings per chapter id, stored by preloadAd and read by paginate for the inline ad slot
     * and the closing ad page. A chapter without an entry gets neither.
     */
    public Map<Integer, AdChapter> adChapters = new HashMap<>();

    public BookView(Context context) {
        super(context);
        initLayout();
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * The order matters: layoutConfig and its paints must exist before setFontSize writes their
     * sizes, and the pager must exist before its listeners and adapter are set.
     */
    private void initLayout() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        gestureEnabled = true;

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.content_text_color, typedValue, true);
        textColor = typedValue.data;

        TypedValue typedValue2 = new TypedValue();
        theme.resolveAttribute(R.attr.content_text_info_color, typedValue2, true);
        infoColor = typedValue2.data;

        layoutConfig = new PageLayoutConfig();
        // Based on the screen width, not on the measured width of this view, so layout assumes the
        // view spans the whole screen.
        layoutConfig.contentWidth = CommonUtils.getScreenWidth(getContext()) - 2 *
                getContext().getResources().getDimensionPixelSize(R.dimen.book_content_horizontal_margin);
        layoutConfig.textPaint = new Paint();
        layoutConfig.textPaint.setAntiAlias(true);
        layoutConfig.textPaint.setColor(textColor);

        layoutConfig.volumeTitlePaint = new Paint();
        layoutConfig.volumeTitlePaint.setAntiAlias(true);
        layoutConfig.volumeTitlePaint.setColor(textColor);
        layoutConfig.volumeTitlePaint.setTextAlign(Paint.Align.CENTER);

        layoutConfig.chapterTitlePaint = new Paint();
        layoutConfig.chapterTitlePaint.setAntiAlias(true);
        layoutConfig.chapterTitlePaint.setColor(textColor);
        layoutConfig.chapterTitlePaint.setTextAlign(Paint.Align.CENTER);

        layoutConfig.highlightPaint = new Paint();
        layoutConfig.highlightPaint.setAntiAlias(true);
        layoutConfig.highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.dormeno_red));
        layoutConfig.fontMode = SettingsPrefs.getInstance(getContext()).getTextType();
        // Text size and line heights come from the stored size step; updateContentHeight then
        // fixes the height that page breaks are measured against.
        setFontSize(SettingsPrefs.getInstance(getContext()).getSize());
        updateContentHeight();
        pager = new DormeNoViewPager(getContext());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PageChangeListener pageChangeListener = new PageChangeListener();
        // The pager's listener list may start out null, so it is created here before the snap
        // listener is added.
        if (pager.pageChangeListeners == null) {
            pager.pageChangeListeners = new ArrayList<>();
        }
        pager.pageChangeListeners.add(pageChangeListener);
        pager.setOnTouchListener(new TouchListener());
        adapter = new BookPagerAdapter(getContext());
        pager.setAdapter(adapter);
        // The adapter reads the shared layout config through its listener field; PageHandler
        // repeats this for each adapter it creates.
        adapter.listener = layoutConfig;
        activity = (ContentActivity) getContext();

        // The thread is started before getLooper() is called; getLooper() waits until the thread's
        // looper exists.
        handlerThread = new HandlerThread("PageContainer");
        handlerThread.start();
        chapterHandler = new ChapterHandler(handlerThread.getLooper());
        // Bound to the constructing thread, normally the main thread, which is where the pager and
        // adapter may be touched.
        pageHandler = new PageHandler();
        contentLoader = new ParagraphLoader();
    }

    public final void setFontMode(int fontMode) {
        layoutConfig.fontMode = fontMode;
    }

    /**
     * Maps the size step 0 to 10 onto the dimension pairs book_font_size_1..11 and
     * book_line_space_1..11; any other value falls back to the third pair, the same as step 2.
     * Pages laid out earlier keep their old breaks until pagination runs again.
     */
    public final void setFontSize(int fontSize) {
        int textSize;
        int lineSpacing;
        switch (fontSize) {
            case 0:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_1);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_1);
                break;
            case 1:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_2);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_2);
                break;
            case 2:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_3);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_3);
                break;
            case 3:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_4);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_4);
                break;
            case 4:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_5);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_5);
                break;
            case 5:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_6);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_6);
                break;
            case 6:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_7);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_7);
                break;
            case 7:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_8);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_8);
                break;
            case 8:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_9);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_9);
                break;
            case 9:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_10);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_10);
                break;
            case 10:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_11);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_11);
                break;
            default:
                textSize = getResources().getDimensionPixelSize(R.dimen.book_font_size_3);
                lineSpacing = getResources().getDimensionPixelSize(R.dimen.book_line_space_3);
                break;
        }

        // The volume title paint gets 12dp and the chapter title paint 4dp on top of the body text
        // size.
        layoutConfig.lineSpacing = lineSpacing;
        layoutConfig.textPaint.setTextSize(textSize);
        layoutConfig.highlightPaint.setTextSize(textSize);
        layoutConfig.volumeTitlePaint.setTextSize(textSize + DimensionUtils.dpToPx(getContext(), 12.0F));
        layoutConfig.chapterTitlePaint.setTextSize(textSize + DimensionUtils.dpToPx(getContext(), 4.0F));
        // Line heights are descent minus ascent. Ascent is negative, so for example ascent -30 and
        // descent 8 give a line height of 38 px.
        layoutConfig.textLineHeight = (int) (layoutConfig.textPaint.getFontMetrics().descent - layoutConfig.textPaint.getFontMetrics().ascent);
        layoutConfig.volumeTitleLineHeight = (int) (layoutConfig.volumeTitlePaint.getFontMetrics().descent - layoutConfig.volumeTitlePaint.getFontMetrics().ascent);
        layoutConfig.chapterTitleLineHeight = (int) (layoutConfig.chapterTitlePaint.getFontMetrics().descent - layoutConfig.chapterTitlePaint.getFontMetrics().ascent);
    }

    /**
     * Recomputes the content height at once, because the bottom bar takes room away from the page.
     */
    public final void setBottomBarVisible(boolean bottomBarVisible) {
        layoutConfig.bottomBarVisible = bottomBarVisible;
        updateContentHeight();
    }

    private void updateContentHeight() {
        // Screen height minus the bottom margin, and minus the bar height when the bottom bar is
        // visible. For example, a 1920 screen with a 60 margin and a 150 bar gives 1710.
        layoutConfig.contentHeight = CommonUtils.getScreenHeight(getContext())
                - getContext().getResources().getDimensionPixelSize(R.dimen.book_content_margin_bottom);
        if (layoutConfig.bottomBarVisible) {
            layoutConfig.contentHeight -= getContext().getResources().
                    getDimensionPixelOffset(R.dimen.danmaku_view_height);
        }
    }
    public final void setPageFlipEnabled(boolean pageFlipEnabled) {
        layoutConfig.pageFlipEnabled = pageFlipEnabled;
    }

    public final void setHeaderVisible(boolean headerVisible) {
        layoutConfig.headerVisible = headerVisible;
    }

    /**
     * A null chapter list becomes an empty list. The opening chapter is looked up by equals, and
     * an unknown chapter falls back to index 0. pos is passed on to PageHandler to pick the first
     * page shown.
     */
    public final void loadBook(Book book, Chapter openingChapter, List<Chapter> chapters, int pos) {
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        this.book = book;
        skipIndent = DbHelper.getInstance().hasLocalBook(book);
        this.chapters = chapters;
        chapterIndex = indexOfChapter(openingChapter);

        // Code 4 makes ChapterHandler read the chapter from disk if it is downloaded, or load it
        // through ParagraphLoader otherwise; onLoading is called after the message is queued.
        Message message = chapterHandler.obtainMessage();
        message.what = 4;
        message.arg1 = pos;
        chapterHandler.sendMessage(message);

        if (listener != null) {
            listener.onLoading();
        }
    }

    /**
     * Code 1 with no paragraphs attached re-paginates the paragraphs already stored on the current
     * chapter, for example after a size change. The long is cast to int, so values beyond the int
     * range wrap.
     */
    public final void requestPageLoad(long pos) {
        Message message = chapterHandler.obtainMessage();
        message.what = 1;
        message.arg1 = (int) pos;
        chapterHandler.sendMessage(message);
    }

    /**
     * Posted through EventBusHelper while paginate walks the paragraphs, from whatever thread runs
     * paginate.
     */
    public static final class ProgressEvent {
        public int percent;

        public ProgressEvent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Holds the values shared by pagination and drawing. contentWidth and contentHeight are the
     * text area in pixels, and fontMode selects the original text, the Simplified form (1) or the
     * Traditional form (other values).
     */
    public final class PageLayoutConfig {
        int textLineHeight;
        Paint textPaint;
        Paint volumeTitlePaint;
        Paint chapterTitlePaint;
        Paint highlightPaint;
        int contentWidth;
        int contentHeight;
        int lineSpacing;
        public int visiblePages;
        public int visibleLines;
        boolean pageFlipEnabled;
        int fontMode;
        boolean headerVisible;
        int volumeTitleLineHeight;
        int chapterTitleLineHeight;
        boolean bottomBarVisible;
    }

    /**
     * Receives taps, page turns, chapter changes and load results; some of these calls arrive from
     * loader callbacks or the background thread, not only from the main thread.
     */
    public interface ContentViewListener {
        void onCenterTap();

        void onNextPage();

        void onPreviousPage();

        void onChapterPrefetch(Chapter chapter);

        void onChapterChanged(Chapter chapter);

        void onEmpty();

        void onPagesReady();

        void onFullParagraph(FullParagraph fullParagraph);

        void onPageChanged();

        void onLoading();
    }

    private final class PageChangeListener
            extends DormeNoViewPager.SimpleOnPageChangeListener {
        @Override
        public final void onPageSelected(int selectedPosition) {
            super.onPageSelected(selectedPosition);
            Logger.warn("BookView", "onPageSelected:" + selectedPosition);
        }

        /**
         * position is compared with the current section's start and end to detect a move into
         * another chapter; at most one of the two branches can apply per snap.
         */
        @Override
        public final void onPageSnapped(int position) {
            super.onPageSnapped(position);
            // Uses pager.currentItem, not position, to pick the page that is logged.
            Page page = adapter.getPages().get(pager.currentItem);
            Logger.warn("BookView", "onPageSnaped:" + position + " " + page.toString());
            if (page.getType() == 2) {
                Logger.warn("BookView", "page:" + page.getLines().get(0));
            }
            // Past the current section's end: chapterIndex follows the next section's chapter, and
            // the adapter's section index advances unless it is already on the last section.
            if (position > adapter.getCurrentEnd()) {
                chapterIndex = indexOfChapter(adapter.getNextSection().chapter);
                Logger.warn("BookView", "moveChapterForward currentChapter->" + chapterIndex);
                BookPagerAdapter pagerAdapter = adapter;
                if (pagerAdapter.currentIndex == pagerAdapter.sections.size() - 1) {
                    Logger.warn("BookPagerAdapter", "is last chapter");
                } else {
                    pagerAdapter.currentIndex++;
                }

                if (listener != null) {
                    listener.onChapterChanged(chapters.get(chapterIndex));
                }

                // The chapter after the new current one is prefetched only if it is not already
                // downloaded and the new chapter is not the last.
                if (chapterIndex != chapters.size() - 1) {
                    Chapter nextC = chapters.get(chapterIndex + 1);
                    if (!DbHelper.getInstance().isChapterDownloaded(nextC.getId())) {
                        contentLoader.prefetchParagraphs(nextC);
                    }
                }
            }
            // Before the current section's start: chapterIndex follows the previous section's
            // chapter, and the section index moves back unless it is already 0.
            if (position < adapter.getCurrentStart()) {
                chapterIndex = indexOfChapter(adapter.getPreviousSection().chapter);
                Logger.warn("BookView", "moveChapterForward currentChapter->" + chapterIndex);
                BookPagerAdapter pagerAdapter = adapter;
                if (pagerAdapter.currentIndex == 0) {
                    Logger.warn("BookPagerAdapter", "is first chapter");
                } else {
                    pagerAdapter.currentIndex--;
                }

                if (listener != null) {
                    listener.onChapterChanged(chapters.get(chapterIndex));
                }
                // The chapter before the new current one is prefetched as long as the new current
                // chapter is not the first.
                if (chapterIndex != 0) {
                    contentLoader.prefetchParagraphs(chapters.get(chapterIndex - 1));
                    Chapter preC = chapters.get(chapterIndex - 1);
                    if (!DbHelper.getInstance().isChapterDownloaded(preC.getId())) {
                        contentLoader.prefetchParagraphs(preC);
                    }
                }
            }
            // Runs on every snap; it only acts when position sits on the first or last page of the
            // current section.
            preloadAdjacent(position);

            if (listener != null) {
                listener.onPageChanged();
            }
        }
    }

    /**
     * pageIndex is the requested position handed on to PageHandler. A non-empty result goes back
     * through ChapterHandler code 1, so pagination runs on the background thread.
     */
    private final class PageLoadCallback implements ParagraphLoader.ChapterCallback {
        private int pageIndex;

        public PageLoadCallback(int pageIndex){
            this.pageIndex = pageIndex;
        }
        @Override
        public final void onParagraphsLoaded(List<Paragraph> paragraphs) {
            // An empty paragraph list ends the load with onEmpty, and no pages are built.
            if (paragraphs.size() == 0) {
                if (listener != null) {
                    listener.onEmpty();
                }
            } else {
                Message message = chapterHandler.obtainMessage();
                message.what = 1;
                message.arg1 = pageIndex;
                message.obj = paragraphs;
                chapterHandler.sendMessage(message);
            }
        }

        @Override
        public final void onChapterLoaded(Chapter chapter) {
            listener.onChapterPrefetch(chapter);
        }
    }

    /**
     * Keeps the chapterIndex current when the request was made. Paragraphs are used only if they
     * are non-empty and the reader is still on that chapter, so a late reply after the reader has
     * moved on is dropped.
     */
    private final class ChapterLoadCallback implements ParagraphLoader.ChapterCallback {
        int chapterIndex;
        boolean isNext;

        public ChapterLoadCallback(int chapterIndex, boolean isNext) {
            this.chapterIndex = chapterIndex;
            this.isNext = isNext;
        }

        @Override
        public final void onParagraphsLoaded(List<Paragraph> paragraphs) {
            if (isNext) {
                if (paragraphs.size() > 0 && chapterIndex == BookView.this.chapterIndex) {
                    onNextChapterLoaded(paragraphs);
                }
            } else {
                if (paragraphs.size() > 0 && chapterIndex == BookView.this.chapterIndex) {
                    onPreviousChapterLoaded(paragraphs);
                }

            }
        }

        @Override
        public final void onChapterLoaded(Chapter chapter) {
            listener.onChapterPrefetch(chapter);
        }
    }

    /**
     * Installs laid-out pages on the thread that built the view. Code 3 is the result of a full
     * load; code 2 also installs pages, but reports onPagesReady instead.
     */
    final class PageHandler extends
            Handler {
        @Override
        public final void handleMessage(Message message) {
            BookPagerAdapter localBookPagerAdapter;
            switch (message.what) {
                case 3:
                    final List<Page> pages = (List<Page>) message.obj;
                    final int pos = message.arg1;
                    // A null or empty page list counts as empty content: onEmpty is called and the
                    // chapter id is logged, or 0 when chapterIndex is out of range.
                    if(pages != null && pages.size() != 0) {
                        int pageIndex;
                        // pos 0 opens the title page and -1 opens the last page. Any other value
                        // is a character offset matched against each page's start and end, with
                        // the last match winning. Example: pages (0,0), (0,120), (120,250) with
                        // pos 130 pick index 2.
                        if(pos == 0) {
                            pageIndex = 0;
                        } else if(pos == -1) {
                            pageIndex = pages.size() - 1;
                        } else {
                            pageIndex = 0;
                            for (int i = 0; i < pages.size(); i++) {
                                if (pos >= pages.get(i).getStart() &&
                                        pos < pages.get(i).getEnd())
                                    pageIndex = i;
                            }
                        }
                        // A new adapter replaces the old one, which drops any chapters that were
                        // prepended or appended earlier; the current chapter's pages become its
                        // only section.
                        localBookPagerAdapter = new BookPagerAdapter(getContext());
                        adapter = localBookPagerAdapter;
                        pager.setAdapter(adapter);
                        adapter.listener = BookView.this.layoutConfig;
                        adapter.setPages(chapters.get(chapterIndex), pages);
                        adapter.notifyDataSetChanged();
                        // The page is set without animation after the data change, then neighbours
                        // are preloaded in case the chosen page is already at an edge.
                        pager.setCurrentItem(pageIndex, false);
                        preloadAdjacent(pageIndex);
                        // Hands on the loader's fullParagraph field as it is at this moment.
                        listener.onFullParagraph(contentLoader.fullParagraph);
                    } else {
                        if (listener != null) {
                            listener.onEmpty();
                        }
                        if (chapters != null && chapters.size() >= chapterIndex + 1) {
                            EmptyContentAnalytics.logEmptyChapter(DormeNoAppLike.getInstance(), book.getId(),
                                    chapters.get(chapterIndex).getId());
                        } else {
                            EmptyContentAnalytics.logEmptyChapter(DormeNoAppLike.getInstance(), book.getId(), 0);
                        }
                    }
                    break;
                case 2:
                    final List<Page> pages2 = (List<Page>)message.obj;
                    final int pos2 = message.arg1;
                    int pageIndex2;
                    // The same page choice as in case 3, but the list is not checked for null or
                    // empty, and a copy of it is given to the adapter.
                    if(pos2 == 0) {
                        pageIndex2 = 0;
                    } else if(pos2 == -1) {
                        pageIndex2 = pages2.size() - 1;
                    } else {
                       pageIndex2 = 0;
                       for(int i = 0; i < pages2.size(); i++) {
                           if(pos2 >= pages2.get(i).getStart() &&
                                   pos2 < pages2.get(i).getEnd()) {
                                pageIndex2 = i;
                           }
                       }
                    }

                    adapter = new BookPagerAdapter(getContext());
                    pager.setAdapter(adapter);
                    adapter.listener = layoutConfig;
                    List<Page> allPages = new ArrayList<>();
                    allPages.addAll(pages2);
                    adapter.setPages(chapters.get(chapterIndex), allPages);
                    pager.setCurrentItem(pageIndex2, false);
                    adapter.notifyDataSetChanged();
                    listener.onPagesReady();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the detector is used, its result is returned, so a false result leaves the event to the
     * pager's own swipe handling.
     */
    final class TouchListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            boolean onTouch;
            if (gestureEnabled) {
                onTouch = gestureDetector.onTouchEvent(event);
            } else {
                // Action 1 is ACTION_UP. Every event is consumed here, so the pager cannot swipe
                // while gestures are disabled.
                if (event.getAction() == 1) {
                    listener.onCenterTap();
                }
                onTouch = true;
            }
            return onTouch;
        }
    }

    final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        /**
         * Returning false on down makes the detector report the down as unhandled, so the pager
         * still receives the drag.
         */
        @Override
        public final boolean onDown(MotionEvent event) {
            return false;
        }

        /**
         * Zones are measured against the content size, not the view size, with integer division.
         * Example with 900 by 1500: x below 300, or y below 500 with x below 600, goes back. x
         * above 600, or y above 1000 with x above 300, goes forward. Everything else is a centre
         * tap.
         */
        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            if(x < layoutConfig.contentWidth / 3 || (y < layoutConfig.contentHeight / 3 && x < layoutConfig.contentWidth * 2 / 3)) {
                listener.onPreviousPage();
            } else if(x > layoutConfig.contentWidth * 2 / 3 || (y > layoutConfig.contentHeight * 2 / 3 && x > layoutConfig.contentWidth / 3)) {
                listener.onNextPage();
            } else {
                listener.onCenterTap();
            }

            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }
    }

    /**
     * Offset of the current item from the first page of the current section, so the chapter's
     * title page gives 0.
     */
    public final int getPosition() {
        return pager.currentItem - adapter.getCurrentStart();
    }

    public final Page getCurrentPage() {
        return adapter.getPages().get(pager.currentItem);
    }

    /**
     * Returns null when there are no sections or the section index is out of range.
     */
    public final List<Page> getCurrentChapterPages() {
        BookPagerAdapter pagerAdapter = adapter;
        // Returns null when there are no sections or currentIndex is out of range.
        return pagerAdapter.sections != null && pagerAdapter.sections.size() != 0
                && pagerAdapter.currentIndex <= pagerAdapter.sections.size() - 1
                ? pagerAdapter.sections.get(pagerAdapter.currentIndex).pages : null;
    }

    /**
     * Looks up the current chapter's pages twice; both calls see the same adapter state unless it
     * changes in between.
     */
    public final boolean hasPages() {
        return getCurrentChapterPages() != null && !getCurrentChapterPages().isEmpty();
    }

    /**
     * Always goes through ParagraphLoader for the current chapter; the result comes back through
     * PageLoadCallback.
     */
    private void loadCurrentChapter(int pageIndex) {
        contentLoader.loadParagraphs(chapters.get(chapterIndex), new PageLoadCallback(pageIndex));
    }

    /**
     * A save path ending in .localtxt, in any letter case, is read as plain text lines; any other
     * path is parsed as a JSON array of Paragraph. Callers catch exceptions from here and fall
     * back to a network load.
     */
    private static List<Paragraph> readParagraphs(Chapter chapter) {
        String savePath = DbHelper.getInstance().findChapterTask(chapter).getSavePath();
        if (savePath.toLowerCase().endsWith(".localtxt")) {
            return readLocalTxt(savePath);
        } else {
            return parseParagraphs(savePath);
        }
    }

    /**
     * Runs on handlerThread. Code 4 loads the current chapter; code 1 paginates paragraphs carried
     * in the message or already stored on the chapter. Both send their pages to PageHandler as
     * code 3.
     */
    class ChapterHandler extends
            Handler {
        public ChapterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 4: {
                    int pageIndex = message.arg1;
                    // Reads from disk only when the list is non-empty, chapterIndex is in range
                    // and the chapter is marked downloaded.
                    if (chapters != null && chapters.size() > 0 && chapterIndex < chapters.size()
                            && DbHelper.getInstance().isChapterDownloaded(chapters.
                                get(chapterIndex).getId())) {
                        try {
                            Logger.warn("BookView", "load local content");
                            List<Paragraph> note = readParagraphs(chapters.get(chapterIndex));
                            // The paragraphs are stored on the chapter so that a later code 1
                            // message without paragraphs can paginate again without reading the
                            // file.
                            chapters.get(chapterIndex).setParagraphs(note);
                            List<Page> pages = paginate(chapters.get(chapterIndex), note, pageIndex);
                            Message pageMessage = pageHandler.obtainMessage();
                            pageMessage.what = 3;
                            pageMessage.arg1 = pageIndex;
                            pageMessage.obj = pages;
                            pageHandler.sendMessage(pageMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadCurrentChapter(pageIndex);
                        }
                    } else {
                        loadCurrentChapter(pageIndex);
                    }
                }
                break;
                case 1:
                    final int pos = message.arg1;
                    // With no paragraphs in the message, the chapter's stored paragraphs are used,
                    // as set by an earlier load.
                    if (null != message.obj) {
                        chapters.get(chapterIndex).setParagraphs((List<Paragraph>) message.obj);
                    }
                    final List<Page> pages = paginate(chapters.get(chapterIndex),
                            chapters.get(chapterIndex).getParagraphs(), pos);
                    Message pageMessage = pageHandler.obtainMessage();
                    pageMessage.what = 3;
                    pageMessage.arg1 = pos;
                    pageMessage.obj = pages;
                    pageHandler.sendMessage(pageMessage);
            }
        }
    }

    /**
     * A read failure is printed, and content stays null when it is handed to the parser.
     */
    private static List<Paragraph> parseParagraphs(String paragraphPath) {
        String content = null;
        try {
            content = FileUtils.readFileToString(new File(paragraphPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(content, Paragraph.class);
    }

    /**
     * Each non-empty line becomes a paragraph of type 0, and empty lines are dropped. The file is
     * decoded with the platform default charset. On a read error the lines read so far are
     * returned, and the reader is closed in every case.
     */
    private static List<Paragraph> readLocalTxt(String path) {
        List<Paragraph> paragraphs = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    Paragraph paragraph = new Paragraph();
                    paragraph.setType(0);
                    paragraph.setContent(line);
                    paragraphs.add(paragraph);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return paragraphs;
    }


    /**
     * Produces the pages in order: a title page (type 3), text pages (type 1) and image pages
     * (type 2), plus a closing ad page (type 4) when the chapter's ad settings ask for one. cursor
     * counts characters, indent included, so each page's start and end are character offsets into
     * the chapter.
     */
    private List<Page> paginate(Chapter chapter, List<Paragraph> paragraphs, int offset) {
        // Paragraphs of books that are not local are reshaped by DisplayFormatter first.
        if (!skipIndent) {
            paragraphs = DisplayFormatter.splitParagraphs(paragraphs);
        }
        List<Page> pages = new ArrayList<>();
        int currentY;
        Page currentPage = new Page(0, 0);

        // The first baseline sits one line height below the top margin; every new page resets to
        // this value.
        currentY = layoutConfig.textLineHeight +
                BookView.this.getContext().getResources().getDimensionPixelSize(R.dimen.book_content_margin_top);

        Page titlePage;
        Volume volume = DbHelper.getInstance().findVolumeByChapter(chapter.getId());

        // The title page always comes first with start and end 0, so an offset lookup never
        // selects it; the volume title is added only when a volume is found for the chapter.
        titlePage = new Page(0, 0);
        titlePage.setType(3);
        titlePage.setChapterTitle(chapter.getTitle());
        titlePage.setChapterWordCount(chapter.getWordCount());
        if (volume != null) {
            titlePage.setVolumeTitle(volume.getTitle());
        }
        titlePage.setWhisper(chapter.getWhisper());
        titlePage.setUpdateTime(chapter.getUpdatedTime());
        pages.add(titlePage);

        int cursor = 0;
        int lineOwner = 0;
        int progress = 0;

        if (paragraphs != null && paragraphs.size() > 0) {
            for (int i = 0; i < paragraphs.size(); i++) {
                Paragraph paragraph = paragraphs.get(i);
                // Percent is the number of paragraphs already done out of the total, and it is
                // posted only when it rises. With 3 paragraphs it posts 33 and 66; 0 and 100 are
                // never posted.
                int newProgress = i * 100 / paragraphs.size();
                if (newProgress > progress) {
                    EventBusHelper.getInstance().post(new ProgressEvent(newProgress));
                    progress = newProgress;
                }

                String text;
                // Conversion happens before measuring, so line breaks match the script that is
                // actually shown.
                if (layoutConfig.fontMode == 0) {
                    text = paragraph.getContent();
                } else if (layoutConfig.fontMode == 1) {
                    text = ChineseUtils.toSimplified(paragraph.getContent());
                } else {
                    text = ChineseUtils.toTraditional(paragraph.getContent());
                }
                if (paragraph.getType() == 1) {
                    // An image paragraph always takes a page of its own
                    if ((currentPage.getLines() != null && currentPage.getLines().size() > 0) ||
                            (currentPage.getVolumeTitleLines() != null && currentPage.getVolumeTitleLines().size() > 0) ||
                            (currentPage.getChapterTitleLines() != null && currentPage.getChapterTitleLines().size() > 0)) {
                        // Anything already on the current page is closed at the current cursor
                        // before the image gets its page.
                        currentPage.setEnd(cursor);
                        addPage(pages, currentPage, offset);
                        currentPage = new Page(cursor, cursor);
                    }

                    currentPage.setType(2);
                    currentPage.addLine(text);
                    // The image paragraph's text length still advances the cursor, so later
                    // offsets count it.
                    cursor += text.length();
                    currentPage.setEnd(cursor);
                    addPage(pages, currentPage, offset);
                    currentPage = new Page(cursor, cursor);
                    currentY = layoutConfig.textLineHeight +
                            BookView.this.getContext().getResources().getDimensionPixelSize(R.dimen.book_content_margin_top);
                } else {
                    // Two ideographic spaces indent each text paragraph of a non-local book.
                    text = (skipIndent ? "" : "\u3000\u3000") + text;
                    while (text.length() > 0) {
                        // breakText gives how many characters fit into contentWidth; each pass
                        // takes that many characters as one line, and the loop ends when the
                        // paragraph text is used up.
                        int count = Math.min(text.length(),
                                layoutConfig.textPaint.breakText(text, true, layoutConfig.contentWidth, null));
                        int instanceLength = text.length();
                        int contentWidth = layoutConfig.contentWidth;
                        int breakLength = layoutConfig.textPaint.breakText(text, true, contentWidth, null);
                        // The ad check runs only on a paragraph's last line, where the remaining
                        // text fits into one line, and only on pages whose index (the count of
                        // pages already finished, title page included) is a multiple of
                        // insertPage. Example: insertPage 3 matches pages 3, 6 and so on.
                        AdChapter adChapter = adChapters.get(chapter.getId());
                        // Reserve room for an inline ad after the last line of a paragraph
                        if (adChapter != null && instanceLength <= breakLength && adChapter.getInsertAd() == 1 &&
                                adChapter.getInsertPage() != 0 && pages.size() % adChapter.getInsertPage() == 0) {
                            // adLine is the index of the line about to be added, and adShowY sits
                            // one line spacing below the current baseline. Later paragraph ends on
                            // the same page move both values but reserve no further height.
                            currentPage.setAdLine(currentPage.getLines().size());
                            currentPage.setAdShowY(currentY + layoutConfig.lineSpacing);
                            if (!currentPage.isShowAd())
                                currentY += layoutConfig.contentWidth * 59 / 100;
                            currentPage.setShowAd(true);
                        }

                        String line = text.substring(0, count);
                        text = text.substring(count);
                        currentPage.setFreeChapter(adChapter == null ? 0 : adChapter.getFreeChapter());
                        currentPage.setType(1);
                        currentPage.addLine(line);
                        // Each line is tagged with the paragraph number within the current page,
                        // so lines of one paragraph share a tag.
                        currentPage.addLineOwn(lineOwner);
                        cursor += line.length();
                        currentY += (layoutConfig.textLineHeight + layoutConfig.lineSpacing);
                        // Example: a line height of 40, a top margin of 60, a spacing of 20 and a
                        // content height of 1000 start at 100 and close the page after 15 lines,
                        // because 100 + 15 × 60 = 1000.
                        if (currentPage.getLines() != null && currentPage.getLines().size() > 0 &&
                                currentY >= layoutConfig.contentHeight) {
                            currentPage.setEnd(cursor);
                            addPage(pages, currentPage, offset);
                            currentPage = new Page(cursor, cursor);
                            // A paragraph that continues onto the new page restarts its tag at 0
                            // there.
                            lineOwner = 0;
                            currentY = layoutConfig.textLineHeight +
                                    BookView.this.getContext().getResources().getDimensionPixelSize(R.dimen.book_content_margin_top);
                        }
                    }
                    lineOwner += 1;
                }
            }
        }

        // A last page without lines is dropped, so a finished page is never followed by an empty
        // one.
        if (currentPage.getLines() != null && currentPage.getLines().size() > 0) {
            currentPage.setEnd(cursor);
            addPage(pages, currentPage, offset);
        }

        // Renumbers every page from 0. The closing ad page is added after this loop, so it is not
        // numbered here.
        for (int j = 0; j < pages.size(); j++) {
            pages.get(j).setIndex(j);
        }
        AdChapter adChapter = adChapters.get(chapter.getId());
        if (adChapter != null && adChapter.getFootingAdType() == 0) {
            Page adPage = new Page(0, 0);
            adPage.setFreeChapter(adChapter.getFreeChapter());
            adPage.setType(4);
            pages.add(adPage);
        }
        return pages;
    }

    /**
     * Numbers the page with its position in the list before adding it.
     */
    private static void addPage(List<Page> pages, Page page, int position) {
        int pageCount = pages.size();
        page.setIndex(pageCount);
        pages.add(page);
        if (position >= page.getStart() && position < page.getEnd()) {

        }
    }

    /**
     * Matches with equals and returns 0 when nothing matches, including for a null chapter, so an
     * unknown chapter opens at the first position.
     */
    private int indexOfChapter(Chapter chapter) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).equals(chapter)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fetches the chapter's content and ad data through ApiHelper, passing the loader's session
     * key and a callback that wraps the loader's own callback.
     */
    public final void requestChapter(Chapter chapter) {
        ParagraphLoader loader = contentLoader;
        ApiHelper.getInstance().fetchChaptersWithAd(chapter.getContentUrl(), chapter.getId(), loader.sessionKey,
                loader.new ParagraphCallback(loader.callback, chapter));
    }

    /**
     * A section with a single page can meet both conditions, in which case both neighbours are
     * requested.
     */
    private void preloadAdjacent(final int position) {
        if (position == adapter.getCurrentEnd()) {
            int nextIndex = chapterIndex + 1;
            Logger.warn("BookView", "preloadNextChapter");
            if (nextIndex > chapters.size() - 1) {
                Logger.warn("BookView", "is last chapter");
            } else {
                preloadAd(chapters.get(nextIndex), true);
            }
        }
        if (position == adapter.getCurrentStart()) {
            Logger.warn("BookView", "preloadPreviousChapter");
            int previousIndex = chapterIndex - 1;
            if (previousIndex < 0) {
                Logger.warn("BookView", "is first chapter");
            } else {
                preloadAd(chapters.get(previousIndex), false);
            }
        }
    }

    /**
     * Ad settings are fetched first. Pagination of the target only starts in onAdChapterLoaded,
     * after the settings are stored in adChapters, or, for a downloaded chapter, also when they
     * can't be had. A downloaded chapter is read from disk, with a network load as the fallback on
     * any exception.
     */
    private void preloadAd(final Chapter target, final boolean isNext) {
        // The loader is passed to AdChapterHandler together with the listener below, which
        // receives the ad settings or the error.
        ParagraphLoader bookL = contentLoader;
        ParagraphLoader.AdChapterListener caL = new ParagraphLoader.AdChapterListener() {
            @Override
            public final void onAdChapterLoaded(AdChapter adChapter) {
                Logger.warn("BookView", adChapters.toString() + "/" + target.getId() + "/" + target.getTitle());
                Logger.warn("BookView", adChapter.toString() + "/" + target.getId() + "/" + target.getTitle());
                adChapters.put(target.getId(), adChapter);
                loadTarget();
            }

            // Reads from disk when the chapter is downloaded, and otherwise asks the loader. The
            // ChapterLoadCallback keeps the chapterIndex current at this moment, so a reply that
            // arrives after the reader has moved on is dropped.
            private void loadTarget() {
                if ((DbHelper.getInstance().isChapterDownloaded(target.getId()))) {
                    try {
                        List<Paragraph> paragraphs = readParagraphs(target);
                        if (isNext) {
                            onNextChapterLoaded(paragraphs);
                        } else {
                            onPreviousChapterLoaded(paragraphs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        contentLoader.loadParagraphs(target, new ChapterLoadCallback(chapterIndex, isNext));
                    }
                } else {
                    contentLoader.loadParagraphs(target, new ChapterLoadCallback(chapterIndex, isNext));
                }
            }

            @Override
            public final void onLoadError(int errorCode, String errorMsg) {
                Logger.warn("BookView", "checkAdPreLoad:" + errorCode + errorMsg);
                // A downloaded chapter still reads without its ad settings, offline too. For any
                // other chapter an error from the ad request stops the preload.
                if (DbHelper.getInstance().isChapterDownloaded(target.getId())) {
                    loadTarget();
                } else {
                    // Shows the error code and message joined together, and the chapter is not
                    // loaded.
                    ToastUtils.showCenteredToast(getContext(), errorCode + errorMsg);
                }
            }
        };

        // The request is keyed by the target chapter's id; pagination starts only after this reply
        // arrives.
        ApiHelper.getInstance().fetchAdChapter("DataHelper",
                target.getId(), new AdChapterHandler(bookL, caL));
    }

    /**
     * Acts only while the pager sits on the current chapter's last page. The id check prevents
     * appending the same chapter twice. After appending, the view is set to startIndex - 1 of
     * the new section, the last page of the current chapter, so the visible page does not jump.
     */
    public final void onNextChapterLoaded(List<Paragraph> paragraphs) {
        if (pager.currentItem == adapter.getCurrentEnd()) {
            // Needs a chapter after the current one; preloadAdjacent only requests it when one
            // exists.
            Chapter chapter = chapters.get(chapterIndex + 1);
            chapter.setParagraphs(paragraphs);
            if (adapter.getNextSection() == null || adapter.getNextSection().chapter == null ||
                    adapter.getNextSection().chapter.getId() != chapter.getId()) {
                List<Page> pages = paginate(chapter, paragraphs, 0);
                adapter.appendChapter(chapter, pages);
                adapter.notifyDataSetChanged();
                // Example: if the new section starts at item 21, item 20 is the current chapter's
                // last page, where the reader already was.
                pager.setCurrentItem(adapter.getNextSection().startIndex - 1, false);
            } else {
                Logger.warn("BookView", "next chapter has been loaded");
            }
        }
    }

    /**
     * Acts only while the pager sits on the current chapter's first page. Prepending shifts every
     * existing position, so the item is reset to endIndex + 1 of the new section, which is
     * again the first page of the current chapter.
     */
    private void onPreviousChapterLoaded(List<Paragraph> paragraphs) {
        if (pager.currentItem == adapter.getCurrentStart()) {
            // Needs a chapter before the current one; preloadAdjacent only requests it when
            // chapterIndex is above 0.
            Chapter chapter = chapters.get(chapterIndex - 1);
            chapter.setParagraphs(paragraphs);
            if (adapter.getPreviousSection() == null || adapter.getPreviousSection().chapter == null ||
                    adapter.getPreviousSection().chapter.getId() != chapter.getId()) {
                List<Page> pages = paginate(chapter, paragraphs, 0);
                adapter.prependChapter(chapter, pages);
                adapter.notifyDataSetChanged();
                // Example: if 12 pages are prepended at items 0 to 11, the previous section's
                // endIndex is 11, and item 12 is the page the reader was on.
                pager.setCurrentItem(adapter.getPreviousSection().endIndex + 1, false);
            } else {
                Logger.warn("BookView", "previous chapter has been loaded");
            }
        }
    }

    /**
     * While TTS is active, every touch is consumed here and never reaches the pager. Each finger
     * lift flips the bottom TTS menu: it is hidden if ttsStarted was true and shown otherwise, and
     * the flag is inverted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        boolean ttsStarted = activity.ttsStarted;
        if (activity.ttsActive) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    activity.widgetTtsBottomMenu.setVisibility(ttsStarted ? View.GONE : View.VISIBLE);
                    activity.ttsStarted = !ttsStarted;
                    break;
            }
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

}
