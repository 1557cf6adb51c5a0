/*
 * Feeds a ViewPager with the pages of one or more chapters, held as ordered sections and flattened
 * into a single page list. setPages starts over with one chapter, while appendChapter and
 * prependChapter add neighbours. Each of these calls rebuilds the flat list through onPagesChange
 * and records each section's inclusive start and end positions in it. currentIndex marks the
 * section being read, and instantiateItem builds one view per page according to its type, handing
 * the shared listener config to text and ad views. Pages of type 4, and type 1 pages that show an
 * ad, read contentWidth from listener, so listener must be set before they are built.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import in.dormeno.app.R;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Page;

import java.util.ArrayList;
import java.util.List;

public class BookPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Position in sections of the chapter being read. setPages resets it to 0, and prependChapter
     * moves it so it keeps naming the same chapter.
     */
    int currentIndex;
    /**
     * Layout settings passed as style to every text and ad page view; it is never assigned in this
     * class, so it has to be set from outside before use.
     */
    BookView.PageLayoutConfig listener;
    /**
     * Chapters in reading order; the flat pages list is rebuilt from these.
     */
    List<PageSection> sections;
    /**
     * All pages of all sections, concatenated; pager positions index into this list.
     */
    private List<Page> pages;

    public BookPagerAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<>();
        sections = new ArrayList<>();
    }

    /**
     * Drops every existing section, makes the given chapter the only and current one, then
     * rebuilds the flat list.
     */
    public final void setPages(Chapter chapter, List<Page> pages) {
        synchronized (pages) {
            sections.clear();
            PageSection section = new PageSection();
            section.chapter = chapter;
            section.pages = pages;
            sections.add(section);
            currentIndex = 0;
            onPagesChange();
        }
    }

    /**
     * Rebuilds the list from scratch on every change, so the cost grows with the total number of
     * pages held. Ranges are inclusive: sections of 3 and 5 pages get 0–2 and 3–7. A section with
     * no pages gets an endIndex one below its startIndex. None of the mutators here call
     * notifyDataSetChanged, so the pager only sees the new list once that is called.
     */
    private void onPagesChange() {
        Logger.warn("BookPagerAdapter", "onPagesChange");
        pages.clear();
        for (PageSection section : sections) {
            section.startIndex = pages.size();
            pages.addAll(section.pages);
            section.endIndex = pages.size() - 1;
        }
        Logger.warn("BookPagerAdapter", "pages count:" + pages.size());
    }

    /**
     * Adds the chapter after the last one. currentIndex is left alone because positions before the
     * new section do not move. Always returns true.
     */
    public final boolean appendChapter(Chapter chapter, List<Page> contents) {
        synchronized (contents) {
            PageSection section = new PageSection();
            section.chapter = chapter;
            section.pages = contents;
            sections.add(section);
            onPagesChange();
            return true;
        }
    }

    public final boolean prependChapter(Chapter chapter, List<Page> contents) {
        synchronized (contents) {
            PageSection section = new PageSection();
            section.chapter = chapter;
            section.pages = contents;
            // Inserting at the front shifts every section by one, so currentIndex is bumped next
            // to keep pointing at the same chapter; for example, current 0 becomes 1.
            sections.add(0, section);
            currentIndex += 1;
            onPagesChange();
            return true;
        }
    }

    /**
     * Flat-list range of the current chapter, inclusive at both ends. Needs a prior setPages or
     * add, since sections is empty before that.
     */
    public final int getCurrentStart() {
        return sections.get(currentIndex).startIndex;
    }

    public final int getCurrentEnd() {
        return sections.get(currentIndex).endIndex;
    }

    /**
     * Neighbour of the current section, or null when the current one is last; getPreviousSection
     * below returns null at the first section in the same way.
     */
    public final PageSection getNextSection() {
        return currentIndex == sections.size() - 1 ? null : sections.get(currentIndex + 1);
    }

    public final PageSection getPreviousSection() {
        return currentIndex == 0 ? null : sections.get(currentIndex - 1);
    }


    /**
     * Returns the live field itself, so changes made through it affect what the pager shows.
     */
    public final List<Page> getPages() {
        synchronized (pages) {
            return pages;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned for this position.
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        synchronized (pages) {
            // Page type picks the view: 1 is text with an optional inline ad, 2 is an
            // illustration, 4 is an ad with a tip, and anything else is a chapter split page.
            Page page = pages.get(position);
            View view;
            switch (page.getType()) {
                case 1: {
                    InsertAdView contentPageView = new InsertAdView(context);
                    // The chapter is taken from the current section, whichever section this
                    // position falls in.
                    contentPageView.chapter = sections.get(currentIndex).chapter;
                    BookView.PageLayoutConfig config = listener;
                    contentPageView.page = page;
                    contentPageView.style = config;
                    // Text is drawn by a child PageDrawView, inset horizontally by the content
                    // margin dimension.
                    PageDrawView textView = new PageDrawView(contentPageView.getContext());
                    textView.page = page;
                    textView.textX = textView.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.book_content_horizontal_margin);
                    textView.style = config;
                    contentPageView.addView(textView);
                    if (contentPageView.page.isShowAd()) {
                        String posId;
                        // A placement setting of 1 to 4 picks the matching position id; any other
                        // value falls back to the first.
                        switch (SettingsPrefs.getInstance(contentPageView.getContext()).getAdPlacement()) {
                            case 1:
                                posId = "GDT_POS_ID_1";
                                break;
                            case 2:
                                posId = "GDT_POS_ID_2";
                                break;
                            case 3:
                                posId = "GDT_POS_ID_3";
                                break;
                            case 4:
                                posId = "GDT_POS_ID_4";
                                break;
                            default:
                                posId = "GDT_POS_ID_1";
                                break;
                        }
                        // Ad width is the content width passed through pxToDp, and height is
                        // 59/100 of that with integer division; a width of 360 gives a height of
                        // 212.
                        contentPageView.adManager = new NativeExpressAD(contentPageView.getContext(),
                                new ADSize(CommonUtils.pxToDp(contentPageView.getContext(), contentPageView.style.contentWidth),
                                        CommonUtils.pxToDp(contentPageView.getContext(), contentPageView.style.contentWidth) * 59 / 100),
                                "GDT_APP_ID", posId, contentPageView.adListener);
                        // Video ads use autoplay policy 1, start muted and are capped at 60
                        // seconds; one ad is then requested.
                        contentPageView.adManager.setVideoOption(new VideoOption.Builder()
                                .setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
                        contentPageView.adManager.setMaxVideoDuration(60);
                        contentPageView.adManager.loadAD(1);
                    }
                    view = contentPageView;
                    break;
                }
                case 2: {
                    IllustrationView illustrationView = new IllustrationView(context);
                    illustrationView.imagePath = "";
                    // The first line of an illustration page holds its image path; without one,
                    // the path stays empty.
                    if (page != null && page.getLines() != null && page.getLines().size() != 0) {
                        illustrationView.imagePath = (String) page.getLines().get(0);
                    } else {
                        illustrationView.imagePath = "";
                    }
                    // Loading is posted so it runs later on the UI thread, after this method has
                    // added the view to the container.
                    illustrationView.post(new IllustrationView$1(illustrationView, page));
                    view = illustrationView;
                    break;
                }
                case 4: {
                    FootingAdView insertAdView = new FootingAdView(context);
                    insertAdView.chapter = sections.get(currentIndex).chapter;
                    BookView.PageLayoutConfig config = listener;
                    insertAdView.page = page;
                    insertAdView.style = config;
                    String posId;
                    // Uses the same placement-to-position mapping and ad size as text pages, but
                    // here the ad is requested on every such page, with no isShowAd check.
                    switch (SettingsPrefs.getInstance(insertAdView.getContext()).getAdPlacement()) {
                        case 1:
                            posId = "GDT_POS_ID_1";
                            break;
                        case 2:
                            posId = "GDT_POS_ID_2";
                            break;
                        case 3:
                            posId = "GDT_POS_ID_3";
                            break;
                        case 4:
                            posId = "GDT_POS_ID_4";
                            break;
                        default:
                            posId = "GDT_POS_ID_1";
                            break;
                    }
                    insertAdView.adManager = new NativeExpressAD(insertAdView.getContext(),
                            new ADSize(CommonUtils.pxToDp(insertAdView.getContext(), insertAdView.style.contentWidth),
                                    CommonUtils.pxToDp(insertAdView.getContext(), insertAdView.style.contentWidth) * 59 / 100),
                            "GDT_APP_ID", posId, insertAdView.adListener);
                    insertAdView.adManager.setVideoOption(new VideoOption.Builder()
                            .setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
                    insertAdView.adManager.setMaxVideoDuration(60);
                    insertAdView.adManager.loadAD(1);
                    TextView tipView = new TextView(insertAdView.context);
                    // underlined tip text
                    tipView.getPaint().setFlags(8);
                    tipView.getPaint().setAntiAlias(true);
                    tipView.setText(Html.fromHtml(String.format("<font color=#D32323>%s</font>",
                            insertAdView.context.getString(R.string.root_ad_tip))));
                    // The tip is shown in red through HTML, wraps its content in both directions
                    // and is centred (gravity 17) over the ad view.
                    tipView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                    // Clicks on the tip go to FootingAdClickListener, which is given the ad view.
                    tipView.setOnClickListener(new FootingAdClickListener(insertAdView));
                    insertAdView.addView(tipView);
                    view = insertAdView;
                    break;
                }

                default:
                    // Any other type becomes a split page filled from the page's chapter title,
                    // volume title, update time, whisper text and word count.
                    view = new SplitView(context)
                            .setChapterTitle(page.getChapterTitle())
                            .setVolumeTitle(page.getVolumeTitle())
                            .setUpdateTime(page.getUpdateTime())
                            .setWhisperText(page.getWhisper())
                            .setWordCount(page.getChapterWordCount());
                    break;
            }
            container.addView(view);
            // The page is stored as the view's tag so that code holding only the view can reach
            // its page.
            view.setTag(page);
            view.postInvalidate();
            return view;
        }
    }

    @Override
    public int getCount() {
        synchronized (pages) {
            return pages == null ? 0 : pages.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every item as changed, so after notifyDataSetChanged the pager destroys and
        // rebuilds all live views; this keeps positions right after a prepend shifts them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Items are keyed by the view itself, which is what instantiateItem returns.
        return view == object;
    }


    /**
     * A chapter with its pages and their inclusive range in the flat list; both indexes stay -1
     * until onPagesChange fills them.
     */
    public final class PageSection {
        Chapter chapter;
        List<Page> pages;
        int startIndex = -1;
        int endIndex = -1;
    }

}
