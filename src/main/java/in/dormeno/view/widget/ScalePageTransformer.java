/*
 * Tilts, shifts and shrinks ViewPager pages by their offset from the centre, easing them from full
 * size in the middle to three-quarter size one page away.
 */
package in.dormeno.view.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1)
        {
            page.setTranslationX(20);
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
            page.setRotationY(-20);
        }
        else if (position <= 0)
        {
            // Left side: at position -1 this gives translation 20, scale 0.75 and rotation -20,
            // matching the far-left branch; at 0 it gives 0, 1 and 0.
            page.setTranslationX(-20 * position);
            page.setScaleX(0.75f + position * 0.25f + 0.25f);
            page.setScaleY(0.75f + position * 0.25f + 0.25f);
            page.setRotationY(20 * position);
        }
        else if (position <= 1)
        {
            page.setTranslationX(-20 * position);
            // Mirrored on the right: at 0.5 the scale is 0.875, translation -10 and rotation 10;
            // at 1 the values match the far-right branch.
            page.setScaleX(0.75f - position * 0.25f + 0.25f);
            page.setScaleY(0.75f - position * 0.25f + 0.25f);
            page.setRotationY(20 * position);
        }
        else
        {
            page.setTranslationX(-20);
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
            page.setRotationY(20);
        }
    }
}
