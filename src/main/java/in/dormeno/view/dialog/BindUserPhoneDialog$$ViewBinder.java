/*
 * Wires BindUserPhoneDialog's views. It assigns the code and phone edit texts, the country spinner
 * and the send-code label, and attaches click handlers for sending the code, confirming and
 * closing. unbind clears the four view fields but leaves the listeners on the views.
 */
package in.dormeno.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BindUserPhoneDialog$$ViewBinder<T extends BindUserPhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_msg_code, "field 'etMsgCode'");
    target.etMsgCode = finder.castView(view, R.id.et_msg_code, "field 'etMsgCode'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'etMoblie'");
    target.etMoblie = finder.castView(view, R.id.mobile_edit, "field 'etMoblie'");
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.country_spinner, "field 'spinner'");
    // This view is both stored in tvSendMsg and given the onMsgcodeClick listener. castView fails
    // with the field description if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onMsgcodeClick'");
    target.tvSendMsg = finder.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'");
    // Debouncing drops clicks that arrive before the main thread has finished handling the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgcodeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMsgCode = null;
    target.etMoblie = null;
    target.spinner = null;
    target.tvSendMsg = null;
  }
}
