/*
 * Binds VipBookFragment's recycler field to the rl_comment view after the base binder runs,
 * casting the found view to UltimateRecyclerView, and clears the field on unbind so the fragment
 * drops the view.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class VipBookFragment$$ViewBinder<T extends VipBookFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.rvVipBooks = (UltimateRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_comment, "field 'rvVipBooks'"), R.id.rl_comment, "field 'rvVipBooks'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.rvVipBooks = null;
    }
}
