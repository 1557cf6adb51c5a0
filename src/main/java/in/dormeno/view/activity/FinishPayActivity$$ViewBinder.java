/*
 * Binds FinishPayActivity's amount, info, username and tip text views and routes clicks on the
 * back view to onBackClick, after the base binder has bound its own views. Each lookup is
 * required, so a layout without one of these ids fails at bind time, and the quoted string names
 * the member in that error. unbind clears the four fields but leaves the back listener on its
 * view.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FinishPayActivity$$ViewBinder<T extends FinishPayActivity> extends
    BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.info, "field 'payInfo'");
    target.payInfo = finder.castView(view, R.id.info, "field 'payInfo'");
    view = finder.findRequiredView(source, R.id.username, "field 'account'");
    target.account = finder.castView(view, R.id.username, "field 'account'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClick(v);

      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.amount = null;
    target.payInfo = null;
    target.account = null;
    target.tip = null;
  }
}
