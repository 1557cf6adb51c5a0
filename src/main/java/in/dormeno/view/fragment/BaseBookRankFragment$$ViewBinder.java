/*
 * Binds BaseBookRankFragment's recyclerView to the view with id ultimate_recycler_view after the
 * parent binder runs, and sets it back to null on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BaseBookRankFragment$$ViewBinder<T extends BaseBookRankFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;

    // findRequiredView fails instead of returning null when the layout lacks this id; the string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
