/*
 * Binds AdActivity's splash image, logo, countdown text and container layout by id after the base
 * binder. The splash image and the skip view get debounced listeners for onSplashClick and
 * onSkipClick. unbind clears the four fields but not the skip view, which no field holds.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class AdActivity$$ViewBinder<T extends AdActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.splash_image, "field 'splashView' and method 'onSplashClick'");
    target.splashView = finder.castView(view, R.id.splash_image, "field 'splashView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSplashClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.logo, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    // rl is the container that AdActivity passes to the SplashAD SDK to show its ad in.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.splashView = null;
    target.logoView = null;
    target.timeText = null;
    target.rl = null;
  }
}
