/*
 * Fades and shrinks ViewPager pages as they move off centre, and hides pages more than one page
 * away.
 */
package in.dormeno.view.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    private static float minScale = 0.85f;
    private static float minAlpha = 0.5f;

    @Override
    public void transformPage(View page, float position)
    {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1)
        {
            page.setAlpha(0);
        }
        else if (position <= 1)
        {
            // Scale falls with distance but not below 0.85, and alpha maps that scale onto 0.5 to
            // 1: at position 0.1 the scale is 0.9 and alpha about 0.67.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float hMargin = pageHeight * (1 - scaleFactor) / 2;
            float vMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0)
            {
                // Pages shift back toward the centre: a 1080x1920 page at scale 0.85 gives vMargin
                // 81 and hMargin 144, so a left page moves 81 - 72 = 9.
                page.setTranslationX(vMargin - hMargin / 2);
            }
            else
            {
                page.setTranslationX(-vMargin + hMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
        }
        else
        {
            page.setAlpha(0);
        }
    }
}
