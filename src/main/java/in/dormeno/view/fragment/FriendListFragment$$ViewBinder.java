/*
 * Binds FriendListFragment's recyclerView field to the required ultimate_recycler_view view after
 * the base binder runs, and on unbind clears that field after the base unbind, so the fragment
 * keeps no reference to the view.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
