/*
 * Binds the required recycler view of a NewFriendListFragment to its recyclerView field after the
 * base binding, and sets that field back to null on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class NewFriendListFragment$$ViewBinder<T extends NewFriendListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);


        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.recyclerView = null;
    }
}
