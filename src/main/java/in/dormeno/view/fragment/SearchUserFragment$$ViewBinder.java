/*
 * Binds the user search fragment's single required view, the recycler list, to its recyclerView
 * field after the base class has bound its own views. unbind runs the base unbind first and then
 * clears that field.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> extends BaseFragment$$ViewBinder<T> {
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
