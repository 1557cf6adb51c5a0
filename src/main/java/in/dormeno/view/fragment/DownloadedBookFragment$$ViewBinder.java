/*
 * Binds the recycler view of DownloadedBookFragment after the base fragment's own bindings, and
 * clears it again on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DownloadedBookFragment$$ViewBinder<T extends in.dormeno.view.fragment.DownloadedBookFragment>
        extends in.dormeno.base.BaseFragment$$ViewBinder<T>
{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no ultimate_recycler_view; the field name is used
    // in the error message.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target)
  {
    super.unbind(target);

    target.recyclerView = null;
  }
}
