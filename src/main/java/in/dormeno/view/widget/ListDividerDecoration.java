/*
 * Draws a drawable line under each attached RecyclerView child, spanning the list width inside its
 * padding.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.dormeno.app.R;

/**
 * 在RecyclerView中加入横线
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration
{
    private Drawable divider;
    private boolean drawFirst;


    public ListDividerDecoration(Context context)
    {
        divider = context.getResources().getDrawable(R.drawable.line_divider);
        drawFirst = true;
    }


    /**
     * Running after the children are drawn puts the lines on top of item content.
     */
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop walks attached children, not adapter positions, so drawFirst false would skip
        // the topmost visible child.
        for (int i = drawFirst ? 0 : 1; i < childCount; i++)
        {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each line starts at the child's bottom margin edge and is as tall as the drawable's
            // intrinsic height; the last visible child gets one too.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
