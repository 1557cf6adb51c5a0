/*
 * Binds WorkActivity's search pager and title fields to the inflated layout, and routes back
 * clicks through a debouncing listener to onBackClick. On unbind it nulls both fields so the
 * activity no longer holds those views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class WorkActivity$$ViewBinder<T extends WorkActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Superclass bindings run first. Then each required view is looked up by id and cast to its
    // field's type.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_pager, "field 'searchPager'");
    target.searchPager = finder.castView(view, R.id.search_pager, "field 'searchPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchPager = null;
    target.title = null;
  }
}
