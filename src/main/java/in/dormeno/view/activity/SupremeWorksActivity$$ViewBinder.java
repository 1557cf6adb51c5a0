/*
 * Binds the works ranking screen. It stores the channel, order and works spinners in the target's
 * fields and sends back-button taps to onBackClick. The base binder runs first in both bind and
 * unbind. unbind then clears the three spinner fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SupremeWorksActivity$$ViewBinder<T extends SupremeWorksActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each spinner is required, and a missing id fails binding with its description in the
    // message.
    view = finder.findRequiredView(source, R.id.channel_spinner, "field 'channelSpinner'");
    target.channelSpinner = finder.castView(view, R.id.channel_spinner, "field 'channelSpinner'");
    view = finder.findRequiredView(source, R.id.order_spinner, "field 'orderSpinner'");
    target.orderSpinner = finder.castView(view, R.id.order_spinner, "field 'orderSpinner'");
    // The works_spinner id fills the rankSpinner field.
    view = finder.findRequiredView(source, R.id.works_spinner, "field 'rankSpinner'");
    target.rankSpinner = finder.castView(view, R.id.works_spinner, "field 'rankSpinner'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The debouncing listener filters rapid repeat taps before they reach onBackClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.onBackClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.channelSpinner = null;
    target.orderSpinner = null;
    target.rankSpinner = null;
  }
}
