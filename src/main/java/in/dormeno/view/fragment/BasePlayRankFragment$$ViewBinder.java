/*
 * Binds the fragment's recyclerView field to the R.id.ultimate_recycler_view view after the
 * superclass binder has run, and clears that field on unbind after the superclass unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

@SuppressWarnings("unchecked")
public class BasePlayRankFragment$$ViewBinder<T extends BasePlayRankFragment> extends BaseFragment$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with the given field description if the layout has no view with
		// this id.
		view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.recyclerView = null;
	}
}
