/*
 * Binds and releases the view fields of FreeBookFragment after the base binder's fields: bind
 * looks up the required rl_comment view and stores it, cast, in rvVipBooks, and unbind clears that
 * field again.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class FreeBookFragment$$ViewBinder<T extends FreeBookFragment> extends BaseFragment$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rvVipBooks'");
    target.rvVipBooks = finder.castView(view, R.id.rl_comment, "field 'rvVipBooks'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.rvVipBooks = null;
  }
}
