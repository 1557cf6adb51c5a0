/*
 * Binds BookGridFragment's recyclerView field to the ultimate_recycler_view view after the
 * base-class bindings, and clears it again after the base unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BookGridFragment$$ViewBinder<T extends in.dormeno.view.fragment.BookGridFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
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
