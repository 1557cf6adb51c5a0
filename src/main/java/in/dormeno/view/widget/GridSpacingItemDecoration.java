/*
 * Spreads a horizontal spacing evenly across grid columns and adds a top offset to every item
 * below the first row.
 */
package in.dormeno.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spanCount;
    private int spacing;
    private int topSpacing;


    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Integer shares keep each column's left plus right the same and every gap between
        // neighbours equal to spacing: with 3 spans and spacing 30, the columns get (0,20),
        // (10,10) and (20,0).
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount)
        {
            outRect.top = topSpacing;
        }
    }
}
