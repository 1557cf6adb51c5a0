/*
 * Binds WithdrawActivity's background image field and back button to the inflated layout, and
 * clears the field on unbind. The back click goes through a debouncing listener to onBackClick.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.wallet_bg1, "field 'bgImage'");
    // castView converts the found view to the field's ImageView type, after findRequiredView has
    // required it to exist.
    target.bgImage = finder.castView(view, R.id.wallet_bg1, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.bgImage = null;
  }
}
