/*
 * Binds SimpleImageActivity. It stores the image view in ivIcon and routes taps on it to
 * onIconClick, and taps on the background view to onBgClick, each through a debouncing click
 * listener. unbind clears ivIcon.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SimpleImageActivity$$ViewBinder<T extends SimpleImageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click handler, so a missing iv_icon fails before
    // either is set.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onIconClick'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bf, "method 'onBgClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBgClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivIcon = null;
  }
}
