/*
 * Binds ChangeMobileActivity2's layout after the base binder has run. It fills four view fields
 * (country spinner, new-number field, send-code button and code field) and forwards clicks on the
 * send-code, cancel, back and next views to the activity's handlers. unbind clears the same four
 * fields after the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChangeMobileActivity2$$ViewBinder<T extends ChangeMobileActivity2> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView checks that the found view fits the field's type, and it uses the quoted
    // description in the error if it does not.
    target.spinner = finder.castView((View) finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'"), R.id.country_spinner, "field 'spinner'");
    target.mobileEdit = finder.castView((View) finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'"), R.id.mobile_edit, "field 'mobileEdit'");
    // The send-code view is looked up once, stored in its field and given the click listener,
    // which is why the description names both.
    view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
    target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onSendVerifyClick(p0);
        }
      });
    target.verifyEdit = finder.castView((View) finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'"), R.id.verify_edit, "field 'verifyEdit'");
    // The cancel, back and next views only need listeners, so no field is kept for them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onCancelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onNextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onNextClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every bound field after the base unbind lets the old views be released along with
    // the layout.
    target.spinner = null;
    target.mobileEdit = null;
    target.sendVerifyButton = null;
    target.verifyEdit = null;
  }
}
