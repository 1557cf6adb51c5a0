/*
 * Binds a DownloadActivity's back view. bind runs the base binder, then finds the required view
 * and attaches a debouncing click listener that calls onBackClick. No field keeps the view, so
 * unbind only delegates to the base.
 */
package in.dormeno.view.activity;

import android.view.View;

public class DownloadActivity$$ViewBinder<T extends in.dormeno.view.activity.DownloadActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131558550, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBackClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
