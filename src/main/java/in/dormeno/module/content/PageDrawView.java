/*
 * Draws one laid-out page of book text onto a canvas from top to bottom, moving a running baseline
 * down after each line. A volume title is drawn first if the page starts a volume, then the
 * chapter title if it starts a chapter, both at half the screen width. Each body line follows at
 * textX. Lines in a range derived from the layout config get the highlight paint, and extra
 * vertical space is left after the page's ad line for an ad.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.View;

import in.dormeno.app.R;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.Page;

import java.util.List;

public final class PageDrawView extends View {

    Page page;
    BookView.PageLayoutConfig style;
    int textX;

    public PageDrawView(Context context) {
        super(context);
        final TypedArray attr = getContext().obtainStyledAttributes(new int[]{
            R.attr.content_background});
        int resourceId = attr.getResourceId(0, 0);
        attr.recycle();
        setBackgroundResource(resourceId);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final int lineHeight = style.textLineHeight;

        // drawText takes a baseline y, so the first baseline sits one line height below the top
        // margin.
        int baseY = lineHeight + getContext().getResources().getDimensionPixelSize(R.dimen.book_content_margin_top);
        final int cx = CommonUtils.getScreenWidth(getContext());

        // 绘制卷的Title
        if (this.page.isVolumeStart() && this.page.getVolumeTitleLines() != null && this.page.getVolumeTitleLines().size() > 0) {
            baseY += style.lineSpacing;
            for (String line : this.page.getVolumeTitleLines()) {
                canvas.drawText(line, cx / 2, baseY, style.volumeTitlePaint);
                baseY += style.volumeTitleLineHeight + style.lineSpacing;
            }
        }

        // 绘制章节Title
        if (this.page.isChapterStart() && this.page.getChapterTitleLines() != null && this.page.getChapterTitleLines().size() > 0) {
            for (String line : this.page.getChapterTitleLines()) {
                canvas.drawText(line, cx / 2, baseY, style.chapterTitlePaint);
                baseY += style.chapterTitleLineHeight + style.lineSpacing;
            }
        }

        // 绘制具体行数
        if (page != null && page.getLines() != null) {
  final List<Integer> speedIdx = page.getLineSame(style.visibleLines);

            for (int i = 0; i < page.getLines().size(); i++) {
                canvas.drawText(page.getLines().get(i), textX, baseY,
                    i < style.visiblePages + speedIdx.size() && i >= style.visiblePages && style.headerVisible && style.pageFlipEnabled ?
                    style.highlightPaint : style.textPaint);
                // 绘制广告
                if (page.isShowAd() && i == page.getAdLine()) {
                    baseY += style.textLineHeight + style.lineSpacing;
                    // The ad gap is 59% of the content width in integer math; for example, 1000 px
                    // wide gives 590 px. It is added after the line's own height and spacing.
                    int AD_HEIGHT = style.contentWidth * 59 / 100;
                    baseY += AD_HEIGHT;
                } else {
                    baseY += style.textLineHeight + style.lineSpacing;
                }
            }
        }
    }
}
