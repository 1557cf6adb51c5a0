/*
 * Fills the target's recyclerView from the view with id ultimate_recycler_view after the base
 * binder has run, and sets that field back to null on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class PlayListFragment$$ViewBinder<T extends PlayListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The string names the field in Butter Knife's error when the view is missing or of the
        // wrong type.
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.recyclerView = (UltimateRecyclerView) finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.recyclerView = null;
    }
}
