/*
 * Binds the tab strip and the pager of the coin rank screen to their fields and routes back taps
 * to onBackClick after the base binder has run. unbind clears the two fields.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

@SuppressWarnings("unchecked")
public class PlayCoinRankActivity$$ViewBinder<T extends PlayCoinRankActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Both the lookup and the cast are checked, so a missing id or a view of the wrong type
        // fails here with the field name in the message.
        view = (View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = (TabLayout) finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        view = (View) finder.findRequiredView(source, R.id.rank_pager, "field 'rankPager'");
        target.rankPager = (ViewPager) finder.castView(view, R.id.rank_pager, "field 'rankPager'");
        // The back button has no field, which is why unbind clears only the tab strip and the
        // pager.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.slidingTabs = null;
        target.rankPager = null;
    }

}
