/*
 * Pages through a fixed list of views that are built in advance. Each view is itself the page
 * object, so isViewFromObject compares by identity.
 */
package in.dormeno.control.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public SimpleViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that already has a parent is not added again, because ViewGroup.addView throws
        // for a child that already has a parent. A null entry is skipped.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page's view from the container only. The view stays in the list, ready to
        // be added again.
        container.removeView(views.get(position));
    }
}
