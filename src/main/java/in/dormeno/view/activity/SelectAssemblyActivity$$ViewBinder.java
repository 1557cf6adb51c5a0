/*
 * Binds SelectAssemblyActivity's views. category_recycler goes into categoryRecycler, and the
 * confirm and back buttons forward their clicks to onConfirmClick and onBackClick. unbind clears
 * only the recycler field, after the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectAssemblyActivity$$ViewBinder<T extends SelectAssemblyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.category_recycler, "field 'categoryRecycler'");
    target.categoryRecycler = finder.castView(view, R.id.category_recycler, "field 'categoryRecycler'");
    // confirm and back are looked up only to attach listeners. findRequiredView fails with the
    // quoted text if either id is absent.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.categoryRecycler = null;
  }
}
