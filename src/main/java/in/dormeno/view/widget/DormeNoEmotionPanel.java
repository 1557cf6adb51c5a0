/*
 * Stacks a ViewPager over a LinearIndicators row, fills the pager from an EmotionPagerAdapter and
 * keeps the lit dot on the page being shown.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import in.dormeno.control.adapter.EmotionPagerAdapter;

/**
 * Emotion input panel: pages of emotion grids with a dot per page. A tapped emotion is posted on
 * the event bus as EmotionPagerAdapter.EmotionSelectedEvent, which the hosting screen inserts.
 */
public class DormeNoEmotionPanel extends LinearLayout {
    public ViewPager pager;
    public LinearIndicators indicators;
    public EmotionPagerAdapter adapter;

    public DormeNoEmotionPanel(Context context) {
        this(context, null);
    }

    public DormeNoEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // In the layout editor the panel stays empty, so pager, indicators and adapter stay null
        // there.
        if (isInEditMode()) {
            return;
        }
        pager = new ViewPager(context);
        // A height of 0 with weight 1 gives the pager whatever height the dots row leaves.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicators = new LinearIndicators(context);
        // 8dp above and below the dots, e.g. 16px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicators.setPadding(0, padding, 0, padding);
        addView(indicators, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        adapter = new EmotionPagerAdapter(context);
        pager.setAdapter(adapter);
        // The dots must exist before index 0 is selected, because setSelectedIndex ignores an
        // index past the last dot.
        indicators.setIndicatorCount(adapter.getCount());
        indicators.setSelectedIndex(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicators.setSelectedIndex(position);
            }
        });
    }
}
