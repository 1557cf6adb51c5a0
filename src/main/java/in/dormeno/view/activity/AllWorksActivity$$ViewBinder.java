/*
 * Wires AllWorksActivity's three spinner fields and its back button to the inflated layout after
 * the base binder has bound its own views. It clears those fields again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time, with the quoted
 * description in the error.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AllWorksActivity$$ViewBinder<T extends in.dormeno.view.activity.AllWorksActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.channel_spinner, "field 'channelSpinner'");
    target.channelSpinner = finder.castView(view, in.dormeno.app.R.id.channel_spinner, "field 'channelSpinner'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.order_spinner, "field 'orderSpinner'");
    target.orderSpinner = finder.castView(view, in.dormeno.app.R.id.order_spinner, "field 'orderSpinner'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.works_spinner, "field 'worksSpinner'");
    target.worksSpinner = finder.castView(view, in.dormeno.app.R.id.works_spinner, "field 'worksSpinner'");
    // The back view is not stored in a field. Only its debounced click listener, which forwards to
    // onBackClick, is attached to it.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.channelSpinner = null;
    target.orderSpinner = null;
    target.worksSpinner = null;
  }
}
