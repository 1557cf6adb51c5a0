/*
 * Wires the layout's ultimate_recycler_view into BaseBalanceFragment.recyclerView after the base
 * binder has bound its own views, and sets that field back to null on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BaseBalanceFragment$$ViewBinder<T extends BaseBalanceFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView throws when the inflated layout lacks this id; the quoted field name
    // appears in that error message.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'"), R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
