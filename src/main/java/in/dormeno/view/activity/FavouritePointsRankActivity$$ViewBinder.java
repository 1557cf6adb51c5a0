/*
 * Binds the points ranking screen: stores the required list view in the activity's recyclerView
 * field and routes debounced clicks on the back view to onBackClick, after the base binder has
 * run.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FavouritePointsRankActivity$$ViewBinder<T extends FavouritePointsRankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  /**
   * Only recyclerView is cleared, since the back view is never stored.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
