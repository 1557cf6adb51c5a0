/*
 * Binds a NewSquareFragment's pager and tab layout fields and attaches a click listener on the
 * search image that calls onSearchClick. unbind clears the two fields but does not remove the
 * click listener from the view.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class NewSquareFragment$$ViewBinder<T extends NewSquareFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'");
        target.mainPager = finder.castView(view, R.id.main_pager, "field 'mainPager'");
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        // The search image must be in the layout, but no field keeps it. DebouncingOnClickListener
        // ignores rapid repeat taps.
        view = finder.findRequiredView(source, R.id.search_image, "method 'onSearchClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onSearchClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mainPager = null;
        target.slidingTabs = null;
    }
}
