/*
 * Gates both of ViewPager's touch paths on pagingEnabled. The flag starts false, so a new pager
 * does not swipe until a caller sets it.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages by swiping only while pagingEnabled is true. When false, touches are
 * ignored and only setCurrentItem changes the page.
 */
public class FixedViewPager extends ViewPager {
    public boolean pagingEnabled;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, the superclass never sees the event: nothing is taken from the children
        // and nothing is consumed.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
