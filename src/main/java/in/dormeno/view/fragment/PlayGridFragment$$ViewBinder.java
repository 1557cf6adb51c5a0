/*
 * Binds PlayGridFragment's recycler view after the base bindings and nulls it again in unbind; the
 * lookup fails if the layout lacks the ultimate_recycler_view id.
 */
package in.dormeno.view.fragment;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class PlayGridFragment$$ViewBinder<T extends PlayGridFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'"), R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
