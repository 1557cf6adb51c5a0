/*
 * Wraps the support ViewPager so its owner can read the position as a plain field and register
 * simpler listeners. One internal OnPageChangeListener, added in the constructor, updates
 * currentItem and fans out two events to every entry of pageChangeListeners. onPageSelected fires
 * as soon as a page is selected, and onPageSnapped fires once scrolling goes idle. setAdapter and
 * setCurrentItem also refresh currentItem, so it stays in step even when no page-change event
 * fires.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * The reader's pager. currentItem follows the selected page, and each listener in
 * pageChangeListeners hears onPageSelected when a page is selected and onPageSnapped when a
 * scroll comes to rest on a page. A jump made with setCurrentItem(item, false) selects the page
 * but does not snap.
 */
public class DormeNoViewPager extends ViewPager {

    /**
     * Read by the reader to step one page forward or back, so it must match the real position;
     * every path that changes the page writes it.
     */
    public int currentItem;
    /**
     * May stay null; both dispatch loops skip it then.
     */
    public List<SimpleOnPageChangeListener> pageChangeListeners;

    public DormeNoViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (pageChangeListeners != null) {
                    for (SimpleOnPageChangeListener listener : pageChangeListeners) {
                        listener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // Reads the pager's own position rather than the last selected one, so a
                    // scroll that settles back on its starting page reports that page.
                    currentItem = getCurrentItem();
                    if (pageChangeListeners != null) {
                        for (SimpleOnPageChangeListener listener : pageChangeListeners) {
                            listener.onPageSnapped(currentItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        currentItem = getCurrentItem();
    }

    /**
     * Override only what is needed.
     */
    public static class SimpleOnPageChangeListener {

        public void onPageSelected(int position) {
        }

        public void onPageSnapped(int position) {
        }
    }
}
