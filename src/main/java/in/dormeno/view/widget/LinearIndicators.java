/*
 * Lays the dots out centred in one row. setIndicatorCount leaves every dot unlit, even when it
 * keeps selectedIndex, so an owner calls setSelectedIndex after it, as the emotion panel does.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.dormeno.app.R;

/**
 * A row of page dots for a slide pager. setIndicatorCount rebuilds the dots; setSelectedIndex
 * lights one of them and remembers it in selectedIndex.
 */
public class LinearIndicators extends LinearLayout {
    public int selectedIndex;

    public LinearIndicators(Context context) {
        this(context, null);
    }

    public LinearIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Dots are 6dp square with 3dp on each side; at density 2 they are 12px wide with 6px
        // margins, 24px per dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.dot_normal);
            addView(dot);
        }
        // A remembered index past the new last dot falls back to the first one.
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
    }

    public void setSelectedIndex(int index) {
        // An index outside the dots, including any index when there are no dots, changes nothing,
        // not even selectedIndex.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        // Every dot is reset, so the previously lit dot goes dark without being tracked.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
        selectedIndex = index;
    }
}
