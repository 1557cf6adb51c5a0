/*
 * Adds the same margin to the left, right and bottom of every RecyclerView item.
 */
package in.dormeno.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration
{
    int margin;


    public MarginItemDecoration(int margin)
    {
        this.margin = margin;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The base call zeroes outRect, so the top offset stays 0 while the other three sides are
        // overwritten.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = margin;
        outRect.right = margin;
        outRect.bottom = margin;
    }
}
