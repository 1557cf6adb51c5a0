/*
 * Binds BlankActivity's frameLayout field to the fl view and routes taps on the back view to
 * onBackClick. unbind clears frameLayout after the superclass unbinds its own views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BlankActivity$$ViewBinder<T extends BlankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fl, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fl, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The debounced listener ignores a second tap until the first click has been handled, so a
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.frameLayout = null;
  }
}
