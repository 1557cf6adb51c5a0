/*
 * Binds the recyclerView field of a BasePlayRallyFragment to the view with id
 * ultimate_recycler_view, after the parent binder has run. On unbind it clears that field after
 * the parent unbinds.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BasePlayRallyFragment$$ViewBinder<T extends BasePlayRallyFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ButterKnife throws when a required view is missing, so fragment_play_list must contain this
    // id.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
