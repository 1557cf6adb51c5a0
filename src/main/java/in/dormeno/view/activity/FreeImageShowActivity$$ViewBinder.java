/*
 * Binds FreeImageShowActivity's ad image and cancel button after the base binder runs, storing
 * each in a field and routing its clicks to onAdFreeClick or onCancelClick. Both lookups are
 * required, so a missing id fails at bind time naming the member. unbind nulls the two fields
 * while the click listeners stay on their views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FreeImageShowActivity$$ViewBinder<T extends FreeImageShowActivity> extends
    BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_free_ad, "field 'ivAd' and method 'onAdFreeClick'");
    target.ivAd = finder.castView(view, R.id.iv_free_ad, "field 'ivAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAdFreeClick(v);

      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelClick(v);

      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivAd = null;
    target.cancel = null;
  }
}
