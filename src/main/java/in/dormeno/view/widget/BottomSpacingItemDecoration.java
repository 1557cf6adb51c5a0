/*
 * Gives every RecyclerView item except the adapter's last one a bottom offset equal to the
 * configured spacing, so gaps appear only between items.
 */
package in.dormeno.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;


    public BottomSpacingItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The last item gets no offset, so no gap trails after the list.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1)
        {
            outRect.bottom = spacing;
        }
    }
}
