/*
 * Wires BindMobileActivity's views to its layout: bind first lets the superclass bind its own
 * views, then looks up the country spinner and mobile edit by id and casts them into the
 * activity's fields. It also routes taps on the send view to onSendClick through a debounced
 * listener. unbind clears the two fields after the superclass unbinds.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the
    // member in that failure.
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.country_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSendClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.spinner = null;
    target.mobileEdit = null;
  }
}
