/*
 * ButterKnife binding for the points ranking screen. After the base binder runs, it binds the
 * required recycler view and sends clicks on the back view to onBackClick. unbind clears that one
 * field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BookPointsRankActivity$$ViewBinder<T extends BookPointsRankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its views first.
    super.bind(finder, target, source);

    View view;
    // Fails if the id is absent from the layout, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the recycler view field exists here to clear; the back view is not kept in a field.
    target.recyclerView = null;
  }
}
